package com.ixnevex.cloud.webtv.rongxian.news;

/** JSON of the news screens' related articles. */
public class NewsTestUtil {

    /** JSON of a related article (GeneralInfoBean.ActiveAiticle) of this type. */
    public static String related(String id, String type) {
        return "{\"ID\":\"" + id + "\",\"Type\":\"" + type + "\",\"Title\":\"相关" + id + "\",\"CatalogID\":\"c" + id
                + "\",\"Logo\":\"http://img.example/" + id + ".jpg\",\"RedirectURL\":\"http://link.example/" + id + "\",\"HitCount\":\"1\"}";
    }
}
