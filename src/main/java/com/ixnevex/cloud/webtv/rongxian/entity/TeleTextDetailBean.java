/*
 * Read-only holder for one teletext room's detail: id, title, chat room id, cover picture, digest,
 * hits and love counts, and an advert picture with its link. It has no constructor or setters, so
 * values arrive by reflection when it is deserialised, and the counts stay strings rather than
 * numbers.
 */
package com.ixnevex.cloud.webtv.rongxian.entity;

import java.io.Serializable;

/**
 * Teletext live room detail.
 */
public class TeleTextDetailBean implements Serializable{
    private String id;
    private String title;
    private String chatroomId;
    private String coverPic;
    private String digest;
    private String hits;
    private String love;
    private String advPic;
    private String advUrl;

    public String getId () {
        return id;
    }

    public String getTitle () {
        return title;
    }

    public String getChatroomId () {
        return chatroomId;
    }

    public String getCoverPic () {
        return coverPic;
    }

    public String getDigest () {
        return digest;
    }

    public String getHits () {
        return hits;
    }

    public String getLove () {
        return love;
    }

    public String getAdvPic () {
        return advPic;
    }

    public String getAdvUrl () {
        return advUrl;
    }
}
