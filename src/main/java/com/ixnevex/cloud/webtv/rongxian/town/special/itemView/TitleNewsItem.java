/*
 * Binds type "4" entries that have a usable logo into the item_newslist_commonleft row, the same
 * layout CommonLeftItem and LiveItem use. NoPictureItem takes type "4" entries whose logo is null
 * or a bare root, so between the two delegates every type "4" entry has a match. convert writes
 * the title, publish date, hit count and cover, and hides the gather layout.
 */
package com.ixnevex.cloud.webtv.rongxian.town.special.itemView;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.myapplication.views.diyimage.DIYImageView;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.SpecialBean;
import com.ixnevex.cloud.webtv.rongxian.utils.DateUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

public class TitleNewsItem  implements
        ItemViewDelegate<SpecialBean.TopicNews> {

    private Context context;

    public TitleNewsItem(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonleft;
    }

    @Override
    public boolean isForViewType(SpecialBean.TopicNews item, int position) {
        // Unlike type "1", no common style is checked for type "4". The logo test is the same as
        // in CommonLeftItem, so a logo equal to one of the three roots in any letter case is
        // rejected.
        return item.getType().equalsIgnoreCase("4")
                && item.getLogo() != null
                && !item.getLogo().equalsIgnoreCase("http://media-a.example/"+ MyConfig.SITE_NAME+"/")&&
                !item.getLogo().equalsIgnoreCase("http://media-b.example/"+ MyConfig.SITE_NAME+"/")&&
                !item.getLogo().equalsIgnoreCase("http://media-c.example/"+ MyConfig.SITE_NAME+"/");
    }

    @Override
    public void convert(ViewHolder holder, SpecialBean.TopicNews activeAiticle, int position) {

    	TextView title = holder.getView(R.id.title);
    	title.setText(activeAiticle.getTitle());

        TextView date = holder.getView(R.id.publish_date);
        date.setText(DateUtils.mTranslateDate(activeAiticle.getPublishDate()));

        TextView scan=holder.getView(R.id.scan);

        // With minPlay 1, any parsed count of 1 or more is shown and a count of 0 is hidden; a
        // parse error is only logged under this class's tag.
        try {

            if (MyConfig.minPlay==0){
                scan.setVisibility(View.GONE);
            }else {

                if (StringUtils.isEmpty(activeAiticle.getHitCount())){
                    scan.setVisibility(View.GONE);
                }else {

                    if (Integer.parseInt(activeAiticle.getHitCount())>=MyConfig.minPlay){

                        scan.setText(StringUtils.transformNum(""+activeAiticle.getHitCount()));
                        scan.setVisibility(View.VISIBLE);
                    }else {
                        scan.setVisibility(View.GONE);

                    }
                }
            }


        }catch (Exception e){

            Log.i("TitleNewsItemDelegete",e.getMessage()==null?"空":e.getMessage());
        }

        DIYImageView icon = holder.getView(R.id.cover);
        // The cover loads without the rounded transform that CommonLeftItem applies, even though
        // both use the same layout.
        Glide.with(context).load(activeAiticle.getLogo()).error(R.drawable.adv_normal_no_image)
                .placeholder(R.drawable.adv_normal_no_image).into(icon);


        LinearLayout gather=holder.getView(R.id.gather_layout);
        gather.setVisibility(View.GONE);
    }
}
