/*
 * Base for grid adapters whose rows hold one TextView and one ImageView. Subclasses supply the
 * layout, the two view ids, and how to read a title and a cover URL from an item; bind fills each
 * row from these and loads the cover with Glide.
 */
package com.ixnevex.cloud.webtv.rongxian.program;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.RowAdapter;

/**
 * Grid adapter showing a title and a cover image per item.
 */
public abstract class TitleCoverAdapter<T> extends RowAdapter<T> {
    /**
     * Ids looked up inside each row. They must name a TextView and an ImageView respectively, or
     * the casts in bind fail.
     */
    private int titleId, coverId;

    public TitleCoverAdapter(Context context, int layoutId, int titleId, int coverId) {
        super(context, layoutId);
        this.titleId = titleId;
        this.coverId = coverId;
    }

    protected abstract String getTitle(T item);

    protected abstract String getCover(T item);

    @Override
    protected void bind(View view, T item) {
        ((TextView) view.findViewById(titleId)).setText(getTitle(item));
        Glide.with(context).load(getCover(item)).error(R.drawable.adv_normal_no_image)
                .placeholder(R.drawable.adv_normal_no_image).into((ImageView) view.findViewById(coverId));
    }
}
