package com.ixnevex.cloud.webtv.rongxian.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Adverts for one position; position "-1" is the top banner.
 */
public class AdvHomeBean implements Serializable{
    private List<AdvertiseBean> advertise;
    /**
     * Kept as a string, so compare it with "-1" as text.
     */
    private String position;

    public List<AdvertiseBean> getAdvertise () {
        return advertise;
    }

    public String getPosition () {
        return position;
    }
}
