/*
 * Drives the campaign list screen against stubbed App_Config/api replies, both as its own activity
 * and as a tab of HomeActivity. Each test routes a JSON reply, starts the screen, checks the
 * recorded request's query, then waits for the LoadingLayout to show "content" or an empty or
 * error message. Rows are inflated straight from the list adapter to check titles, counts, dates
 * and the on or off state icon. Tapping a row yields the Intent that would open either the vote or
 * the offline campaign screen, and assertOpened checks the extras that Intent carries. The last
 * test follows one screen through empty, failed and reloaded states, changing the route before
 * each step.
 */
package com.ixnevex.cloud.webtv.rongxian.campaign;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.RobolectricCase;
import com.ixnevex.cloud.webtv.rongxian.campaign.offlinecampaign.OffLineCampaignActivity;
import com.ixnevex.cloud.webtv.rongxian.campaign.votecampaign.VoteCampaignActivity;
import com.ixnevex.cloud.webtv.rongxian.entity.CampaignBean;
import com.ixnevex.cloud.webtv.rongxian.home.homeactivity.HomeActivity;
import com.ixnevex.cloud.webtv.rongxian.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.rongxian.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.j;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.mask;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.tap;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CampaignActivityTest extends RobolectricCase {
    /**
     * Two campaigns: ID 7 is type '1' with status '2' and is expected to open the vote screen; ID
     * 8 is type '2' with status '3' and is expected to open the offline screen. The second entry
     * has no signUpEndTime.
     */
    static final String LIST = j("[{'ID':7,'type':'1','name':'最美乡村投票','posterUrl':'http://img.example/v.jpg','status':'2',"
            + "'endTime':'2017-06-30','signUpEndTime':'2017-06-20','joinNumber':'12'},"
            + "{'ID':8,'type':'2','name':'线下徒步','posterUrl':'http://img.example/o.jpg','status':'3','endTime':'2017-05-01','joinNumber':'30'}]");

    /**
     * The "person" extra is expected to carry the row's joinNumber and "headimage" its posterUrl,
     * so row 0 gives "12" and the vote poster URL.
     */
    private static void assertOpened(Intent intent, Class<?> screen, int id, String person, String poster) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(id, ((CampaignBean) intent.getSerializableExtra("campaign")).getID());
        assertEquals(person, intent.getStringExtra("person"));
        assertEquals(poster, intent.getStringExtra("headimage"));
    }

    private CampaignActivity start() {
        return launch(CampaignActivity.class, new Intent(RuntimeEnvironment.getApplication(), CampaignActivity.class)).get();
    }

    @Test
    public void listShowsStateBarsAndOpensVoteAndOfflineCampaigns() {
        route("App_Config/api", LIST);
        CampaignActivity activity = start();
        // Both query parameters are read from the same recorded request, so method and site must
        // be sent together on one call.
        RecordedRequest req = request("App_Config/api");
        assertEquals("getActivityList", url(req).queryParameter("method"));
        assertEquals("171", url(req).queryParameter("SiteID"));
        LoadingLayout layout = (LoadingLayout) activity.findViewById(R.id.campaign_loadLayout);
        // Loading is asynchronous; asserting on the rows before the mask reads "content" could
        // find an empty adapter.
        await(() -> "content".equals(mask(layout)));
        assertEquals("活动", text(activity, R.id.title));

        ListView list = (ListView) activity.findViewById(R.id.campaign_lv);
        // Passing a null convertView makes the adapter inflate a fresh row, so the test sees
        // exactly what getView binds for that position.
        View running = list.getAdapter().getView(0, null, list);
        assertEquals("最美乡村投票", text(running, R.id.item_activity_titlename));
        assertEquals("12", text(running, R.id.activity_followNum_tv));
        assertEquals("2017-06-30", text(running, R.id.activity_finishTime));
        // Status '2' is drawn with activity_on; the comparison uses the resource id the drawable
        // was created from, not pixels.
        assertEquals(R.drawable.activity_on, shadowOf(((ImageView) running.findViewById(R.id.activity_isContinue_iv)).getDrawable()).getCreatedFromResId());
        View ended = list.getAdapter().getView(1, null, list);
        assertEquals("30", text(ended, R.id.activity_followNum_tv));
        // The ended campaign has an endTime of 2017-05-01 in LIST, yet its finish-time field is
        // expected to be blank.
        assertEquals("", text(ended, R.id.activity_finishTime));
        assertEquals(R.drawable.activity_off, shadowOf(((ImageView) ended.findViewById(R.id.activity_isContinue_iv)).getDrawable()).getCreatedFromResId());

        assertOpened(tap(list, 0), VoteCampaignActivity.class, 7, "12", "http://img.example/v.jpg");
        assertOpened(tap(list, 1), OffLineCampaignActivity.class, 8, "30", "http://img.example/o.jpg");
    }

    @Test
    public void aCampaignWithoutAStatusIsDrawnAsOffline() {
        // This entry has no status field at all, so the test pins down that a missing status falls
        // to the same activity_off icon as an ended one.
        route("App_Config/api", j("[{'ID':9,'type':'2','name':'社区义诊','joinNumber':'3'}]"));
        CampaignActivity activity = start();
        await(() -> "content".equals(mask(activity, R.id.campaign_loadLayout)));
        ListView list = (ListView) activity.findViewById(R.id.campaign_lv);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(R.drawable.activity_off, shadowOf(((ImageView) row.findViewById(R.id.activity_isContinue_iv)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void campaignTabOfHomeShowsTheListAndOpensACampaign() {
        // The home config lists two tabs, and the campaign tab (typeId 2) is second, so it is
        // reached through child 1 of home_tabs and fragment tag "tab1".
        route("appConfig/getAppCinfig", j("{'code':200,'data':{'appColor':1,'tabMenus':[{'typeId':4,'name':'服务','url':'http://www.service.example/'},{'typeId':2,'name':'活动'}]}}"));
        route("App_Config/api", LIST);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The test waits for the tab1 fragment to exist before clicking, because clicking an
        // unbuilt tab would find no fragment view to check.
        await(() -> home.getSupportFragmentManager().findFragmentByTag("tab1") != null);
        ((LinearLayout) home.findViewById(R.id.home_tabs)).getChildAt(1).performClick();
        assertEquals("getActivityList", url(request("App_Config/api")).queryParameter("method"));
        View tab = home.getSupportFragmentManager().findFragmentByTag("tab1").getView();
        await(() -> "content".equals(mask(tab, R.id.campaign_loadLayout)));
        assertEquals(View.VISIBLE, tab.getVisibility());
        assertEquals(2, ((ListView) tab.findViewById(R.id.campaign_lv)).getAdapter().getCount());
        assertOpened(tap((ListView) tab.findViewById(R.id.campaign_lv), 1), OffLineCampaignActivity.class, 8, "30", "http://img.example/o.jpg");
    }

    @Test
    public void emptyAndFailedListsShowTheirStateAndRefreshVoteReloads() {
        // An empty JSON array must produce the "no campaigns yet" message rather than an empty
        // content list.
        route("App_Config/api", "[]");
        CampaignActivity activity = start();
        LoadingLayout layout = (LoadingLayout) activity.findViewById(R.id.campaign_loadLayout);
        await(() -> "暂无活动，敬请期待！".equals(mask(layout)));

        // The route is replaced before the refresh, so the pull-to-refresh request gets the 500
        // and the mask must switch to the retry message.
        route("App_Config/api", new MockResponse().setResponseCode(500));
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) activity.findViewById(R.id.campaign_refresh)).autoRefresh();
        await(() -> "加载失败，点击重试".equals(mask(layout)));

        route("App_Config/api", LIST);
        // Clearing the recorded requests makes the following request lookup depend on a call sent
        // after the bus event, not on earlier loads.
        requests.clear();
        // Posting refreshVote on the shared bus is expected to make the open screen reload the
        // list, with no user action.
        BusFactory.getBus().post(new Event.refreshVote());
        request("App_Config/api");
        await(() -> "content".equals(mask(layout)));
        assertEquals(2, ((ListView) activity.findViewById(R.id.campaign_lv)).getAdapter().getCount());
    }
}
