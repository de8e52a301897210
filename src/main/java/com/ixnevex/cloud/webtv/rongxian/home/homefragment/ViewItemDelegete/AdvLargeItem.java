/*
 * Fills the large-picture ad row (item_newslist_advlarge) for a GatherNews entry of type "5" whose
 * ad style is "0", as one delegate of a zhy multi-type list adapter. convert takes the title and
 * image URL from getAdv() and hides the date and count views.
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
 * 滚动大图广告委托
 */
public class AdvLargeItem implements ItemViewDelegate<GatherNews> {
    private Context context;

    public AdvLargeItem(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_advlarge;
    }

    @Override
    public boolean isForViewType(GatherNews item, int position) {
        // Style "0" is this delegate's share of type "5"; styles "1" and "2" go to the ordinary
        // and group ad rows.
        return (item.getType().equalsIgnoreCase("5") &&
                item.getAdv().getStyle().equalsIgnoreCase("0"));
    }

    @Override
    public void convert(ViewHolder holder, GatherNews activeAiticle, int position) {
        TextView title = holder.getView(R.id.title);
        title.setText(activeAiticle.getAdv().getTitle());

        TextView date = holder.getView(R.id.publish_date);
        // Set GONE on every bind, since an ad row shows no date or view count.
        date.setVisibility(View.GONE);

        TextView scan = holder.getView(R.id.scan);
        scan.setVisibility(View.GONE);


        DIYImageView cover = holder.getView(R.id.cover);
        // The big no-image drawable covers both the loading state and a failed load.
        Glide.with(context)
                .load(activeAiticle.getAdv().getImageUrl())
                .placeholder(R.drawable.adv_big_no_image)
                .error(R.drawable.adv_big_no_image).into(cover);
    }
}
