/*
 * Holds one list item as plain fields: display text, counts kept as strings, identifiers and a
 * redirect target, plus a live type and a numeric count. Every field except livetype is public, so
 * callers can read it directly or through its getter, and both return the same value. It
 * implements Serializable, so an instance can go through Java object serialization, since all its
 * fields are Strings or ints.
 */
package com.ixnevex.cloud.webtv.rongxian.entity;

import java.io.Serializable;

public class LifeTopBean implements Serializable{
    public String Logo;
    public String Title;
    public String PublishDate;
    public String Type;
    public String HitCount;
    public String GoodViewCount;
    public String CatalogID;
    public String RedirectURL;
    public String ID;
    /**
     * Private unlike the other fields, so outside code reaches it only through getLivetype and
     * setLivetype.
     */
    private String livetype;
    /**
     * An int, unlike the string HitCount and GoodViewCount, so it reads 0 until set.
     */
    public int counts;

    public String getLivetype () {
        return livetype;
    }

    public void setLivetype (String livetype) {
        this.livetype = livetype;
    }

    public String getPublishDate () {
        return PublishDate;
    }

    public void setPublishDate (String publishDate) {
        PublishDate = publishDate;
    }

    public String getType () {
        return Type;
    }

    public void setType (String type) {
        Type = type;
    }

    public String getHitCount () {
        return HitCount;
    }

    public void setHitCount (String hitCount) {
        HitCount = hitCount;
    }

    public int getCounts () {
        return counts;
    }

    public void setCounts (int counts) {
        this.counts = counts;
    }

    public String getGoodViewCount () {
        return GoodViewCount;
    }

    public void setGoodViewCount (String goodViewCount) {
        GoodViewCount = goodViewCount;
    }

    public String getTitle () {
        return Title;
    }

    public void setTitle (String title) {
        Title = title;
    }

    public String getRedirectURL () {
        return RedirectURL;
    }

    public void setRedirectURL (String redirectURL) {
        RedirectURL = redirectURL;
    }

    public String getID () {
        return ID;
    }

    public void setID (String ID) {
        this.ID = ID;
    }

    public String getCatalogID () {
        return CatalogID;
    }

    public void setCatalogID (String catalogID) {
        CatalogID = catalogID;
    }

    public String getLogo () {
        return Logo;
    }

    public void setLogo (String logo) {
        Logo = logo;
    }
}
