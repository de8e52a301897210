package com.ixnevex.cloud.webtv.rongxian.entity.json;

/**
 * Server reply: code (200 on success), message and no data read.
 */
public class JsonCode {
    /**
     * A missing code stays 0; only 200 means success.
     */
    private int code;
    private String message;

    public int getCode () {
        return code;
    }

    public String getMessage () {
        return message;
    }
}
