/*
 * Envelope whose data is a list of VideoCommentDetailBean.Comments, the static nested comment
 * type, which can exist without any enclosing VideoCommentDetailBean instance.
 */
package com.ixnevex.cloud.webtv.rongxian.entity.json;

import com.ixnevex.cloud.webtv.rongxian.entity.VideoCommentDetailBean;
import java.util.List;

/**
 * Server reply: code (200 on success), message and data.
 */
public class JsonNewComment {
    private int code;
    private String message;
    private List<VideoCommentDetailBean.Comments> data;

    public int getCode () {
        return code;
    }

    public String getMessage () {
        return message;
    }

    public List<VideoCommentDetailBean.Comments> getData () {
        return data;
    }
}
