/*
 * Envelope whose data is a single CityBean rather than a list; nothing here links code and data,
 * so test both before use.
 */
package com.ixnevex.cloud.webtv.rongxian.entity.json;

import com.ixnevex.cloud.webtv.rongxian.entity.CityBean;

/**
 * Server reply: code (200 on success), message and data.
 */
public class JsonCity {
    private int code;
    private String message;
    private CityBean data;

    public int getCode () {
        return code;
    }

    public String getMessage () {
        return message;
    }

    public CityBean getData () {
        return data;
    }
}
