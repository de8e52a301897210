/*
 * Exercises SpecialDetailActivity under Robolectric with canned HTTP replies. A TownBean for
 * special 70 is passed in the "town" extra; its sub-sections are fetched first and their ids,
 * joined as "71,72", go to the topic-news request. The screen shows one tag per section in a flow
 * layout and, below a single list header, one row per section, each with its own inner news list.
 * The first test covers tag and back-to-top scrolling, row contents and the taps that open news,
 * live rooms and the full list; the second covers error, non-200 and empty replies.
 */
package com.ixnevex.cloud.webtv.rongxian.town.special;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.RobolectricCase;
import com.ixnevex.cloud.webtv.rongxian.entity.SpecialBean;
import com.ixnevex.cloud.webtv.rongxian.entity.TownBean;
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
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.tap;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.tapMask;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SpecialDetailActivityTest extends RobolectricCase {
    /**
     * Two sections, 71 动态 and 72 直播; the topic-news request must carry their ids as "71,72".
     */
    private static final String SECTIONS = j("{'code':200,'data':[{'id':'71','name':'动态'},{'id':'72','name':'直播'}]}");
    private SpecialDetailActivity activity;
    private ListView list;

    /**
     * The list is looked up again after each launch because every start builds a new activity.
     */
    private void start() {
        TownBean special = new Gson().fromJson(j("{'id':'70','name':'专题A','logo':'http://img.example/70.png'}"), TownBean.class);
        activity = Robolectric.buildActivity(SpecialDetailActivity.class, new Intent().putExtra("town", special)).setup().get();
        list = (ListView) activity.findViewById(R.id.special_list);
    }

    private LoadingLayout layout() {
        return (LoadingLayout) activity.findViewById(R.id.special_layout);
    }

    /**
     * Robolectric removes the intent it returns, so each call yields the next started activity.
     */
    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void specialShowsTagsAndSectionsAndOpensNewsAndMore() {
        route("news/subSection", SECTIONS);
        // Topic news is grouped by section id: 71 holds news 1001 and 72 a live-room entry of Type
        // 8.
        route("app/topicNews", j("{'code':200,'data':[{'section':'71','topicNews':[{'Type':'1','ID':'1001','Title':'专题新闻','Logo':'http://img.example/a.png'}]},"
                + "{'section':'72','topicNews':[{'Type':'8','ID':'1002','Title':'直播间'}]}]}"));
        start();
        await(() -> "content".equals(mask(layout())));
        HttpUrl mid = url(request("news/subSection"));
        // Sub-sections for a special come from the conf.example host, where the town screen uses
        // api.example; "setions" carries the special id 70.
        assertEquals("conf.example", mid.host());
        assertEquals("70", mid.queryParameter("setions"));
        assertEquals("1", mid.queryParameter("type"));
        assertEquals("71,72", url(request("app/topicNews")).queryParameter("sections"));
        assertEquals("专题A", text(activity, R.id.title));

        ViewGroup tags = (ViewGroup) activity.findViewById(R.id.special_flowlayout);
        assertEquals(2, tags.getChildCount());
        assertEquals("直播", ((TextView) tags.getChildAt(1)).getText().toString());
        assertEquals(1, list.getHeaderViewsCount());
        // Three entries: the single header plus one row per section.
        assertEquals(3, list.getCount());
        tags.getChildAt(1).performClick();
        // Tag index 1 selects list position 2 because the header takes position 0, so tag i maps
        // to position i + 1.
        assertEquals(2, list.getSelectedItemPosition());
        View top = activity.findViewById(R.id.home_to_top);
        // The back-to-top button is made visible by hand; tapping it scrolls to position 0 and
        // hides it again.
        top.setVisibility(View.VISIBLE);
        top.performClick();
        assertEquals(0, list.getSelectedItemPosition());
        assertEquals(View.GONE, top.getVisibility());

        View second = list.getAdapter().getView(2, null, list);
        assertEquals("直播", text(second, R.id.item_titlename));
        // Current and total both read 2 for the second of two sections, so the current index
        // counts from 1.
        assertEquals("2", text(second, R.id.item_current));
        assertEquals("2", text(second, R.id.item_total));
        // The more button opens NewsListActivity with a SpecialBean for section 72 under "special"
        // and the section name as "title".
        second.findViewById(R.id.item_more).performClick();
        Intent more = next();
        assertEquals(NewsListActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("72", ((SpecialBean) more.getSerializableExtra("special")).getSection());
        assertEquals("直播", more.getStringExtra("title"));
        assertEquals(RoomActivity.class.getName(), tap((ListView) second.findViewById(R.id.item_special_list), 0).getComponent().getClassName());

        // Row 1 is the first section; its inner news row shows the title and opens CommonActivity
        // with news id 1001 under "general".
        View first = list.getAdapter().getView(1, null, list);
        ListView firstNews = (ListView) first.findViewById(R.id.item_special_list);
        assertEquals("专题新闻", text(firstNews.getAdapter().getView(0, null, firstNews), R.id.title));
        Intent news = tap(firstNews, 0);
        assertEquals(CommonActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("1001", news.getStringExtra("general"));

        ((SmartRefreshLayout) activity.findViewById(R.id.special_fresh)).autoRefresh();
        // A refresh asks for topic news again with the same sections and the header count stays 1,
        // so refreshing adds no second header.
        settle();
        assertEquals("71,72", last("app/topicNews").queryParameter("sections"));
        assertEquals(1, list.getHeaderViewsCount());
    }

    @Test
    public void failedOtherCodeAndEmptySectionsAndTopicNews() {
        route("news/subSection", new MockResponse().setResponseCode(500));
        start();
        await(() -> "网络异常,点击重新加载！".equals(mask(layout())));
        retry(layout(), "news/subSection", j("{'code':201}"), "请求出错，点击重新加载！");
        retry(layout(), "news/subSection", j("{'code':200,'data':[]}"), "暂无任何内容，点击刷新试试看！");

        route("news/subSection", SECTIONS);
        // With sections back, a failed topic-news call shows the network-error text as a toast,
        // yet the mask still switches to content and both tags are built from the sub-sections
        // alone.
        route("app/topicNews", new MockResponse().setResponseCode(500));
        tapMask(layout());
        await(() -> "网络异常,点击重新加载！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("content", mask(layout()));
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.special_flowlayout)).getChildCount());

        // An empty topic-news reply on refresh gives the empty-content toast and leaves the single
        // header in place.
        route("app/topicNews", j("{'code':200,'data':[]}"));
        ((SmartRefreshLayout) activity.findViewById(R.id.special_fresh)).autoRefresh();
        await(() -> "暂无内容,下拉刷新看看！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list.getHeaderViewsCount());
    }
}
