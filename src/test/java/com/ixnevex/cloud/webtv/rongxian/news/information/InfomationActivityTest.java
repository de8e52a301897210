package com.ixnevex.cloud.webtv.rongxian.news.information;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.RobolectricCase;
import com.ixnevex.cloud.webtv.rongxian.ScreenKit;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.AdvertiseBean;
import com.ixnevex.cloud.webtv.rongxian.link.LinkActivity;
import com.ixnevex.cloud.webtv.rongxian.login.AccountTestUtil;
import com.ixnevex.cloud.webtv.rongxian.news.NewsTestUtil;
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

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class InfomationActivityTest extends RobolectricCase {
    private static final String SECTIONS = "{\"code\":200,\"data\":[{\"sectionId\":301,\"sectionName\":\"要闻\"},{\"sectionId\":302,\"sectionName\":\"民生\"}]}";

    @Before
    public void setUp() {
        MyConfig.styleBeanList = new ArrayList<>();
        MyConfig.globalStyle = false;
        MyConfig.sectionBannerNum = 5;
    }

    private static String news(String... idTypes) {
        StringBuilder out = new StringBuilder("{\"code\":200,\"data\":[");
        for (int i = 0; i < idTypes.length; i += 2) {
            out.append(i == 0 ? "" : ",").append(NewsTestUtil.related(idTypes[i], idTypes[i + 1]));
        }
        return out.append("]}").toString();
    }

    private InfomationActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfomationActivity.class)
                .putExtra("menuType", 1).putExtra("title", "本地资讯").putExtra("menuId", 12);
        return Robolectric.buildActivity(InfomationActivity.class, intent).setup().get();
    }

    private static Intent click(InfomationActivity activity, ListView list, int position) {
        list.performItemClick(null, position, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void tabsPerSectionEachLoadingBannerNewsAdsAndOpeningItems() {
        route("menuSec/getMenuSecList", SECTIONS);
        route("App_Config/api", "{\"returnMeg\":\"1\"}");
        route("app/homeNews", news("b1", "1", "n2", "1", "n3", "2", "n4", "5", "n5", "1"));
        route("adv/getListAdv", "{\"code\":200,\"data\":[{\"position\":\"1\",\"advertise\":[{\"id\":9,\"type\":\"1\",\"style\":\"1\",\"title\":\"广告\",\"imageUrl\":\"http://img.example/ad.jpg\"}]}]}");
        InfomationActivity activity = start();
        RecordedRequest sections = request("menuSec/getMenuSecList");
        assertEquals("12", url(sections).queryParameter("menuId"));
        assertEquals("1", url(sections).queryParameter("menuType"));
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabLayout);
        await(() -> tabs.getTabCount() == 2);
        assertEquals("民生", tabs.getTabAt(1).getText().toString());
        assertEquals("本地资讯", AccountTestUtil.text(activity, R.id.title));

        assertEquals("301", url(request("App_Config/api")).queryParameter("catalogID"));
        assertEquals("301", url(request("app/homeNews")).queryParameter("InnerCode"));
        assertEquals("301", url(request("adv/getListAdv")).queryParameter("catalogId"));
        ListView list = (ListView) activity.findViewById(R.id.news_fragment_lv);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
        assertEquals(1, list.getHeaderViewsCount());

        Intent general = click(activity, list, 1);
        assertEquals(CommonActivity.class.getName(), general.getComponent().getClassName());
        assertEquals("n2", general.getStringExtra("general"));
        Intent photo = click(activity, list, 2);
        assertEquals(NewsPhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals("n3", photo.getStringExtra("picture"));
        Intent video = click(activity, list, 3);
        assertEquals(NewVideoNewsActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("n4", video.getStringExtra("video"));
        Intent ad = click(activity, list, 5);
        assertEquals(LinkActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals(9, ((AdvertiseBean) ad.getSerializableExtra("advertise")).getId());
        ViewGroup banner = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.news_bannerview)).getChildAt(0);
        banner.getChildAt(0).performClick();
        assertEquals("b1", shadowOf(activity).getNextStartedActivity().getStringExtra("general"));

        requests.clear();
        route("app/homeNews", news("m1", "1"));
        View refresh = activity.findViewById(R.id.news_refresh);
        list.setSelection(5);
        await(() -> !list.canScrollVertically(1));
        NewsTestUtil.pull(refresh, -800);
        assertEquals("n5", url(request("app/homeNews")).queryParameter("ID"));
        await(() -> list.getAdapter().getCount() == 7);

        requests.clear();
        route("app/homeNews", news("r1", "1", "r2", "1"));
        list.setSelection(0);
        await(() -> !list.canScrollVertically(-1));
        NewsTestUtil.pull(refresh, 800);
        assertEquals("0", url(request("app/homeNews")).queryParameter("ID"));
        await(() -> list.getAdapter().getCount() == 2);

        requests.clear();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        assertEquals("302", url(request("app/homeNews")).queryParameter("InnerCode"));
    }

    @Test
    public void failedOrEmptySectionsAndFailedNews() {
        route("menuSec/getMenuSecList", new MockResponse().setResponseCode(500));
        InfomationActivity failed = start();
        LoadingLayout mask = (LoadingLayout) failed.findViewById(R.id.load_layout);
        await(() -> "加载失败，点击重试".equals(ScreenKit.mask(mask)));

        route("menuSec/getMenuSecList", "{\"code\":200,\"data\":[]}");
        InfomationActivity empty = start();
        await(() -> "暂无数据".equals(ScreenKit.mask((LoadingLayout) empty.findViewById(R.id.load_layout))));

        route("menuSec/getMenuSecList", SECTIONS);
        route("app/homeNews", new MockResponse().setResponseCode(500));
        InfomationActivity newsFailed = start();
        await(() -> newsFailed.findViewById(R.id.loading_layout) != null
                && "加载错误，点击重试。。".equals(ScreenKit.mask((LoadingLayout) newsFailed.findViewById(R.id.loading_layout))));
        route("app/homeNews", news("n2", "1"));
        ScreenKit.tapMask((LoadingLayout) newsFailed.findViewById(R.id.loading_layout));
        ListView list = (ListView) newsFailed.findViewById(R.id.news_fragment_lv);
        await(() -> list.getAdapter().getCount() == 1);
    }
}
