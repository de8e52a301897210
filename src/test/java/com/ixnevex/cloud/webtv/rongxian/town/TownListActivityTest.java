/*
 * Tests the town list screen in its three styles, and the special tab on HomeActivity. setUp fixes
 * three section ids in MyConfig, and each style sends its own id as the setions parameter. Style 1
 * sends 55; style 2 sends 56 and lays out a four-column grid; style 3 sends 57 and opens special
 * details. tapSecond waits for content, checks both rows of TWO and taps the second, so every
 * screen reads the same two-row reply. A style-3 list with a single item finishes itself and opens
 * that item directly.
 */
package com.ixnevex.cloud.webtv.rongxian.town;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.RobolectricCase;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.TownBean;
import com.ixnevex.cloud.webtv.rongxian.home.homeactivity.HomeActivity;
import com.ixnevex.cloud.webtv.rongxian.town.detail.TownDetailActivity;
import com.ixnevex.cloud.webtv.rongxian.town.special.SpecialDetailActivity;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.j;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.mask;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.row;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TownListActivityTest extends RobolectricCase {
    /**
     * Reply with towns 61 and 62, shared by every test; only 61 carries a logo.
     */
    private static final String TWO = j("{'code':200,'data':[{'id':'61','name':'容城镇','logo':'http://img.example/61.png'},{'id':'62','name':'杨梅镇'}]}");

    @Before
    public void setUp() {
        // Set before each test because the screens read these statics when building their request.
        MyConfig.countrysideId = "55";
        MyConfig.affairsId = "56";
        MyConfig.specialId = "57";
    }

    private TownListActivity start(int style) {
        Intent intent = new Intent().putExtra("town", "乡镇频道").putExtra("style", style);
        // setup runs the screen through resume; its reply arrives later, which is why tapSecond
        // waits.
        return Robolectric.buildActivity(TownListActivity.class, intent).setup().get();
    }

    /** Waits for the list, taps its second row and returns the started screen. */
    private static Intent tapSecond(Activity activity, View screen) {
        // Waits for the loading mask to report content, since the list is filled asynchronously.
        await(() -> "content".equals(mask(screen, R.id.town_layout)));
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        View second = row(list, 1);
        assertEquals("杨梅镇", text(second, R.id.item_town_name));
        second.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Checks the started class and the id of the TownBean passed as the serializable extra "town".
     */
    private static void assertOpens(Class<?> screen, String id, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(id, ((TownBean) intent.getSerializableExtra("town")).getId());
    }

    @Test
    public void townsAffairsAndSpecialsListAndOpenTheirScreens() {
        route("news/subSection", TWO);
        TownListActivity towns = start(1);
        assertOpens(TownDetailActivity.class, "62", tapSecond(towns, towns.getWindow().getDecorView()));
        HttpUrl asked = url(request("news/subSection"));
        assertEquals("55", asked.queryParameter("setions"));
        assertEquals("0", asked.queryParameter("type"));
        assertEquals("171", asked.queryParameter("siteId"));
        assertEquals("乡镇频道", text(towns, R.id.title));

        TownListActivity affairs = start(2);
        assertOpens(TownDetailActivity.class, "62", tapSecond(affairs, affairs.getWindow().getDecorView()));
        assertEquals("56", last("news/subSection").queryParameter("setions"));
        RecyclerView grid = (RecyclerView) affairs.findViewById(R.id.recyclerView);
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        TownListActivity specials = start(3);
        assertOpens(SpecialDetailActivity.class, "62", tapSecond(specials, specials.getWindow().getDecorView()));
        assertEquals("57", last("news/subSection").queryParameter("setions"));
        // With two specials the list screen stays open.
        assertFalse(specials.isFinishing());

        // A single special makes the style-3 screen open it and finish, without waiting for a tap.
        route("news/subSection", j("{'code':200,'data':[{'id':'71','name':'唯一专题'}]}"));
        TownListActivity single = start(3);
        await(single::isFinishing);
        assertOpens(SpecialDetailActivity.class, "71", shadowOf(single).getNextStartedActivity());
    }

    @Test
    public void failedOtherCodeAndEmptyListsRetryOnTap() {
        // Each retry below routes a new reply, taps the mask and expects its text. HTTP 500 is
        // handled first, then code 202, then an empty list, and finally TWO, which shows content.
        route("news/subSection", new MockResponse().setResponseCode(500));
        TownListActivity towns = start(1);
        LoadingLayout layout = (LoadingLayout) towns.findViewById(R.id.town_layout);
        await(() -> "网络异常,点击重试！".equals(mask(layout)));
        retry(layout, "news/subSection", j("{'code':202,'data':[]}"), "获取信息失败，请点击重试！");
        retry(layout, "news/subSection", j("{'code':200,'data':[]}"), "暂无任何内容，点击刷新试试看！");
        retry(layout, "news/subSection", TWO, "content");
        assertEquals(2, ((RecyclerView) towns.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void specialTabListsTopicsAndOpensOne() {
        // Config with specialId 80 and one tab of styleId 3 makes tab0 a special list that asks
        // for section 80.
        route("appConfig/getAppCinfig", j("{'code':200,'data':{'specialId':'80','tabMenus':[{'typeId':9,'styleId':3,'name':'专题'}]}}"));
        route("news/subSection", TWO);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        await(() -> home.getSupportFragmentManager().findFragmentByTag("tab0") != null);
        View tab = home.getSupportFragmentManager().findFragmentByTag("tab0").getView();
        assertOpens(SpecialDetailActivity.class, "62", tapSecond(home, tab));
        assertEquals("80", url(request("news/subSection")).queryParameter("setions"));
        assertEquals("专题", text(tab, R.id.title));
        assertTrue(tab.isShown());
    }
}
