/*
 * Binds advertisement rows with outer type "2" and ad style "2" into the item_newslist_advgroup
 * layout. The adapter picks the delegate through isForViewType and then calls convert, which sets
 * the ad title, hides the date and view-count fields, and loads the ad image into the cover.
 */
package com.ixnevex.cloud.webtv.rongxian.program.newslist.ItemViewDelegete;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.myapplication.views.diyimage.DIYImageView;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.entity.MixListBean;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

public class AdvGroupItemDelegete implements ItemViewDelegate<MixListBean> {
    private Context context;

    public AdvGroupItemDelegete(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_advgroup;
    }

    @Override
    public boolean isForViewType(MixListBean item, int position) {

        // getAdvbean() is reached only when the outer type is "2", because && short-circuits.
        // Style "2" keeps this delegate apart from the style "0" and "1" ad rows.
        return item.getType().equalsIgnoreCase("2")&&item.getAdvbean().getStyle().equalsIgnoreCase("2");
    }

    @Override
    public void convert(ViewHolder holder, MixListBean mixListBean, int position) {
        TextView title = holder.getView(R.id.title);
        title.setText(mixListBean.getAdvbean().getTitle());
        TextView date = holder.getView(R.id.publish_date);
        date.setVisibility(View.GONE);
        TextView scan = holder.getView(R.id.scan);
        scan.setVisibility(View.GONE);
        DIYImageView cover = holder.getView(R.id.cover);
        // The large no-image drawable is shown while the image loads and when the load fails.
        Glide.with(context).load(mixListBean.getAdvbean().getImageUrl()).placeholder(R.drawable.adv_big_no_image).error(R.drawable.adv_big_no_image).into(cover);
    }
}
