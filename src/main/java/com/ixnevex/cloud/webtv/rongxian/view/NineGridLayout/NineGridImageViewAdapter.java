package com.ixnevex.cloud.webtv.rongxian.view.NineGridLayout;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * Supplies NineGridImageView's cells: how an image shows and what a tap on it does.
 */
public abstract class NineGridImageViewAdapter<T> {

    protected abstract void onDisplayImage(Context context, ImageView imageView, T t);

    /**
     * Center-crop fills the square cell, cutting off whatever overflows. Override for another kind
     * of cell.
     */
    protected ImageView generateImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    /**
     * Does nothing unless overridden.
     */
    protected void onItemImageClick(Context context, ImageView imageView, int index, List<T> list) {
    }
}
