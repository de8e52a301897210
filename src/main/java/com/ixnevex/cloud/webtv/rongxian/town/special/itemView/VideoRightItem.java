/*
 * Binds a type "5" topic-news entry with video style 2 into the right-image common news-list row
 * for a multi-type list adapter. Each bind shows the video badge, sets the title and the publish
 * date through DateUtils.mTranslateDate, decides whether the play count is visible by comparing it
 * with MyConfig.minPlay, loads the logo into the cover with Glide and hides the gather layout. The
 * checks in isForViewType exclude it from the styles taken by the left and large delegates.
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

public class VideoRightItem implements ItemViewDelegate<SpecialBean.TopicNews> {
    /**
     * Only read when the Glide request is built in convert.
     */
    private Context context;

    public VideoRightItem(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonright;
    }

    @Override
    public boolean isForViewType(SpecialBean.TopicNews item, int position) {
        // Both conditions must hold: style 2 with any other type, or type "5" with another style,
        // is handled elsewhere.
        return item.getVideoStyle() == 2 && item.getType().equalsIgnoreCase("5");
    }

    @Override
    public void convert(ViewHolder holder, SpecialBean.TopicNews activeAiticle, int position) {


        ImageView video_tag = (ImageView) holder.getView(R.id.video_tag);
        // Every row bound here is a video, so the badge is always turned on.
        video_tag.setVisibility(View.VISIBLE);

        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(activeAiticle.getTitle());

        TextView date = (TextView) holder.getView(R.id.publish_date);
        date.setText(DateUtils.mTranslateDate(activeAiticle.getPublishDate()));

        TextView scan = (TextView) holder.getView(R.id.scan);
        // minPlay 0 switches the count off for every row; a missing or empty hit count also hides
        // it.
        try {
            if(MyConfig.minPlay==0){
                scan.setVisibility(View.GONE);
            }else{
                if(StringUtils.isEmpty(activeAiticle.getHitCount())){
                    scan.setVisibility(View.GONE);
                }else{
                    // Example with minPlay 10: "10" passes the >= test and is shown after
                    // transformNum, while "9" hides the view; a non-numeric count throws and skips
                    // to the catch.
                    if(Integer.parseInt(activeAiticle.getHitCount())>=MyConfig.minPlay) {
                        String count = "" + activeAiticle.getHitCount();
                        String playCount = StringUtils.transformNum(count);
                        scan.setText(playCount);
                        scan.setVisibility(View.VISIBLE);
                    }else{
                        scan.setVisibility(View.GONE);
                    }
                }

            }

        } catch (Exception e) {
            // Only logged, so a failed parse leaves scan unchanged for this bind.
            Log.i("VideoRightItemDelegete", e.getMessage() == null ? "空" : e.getMessage());
        }

        DIYImageView cover = (DIYImageView) holder.getView(R.id.cover);
        // The no-image drawable covers both the loading period and a load failure.
        Glide
                .with(context)
                .load(activeAiticle.getLogo())
                .error(R.drawable.adv_normal_no_image)
                .placeholder(R.drawable.adv_normal_no_image)
                .into(cover);

        // The gather section is hidden on every bind of this row.
        LinearLayout gather = (LinearLayout) holder.getView(R.id.gather_layout);
        gather.setVisibility(View.GONE);

    }
}
