/*
 * Immutable key for a photo news comment screen, made of news id, catalog id and title, all set in
 * the constructor.
 */
package com.ixnevex.cloud.webtv.rongxian.entity;

import java.io.Serializable;

/**
 * Which photo news a comment screen is for.
 */
public class PhotoCommentBean implements Serializable{
    private String newsId;
    private String catalogId;
    private String title;

    /**
     * No checks are made, so null or empty ids are stored as they are.
     */
    public PhotoCommentBean (String newsId,String catalogId,String title) {
        this.newsId = newsId;
        this.catalogId = catalogId;
        this.title = title;
    }

    public String getNewsId () {
        return newsId;
    }

    public String getCatalogId () {
        return catalogId;
    }

    public String getTitle () {
        return title;
    }
}
