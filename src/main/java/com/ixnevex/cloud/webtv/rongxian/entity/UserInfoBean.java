/*
 * Holds the logged-in user's profile as seven strings, set all at once through the constructor and
 * read back through getters. HomeActivity rebuilds it from the cached login JSON at startup and
 * copies it into MyConfig. There it falls back to the username when nickName is null or empty, and
 * to "C" when sex is.
 */
package com.ixnevex.cloud.webtv.rongxian.entity;

import java.io.Serializable;

/**
 * Profile of the logged-in user, also cached as json.
 */
public class UserInfoBean implements Serializable{
    private String nickName;
    private String sex;
    private String telphone;
    private String siteId;
    private String logo;
    private String email;
    private String username;

    public UserInfoBean (String nickName,String sex,String telphone,String siteId,String logo,String email,String username) {
        this.nickName = nickName;
        this.sex = sex;
        this.telphone = telphone;
        this.siteId = siteId;
        this.logo = logo;
        this.email = email;
        this.username = username;
    }

    public String getNickName () {
        return nickName;
    }

    public String getSex () {
        return sex;
    }

    public String getTelphone () {
        return telphone;
    }

    public String getSiteId () {
        return siteId;
    }

    public String getLogo () {
        return logo;
    }

    public String getEmail () {
        return email;
    }

    public String getUsername () {
        return username;
    }
}
