/*
 * Process-wide settings held in public static fields. They cover app-level options such as colour,
 * style flags, banner count and font size, plus the signed-in user's name, token and contact
 * details. Other classes read and overwrite these directly, so every field is shared mutable state
 * with no locking.
 */
package com.ixnevex.cloud.webtv.rongxian.config;

import com.ixnevex.cloud.webtv.rongxian.entity.NewsStyleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局配置与登录用户信息
 */
public class MyConfig {
    public static String appName = "融县新闻";
    public static String SITE_NAME = "rongxian";
    public static int appColor = 1;
    public static String codeKey = "rX7kQ2mVp9LsW4tN8bY3cF6h";
    public static String HttpCodeUrl = "http://conf.media.example/App_Config/api";
    public static String SHARE_URL = "http://share.media.example/activity/";
    public static boolean isGather = true;
    public static int globalCommon = 0;
    public static int globalVideo = 0;
    public static boolean globalStyle = false;
    /**
     * Starts as an empty list rather than null, so readers can iterate it before any style data
     * arrives.
     */
    public static List<NewsStyleBean> styleBeanList = new ArrayList<>();
    public static int minPlay = 1;
    public static int minLike = 1;
    public static int sectionBannerNum = 5;
    public static int mFontSize = 100;
    public static String CatalogId = "";
    public static String countrysideId = "";
    public static String affairsId = "";
    public static String specialId = "";
    public static boolean isdowning = false;

    /**
     * User fields start as empty strings, not null, so string calls on them before login do not
     * hit a null.
     */
    public static String userName = "";
    public static String nickName = "";
    public static String headicon = "";
    public static String loginToken = "";
    public static String email = "";
    public static String phoneNum = "";
    public static String sex = "C";
}
