/*
 * Fills a NineGridImageView with one center-cropped ImageView per item and, when asked, a trailing
 * add cell while the list is shorter than mMaxSize. Drawing each picture, the add action and taps
 * on pictures all go to the GridImageViewAdapter, which must be set before setImageData is called.
 */
package com.ixnevex.cloud.webtv.rongxian.view.AddPictureView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.view.NineGridLayout.NineGridImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picked pictures in a NineGridImageView grid, followed by an add cell while fewer than nine are picked.
 */
public class GridImageView<T> extends NineGridImageView<T> {

    private GridImageViewAdapter<T> mGridAdapter;

    public GridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(GridImageViewAdapter<T> adapter) {
        mGridAdapter = adapter;
        setShowStyle(adapter.getShowStyle());
        // Starts from an empty list, so only the add cell shows.
        setImageData(new ArrayList<T>(), true);
    }

    public void setImageData(final List<T> list, boolean showAdd) {
        // Each call rebuilds every cell from scratch, so the list passed in must be the full
        // content.
        removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            // Captured per cell so that each click reports its own position; the listeners also
            // keep a reference to list.
            final int index = i;
            ImageView imageView = addCell();
            mGridAdapter.onDisplayImage(getContext(), imageView, list.get(i));
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mGridAdapter.onItemImageClick(getContext(), index, list);
                }
            });
        }
        // If mMaxSize is 9, eight pictures get an add cell and nine do not.
        if (showAdd && list.size() < mMaxSize) {
            ImageView add = addCell();
            add.setImageResource(R.drawable.scoop_add_picture);
            add.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mGridAdapter.onAddClick(getContext(), list);
                }
            });
        }
    }

    private ImageView addCell() {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView);
        return imageView;
    }
}
