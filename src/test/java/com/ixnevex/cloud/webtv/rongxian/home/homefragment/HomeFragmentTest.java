/*
 * Covers the home tab fragment in the two modes set by the config's isGather flag. In gather mode
 * it loads a header from app/home, with topNews in the banner and secMenus in a paged menu grid.
 * It also loads ads from adv/getHomeAdv and a feed from app/polNews, paged by page number plus the
 * last item's id. In plain mode it loads app/homeNews, paged by the last ID, and caches the reply
 * under "news". Taps on the banner, menus, ads and rows are checked for their target activity and
 * extras. Other tests cover the offline cache and error paths.
 */
package com.ixnevex.cloud.webtv.rongxian.home.homefragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.ScreenKit;
import com.ixnevex.cloud.webtv.rongxian.RobolectricCase;
import com.ixnevex.cloud.webtv.rongxian.campaign.votecampaign.VoteCampaignActivity;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.AdvertiseBean;
import com.ixnevex.cloud.webtv.rongxian.entity.HomeBean;
import com.ixnevex.cloud.webtv.rongxian.home.homeactivity.HomeActivity;
import com.ixnevex.cloud.webtv.rongxian.link.LinkActivity;
import com.ixnevex.cloud.webtv.rongxian.live.RoomActivity;
import com.ixnevex.cloud.webtv.rongxian.live.teletext.list.TeleTextListActivity;
import com.ixnevex.cloud.webtv.rongxian.news.catchnews.CatchNewsActivity;
import com.ixnevex.cloud.webtv.rongxian.news.commonnews.CommonActivity;
import com.ixnevex.cloud.webtv.rongxian.news.information.InfomationActivity;
import com.ixnevex.cloud.webtv.rongxian.news.picturenews.NewsPhotoActivity;
import com.ixnevex.cloud.webtv.rongxian.news.videonews.NewVideoNewsActivity;
import com.ixnevex.cloud.webtv.rongxian.program.ProgramActivity;
import com.ixnevex.cloud.webtv.rongxian.program.newslist.NewsListActivity;
import com.ixnevex.cloud.webtv.rongxian.search.SearchActivity;
import com.ixnevex.cloud.webtv.rongxian.town.TownListActivity;
import com.ixnevex.cloud.webtv.rongxian.utils.HawkCacheUtil;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.findText;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.j;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.tap;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w360dp-h1200dp")
public class HomeFragmentTest extends RobolectricCase {
    /**
     * The two topNews entries fill the banner; the one of type 2 opens the photo screen. Five of
     * the six menus fit on menu page 0, and the sixth (typeId 10) lands on page 1.
     */
    private static final String HOME = j("{'code':200,'data':{'topNews':["
            + "{'articleID':'11','articleTitle':'滨江公园开放','articleImg':'http://img.example/1.jpg','type':'1'},"
            + "{'articleID':'12','articleTitle':'金秋稻田','catalogID':'5','type':'2'}],'secMenus':["
            + "{'menuName':'要闻','menuImg':'http://img.example/m.png','typeId':1,'styleId':1,'secondId':101},"
            + "{'menuName':'栏目','typeId':1,'styleId':2,'secondId':102},{'menuName':'直播','typeId':3},"
            + "{'menuName':'列表','typeId':6,'secondId':103},{'menuName':'乡镇','typeId':9,'styleId':2},{'menuName':'图文','typeId':10}]}}");
    private static final String ADV = j("{'code':200,'data':[{'position':'1','advertise':[{'id':7,'title':'商家广告','style':'0','imageUrl':'http://img.example/a.jpg'}]}]}");
    /**
     * Four feed entries become four rows: a pinned top item, two news items and an ad. The ad's id
     * 30 is the last id, so it becomes the cursor for the next page.
     */
    private static final String GATHER = j("{'code':200,'data':["
            + "{'type':'1','top':{'articleID':'31','articleTitle':'置顶新闻','articleImg':'','type':'1'}},"
            + "{'type':'2','news':{'ID':'21','Title':'校园安全检查','Type':'1','Logo':'http://img.example/n.jpg','CatalogID':'9'}},"
            + "{'type':'2','news':{'ID':'22','Title':'古镇夜景','Type':'2','Logo':'','imagess':[{'imageUrlString':'http://img.example/p.jpg'}]}},"
            + "{'type':'5','adv':{'id':30,'title':'图文广告','style':'1','imageUrl':'http://img.example/b.jpg'}}]}");
    /**
     * The second item has Type 4 and a RedirectURL, so it opens as a link rather than a news page.
     */
    private static final String PLAIN = j("{'code':200,'data':["
            + "{'ID':'51','Title':'常委会召开','Type':'1','Logo':'http://img.example/c.jpg','CatalogID':'9'},"
            + "{'ID':'52','Title':'天气预报','Type':'4','Logo':'','RedirectURL':'http://weather.example/'}]}");

