package com.ixnevex.cloud.webtv.rongxian.view.GridViewPager;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Data of a GridViewPager: the items, the grid size of one page, each page's adapter and the item taps.
 */
public abstract class GridViewPagerDataAdapter<T> {
    /**
     * Package-private so GridViewPager can read them directly.
     */
    List<T> list;
    int rowInOnePage;
    int columnInOnePage;

    public GridViewPagerDataAdapter(List<T> list, int rowInOnePage, int columnInOnePage) {
        this.list = list;
        this.rowInOnePage = rowInOnePage;
        this.columnInOnePage = columnInOnePage;
    }

    /**
     * Builds the adapter for one page. currentList holds at most rowInOnePage * columnInOnePage
     * items.
     */
    public abstract BaseAdapter getGridViewAdapter(List<T> currentList, int pageIndex);

    /**
     * position is relative to the page at pageIndex.
     */
    public abstract void onItemClick(AdapterView parent, View view, int position, long id, int pageIndex);
}
