/*
 * Envelope carrying one LoginCodeFirstBean as data; code and data are independent fields, so test
 * code before relying on the payload.
 */
package com.ixnevex.cloud.webtv.rongxian.entity.json;

import com.ixnevex.cloud.webtv.rongxian.entity.LoginCodeFirstBean;

/**
 * Server reply: code (200 on success), message and data.
 */
public class JsonLoginFirst {
    private int code;
    private String message;
    private LoginCodeFirstBean data;

    public int getCode () {
        return code;
    }

    public String getMessage () {
        return message;
    }

    public LoginCodeFirstBean getData () {
        return data;
    }
}
