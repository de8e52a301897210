/*
 * Read-only comment record. CommentAdapter.bind takes its commenter, content, add time and logo
 * and passes them to showComment; the comment id is not displayed.
 */
package com.ixnevex.cloud.webtv.rongxian.entity;

import java.io.Serializable;

/**
 * One comment of the user.
 */
public class CommentBean implements Serializable{
    private String commentid;
    private String commentuser;
    private String content;
    /**
     * The add time is text and is shown exactly as received, with no date parsing.
     */
    private String addtime;
    private String logo;

    public String getCommentid () {
        return commentid;
    }

    public String getCommentuser () {
        return commentuser;
    }

    public String getContent () {
        return content;
    }

    public String getAddtime () {
        return addtime;
    }

    public String getLogo () {
        return logo;
    }
}
