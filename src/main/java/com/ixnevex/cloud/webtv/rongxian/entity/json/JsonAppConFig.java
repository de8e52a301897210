/*
 * Envelope for the app-config request carrying an AppConfigBean; HomeActivity accepts it only when
 * code is 200 and data is non-null, then caches it.
 */
package com.ixnevex.cloud.webtv.rongxian.entity.json;

import com.ixnevex.cloud.webtv.rongxian.entity.AppConfigBean;

/**
 * Server reply: code (200 on success), message and data.
 */
public class JsonAppConFig {
    private int code;
    private String message;
    private AppConfigBean data;

    public int getCode () {
        return code;
    }

    public String getMessage () {
        return message;
    }

    public AppConfigBean getData () {
        return data;
    }
}
