package com.ixnevex.cloud.webtv.rongxian.news.smallvideo.videocomment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.entity.VideoCommentDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the comments of a small video or catch news: avatar, nick name, time and text.
 */
public class VideoCommentAdapter extends BaseAdapter {
    private Context mContext;
    private List<VideoCommentDetailBean.Comments> mList = new ArrayList<>();

    public VideoCommentAdapter(Context context) {
        mContext = context;
    }

    public void setmList(List<VideoCommentDetailBean.Comments> list) {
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
        VideoCommentDetailBean.Comments bean = mList.get(position);
        ((TextView) convertView.findViewById(R.id.nickName)).setText(bean.getNickName());
        ((TextView) convertView.findViewById(R.id.content)).setText(bean.getContent());
        ((TextView) convertView.findViewById(R.id.publish_date)).setText(bean.getTime());
        Glide.with(mContext).load(bean.getHeadIcon()).error(R.drawable.comment_head_default)
                .placeholder(R.drawable.comment_head_default).into((ImageView) convertView.findViewById(R.id.head_icon));
        return convertView;
    }
}
