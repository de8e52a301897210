/*
 * Envelope holding a list of CommentBean; the list field has no default, so a reply without data
 * leaves it null rather than empty.
 */
package com.ixnevex.cloud.webtv.rongxian.entity.json;

import com.ixnevex.cloud.webtv.rongxian.entity.CommentBean;
import java.util.List;

/**
 * Server reply: code (200 on success), message and data.
 */
public class JsonComment {
    private int code;
    private String message;
    private List<CommentBean> data;

    public int getCode () {
        return code;
    }

    public String getMessage () {
        return message;
    }

    public List<CommentBean> getData () {
        return data;
    }
}
