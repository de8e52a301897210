/*
 * Binds a type "1" news item with commonStyle 3 into the item_common_big layout, the same way the
 * card delegate does for style 2. isForViewType selects the item, and convert writes the title,
 * translated publish date and thresholded hit count, then has Glide load the logo as the cover.
 */
package com.ixnevex.cloud.webtv.rongxian.home.homefragment.CommonViewItemDelegete;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.NewsBean;
import com.ixnevex.cloud.webtv.rongxian.utils.DateUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

/**
 * 正常大图
 */
public class CommonLargeItem implements ItemViewDelegate<NewsBean> {

    private Context context;
    public CommonLargeItem(Context context) {
        super();
        this.context = context;
    }


    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_common_big;
    }

    @Override
    public boolean isForViewType(NewsBean item, int position) {
        // Takes type "1" with commonStyle 3 and a logo that is non-empty and matches none of the
        // three site default URLs built from MyConfig.SITE_NAME, ignoring case. NoPictureItem
        // takes those empty or default logos instead. isNotEmpty runs before the equalsIgnoreCase
        // calls, so a missing logo returns false before the comparisons are reached.
        return item.getType().equalsIgnoreCase("1") && item.getCommonStyle() == 3 && StringUtils.isNotEmpty(item.getLogo()) && !item.getLogo().equalsIgnoreCase(("http://media-one.example/" + MyConfig.SITE_NAME + "/")) &&
                !item.getLogo().equalsIgnoreCase("http://media-two.example/" + MyConfig.SITE_NAME + "/") &&
                !item.getLogo().equalsIgnoreCase("http://media-three.example/" + MyConfig.SITE_NAME + "/");
    }

    @Override
    public void convert(ViewHolder holder, NewsBean activeAiticle, int position) {
        TextView title = holder.getView(R.id.title);
        title.setText(activeAiticle.getTitle());
        TextView date = holder.getView(R.id.publish_date);
        date.setText(DateUtils.mTranslateDate(activeAiticle.getPublishDate()));
        TextView scan = holder.getView(R.id.scan_num);
        try {
            if (MyConfig.minPlay == 0) {
                scan.setVisibility(View.GONE);
            } else if (StringUtils.isEmpty(activeAiticle.getHitCount())) {
                scan.setVisibility(View.GONE);
            } else if (Integer.parseInt(activeAiticle.getHitCount()) >= MyConfig.minPlay) {
                scan.setText(StringUtils.transformNum("" + activeAiticle.getHitCount()));
                scan.setVisibility(View.VISIBLE);
            } else {
                scan.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.i("CommonLargeItemDelegete", e.getMessage() == null ? "空" : e.getMessage());
        }
        ImageView cover = holder.getView(R.id.cover);
        // Glide shows adv_normal_no_image while loading and again if the load fails, so a broken
        // logo URL still fills the cover.
        Glide.with(context).load(activeAiticle.getLogo())
                .error(R.drawable.adv_normal_no_image)
                .placeholder(R.drawable.adv_normal_no_image)
                .into(cover);
    }
}
