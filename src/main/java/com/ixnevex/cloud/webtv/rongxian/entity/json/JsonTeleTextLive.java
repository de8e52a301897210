/*
 * Envelope carrying a list of TeleTextLiveBean posts, each with its own type code and image list;
 * a reply without data leaves the list null.
 */
package com.ixnevex.cloud.webtv.rongxian.entity.json;

import com.ixnevex.cloud.webtv.rongxian.entity.TeleTextLiveBean;
import java.util.List;

/**
 * Server reply: code (200 on success), message and data.
 */
public class JsonTeleTextLive {
    private int code;
    private String message;
    private List<TeleTextLiveBean> data;

    public int getCode () {
        return code;
    }

    public String getMessage () {
        return message;
    }

    public List<TeleTextLiveBean> getData () {
        return data;
    }
}
