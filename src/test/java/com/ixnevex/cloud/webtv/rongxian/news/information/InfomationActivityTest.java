/*
 * Tests the sectioned news screen. It fetches sections by menuId and menuType and makes one tab
 * per section. The current section then loads three calls keyed by its sectionId: App_Config/api
 * by catalogID, app/homeNews by InnerCode and adv/getListAdv by catalogId. The news rows open
 * screens by Type, pulls at the bottom and top load more or refresh, and sections, news and
 * retries each show their own mask text.
 */
package com.ixnevex.cloud.webtv.rongxian.news.information;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.RobolectricCase;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.AdvertiseBean;
import com.ixnevex.cloud.webtv.rongxian.link.LinkActivity;
import com.ixnevex.cloud.webtv.rongxian.news.commonnews.CommonActivity;
import com.ixnevex.cloud.webtv.rongxian.news.picturenews.NewsPhotoActivity;
import com.ixnevex.cloud.webtv.rongxian.news.videonews.NewVideoNewsActivity;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.mask;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.page;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.pull;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.tap;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.tapMask;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.text;
import static com.ixnevex.cloud.webtv.rongxian.news.NewsTestUtil.related;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class InfomationActivityTest extends RobolectricCase {
    /**
     * Two sections, 301 and 302, so the tab and pager tests have a second page to switch to.
     */
    private static final String SECTIONS = "{\"code\":200,\"data\":[{\"sectionId\":301,\"sectionName\":\"要闻\"},{\"sectionId\":302,\"sectionName\":\"民生\"}]}";

    @Before
    public void setUp() {
        // Static style and banner settings are fixed before each start so layout choices do not
        // depend on earlier tests.
        MyConfig.styleBeanList = new ArrayList<>();
        MyConfig.globalStyle = false;
        MyConfig.sectionBannerNum = 5;
    }

    private InfomationActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfomationActivity.class)
                .putExtra("menuType", 1).putExtra("title", "本地资讯").putExtra("menuId", 12);
        return Robolectric.buildActivity(InfomationActivity.class, intent).setup().get();
    }

    @Test
    public void tabsPerSectionEachLoadingBannerNewsAdsAndOpeningItems() {
        route("menuSec/getMenuSecList", SECTIONS);
        route("App_Config/api", "{\"returnMeg\":\"1\"}");
        // Five articles: b1 is expected in the banner, the next four as rows. With one header and
        // one ad row, the adapter count becomes 1 + 4 + 1 = 6.
        route("app/homeNews", page(related("b1", "1"), related("n2", "1"), related("n3", "2"), related("n4", "5"), related("n5", "1")));
        route("adv/getListAdv", "{\"code\":200,\"data\":[{\"position\":\"1\",\"advertise\":[{\"id\":9,\"type\":\"1\",\"style\":\"1\",\"title\":\"广告\",\"imageUrl\":\"http://img.example/ad.jpg\"}]}]}");
        InfomationActivity activity = start();
        RecordedRequest sections = request("menuSec/getMenuSecList");
        assertEquals("12", url(sections).queryParameter("menuId"));
        assertEquals("1", url(sections).queryParameter("menuType"));
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabLayout);
        await(() -> tabs.getTabCount() == 2);
        assertEquals("民生", tabs.getTabAt(1).getText().toString());
        assertEquals("本地资讯", text(activity, R.id.title));

        assertEquals("301", url(request("App_Config/api")).queryParameter("catalogID"));
        assertEquals("301", url(request("app/homeNews")).queryParameter("InnerCode"));
        assertEquals("301", url(request("adv/getListAdv")).queryParameter("catalogId"));
        ListView list = (ListView) activity.findViewById(R.id.news_fragment_lv);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
        assertEquals(1, list.getHeaderViewsCount());

        // Tap positions include the header: 1 is n2 (type 1, "general"), 2 is n3 (type 2,
        // "picture"), 3 is n4 (type 5, "video"), 4 is n5 and 5 is the ad.
        Intent general = tap(list, 1);
        assertEquals(CommonActivity.class.getName(), general.getComponent().getClassName());
        assertEquals("n2", general.getStringExtra("general"));
        Intent photo = tap(list, 2);
        assertEquals(NewsPhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals("n3", photo.getStringExtra("picture"));
        Intent video = tap(list, 3);
        assertEquals(NewVideoNewsActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("n4", video.getStringExtra("video"));
        Intent ad = tap(list, 5);
        assertEquals(LinkActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals(9, ((AdvertiseBean) ad.getSerializableExtra("advertise")).getId());
        // The banner view's first child holds the slides; clicking the first one opens b1 as a
        // general article.
        ViewGroup banner = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.news_bannerview)).getChildAt(0);
        banner.getChildAt(0).performClick();
        assertEquals("b1", shadowOf(activity).getNextStartedActivity().getStringExtra("general"));

        requests.clear();
        route("app/homeNews", page(related("m1", "1")));
        View refresh = activity.findViewById(R.id.news_refresh);
        // The list must sit at its bottom edge before the upward pull counts as loading more; that
        // request sends the last row's ID, n5, and the count goes from 6 to 7.
        list.setSelection(5);
        await(() -> !list.canScrollVertically(1));
        pull(refresh, -800);
        assertEquals("n5", url(request("app/homeNews")).queryParameter("ID"));
        await(() -> list.getAdapter().getCount() == 7);

        requests.clear();
        route("app/homeNews", page(related("r1", "1"), related("r2", "1")));
        // At the top, a downward pull refreshes from ID "0" and replaces the list, so the count
        // drops to 2.
        list.setSelection(0);
        await(() -> !list.canScrollVertically(-1));
        pull(refresh, 800);
        assertEquals("0", url(request("app/homeNews")).queryParameter("ID"));
        await(() -> list.getAdapter().getCount() == 2);

        requests.clear();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        assertEquals("302", url(request("app/homeNews")).queryParameter("InnerCode"));
    }

    @Test
    public void failedOrEmptySectionsAndFailedNews() {
        // A failed section request shows the retry text on the activity's load_layout, and an
        // empty section list shows "暂无数据".
        route("menuSec/getMenuSecList", new MockResponse().setResponseCode(500));
        InfomationActivity failed = start();
        LoadingLayout layout = (LoadingLayout) failed.findViewById(R.id.load_layout);
        await(() -> "加载失败，点击重试".equals(mask(layout)));

        route("menuSec/getMenuSecList", "{\"code\":200,\"data\":[]}");
        InfomationActivity empty = start();
        await(() -> "暂无数据".equals(mask(empty, R.id.load_layout)));

        route("menuSec/getMenuSecList", SECTIONS);
        route("app/homeNews", new MockResponse().setResponseCode(500));
        InfomationActivity newsFailed = start();
        // loading_layout belongs to the section page and only exists once that page is created,
        // hence the null check before reading its mask.
        await(() -> newsFailed.findViewById(R.id.loading_layout) != null
                && "加载错误，点击重试。。".equals(mask(newsFailed, R.id.loading_layout)));
        route("app/homeNews", page(related("n2", "1")));
        // Tapping the mask retries, and with the route now answering one article, the list fills
        // with one row.
        tapMask((LoadingLayout) newsFailed.findViewById(R.id.loading_layout));
        ListView list = (ListView) newsFailed.findViewById(R.id.news_fragment_lv);
        await(() -> list.getAdapter().getCount() == 1);
    }
}
