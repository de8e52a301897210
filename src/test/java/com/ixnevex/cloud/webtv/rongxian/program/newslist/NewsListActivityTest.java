/*
 * Robolectric tests of the news list screen, which asks App_Config/api for a banner count, pages
 * news from app/homeNews and mixes in ads from adv/getListAdv. The returnMeg number sets how many
 * of the first page's news move into a banner header; the rest become rows, and one ad group
 * follows each page. Paging sends the last shown news ID as ID, while a refresh sends 0. start
 * clears recorded requests and launches with one source bean, whose kind decides the catalog and
 * title, as the last test tabulates.
 */
package com.ixnevex.cloud.webtv.rongxian.program.newslist;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.RobolectricCase;
import com.ixnevex.cloud.webtv.rongxian.ScreenKit;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.AdvertiseBean;
import com.ixnevex.cloud.webtv.rongxian.entity.CityBean;
import com.ixnevex.cloud.webtv.rongxian.entity.HomeBean;
import com.ixnevex.cloud.webtv.rongxian.entity.MixListBean;
import com.ixnevex.cloud.webtv.rongxian.entity.NewsBean;
import com.ixnevex.cloud.webtv.rongxian.entity.ProgramBean;
import com.ixnevex.cloud.webtv.rongxian.entity.SpecialBean;
import com.ixnevex.cloud.webtv.rongxian.entity.TownBean;
import com.ixnevex.cloud.webtv.rongxian.entity.VoteCampaignCatalogBean;
import com.ixnevex.cloud.webtv.rongxian.link.LinkActivity;
import com.ixnevex.cloud.webtv.rongxian.live.other.OtherLiveActivity;
import com.ixnevex.cloud.webtv.rongxian.news.commonnews.CommonActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.Arrays;

