/*
 * Read-only campaign record with a numeric id, plus type, name, poster address, status, end times
 * and join count, all held as strings.
 */
package com.ixnevex.cloud.webtv.rongxian.entity;

import java.io.Serializable;

/**
 * One campaign in the campaign lists.
 */
public class CampaignBean implements Serializable{
    private int ID;
    private String type;
    private String name;
    private String posterUrl;
    private String status;
    private String endTime;
    private String signUpEndTime;
    /**
     * The join count is a String, so parse it before doing any arithmetic or comparison.
     */
    private String joinNumber;

    public int getID () {
        return ID;
    }

    public String getType () {
        return type;
    }

    public String getName () {
        return name;
    }

    public String getPosterUrl () {
        return posterUrl;
    }

    public String getStatus () {
        return status;
    }

    public String getEndTime () {
        return endTime;
    }

    public String getSignUpEndTime () {
        return signUpEndTime;
    }

    public String getJoinNumber () {
        return joinNumber;
    }
}
