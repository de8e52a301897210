/*
 * Tests profile editing in MyInfo. setUp logs in and routes three calls to succeed. Saving first
 * checks the token with user/decodeUserInfo, then posts the form to user/editUserInfo, then
 * fetches user/getUserInfo by username. The reloaded user then updates MyConfig and the Hawk
 * "login" cache, a "login" broadcast is sent, and the screen finishes. The tests cover picking the
 * sex and email, taking and uploading an avatar before saving, and rejecting a bad email, a failed
 * save and an expired login.
 */
package com.ixnevex.cloud.webtv.rongxian.mycenter.myinfo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.EditText;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.RobolectricCase;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.UserInfoBean;
import com.ixnevex.cloud.webtv.rongxian.utils.HawkCacheUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;

import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.field;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class MyInfoTest extends RobolectricCase {
    /**
     * User returned after a save: sex "F", the new email and a new logo, so the values asserted
     * after finishing come from this response, not from the form.
     */
    private static final String EDITED = "{\"code\":200,\"data\":{\"nickName\":\"小王\",\"username\":\"" + PHONE
            + "\",\"logo\":\"http://img.example/new.png\",\"sex\":\"F\",\"email\":\"new@mail.cn\",\"telphone\":\"" + PHONE + "\",\"siteId\":\"171\"}}";

    @Before
    public void setUp() {
        logIn();
        // An empty data object counts as a valid token here; the last test switches this route to
        // 500 to act as an expired login.
        route("user/decodeUserInfo", "{\"code\":200,\"data\":{}}");
        route("user/editUserInfo", "{\"code\":200}");
        route("user/getUserInfo", EDITED);
    }

    private MyInfo start() {
        return Robolectric.buildActivity(MyInfo.class, new Intent(RuntimeEnvironment.getApplication(), MyInfo.class)).setup().get();
    }

    @Test
    public void savesSexAndEmailThenReloadsUserAndBroadcasts() {
        MyInfo activity = start();
        assertEquals("编辑资料", text(activity, R.id.title));
        assertEquals("小王", text(activity, R.id.myinfo_nickname));
        assertFalse(activity.findViewById(R.id.myinfo_nickname).isEnabled());
        // Before editing, the sex shows "男" from the logged-in user, and the nickname field cannot
        // be edited.
        assertEquals("男", text(activity, R.id.myinfo_sex_tv));
        activity.findViewById(R.id.myinfo_sex_rl).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the sex dialog is "女", and it only takes effect once the positive button is
        // clicked.
        shadowOf(dialog).clickOnItem(1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "女".equals(text(activity, R.id.myinfo_sex_tv)));
        ((EditText) activity.findViewById(R.id.myinfo_email_ed)).setText("new@mail.cn");
        activity.findViewById(R.id.save_btn).performClick();
        // The token "tok1" from logIn is checked before anything is edited; the edit body then
        // carries username, sex, email and the unchanged nickname.
        assertEquals("tok1", url(request("user/decodeUserInfo")).queryParameter("token"));
        String body = request("user/editUserInfo").getBody().readUtf8();
        assertEquals(PHONE, field(body, "username"));
        assertEquals("F", field(body, "sex"));
        assertEquals("new@mail.cn", field(body, "email"));
        assertEquals("小王", field(body, "nickname"));
        await(activity::isFinishing);
        assertEquals(PHONE, url(request("user/getUserInfo")).queryParameter("username"));
        assertEquals("F", MyConfig.sex);
        assertEquals("new@mail.cn", MyConfig.email);
        // The cached "login" JSON is rewritten from the reloaded user, so it now parses to sex
        // "F".
        assertEquals("F", new Gson().fromJson(HawkCacheUtil.getInstance().getCache("login"), UserInfoBean.class).getSex());
        assertEquals("login", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        assertEquals("修改信息成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void picksAndUploadsTheAvatarBeforeSaving() {
        route("user/uploadHead", "{\"code\":200}");
        // Write permission is granted up front so choosing the camera item reaches the capture
        // intent without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyInfo activity = start();
        activity.findViewById(R.id.myinfo_icon_rl).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // ACTION_IMAGE_CAPTURE without an output URI returns a thumbnail Bitmap under "data", so a
        // 20×20 bitmap is passed as that result.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, photo);
        // The save button is only enabled once the picked image has been handled, so the test
        // waits for it.
        await(() -> activity.findViewById(R.id.save_btn).isEnabled());
        activity.findViewById(R.id.save_btn).performClick();
        String upload = request("user/uploadHead").getBody().readUtf8();
        // The upload goes to a different host from the profile calls, and its body must carry the
        // username and a non-empty logo.
        assertEquals("conf.media-site.example", url(request("user/uploadHead")).host());
        assertEquals(PHONE, field(upload, "username"));
        assertFalse(field(upload, "logo").isEmpty());
        // The profile edit still follows the upload, and the headicon afterwards comes from the
        // reloaded user's logo.
        request("user/editUserInfo");
        await(activity::isFinishing);
        assertEquals("http://img.example/new.png", MyConfig.headicon);
    }

    @Test
    public void badEmailSendsNothingAndFailedSaveOrExpiredLoginReport() {
        MyInfo activity = start();
        ((EditText) activity.findViewById(R.id.myinfo_email_ed)).setText("not-an-email");
        activity.findViewById(R.id.save_btn).performClick();
        assertEquals("请填写正确的邮箱！", ShadowToast.getTextOfLatestToast());
        settle();
        for (okhttp3.mockwebserver.RecordedRequest r : requests) {
            assertFalse(url(r).encodedPath().contains("user/"));
        }
        ((EditText) activity.findViewById(R.id.myinfo_email_ed)).setText("");
        route("user/editUserInfo", new MockResponse().setResponseCode(500));
        activity.findViewById(R.id.save_btn).performClick();
        assertEquals("old@mail.cn", field(request("user/editUserInfo").getBody().readUtf8(), "email"));
        await(() -> "修改信息失败，网络异常！".equals(ShadowToast.getTextOfLatestToast()));
        // When the token check fails, the screen reports an expired login and opens LoginActivity,
        // but stays open itself instead of finishing.
        route("user/decodeUserInfo", new MockResponse().setResponseCode(500));
        activity.findViewById(R.id.save_btn).performClick();
        assertEquals("登录失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("com.ixnevex.cloud.webtv.rongxian.login.LoginActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.isFinishing());
    }
}
