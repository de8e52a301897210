/*
 * Carries one collected news item: title, date, counts as strings, identifiers, a redirect target,
 * a collection identifier, two int style flags and an optional list of image URLs. The getters and
 * setters only read and write the public fields, with no checks or conversion. The Images inner
 * class is non-static, so each image entry needs an enclosing NewsCollectionBean to be created and
 * keeps a reference to it.
 */
package com.ixnevex.cloud.webtv.rongxian.entity;

import java.io.Serializable;
import java.util.List;

public class NewsCollectionBean implements Serializable{
    public String Title;
    public String PublishDate;
    public String HitCount;
    public String GoodViewCount;
    public String ID;
    public String Logo;
    public String Type;
    public String CatalogID;
    /**
     * A separate identifier alongside ID, stored and returned unchanged.
     */
    public String zccollectID;
    public String RedirectURL;
    /**
     * A String here, so numeric use needs parsing by the caller.
     */
    public String counts;
    /**
     * Starts at 0 and stays there unless setCommonStyle or direct assignment changes it; nothing
     * limits it to the two listed values.
     */
    public int commonStyle = 0;//0:普通新闻   1:多图新闻
    public int videoStyle = 0;//0:普通新闻   1:视频新闻
    /**
     * Null until set; holds one Images entry per URL.
     */
    public List<Images> imagess;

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

    public String getCatalogID () {
        return CatalogID;
    }

    public void setCatalogID (String catalogID) {
        CatalogID = catalogID;
    }

    public String getHitCount () {
        return HitCount;
    }

    public void setHitCount (String hitCount) {
        HitCount = hitCount;
    }

    public String getLogo () {
        return Logo;
    }

    public void setLogo (String logo) {
        Logo = logo;
    }

    public String getType () {
        return Type;
    }

    public void setType (String type) {
        Type = type;
    }

    public String getID () {
        return ID;
    }

    public void setID (String ID) {
        this.ID = ID;
    }

    public String getGoodViewCount () {
        return GoodViewCount;
    }

    public void setGoodViewCount (String goodViewCount) {
        GoodViewCount = goodViewCount;
    }

    public String getCounts () {
        return counts;
    }

    public void setCounts (String counts) {
        this.counts = counts;
    }

    public String getTitle () {
        return Title;
    }

    public void setTitle (String title) {
        Title = title;
    }

    public String getPublishDate () {
        return PublishDate;
    }

    public void setPublishDate (String publishDate) {
        PublishDate = publishDate;
    }

    public String getZccollectID () {
        return zccollectID;
    }

    public void setZccollectID (String zccollectID) {
        this.zccollectID = zccollectID;
    }

    public String getRedirectURL () {
        return RedirectURL;
    }

    public void setRedirectURL (String redirectURL) {
        RedirectURL = redirectURL;
    }

    public List<Images> getImagess () {
        return imagess;
    }

    public void setImagess (List<Images> imagess) {
        this.imagess = imagess;
    }

    /**
     * Non-static, so outside code creates it from an existing bean, e.g. bean.new Images().
     */
    public class Images implements Serializable{
        public String imageUrlString;

        public String getImageUrlString () {
            return imageUrlString;
        }

        public void setImageUrlString (String imageUrlString) {
            this.imageUrlString = imageUrlString;
        }
    }
}
