/*
 * One post in a teletext live feed: its id, type code, author, text, publish time, audio duration,
 * a video URL with its cover, and a list of pictures. Every field is read-only and kept exactly as
 * received. Type, time and duration stay strings, so callers compare and parse them themselves.
 * Images wraps each picture in its own object that holds one url.
 */
package com.ixnevex.cloud.webtv.rongxian.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One teletext live post; type "0" is picture and text.
 */
public class TeleTextLiveBean implements Serializable{
    private int id;
    private String type;
    private String author;
    private String content;
    private String publishtime;
    private String audioDuration;
    private String videoUrl;
    private String videoCover;
    private List<Images> images;

    public int getId () {
        return id;
    }

    public String getType () {
        return type;
    }

    public String getAuthor () {
        return author;
    }

    public String getContent () {
        return content;
    }

    public String getPublishtime () {
        return publishtime;
    }

    public String getAudioDuration () {
        return audioDuration;
    }

    public String getVideoUrl () {
        return videoUrl;
    }

    public String getVideoCover () {
        return videoCover;
    }

    public List<Images> getImages () {
        return images;
    }

    public class Images implements Serializable{
        private String url;

        public String getUrl () {
            return url;
        }
    }
}
