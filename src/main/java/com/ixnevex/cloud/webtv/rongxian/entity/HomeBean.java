/*
 * Read-only home page data with a list of TopNews entries, each optionally carrying nested
 * ActivityJson details, and a list of SecMenus entries. Every type is a non-static inner class,
 * and every field except JoinNumber is private with a getter. GatherNews reuses TopNews for its
 * top rows.
 */
package com.ixnevex.cloud.webtv.rongxian.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Holds the home page item types.
 */
public class HomeBean implements Serializable{
    private List<TopNews> topNews;
    private List<SecMenus> secMenus;

    public List<TopNews> getTopNews () {
        return topNews;
    }

    public List<SecMenus> getSecMenus () {
        return secMenus;
    }

    /**
     * Has the same fields as CityBean.TopMenus minus secondMenuType, but is a separate type, so
     * one cannot be passed where the other is expected.
     */
    public class SecMenus implements Serializable{
        private String menuImg;
        private String menuName;
        private int secondId;
        private int styleId;
        private int typeId;
        private String url;

        public String getMenuImg () {
            return menuImg;
        }

        public String getMenuName () {
            return menuName;
        }

        public int getSecondId () {
            return secondId;
        }

        public int getStyleId () {
            return styleId;
        }

        public int getTypeId () {
            return typeId;
        }

        public String getUrl () {
            return url;
        }
    }

    /**
     * Article, catalog and room ids are strings here, unlike the int ids in the menu types.
     */
    public class TopNews implements Serializable{
        private String articleID;
        private String articleImg;
        private String articleTitle;
        private String articleURL;
        private String catalogID;
        private String roomId;
        private String type;
        /**
         * Holds id, name, type and join count, a subset of CampaignBean's fields. It stays null
         * when the entry carries no such details, so check it before reading.
         */
        private ActivityJson activityJson;

        public String getArticleID () {
            return articleID;
        }

        public String getArticleImg () {
            return articleImg;
        }

        public String getArticleTitle () {
            return articleTitle;
        }

        public String getArticleURL () {
            return articleURL;
        }

        public String getCatalogID () {
            return catalogID;
        }

        public String getRoomId () {
            return roomId;
        }

        public String getType () {
            return type;
        }

        public ActivityJson getActivityJson () {
            return activityJson;
        }

        public class ActivityJson implements Serializable{
            private String ID;
            /**
             * JoinNumber is public and also has a getter, so it can be read or written directly.
             */
            public String JoinNumber;
            private String Name;
            private String Type;

            public String getID () {
                return ID;
            }

            public String getJoinNumber () {
                return JoinNumber;
            }

            public String getName () {
                return Name;
            }

            public String getType () {
                return Type;
            }
        }
    }
}
