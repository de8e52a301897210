/*
 * Holds one program section entry: menu, section, site and menu-section ids, a menu type, a name
 * and a cover image, with a toString for logging. Int fields read 0 until set and String fields
 * read null.
 */
package com.ixnevex.cloud.webtv.rongxian.entity;

import java.io.Serializable;

public class ProgramBean implements Serializable{
    public int menuidId;
    /**
     * An int here, while SectionBean keeps its sectionId as a long, so copying from that bean
     * needs a narrowing cast.
     */
    public int sectionId;
    public int siteId;
    public int menuType;
    public String sectionName;
    public int menuSectionId;
    public String sectionCover;

    public int getMenuidId () {
        return menuidId;
    }

    public void setMenuidId (int menuidId) {
        this.menuidId = menuidId;
    }

    public int getSectionId () {
        return sectionId;
    }

    public void setSectionId (int sectionId) {
        this.sectionId = sectionId;
    }

    public int getSiteId () {
        return siteId;
    }

    public void setSiteId (int siteId) {
        this.siteId = siteId;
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

    public String getSectionCover () {
        return sectionCover;
    }

    public void setSectionCover (String sectionCover) {
        this.sectionCover = sectionCover;
    }

    /**
     * Quotes the two String fields but not the ints, e.g. sectionName='News', and
     * sectionCover='null' when the cover was never set.
     */
    @Override
    public String toString () {
        return "ProgramBean{" +
                "menuidId=" + menuidId +
                ", sectionId=" + sectionId +
                ", siteId=" + siteId +
                ", menuType=" + menuType +
                ", sectionName='" + sectionName + '\'' +
                ", menuSectionId=" + menuSectionId +
                ", sectionCover='" + sectionCover + '\'' +
                '}';
    }
}
