/*
 * Robolectric tests of the push receiver. push broadcasts a notification action with a title and
 * an extras JSON, and open sends the opened action and sorts out the screens that were started.
 * Notifications with extras raise the static messageNum, each opening lowers it, and opening
 * routes on the Type field to a screen started alongside HomeActivity. messageNum is reset before
 * each test because it is static.
 */
package com.ixnevex.cloud.webtv.rongxian.push;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.ixnevex.cloud.webtv.rongxian.RobolectricCase;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.PushParametersBean;
import com.ixnevex.cloud.webtv.rongxian.home.homeactivity.HomeActivity;
import com.ixnevex.cloud.webtv.rongxian.live.other.OtherLiveActivity;
import com.ixnevex.cloud.webtv.rongxian.news.commonnews.CommonActivity;
import com.ixnevex.cloud.webtv.rongxian.news.picturenews.NewsPhotoActivity;
import com.ixnevex.cloud.webtv.rongxian.news.videonews.NewVideoNewsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.j;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyMessageReceiverTest extends RobolectricCase {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        MyMessageReceiver.messageNum = 0;
    }

    private void push(String action, String extras) {
        app.sendBroadcast(new Intent(action).putExtra(MessageReceiver.EXTRA_TITLE, "快讯").putExtra(MessageReceiver.EXTRA_EXTRA_MAP, extras));
        // Idling the main looper runs the receiver before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a notification and returns the screen started on top of the home screen, or null. */
    private Intent open(String extras) {
        push(MessageReceiver.ACTION_NOTIFICATION_OPENED, extras);
        Intent top = shadowOf(app).getNextStartedActivity();
        Intent below = shadowOf(app).getNextStartedActivity();
        // Home is the second intent when two were started, and otherwise the only one.
        Intent home = below == null ? top : below;
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The receiver is not an activity, so Android requires NEW_TASK to start an activity from
        // it.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return below == null ? null : top;
    }

    @Test
    public void notificationsRaiseTheCountAndOpeningOneShowsItsScreenOverHome() {
        push(MessageReceiver.ACTION_NOTIFICATION, j("{'newID':'501','Type':'1','sectionID':'9'}"));
        push(MessageReceiver.ACTION_NOTIFICATION, j("{'newID':'502','Type':'2','sectionID':'9'}"));
        // A notification without extras is not counted, which leaves 2 after three pushes.
        push(MessageReceiver.ACTION_NOTIFICATION, null);
        assertEquals(2, MyMessageReceiver.messageNum);

        Intent news = open(j("{'newID':'501','Type':'1','sectionID':'9'}"));
        assertEquals(CommonActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("501", news.getStringExtra("general"));
        // Types 1 and 5 also store sectionID into the static MyConfig.CatalogId.
        assertEquals("9", MyConfig.CatalogId);
        assertEquals(1, MyMessageReceiver.messageNum);

        Intent photos = open(j("{'newID':'502','Type':'2','sectionID':'8'}"));
        assertEquals(NewsPhotoActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals("502", photos.getStringExtra("picture"));
        assertEquals("8", photos.getStringExtra("catalogId"));
        Intent live = open(j("{'newID':'503','Type':'3','sectionID':'7'}"));
        assertEquals(OtherLiveActivity.class.getName(), live.getComponent().getClassName());
        // Type 3 passes the whole push payload as a PushParametersBean.
        assertEquals("503", ((PushParametersBean) live.getSerializableExtra("pOtherlive")).getNewID());
        Intent video = open(j("{'newID':'504','Type':'5','sectionID':'6'}"));
        assertEquals(NewVideoNewsActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("504", video.getStringExtra("video"));
        assertEquals("6", MyConfig.CatalogId);
        // Four openings lower the count from 2 to -2; it does not stop at zero.
        assertEquals(-2, MyMessageReceiver.messageNum);
    }

    @Test
    public void openingOneWithoutAKnownTypeOpensOnlyHome() {
        // An unknown type, a missing type and missing extras each start only home.
        assertNull(open(j("{'newID':'505','Type':'9'}")));
        assertNull(open(j("{'newID':'506'}")));
        assertNull(open(null));
    }
}
