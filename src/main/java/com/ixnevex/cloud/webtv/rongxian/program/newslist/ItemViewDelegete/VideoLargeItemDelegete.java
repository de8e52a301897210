/*
 * Binds a news-list row for a video item whose video style is 3 into the large-cover layout, as
 * one delegate of a multi-type list adapter. The adapter calls isForViewType to choose this
 * delegate and getItemViewLayoutId to inflate its layout. It then calls convert to fill in the
 * title, the formatted publish date, an optional view count and a cover image loaded through
 * Glide.
 */
package com.ixnevex.cloud.webtv.rongxian.program.newslist.ItemViewDelegete;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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

public class VideoLargeItemDelegete implements ItemViewDelegate<MixListBean>

{
    /**
     * Kept from construction and handed to Glide.with, so image loads follow this context's
     * lifecycle.
     */
    private Context context = null;

    public VideoLargeItemDelegete(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonlarge;
    }

    @Override
    public boolean isForViewType(MixListBean item, int position) {
        // Matches only when the mixed item's type is "1", the nested news bean's video style is 3
        // and its type is "5"; a null type string or news bean throws here instead of returning
        // false.
        return (item.getType().equalsIgnoreCase("1") && item.getNewsbean().getVideoStyle() == 3)
                && item.getNewsbean().getType().equalsIgnoreCase("5");
    }

    @Override
    public void convert(ViewHolder holder, final MixListBean mixListBean, int position) {
        // 视频标识
        ImageView video_tag = (ImageView) holder.getView(R.id.video_tag);
        video_tag.setVisibility(View.VISIBLE);

        // 标题
        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(mixListBean.getNewsbean().getTitle());

        // 发布时间
        TextView publish_date = (TextView) holder.getView(R.id.publish_date);
        publish_date.setText(DateUtils.mTranslateDate(mixListBean.getNewsbean().getPublishDate()));

        // 浏览量
        TextView scan = (TextView) holder.getView(R.id.scan);
        try {
            // The count shows only when minPlay is non-zero and the hit count parses to at least
            // minPlay; with minPlay 100, "250" is shown after transformNum formats it and "50" is
            // hidden, while minPlay 0 hides every count.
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
            // A hit count that is not an integer makes parseInt throw and lands here; the scan
            // view then keeps whatever visibility it already had.
            Log.i("VideoLargeItemDelegete", e.getMessage() == null ? "空" : e.getMessage());
        }

        // logo
        DIYImageView cover = (DIYImageView) holder.getView(R.id.cover);
        // The same drawable serves as the placeholder while loading and as the image when the logo
        // fails to load.
        Glide.with(context)
                .load(mixListBean.getNewsbean().getLogo())
                .error(R.drawable.adv_normal_no_image)
                .placeholder(R.drawable.adv_normal_no_image)
                .into(cover);
    }
}
