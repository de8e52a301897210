/*
 * Robolectric tests for the my-centre tab of HomeActivity, reached by answering the app config
 * with a tab list and tapping the tab labelled 我的. The centre's entries go through a token check
 * against user/decodeUserInfo, which setUp answers with code 200 so entries open by default. The
 * tests cover the entries a logged-in user can open, how a failed check logs the user out and
 * sends them to LoginActivity, and how the invite-code form and the login and cancellogin
 * broadcasts change the centre.
 */
package com.ixnevex.cloud.webtv.rongxian.mycenter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.RobolectricCase;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.home.homeactivity.HomeActivity;
import com.ixnevex.cloud.webtv.rongxian.login.LoginActivity;
import com.ixnevex.cloud.webtv.rongxian.mycenter.mycampaign.MyCampaignActivity;
import com.ixnevex.cloud.webtv.rongxian.mycenter.mycollection.newscollection.NewsCollection;
import com.ixnevex.cloud.webtv.rongxian.mycenter.myinfo.MyInfo;
import com.ixnevex.cloud.webtv.rongxian.mycenter.setting.Setting;
import com.ixnevex.cloud.webtv.rongxian.scoop.activity.ScoopActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;

import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class MyCenterFragmentTest extends RobolectricCase {

    /** The app config HomeActivity loads: the my-centre tab, with the scoop tab when asked. */
    public static String config(boolean scoop) {
        // When present, the scoop tab (typeId 13) comes before the my-centre tab (typeId 12), and
        // its presence also decides whether my_scene shows in the centre.
        return "{\"code\":200,\"data\":{\"appColor\":1,\"appName\":\"融县\",\"tabMenus\":["
                + (scoop ? "{\"typeId\":13,\"name\":\"爆料\"}," : "") + "{\"typeId\":12,\"name\":\"我的\"}]}}";
    }

    /** Starts the launcher and taps the my-centre tab; returns the fragment's view. */
    public static View centre(HomeActivity home) {
        ViewGroup tabs = (ViewGroup) home.findViewById(R.id.home_tabs);
        await(() -> tabs.getChildCount() > 0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Every tab whose text is 我的 gets clicked; the loop does not stop at the first match.
            if ("我的".equals(((TextView) tabs.getChildAt(i)).getText().toString())) {
                tabs.getChildAt(i).performClick();
            }
        }
        await(() -> true);
        // Returns the visible MyCenterFragment's view, and fails the test when none is showing
        // after the tap.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyCenterFragment && f.isVisible()) {
                return f.getView();
            }
        }
        throw new AssertionError("my centre not shown");
    }

    private HomeActivity home;

    @Before
    public void setUp() {
        // This default reply makes every token check succeed; tests that need a failure re-route
        // it.
        route("user/decodeUserInfo", "{\"code\":200,\"data\":{}}");
    }

    private View start(boolean scoop) {
        // appConfig/getAppCinfig is routed exactly as spelled here, since that is the path the
        // config is requested on.
        route("appConfig/getAppCinfig", config(scoop));
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        return centre(home);
    }

    private Intent tap(View view, int id) {
        view.findViewById(id).performClick();
        // Returns the activity the click started, or null when it started none.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void showsUserAndOpensEachEntryBehindTheTokenCheck() {
        logIn();
        // The check still sends tok1 even though MyConfig.loginToken is blanked, so the token is
        // not read from that field.
        MyConfig.loginToken = "";
        View view = start(true);
        assertEquals("小王", text(view, R.id.user_name));
        assertEquals("当前版本1.0", text(view, R.id.version_name));
        assertEquals(View.VISIBLE, view.findViewById(R.id.my_scene).getVisibility());
        Intent scoop = tap(view, R.id.my_scene);
        assertEquals("tok1", url(request("user/decodeUserInfo")).queryParameter("token"));
        assertEquals(ScoopActivity.class.getName(), scoop.getComponent().getClassName());
        assertEquals("我的报料", scoop.getStringExtra("title"));
        // The same ScoopActivity opens for reports and for follows, told apart by the title and by
        // tag -1 or -2.
        assertEquals(-1, scoop.getIntExtra("tag", 0));
        Intent follow = tap(view, R.id.my_follow_scene);
        assertEquals("我的关注", follow.getStringExtra("title"));
        assertEquals(-2, follow.getIntExtra("tag", 0));
        assertEquals(NewsCollection.class.getName(), tap(view, R.id.user_collection).getComponent().getClassName());
        assertEquals(MyCampaignActivity.class.getName(), tap(view, R.id.user_activity).getComponent().getClassName());
        assertEquals(MyInfo.class.getName(), tap(view, R.id.edit_info).getComponent().getClassName());
        assertEquals(Setting.class.getName(), tap(view, R.id.setting).getComponent().getClassName());
    }

    @Test
    public void failedTokenCheckOpensLoginEvenAfterAValidOne() {
        logIn();
        View view = start(false);
        assertEquals(View.GONE, view.findViewById(R.id.my_scene).getVisibility());
        assertEquals(NewsCollection.class.getName(), tap(view, R.id.user_collection).getComponent().getClassName());
        // A 500 from the token check fails the next entry even though the earlier check passed.
        route("user/decodeUserInfo", new MockResponse().setResponseCode(500));
        assertEquals(LoginActivity.class.getName(), tap(view, R.id.user_collection).getComponent().getClassName());
        assertEquals("尚未登录或登录已失效，请重新登录！", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), tap(view, R.id.edit_info).getComponent().getClassName());
        // The failed check also logs out: the stored login and MyConfig.loginToken are cleared and
        // the name falls back to the login prompt.
        assertFalse(Hawk.contains("login"));
        assertEquals("", MyConfig.loginToken);
        assertEquals("登录 / 注册", text(view, R.id.user_name));
    }

    @Test
    public void inviteCodeAndLoginBroadcastsUpdateTheCentre() {
        View view = start(false);
        // While logged out, the avatar and the invite submit both open LoginActivity, and
        // submitting also clears the typed code.
        assertEquals(LoginActivity.class.getName(), tap(view, R.id.user_avatar).getComponent().getClassName());
        ((EditText) view.findViewById(R.id.invitation_code)).setText("ABC");
        assertEquals(LoginActivity.class.getName(), tap(view, R.id.commit_code_button).getComponent().getClassName());
        assertEquals("", text(view, R.id.invitation_code));

        logIn();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("login"));
        await(() -> "小王".equals(text(view, R.id.user_name)));
        route("user/submitInviteCode", "{\"code\":200}");
        ((EditText) view.findViewById(R.id.invitation_code)).setText("ABC");
        view.findViewById(R.id.commit_code_button).performClick();
        okhttp3.HttpUrl invite = url(request("user/submitInviteCode"));
        // The invite goes to the config server host with the user's phone as username and the
        // typed code.
        assertEquals("config-server.example", invite.host());
        assertEquals(PHONE, invite.queryParameter("username"));
        assertEquals("ABC", invite.queryParameter("code"));
        await(() -> "邀请码验证成功！！".equals(ShadowToast.getTextOfLatestToast()));
        // A reply with code 500 fails even though 1200 appears in another field.
        route("user/submitInviteCode", "{\"code\":500,\"id\":1200}");
        ((EditText) view.findViewById(R.id.invitation_code)).setText("ABC");
        view.findViewById(R.id.commit_code_button).performClick();
        await(() -> "验证失败，请稍后再试！".equals(ShadowToast.getTextOfLatestToast()));

        // cancellogin removes the stored token and clears MyConfig.userName, and the name reverts
        // to the login prompt.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cancellogin"));
        await(() -> "登录 / 注册".equals(text(view, R.id.user_name)));
        assertFalse(Hawk.contains("token"));
        assertEquals("", MyConfig.userName);
    }
}
