/*
 * Records, for one list position, which common style and video style apply; the values are fixed
 * at construction and can be changed through the setters.
 */
package com.ixnevex.cloud.webtv.rongxian.entity;

import java.io.Serializable;

public class NewsStyleBean implements Serializable{
    /**
     * position : 3
     * commonStyle : 0
     * videoStyle : 1
     */

    private int position;
    private int commonStyle;
    private int videoStyle;

    /**
     * The only constructor, so every instance needs all three values; for the sample in the field
     * comment, new NewsStyleBean(3, 0, 1).
     */
    public NewsStyleBean (int position,int commonStyle,int videoStyle) {
        this.position = position;
        this.commonStyle = commonStyle;
        this.videoStyle = videoStyle;
    }

    public int getPosition () {
        return position;
    }

    public void setPosition (int position) {
        this.position = position;
    }

    public int getCommonStyle () {
        return commonStyle;
    }

    public void setCommonStyle (int commonStyle) {
        this.commonStyle = commonStyle;
    }

    public int getVideoStyle () {
        return videoStyle;
    }

    public void setVideoStyle (int videoStyle) {
        this.videoStyle = videoStyle;
    }

    /**
     * Gives a one-line text form, e.g. NewsStyleBean{position=3, commonStyle=0, videoStyle=1}.
     */
    @Override
    public String toString () {
        return "NewsStyleBean{" +
                "position=" + position +
                ", commonStyle=" + commonStyle +
                ", videoStyle=" + videoStyle +
                '}';
    }
}
