package com.ixnevex.cloud.webtv.rongxian.entity;

import java.io.Serializable;

/**
 * One mixed home row; type tells which of news, adv and top is filled.
 */
public class GatherNews implements Serializable{
    /**
     * Read type first and use only the object it names. The other two objects may be null.
     */
    private String type;
    private NewsBean news;
    private AdvertiseBean adv;
    private HomeBean.TopNews top;

    public String getType () {
        return type;
    }

    public NewsBean getNews () {
        return news;
    }

    public AdvertiseBean getAdv () {
        return adv;
    }

    public HomeBean.TopNews getTop () {
        return top;
    }
}
