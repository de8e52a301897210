/*
 * Read-only photo news detail with title, summary, logo, publish date, source name, hit count and
 * collect flag as strings, plus a list of Content pictures.
 */
package com.ixnevex.cloud.webtv.rongxian.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Photo news detail: its pictures with captions.
 */
public class PhotoNewsBean implements Serializable{
    private String Title;
    private String Summary;
    private String Logo;
    private String PublishDate;
    private String ReferName;
    private String HitCount;
    private String iscollect;
    /**
     * The list keeps pictures in the order they arrive and stays null when absent, so check it
     * before iterating.
     */
    private List<Content> content;

    public String getTitle () {
        return Title;
    }

    public String getSummary () {
        return Summary;
    }

    public String getLogo () {
        return Logo;
    }

    public String getPublishDate () {
        return PublishDate;
    }

    public String getReferName () {
        return ReferName;
    }

    public String getHitCount () {
        return HitCount;
    }

    public String getIscollect () {
        return iscollect;
    }

    public List<Content> getContent () {
        return content;
    }

    /**
     * Each picture is a file path with its caption text. The class is non-static, so each instance
     * refers to its enclosing PhotoNewsBean.
     */
    public class Content implements Serializable{
        private String filepath;
        private String info;

        public String getFilepath () {
            return filepath;
        }

        public String getInfo () {
            return info;
        }
    }
}
