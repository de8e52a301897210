/*
 * Read-only campaign comment with comment text, avatar address, commenter name and creation time,
 * all held as plain strings.
 */
package com.ixnevex.cloud.webtv.rongxian.entity;

import java.io.Serializable;

/**
 * One comment under an offline campaign.
 */
public class CampaignCommentBean implements Serializable{
    private String comment;
    private String logo;
    private String name;
    private String showcreatetime;

    public String getComment () {
        return comment;
    }

    public String getLogo () {
        return logo;
    }

    public String getName () {
        return name;
    }

    public String getShowcreatetime () {
        return showcreatetime;
    }
}
