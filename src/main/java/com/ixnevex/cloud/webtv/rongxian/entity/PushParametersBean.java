/*
 * Holds four private strings, an item id, a type, a section id and a live type, reachable only
 * through getters and setters that store and return them unchanged; each is null until set.
 */
package com.ixnevex.cloud.webtv.rongxian.entity;

import java.io.Serializable;

/**
 * 推送附加参数
 */
public class PushParametersBean implements Serializable{
    private String newID;
    private String Type;
    private String sectionID;
    private String liveType;

    public String getNewID () {
        return newID;
    }

    public void setNewID (String newID) {
        this.newID = newID;
    }

    public String getType () {
        return Type;
    }

    public void setType (String type) {
        Type = type;
    }

    public String getSectionID () {
        return sectionID;
    }

    public void setSectionID (String sectionID) {
        this.sectionID = sectionID;
    }

    public String getLiveType () {
        return liveType;
    }

    public void setLiveType (String liveType) {
        this.liveType = liveType;
    }
}
