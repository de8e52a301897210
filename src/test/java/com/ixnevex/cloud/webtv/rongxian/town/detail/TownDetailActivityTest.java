/*
 * Exercises TownDetailActivity under Robolectric with canned HTTP replies, checking both the URLs
 * it requests and the screen it builds. Each launch passes a TownBean with id 55, and the
 * sub-section ids that come back, joined as "61,62", are then sent to both the banner request and
 * the grouped-news request. The first test follows the successful path and opens rows, banner page
 * and sub-sections. The second walks the loading mask through a server error, a non-200 code and
 * an empty list, then checks which later failures only raise a toast.
 */
package com.ixnevex.cloud.webtv.rongxian.town.detail;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.RobolectricCase;
import com.ixnevex.cloud.webtv.rongxian.entity.TownBean;
import com.ixnevex.cloud.webtv.rongxian.link.LinkActivity;
import com.ixnevex.cloud.webtv.rongxian.live.RoomActivity;
import com.ixnevex.cloud.webtv.rongxian.news.commonnews.CommonActivity;
import com.ixnevex.cloud.webtv.rongxian.program.newslist.NewsListActivity;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.j;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.mask;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.row;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.tap;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.tapMask;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class TownDetailActivityTest extends RobolectricCase {
    /**
     * Sub-sections 61 and 62; their ids come back in later requests joined as "61,62", and 政务 is
     * the second sub-section row.
     */
    private static final String SECTIONS = j("{'code':200,'data':[{'id':'61','name':'要闻'},{'id':'62','name':'政务'}]}");
    /**
     * Two catalogs with two and one items flatten into five list rows: header 要闻, news 901, live
     * room 77 (Type 8 with a RoomId), header 政务, news 903.
     */
    private static final String NEWS = j("{'code':200,'data':[{'CatalogName':'要闻','news':["
            + "{'Type':'1','ID':'901','Title':'镇新闻','Logo':'http://img.example/901.png'},{'Type':'8','ID':'902','RoomId':'77','Title':'直播'}]},"
            + "{'CatalogName':'政务','news':[{'Type':'1','ID':'903','Title':'通知','Logo':'http://img.example/903.png'}]}]}");
    private TownDetailActivity activity;

    /**
     * Recorded requests are cleared before each launch so that a restarted activity's calls are
     * checked on their own; the town travels in the "town" extra as a Serializable TownBean.
     */
    private void start() {
        requests.clear();
        TownBean town = new Gson().fromJson(j("{'id':'55','name':'容城镇'}"), TownBean.class);
        activity = Robolectric.buildActivity(TownDetailActivity.class, new Intent().putExtra("town", town)).setup().get();
    }

    private LoadingLayout layout() {
        return (LoadingLayout) activity.findViewById(R.id.layout_town_detail);
    }

    private ListView list() {
        return (ListView) activity.findViewById(R.id.listView);
    }

    /**
     * Catalog headers and sub-section rows both open NewsListActivity with a TownBean whose id is
     * the section id, so this helper checks the target and returns that id.
     */
    private static String town(Intent intent) {
        assertEquals(NewsListActivity.class.getName(), intent.getComponent().getClassName());
        return ((TownBean) intent.getSerializableExtra("town")).getId();
    }

    @Test
    public void townShowsBannerSubSectionsAndGroupedNewsAndOpensThem() {
        route("news/subSection", SECTIONS);
        route("app/sectionsTop", j("{'code':200,'data':[{'Title':'头条','Type':'4','ID':'700','RedirectURL':'http://x.example/'},{'Title':'二条','Type':'1','ID':'701'}]}"));
        route("app/town", NEWS);
        start();
        // Five rows means both catalogs arrived.
        await(() -> list().getCount() == 5);
        HttpUrl mid = url(request("news/subSection"));
        assertEquals("api.example", mid.host());
        assertEquals("1", mid.queryParameter("type"));
        // The parameter spelled "setions" carries the town id 55, and "type" is 1.
        assertEquals("55", mid.queryParameter("setions"));
        assertEquals("61,62", url(request("app/sectionsTop")).queryParameter("sections"));
        assertEquals("61,62", url(request("app/town")).queryParameter("catalogID"));
        assertEquals("容城镇", text(activity, R.id.title));
        assertEquals("content", mask(layout()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.banner_town_detail).getVisibility());

        RecyclerView subs = (RecyclerView) activity.findViewById(R.id.recyclerView);
        View second = row(subs, 1);
        assertEquals("政务", text(second, R.id.title));
        // Tapping the second sub-section row opens the news list for section 62.
        second.performClick();
        assertEquals("62", town(shadowOf(activity).getNextStartedActivity()));

        assertEquals("要闻", ((TextView) list().getAdapter().getView(0, null, list()).findViewById(R.id.title)).getText().toString());
        // Position 0 is the 要闻 header and position 3 the 政务 header, so they resolve to 61 and 62;
        // positions 1 and 2 are the news and live rows between them.
        assertEquals("61", town(tap(list(), 0)));
        assertEquals("62", town(tap(list(), 3)));
        Intent news = tap(list(), 1);
        assertEquals(CommonActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("901", news.getStringExtra("general"));
        Intent room = tap(list(), 2);
        assertEquals(RoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(77, room.getIntExtra("roomId", 0));

        // The banner view's first child is taken as its ViewPager; page 0 is the Type 4 entry,
        // whose RedirectURL and Title reach LinkActivity as "adv" and "title".
        ViewPager banner = (ViewPager) ((ViewGroup) activity.findViewById(R.id.banner_town_detail)).getChildAt(0);
        ((View) banner.getAdapter().instantiateItem(banner, 0)).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(LinkActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("http://x.example/", link.getStringExtra("adv"));
        assertEquals("头条", link.getStringExtra("title"));

        ((SmartRefreshLayout) activity.findViewById(R.id.refresh_town_detail)).autoRefresh();
        // After a pull-to-refresh the banner is requested again with the same sections and the
        // list still holds five rows, not ten, so refreshed news replaces the old rows.
        settle();
        assertEquals("61,62", last("app/sectionsTop").queryParameter("sections"));
        assertEquals(5, list().getCount());
    }

    @Test
    public void failedOtherCodeAndEmptyPartsOfTheTown() {
        // Each step swaps the sub-section reply and expects its own mask text: a 500 status, then
        // code 201, then code 200 with no sections.
        route("news/subSection", new MockResponse().setResponseCode(500));
        start();
        await(() -> "网络异常,点击重新加载！".equals(mask(layout())));
        retry(layout(), "news/subSection", j("{'code':201}"), "请求出错，点击重新加载！");
        retry(layout(), "news/subSection", j("{'code':200,'data':[]}"), "暂无任何内容，点击刷新试试看！");

        route("news/subSection", SECTIONS);
        // With sub-sections back, a failing banner call only toasts and hides the collapsing area,
        // while the news list still loads its five rows from the same "61,62" ids.
        route("app/sectionsTop", new MockResponse().setResponseCode(500));
        route("app/town", NEWS);
        tapMask(layout());
        await(() -> list().getCount() == 5);
        assertEquals("网络异常！", ShadowToast.getTextOfLatestToast());
        assertEquals("content", mask(layout()));
        assertEquals(View.GONE, activity.findViewById(R.id.collapsing_layout).getVisibility());
        assertEquals("61,62", last("app/town").queryParameter("catalogID"));

        // Toasts are reset so the count below covers only this launch; empty banner and news
        // replies must end in the content state with no toast, and settle gives any late callback
        // time to show one before counting.
        ShadowToast.reset();
        route("app/sectionsTop", j("{'code':200,'data':[]}"));
        route("app/town", j("{'code':200,'data':[]}"));
        start();
        await(() -> last("app/town") != null && "content".equals(mask(layout())));
        settle();
        assertEquals(0, ShadowToast.shownToastCount());
        // A news reply with code 201 raises the request-error toast.
        route("app/town", j("{'code':201}"));
        start();
        await(() -> "请求出错，请稍后重试！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
