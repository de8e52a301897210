/*
 * Envelope carrying one RegisterBean as data; code and data are separate fields, so check code
 * first before trusting data.
 */
package com.ixnevex.cloud.webtv.rongxian.entity.json;

import com.ixnevex.cloud.webtv.rongxian.entity.RegisterBean;

/**
 * Server reply: code (200 on success), message and data.
 */
public class JsonRegister {
    private int code;
    private String message;
    private RegisterBean data;

    public int getCode () {
        return code;
    }

    public String getMessage () {
        return message;
    }

    public RegisterBean getData () {
        return data;
    }
}
