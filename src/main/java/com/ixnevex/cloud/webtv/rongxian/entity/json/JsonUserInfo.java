/*
 * Envelope carrying one UserInfoBean profile as data; all seven of the profile's fields are
 * strings, so check code before trusting them.
 */
package com.ixnevex.cloud.webtv.rongxian.entity.json;

import com.ixnevex.cloud.webtv.rongxian.entity.UserInfoBean;

/**
 * Server reply: code (200 on success), message and data.
 */
public class JsonUserInfo {
    private int code;
    private String message;
    private UserInfoBean data;

    public int getCode () {
        return code;
    }

    public String getMessage () {
        return message;
    }

    public UserInfoBean getData () {
        return data;
    }
}
