/*
 * Envelope carrying a list of SpecialBean entries as data; getData returns the stored list itself
 * rather than a copy.
 */
package com.ixnevex.cloud.webtv.rongxian.entity.json;

import com.ixnevex.cloud.webtv.rongxian.entity.SpecialBean;
import java.util.List;

/**
 * Server reply: code (200 on success), message and data.
 */
public class JsonSpecial {
    private int code;
    private String message;
    private List<SpecialBean> data;

    public int getCode () {
        return code;
    }

    public String getMessage () {
        return message;
    }

    public List<SpecialBean> getData () {
        return data;
    }
}
