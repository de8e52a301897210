/*
 * Feeds a list of items to a list widget, one row layout per item. getView inflates a row only
 * when no recycled view is offered, then always hands the row and its item to the subclass's bind.
 * setList swaps only the reference, so the widget shows new data once the adapter is notified.
 */
package com.ixnevex.cloud.webtv.rongxian.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter inflating one row layout per item; subclasses fill a row from its item.
 */
public abstract class RowAdapter<T> extends BaseAdapter {
    protected Context context;
    private int layoutId;
    private List<T> list;

    public RowAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    protected abstract void bind(View row, T item);

    public void setList(List<T> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before setList is called.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        // Rows are reused, so bind has to set every view it touches, or values from an earlier
        // item stay visible.
        bind(convertView, list.get(position));
        return convertView;
    }
}