    /**
     * The config has only the home tab, so tab0 is the fragment under test. The gather argument
     * switches between the two feed modes.
     */
    private static String config(boolean gather) {
        return j("{'code':200,'data':{'appName':'融县融媒','appColor':1,'isGather':" + gather
                + ",'globalCommon':1,'globalVideo':2,'tabMenus':[{'typeId':0,'name':'首页'}]}}");
    }

    /**
     * Tapping some rows writes MyConfig.CatalogId, so it is cleared along with the cache to keep
     * tests independent.
     */
    @Before
    public void clearCache() {
        Hawk.deleteAll();
        MyConfig.CatalogId = "";
    }

    private View startHome(boolean gather) {
        route("appConfig/getAppCinfig", config(gather));
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        settle();
        return activity.getSupportFragmentManager().findFragmentByTag("tab0").getView();
    }

    private static Intent tapRow(View root, int position) {
        return tap((ListView) root.findViewById(R.id.home_fragment_lv), position);
    }

    /**
     * Each child of the menu pager is one page's GridView. The position counts only within that
     * page.
     */
    private static Intent tapMenu(View root, int page, int position) {
        return tap((GridView) ((ViewGroup) root.findViewById(R.id.home_column_gvp)).getChildAt(page), position);
    }

    /**
     * One header view holds the banner, menus and ad banner. Subtracting it leaves the number of
     * feed rows, while tapRow positions still count it, so the first feed row is position 1.
     */
    private static int rows(View root) {
        return ((ListView) root.findViewById(R.id.home_fragment_lv)).getAdapter().getCount() - 1;
    }

    private void loadMore(View root) {
        ScreenKit.loadMore((SmartRefreshLayout) root.findViewById(R.id.home_refresh));
        settle();
    }

