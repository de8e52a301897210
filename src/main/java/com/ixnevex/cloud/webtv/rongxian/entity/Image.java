/*
 * Immutable image url with a width and height, all fixed in the constructor; only the url has a
 * getter.
 */
package com.ixnevex.cloud.webtv.rongxian.entity;

import java.io.Serializable;

/**
 * An image url with its size.
 */
public class Image implements Serializable{
    private String url;
    private int width;
    private int height;

    public Image (String url,int width,int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl () {
        return url;
    }
}
