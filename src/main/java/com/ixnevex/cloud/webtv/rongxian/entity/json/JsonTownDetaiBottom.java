/*
 * Envelope carrying a list of TownDetailBottomBean entries; the list field has no initial value,
 * so without data in the reply getData returns null.
 */
package com.ixnevex.cloud.webtv.rongxian.entity.json;

import com.ixnevex.cloud.webtv.rongxian.entity.TownDetailBottomBean;
import java.util.List;

/**
 * Server reply: code (200 on success), message and data.
 */
public class JsonTownDetaiBottom {
    private int code;
    private String message;
    private List<TownDetailBottomBean> data;

    public int getCode () {
        return code;
    }

    public String getMessage () {
        return message;
    }

    public List<TownDetailBottomBean> getData () {
        return data;
    }
}
