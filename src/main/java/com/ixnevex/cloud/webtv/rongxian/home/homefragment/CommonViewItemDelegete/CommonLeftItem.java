/*
 * Binds type "1" news items of commonStyle 0 or 1 into the item_common_left layout, the
 * left-image, right-text row. The adapter routes an item here through isForViewType, inflates
 * getItemViewLayoutId and calls convert. convert fills the title, publish date and hit count, then
 * loads the logo through Glide with a GlideRoundTransform applied. Items of the same type but with
 * styles 2 and 3 go to CommonCardItem and CommonLargeItem, and style 4 goes to NoPictureItem.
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
import com.ixnevex.cloud.webtv.rongxian.utils.ImageLoader.GlideRoundTransform;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

/**
 * 正常左图右文
 */
public class CommonLeftItem implements ItemViewDelegate<NewsBean> {

    private Context context;

    public CommonLeftItem(Context context) {
        super();
        this.context = context;
    }


    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_common_left;
    }

    @Override
    public boolean isForViewType(NewsBean item, int position) {
        // Takes type "1" items with commonStyle 0 or 1 and a real logo. Placeholder or empty logos
        // go to NoPictureItem instead. A null type throws.
        return item.getType().equalsIgnoreCase("1") && (item.getCommonStyle() == 0 || item.getCommonStyle() == 1) && StringUtils.isNotEmpty(item.getLogo()) && !item.getLogo().equalsIgnoreCase(("http://media-one.example/" + MyConfig.SITE_NAME + "/")) &&
                !item.getLogo().equalsIgnoreCase("http://media-two.example/" + MyConfig.SITE_NAME + "/") &&
                !item.getLogo().equalsIgnoreCase("http://media-three.example/" + MyConfig.SITE_NAME + "/");
    }

    @Override
    public void convert(ViewHolder holder, NewsBean activeAiticle, int position) {
        TextView title = holder.getView(R.id.title);
        title.setText(activeAiticle.getTitle());
        TextView date = holder.getView(R.id.publish_date);
        date.setText(DateUtils.mTranslateDate(activeAiticle.getPublishDate()));
        // Each bind sets the count's visibility explicitly because the row view is reused for
        // other items. With minPlay 50, a hit count of "49" is hidden and "50" is shown through
        // transformNum.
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
            Log.i("CommonLeftItemDelegete", e.getMessage() == null ? "空" : e.getMessage());
        }
        ImageView cover = holder.getView(R.id.cover);
        // Unlike the card and large rows, this cover goes through GlideRoundTransform with
        // argument 2 before it is set; adv_normal_no_image stands in during loading and on
        // failure.
        Glide.with(context).load(activeAiticle.getLogo())
                .error(R.drawable.adv_normal_no_image)
                .bitmapTransform(new GlideRoundTransform(context, 2))
                .placeholder(R.drawable.adv_normal_no_image)
                .into(cover);
    }
}
