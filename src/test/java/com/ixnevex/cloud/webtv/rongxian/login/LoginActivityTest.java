/*
 * Tests password login. A helper fills the phone and password fields and presses commit, and each
 * test stubs the encrypted login reply. The tests check the encrypted form that is posted, what a
 * successful login stores and announces, how refused logins and bad input are reported, and that
 * an HTTP failure or an unencrypted reply produces a single network-error toast without a crash.
 */
package com.ixnevex.cloud.webtv.rongxian.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.RobolectricCase;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.UserInfoBean;
import com.ixnevex.cloud.webtv.rongxian.utils.HawkCacheUtil;
import com.ixnevex.cloud.webtv.rongxian.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.rongxian.utils.webview.Md5Builder;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;

import static com.ixnevex.cloud.webtv.rongxian.login.AccountTestUtil.dec;
import static com.ixnevex.cloud.webtv.rongxian.login.AccountTestUtil.enc;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends RobolectricCase {

    @Before
    public void setUp() {
        // The first test reads the sticky LoginMessage, so a sticky event left by an earlier test
        // would make that check meaningless.
        EventBus.getDefault().removeAllStickyEvents();
    }

    private LoginActivity start() {
        return Robolectric.buildActivity(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
    }

    /**
     * The commit button is pressed on every call, so each call is one login attempt with the
     * values given.
     */
    private static void type(Activity a, String phone, String pwd) {
        ((EditText) a.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) a.findViewById(R.id.login_pwd)).setText(pwd);
        a.findViewById(R.id.login_commit).performClick();
    }

    @Test
    public void logsInKeepsUserAndBroadcasts() {
        route("user/newLogin", enc("{\"code\":200,\"data\":{\"token\":\"tok9\",\"username\":\"" + PHONE + "\"}}"));
        route("user/getUserInfo", AccountTestUtil.USER);
        LoginActivity activity = start();
        type(activity, PHONE, "secret");
        // The decrypted form keeps a fixed field order, and the password is sent as its MD5 hash,
        // never as plain text.
        assertEquals("siteId=171&password=" + Md5Builder.encode("secret") + "&username=" + PHONE, dec(request("user/newLogin")));
        await(activity::isFinishing);
        // The profile is fetched only after login succeeds, with the username from the login reply
        // as a query parameter.
        assertEquals(PHONE, url(request("user/getUserInfo")).queryParameter("username"));
        // The token is kept both in memory and in the Hawk cache, so it can be restored later.
        assertEquals("tok9", MyConfig.loginToken);
        assertEquals("tok9", HawkCacheUtil.getInstance().getCache("token"));
        // USER has an empty nickName, so the display name falls back to the masked phone number;
        // the empty sex becomes "C".
        assertEquals("139****1234", MyConfig.nickName);
        assertEquals("C", MyConfig.sex);
        assertEquals(PHONE, new Gson().fromJson(HawkCacheUtil.getInstance().getCache("login"), UserInfoBean.class).getUsername());
        // A successful login sends both a "login" broadcast and a sticky EventBus event, so that
        // screens opened later still see it.
        assertEquals("login", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        assertTrue(EventBus.getDefault().getStickyEvent(Event.LoginMessage.class).isLogin());
        assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedLoginShowsItsMessageAndBadInputSendsNothing() {
        // The toast for code 212 comes from the code itself, not from the reply's message field.
        route("user/newLogin", enc("{\"code\":212,\"message\":\"pwd\"}"));
        LoginActivity activity = start();
        // A phone number that fails validation is refused locally with a toast.
        type(activity, "12345", "secret");
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        type(activity, PHONE, "");
        // An empty password disables the commit button.
        assertFalse(activity.findViewById(R.id.login_commit).isEnabled());
        assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
        settle();
        // Neither refused attempt reached the server.
        assertTrue(requests.isEmpty());
        type(activity, PHONE, "wrong");
        request("user/newLogin");
        await(() -> "密码错误！".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        // A refused login leaves the screen open and stores no token.
        assertFalse(activity.isFinishing());
        assertFalse(Hawk.contains("token"));
    }

    @Test
    public void failedLoginReportsOnceAndDoesNotCrash() {
        LoginActivity activity = start();
        route("user/newLogin", new MockResponse().setResponseCode(500));
        type(activity, PHONE, "secret");
        await(() -> ShadowToast.shownToastCount() > 0);
        settle();
        // Exactly one toast shows that a failed request is reported once, not by both an error and
        // a completion path.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("网络异常！", ShadowToast.getTextOfLatestToast());
        // A body that is not cipher text is treated as a network error, not as a crash.
        route("user/newLogin", "not encrypted");
        // The fields typed before are still filled in, so a plain click retries the same login.
        activity.findViewById(R.id.login_commit).performClick();
        await(() -> ShadowToast.shownToastCount() > 1);
        settle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("网络异常！", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
