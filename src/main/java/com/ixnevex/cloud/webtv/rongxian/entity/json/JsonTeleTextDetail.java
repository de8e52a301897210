/*
 * Envelope carrying one TeleTextDetailBean, the room detail with a chat room id and counts kept as
 * strings; check code before reading data.
 */
package com.ixnevex.cloud.webtv.rongxian.entity.json;

import com.ixnevex.cloud.webtv.rongxian.entity.TeleTextDetailBean;

/**
 * Server reply: code (200 on success), message and data.
 */
public class JsonTeleTextDetail {
    private int code;
    private String message;
    private TeleTextDetailBean data;

    public int getCode () {
        return code;
    }

    public String getMessage () {
        return message;
    }

    public TeleTextDetailBean getData () {
        return data;
    }
}
