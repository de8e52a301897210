/*
 * Holds one scoop plate as a name, numeric id and site id, all set through the constructor; only
 * name and id have getters, siteId does not.
 */
package com.ixnevex.cloud.webtv.rongxian.entity;

import java.io.Serializable;

/**
 * One scoop plate (tag).
 */
public class ScoopList implements Serializable{
    private String name;
    private int id;
    private int siteId;

    public ScoopList (String name,int id,int siteId) {
        this.name = name;
        this.id = id;
        this.siteId = siteId;
    }

    public String getName () {
        return name;
    }

    public int getId () {
        return id;
    }
}
