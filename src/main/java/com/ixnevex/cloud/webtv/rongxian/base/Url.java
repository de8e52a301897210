/*
 * Collects the server endpoints the app calls as static string fields. Most are final constants
 * built by appending a path to one of six bases: BASE_URL, CATCH_URL, URL, RECURL, APP_BASE_URL
 * and SCENE_URL. The scoop and attention endpoints and the agreement page are written as full
 * literals instead. The ten fields at the top are plain mutable statics with no base, which any
 * code can reassign at run time.
 */
package com.ixnevex.cloud.webtv.rongxian.base;

/**
 * 接口地址
 *
 */

public class Url {


    /**
     * These ten are not final, so readers see whatever value was last assigned. Unlike the
     * constants below, they are not inlined into the classes that read them.
     */
    public static String SHOP_DOMAIN = "";
    public static String ECSHOP = "";
    public static String ECSHOP_ORDERAPI = "";
    public static String MYORDER_LIST = "";
    public static String ORDER_LISTSIZE = "";
    public static String ORDER_PIC_HEAD = "";
    public static String MY_ORDER_DETAIL = "";
    public static String ECSHOP_CARTAPI = "";
    public static String PAY_SHOP_CAR = "";
    public static String SHOP_URL = "";


    //发布
    public static final String BASE_URL = "http://conf.media.example/Live_Interactive/";//直播
    /**
     * Each base ends with a slash, so paths appended below start without one. The bases and every
     * concatenation built from them are compile-time constants, which Java copies into the classes
     * that use them. Changing a base therefore requires recompiling those classes as well.
     */
    public static final String CATCH_URL = "http://recnews.media.example/NewsControl/";//抓拍回传
    public static final String URL = "http://conf.media.example/";//新闻
    public static final String RECURL = "http://recnews.media.example/";//推荐新闻
    public static final String APP_BASE_URL = "http://conf.media.example/App_Config/";//app配置
    public static final String SCENE_URL = "http://livenewsapi.media.example/";

    //直播连接
    public static final String GET_LIVES_LIST = URL + "App_Config/live/list";//直播列表
    /**
     * GET_LIVES_LIST above joins URL with an App_Config path, which gives the same prefix as
     * APP_BASE_URL. The room and comment endpoints here sit under BASE_URL instead.
     */
    public static final String GET_ROOM_BY_ID = BASE_URL + "room/getRoom";//直播室主体直接
    public static final String GET_COMMENT_LIST = BASE_URL + "comment/getComment";//获取评论列表
    public static final String SEND_MESSAGE = BASE_URL + "comment/addCom";//发送评论
    /**
     * The recommendation and comment endpoints for captured news share CATCH_URL, so editing that
     * base moves all five together.
     */
    public static final String GET_RECOMMEND_VIDEO = CATCH_URL + "recommendNews/newNews";//主播推荐视频
    public static final String GET_COMMENT = CATCH_URL + "comment/list";//用户评论
    public static final String SEND_COMMENT = CATCH_URL + "comment/addCom";//发表评论
    public static final String GET_VIDEO_COMMENT_DETAIL = CATCH_URL + "recommendNews/newsDetailAndCom";//获取视频详情和评论
    /**
     * Login, registration and captcha endpoints live under APP_BASE_URL's user path, like the
     * invite-code and token endpoints further down.
     */
    public static final String CODE_USER_LOGIN = APP_BASE_URL + "user/newCaptchaLogin";//验证码登陆
    public static final String NORMAL_USER_LOGIN = APP_BASE_URL + "user/newLogin";//普通登陆
    public static final String GET_USER_REGISTER = APP_BASE_URL + "user/newMobileRegister";//新用户注册
    public static final String GET_USER_CODEFIRST = APP_BASE_URL + "user/userExist";//判断是否第一次使用验证码登陆
    public static final String GET_USER_GETCODE = APP_BASE_URL + "user/newGetCaptcha";//获取验证码
    public static final String GET_SMALL_VIDEO_OTHER = CATCH_URL + "recommendNews/listBySection";//视频点击后下方推荐视频

    public static final String GET_USER_INVITECODE = APP_BASE_URL + "user/submitInviteCode";//用户邀请码
    public static final String GET_CITY = APP_BASE_URL + "menuGroup/city";//切换城市
    public static final String GET_COMPARE_TOKEN = APP_BASE_URL + "user/decodeUserInfo";//token验证
    public static final String GET_APP_CONFIG = APP_BASE_URL + "appConfig/getAppCinfig";//应用配置
    /**
     * Menu, advert and life-channel endpoints below all hang off APP_BASE_URL, differing only in
     * the path segment after it.
     */
    public static final String GET_MENU_LIST = APP_BASE_URL + "menuSec/getMenuSecList";//获取全部菜单
    public static final String GET_LIFE_TOP = APP_BASE_URL + "app/lifeTop";//获取生活频道头条
    public static final String GET_HOME_ADV = APP_BASE_URL + "adv/getHomeAdv";//获取首页滚动焦点广告
    public static final String GET_LIFE_NEWS = APP_BASE_URL + "app/lifeNews";//获取生活新闻
    public static final String GET_GENERAL_NEWS_DETAIL = APP_BASE_URL + "news/commonNews";//获取普通图文新闻内容
    public static final String GET_PHOTO_NEWS_DETAIL = APP_BASE_URL + "news/imageNews";//获取图集新闻内容
    public static final String GET_LIFE_DETAILS = APP_BASE_URL + "news/shopNewsDetail";//生活频道多规格详情

