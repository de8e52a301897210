/*
 * Holds app-wide mutable state in public static fields that any screen can read and overwrite,
 * plus two helpers. One helper maps a theme number to a color resource ID; the other checks Hawk
 * storage for a praise key.
 */
package com.ixnevex.cloud.webtv.rongxian.utils.cache;

import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.entity.CommentBean;
import com.ixnevex.cloud.webtv.rongxian.entity.MoreChooseBean;
import com.ixnevex.cloud.webtv.rongxian.entity.NewsBean;
import com.ixnevex.cloud.webtv.rongxian.entity.TeleTextLiveBean;
import com.ixnevex.cloud.webtv.rongxian.view.MyListView.SlideLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CacheUitls {
    public static List<TeleTextLiveBean> liveBeen = new ArrayList<>();
    public static List<Integer> fragmentIsCreatedList = new ArrayList<>();
    public static List<NewsBean> morelist = new ArrayList<>();
    public static List<CommentBean> moreCommentList = new ArrayList<>();//更多评论
    public static List<NewsBean> moreSearchList = new ArrayList<>();
    /**
     * Left null until some caller assigns a map; unlike the other collections it is not created
     * here.
     */
    public static Map<Integer, Boolean> isChecked;//记录滑动列表删除按钮状态
    public static HashMap<String, String> sendinfomap = new HashMap<>();
    public static HashMap<String, MoreChooseBean> moreChooseEntity = new HashMap<>();
    public static int newsId = 0;
    public static String verifycode = "这是用来验证码校验的";
    public static int flag = 0;
    public static boolean iscompleted = false;
    public static String apkMD5 = "";
    public static Set<SlideLayout> sets = new HashSet<>();
    public static boolean isPraise = false;

    /**
     * Returns a color resource ID, not a color value: 1 to 4 map to color_one to color_four, e.g.
     * 3 gives R.color.color_three, and any other number, such as 0, falls back to colorPrimary.
     */
    public static int setAppColor(int appColor) {
        int currentColor;
        switch (appColor) {
            case 1:
                currentColor = R.color.color_one;
                break;
            case 2:
                currentColor = R.color.color_two;
                break;
            case 3:
                currentColor = R.color.color_three;
                break;
            case 4:
                currentColor = R.color.color_four;
                break;
            default:
                currentColor = R.color.colorPrimary;
        }
        return currentColor;
    }

    /**
     * True when Hawk holds any entry under key; the stored value itself is not read.
     */
    public static boolean isPraised(String key) {
        return Hawk.contains(key);
    }
}
