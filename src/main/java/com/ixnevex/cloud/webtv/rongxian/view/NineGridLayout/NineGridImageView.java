/*
 * setImagesData asks the adapter for one ImageView per item, up to mMaxSize, and routes each tap
 * to the adapter's onItemImageClick with that item's index. onMeasure chooses the column count
 * from the child count and the style, makes every cell a square, and stores mColumns and mCell.
 * onLayout reads those stored values, so it relies on a measure pass having run first.
 */
package com.ixnevex.cloud.webtv.rongxian.view.NineGridLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Square image cells in rows of three. Style 0 (grid) puts four images two by two; style 1 (fill)
 * lets one or two images share the whole width.
 */
public class NineGridImageView<T> extends ViewGroup {

    private int mGap;
    private int mShowStyle;
    /**
     * Caps only the next setImagesData call; setMaxSize neither rebuilds the current cells nor
     * requests a layout.
     */
    protected int mMaxSize = 9;
    private int mColumns = 1;
    private int mCell;
    private NineGridImageViewAdapter<T> mAdapter;
    private ItemImageClickListener<T> mClickListener;

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default gap is 4 dp converted to pixels, e.g. 12 px at density 3.
        mGap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setGap(int gap) {
        mGap = gap;
        requestLayout();
    }

    public void setShowStyle(int style) {
        mShowStyle = style;
        requestLayout();
    }

    public void setMaxSize(int maxSize) {
        mMaxSize = maxSize;
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        mAdapter = adapter;
        // The adapter must be set before setImagesData; without it setImagesData clears the grid
        // and returns. The listener field is read when a cell is tapped, so a later setAdapter
        // also changes what taps on existing cells do.
        mClickListener = adapter::onItemImageClick;
    }

    public void setImagesData(final List<T> list) {
        // Old cells are removed first, so a null list or a missing adapter leaves the grid empty
        // rather than stale.
        removeAllViews();
        if (list == null || mAdapter == null) {
            return;
        }
        for (int i = 0; i < Math.min(list.size(), mMaxSize); i++) {
            final ImageView imageView = mAdapter.generateImageView(getContext());
            final int index = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickListener.onItemImageClick(getContext(), imageView, index, list);
                }
            });
            mAdapter.onDisplayImage(getContext(), imageView, list.get(i));
            addView(imageView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        // In fill style, 2 children give 2 columns, 5 give 3, and 0 give 1, which avoids a
        // division by zero below. In grid style, exactly 4 children give 2 columns and any other
        // count gives 3.
        mColumns = mShowStyle == 1 ? Math.max(1, Math.min(count, 3)) : (count == 4 ? 2 : 3);
        // Example: a width of 300, no padding, a gap of 12 and 3 columns give (300 - 24) / 3 = 92.
        // Integer division can leave a few pixels unused on the right.
        mCell = (width - getPaddingLeft() - getPaddingRight() - mGap * (mColumns - 1)) / mColumns;
        // Ceiling division: 5 children in 3 columns make 2 rows.
        int rows = (count + mColumns - 1) / mColumns;
        int cellSpec = MeasureSpec.makeMeasureSpec(mCell, MeasureSpec.EXACTLY);
        measureChildren(cellSpec, cellSpec);
        // With no children the height is 0. Otherwise it is rows times cell plus the gaps between
        // rows plus the vertical padding. The width is always the spec's size, whatever its mode.
        setMeasuredDimension(width, rows == 0 ? 0 : rows * mCell + (rows - 1) * mGap + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            // The column is i % mColumns and the row is i / mColumns, e.g. child 4 with 3 columns
            // sits at column 1, row 1.
            int left = getPaddingLeft() + (i % mColumns) * (mCell + mGap);
            int top = getPaddingTop() + (i / mColumns) * (mCell + mGap);
            getChildAt(i).layout(left, top, left + mCell, top + mCell);
        }
    }
}