    /**
     * Home-page, town and topic feeds share APP_BASE_URL's app path.
     */
    public static final String GET_HOME = APP_BASE_URL + "app/home";//首页数据获取
    public static final String GET_HOME_NEWS = APP_BASE_URL + "app/homeNews";//首页全部新闻
    public static final String GET_TOWN_COMMEND = APP_BASE_URL + "app/town";//镇街物理编号推荐
    public static final String GET_TOWN_TOP = APP_BASE_URL + "app/sectionsTop";//所有专区头部数据
    public static final String GET_GATHER_NEWS = APP_BASE_URL + "app/polNews";//获取集团号下面的新闻
    public static final String GET_TOWN_LIST = APP_BASE_URL + "news/subSection";//获取镇街分类
    public static final String GET_SPECIAL = APP_BASE_URL + "app/topicNews";//获取各类多级专题

    /**
     * Built from BASE_URL, unlike its APP_BASE_URL neighbours, so it resolves under the
     * live-interaction base.
     */
    public static final String GET_ORDER_INFO = BASE_URL + "alipay/orderInfo";//获取订单信息
    public static final String GET_UPTODATE_NEWS = APP_BASE_URL + "news/showNews";//获取最新消息
    public static final String GET_SEARCH_NEWS = APP_BASE_URL + "news/search";//搜索新闻
    public static final String GET_SHARE_URL = APP_BASE_URL + "share/cmsNewsUrl";//新闻分享连接获取
    public static final String GET_SCOOP_SHARE_URL = APP_BASE_URL + "share/liveShareUrl";//分享连接获取
    public static final String GET_NEWS_COLLECTION = APP_BASE_URL + "app/CollectNews";//新闻收藏
    public static final String GET_NEWS_DETAIL_COUNT = APP_BASE_URL + "news/NewsCount";//新闻点击量

    /**
     * Comment listing for news shares APP_BASE_URL, separate from the CATCH_URL and BASE_URL
     * comment endpoints above.
     */
    public static final String GET_ALL_COMMENTS = APP_BASE_URL + "news/comments";//获取全部新闻评论

    /**
     * The user-profile endpoints from here to GET_USER_INFO share APP_BASE_URL's user path.
     */
    public static final String GET_CHANGE_INFO= APP_BASE_URL + "user/editUserInfo";//修改用户信息

    public static final String GET_HEAD_ICON= APP_BASE_URL + "user/uploadHead";//设置头像
    public static final String GET_MODIFY_PWD= APP_BASE_URL + "user/newChangePassword";//修改密码
    public static final String GET_NEWS_SECTIONS= APP_BASE_URL + "app/allSections";//所有新闻频道
    public static final String GET_USER_INFO= APP_BASE_URL + "user/getUserInfo";//获取用户信息
    public static final String GET_DETAIL_ADV= APP_BASE_URL + "adv/getBanerAdv";//获取微新闻首位广告
    public static final String GET_LIST_ADV= APP_BASE_URL + "adv/getListAdv";//获取滚动新闻广告
    public static final String GET_NEWADV_COUNT= APP_BASE_URL + "adv/advClick";//获取滚动新闻广告访问量
    public static final String GET_ADV= APP_BASE_URL + "news/newsAdv";//获取新闻间广告


    /**
     * These full literals share SCENE_URL's host but are not built from it, so editing SCENE_URL
     * leaves them unchanged.
     */
    public static final String GET_MY_SCOOP = "http://livenewsapi.media.example/broke/userList";//我的爆料列表
    public static final String GET_SCOOP = "http://livenewsapi.media.example/plate/list";//爆料板块
    public static final String GET_MY_ATTENTION = "http://livenewsapi.media.example/broke/attentionList";//我的关注列表
    public static final String GET_SCOOP_LIST = "http://livenewsapi.media.example/broke/list";//获取爆料列表
    public static final String ADD_ATTENTION = "http://livenewsapi.media.example/attention/add";//添加关注
    public static final String CANCEL_ATTENTION = "http://livenewsapi.media.example/attention/unSubscribe";//取消关注
    public static final String ADD_SCOOP = "http://livenewsapi.media.example/broke/add";//添加爆料
    public static final String GET_SCOOP_DETAIL = "http://livenewsapi.media.example/broke/detail";//爆料详情

    /**
     * Counts clicks under APP_BASE_URL's news path, separate from GET_NEWADV_COUNT on the adv
     * path.
     */
    public static final String GET_ADV_COUNT= APP_BASE_URL + "news/AdvCount";//微新闻广告点击量

    /**
     * RECURL followed by NewsControl gives the same prefix as CATCH_URL. These two constants still
     * depend only on RECURL, so changing CATCH_URL alone does not move them.
     */
    public static final String GET_CATCH_NEWS= RECURL + "NewsControl/recommendNews/newsDetail";//今日抓拍详情方式新闻

    public static final String GET_CATCH_NEWS_COUNT= RECURL + "NewsControl/recommendNews/onClick";//今日抓拍详情访问量

    /**
     * Points at an HTML page, not a data endpoint.
     */
    public static final String AGREEMENT_URL = "http://livenewsapi.media.example/agreeIndex.html";//用户协议

    /**
     * The five picture-and-text live endpoints all extend SCENE_URL, four on its scene path and
     * one on its content path.
     */
    public static final String GET_TELETEXT_LIST = SCENE_URL + "scene/list";//图文直播列表
    public static final String GET_TELETEXT_DETAIL = SCENE_URL + "scene/detail";//图文直播详情
    public static final String GET_TELETEXT_SCAN = SCENE_URL + "scene/click";//图文直播点击量
    public static final String GET_TELETEXT_PRAISE = SCENE_URL + "scene/like";//图文直播点赞
    public static final String GET_TELETEXT_CONTENT = SCENE_URL + "content/list";//图文直播内容

}
