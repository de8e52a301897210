/*
 * Binds comment rows. bind takes the commenter, text, add time and avatar from each CommentBean
 * and passes them to showComment. showComment is public and static, so any row view with the same
 * four view ids can reuse it.
 */
package com.ixnevex.cloud.webtv.rongxian.comment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.RowAdapter;
import com.ixnevex.cloud.webtv.rongxian.entity.CommentBean;

/**
 * Rows of the news comment list: avatar, commenter, date and text.
 */
public class CommentAdapter extends RowAdapter<CommentBean> {

    public CommentAdapter(Context context) {
        super(context, R.layout.item_comment);
    }

    @Override
    protected void bind(View row, CommentBean bean) {
        showComment(context, row, bean.getCommentuser(), bean.getContent(), bean.getAddtime(), bean.getLogo());
    }

    /**
     * Text values go to setText unchanged, so a null name, content or date shows as blank text
     * rather than throwing.
     */
    public static void showComment(Context context, View row, String name, String content, String date, String head) {
        ((TextView) row.findViewById(R.id.nickName)).setText(name);
        ((TextView) row.findViewById(R.id.content)).setText(content);
        ((TextView) row.findViewById(R.id.publish_date)).setText(date);
        // The default head image shows both while the avatar loads and when the load fails.
        Glide.with(context).load(head).error(R.drawable.comment_head_default)
                .placeholder(R.drawable.comment_head_default).into((ImageView) row.findViewById(R.id.head_icon));
    }
}
