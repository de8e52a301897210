/*
 * Adapts a list of video comments to item_comment rows, drawing each row through the shared
 * CommentAdapter.showComment.
 */
package com.ixnevex.cloud.webtv.rongxian.news.smallvideo.videocomment;

import android.content.Context;
import android.view.View;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.RowAdapter;
import com.ixnevex.cloud.webtv.rongxian.comment.CommentAdapter;
import com.ixnevex.cloud.webtv.rongxian.entity.VideoCommentDetailBean;

import java.util.List;

/**
 * Rows of the comments of a small video or catch news: avatar, nick name, time and text.
 */
public class VideoCommentAdapter extends RowAdapter<VideoCommentDetailBean.Comments> {

    public VideoCommentAdapter(Context context) {
        super(context, R.layout.item_comment);
    }

    /**
     * Delegates to RowAdapter.setList; the per-row work happens in bind.
     */
    public void setmList(List<VideoCommentDetailBean.Comments> list) {
        setList(list);
    }

    @Override
    protected void bind(View row, VideoCommentDetailBean.Comments bean) {
        // Arguments follow the order showComment expects: context, row, nick name, content, time,
        // then avatar URL.
        CommentAdapter.showComment(context, row, bean.getNickName(), bean.getContent(), bean.getTime(), bean.getHeadIcon());
    }
}
