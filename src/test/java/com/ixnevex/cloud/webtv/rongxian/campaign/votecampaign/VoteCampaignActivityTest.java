/*
 * Tests the vote campaign screen, which loads vote catalogs for one campaign and opens each
 * catalog's entry list. The first test gets its launch Intent by tapping a real campaign row, so
 * the extras are those CampaignActivity builds. It then checks the getVoteCatalog query, the title
 * and participant count, and the hand-off of a catalog to NewsListActivity, and finally restarts
 * the vote screen and waits for a new getActivityList call. The second test launches from a
 * home-banner ActivityJson instead and covers the empty, failed and retried catalog states.
 */
package com.ixnevex.cloud.webtv.rongxian.campaign.votecampaign;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.RobolectricCase;
import com.ixnevex.cloud.webtv.rongxian.ScreenKit;
import com.ixnevex.cloud.webtv.rongxian.campaign.CampaignActivity;
import com.ixnevex.cloud.webtv.rongxian.entity.HomeBean;
import com.ixnevex.cloud.webtv.rongxian.entity.VoteCampaignCatalogBean;
import com.ixnevex.cloud.webtv.rongxian.program.newslist.NewsListActivity;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.j;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.tap;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.text;
import static org.junit.Assert.assertEquals;

public class VoteCampaignActivityTest extends RobolectricCase {

    private static String mask(VoteCampaignActivity activity) {
        return ScreenKit.mask(activity, R.id.vote_loadmask);
    }

    @Test
    public void fromTheListShowsCatalogsThatOpenTheirEntriesAndReturningReloadsTheList() {
        // The campaign list is routed first and kept in a variable because it is routed again
        // later, when the restart is expected to reload the list.
        String campaigns = j("[{'ID':7,'type':'1','name':'最美乡村投票','posterUrl':'http://img.example/v.jpg','status':'2','joinNumber':'12'}]");
        route("App_Config/api", campaigns);
        ActivityController<CampaignActivity> list = Robolectric.buildActivity(CampaignActivity.class).setup();
        ListView rows = (ListView) list.get().findViewById(R.id.campaign_lv);
        // The row count is awaited before tapping so the tap hits a bound row rather than an empty
        // adapter.
        await(() -> rows.getAdapter().getCount() == 1);
        Intent intent = tap(rows, 0);

        route("App_Config/api", j("[{'id':'3101','catalogname':'乡村组'},{'id':'3102','catalogname':'城镇组'}]"));
        // Clearing the recorded requests drops the list screen's call, so the next lookup reads
        // the vote screen's catalog request.
        requests.clear();
        ActivityController<VoteCampaignActivity> controller = Robolectric.buildActivity(VoteCampaignActivity.class, intent).setup();
        VoteCampaignActivity activity = controller.get();
        RecordedRequest req = request("App_Config/api");
        assertEquals("getVoteCatalog", url(req).queryParameter("method"));
        assertEquals("7", url(req).queryParameter("ActivityID"));
        // This request spells the site key as siteId, while the campaign list request uses SiteID.
        assertEquals("171", url(req).queryParameter("siteId"));
        await(() -> "content".equals(mask(activity)));
        assertEquals("最美乡村投票", text(activity, R.id.title));
        // The participant line takes the joinNumber of 12 passed from the list row and adds a
        // fixed label in front.
        assertEquals("参与人数：12", text(activity, R.id.vote_person));
        ListView catalogs = (ListView) activity.findViewById(R.id.vote_catalog_lv);
        // The catalog adapter's items are the catalog names themselves, so position 1 is the
        // second entry of the routed array.
        assertEquals("城镇组", catalogs.getAdapter().getItem(1));
        Intent entries = tap(catalogs, 1);
        assertEquals(NewsListActivity.class.getName(), entries.getComponent().getClassName());
        assertEquals("3102", ((VoteCampaignCatalogBean) entries.getSerializableExtra("vote")).getId());
        requests.clear();
        NewsListActivity entryList = Robolectric.buildActivity(NewsListActivity.class, entries).setup().get();
        assertEquals("城镇组", text(entryList, R.id.title));
        // The entry list must query by the tapped catalog's id, 3102, passed in the "vote" extra.
        assertEquals("3102", url(request("App_Config/api")).queryParameter("catalogID"));

        route("App_Config/api", campaigns);
        requests.clear();
        // The vote screen goes through stop and restart while the list screen is still alive; the
        // test only passes once a getActivityList request is recorded after the clear.
        controller.pause().stop().restart().start().resume();
        await(() -> requests.stream().anyMatch(r -> "getActivityList".equals(url(r).queryParameter("method"))));
        controller.pause().stop().destroy();
        list.pause().stop().destroy();
    }

    @Test
    public void fromTheHomeBannerWithEmptyOrFailedCatalogs() {
        // The banner model has an empty JoinNumber, and the intent's "person" extra is also empty.
        HomeBean.TopNews.ActivityJson json = new Gson().fromJson(j("{'ID':'11','JoinNumber':'','Name':'摄影大赛','Type':'1'}"), HomeBean.TopNews.ActivityJson.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoteCampaignActivity.class).putExtra("person", "").putExtra("votejson", json);
        route("App_Config/api", "[]");
        VoteCampaignActivity activity = Robolectric.buildActivity(VoteCampaignActivity.class, intent).setup().get();
        assertEquals("11", url(request("App_Config/api")).queryParameter("ActivityID"));
        await(() -> "暂无投票分类".equals(mask(activity)));
        assertEquals("摄影大赛", text(activity, R.id.title));
        // With an empty person value the participant line is hidden rather than shown with a blank
        // count.
        assertEquals(View.GONE, activity.findViewById(R.id.vote_person).getVisibility());

        route("App_Config/api", new MockResponse().setResponseCode(500));
        VoteCampaignActivity failed = Robolectric.buildActivity(VoteCampaignActivity.class, intent).setup().get();
        await(() -> "加载失败，点击重试".equals(mask(failed)));
        // The retry goes through the failed screen's own mask, routing one catalog and expecting
        // the content state afterwards.
        retry((LoadingLayout) failed.findViewById(R.id.vote_loadmask), "App_Config/api", j("[{'id':'3201','catalogname':'人像组'}]"), "content");
    }
}
