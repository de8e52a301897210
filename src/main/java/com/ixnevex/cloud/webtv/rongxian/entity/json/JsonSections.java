/*
 * Envelope carrying a list of SectionBean entries; the list has no default value, so a reply
 * without data gives null, not an empty list.
 */
package com.ixnevex.cloud.webtv.rongxian.entity.json;

import com.ixnevex.cloud.webtv.rongxian.entity.SectionBean;
import java.util.List;

/**
 * Server reply: code (200 on success), message and data.
 */
public class JsonSections {
    private int code;
    private String message;
    private List<SectionBean> data;

    public int getCode () {
        return code;
    }

    public String getMessage () {
        return message;
    }

    public List<SectionBean> getData () {
        return data;
    }
}
