/*
 * Robolectric tests of the campaign list in the user's centre. Each test registers a canned answer
 * for App_Config/api, starts MyCampaignActivity, then checks the request it sent, the rows shown,
 * the intent each row opens, and the empty, failed and retried states of the loading layout. setUp
 * logs in first because the list request carries the logged-in phone number as userName.
 */
package com.ixnevex.cloud.webtv.rongxian.mycenter.mycampaign;

import android.content.Intent;
import android.widget.ListView;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.RobolectricCase;
import com.ixnevex.cloud.webtv.rongxian.campaign.offlinecampaign.OffLineCampaignActivity;
import com.ixnevex.cloud.webtv.rongxian.campaign.votecampaign.VoteCampaignActivity;
import com.ixnevex.cloud.webtv.rongxian.entity.CampaignBean;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.tap;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.text;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyCampaignActivityTest extends RobolectricCase {

    @Before
    public void setUp() {
        logIn();
    }

    private MyCampaignActivity start() {
        // setup() runs the activity through create, start and resume, so the list request has
        // already gone out when the test reads it back.
        return Robolectric.buildActivity(MyCampaignActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyCampaignActivity.class)).setup().get();
    }

    @Test
    public void listsTheUsersCampaignsAndOpensEach() {
        // Two campaigns of type "1" and "2", which the test expects to open VoteCampaignActivity
        // and OffLineCampaignActivity; the second omits endTime and signUpEndTime, so rows must
        // render without them.
        route("App_Config/api", "[{\"ID\":5,\"type\":\"1\",\"name\":\"投票活动\",\"posterUrl\":\"http://img.example/p5.png\",\"status\":\"2\",\"joinNumber\":\"12\",\"endTime\":\"2017-06-01\",\"signUpEndTime\":\"2017-05-30\"},"
                + "{\"ID\":6,\"type\":\"2\",\"name\":\"线下活动\",\"posterUrl\":\"http://img.example/p6.png\",\"status\":\"1\",\"joinNumber\":\"3\"}]");
        MyCampaignActivity activity = start();
        HttpUrl list = url(request("App_Config/api"));
        assertEquals("getActivityList", list.queryParameter("method"));
        assertEquals("171", list.queryParameter("SiteID"));
        assertEquals(PHONE, list.queryParameter("userName"));
        ListView lv = (ListView) activity.findViewById(R.id.campaign_lv);
        // The response arrives asynchronously, so the adapter is polled until both rows are there
        // rather than read at once.
        await(() -> lv.getAdapter().getCount() == 2);
        assertEquals("投票活动", text(lv.getAdapter().getView(0, null, lv), R.id.item_activity_titlename));
        // The vote screen receives the whole CampaignBean under "campaign", joinNumber "12" under
        // "person" and posterUrl under "headimage".
        Intent vote = tap(lv, 0);
        assertEquals(VoteCampaignActivity.class.getName(), vote.getComponent().getClassName());
        assertEquals(5, ((CampaignBean) vote.getSerializableExtra("campaign")).getID());
        assertEquals("12", vote.getStringExtra("person"));
        assertEquals("http://img.example/p5.png", vote.getStringExtra("headimage"));
        assertEquals(OffLineCampaignActivity.class.getName(), tap(lv, 1).getComponent().getClassName());
    }

    @Test
    public void emptyAndFailedListsShowTheirState() {
        route("App_Config/api", "[]");
        MyCampaignActivity activity = start();
        await(() -> texts(activity).contains("暂无活动！"));
        // The route is replaced before the second start, so only this second activity sees the
        // 500, and its list must stay empty behind the failure text.
        route("App_Config/api", new MockResponse().setResponseCode(500));
        MyCampaignActivity failed = start();
        await(() -> texts(failed).contains("加载失败，点击重试"));
        assertTrue(((ListView) failed.findViewById(R.id.campaign_lv)).getAdapter().isEmpty());
        // Retrying on the failed layout with a one-row body should switch it to the "content"
        // state and fill the list with that single campaign.
        retry((LoadingLayout) failed.findViewById(R.id.campaign_loadLayout), "App_Config/api", "[{\"ID\":7,\"type\":\"2\",\"name\":\"重试\",\"status\":\"1\"}]", "content");
        assertEquals(1, ((ListView) failed.findViewById(R.id.campaign_lv)).getAdapter().getCount());
    }
}
