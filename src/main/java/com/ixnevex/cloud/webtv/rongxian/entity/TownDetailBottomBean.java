/*
 * Pairs a catalog name with the list of UpToDateNewsBean items under it; both fields are public
 * and null until set.
 */
package com.ixnevex.cloud.webtv.rongxian.entity;

import java.io.Serializable;
import java.util.List;

public class TownDetailBottomBean implements Serializable{
    public String CatalogName;
    public List<UpToDateNewsBean> news;

    public String getCatalogName () {
        return CatalogName;
    }

    /**
     * The parameter shadows the field, so this.CatalogName is needed to write the field.
     */
    public void setCatalogName (String CatalogName) {
        this.CatalogName = CatalogName;
    }

    public List<UpToDateNewsBean> getNews () {
        return news;
    }

    public void setNews (List<UpToDateNewsBean> news) {
        this.news = news;
    }
}
