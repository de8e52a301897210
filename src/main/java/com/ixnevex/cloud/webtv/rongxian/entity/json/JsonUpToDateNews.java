/*
 * Envelope carrying a list of UpToDateNewsBean items; getData returns the stored list itself, so
 * callers who alter it change this reply too.
 */
package com.ixnevex.cloud.webtv.rongxian.entity.json;

import com.ixnevex.cloud.webtv.rongxian.entity.UpToDateNewsBean;
import java.util.List;

/**
 * Server reply: code (200 on success), message and data.
 */
public class JsonUpToDateNews {
    private int code;
    private String message;
    private List<UpToDateNewsBean> data;

    public int getCode () {
        return code;
    }

    public String getMessage () {
        return message;
    }

    public List<UpToDateNewsBean> getData () {
        return data;
    }
}
