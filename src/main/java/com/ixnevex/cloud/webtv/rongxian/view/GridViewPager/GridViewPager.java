/*
 * Splits the items of a GridViewPagerDataAdapter into pages of rowInOnePage x columnInOnePage,
 * builds one GridView per page and shows them through a PagerAdapter that keeps all pages in
 * memory. Item taps are reported with the page index, so the handler can map a position back to
 * the full list. The pager measures itself as tall as its tallest page. When given a nest parent,
 * it stops that parent from taking touches during a gesture.
 */
package com.ixnevex.cloud.webtv.rongxian.view.GridViewPager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager of grid pages, each holding rowInOnePage x columnInOnePage items.
 */
public class GridViewPager extends ViewPager {
    /**
     * The outer scrolling view that must not take over swipes on this pager; null turns that
     * behaviour off.
     */
    private ViewGroup nestParent;
    private final List<GridView> pages = new ArrayList<>();

    public GridViewPager(Context context) {
        super(context);
    }

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNestParent(ViewGroup nestParent) {
        this.nestParent = nestParent;
    }

    public int getPageCount() {
        return pages.size();
    }

    public void setGridViewPagerDataAdapter(final GridViewPagerDataAdapter adapter) {
        // Pages are rebuilt from scratch each time new data is set.
        pages.clear();
        // This is one page's capacity: 2 rows by 4 columns gives 8, so 19 items make pages of 8, 8
        // and 3.
        int size = adapter.rowInOnePage * adapter.columnInOnePage;
        for (int start = 0; start < adapter.list.size(); start += size) {
            // Each start is a multiple of size, so the division is exact: start 16 with size 8 is
            // page 2.
            final int pageIndex = start / size;
            GridView gridView = new GridView(getContext());
            gridView.setNumColumns(adapter.columnInOnePage);
            // The end index is clamped so that the last page can be short.
            gridView.setAdapter(adapter.getGridViewAdapter(adapter.list.subList(start, Math.min(start + size, adapter.list.size())), pageIndex));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position counts within the page; the index in the full list is pageIndex *
                    // size + position.
                    adapter.onItemClick(parent, view, position, id, pageIndex);
                }
            });
            pages.add(gridView);
        }
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // All pages are created up front, so the pager only attaches and detaches them.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (nestParent != null) {
            int action = ev.getAction();
            // Blocks the parent from intercepting for the whole gesture and releases it on up or
            // cancel.
            nestParent.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (View child : pages) {
            // Each page is measured with a large AT_MOST height, so the GridView reports its full
            // content height instead of filling the available space.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // With no pages, the original height spec is kept; otherwise the pager is fixed to the
        // tallest page.
        super.onMeasure(widthMeasureSpec, height == 0 ? heightMeasureSpec : MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
