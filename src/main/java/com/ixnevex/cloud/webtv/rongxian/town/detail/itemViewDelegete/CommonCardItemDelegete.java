/*
 * Renders a news row with an image, a title, a publish date and an optional view count. It handles
 * mixed town items that have tag 0, type "1", common style 2 and a usable logo. The adapter calls
 * isForViewType to choose this delegate, then calls convert to fill a view inflated from its
 * layout. The logo tests are the same as in the style 0 and style 3 delegates and are the reverse
 * of those in NoPictureItemDelegete, so a type "1" item with a null or bare-prefix logo gets a
 * text-only row instead.
 */
package com.ixnevex.cloud.webtv.rongxian.town.detail.itemViewDelegete;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.myapplication.views.diyimage.DIYImageView;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.TownMixBean;
import com.ixnevex.cloud.webtv.rongxian.utils.DateUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

public class CommonCardItemDelegete implements ItemViewDelegate<TownMixBean> {
    /**
     * Used only to start Glide image loads for the cover.
     */
    private Context context;

    public CommonCardItemDelegete(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonright;
    }

    @Override
    public boolean isForViewType(TownMixBean item, int position) {
        // The logo is checked for null first, so equalsIgnoreCase never runs on a null value. A
        // logo equal to one of the three hosts plus the site name and a slash, with nothing after
        // it, counts as having no picture. The comparison ignores case.
        return item.getTag() == 0
                && item.getBean().getCommonStyle() == 2
                && item.getBean().getType().equalsIgnoreCase("1")
                && item.getBean().getLogo() != null
                && !item.getBean().getLogo().equalsIgnoreCase("http://media-a.example/" + MyConfig.SITE_NAME + "/")
                && !item.getBean().getLogo().equalsIgnoreCase("http://media-b.example/" + MyConfig.SITE_NAME + "/")
                && !item.getBean().getLogo().equalsIgnoreCase("http://media-c.example/" + MyConfig.SITE_NAME + "/");
    }

    @Override
    public void convert(ViewHolder holder, TownMixBean homeMixBean, int position) {
        TextView title = holder.getView(R.id.title);
        title.setText(homeMixBean.getBean().getTitle());
        TextView date = holder.getView(R.id.publish_date);
        date.setText(DateUtils.mTranslateDate(homeMixBean.getBean().getPublishDate()));
        TextView scan = holder.getView(R.id.scan);
        try {
            // A minPlay of 0 turns the counter off entirely. With minPlay 100, a hit count of
            // "250" is shown through transformNum and "40" hides it. A non-numeric count throws,
            // the exception is logged, and the counter keeps whatever visibility the recycled view
            // already had.
            if (MyConfig.minPlay == 0) {
                scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(homeMixBean.getBean().getHitCount())) {
                    scan.setVisibility(View.GONE);
                } else {
                    if (Integer.parseInt(homeMixBean.getBean().getHitCount()) >= MyConfig.minPlay) {
                        scan.setText(StringUtils.transformNum("" + homeMixBean.getBean().getHitCount()));
                        scan.setVisibility(View.VISIBLE);
                    } else {
                        scan.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            Log.i("CommonCardItemDelegete", e.getMessage() == null ? "空" : e.getMessage());
        }
        DIYImageView cover = holder.getView(R.id.cover);
        // The same drawable is shown while the image loads and when the load fails.
        Glide.with(context)
                .load(homeMixBean.getBean().getLogo())
                .error(R.drawable.adv_normal_no_image)
                .placeholder(R.drawable.adv_normal_no_image)
                .into(cover);
        LinearLayout bottom = holder.getView(R.id.gather_layout);
        // The gather area in this layout is always hidden for this row type.
        bottom.setVisibility(View.GONE);
    }
}
