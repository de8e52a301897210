/*
 * Envelope carrying a list of NewsBean items; getData hands back the stored list itself, so
 * changes to it affect this object.
 */
package com.ixnevex.cloud.webtv.rongxian.entity.json;

import com.ixnevex.cloud.webtv.rongxian.entity.NewsBean;
import java.util.List;

/**
 * Server reply: code (200 on success), message and data.
 */
public class JsonNews {
    private int code;
    private String message;
    private List<NewsBean> data;

    public int getCode () {
        return code;
    }

    public String getMessage () {
        return message;
    }

    public List<NewsBean> getData () {
        return data;
    }
}
