/*
 * Wraps one video or scoop news item with its comment list and a count. NewsDetail carries the
 * item's id, title, media url, cover, duration and content. Comments carries one comment's news
 * id, time, author names, status, type, text and head icon. Comments is a static nested class with
 * a full constructor, so it can stand alone, as JsonNewComment's list of it shows. NewsDetail is
 * an inner class tied to an enclosing instance.
 */
package com.ixnevex.cloud.webtv.rongxian.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A video or scoop news with its comments.
 */
public class VideoCommentDetailBean implements Serializable{
    /**
     * Read separately from the comments list; nothing here ties this number to comments.size().
     */
    private int count;
    private NewsDetail newsDetail;
    private List<Comments> comments;

    public int getCount () {
        return count;
    }

    public NewsDetail getNewsDetail () {
        return newsDetail;
    }

    public List<Comments> getComments () {
        return comments;
    }

    public class NewsDetail implements Serializable{
        private String id;
        private String title;
        private String url;
        private String cover;
        private String duration;
        private String content;

        public String getId () {
            return id;
        }

        public String getTitle () {
            return title;
        }

        public String getUrl () {
            return url;
        }

        public String getCover () {
            return cover;
        }

        public String getDuration () {
            return duration;
        }

        public String getContent () {
            return content;
        }
    }

    public static class Comments implements Serializable{
        private int newsId;
        private String time;
        private String nickName;
        private int status;
        private String userName;
        private String content;
        private int type;
        private String headIcon;

        /**
         * Builds a comment with every field given. Only time, nickName, content and headIcon have
         * getters, so newsId, status, userName and type cannot be read back through this class.
         */
        public Comments (int newsId,String time,String nickName,int status,String userName,String content,int type,String headIcon) {
            this.newsId = newsId;
            this.time = time;
            this.nickName = nickName;
            this.status = status;
            this.userName = userName;
            this.content = content;
            this.type = type;
            this.headIcon = headIcon;
        }

        public String getTime () {
            return time;
        }

        public String getNickName () {
            return nickName;
        }

        public String getContent () {
            return content;
        }

        public String getHeadIcon () {
            return headIcon;
        }
    }
}
