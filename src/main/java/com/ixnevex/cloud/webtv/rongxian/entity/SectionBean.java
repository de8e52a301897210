/*
 * Describes one menu section by menu id, section id, menu type, name and menu-section id, all
 * private and read or written only through accessors.
 */
package com.ixnevex.cloud.webtv.rongxian.entity;

import java.io.Serializable;

public class SectionBean implements Serializable{
    private int menuidId;
    /**
     * A long, unlike the int sectionId in ProgramBean, so values beyond the int range fit here but
     * not there.
     */
    private long sectionId;
    private int menuType;
    private String sectionName;

    /**
     * Reads 0 until set, as do the other numeric fields.
     */
    private int menuSectionId;

    public int getMenuidId () {
        return menuidId;
    }

    public void setMenuidId (int menuidId) {
        this.menuidId = menuidId;
    }

    public long getSectionId () {
        return sectionId;
    }

    public void setSectionId (long sectionId) {
        this.sectionId = sectionId;
    }

    public int getMenuType () {
        return menuType;
    }

    public void setMenuType (int menuType) {
        this.menuType = menuType;
    }

    public String getSectionName () {
        return sectionName;
    }

    public void setSectionName (String sectionName) {
        this.sectionName = sectionName;
    }

    public int getMenuSectionId () {
        return menuSectionId;
    }

    public void setMenuSectionId (int menuSectionId) {
        this.menuSectionId = menuSectionId;
    }
}
