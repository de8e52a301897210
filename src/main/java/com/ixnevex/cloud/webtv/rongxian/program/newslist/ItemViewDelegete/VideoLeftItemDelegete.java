/*
 * Binds a news-list row for a video item whose video style is 0 or 1 into the left-cover layout,
 * as a delegate of a multi-type list adapter. isForViewType selects it and getItemViewLayoutId
 * names the layout to inflate. convert fills in the title, publish date, an optional view count
 * and the cover, then hides the layout's gallery block. Its view-count rules are the same as those
 * in the large-cover and right-cover delegates.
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

public class VideoLeftItemDelegete implements ItemViewDelegate<MixListBean> {

    /**
     * Used only for Glide; convert passes its application context instead of the context itself.
     */
    private Context context = null;

    public VideoLeftItemDelegete(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonleft;
    }

    @Override
    public boolean isForViewType(MixListBean item, int position) {
        // Styles 0 and 1 both fall to this delegate, so they share one layout; the item type must
        // also be "1" and the news type "5".
        return item.getType().equalsIgnoreCase("1")
                && ((item.getNewsbean().getVideoStyle() == 0
                || item.getNewsbean().getVideoStyle() == 1)
                && item.getNewsbean().getType().equalsIgnoreCase("5"));
    }

    @Override
    public void convert(ViewHolder holder, final MixListBean mixListBean, int position) {
        //视频标识
        ImageView video_tag = holder.getView(R.id.video_tag);
        // Made visible on every bind, since each row this delegate accepts is a video.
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
            // minPlay is a global threshold: zero turns view counts off, and otherwise a count of
            // 80 against a threshold of 100 stays hidden while 120 is shown after transformNum
            // formats it.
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
            // Reached when the hit count is not a valid integer; the failure is only logged, so
            // binding goes on to the cover and gallery steps.
            Log.i("VideoLeftItemDelegete", e.getMessage() == null ? "空" : e.getMessage());
        }

        //logo
        DIYImageView cover = (DIYImageView) holder.getView(R.id.cover);
        // Loading through the application context ties the request to the application instead of
        // to a single screen.
        Glide.with(context.getApplicationContext())
                .load(mixListBean.getNewsbean().getLogo())
                .error(R.drawable.adv_normal_no_image)
                .placeholder(R.drawable.adv_normal_no_image)
                .into(cover);

        //图集标识
        LinearLayout gather_layout = (LinearLayout) holder.getView(R.id.gather_layout);
        // The layout carries a gallery marker that video rows always hide.
        gather_layout.setVisibility(View.GONE);
    }
}
