/*
 * Immutable holder built in one constructor call from time, location, title and web content
 * strings. It has getters only, so the values never change afterwards.
 */
package com.ixnevex.cloud.webtv.rongxian.entity;

import java.io.Serializable;

/**
 * Time, place, title and html body of an offline campaign.
 */
public class OffLineDetailBean implements Serializable{
    private String time;
    private String location;
    private String title;
    private String webcontent;

    /**
     * Arguments are stored as given, with no null or empty checks.
     */
    public OffLineDetailBean (String time,String location,String title,String webcontent) {
        this.time = time;
        this.location = location;
        this.title = title;
        this.webcontent = webcontent;
    }

    public String getTime () {
        return time;
    }

    public String getLocation () {
        return location;
    }

    public String getTitle () {
        return title;
    }

    public String getWebcontent () {
        return webcontent;
    }
}
