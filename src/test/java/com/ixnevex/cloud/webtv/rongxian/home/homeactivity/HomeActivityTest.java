/*
 * Checks that HomeActivity fetches the app config at launch and stores the raw body in the Hawk
 * cache and the parsed fields in MyConfig statics. It then builds one bottom tab per known menu
 * type, each backed by a fragment tagged "tab" plus its index. Tab clicks show one fragment and
 * hide the rest. A failed fetch falls back to the cached config, or with no cache shows an error
 * view whose click fetches again.
 */
package com.ixnevex.cloud.webtv.rongxian.home.homeactivity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.RobolectricCase;
import com.ixnevex.cloud.webtv.rongxian.campaign.CamPaignFragment;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.home.homefragment.HomeFragment;
import com.ixnevex.cloud.webtv.rongxian.mycenter.MyCenterFragment;
import com.ixnevex.cloud.webtv.rongxian.utils.HawkCacheUtil;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.findText;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.j;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HomeActivityTest extends RobolectricCase {
    /**
     * Of the four menus, typeId 99 has no screen and is skipped. The remaining typeIds 0, 2 and 12
     * give the tabs 首页, 活动 and 我的 in that order.
     */
    static final String CONFIG = j("{'code':200,'data':{'appName':'融县','appColor':2,'isGather':true,'globalCommon':1,'globalVideo':2,"
            + "'minPlay':5,'tabMenus':[{'typeId':0,'name':'首页'},{'typeId':99,'name':'未知'},{'typeId':2,'name':'活动'},"
            + "{'typeId':12,'name':'我的'}]}}");

    /**
     * The Hawk cache and the static app name outlive a single test, so both are reset to keep one
     * test's config out of the next.
     */
    @Before
    public void clearCache() {
        Hawk.deleteAll();
        MyConfig.appName = "";
    }

    private HomeActivity start() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        settle();
        return activity;
    }

    /**
     * Joins the tab labels with single spaces and trims the result, so a row with no tabs gives
     * "".
     */
    private static String tabNames(HomeActivity activity) {
        LinearLayout tabs = (LinearLayout) activity.findViewById(R.id.home_tabs);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            names.append(((TextView) tabs.getChildAt(i)).getText()).append(' ');
        }
        return names.toString().trim();
    }

    /**
     * The index is the tab's position among the built tabs, not its typeId. Tab 1 is the campaign
     * fragment even though its typeId is 2.
     */
    private static Fragment tab(HomeActivity activity, int index) {
        return activity.getSupportFragmentManager().findFragmentByTag("tab" + index);
    }

    @Test
    public void configBuildsOneTabPerKnownMenuInOrderSwitchedByShowAndHide() {
        route("appConfig/getAppCinfig", CONFIG);
        HomeActivity activity = start();

        RecordedRequest config = request("appConfig/getAppCinfig");
        assertEquals("rongxian", url(config).queryParameter("tagName"));
        assertEquals("171", url(config).queryParameter("siteId"));
        assertEquals(CONFIG, HawkCacheUtil.getInstance().getCache("appconfig"));
        assertEquals("融县", MyConfig.appName);
        assertEquals(2, MyConfig.appColor);
        assertTrue(MyConfig.isGather);
        assertEquals(2, MyConfig.globalVideo);

        assertEquals("首页 活动 我的", tabNames(activity));
        assertTrue(tab(activity, 0) instanceof HomeFragment);
        assertTrue(tab(activity, 1) instanceof CamPaignFragment);
        assertTrue(tab(activity, 2) instanceof MyCenterFragment);
        // All three fragments stay added, and only the selected one is visible. A click hides the
        // others rather than replacing them, so lookup by tag still finds every tab.
        assertFalse(tab(activity, 0).isHidden());
        assertTrue(tab(activity, 1).isHidden() && tab(activity, 2).isHidden());

        ((LinearLayout) activity.findViewById(R.id.home_tabs)).getChildAt(2).performClick();
        settle();
        assertTrue(tab(activity, 0).isHidden() && tab(activity, 1).isHidden());
        assertFalse(tab(activity, 2).isHidden());
    }

    @Test
    public void failedConfigUsesTheCacheElseShowsAnErrorThatRetries() {
        // The config request fails, but the config already in the cache still builds all three
        // tabs.
        route("appConfig/getAppCinfig", new MockResponse().setResponseCode(500));
        HawkCacheUtil.getInstance().putCache("appconfig", CONFIG);
        assertEquals("首页 活动 我的", tabNames(start()));
        assertEquals("融县", MyConfig.appName);

        Hawk.deleteAll();
        HomeActivity activity = start();
        assertEquals("", tabNames(activity));
        // With no cache the tab row stays empty. The click handler sits on the error text's
        // parent, which is why the parent is clicked.
        TextView error = findText(activity.getWindow().getDecorView(), "出错啦，点击重新加载！");
        route("appConfig/getAppCinfig", CONFIG);
        ((View) error.getParent()).performClick();
        settle();
        assertEquals("首页 活动 我的", tabNames(activity));
        // A successful retry writes the config back into the cache.
        assertTrue(Hawk.contains("appconfig"));
    }
}
