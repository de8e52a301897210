/*
 * Renders a row with a large cover image, a title, a publish date and an optional view count. It
 * handles tag 0, type "1" items with common style 3 whose logo is neither null nor a bare media
 * prefix. The adapter selects the delegate through isForViewType and then fills the inflated
 * layout in convert. Unlike the card and left rows, this row does not touch a gather area.
 */
package com.ixnevex.cloud.webtv.rongxian.town.detail.itemViewDelegete;

import android.content.Context;
import android.util.Log;
import android.view.View;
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

public class CommonLargeItemDelegete implements ItemViewDelegate<TownMixBean> {
    /**
     * Used only to start Glide image loads for the cover.
     */
    private Context context;

    public CommonLargeItemDelegete(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonlarge;
    }

    @Override
    public boolean isForViewType(TownMixBean item, int position) {
        // Style 3 is what separates this delegate from the style 0 and style 2 rows. The null
        // check must come before the prefix comparisons. A logo that is only a host plus the site
        // name and a slash is rejected here and handled by NoPictureItemDelegete.
        return item.getTag() == 0
                && item.getBean().getCommonStyle() == 3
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
            // Setting minPlay to 0 disables the counter. Otherwise the count must parse as an int
            // and be at least minPlay. For example, with minPlay 50, "120" is shown and "30" is
            // hidden. A parse failure is caught and logged, and the visibility is left unchanged.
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
        // The placeholder and the error image are the same drawable, so a failed load looks the
        // same as a pending one.
        Glide.with(context)
                .load(homeMixBean.getBean().getLogo())
                .error(R.drawable.adv_normal_no_image)
                .placeholder(R.drawable.adv_normal_no_image)
                .into(cover);
    }
}
