/*
 * Binds type "4" articles that have a real logo URL into the shared left-cover layout
 * item_newslist_commonleft. The adapter selects the delegate through isForViewType, inflates the
 * layout and calls convert to fill in the title, relative date, thresholded hit count and cover.
 * The cover is loaded through Glide with the stored Context and no rounding transform.
 */
package com.ixnevex.cloud.webtv.rongxian.news.commonnews.ItemViewDelegete;

import android.content.Context;
import android.util.Log;
import android.view.View;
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

public class TitleNewsItem implements ItemViewDelegate<GeneralInfoBean.ActiveAiticle> {
    private Context context;

    public TitleNewsItem(Context c) {
        this.context = c;
    }

    @Override
    public int getItemViewLayoutId() {
        // The layout is shared with CommonLeftItem and LiveItem, but video_tag is never changed
        // here, so it keeps whatever visibility the layout gives it.
        return R.layout.item_newslist_commonleft;
    }

    @Override
    public boolean isForViewType(GeneralInfoBean.ActiveAiticle item, int position) {
        // A type "4" article with an empty, null or site-root logo matches NoPictureItem instead.
        return item.getType().equalsIgnoreCase("4")
                && StringUtils.isNotEmpty(item.getLogo())
                && !(item.getLogo().equalsIgnoreCase("http://webtv.newsportal.example/" + MyConfig.SITE_NAME + "/"))
                && !(item.getLogo().equalsIgnoreCase("http://webtv.mediacloud.example/" + MyConfig.SITE_NAME + "/"))
                && !(item.getLogo().equalsIgnoreCase("http://webtv1.mediacloud.example/" + MyConfig.SITE_NAME + "/"));
    }

    @Override
    public void convert(ViewHolder holder, GeneralInfoBean.ActiveAiticle activeAiticle, int position) {
        TextView textView = (TextView) holder.getView(R.id.title);
        textView.setText(activeAiticle.getTitle());
        TextView time = (TextView) holder.getView(R.id.publish_date);
        time.setText(DateUtils.mTranslateDate(activeAiticle.getPublishDate()));
        TextView hits_num = (TextView) holder.getView(R.id.scan);
        // With minPlay nonzero, the count must parse and be at least minPlay to be shown. For
        // example, "99" against a minPlay of 100 hides the view, and "100" shows it.
        try {
            if (MyConfig.minPlay == 0) {
                hits_num.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(activeAiticle.getHitCount())) {
                    hits_num.setVisibility(View.GONE);
                } else if (Integer.parseInt(activeAiticle.getHitCount()) >= MyConfig.minPlay) {
                    hits_num.setText(StringUtils.transformNum(activeAiticle.getHitCount() + ""));
                    hits_num.setVisibility(View.VISIBLE);
                } else {
                    hits_num.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // This is the only path for a non-numeric count. It is logged, and the view's
            // visibility stays as the recycled holder had it.
            Log.i("TitleNewsItemDelegete", e.getMessage() == null ? "空" : e.getMessage());
        }

        DIYImageView cover = (DIYImageView) holder.getView(R.id.cover);
        // The cover is loaded without the round transform that CommonLeftItem applies, so
        // square-cornered images appear in the same layout.
        Glide.with(context)
                .load(activeAiticle.getLogo())
                .error(R.drawable.adv_normal_no_image)
                .placeholder(R.drawable.adv_normal_no_image)
                .into(cover);

        LinearLayout gather = (LinearLayout) holder.getView(R.id.gather_layout);
        // The gather block is hidden on every bind of this row.
        gather.setVisibility(View.GONE);
    }
}
