/*
 * Envelope carrying a list of ProgramBean entries; a reply without data leaves the uninitialised
 * list null, so callers check before iterating.
 */
package com.ixnevex.cloud.webtv.rongxian.entity.json;

import com.ixnevex.cloud.webtv.rongxian.entity.ProgramBean;
import java.util.List;

/**
 * Server reply: code (200 on success), message and data.
 */
public class JsonProgram {
    private int code;
    private String message;
    private List<ProgramBean> data;

    public int getCode () {
        return code;
    }

    public String getMessage () {
        return message;
    }

    public List<ProgramBean> getData () {
        return data;
    }
}
