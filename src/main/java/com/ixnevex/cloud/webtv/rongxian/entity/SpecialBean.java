/*
 * Holds a special topic: a section string and a list of TopicNews items, each of which may hold
 * its own list of image URLs. The nesting runs three levels deep through non-static inner classes.
 * An Imagess needs an enclosing TopicNews, which needs an enclosing SpecialBean, so building one
 * from outside takes special.new TopicNews() and then topic.new Imagess(). Fields are public, and
 * the accessors read and write them with no checks.
 */
package com.ixnevex.cloud.webtv.rongxian.entity;

import java.io.Serializable;
import java.util.List;

public class SpecialBean implements Serializable{
    public String section;

    /**
     * Null until set; no element order or uniqueness is enforced.
     */
    public List<TopicNews> topicNews;

    public String getSection () {
        return section;
    }

    public void setSection (String section) {
        this.section = section;
    }

    public List<TopicNews> getTopicNews () {
        return topicNews;
    }

    public void setTopicNews (List<TopicNews> topicNews) {
        this.topicNews = topicNews;
    }

    /**
     * Carries one news item: text, an image, ids, counts, a type, a live type and two style flags.
     * Non-static, so each instance also keeps a reference to its SpecialBean.
     */
    public class TopicNews implements Serializable{
        public String Logo;
        public String Title;
        public String Summary;
        public String RedirectURL;
        public String ID;
        public String CatalogID;

        public List<Imagess> imagess;
        /**
         * Kept as text, while counts below is an int, so HitCount needs parsing before numeric use
         * and counts does not.
         */
        public String HitCount;
        public String GoodViewCount;
        /**
         * Reads 0 until set.
         */
        public int counts;
        /**
         * Stored as a plain string; no date parsing or format check happens here.
         */
        public String PublishDate;
        public String Type;
        public String livetype;
        /**
         * Both style flags start at 0 and are not limited to the listed values, so any int can be
         * stored.
         */
        public int commonStyle = 0;//0:普通新闻   1:多图新闻
        public int videoStyle = 0;//0:普通新闻   1:视频新闻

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

        public List<Imagess> getImagess () {
            return imagess;
        }

        public void setImagess (List<Imagess> imagess) {
            this.imagess = imagess;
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

        public String getGoodViewCount () {
            return GoodViewCount;
        }

        public void setGoodViewCount (String goodViewCount) {
            GoodViewCount = goodViewCount;
        }

        public String getLivetype () {
            return livetype;
        }

        public void setLivetype (String livetype) {
            this.livetype = livetype;
        }

        public String getTitle () {
            return Title;
        }

        public void setTitle (String title) {
            Title = title;
        }

        public String getSummary () {
            return Summary;
        }

        public void setSummary (String summary) {
            Summary = summary;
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

        public int getCounts () {
            return counts;
        }

        public void setCounts (int counts) {
            this.counts = counts;
        }

        /**
         * Holds one image URL; non-static, so it needs an existing TopicNews to be created.
         */
        public class Imagess implements Serializable{
            public String imageUrlString;

            public String getImageUrlString () {
                return imageUrlString;
            }

            public void setImageUrlString (String imageUrlString) {
                this.imageUrlString = imageUrlString;
            }
        }
    }
}
