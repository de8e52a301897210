/*
 * Tests the password change screen, opened from the login screen with a session already stored.
 * The main test requests a code and checks the live match between the new password and its
 * confirmation. It then submits the change and checks that success drops the stored session and
 * sends the user back to login. Other tests cover a password edited after it was confirmed, an
 * empty password, a server refusal, an unencrypted reply and an HTTP failure.
 */
package com.ixnevex.cloud.webtv.rongxian.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.RobolectricCase;
import com.ixnevex.cloud.webtv.rongxian.login.modifyPassword.ModifyActivity;
import com.ixnevex.cloud.webtv.rongxian.utils.webview.Md5Builder;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;

import static com.ixnevex.cloud.webtv.rongxian.login.AccountTestUtil.dec;
import static com.ixnevex.cloud.webtv.rongxian.login.AccountTestUtil.enc;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ModifyActivityTest extends RobolectricCase {

    @Before
    public void setUp() {
        // A stored login lets the tests show whether the cached session is removed or kept.
        logIn();
    }

    private ModifyActivity start() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_modify).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(ModifyActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ModifyActivity.class, intent).setup().get();
    }

    /**
     * Sets both password fields; the screen reacts to each text change and no click is sent.
     */
    private static void passwords(ModifyActivity a, String pwd, String again) {
        ((EditText) a.findViewById(R.id.modify_pwd)).setText(pwd);
        ((EditText) a.findViewById(R.id.modify_pwd_commit)).setText(again);
    }

    @Test
    public void changesPasswordDropsLoginAndOpensLogin() {
        route("user/newGetCaptcha", enc("{\"code\":200}"));
        route("user/newChangePassword", enc("{\"code\":200,\"data\":{}}"));
        ModifyActivity activity = start();
        ((EditText) activity.findViewById(R.id.modify_phone)).setText(PHONE);
        activity.findViewById(R.id.modify_getcode).performClick();
        // Type 2 marks a password-change code in the captcha request.
        assertEquals("siteId=171&type=2&telphone=" + PHONE, dec(request("user/newGetCaptcha")));
        ((EditText) activity.findViewById(R.id.modify_code)).setText("9999");
        // A confirmation that differs by one character shows the mismatch tip and disables commit.
        passwords(activity, "newpass", "newpas");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.modify_tips).getVisibility());
        assertFalse(activity.findViewById(R.id.modify_commit).isEnabled());
        passwords(activity, "newpass", "newpass");
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.modify_tips).getVisibility());
        assertTrue(activity.findViewById(R.id.modify_commit).isEnabled());
        activity.findViewById(R.id.modify_commit).performClick();
        String md5 = Md5Builder.encode("newpass");
        // Only the end of the form is pinned: username, hashed password and captcha, in that
        // order.
        assertTrue(dec(request("user/newChangePassword")).endsWith("&username=" + PHONE + "&password=" + md5 + "&captcha=9999"));
        await(activity::isFinishing);
        assertEquals("修改成功，请重新登录！", ShadowToast.getTextOfLatestToast());
        // A successful change removes both the token and the cached profile, so the user must log
        // in again.
        assertFalse(Hawk.contains("token"));
        assertFalse(Hawk.contains("login"));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordChangedAfterItsConfirmationIsRefusedAndAnUnreadableReplyIsANetworkError() {
        route("user/newChangePassword", "not encrypted");
        ModifyActivity activity = start();
        ((EditText) activity.findViewById(R.id.modify_phone)).setText(PHONE);
        ((EditText) activity.findViewById(R.id.modify_code)).setText("9999");
        passwords(activity, "newpass", "newpass");
        ((EditText) activity.findViewById(R.id.modify_pwd)).setText("newpass2");
        activity.findViewById(R.id.modify_commit).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.modify_tips).getVisibility());
        // No request reached the password-change path.
        assertEquals(0, count("user/newChangePassword"));

        ((EditText) activity.findViewById(R.id.modify_pwd)).setText("newpass");
        activity.findViewById(R.id.modify_commit).performClick();
        // An unencrypted reply leads to the network-error toast, and the screen stays open.
        await(() -> "网络异常！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyPasswordRefusedAndFailedRequestReportsOnce() {
        ModifyActivity activity = start();
        passwords(activity, "", "x");
        // An empty password shows modify_tip, a different view from the mismatch tip modify_tips.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.modify_tip).getVisibility());
        assertFalse(activity.findViewById(R.id.modify_commit).isEnabled());
        route("user/newChangePassword", enc("{\"code\":211}"));
        ((EditText) activity.findViewById(R.id.modify_phone)).setText(PHONE);
        ((EditText) activity.findViewById(R.id.modify_code)).setText("1");
        passwords(activity, "p", "p");
        activity.findViewById(R.id.modify_commit).performClick();
        // Code 211 is reported as "user does not exist".
        await(() -> "该用户不存在！".equals(ShadowToast.getTextOfLatestToast()));
        route("user/newChangePassword", new MockResponse().setResponseCode(500));
        activity.findViewById(R.id.modify_commit).performClick();
        await(() -> ShadowToast.shownToastCount() > 1);
        settle();
        // The failed request adds exactly one toast after the refusal toast.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("网络异常！", ShadowToast.getTextOfLatestToast());
        // Failed changes keep the stored session.
        assertTrue(Hawk.contains("login"));
        assertFalse(activity.isFinishing());
    }
}
