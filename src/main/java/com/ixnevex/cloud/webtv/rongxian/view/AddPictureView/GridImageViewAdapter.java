package com.ixnevex.cloud.webtv.rongxian.view.AddPictureView;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * Supplies GridImageView's cells: how a picture shows, the add cell's action and a tap on a picture.
 */
public abstract class GridImageViewAdapter<T> {

    /**
     * Loads the picture t into its cell.
     */
    protected abstract void onDisplayImage(Context context, ImageView imageView, T t);

    /**
     * Called when the add cell is tapped.
     */
    protected abstract void onAddClick(Context context, List<T> list);

    protected int getShowStyle() {
        return 0;
    }

    /**
     * Does nothing unless overridden.
     */
    protected void onItemImageClick(Context context, int index, List<T> list) {
    }
}
