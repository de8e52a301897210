/*
 * Binds live articles, those of type "3" or "8", into the left-cover layout
 * item_newslist_commonleft, with a video tag shown over the cover. The adapter selects the
 * delegate through isForViewType, inflates the shared layout and then calls convert to set the
 * tag, title, relative date, thresholded hit count and logo image. The Context is used for the
 * Glide load.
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

public class LiveItem implements ItemViewDelegate<GeneralInfoBean.ActiveAiticle> {
    private Context context;

    public LiveItem(Context c) {
        this.context = c;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonleft;
    }

    @Override
    public boolean isForViewType(GeneralInfoBean.ActiveAiticle item, int position) {
        // No logo or style test is made, so a live article whose logo is empty or a site-root URL
        // still uses this layout, and its logo is handed to Glide unchanged.
        return item.getType().equalsIgnoreCase("3") || item.getType().equalsIgnoreCase("8");
    }

    @Override
    public void convert(ViewHolder holder, GeneralInfoBean.ActiveAiticle activeAiticle, int position) {

        // video_tag is made visible only here. CommonLeftItem and TitleNewsItem share the layout
        // and never touch it.
        ImageView iv = (ImageView) holder.getView(R.id.video_tag);
        iv.setVisibility(View.VISIBLE);

        TextView textView = (TextView) holder.getView(R.id.title);
        textView.setText(activeAiticle.getTitle());
        TextView time = (TextView) holder.getView(R.id.publish_date);
        time.setText(DateUtils.mTranslateDate(activeAiticle.getPublishDate()));
        TextView hits_num = (TextView) holder.getView(R.id.scan);
        // Same rule as the other delegates: minPlay 0 hides the count, and otherwise the count
        // must parse and be at least minPlay. For example, "500" against a minPlay of 200 is
        // shown.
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
            // Parse failures are only logged, and the count view keeps its earlier visibility.
            Log.i("LiveItemDelegete", e.getMessage() == null ? "空" : e.getMessage());
        }

        DIYImageView cover = (DIYImageView) holder.getView(R.id.cover);
        Glide.with(context)
                .load(activeAiticle.getLogo())
                .error(R.drawable.adv_normal_no_image)
                .placeholder(R.drawable.adv_normal_no_image)
                .into(cover);

        LinearLayout gather = (LinearLayout) holder.getView(R.id.gather_layout);
        // The gather block is hidden on every live row.
        gather.setVisibility(View.GONE);
    }
}