    @Test
    public void gatherHomeShowsHeaderAdsAndFeedPagesAndOpensTappedItems() {
        route("app/home", HOME);
        route("adv/getHomeAdv", ADV);
        route("app/polNews", GATHER);
        View root = startHome(true);

        RecordedRequest home = request("app/home");
        assertEquals("rongxian", url(home).queryParameter("tagName"));
        assertEquals("171", url(home).queryParameter("siteId"));
        RecordedRequest feed = request("app/polNews");
        // The first gather page asks for id 0 and page 1.
        assertEquals("0", url(feed).queryParameter("id"));
        assertEquals("1", url(feed).queryParameter("page"));
        assertNotNull(request("adv/getHomeAdv"));

        assertEquals("融县融媒", text(root, R.id.home_title));
        assertEquals(View.VISIBLE, root.findViewById(R.id.home_bannerview).getVisibility());
        assertNotNull(findText(root, "滨江公园开放"));
        View menus = root.findViewById(R.id.home_column_gvp);
        assertTrue(menus.isShown() && menus.getHeight() > 0);
        assertNotNull(findText(root, "要闻"));
        assertTrue(root.findViewById(R.id.home_advertisement_banner).isShown());
        assertEquals(4, rows(root));
        assertNotNull(findText(root, "置顶新闻"));

        assertEquals("31", tapRow(root, 1).getStringExtra("general"));
        Intent news = tapRow(root, 2);
        assertEquals(CommonActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("21", news.getStringExtra("general"));
        // Opening a news row also stores its CatalogID (9) in MyConfig.CatalogId.
        assertEquals("9", MyConfig.CatalogId);
        Intent adv = tapRow(root, 4);
        assertEquals(LinkActivity.class.getName(), adv.getComponent().getClassName());
        assertEquals(30, ((AdvertiseBean) adv.getSerializableExtra("advertise")).getId());
        root.findViewById(R.id.home_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf((Activity) root.getContext()).getNextStartedActivity().getComponent().getClassName());

        route("app/polNews", j("{'code':200,'data':[{'type':'2','news':{'ID':'40','Title':'下一页','Type':'1','Logo':''}}]}"));
        loadMore(root);
        // Load-more sends the last item's id (the ad, 30) and the next page number. The one new
        // item raises the row count from 4 to 5.
        assertEquals("30", last("app/polNews").queryParameter("id"));
        assertEquals("2", last("app/polNews").queryParameter("page"));
        assertEquals(5, rows(root));

        route("app/polNews", GATHER);
        ((SmartRefreshLayout) root.findViewById(R.id.home_refresh)).autoRefresh();
        settle();
        // A refresh goes back to page 1 and replaces the rows instead of appending, giving 4
        // again. The header is not added a second time.
        assertEquals("1", last("app/polNews").queryParameter("page"));
        assertEquals(4, rows(root));
        assertEquals(1, ((ListView) root.findViewById(R.id.home_fragment_lv)).getHeaderViewsCount());
    }

    @Test
    public void bannerMenusAdsAndFeedItemsOpenTheScreenTheirTypeNames() {
        route("app/home", HOME);
        route("adv/getHomeAdv", ADV);
        route("app/polNews", j("{'code':200,'data':["
                + "{'type':'1','top':{'articleID':'61','articleTitle':'直播间','roomId':'9','type':'8','articleImg':''}},"
                + "{'type':'1','top':{'articleID':'62','articleTitle':'关闭的直播间','roomId':'','type':'8','articleImg':''}},"
                + "{'type':'1','top':{'articleID':'63','articleTitle':'投票','type':'0','articleImg':'',"
                + "'activityJson':{'ID':'5','Type':'1','JoinNumber':'12','Name':'评选'}}},"
                + "{'type':'2','news':{'ID':'23','Title':'外链','Type':'4','Logo':'http://img.example/l.jpg','RedirectURL':'http://x.example/'}},"
                + "{'type':'2','news':{'ID':'24','Title':'视频','Type':'5','Logo':'http://img.example/v.jpg','CatalogID':'8'}},"
                + "{'type':'3','news':{'ID':'25','Title':'小视频','Type':'102','Logo':'','Link':'http://v.example/1.mp4'}},"
                + "{'type':'2','news':{'ID':'26','Title':'融媒体','Type':'101','Logo':''}}]}"));
        View root = startHome(true);

        ViewGroup banner = (ViewGroup) ((ViewGroup) root.findViewById(R.id.home_bannerview)).getChildAt(0);
        // Banner child 1 is the second topNews entry, of type 2. It opens the photo screen with
        // its articleID 12 and catalogID 5.
        banner.getChildAt(1).performClick();
        Intent photo = shadowOf((Activity) root.getContext()).getNextStartedActivity();
        assertEquals(NewsPhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals("12", photo.getStringExtra("picture"));
        assertEquals("5", photo.getStringExtra("catalogId"));
        ((ViewGroup) ((ViewGroup) root.findViewById(R.id.home_advertisement_banner)).getChildAt(0)).getChildAt(0).performClick();
        assertEquals(7, ((AdvertiseBean) shadowOf((Activity) root.getContext()).getNextStartedActivity().getSerializableExtra("advertise")).getId());

        // Each menu's typeId picks its screen, and styleId splits typeId 1 further. Style 1 opens
        // the information list with the menu type, secondId and name. Style 2 opens the program
        // screen with secondId passed as a string.
        Intent info = tapMenu(root, 0, 0);
        assertEquals(InfomationActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(1, info.getIntExtra("menuType", 0));
        assertEquals(101, info.getIntExtra("menuId", 0));
        assertEquals("要闻", info.getStringExtra("title"));
        Intent program = tapMenu(root, 0, 1);
        assertEquals(ProgramActivity.class.getName(), program.getComponent().getClassName());
        assertEquals("102", program.getStringExtra("program"));
        assertEquals("直播", tapMenu(root, 0, 2).getStringExtra("title"));
        // typeId 6 passes the whole menu object, typeId 9 passes the name and styleId, and typeId
        // 10 on page 1 opens the teletext list.
        Intent list = tapMenu(root, 0, 3);
        assertEquals(NewsListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(103, ((HomeBean.SecMenus) list.getSerializableExtra("home")).getSecondId());
        Intent town = tapMenu(root, 0, 4);
        assertEquals(TownListActivity.class.getName(), town.getComponent().getClassName());
        assertEquals("乡镇", town.getStringExtra("town"));
        assertEquals(2, town.getIntExtra("style", 0));
        assertEquals(TeleTextListActivity.class.getName(), tapMenu(root, 1, 0).getComponent().getClassName());

        // A type 8 top item opens the live room with roomId parsed to an int. An empty roomId
        // starts nothing and shows a toast instead.
        Intent room = tapRow(root, 1);
        assertEquals(RoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(9, room.getIntExtra("roomId", 0));
        assertNull(tapRow(root, 2));
        assertEquals("该直播间可能已经关闭！", ShadowToast.getTextOfLatestToast());
        // A vote top item passes its activity's JoinNumber, 12, as the person extra.
        Intent vote = tapRow(root, 3);
        assertEquals(VoteCampaignActivity.class.getName(), vote.getComponent().getClassName());
        assertEquals("12", vote.getStringExtra("person"));
        Intent link = tapRow(root, 4);
        assertEquals("http://x.example/", link.getStringExtra("adv"));
        assertEquals("外链", link.getStringExtra("title"));
        // A Type 5 news row opens the video screen and, like a plain news row, stores its
        // CatalogID.
        Intent video = tapRow(root, 5);
        assertEquals(NewVideoNewsActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("24", video.getStringExtra("video"));
        assertEquals("8", MyConfig.CatalogId);
        // A Type 102 row starts nothing, and Type 101 opens the catch-news screen.
        assertNull(tapRow(root, 6));
        assertEquals(CatchNewsActivity.class.getName(), tapRow(root, 7).getComponent().getClassName());
    }

    @Test
    public void newsWithoutALogoShowsWithoutAPictureAndHeaderTapsAndMenusWithoutImagesAreHarmless() {
        // The menu image is removed from HOME and the feed item has no Logo. Tapping the header,
        // moving the menu pager to page 1, and showing logo-less items in both modes must all work
        // without crashing.
        route("app/home", HOME.replace("\"menuImg\":\"http://img.example/m.png\",", ""));
        route("app/polNews", j("{'code':200,'data':[{'type':'2','news':{'ID':'27','Title':'无图新闻','Type':'1'}}]}"));
        View root = startHome(true);
        assertNotNull(findText(root, "无图新闻"));
        assertNull(tapRow(root, 0));
        ((ViewPager) root.findViewById(R.id.home_column_gvp)).setCurrentItem(1);

        route("app/homeNews", j("{'code':200,'data':[{'ID':'55','Title':'无图要闻','Type':'1'}]}"));
        assertNotNull(findText(startHome(false), "无图要闻"));
    }

    @Test
    public void plainHomeShowsCachedNewsPagesByLastIdAndOpensTappedItems() {
        // Empty topNews and secMenus hide the banner and the menu pager. With no ads routed, the
        // ad banner is hidden as well.
        route("app/home", j("{'code':200,'data':{'topNews':[],'secMenus':[]}}"));
        route("app/homeNews", PLAIN);
        View root = startHome(false);

        assertEquals("0", url(request("app/homeNews")).queryParameter("ID"));
        assertEquals(PLAIN, HawkCacheUtil.getInstance().getCache("news"));
        assertEquals(View.GONE, root.findViewById(R.id.home_bannerview).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.home_column_gvp).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.home_advertisement_banner).getVisibility());
        assertEquals(2, rows(root));
        assertNotNull(findText(root, "常委会召开"));
        assertEquals("51", tapRow(root, 1).getStringExtra("general"));
        Intent link = tapRow(root, 2);
        assertEquals(LinkActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("http://weather.example/", link.getStringExtra("adv"));
        assertEquals("52", link.getStringExtra("id"));

        // Load-more in plain mode sends the last row's ID, 52. A Type 2 item with an empty imagess
        // list still opens the photo screen.
        route("app/homeNews", j("{'code':200,'data':[{'ID':'53','Title':'丰收节','Type':'2','Logo':'','imagess':[]}]}"));
        loadMore(root);
        assertEquals("52", last("app/homeNews").queryParameter("ID"));
        assertEquals(3, rows(root));
        assertEquals(NewsPhotoActivity.class.getName(), tapRow(root, 3).getComponent().getClassName());
    }

    @Test
    public void offlineHomeUsesTheCacheElseSaysItIsEmpty() {
        // With no active network, no app/home request is sent. The header and the two rows come
        // from the "home" and "news" cache entries.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        HawkCacheUtil.getInstance().putCache("home", HOME);
        HawkCacheUtil.getInstance().putCache("news", PLAIN);
        View root = startHome(false);
        assertEquals(0, count("app/home"));
        assertNotNull(findText(root, "滨江公园开放"));
        assertEquals(2, rows(root));

        // Once the cached header is gone, the offline screen shows the empty-offline message
        // instead.
        Hawk.delete("home");
        assertNotNull(findText(startHome(false), "离线数据为空！设置网络后重新加载！"));
    }

    @Test
    public void failedHomeShowsAnErrorThatRetriesOrFallsBackToTheCache() {
        route("app/home", new MockResponse().setResponseCode(500));
        View root = startHome(true);
        TextView error = findText(root, "出错啦，点击重新加载！");
        assertNotNull(error);

        route("app/home", HOME);
        // The header loads on retry but the feed returns code 500. The header shows, a failure
        // toast appears, and there are no feed rows.
        route("app/polNews", j("{'code':500,'message':'err'}"));
        ((View) error.getParent()).performClick();
        settle();
        assertNotNull(findText(root, "滨江公园开放"));
        assertEquals("数据获取失败！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(root));

        // The header request fails again, yet the banner text still shows, taken from what the
        // earlier successful load left behind. A toast reports that the update failed.
        route("app/home", new MockResponse().setResponseCode(500));
        route("app/polNews", GATHER);
        root = startHome(true);
        assertEquals(4, rows(root));
        assertNotNull(findText(root, "滨江公园开放"));
        assertTrue(ShadowToast.showedToast("网络异常，数据更新失败！"));
    }
}
