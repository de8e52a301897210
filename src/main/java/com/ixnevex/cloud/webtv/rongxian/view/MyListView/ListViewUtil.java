/*
 * Measures every item an adapter produces and writes the total height into the list's or grid's
 * layout params, so it can show all its items inside a scrolling parent. Both methods do nothing
 * if no adapter is set, and must be called again after the data changes.
 */
package com.ixnevex.cloud.webtv.rongxian.view.MyListView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 按内容计算列表、网格的高度，使其在可滚动的父布局中完整显示
 */
public class ListViewUtil {

    /**
     * 网格高度 = 各行高度之和，行高取该行最高子项与rowHeightDp（单位dp）中的较大者
     */
    public static void calGridViewWidthAndHeigh(int numColumns, GridView gridView, int rowHeightDp) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        // Ceiling division: 7 items in 3 columns make 3 rows.
        int rows = (count + numColumns - 1) / numColumns;
        // rowHeightDp in pixels is the least height of each row: 50 dp at density 2 gives 100 px.
        int minHeight = (int) (rowHeightDp * gridView.getResources().getDisplayMetrics().density);
        int height = 0;
        for (int row = 0; row < rows; row++) {
            int rowHeight = minHeight;
            for (int i = row * numColumns; i < Math.min(count, (row + 1) * numColumns); i++) {
                View item = adapter.getView(i, null, gridView);
                // measure(0, 0) passes UNSPECIFIED in both directions, so each item reports its
                // natural size.
                item.measure(0, 0);
                rowHeight = Math.max(rowHeight, item.getMeasuredHeight());
            }
            height += rowHeight;
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = height;
        gridView.setLayoutParams(params);
    }

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between items: 5 items with 2 px dividers add 8 px, and an empty list
        // adds none.
        params.height = height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }
}
