/*
 * Binds the section header rows of the mixed list: any TownMixBean with tag 1 gets the
 * item_town_tag layout, with its catalog name as the title.
 */
package com.ixnevex.cloud.webtv.rongxian.town.detail.itemViewDelegete;

import android.widget.TextView;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.entity.TownMixBean;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

/**
 * 标签
 */
public class TagItemDelegete implements ItemViewDelegate<TownMixBean> {

    public TagItemDelegete() {
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_town_tag;
    }

    @Override
    public boolean isForViewType(TownMixBean item, int position) {
        // The tag alone decides; no bean field is read here, so the match does not depend on a
        // wrapped news bean.
        return item.getTag() == 1;
    }

    @Override
    public void convert(ViewHolder holder, TownMixBean bean, int position) {
        TextView txt = holder.getView(R.id.title);
        txt.setText(bean.getCatalogName());
    }
}
