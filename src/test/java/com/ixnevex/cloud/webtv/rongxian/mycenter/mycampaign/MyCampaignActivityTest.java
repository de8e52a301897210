package com.ixnevex.cloud.webtv.rongxian.mycenter.mycampaign;

import android.content.Intent;
import android.widget.ListView;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.RobolectricCase;
import com.ixnevex.cloud.webtv.rongxian.campaign.offlinecampaign.OffLineCampaignActivity;
import com.ixnevex.cloud.webtv.rongxian.campaign.votecampaign.VoteCampaignActivity;
import com.ixnevex.cloud.webtv.rongxian.entity.CampaignBean;
import com.ixnevex.cloud.webtv.rongxian.login.AccountTestUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

import static com.ixnevex.cloud.webtv.rongxian.login.AccountTestUtil.PHONE;
import static com.ixnevex.cloud.webtv.rongxian.login.AccountTestUtil.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyCampaignActivityTest extends RobolectricCase {

    @Before
    public void setUp() {
        AccountTestUtil.logOut();
        AccountTestUtil.logIn();
    }

    private MyCampaignActivity start() {
        return Robolectric.buildActivity(MyCampaignActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyCampaignActivity.class)).setup().get();
    }

    private static Intent click(MyCampaignActivity a, int position) {
        ListView list = (ListView) a.findViewById(R.id.campaign_lv);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void listsTheUsersCampaignsAndOpensEach() {
        route("App_Config/api", "[{\"ID\":5,\"type\":\"1\",\"name\":\"投票活动\",\"posterUrl\":\"http://img.example/p5.png\",\"status\":\"2\",\"joinNumber\":\"12\",\"endTime\":\"2017-06-01\",\"signUpEndTime\":\"2017-05-30\"},"
                + "{\"ID\":6,\"type\":\"2\",\"name\":\"线下活动\",\"posterUrl\":\"http://img.example/p6.png\",\"status\":\"1\",\"joinNumber\":\"3\"}]");
        MyCampaignActivity activity = start();
        HttpUrl list = url(request("App_Config/api"));
        assertEquals("getActivityList", list.queryParameter("method"));
        assertEquals("171", list.queryParameter("SiteID"));
        assertEquals(PHONE, list.queryParameter("userName"));
        ListView lv = (ListView) activity.findViewById(R.id.campaign_lv);
        await(() -> lv.getAdapter().getCount() == 2);
        assertEquals("投票活动", text(lv.getAdapter().getView(0, null, lv), R.id.item_activity_titlename));
        Intent vote = click(activity, 0);
        assertEquals(VoteCampaignActivity.class.getName(), vote.getComponent().getClassName());
        assertEquals(5, ((CampaignBean) vote.getSerializableExtra("campaign")).getID());
        assertEquals("12", vote.getStringExtra("person"));
        assertEquals("http://img.example/p5.png", vote.getStringExtra("headimage"));
        assertEquals(OffLineCampaignActivity.class.getName(), click(activity, 1).getComponent().getClassName());
    }

    @Test
    public void emptyAndFailedListsShowTheirState() {
        route("App_Config/api", "[]");
        MyCampaignActivity activity = start();
        await(() -> AccountTestUtil.texts(activity).contains("暂无活动！"));
        route("App_Config/api", new MockResponse().setResponseCode(500));
        MyCampaignActivity failed = start();
        await(() -> AccountTestUtil.texts(failed).contains("加载失败，点击重试"));
        assertTrue(((ListView) failed.findViewById(R.id.campaign_lv)).getAdapter().isEmpty());
    }
}
