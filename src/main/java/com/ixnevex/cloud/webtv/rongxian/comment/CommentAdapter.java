package com.ixnevex.cloud.webtv.rongxian.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.entity.CommentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the news comment list: avatar, commenter, date and text.
 */
public class CommentAdapter extends BaseAdapter {
    private Context mContext;
    private List<CommentBean> mList = new ArrayList<>();

    public CommentAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<CommentBean> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_comment, parent, false);
        }
        CommentBean bean = mList.get(position);
        ((TextView) convertView.findViewById(R.id.nickName)).setText(bean.getCommentuser());
        ((TextView) convertView.findViewById(R.id.content)).setText(bean.getContent());
        ((TextView) convertView.findViewById(R.id.publish_date)).setText(bean.getAddtime());
        Glide.with(mContext).load(bean.getLogo()).error(R.drawable.comment_head_default)
                .placeholder(R.drawable.comment_head_default).into((ImageView) convertView.findViewById(R.id.head_icon));
        return convertView;
    }
}
