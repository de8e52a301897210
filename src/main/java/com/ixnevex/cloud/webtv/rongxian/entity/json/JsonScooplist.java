/*
 * Envelope carrying a list of ScoopList plates, each with a name, id and siteId; an absent data
 * part leaves the list null.
 */
package com.ixnevex.cloud.webtv.rongxian.entity.json;

import com.ixnevex.cloud.webtv.rongxian.entity.ScoopList;
import java.util.List;

/**
 * Server reply: code (200 on success), message and data.
 */
public class JsonScooplist {
    private int code;
    private String message;
    private List<ScoopList> data;

    public int getCode () {
        return code;
    }

    public String getMessage () {
        return message;
    }

    public List<ScoopList> getData () {
        return data;
    }
}
