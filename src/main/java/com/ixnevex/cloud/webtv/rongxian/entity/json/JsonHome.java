/*
 * Envelope carrying the HomeBean payload as data; it has no setters or constructor, so values
 * arrive only through deserialisation.
 */
package com.ixnevex.cloud.webtv.rongxian.entity.json;

import com.ixnevex.cloud.webtv.rongxian.entity.HomeBean;

/**
 * Server reply: code (200 on success), message and data.
 */
public class JsonHome {
    private int code;
    private String message;
    private HomeBean data;

    public int getCode () {
        return code;
    }

    public String getMessage () {
        return message;
    }

    public HomeBean getData () {
        return data;
    }
}
