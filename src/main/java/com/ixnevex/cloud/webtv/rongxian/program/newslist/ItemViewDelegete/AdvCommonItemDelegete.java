/*
 * Binds advertisement rows of a mixed news list, meaning outer type "2" with ad style "1", into
 * the item_newslist_advcommon layout. The list adapter calls isForViewType to choose this
 * delegate, inflates the layout it returns, then calls convert to fill the ad title and cover
 * image. The date and view-count fields of the row are hidden.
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

public class AdvCommonItemDelegete implements ItemViewDelegate<MixListBean> {
    private Context context;

    public AdvCommonItemDelegete(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_advcommon;
    }

    @Override
    public boolean isForViewType(MixListBean item, int position) {

        // The ad bean is read only after the outer type matches "2", because && short-circuits.
        // Both comparisons ignore case.
        return item.getType().equalsIgnoreCase("2")&&item.getAdvbean().getStyle().equalsIgnoreCase("1");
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
        // The same small no-image drawable fills the cover while the ad image loads and when the
        // load fails.
        Glide.with(context).load(mixListBean.getAdvbean().getImageUrl()).error(R.drawable.adv_normal_no_image).placeholder(R.drawable.adv_normal_no_image).into(cover);
    }
}
