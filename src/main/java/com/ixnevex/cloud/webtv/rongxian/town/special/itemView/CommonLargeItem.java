/*
 * Fills the large-picture row, item_newslist_commonlarge, for type "1" entries with common style 3
 * whose logo is neither null nor a bare site media root. isForViewType does the matching. convert
 * then writes the title, the translated publish date, the optional hit count and the cover, and
 * hides the gather layout. The body of convert matches CommonCardItem except for the layout and
 * the log tag.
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

public class CommonLargeItem implements
        ItemViewDelegate<SpecialBean.TopicNews> {

    private Context context;

    public CommonLargeItem(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonlarge;
    }

    @Override
    public boolean isForViewType(SpecialBean.TopicNews item, int position) {
        // getType must not be null or this throws. The three root URLs are compared ignoring case,
        // so a logo that differs from one of them only in letter case still counts as having no
        // picture.
        return item.getType().equalsIgnoreCase("1") && item.getCommonStyle()
                == 3&& item.getLogo() != null && !item.getLogo().equalsIgnoreCase("http://media-a.example/"+ MyConfig.SITE_NAME+"/")&&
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
        // There are three outcomes. A minPlay of 0 hides the count outright, and an empty count
        // also hides it. Otherwise the parsed count is compared with minPlay; for example, 30
        // against 20 shows it. Any exception, such as "1.5" failing parseInt, is only logged under
        // this class's tag.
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

            Log.i("CommonLargeItemDelegete",e.getMessage()==null?"空":e.getMessage());
        }

        DIYImageView icon = holder.getView(R.id.cover);
        Glide.with(context).load(activeAiticle.getLogo()).error(R.drawable.adv_normal_no_image)
                .placeholder(R.drawable.adv_normal_no_image).into(icon);


        LinearLayout gather=holder.getView(R.id.gather_layout);
        // Set to GONE each time because the holder may have been used for another entry.
        gather.setVisibility(View.GONE);
    }
}
