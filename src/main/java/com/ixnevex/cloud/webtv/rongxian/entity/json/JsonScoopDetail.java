/*
 * Envelope carrying exactly one ScoopBean as data, the single-item counterpart of JsonScoop's
 * list; check code before trusting it.
 */
package com.ixnevex.cloud.webtv.rongxian.entity.json;

import com.ixnevex.cloud.webtv.rongxian.entity.ScoopBean;

/**
 * Server reply: code (200 on success), message and data.
 */
public class JsonScoopDetail {
    private int code;
    private String message;
    private ScoopBean data;

    public int getCode () {
        return code;
    }

    public String getMessage () {
        return message;
    }

    public ScoopBean getData () {
        return data;
    }
}
