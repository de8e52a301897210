package com.ixnevex.cloud.webtv.rongxian.ebusiness.column;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.entity.NewsBean;
import com.ixnevex.cloud.webtv.rongxian.utils.DateUtils;

import java.util.List;

/**
 * Rows of an e-business column: cover, title and date.
 */
public class ColumnAdapter extends BaseAdapter {
    private Context context;
    private List<NewsBean> list;

    public ColumnAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<NewsBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_column, parent, false);
        }
        NewsBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.item_column_title)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.item_column_date)).setText(DateUtils.mTranslateDate(bean.getPublishDate()));
        Glide.with(context).load(bean.getLogo()).error(R.drawable.adv_normal_no_image).into((ImageView) convertView.findViewById(R.id.item_column_cover));
        return convertView;
    }
}
