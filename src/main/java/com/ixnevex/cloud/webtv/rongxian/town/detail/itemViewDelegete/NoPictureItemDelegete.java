/*
 * Renders a text-only row with a title, a publish date and an optional view count, and loads no
 * image. Selection runs through isForViewType, which builds its answer in the result field across
 * several independent checks. Any one check that matches sets result to true. The logo checks are
 * the exact reverse of the tests in the three image delegates for type "1" items, so such an item
 * goes either to an image row or to this one.
 */
package com.ixnevex.cloud.webtv.rongxian.town.detail.itemViewDelegete;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.TownMixBean;
import com.ixnevex.cloud.webtv.rongxian.utils.DateUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

/**
 * Text-only row for items with tag 0 that either are type "1" using commonStyle 4 or are type
 * "1" or "4" with a logo equal to a bare media prefix.
 */
public class NoPictureItemDelegete implements ItemViewDelegate<TownMixBean> {
    private Context context;
    /**
     * Holds only the answer from the most recent isForViewType call.
     */
    private boolean result;

    public NoPictureItemDelegete(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_noicon;
    }

    @Override
    public boolean isForViewType(TownMixBean item, int position) {
        // Cleared at the start of every call so that a match on one item cannot carry over to the
        // next.
        result = false;
        if (item.getTag() == 0) {
            // Only types "1" and "4" get past this check, so the inner test for type "5"
            // cannot match on its own.
            if (item.getBean().getType().equalsIgnoreCase("1")
                    || item.getBean().getType().equalsIgnoreCase("4")) {
                // Style 4 on a type "1" item always selects the text-only row, even when the item
                // has a valid logo.
                if (item.getBean().getCommonStyle() == 4
                        && item.getBean().getType().equalsIgnoreCase("1")) {
                    result = true;
                }
                if (item.getBean().getVideoStyle() == 4 &&
                        item.getBean().getType().equalsIgnoreCase("5")) {
                    result = true;
                }
                // A null logo and these prefixes are the logo values excluded by the image
                // delegates, so such items land here.
                if ((item.getBean().getType().equalsIgnoreCase("1") || item.getBean().getType().equalsIgnoreCase("4")) && (
                        item.getBean().getLogo() == null
                                || item.getBean().getLogo().equalsIgnoreCase("http://media-a.example/" + MyConfig.SITE_NAME + "/")
                                || item.getBean().getLogo().equalsIgnoreCase("http://media-b.example/" + MyConfig.SITE_NAME + "/")
                                || item.getBean().getLogo().equalsIgnoreCase("http://media-c.example/" + MyConfig.SITE_NAME + "/"))) {
                    // For example, a type "4" item with a null logo matches here. A type "4" item
                    // with a full image URL matches none of these checks and returns false.
                    result = true;
                }
            }
        }
        return result;
    }

    @Override
    public void convert(ViewHolder holder, TownMixBean homeMixBean, int position) {
        TextView title = holder.getView(R.id.title);
        title.setText(homeMixBean.getBean().getTitle());
        TextView date = holder.getView(R.id.publish_date);
        date.setText(DateUtils.mTranslateDate(homeMixBean.getBean().getPublishDate()));
        TextView scan = holder.getView(R.id.scan);
        try {
            // minPlay 0 disables the counter. Otherwise, with minPlay 20, a count of "35" is shown
            // and "5" is hidden. A non-numeric count is caught and logged, and the visibility is
            // left as the recycled view had it.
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
            Log.i("NoPictureItemDelegete", e.getMessage() == null ? "空" : e.getMessage());
        }
        LinearLayout bottom = holder.getView(R.id.gather_layout);
        // The gather area in this layout is always hidden for text-only rows.
        bottom.setVisibility(View.GONE);
    }
}
