/*
 * Fills the ordinary ad row (item_newslist_advcommon) for a GatherNews entry of type "5" whose ad
 * style is "1", as one delegate of a zhy multi-type list adapter. convert reads every value from
 * getAdv(), shows only the ad title and image, and hides the date and count views.
 */
package com.ixnevex.cloud.webtv.rongxian.home.homefragment.ViewItemDelegete;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.myapplication.views.diyimage.DIYImageView;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.entity.GatherNews;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

/**
 * 滚动一般广告
 */
public class AdvCommonItem implements ItemViewDelegate<GatherNews> {

    private Context context;

    public AdvCommonItem(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_advcommon;
    }

    @Override
    public boolean isForViewType(GatherNews item, int position) {
        // Ad styles "0", "1" and "2" go to the large, ordinary and group ad delegates, so within
        // type "5" the style alone picks the layout.
        return (item.getType().equalsIgnoreCase("5") &&item.getAdv().getStyle().equalsIgnoreCase("1"));
    }

    @Override
    public void convert(ViewHolder holder, GatherNews gatherNews, int position) {
        TextView title = holder.getView(R.id.title);
        title.setText(gatherNews.getAdv().getTitle());

        TextView date = holder.getView(R.id.publish_date);
        // Ads carry no date or count here, so both views are hidden on every bind.
        date.setVisibility(View.GONE);

        TextView scan = holder.getView(R.id.scan);
        scan.setVisibility(View.GONE);


        DIYImageView cover = holder.getView(R.id.cover);
        // Uses the normal-size no-image drawable, where the large and group ad rows use the big
        // one.
        Glide.with(context)
                .load(gatherNews.getAdv().getImageUrl())
                .error(R.drawable.adv_normal_no_image)
                .placeholder(R.drawable.adv_normal_no_image)
                .into(cover);
    }
}
