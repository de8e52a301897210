/*
 * Tests SMS-code login, reached from the login screen's phone-login link, which finishes the login
 * screen. The main test requests a code and follows the resend countdown. It checks whether the
 * user exists, asks a new user for a nickname, and then logs in and stores the session as password
 * login does. The other tests cover a known user who skips the nickname step, an expired code, the
 * register and password-login links, and failed requests that each raise exactly one toast.
 */
package com.ixnevex.cloud.webtv.rongxian.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.RobolectricCase;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.login.register.RegisterActivity;
import com.ixnevex.cloud.webtv.rongxian.utils.HawkCacheUtil;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;

import android.os.Looper;

import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.text;
import static com.ixnevex.cloud.webtv.rongxian.login.AccountTestUtil.dec;
import static com.ixnevex.cloud.webtv.rongxian.login.AccountTestUtil.enc;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginCodeActivityTest extends RobolectricCase {

    /**
     * Starts from LoginActivity so that the intent and extras used are the ones the app really
     * builds.
     */
    private LoginCodeActivity start() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.phone_login).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(LoginCodeActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(login.isFinishing());
        return Robolectric.buildActivity(LoginCodeActivity.class, intent).setup().get();
    }

    @Test
    public void getsCodeAsksNicknameAndLogsIn() {
        route("user/newGetCaptcha", enc("{\"code\":200}"));
        route("user/userExist", "{\"code\":200,\"data\":{\"exist\":false}}");
        route("user/newCaptchaLogin", enc("{\"code\":200,\"data\":{\"token\":\"tok7\",\"username\":\"" + PHONE + "\"}}"));
        route("user/getUserInfo", AccountTestUtil.USER);
        LoginCodeActivity activity = start();
        ((EditText) activity.findViewById(R.id.login_phone)).setText(PHONE);
        activity.findViewById(R.id.login_getcode).performClick();
        // The captcha request uses type=3 for code login; the tests also show type 2 for a
        // password change and type 1 for registration.
        assertEquals("siteId=171&type=3&telphone=" + PHONE, dec(request("user/newGetCaptcha")));
        await(() -> "验证码已发送，请耐心等待...".equals(ShadowToast.getTextOfLatestToast()));
        // The button stays disabled while the countdown runs, so a code cannot be requested twice.
        assertFalse(activity.findViewById(R.id.login_getcode).isEnabled());
        // After 30 s the countdown is still running, and after 61 s in total the button is
        // restored, so the countdown ends somewhere between those two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(text(activity, R.id.login_getcode).endsWith("s后重新获取"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("获取验证码", text(activity, R.id.login_getcode));
        assertTrue(activity.findViewById(R.id.login_getcode).isEnabled());

        ((EditText) activity.findViewById(R.id.login_code)).setText("4321");
        activity.findViewById(R.id.login_commit).performClick();
        // The existence check is posted as a plain form, not encrypted.
        assertEquals("username=" + PHONE, request("user/userExist").getBody().readUtf8());
        // exist=false opens the nickname panel instead of logging in straight away.
        await(() -> activity.findViewById(R.id.login_addname_layout).getVisibility() == View.VISIBLE);
        ((EditText) activity.findViewById(R.id.login_nickname)).setText("小明");
        activity.findViewById(R.id.login_nickname_on).performClick();
        // The chosen nickname travels with the captcha and phone number in the encrypted login
        // form.
        assertEquals("siteId=171&captcha=4321&telphone=" + PHONE + "&nickname=小明", dec(request("user/newCaptchaLogin")));
        await(activity::isFinishing);
        assertEquals("tok7", MyConfig.loginToken);
        assertEquals("tok7", HawkCacheUtil.getInstance().getCache("token"));
        // MyConfig.userName comes from the username in the login reply.
        assertEquals(PHONE, MyConfig.userName);
        assertEquals("139****1234", MyConfig.nickName);
        assertTrue(HawkCacheUtil.getInstance().getCache("login").contains(PHONE));
        assertEquals("login", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void knownUserLogsInWithoutNicknameAndLinksOpen() {
        route("user/userExist", "{\"code\":200,\"data\":{\"exist\":true}}");
        route("user/newCaptchaLogin", enc("{\"code\":208}"));
        LoginCodeActivity activity = start();
        ((EditText) activity.findViewById(R.id.login_phone)).setText(PHONE);
        ((EditText) activity.findViewById(R.id.login_code)).setText("1");
        activity.findViewById(R.id.login_commit).performClick();
        // A known user is logged in at once and the nickname field is sent empty.
        assertEquals("siteId=171&captcha=1&telphone=" + PHONE + "&nickname=", dec(request("user/newCaptchaLogin")));
        // Code 208 means the code has expired; the user stays on the screen and no token is kept.
        await(() -> "验证码已经失效,请重新获取验证码！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertFalse(Hawk.contains("token"));
        activity.findViewById(R.id.login_toRegister).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.normal_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedRequestsReportOnceAndBadPhoneSendsNothing() {
        route("user/newGetCaptcha", new MockResponse().setResponseCode(500));
        route("user/newCaptchaLogin", new MockResponse().setResponseCode(500));
        route("user/userExist", "{\"code\":200,\"data\":{\"exist\":true}}");
        LoginCodeActivity activity = start();
        ((EditText) activity.findViewById(R.id.login_phone)).setText("1234");
        // A four-digit number fails phone validation, so no code is requested.
        activity.findViewById(R.id.login_getcode).performClick();
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        settle();
        assertTrue(requests.isEmpty());
        ((EditText) activity.findViewById(R.id.login_phone)).setText(PHONE);
        activity.findViewById(R.id.login_getcode).performClick();
        await(() -> ShadowToast.shownToastCount() > 1);
        settle();
        // The earlier validation toast is the first toast; the failed code request adds exactly
        // one more.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("网络异常！", ShadowToast.getTextOfLatestToast());
        // After a failed code request the button is enabled again rather than left in the
        // countdown.
        assertTrue(activity.findViewById(R.id.login_getcode).isEnabled());
        ((EditText) activity.findViewById(R.id.login_code)).setText("1");
        // The existence check succeeds, so the failure comes from the login call, which adds
        // exactly one more toast.
        activity.findViewById(R.id.login_commit).performClick();
        await(() -> ShadowToast.shownToastCount() > 2);
        settle();
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("网络异常！", ShadowToast.getTextOfLatestToast());
    }
}
