package com.ixnevex.cloud.webtv.rongxian.program;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.rongxian.R;

import java.util.List;

/**
 * Grid adapter showing a title and a cover image per item.
 */
public abstract class TitleCoverAdapter<T> extends BaseAdapter {
    private Context context;
    private List<T> list;
    private int layoutId, titleId, coverId;

    public TitleCoverAdapter(Context context, int layoutId, int titleId, int coverId) {
        this.context = context;
        this.layoutId = layoutId;
        this.titleId = titleId;
        this.coverId = coverId;
    }

    protected abstract String getTitle(T item);

    protected abstract String getCover(T item);

    public void setList(List<T> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
        }
        ((TextView) view.findViewById(titleId)).setText(getTitle(list.get(i)));
        Glide.with(context).load(getCover(list.get(i))).error(R.drawable.adv_normal_no_image)
                .placeholder(R.drawable.adv_normal_no_image).into((ImageView) view.findViewById(coverId));
        return view;
    }
}
