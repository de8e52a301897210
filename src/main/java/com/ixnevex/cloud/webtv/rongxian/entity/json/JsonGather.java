/*
 * Envelope carrying a list of GatherNews items; the list field starts as null, so a reply without
 * data yields null, not an empty list.
 */
package com.ixnevex.cloud.webtv.rongxian.entity.json;

import com.ixnevex.cloud.webtv.rongxian.entity.GatherNews;
import java.util.List;

/**
 * Server reply: code (200 on success), message and data.
 */
public class JsonGather {
    private int code;
    private String message;
    private List<GatherNews> data;

    public int getCode () {
        return code;
    }

    public String getMessage () {
        return message;
    }

    public List<GatherNews> getData () {
        return data;
    }
}
