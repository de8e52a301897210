/*
 * Binds a type "5" topic-news entry whose video style is 0 or 1 into the left-image common
 * news-list row, as one delegate of a multi-type list adapter. It fills the same fields as the
 * large delegate: the video badge, the title, the formatted publish date, a play count gated by
 * MyConfig.minPlay and a Glide-loaded cover. It also hides the gather layout on every bind, so no
 * recycled row keeps it showing.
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

public class VideoLeftItem implements ItemViewDelegate<SpecialBean.TopicNews> {
    /**
     * Held only to start the Glide request in convert.
     */
    private Context context;

    public VideoLeftItem( Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonleft;
    }

    @Override
    public boolean isForViewType(SpecialBean.TopicNews item, int position) {
        // Styles 0 and 1 both map to this row; style 2 goes to the right-image delegate and style
        // 3 goes to the large one.
        return item.getType().equalsIgnoreCase("5") && (item.getVideoStyle() == 1 ||item.getVideoStyle() == 0);
    }

    @Override
    public void convert(ViewHolder holder, SpecialBean.TopicNews activeAiticle, int position) {
        ImageView video_tag = (ImageView) holder.getView(R.id.video_tag);
        // The badge is forced visible because every item accepted here is a video.
        video_tag.setVisibility(View.VISIBLE);

        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(activeAiticle.getTitle());

        TextView date = (TextView) holder.getView(R.id.publish_date);
        date.setText(DateUtils.mTranslateDate(activeAiticle.getPublishDate()));

        TextView scan = (TextView) holder.getView(R.id.scan);
        // With minPlay 0 the count is never shown; otherwise, for example with minPlay 1000,
        // "1500" is shown after transformNum and "999" is hidden.
        try {
            if(MyConfig.minPlay==0){
                scan.setVisibility(View.GONE);
            }else{
                if(StringUtils.isEmpty(activeAiticle.getHitCount())){
                    scan.setVisibility(View.GONE);
                }else{
                    // A hit count that is not a plain integer throws NumberFormatException, which
                    // the catch only logs, so scan is not updated on this bind.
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
            // The tag names this delegate, so its log lines can be told apart from those of the
            // other two.
            Log.i("VideoLeftItemDelegete", e.getMessage() == null ? "空" : e.getMessage());
        }

        DIYImageView cover = (DIYImageView) holder.getView(R.id.cover);
        // Placeholder and error share one drawable, so a failed or missing logo looks like a cover
        // still loading.
        Glide
                .with(context)
                .load(activeAiticle.getLogo())
                .error(R.drawable.adv_normal_no_image)
                .placeholder(R.drawable.adv_normal_no_image)
                .into(cover);

        // The gather section of this layout is always hidden for video rows bound here.
        LinearLayout gather = (LinearLayout) holder.getView(R.id.gather_layout);
        gather.setVisibility(View.GONE);

    }
}
