/*
 * Envelope carrying a list of TownBean entries, each an id, name and logo; the uninitialised list
 * is null when data is missing.
 */
package com.ixnevex.cloud.webtv.rongxian.entity.json;

import com.ixnevex.cloud.webtv.rongxian.entity.TownBean;
import java.util.List;

/**
 * Server reply: code (200 on success), message and data.
 */
public class JsonTown {
    private int code;
    private String message;
    private List<TownBean> data;

    public int getCode () {
        return code;
    }

    public String getMessage () {
        return message;
    }

    public List<TownBean> getData () {
        return data;
    }
}
