/*
 * Read-only id and catalog name of one vote campaign catalog, both strings, with no constructor or
 * setters.
 */
package com.ixnevex.cloud.webtv.rongxian.entity;

import java.io.Serializable;

/**
 * One vote campaign catalog.
 */
public class VoteCampaignCatalogBean implements Serializable{
    private String id;
    private String catalogname;

    public String getId () {
        return id;
    }

    public String getCatalogname () {
        return catalogname;
    }
}
