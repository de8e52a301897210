/*
 * Tests the photo-report form, a popup opened from the feed menu item "图文报料". Setup always serves
 * a one-post feed and calls locate. The class-level shadow replaces the geocoder, so the address
 * step resolves to a fixed place. Before the form appears, storage permission is requested and
 * login is checked. While the user fills it in, the commit button and character counter follow the
 * text fields. Submission sends a multipart body whose fields the tests parse with field, and
 * success or failure decides whether the popup closes.
 */
package com.ixnevex.cloud.webtv.rongxian.scoop.popupwindow;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.ScreenKit;
import com.ixnevex.cloud.webtv.rongxian.ScreenKit;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.login.LoginActivity;
import com.ixnevex.cloud.webtv.rongxian.scoop.ScoopCase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.field;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.locate;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.page;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(shadows = ScreenKit.PlaceGeocoder.class)
public class PhotoPopupTest extends ScoopCase {

    @Before
    public void setUp() {
        route("broke/list", page(scoop(42, 0, 0)));
        locate();
    }

    /**
     * Granting storage before opening the menu lets the popup appear without a permission request.
     * The returned view is the newest popup's content.
     */
    private View openForm() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        startFeed();
        menu("图文报料");
        return lastPopup().getContentView();
    }

    /**
     * setText fires the form's text watchers, which is what enables the commit button and updates
     * the counter.
     */
    private void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void photoFormAsksStorageThenPostsTitlePlatePicturesAndAddress() {
        route("broke/add", "{\"code\":200}");
        startFeed();
        menu("图文报料");
        // The permission request comes first and no popup is shown until answer(true) grants it.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, popupsShown());
        answer(true);
        assertEquals(1, popupsShown());
        PopupWindow popup = lastPopup();
        View form = popup.getContentView();

        View commit = form.findViewById(R.id.add_commit);
        // Commit stays disabled until the title is non-empty. The counter then shows the content
        // length: "三天没亮" is 4 characters, so "4".
        assertFalse(commit.isEnabled());
        type(form, R.id.scoop_title, "路灯坏了");
        assertTrue(commit.isEnabled());
        type(form, R.id.scoop_content, "三天没亮");
        assertEquals("4", text(form, R.id.current_num));
        type(form, R.id.scoop_contact, "13900000000");
        // The form lists two plates. Index 1 is "#城建#", and selecting it sends plateId 6. Tapping
        // anonymous flips the default 1 to the 0 sent below.
        ViewGroup plates = (ViewGroup) form.findViewById(R.id.scoop_flowlayout);
        assertEquals(2, plates.getChildCount());
        assertEquals("#城建#", ((TextView) plates.getChildAt(1)).getText().toString());
        plates.getChildAt(1).performClick();
        form.findViewById(R.id.scoop_anonymous).performClick();

        // The rule link opens a second popup over the form. It is dismissed so lastPopup refers to
        // the form again afterwards.
        form.findViewById(R.id.scoop_rule_content).performClick();
        assertNotSame(popup, lastPopup());
        assertTrue(lastPopup().isShowing());
        lastPopup().dismiss();

        // The picked URI is backed by three bytes so the content resolver can read it. The grid's
        // last child is the add slot, and dialog item 1 asks the system for content.
        Uri picked = Uri.parse("content://media.example/images/7");
        shadowOf(home.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        ViewGroup grid = (ViewGroup) form.findViewById(R.id.scoop_picture);
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        settle();
        ShadowActivity.IntentForResult ask = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, ask.intent.getAction());
        // Returning the picked image adds one thumbnail ahead of the add slot, so the grid count
        // becomes 2.
        shadowOf(home).receiveResult(ask.intent, Activity.RESULT_OK, new Intent().setData(picked));
        settle();
        assertEquals(2, grid.getChildCount());

        // The location tap also asks for a permission. After it is granted, the user picks the
        // first place in the dialog and confirms, and the address text is filled from the shadowed
        // geocoder.
        form.findViewById(R.id.scoop_add_location).performClick();
        answer(true);
        AlertDialog where = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否显示当前所在地理位置？", shadowOf(where).getTitle().toString());
        shadowOf(where).clickOnItem(0);
        where.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("容州镇城南路3号人民公园", text(form, R.id.scoop_add_location));

        // The post body carries the form fields, site 171, the phone as creator, the user's
        // display name as author, and one picture. The picture part has a hex-and-dash filename
        // ending in .png.
        commit.performClick();
        RecordedRequest add = request("broke/add");
        assertEquals("api.scoop.example", url(add).host());
        String body = add.getBody().readUtf8();
        assertEquals("路灯坏了", field(body, "title"));
        assertEquals("三天没亮", field(body, "content"));
        assertEquals("6", field(body, "plateId"));
        assertEquals("0", field(body, "anonymous"));
        assertEquals("0", field(body, "type"));
        assertEquals("171", field(body, "siteId"));
        assertEquals(PHONE, field(body, "creator"));
        assertEquals("小王", field(body, "author"));
        assertEquals("13900000000", field(body, "phone"));
        assertEquals("容州镇城南路3号人民公园", field(body, "address"));
        assertTrue(body.matches("(?s).*name=\"files\"; filename=\"[-0-9a-f]+\\.png\".*"));
        // Success shows the review toast and closes the form popup.
        settle();
        assertEquals("提交成功,等待审核！", ShadowToast.getTextOfLatestToast());
        assertFalse(popup.isShowing());
    }

    @Test
    public void refusedStorageOrNoLoginOpensNoForm() {
        // If storage is refused, no popup is created and an explanation dialog is shown instead.
        startFeed();
        menu("图文报料");
        answer(false);
        assertEquals(0, popupsShown());
        assertNull(lastPopup());
        assertEquals("提示信息", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // When the token is rejected, a second menu tap opens login and still shows no form.
        route("user/decodeUserInfo", "{\"code\":401}");
        menu("图文报料");
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(0, popupsShown());
    }

    @Test
    public void titleAndPlateAreRequiredAndAFailedPostKeepsTheForm() {
        View form = openForm();
        View commit = form.findViewById(R.id.add_commit);
        // Clearing the title disables commit again. A commit with no plate selected only shows a
        // toast and leaves commit enabled.
        type(form, R.id.scoop_title, "路灯坏了");
        type(form, R.id.scoop_title, "");
        assertFalse(commit.isEnabled());
        type(form, R.id.scoop_title, "路灯坏了");
        commit.performClick();
        settle();
        assertEquals("请选择报料类型！", ShadowToast.getTextOfLatestToast());
        assertTrue(commit.isEnabled());

        ((ViewGroup) form.findViewById(R.id.scoop_flowlayout)).getChildAt(0).performClick();
        // With plate 5 chosen and no other changes, the body keeps the anonymous default 1 and
        // sends an empty address. An HTTP 500 shows the network toast and keeps the form open.
        route("broke/add", new MockResponse().setResponseCode(500));
        commit.performClick();
        String body = request("broke/add").getBody().readUtf8();
        assertEquals("5", field(body, "plateId"));
        assertEquals("1", field(body, "anonymous"));
        assertEquals("", field(body, "address"));
        settle();
        assertEquals("提交失败,请检查网络后重试！", ShadowToast.getTextOfLatestToast());
        assertTrue(lastPopup().isShowing());

        // A refusal in the body (code 500) gives a different toast and also keeps the form open.
        route("broke/add", "{\"code\":500,\"id\":1200}");
        commit.performClick();
        settle();
        assertEquals("提交失败，请稍后重试!", ShadowToast.getTextOfLatestToast());
        assertTrue(lastPopup().isShowing());

        // Clearing the stored user name makes commit open login instead of posting.
        MyConfig.userName = "";
        commit.performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }
}
