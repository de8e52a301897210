/*
 * Envelope carrying a list of LifeTopBean entries as data; getData returns the stored list itself,
 * so changes made through it affect this reply.
 */
package com.ixnevex.cloud.webtv.rongxian.entity.json;

import com.ixnevex.cloud.webtv.rongxian.entity.LifeTopBean;
import java.util.List;

/**
 * Server reply: code (200 on success), message and data.
 */
public class JsonLifeTop {
    private int code;
    private String message;
    private List<LifeTopBean> data;

    public int getCode () {
        return code;
    }

    public String getMessage () {
        return message;
    }

    public List<LifeTopBean> getData () {
        return data;
    }
}
