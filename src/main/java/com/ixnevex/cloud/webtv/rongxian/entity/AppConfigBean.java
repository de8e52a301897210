/*
 * Read-only app configuration with name and colour, feature flags and counts, three section ids
 * and a list of tab menu entries. Every field has a getter and none has a setter.
 */
package com.ixnevex.cloud.webtv.rongxian.entity;

import java.io.Serializable;
import java.util.List;

/**
 * App configuration: theme colour and bottom tab menus.
 */
public class AppConfigBean implements Serializable{
    /**
     * The element type is the lower-case inner class tabMenus. The list stays null when the data
     * has none, so check it before iterating.
     */
    private List<tabMenus> tabMenus;
    private int appColor;
    private String appName;
    private boolean isGather;
    private int globalCommon;
    private int globalVideo;
    private int minPlay;
    private String countrysideId;
    private String affairsId;
    private String specialId;

    public List<tabMenus> getTabMenus () {
        return tabMenus;
    }

    public int getAppColor () {
        return appColor;
    }

    public String getAppName () {
        return appName;
    }

    public boolean isGather () {
        return isGather;
    }

    public int getGlobalCommon () {
        return globalCommon;
    }

    public int getGlobalVideo () {
        return globalVideo;
    }

    public int getMinPlay () {
        return minPlay;
    }

    public String getCountrysideId () {
        return countrysideId;
    }

    public String getAffairsId () {
        return affairsId;
    }

    public String getSpecialId () {
        return specialId;
    }

    /**
     * The class is inner, not static, so each instance refers to an enclosing AppConfigBean. Java
     * serialisation of an instance therefore also writes that outer object when one is set.
     */
    public class tabMenus implements Serializable{
        private int typeId;
        private int styleId;
        private String name;
        private String url;

        public int getTypeId () {
            return typeId;
        }

        public int getStyleId () {
            return styleId;
        }

        public String getName () {
            return name;
        }

        public String getUrl () {
            return url;
        }
    }
}
