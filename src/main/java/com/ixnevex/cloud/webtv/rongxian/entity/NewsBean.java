/*
 * Read-only news list item with string fields from ID through Link, an image list of the inner
 * Images type, and two style ints. The style ints start at 0 and are the only values that can
 * change after creation.
 */
package com.ixnevex.cloud.webtv.rongxian.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One news list item; same keys as UpToDateNewsBean plus Source and Link.
 */
public class NewsBean implements Serializable{
    private String ID;
    private String Title;
    private String Type;
    private String Logo;
    /**
     * The publish date is raw text; ColumnAdapter formats it with DateUtils.mTranslateDate before
     * showing it.
     */
    private String PublishDate;
    private String HitCount;
    private String CatalogID;
    private String RedirectURL;
    private String RoomId;
    private String Source;
    private String Link;
    /**
     * Both style fields default to 0 and have setters, so callers can assign them after parsing; a
     * source that leaves them out keeps the 0.
     */
    private int commonStyle = 0;
    private int videoStyle = 0;
    /**
     * The field is spelled imagess while its element type is Images, so a name-matching parser
     * needs the key imagess.
     */
    private List<Images> imagess;

    public String getID () {
        return ID;
    }

    public String getTitle () {
        return Title;
    }

    public String getType () {
        return Type;
    }

    public String getLogo () {
        return Logo;
    }

    public String getPublishDate () {
        return PublishDate;
    }

    public String getHitCount () {
        return HitCount;
    }

    public String getCatalogID () {
        return CatalogID;
    }

    public String getRedirectURL () {
        return RedirectURL;
    }

    public String getRoomId () {
        return RoomId;
    }

    public String getSource () {
        return Source;
    }

    public String getLink () {
        return Link;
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

    public List<Images> getImagess () {
        return imagess;
    }

    /**
     * The class is non-static, so each image refers to its enclosing NewsBean.
     */
    public class Images implements Serializable{
        private String imageUrlString;

        public String getImageUrlString () {
            return imageUrlString;
        }
    }
}
