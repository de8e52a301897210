/*
 * Binds a topic-news entry of type "5" with video style 3 into the large common news-list row, for
 * a multi-type list adapter that picks a delegate through isForViewType, inflates
 * getItemViewLayoutId and then calls convert. Binding fills the title and the formatted publish
 * date, shows the play count only when it reaches the configured minimum, and loads the cover
 * through Glide with the context given at construction. The left and right delegates claim styles
 * 0 or 1 and style 2, so for type "5" these three never match the same item.
 */
package com.ixnevex.cloud.webtv.rongxian.town.special.itemView;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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

public class VideoLargeItem implements ItemViewDelegate<SpecialBean.TopicNews> {
    /**
     * Used only as the Glide request context in convert.
     */
    private Context context;

    public VideoLargeItem(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonlarge;
    }

    @Override
    public boolean isForViewType(SpecialBean.TopicNews item, int position) {
        // The type is compared ignoring case; any other style, such as 2, falls through to another
        // delegate.
        return item.getType().equalsIgnoreCase("5") && item.getVideoStyle()==3;
    }

    @Override
    public void convert(ViewHolder holder, SpecialBean.TopicNews activeAiticle, int position) {

        ImageView video_tag = (ImageView) holder.getView(R.id.video_tag);
        // The video badge is made visible on every bind, since every item this delegate accepts is
        // a video.
        video_tag.setVisibility(View.VISIBLE);

        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(activeAiticle.getTitle());

        TextView date = (TextView) holder.getView(R.id.publish_date);
        date.setText(DateUtils.mTranslateDate(activeAiticle.getPublishDate()));

        TextView scan = (TextView) holder.getView(R.id.scan);
        // Count rule, for example with minPlay 100: a hit count of "250" is shown after
        // StringUtils.transformNum, while "50" or an empty count hides the view, and a minPlay of
        // 0 hides it for every item.
        try {
            if(MyConfig.minPlay==0){
                scan.setVisibility(View.GONE);
            }else{
                if(StringUtils.isEmpty(activeAiticle.getHitCount())){
                    scan.setVisibility(View.GONE);
                }else{
                    // A non-numeric hit count makes parseInt throw; the catch below only logs it,
                    // so this bind leaves scan as it was.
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
            // A fixed text is logged in place of the message when the exception carries none.
            Log.i("VideoLargeItemDelegete", e.getMessage() == null ? "空" : e.getMessage());
        }
        DIYImageView cover = (DIYImageView) holder.getView(R.id.cover);
        // The same no-image drawable is shown while the logo loads and stays in place if loading
        // fails.
        Glide
                .with(context)
                .load(activeAiticle.getLogo())
                .error(R.drawable.adv_normal_no_image)
                .placeholder(R.drawable.adv_normal_no_image)
                .into(cover);

    }
}
