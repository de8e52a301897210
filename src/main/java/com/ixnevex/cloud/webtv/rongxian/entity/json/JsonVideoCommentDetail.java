/*
 * Envelope carrying one VideoCommentDetailBean, which bundles the news detail, its comment count
 * and the comments list; check code before reading it.
 */
package com.ixnevex.cloud.webtv.rongxian.entity.json;

import com.ixnevex.cloud.webtv.rongxian.entity.VideoCommentDetailBean;

/**
 * Server reply: code (200 on success), message and data.
 */
public class JsonVideoCommentDetail {
    private int code;
    private String message;
    private VideoCommentDetailBean data;

    public int getCode () {
        return code;
    }

    public String getMessage () {
        return message;
    }

    public VideoCommentDetailBean getData () {
        return data;
    }
}
