package com.ixnevex.cloud.webtv.rongxian.entity.json;

/**
 * Server reply: code (200 on success), message and data.
 */
public class JsonShare {
    private int code;
    private String message;
    /**
     * data is a bare string here, not an object; when absent, it stays null.
     */
    private String data;

    public int getCode () {
        return code;
    }

    public String getMessage () {
        return message;
    }

    public String getData () {
        return data;
    }
}
