/*
 * Envelope carrying a list of ScoopBean items; JsonScoopDetail wraps the same bean singly, so the
 * two differ only in list versus single data.
 */
package com.ixnevex.cloud.webtv.rongxian.entity.json;

import com.ixnevex.cloud.webtv.rongxian.entity.ScoopBean;
import java.util.List;

/**
 * Server reply: code (200 on success), message and data.
 */
public class JsonScoop {
    private int code;
    private String message;
    private List<ScoopBean> data;

    public int getCode () {
        return code;
    }

    public String getMessage () {
        return message;
    }

    public List<ScoopBean> getData () {
        return data;
    }
}
