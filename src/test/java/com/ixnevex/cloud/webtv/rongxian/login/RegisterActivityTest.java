/*
 * Tests registration, started for a result from the login screen. The main test opens and closes
 * the terms panel and requests a code. It then registers and checks that the result carries the
 * phone number and hashed password, and that the login screen, fed that result, logs the new user
 * in. The other test covers refusing the terms, a number already registered and failed requests,
 * each reported with a single toast.
 */
package com.ixnevex.cloud.webtv.rongxian.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.RobolectricCase;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.login.register.RegisterActivity;
import com.ixnevex.cloud.webtv.rongxian.utils.webview.Md5Builder;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;

import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.text;
import static com.ixnevex.cloud.webtv.rongxian.login.AccountTestUtil.dec;
import static com.ixnevex.cloud.webtv.rongxian.login.AccountTestUtil.enc;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterActivityTest extends RobolectricCase {
    /**
     * The login screen is kept so the test can feed the register result back into it.
     */
    private LoginActivity login;
    /**
     * Captured in setUp; its intent starts the register screen and its request code is checked.
     */
    private ShadowActivity.IntentForResult forResult;

    @Before
    public void setUp() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_toRegister).performClick();
        forResult = shadowOf(login).getNextStartedActivityForResult();
    }

    private RegisterActivity start() {
        return Robolectric.buildActivity(RegisterActivity.class, forResult.intent).setup().get();
    }

    /**
     * Sets the terms toggle before filling the fields, then submits; the code and nickname are
     * fixed.
     */
    private static void fill(Activity a, boolean agreed) {
        ((ToggleButton) a.findViewById(R.id.register_rule_tg)).setChecked(agreed);
        ((EditText) a.findViewById(R.id.register_phone)).setText(PHONE);
        ((EditText) a.findViewById(R.id.register_code)).setText("5555");
        ((EditText) a.findViewById(R.id.register_pwd)).setText("secret");
        ((EditText) a.findViewById(R.id.register_nickname)).setText("小明");
        a.findViewById(R.id.register_commit).performClick();
    }

    @Test
    public void registersAndTheLoginScreenLogsTheNewUserIn() {
        route("user/newGetCaptcha", enc("{\"code\":200}"));
        route("user/newMobileRegister", enc("{\"code\":200,\"data\":{\"username\":\"" + PHONE + "\"}}"));
        route("user/newLogin", enc("{\"code\":200,\"data\":{\"token\":\"tok3\",\"username\":\"" + PHONE + "\"}}"));
        route("user/getUserInfo", AccountTestUtil.USER);
        // The login screen starts registration with request code 1.
        assertEquals(1, forResult.requestCode);
        assertEquals(RegisterActivity.class.getName(), forResult.intent.getComponent().getClassName());
        RegisterActivity activity = start();
        assertEquals("注册", text(activity, R.id.title));
        activity.findViewById(R.id.register_rule_tv).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.register_rule_ll).getVisibility());
        activity.findViewById(R.id.register_rule_commit).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.register_rule_ll).getVisibility());
        ((EditText) activity.findViewById(R.id.register_phone)).setText(PHONE);
        activity.findViewById(R.id.register_getcode).performClick();
        // The captcha request is expected to go to host conf.example.
        assertEquals("conf.example", url(request("user/newGetCaptcha")).host());
        // Type 1 marks a registration code.
        assertEquals("siteId=171&type=1&telphone=" + PHONE, dec(request("user/newGetCaptcha")));
        await(() -> "验证码已发送，请耐心等待...".equals(ShadowToast.getTextOfLatestToast()));
        fill(activity, true);
        String pwd = Md5Builder.encode("secret");
        // The encrypted form carries the site id, the hashed password, the username, the nickname
        // and the captcha, in that order.
        assertEquals("siteId=171&password=" + pwd + "&username=" + PHONE + "&nickname=小明&captcha=5555", dec(request("user/newMobileRegister")));
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The result returns the phone number and the already-hashed password as a two-element
        // string array named "user".
        assertArrayEquals(new String[]{PHONE, pwd}, result.getStringArrayExtra("user"));

        shadowOf(login).receiveResult(forResult.intent, Activity.RESULT_OK, result);
        // The login screen sends the returned hash as it is, not hashed again, so the form matches
        // a normal login with the same password.
        assertEquals("siteId=171&password=" + pwd + "&username=" + PHONE, dec(request("user/newLogin")));
        await(login::isFinishing);
        assertEquals("tok3", MyConfig.loginToken);
    }

    @Test
    public void termsRefusalAndFailedRequestsReportOnce() {
        RegisterActivity activity = start();
        ((ToggleButton) activity.findViewById(R.id.register_rule_tg)).setChecked(true);
        ((ToggleButton) activity.findViewById(R.id.register_rule_tg)).setChecked(false);
        assertFalse(activity.findViewById(R.id.register_commit).isEnabled());
        fill(activity, false);
        assertEquals("请勾选并同意使用条款！", ShadowToast.getTextOfLatestToast());
        settle();
        // Without agreement the terms toast is shown and nothing is posted.
        assertTrue(requests.isEmpty());

        route("user/newMobileRegister", enc("{\"code\":210}"));
        fill(activity, true);
        // Code 210 is reported as "phone number already registered".
        await(() -> "该手机号已经被注册！".equals(ShadowToast.getTextOfLatestToast()));
        route("user/newMobileRegister", new MockResponse().setResponseCode(500));
        route("user/newGetCaptcha", new MockResponse().setResponseCode(500));
        int before = ShadowToast.shownToastCount();
        fill(activity, true);
        activity.findViewById(R.id.register_getcode).performClick();
        // Each failed request, register and code, adds exactly one toast, so the count must rise
        // by exactly two.
        await(() -> ShadowToast.shownToastCount() >= before + 2);
        settle();
        assertEquals(before + 2, ShadowToast.shownToastCount());
        assertEquals("网络异常！", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
