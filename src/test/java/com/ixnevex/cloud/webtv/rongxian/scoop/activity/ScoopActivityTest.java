/*
 * Drives the scoop list screen against routed server replies from ScoopCase, checking each list
 * kind's request, the rows it shows, paging, the detail launch, and the mask and toast states.
 * Each test routes a reply first and then calls start, which launches with a tag and title and
 * settles. In these tests, tag 5 asks broke/list for that plate, -1 asks broke/userList and -2
 * asks broke/attentionList. The fields controller, activity and list are replaced on every start,
 * so the helpers always act on the latest screen.
 */
package com.ixnevex.cloud.webtv.rongxian.scoop.activity;

import android.content.Intent;
import android.widget.ListView;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.ScreenKit;
import com.ixnevex.cloud.webtv.rongxian.scoop.ScoopCase;
import com.ixnevex.cloud.webtv.rongxian.scoop.detail.ScoopDetailActivity;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.page;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.tap;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.tapMask;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ScoopActivityTest extends ScoopCase {
    private ActivityController<ScoopActivity> controller;
    private ScoopActivity activity;
    private ListView list;

    /** Opens the list the way the feed's plate links and the my-centre entries do. */
    private void start(int tag, String title) {
        controller = launch(ScoopActivity.class, new Intent(RuntimeEnvironment.getApplication(), ScoopActivity.class)
                .putExtra("tag", tag).putExtra("title", title));
        activity = controller.get();
        list = (ListView) activity.findViewById(R.id.scoop_list);
        settle();
    }

    /**
     * Returns the loading mask's state as ScreenKit reads it: "content" when the list shows,
     * otherwise the text the mask displays.
     */
    private String mask() {
        return ScreenKit.mask(activity, R.id.layout_mask);
    }

    /**
     * Triggers load-more through the refresh layout, then settles so the next page's reply is
     * applied before any assertion.
     */
    private void pullUp() {
        ScreenKit.pullUp(list, (SmartRefreshLayout) activity.findViewById(R.id.refresh));
        settle();
    }

    @Test
    public void plateListShowsItsScoopsPagesOnAndOpensTheDetail() {
        route("broke/list", page(scoop(51, 0, 2), scoop(52, 2, 0)));
        start(5, "交通");
        // The first page is asked for with brokeId 0, which shows that no row has been loaded yet.
        HttpUrl first = url(request("broke/list"));
        assertEquals("livenewsapi.example", first.host());
        assertEquals(PHONE, first.queryParameter("userName"));
        assertEquals("5", first.queryParameter("plateId"));
        assertEquals("0", first.queryParameter("brokeId"));
        assertEquals("171", first.queryParameter("siteId"));
        assertEquals("交通", text(activity.getWindow().getDecorView(), R.id.title));
        assertEquals("content", mask());
        assertEquals(2, list.getCount());
        assertEquals("报料51", text(list.getAdapter().getView(0, null, list), R.id.title));

        // Row 1 holds scoop 52, so the detail intent must carry 52 under "detail".
        Intent detail = tap(list, 1);
        assertEquals(ScoopDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(52, detail.getIntExtra("detail", 0));

        // Paging sends the id of the last row shown. After rows 51 and 52 it sends brokeId "52",
        // and the one-row reply raises the count from 2 to 3.
        route("broke/list", page(scoop(53, 1, 0)));
        pullUp();
        assertEquals("52", last("broke/list").queryParameter("brokeId"));
        assertEquals(3, list.getCount());
    }

    @Test
    public void myScoopsAndFollowedScoopsReloadOnReturn() {
        route("broke/userList", page(scoop(61, 0, 0)));
        route("broke/attentionList", page(scoop(62, 0, 0), scoop(63, 0, 0)));
        start(-1, "我的报料");
        HttpUrl mine = url(request("broke/userList"));
        assertEquals(PHONE, mine.queryParameter("username"));
        assertEquals("0", mine.queryParameter("brokeId"));
        assertEquals("171", mine.queryParameter("siteId"));
        assertNull(mine.queryParameter("plateId"));
        assertEquals(1, list.getCount());
        // Walking the controller through stop, restart and resume makes the screen fetch again, so
        // userList has now been called twice.
        controller.pause().stop().restart().start().resume();
        settle();
        assertEquals(2, count("broke/userList"));

        // start replaces activity and list, so the checks below read the followed-scoops screen.
        start(-2, "我的关注");
        assertEquals(PHONE, url(request("broke/attentionList")).queryParameter("username"));
        assertEquals(2, list.getCount());
        assertEquals("我的关注", text(activity.getWindow().getDecorView(), R.id.title));
    }

    @Test
    public void emptyFailedAndEndOfListStates() {
        // A reply with code 202 shows the empty-data mask. Tapping the mask reloads with the page
        // routed next.
        route("broke/list", "{\"code\":202}");
        start(5, "交通");
        assertEquals("暂无数据", mask());
        route("broke/list", page(scoop(51, 0, 0)));
        tapMask((LoadingLayout) activity.findViewById(R.id.layout_mask));
        settle();
        assertEquals("content", mask());
        assertEquals(1, list.getCount());

        // On load-more, code 202 gives the end-of-list toast and leaves the loaded row in place.
        route("broke/list", "{\"code\":202}");
        pullUp();
        assertEquals("没有更多内容了！", ShadowToast.getTextOfLatestToast());

        // An HTTP 500 and a body carrying code 500 give different toasts: a network failure and a
        // data failure.
        route("broke/list", new MockResponse().setResponseCode(500));
        start(5, "交通");
        assertEquals("网络异常，点击重新加载！", ShadowToast.getTextOfLatestToast());
        route("broke/list", "{\"code\":500}");
        start(5, "交通");
        assertEquals("数据异常，下拉重新加载！", ShadowToast.getTextOfLatestToast());
    }
}
