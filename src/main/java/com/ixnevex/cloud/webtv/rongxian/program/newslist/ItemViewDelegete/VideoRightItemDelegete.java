/*
 * Binds a news-list row for a video item whose video style is 2 into the right-cover layout, as a
 * delegate of a multi-type list adapter. The adapter picks it through isForViewType, inflates the
 * layout named by getItemViewLayoutId, and calls convert. convert sets the video tag, title,
 * publish date, an optional view count and the Glide-loaded cover, and hides the gallery block.
 */
package com.ixnevex.cloud.webtv.rongxian.program.newslist.ItemViewDelegete;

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
import com.ixnevex.cloud.webtv.rongxian.entity.MixListBean;
import com.ixnevex.cloud.webtv.rongxian.utils.DateUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

public class VideoRightItemDelegete implements ItemViewDelegate<MixListBean> {

    /**
     * Handed directly to Glide.with, unlike the left-cover delegate, which uses the application
     * context.
     */
    private Context context = null;

    public VideoRightItemDelegete(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonright;
    }

    @Override
    public boolean isForViewType(MixListBean item, int position) {
        // Only video style 2 is taken here; styles 0 and 1 go to the left-cover delegate and style
        // 3 to the large-cover one.
        return (item.getType().equalsIgnoreCase("1") && item.getNewsbean().getVideoStyle() == 2)
                && item.getNewsbean().getType().equalsIgnoreCase("5");
    }

    @Override
    public void convert(ViewHolder holder, final MixListBean mixListBean, int position) {
        //视频标识符
        ImageView video_tag = (ImageView) holder.getView(R.id.video_tag);
        // Always shown, because every row matched by this delegate is a video.
        video_tag.setVisibility(View.VISIBLE);

        //标题
        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(mixListBean.getNewsbean().getTitle());

        //发布时间
        TextView publish_date = (TextView) holder.getView(R.id.publish_date);
        publish_date.setText(DateUtils.mTranslateDate(mixListBean.getNewsbean().getPublishDate()));

        //浏览量
        TextView scan = (TextView) holder.getView(R.id.scan);
        try {
            // With minPlay 0 the count is never shown; with minPlay 50, a hit count of "30" hides
            // it and "75" shows the text formatted by transformNum.
            if (MyConfig.minPlay == 0) {
                scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(mixListBean.getNewsbean().getHitCount())) {
                    scan.setVisibility(View.GONE);
                } else {
                    if (Integer.parseInt(mixListBean.getNewsbean().getHitCount()) >= MyConfig.minPlay) {
                        scan.setText(StringUtils.transformNum("" + mixListBean.getNewsbean().getHitCount()));
                        scan.setVisibility(View.VISIBLE);
                    } else {
                        scan.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            // A non-numeric hit count ends up here and is only logged, leaving the scan view's
            // visibility as it was.
            Log.i("VideoRightItemDelegete", e.getMessage() == null ? "空" : e.getMessage());
        }

        //logo
        DIYImageView cover = (DIYImageView) holder.getView(R.id.cover);
        // The placeholder is shown during loading and reused when the logo cannot be loaded.
        Glide.with(context)
                .load(mixListBean.getNewsbean().getLogo())
                .error(R.drawable.adv_normal_no_image)
                .placeholder(R.drawable.adv_normal_no_image)
                .into(cover);

        //图集
        LinearLayout gather_layout = (LinearLayout) holder.getView(R.id.gather_layout);
        // Video rows never use the layout's gallery block, so it is hidden on each bind.
        gather_layout.setVisibility(View.GONE);
    }
}
