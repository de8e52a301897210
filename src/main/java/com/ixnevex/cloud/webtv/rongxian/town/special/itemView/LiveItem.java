/*
 * Renders entries of type "3" or "8" in the item_newslist_commonleft row and marks them with the
 * video tag icon. No logo or style check is made, so every entry of those two types comes here.
 * convert fills in the title, date, optional hit count and cover, then hides the gather layout, in
 * the same order as the other delegates.
 */
package com.ixnevex.cloud.webtv.rongxian.town.special.itemView;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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

public class LiveItem implements
        ItemViewDelegate<SpecialBean.TopicNews> {

    private Context context;

    public LiveItem(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonleft;
    }

    @Override
    public boolean isForViewType(SpecialBean.TopicNews item, int position) {
        // Accepts on type alone; getType must not be null.
        return item.getType().equalsIgnoreCase("3")||item.getType().equalsIgnoreCase("8");
    }

    @Override
    public void convert(ViewHolder holder, SpecialBean.TopicNews activeAiticle, int position) {

        ImageView logo=holder.getView(R.id.video_tag);
        // Turned on here. CommonLeftItem and TitleNewsItem inflate the same layout but never set
        // this view, so only this delegate changes it.
        logo.setVisibility(View.VISIBLE);

    	TextView title = holder.getView(R.id.title);
    	title.setText(activeAiticle.getTitle());

        TextView date = holder.getView(R.id.publish_date);
        date.setText(DateUtils.mTranslateDate(activeAiticle.getPublishDate()));

        TextView scan=holder.getView(R.id.scan);
        // For example, with minPlay 500 a hit count of "1200" gives a visible count formatted by
        // transformNum, while "499" hides it. Parse failures are logged and leave the visibility
        // unchanged.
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

            Log.i("LiveItemDelegete",e.getMessage()==null?"空":e.getMessage());
        }

        DIYImageView icon = holder.getView(R.id.cover);
        // No logo filtering happens for these types, so the logo goes straight to Glide; a failed
        // load shows adv_normal_no_image.
        Glide.with(context).load(activeAiticle.getLogo()).error(R.drawable.adv_normal_no_image)
                .placeholder(R.drawable.adv_normal_no_image).into(icon);


        LinearLayout gather=holder.getView(R.id.gather_layout);
        gather.setVisibility(View.GONE);
    }
}
