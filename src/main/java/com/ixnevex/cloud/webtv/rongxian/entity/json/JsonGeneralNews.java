/*
 * Envelope carrying one GeneralInfoBean as data; nothing here ties data to code, so a caller
 * checks both before using the payload.
 */
package com.ixnevex.cloud.webtv.rongxian.entity.json;

import com.ixnevex.cloud.webtv.rongxian.entity.GeneralInfoBean;

/**
 * Server reply: code (200 on success), message and data.
 */
public class JsonGeneralNews {
    private int code;
    private String message;
    private GeneralInfoBean data;

    public int getCode () {
        return code;
    }

    public String getMessage () {
        return message;
    }

    public GeneralInfoBean getData () {
        return data;
    }
}
