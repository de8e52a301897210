/*
 * Envelope carrying a list of AdvHomeBean entries; with no data in the reply the list stays null,
 * so iterate only after a null check.
 */
package com.ixnevex.cloud.webtv.rongxian.entity.json;

import com.ixnevex.cloud.webtv.rongxian.entity.AdvHomeBean;
import java.util.List;

/**
 * Server reply: code (200 on success), message and data.
 */
public class JsonHomeAdv {
    private int code;
    private String message;
    private List<AdvHomeBean> data;

    public int getCode () {
        return code;
    }

    public String getMessage () {
        return message;
    }

    public List<AdvHomeBean> getData () {
        return data;
    }
}
