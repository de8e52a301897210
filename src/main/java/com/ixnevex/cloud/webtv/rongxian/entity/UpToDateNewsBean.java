/*
 * Carries one news item: a logo, title, summary, counts as strings, a publish date, a type, ids, a
 * room id, a live type, a redirect target, two int style flags and an optional list of images. Its
 * image list uses the Images type nested in NewsBean rather than a class of its own, so it shares
 * that element type with NewsBean. Fields are public, and the accessors only store and return
 * them. TownDetailBottomBean and TownMixBean hold instances of it.
 */
package com.ixnevex.cloud.webtv.rongxian.entity;

import java.io.Serializable;
import java.util.List;

public class UpToDateNewsBean implements Serializable{
    public String Logo;
    public String Title;

    /**
     * Null until set.
     */
    public List<NewsBean.Images> imagess;
    public String HitCount;
    public String GoodViewCount;
    /**
     * A String here, while LifeTopBean and SpecialBean.TopicNews keep counts as an int, so code
     * copying between them must convert, e.g. Integer.parseInt("12").
     */
    public String counts;
    /**
     * Kept as text; no date parsing happens here.
     */
    public String PublishDate;
    public String Type;

    /**
     * Both flags start at 0 and accept any int through their setters; nothing limits them to the
     * commented values.
     */
    public int commonStyle = 0;//0:普通新闻   1:多图新闻
    public int videoStyle = 0;//0:普通新闻   1:视频新闻

    public String CatalogID;
    public String ID;
    /**
     * Stored and returned as given, with no format check.
     */
    public String RoomId;
    public String Summary;
    public String livetype;
    public String RedirectURL;

    public List<NewsBean.Images> getImagess () {
        return imagess;
    }

    public void setImagess (List<NewsBean.Images> imagess) {
        this.imagess = imagess;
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

    public String getSummary () {
        return Summary;
    }

    public void setSummary (String summary) {
        Summary = summary;
    }


    public String getRoomId () {
        return RoomId;
    }

    public void setRoomId (String roomId) {
        RoomId = roomId;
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

    public String getType () {
        return Type;
    }

    public void setType (String type) {
        Type = type;
    }

    public String getLivetype () {
        return livetype;
    }

    public void setLivetype (String livetype) {
        this.livetype = livetype;
    }

    public String getID () {
        return ID;
    }

    public void setID (String ID) {
        this.ID = ID;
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

    public String getHitCount () {
        return HitCount;
    }

    public void setHitCount (String hitCount) {
        HitCount = hitCount;
    }

    public String getCounts () {
        return counts;
    }

    public void setCounts (String counts) {
        this.counts = counts;
    }

    public String getGoodViewCount () {
        return GoodViewCount;
    }

    public void setGoodViewCount (String goodViewCount) {
        GoodViewCount = goodViewCount;
    }

    public String getRedirectURL () {
        return RedirectURL;
    }

    public void setRedirectURL (String redirectURL) {
        RedirectURL = redirectURL;
    }
}
