/*
 * Read-only shape of the city page. It holds a flat list of TopMenus, shown by CityHeaderAdapter,
 * and a list of MenuItems groups, each with a name and its own list of MenuItem leaves. The types
 * nest three deep as non-static inner classes, so each inner object refers to its enclosing one.
 */
package com.ixnevex.cloud.webtv.rongxian.entity;

import java.io.Serializable;
import java.util.List;

/**
 * City page: top menus and grouped menu items.
 */
public class CityBean implements Serializable{
    /**
     * Both lists stay null when absent from the data, so check them before iterating.
     */
    private List<TopMenus> topMenus;
    private List<MenuItems> menuItems;

    public List<TopMenus> getTopMenus () {
        return topMenus;
    }

    public List<MenuItems> getMenuItems () {
        return menuItems;
    }

    /**
     * Besides the name and image that CityHeaderAdapter shows, each entry carries routing values:
     * type id, style id, second id, second menu type and url.
     */
    public class TopMenus implements Serializable{
        private String menuName;
        private int secondId;
        private int secondMenuType;
        private int styleId;
        private int typeId;
        private String url;
        private String menuImg;

        public String getMenuImg () {
            return menuImg;
        }

        public String getMenuName () {
            return menuName;
        }

        public int getSecondId () {
            return secondId;
        }

        public int getSecondMenuType () {
            return secondMenuType;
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
     * The inner field menuItems shares its name with the outer list, but it holds MenuItem leaves
     * rather than groups, so keep track of which level a loop walks.
     */
    public class MenuItems implements Serializable{
        private String groupName;
        private List<MenuItem> menuItems;

        public String getGroupName () {
            return groupName;
        }

        public List<MenuItem> getMenuItems () {
            return menuItems;
        }

        /**
         * itemSectionId 0 means an outside link.
         */
        public class MenuItem implements Serializable{
            private String itemImg;
            private String itemName;
            private int itemSectionId;
            private String itemUrl;

            public String getItemImg () {
                return itemImg;
            }

            public String getItemName () {
                return itemName;
            }

            public int getItemSectionId () {
                return itemSectionId;
            }

            public String getItemUrl () {
                return itemUrl;
            }
        }
    }
}
