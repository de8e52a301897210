/*
 * Binds a video article with type "5" and video style 3 into the large list-row layout, filling in
 * the title, the formatted publish date, an optional view count and a cover image. The list
 * adapter calls isForViewType to choose this delegate for an item. It then inflates the layout id
 * returned by getItemViewLayoutId and calls convert with a holder for that layout.
 */
package com.ixnevex.cloud.webtv.rongxian.news.commonnews.ItemViewDelegete;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.myapplication.views.diyimage.DIYImageView;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.GeneralInfoBean;
import com.ixnevex.cloud.webtv.rongxian.utils.DateUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

public class VideoLargeItem  implements ItemViewDelegate<GeneralInfoBean.ActiveAiticle> {
    /**
     * Used only to start the Glide cover load in convert.
     */
    private Context context;

    public VideoLargeItem(Context context){
        this.context=context;
    }
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonlarge;
    }

    @Override
    public boolean isForViewType(GeneralInfoBean.ActiveAiticle item, int position) {
        // Example: type "5" (in any letter case) with style 3 matches here, while type "5" with
        // style 2 goes to VideoRightItem instead.
        return item.getType().equalsIgnoreCase("5")&&item.getVideoStyle()==3 ;
    }

    @Override
    public void convert(ViewHolder holder, GeneralInfoBean.ActiveAiticle activeAiticle, int position){

        /***
         * 显示图片标签
         */

        ImageView videoTag=(ImageView) holder.getView(R.id.video_tag);
        // The tag is set visible on every bind rather than left to the layout default.
        videoTag.setVisibility(View.VISIBLE);


        TextView title=(TextView) holder.getView(R.id.title);
        title.setText(activeAiticle.getTitle());
        TextView date=(TextView) holder.getView(R.id.publish_date);
        date.setText(DateUtils.mTranslateDate(activeAiticle.getPublishDate()));
        final TextView scan=(TextView) holder.getView(R.id.scan);
        try{
            // A minPlay of 0 turns the view count off entirely. Otherwise, with minPlay 100, a
            // count of "250" is shown through transformNum, "80" is hidden and an empty count is
            // hidden.
            if(MyConfig.minPlay==0){
                scan.setVisibility(View.GONE);
            }else {
                if(StringUtils.isEmpty(activeAiticle.getHitCount())){
                    scan.setVisibility(View.GONE);
                }else if(Integer.parseInt(activeAiticle.getHitCount())>=MyConfig.minPlay){
                    scan.setText(StringUtils.transformNum(activeAiticle.getHitCount()+""));
                    scan.setVisibility(View.VISIBLE);
                }else{

                    scan.setVisibility(View.GONE);
                }
            }
        }catch (Exception e){
            // getMessage can be null, so a fixed placeholder text is logged in that case.
            Log.i("VideoLargeItemDelegete",e.getMessage()==null?"空":e.getMessage());
        }
        DIYImageView cover=(DIYImageView) holder.getView(R.id.cover);
        // The same drawable is shown while the cover loads and stays if the load fails.
        Glide.with(context).load(activeAiticle.getLogo())
                .error(R.drawable.adv_normal_no_image)
                .placeholder(R.drawable.adv_normal_no_image)
                .into(cover);
    }
}
