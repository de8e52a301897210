/*
 * Binds a video article with type "5" and video style 0 or 1 into the left-image list-row layout.
 * It fills in the title, the formatted date, a view count that depends on a threshold, and the
 * cover. It also hides the layout's gather area. The adapter selects it through isForViewType and
 * then calls convert with a holder inflated from getItemViewLayoutId.
 */
package com.ixnevex.cloud.webtv.rongxian.news.commonnews.ItemViewDelegete;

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
import com.ixnevex.cloud.webtv.rongxian.entity.GeneralInfoBean;
import com.ixnevex.cloud.webtv.rongxian.utils.DateUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

public class VideoLeftItem implements ItemViewDelegate<GeneralInfoBean.ActiveAiticle> {
    /**
     * Needed by Glide to tie the cover load to this context.
     */
    private Context context;
    public VideoLeftItem(Context context){
        this.context=context;
    }
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonleft;
    }

    @Override
    public boolean isForViewType(GeneralInfoBean.ActiveAiticle item, int position) {
        // Style 0 and style 1 both land here; for example type "5" with style 0 uses the left
        // layout, and style 2 does not.
        return item.getType().equalsIgnoreCase("5")&&(item.getVideoStyle()==1||item.getVideoStyle()==0);
    }

    @Override
    public void convert(ViewHolder holder, GeneralInfoBean.ActiveAiticle activeAiticle, int position) {
        /***
         * 显示图片标签
         */

        ImageView videoTag=(ImageView) holder.getView(R.id.video_tag);
        // Shown on every bind so a reused row never depends on the layout default.
        videoTag.setVisibility(View.VISIBLE);


        TextView title=(TextView) holder.getView(R.id.title);
        title.setText(activeAiticle.getTitle());
        TextView date=(TextView) holder.getView(R.id.publish_date);
        date.setText(DateUtils.mTranslateDate(activeAiticle.getPublishDate()));
        final TextView scan=(TextView) holder.getView(R.id.scan);
        try{
            // Count rules: minPlay 0 hides the count for every row. With minPlay 50, "120" is
            // shown after transformNum, "30" is hidden and an empty string is hidden.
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
            // Logs a fixed placeholder when the exception carries no message.
            Log.i("VideoLeftItemDelegete",e.getMessage()==null?"空":e.getMessage());
        }
        DIYImageView cover=(DIYImageView) holder.getView(R.id.cover);
        // The placeholder drawable is used both during loading and on failure.
        Glide.with(context).load(activeAiticle.getLogo())
                .error(R.drawable.adv_normal_no_image)
                .placeholder(R.drawable.adv_normal_no_image)
                .into(cover);
        LinearLayout gather=(LinearLayout) holder.getView(R.id.gather_layout);
        // This row has no gathered sub-items, so the area is collapsed on every bind.
        gather.setVisibility(View.GONE);
    }
}
