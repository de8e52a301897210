/*
 * Envelope carrying a list of LiveRoomBean entries; the list field has no initial value, so a
 * missing data part leaves it null.
 */
package com.ixnevex.cloud.webtv.rongxian.entity.json;

import com.ixnevex.cloud.webtv.rongxian.entity.LiveRoomBean;
import java.util.List;

/**
 * Server reply: code (200 on success), message and data.
 */
public class JsonLives {
    private int code;
    private String message;
    private List<LiveRoomBean> data;

    public int getCode () {
        return code;
    }

    public String getMessage () {
        return message;
    }

    public List<LiveRoomBean> getData () {
        return data;
    }
}