import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.bean;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.j;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.mask;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.page;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.tap;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NewsListActivityTest extends RobolectricCase {
    /**
     * Two ad groups of one ad each: the first is appended after the first page and the second
     * after the next page.
     */
    private static final String ADS = j("{'code':200,'data':[{'advertise':[{'id':1,'style':'1','type':'1','title':'广告一'}]},"
            + "{'advertise':[{'id':2,'style':'1','type':'1','title':'广告二'}]}]}");
    private NewsListActivity activity;
    private ListView list;

    @Before
    public void setUp() {
        // MyConfig fields are static and outlive each test, so they are reset to one known style
        // setup before every launch.
        MyConfig.globalStyle = false;
        MyConfig.styleBeanList.clear();
        MyConfig.globalCommon = 0;
        MyConfig.globalVideo = 0;
        MyConfig.sectionBannerNum = 5;
    }

    /** A JSON page of news with these IDs and type. */
    private static String news(String type, int... ids) {
        // Every item gets catalog 12 and a title and logo built from its id, and page wraps the
        // items in a response.
        return page(Arrays.stream(ids).mapToObj(id -> j("{'ID':'" + id + "','Type':'" + type + "','Title':'新闻" + id
                + "','Logo':'http://img.example/" + id + ".png','CatalogID':'12'}")).toArray(String[]::new));
    }

    private void start(String key, Serializable source) {
        // Cleared so request and last see only this launch's calls, which the source loop relies
        // on.
        requests.clear();
        Intent intent = new Intent().putExtra(key, source);
        activity = Robolectric.buildActivity(NewsListActivity.class, intent).setup().get();
        list = (ListView) activity.findViewById(R.id.newslist_lv);
    }

    private void startProgramList() {
        start("programlist", bean(ProgramBean.class, "{'sectionId':12,'sectionName':'民生'}"));
    }

    private String shown() {
        return mask(activity, R.id.newslist_loadmask);
    }

    /**
     * Positions count the banner header, so when the header is present, position 0 is the header
     * and 1 is the first row.
     */
    private MixListBean row(int position) {
        return (MixListBean) list.getItemAtPosition(position);
    }

    private void pullUp() {
        ScreenKit.pullUp(list, (SmartRefreshLayout) activity.findViewById(R.id.newslist_refresh));
    }

    @Test
    public void newsListShowsBannerRowsAndAdsAndPagesOn() {
        // returnMeg 2 moves news 101 and 102 into the banner, leaving 103 to 106 as rows.
        route("App_Config/api", j("{'returnMeg':'2'}"));
        route("app/homeNews", news("1", 101, 102, 103, 104, 105, 106));
        route("adv/getListAdv", ADS);
        startProgramList();
        // Waits for the load mask to report content, which happens only after the page response.
        await(() -> "content".equals(shown()));
        HttpUrl head = url(request("App_Config/api"));
        assertEquals("queryTopArticle", head.queryParameter("method"));
        assertEquals("12", head.queryParameter("catalogID"));
        HttpUrl page = url(request("app/homeNews"));
        assertEquals("12", page.queryParameter("InnerCode"));
        assertEquals("0", page.queryParameter("ID"));
        assertEquals("12", url(request("adv/getListAdv")).queryParameter("catalogId"));
        assertEquals("民生", text(activity, R.id.title));

        // A count of 6 is the header, four news rows and the first ad at position 5.
        assertEquals(1, list.getHeaderViewsCount());
        assertEquals(6, list.getCount());
        assertEquals("103", row(1).getNewsbean().getID());
        assertEquals("广告一", row(5).getAdvbean().getTitle());
        assertEquals("103", tap(list, 1).getStringExtra("general"));
        Intent ad = tap(list, 5);
        assertEquals(LinkActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals(1, ((AdvertiseBean) ad.getSerializableExtra("advertise")).getId());

        ViewPager banner = (ViewPager) ((ViewGroup) activity.findViewById(R.id.news_bannerview)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        ((View) banner.getAdapter().instantiateItem(banner, 1)).performClick();
        Intent top = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonActivity.class.getName(), top.getComponent().getClassName());
        assertEquals("102", top.getStringExtra("general"));

        route("app/homeNews", news("1", 107, 108, 109, 110));
        pullUp();
        // Eleven is the six earlier positions, plus rows 107 to 110 at positions 6 to 9, plus the
        // second ad at 10. The paging ID is 106, the last news shown.
        await(() -> list.getCount() == 11);
        assertEquals("106", last("app/homeNews").queryParameter("ID"));
        assertEquals("广告二", row(10).getAdvbean().getTitle());
        assertEquals("110", row(9).getNewsbean().getID());

        route("app/homeNews", news("1", 201, 202, 203));
        ((SmartRefreshLayout) activity.findViewById(R.id.newslist_refresh)).autoRefresh();
        // A refresh restarts from ID 0 and rebuilds the list: 201 and 202 go to the banner,
        // leaving the header and row 203.
        await(() -> list.getCount() == 2);
        assertEquals("0", last("app/homeNews").queryParameter("ID"));
        assertEquals("203", row(1).getNewsbean().getID());
    }

    @Test
    public void liveRowPassesItsNewsAndTapsFollowTheRowsAfterTheBannerGoes() {
        route("App_Config/api", j("{'returnMeg':'1'}"));
        route("app/homeNews", news("3", 301, 302, 303));
        route("adv/getListAdv", new MockResponse().setResponseCode(500));
        startProgramList();
        await(() -> "content".equals(shown()));
        assertEquals(1, list.getHeaderViewsCount());
        // With returnMeg 1 only 301 is in the banner, so position 1 is 302, passed whole as a
        // NewsBean for type 3.
        Intent live = tap(list, 1);
        assertEquals(OtherLiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("302", ((NewsBean) live.getSerializableExtra("otherlive")).getID());

        route("App_Config/api", j("{'returnMeg':'0'}"));
        ((SmartRefreshLayout) activity.findViewById(R.id.newslist_refresh)).autoRefresh();
        // returnMeg 0 drops the header, so positions now match rows directly: 0 is 301 and 2 is
        // 303.
        await(() -> list.getHeaderViewsCount() == 0 && list.getCount() == 3);
        assertEquals("301", ((NewsBean) tap(list, 0).getSerializableExtra("otherlive")).getID());
        assertEquals("303", ((NewsBean) tap(list, 2).getSerializableExtra("otherlive")).getID());
    }

    @Test
    public void failedEmptyAndOtherCodePagesAndMissingBannerCountOrAds() {
        route("App_Config/api", j("{'returnMeg':'2'}"));
        route("app/homeNews", new MockResponse().setResponseCode(500));
        startProgramList();
        // HTTP 500 gives the failure text, while a non-200 code or an empty data array below both
        // give 暂无数据.
        await(() -> "获取新闻列表失败，请尝试手动刷新！".equals(shown()));

        route("app/homeNews", j("{'code':404,'message':'none'}"));
        startProgramList();
        await(() -> "暂无数据".equals(shown()));

        route("app/homeNews", j("{'code':200,'data':[]}"));
        startProgramList();
        await(() -> "暂无数据".equals(shown()));

        route("App_Config/api", new MockResponse().setResponseCode(500));
        route("adv/getListAdv", j("{'code':200,'data':[]}"));
        route("app/homeNews", news("1", 401, 402, 403, 404, 405));
        startProgramList();
        await(() -> "content".equals(shown()));
        // A failed banner-count request means no header, so all five news are rows and, with an
        // empty ad list, nothing else.
        assertEquals(0, list.getHeaderViewsCount());
        assertEquals(5, list.getCount());
        assertEquals("401", tap(list, 0).getStringExtra("general"));

        // A returnMeg that is not a number also leaves the list without a header.
        route("App_Config/api", j("{'returnMeg':'无'}"));
        startProgramList();
        await(() -> "content".equals(shown()));
        assertEquals(0, list.getHeaderViewsCount());

        route("app/homeNews", j("{'code':200,'data':[]}"));
        pullUp();
        await(() -> "到底啦！".equals(ShadowToast.getTextOfLatestToast()));
        // The empty page was asked for after 405, the last row, so paging ends with 到底啦！ and the
        // rows stay at five.
        assertEquals("405", last("app/homeNews").queryParameter("ID"));
        route("app/homeNews", new MockResponse().setResponseCode(500));
        pullUp();
        await(() -> "加载出错或已加载全部！".equals(ShadowToast.getTextOfLatestToast()));
        // Reset so the next wait cannot pass on the 到底啦！ toast already shown earlier.
        ShadowToast.reset();
        route("app/homeNews", j("{'code':200,'data':[]}"));
        pullUp();
        await(() -> "到底啦！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, list.getCount());
    }

    @Test
    public void eachSourceAsksForItsCatalogAndShowsItsTitle() {
        route("App_Config/api", j("{'returnMeg':'0'}"));
        route("app/homeNews", news("1", 1));
        // Each row holds the intent key, source bean, expected catalog id, expected paging ID and
        // expected title. Only itemcity starts paging at 1, and special has no title of its own.
        Object[][] sources = {
                {"vote", bean(VoteCampaignCatalogBean.class, "{'id':'21','catalogname':'投票'}"), "21", "0", "投票"},
                {"city", bean(CityBean.TopMenus.class, "{'secondId':22,'url':'22','menuName':'城市'}"), "22", "0", "城市"},
                {"itemcity", bean(CityBean.MenuItems.MenuItem.class, "{'itemSectionId':1000023,'itemName':'公交'}"), "1000023", "1", "公交"},
                {"town", bean(TownBean.class, "{'id':'24','name':'容城镇'}"), "24", "0", "容城镇"},
                {"special", bean(SpecialBean.class, "{'section':'25'}"), "25", "0", ""},
                {"home", bean(HomeBean.SecMenus.class, "{'url':'26','menuName':'首页栏目'}"), "26", "0", "首页栏目"},
        };
        for (Object[] source : sources) {
            start((String) source[0], (Serializable) source[1]);
            await(() -> "content".equals(shown()));
            assertEquals(source[2], url(request("App_Config/api")).queryParameter("catalogID"));
            HttpUrl page = url(request("app/homeNews"));
            assertEquals(source[2], page.queryParameter("InnerCode"));
            assertEquals(source[3], page.queryParameter("ID"));
            assertEquals(source[4], text(activity, R.id.title));
        }
        // A special source shows the title extra when one is passed.
        Intent special = new Intent().putExtra("special", bean(SpecialBean.class, "{'section':'25'}")).putExtra("title", "专题栏目");
        activity = Robolectric.buildActivity(NewsListActivity.class, special).setup().get();
        assertEquals("专题栏目", text(activity, R.id.title));
    }
}
