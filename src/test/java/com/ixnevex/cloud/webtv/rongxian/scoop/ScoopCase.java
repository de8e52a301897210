/*
 * Base for the scoop tests. Setup logs in and routes the user check, an app config whose one tab
 * is the scoop feed, and a list of two plates; teardown releases the media player singleton.
 * startFeed launches HomeActivity and keeps the controller, activity and feed fragment in fields
 * that menu, answer, popupsShown and next then use, so startFeed must run first. scoop builds one
 * item of feed JSON from an id, a type and a picture count.
 */
package com.ixnevex.cloud.webtv.rongxian.scoop;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.PopupWindow;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.RobolectricCase;
import com.ixnevex.cloud.webtv.rongxian.home.homeactivity.HomeActivity;
import com.ixnevex.cloud.webtv.rongxian.scoop.itemView.MediaManager;
import com.ixnevex.cloud.webtv.rongxian.utils.cache.CacheUitls;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;

import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.j;
import static org.robolectric.Shadows.shadowOf;

/** Base of the scoop tests: the backend's scoop JSON, the scoop tab hosted by HomeActivity, its menu and forms. */
public abstract class ScoopCase extends RobolectricCase {
    /**
     * Extra key under which Android's permission request intent carries the permission names;
     * answer reads it back.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    protected ActivityController<HomeActivity> homeController;
    protected HomeActivity home;
    protected ScoopListFragment feed;

    @Before
    public void scoopSetUp() {
        logIn();
        // Static flag, reset so state from an earlier test does not carry over.
        CacheUitls.isPraise = false;
        route("user/decodeUserInfo", "{\"code\":200}");
        route("appConfig/getAppCinfig", j("{'code':200,'data':{'appColor':1,'tabMenus':[{'typeId':13,'name':'报料'}]}}"));
        route("plate/list", j("{'code':200,'data':[{'name':'交通','id':5,'siteId':171},{'name':'城建','id':6,'siteId':171}]}"));
        // Every media source reports 12000 ms, matching the 12-second audioDuration in scoop, so
        // prepared players get a duration.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(12000, 0));
    }

    @After
    public void scoopTearDown() {
        // Released so a player left by one test does not carry into the next.
        MediaManager.getIntance().release();
    }

    /** One scoop: type 0 pictures or text, 1 video, 2 audio, with that many pictures, in plate 5 "交通". */
    protected static String scoop(int id, int type, int pictures) {
        StringBuilder urls = new StringBuilder();
        for (int i = 1; i <= pictures; i++) {
            // A comma goes before each entry after the first. For id 7 with 2 pictures this gives
            // 7_1.png and 7_2.png.
            urls.append(i > 1 ? "," : "").append("{'url':'http://img.example/").append(id).append('_').append(i).append(".png'}");
        }
        // isAnonymous is id % 2, so odd ids come out anonymous and even ids named.
        return j("{'attention':5,'isAttention':0,'brokeNews':{'id':" + id + ",'type':" + type + ",'status':21,'isAnonymous':"
                + (id % 2) + ",'title':'报料" + id + "','content':'内容" + id + "','author':'小李','address':'城南路3号',"
                + "'publishtime':'2017-06-01 10:00:00','url':'http://media.example/" + id + "','audioDuration':'12',"
                + "'coverImgUrl':'http://img.example/c.png','creatorAvatar':'http://img.example/h.png'},"
                + "'brokePlate':{'id':5,'name':'交通'},'images':[" + urls + "],'trackRecords':[]}");
    }

    /** Starts the launcher, whose only tab is the scoop feed, and waits for the first page. */
    protected View startFeed() {
        homeController = launch(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        home = homeController.get();
        // The tab fragment is added asynchronously, so it is awaited by its tag tab0.
        await(() -> home.getSupportFragmentManager().findFragmentByTag("tab0") != null);
        feed = (ScoopListFragment) home.getSupportFragmentManager().findFragmentByTag("tab0");
        settle();
        return feed.getView();
    }

    /** Opens the floating menu and taps an entry: 图文报料, 视频报料 or 音频报料. */
    protected void menu(String label) {
        feed.getView().findViewById(R.id.label_list_sample_rfab).performClick();
        settle();
        ArrayList<View> found = new ArrayList<>();
        feed.getView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first view whose text matches the label.
        found.get(0).performClick();
        settle();
    }

    protected static PopupWindow lastPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Answers the app's last permission request as the user would, through Android's permission screen result. */
    protected void answer(boolean allow) {
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        // Drops the same request from the started-activity queue, so next returns only screens the
        // app opens.
        shadowOf(home).getNextStartedActivity();
        String[] names = asked.intent.getStringArrayExtra(NAMES);
        // Left at zero, each entry reads as PERMISSION_GRANTED, which together with the shadow
        // grant makes allow succeed.
        int[] results = new int[names.length];
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        // Delivered as RESULT_OK with the names and the per-name results, the shape the system
        // permission screen returns.
        shadowOf(home).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putExtra(NAMES, names).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        settle();
    }

    /** The popup windows on screen. */
    protected int popupsShown() {
        int n = 0;
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(home.getWindowManager())).getViews()) {
            // A window view counts when its class name contains Popup and it is still attached.
            n += v.getClass().getName().contains("Popup") && v.isAttachedToWindow() ? 1 : 0;
        }
        return n;
    }

    protected Intent next() {
        return shadowOf(home).getNextStartedActivity();
    }
}
