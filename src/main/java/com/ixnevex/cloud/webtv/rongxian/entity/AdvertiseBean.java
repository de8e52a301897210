/*
 * Read-only advert record with id, image address, style, title, type and target address. It has no
 * setters, so values can only be filled reflectively.
 */
package com.ixnevex.cloud.webtv.rongxian.entity;

import java.io.Serializable;

/**
 * One advert: style is "0", "1" or "2".
 */
public class AdvertiseBean implements Serializable{
    private int id;
    private String imageUrl;
    /**
     * The style is a String, so callers compare style codes as text, not as numbers.
     */
    private String style;
    private String title;
    private String type;
    private String url;

    public int getId () {
        return id;
    }

    public String getImageUrl () {
        return imageUrl;
    }

    public String getStyle () {
        return style;
    }

    public String getTitle () {
        return title;
    }

    public String getType () {
        return type;
    }

    public String getUrl () {
        return url;
    }
}
