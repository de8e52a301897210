/*
 * Tests Setting as opened from the centre fragment inside HomeActivity, with the app config routed
 * from MyCenterFragmentTest.config(false). Logging out must finish Setting, clear the "login" and
 * "token" entries in Hawk and the MyConfig login fields, and update the centre's user name. When
 * no one is logged in, the logout entry is hidden.
 */
package com.ixnevex.cloud.webtv.rongxian.mycenter.setting;

import android.content.Intent;
import android.view.View;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.RobolectricCase;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.home.homeactivity.HomeActivity;
import com.ixnevex.cloud.webtv.rongxian.mycenter.MyCenterFragmentTest;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingTest extends RobolectricCase {

    @Before
    public void setUp() {
        route("appConfig/getAppCinfig", MyCenterFragmentTest.config(false));
    }

    /**
     * Reaches Setting through the centre's setting button and the intent HomeActivity started, so
     * the button's wiring is tested too.
     */
    private Setting open(HomeActivity home) {
        View centre = MyCenterFragmentTest.centre(home);
        centre.findViewById(R.id.setting).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(Setting.class, intent).setup().get();
    }

    @Test
    public void logOutClearsLoginAndTheCentreShowsIt() {
        logIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View centre = MyCenterFragmentTest.centre(home);
        assertEquals("小王", text(centre, R.id.user_name));
        Setting setting = open(home);
        setting.findViewById(R.id.setting_logout).performClick();
        assertTrue(setting.isFinishing());
        assertFalse(Hawk.contains("login"));
        assertFalse(Hawk.contains("token"));
        assertEquals("", MyConfig.loginToken);
        assertEquals("", MyConfig.userName);
        // The centre is already on screen, so its name changes asynchronously after logout and
        // must be awaited.
        await(() -> "登录 / 注册".equals(text(centre, R.id.user_name)));
    }

    @Test
    public void loggedOutHasNoLogOut() {
        // No logIn here, so the logout entry is expected to be GONE.
        Setting setting = open(Robolectric.buildActivity(HomeActivity.class).setup().get());
        assertEquals(View.GONE, setting.findViewById(R.id.setting_logout).getVisibility());
    }
}
