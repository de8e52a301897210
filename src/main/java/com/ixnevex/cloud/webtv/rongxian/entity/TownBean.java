/*
 * Read-only id, name and logo of one town or catalog entry, all kept as strings, with no
 * constructor or setters.
 */
package com.ixnevex.cloud.webtv.rongxian.entity;

import java.io.Serializable;

/**
 * One town or catalog entry.
 */
public class TownBean implements Serializable{
    private String id;
    private String name;
    private String logo;

    public String getId () {
        return id;
    }

    public String getName () {
        return name;
    }

    public String getLogo () {
        return logo;
    }
}
