/*
 * Envelope carrying one PhotoNewsBean as data; it has no setters, so values arrive only through
 * deserialisation.
 */
package com.ixnevex.cloud.webtv.rongxian.entity.json;

import com.ixnevex.cloud.webtv.rongxian.entity.PhotoNewsBean;

/**
 * Server reply: code (200 on success), message and data.
 */
public class JsonPhotoNews {
    private int code;
    private String message;
    private PhotoNewsBean data;

    public int getCode () {
        return code;
    }

    public String getMessage () {
        return message;
    }

    public PhotoNewsBean getData () {
        return data;
    }
}
