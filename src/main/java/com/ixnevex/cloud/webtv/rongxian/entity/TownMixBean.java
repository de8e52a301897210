/*
 * Wraps one list row that is either a news item or a catalog name, told apart by tag.
 */
package com.ixnevex.cloud.webtv.rongxian.entity;

import java.io.Serializable;

public class TownMixBean implements Serializable{
    public UpToDateNewsBean bean;
    /**
     * Both constructors overwrite the 0 default, and they store whatever tag they are given
     * without checking it.
     */
    public int tag = 0;

    public String catalogName;

    /**
     * @param tag == 1 UpToDateNewsBean为普通新闻
     */
    public TownMixBean (int tag,UpToDateNewsBean bean) {
        this.tag = tag;
        this.bean = bean;
    }

    /**
     * @param tag == 2 catalogName 为CatalogName
     */
    public TownMixBean (int tag,String catalogName) {
        this.tag = tag;
        this.catalogName = catalogName;
    }

    public int getTag () {
        return tag;
    }

    public void setTag (int tag) {
        this.tag = tag;
    }

    public String getCatalogName () {
        return catalogName;
    }

    public void setCatalogName (String catalogName) {
        this.catalogName = catalogName;
    }

    public UpToDateNewsBean getBean () {
        return bean;
    }

    public void setBean (UpToDateNewsBean bean) {
        this.bean = bean;
    }
}
