package com.ixnevex.cloud.webtv.rongxian.entity;

import java.io.Serializable;

/**
 * One photo of an offline campaign album.
 */
public class OffLineCampaignAlbumsBean implements Serializable{
    /**
     * The only field. It stays null unless it is set.
     */
    private String imgUrl;

    public String getImgUrl () {
        return imgUrl;
    }
}
