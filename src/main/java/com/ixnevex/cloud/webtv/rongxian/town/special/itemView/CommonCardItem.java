/*
 * Binds one topic news entry of type "1" with common style 2 into the item_newslist_commonright
 * row of a multi-type list adapter. The adapter asks isForViewType which delegate owns an entry,
 * inflates the layout id that delegate returns, and then calls convert with a recycled ViewHolder
 * to fill in the title, date, hit count and cover. Entries of the same type whose logo is null or
 * a bare site media root go to NoPictureItem, so the two delegates split these entries without
 * overlap.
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

public class CommonCardItem implements
        ItemViewDelegate<SpecialBean.TopicNews> {

    /**
     * Context passed to Glide for each cover load; it is kept for the life of the delegate.
     */
    private Context context;

    public CommonCardItem(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonright;
    }

    @Override
    public boolean isForViewType(SpecialBean.TopicNews item, int position) {
        // The logo checks exclude items whose logo is only a site media root with no file; those
        // items, and those with a null logo, go to NoPictureItem instead. getType must not be null
        // here.
        return item.getType().equalsIgnoreCase("1") && item.getCommonStyle() ==
                2 && item.getLogo() != null && !item.getLogo().equalsIgnoreCase("http://media-a.example/"+ MyConfig.SITE_NAME+"/")&&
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
        // The hit count is shown only when minPlay is non-zero and the count reaches it. With
        // minPlay 100, "250" is shown through transformNum and "50" is hidden. A non-numeric count
        // makes parseInt throw; the catch only logs it, and the scan view keeps the visibility it
        // had before this call.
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

            Log.i("CommonCardItemDelegete",e.getMessage()==null?"空":e.getMessage());
        }

        DIYImageView icon = holder.getView(R.id.cover);
        // The placeholder drawable shows while Glide loads the logo, and the same drawable
        // replaces it if the load fails.
        Glide.with(context).load(activeAiticle.getLogo()).error(R.drawable.adv_normal_no_image)
                .placeholder(R.drawable.adv_normal_no_image).into(icon);


        LinearLayout gather=holder.getView(R.id.gather_layout);
        // Hidden on every bind so that a recycled row never shows the gather layout.
        gather.setVisibility(View.GONE);
    }
}
