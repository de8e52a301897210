/*
 * Wraps either a news item or an advertisement together with a type string, so one list can hold
 * both kinds.
 */
package com.ixnevex.cloud.webtv.rongxian.entity;

import java.io.Serializable;

public class MixListBean implements Serializable{
    public NewsBean newsbean;
    public AdvertiseBean advbean;
    public String type;

    /**
     * Leaves advbean null; the type string is stored as given and is not checked against which
     * payload was set.
     */
    public MixListBean (NewsBean newsbean,String type) {
        this.newsbean = newsbean;
        this.type = type;
    }

    /**
     * Leaves newsbean null; the setters can later fill both payloads, so readers should not assume
     * only one is non-null.
     */
    public MixListBean (AdvertiseBean advbean,String type) {
        this.advbean = advbean;
        this.type = type;
    }

    public NewsBean getNewsbean () {
        return newsbean;
    }

    public void setNewsbean (NewsBean newsbean) {
        this.newsbean = newsbean;
    }

    public AdvertiseBean getAdvbean () {
        return advbean;
    }

    public void setAdvbean (AdvertiseBean advbean) {
        this.advbean = advbean;
    }

    public String getType () {
        return type;
    }

    public void setType (String type) {
        this.type = type;
    }
}
