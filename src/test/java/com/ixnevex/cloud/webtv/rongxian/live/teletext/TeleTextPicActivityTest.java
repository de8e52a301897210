/*
 * Tests the picture teletext screen, opened with a TeleTextListBean id. The screen loads
 * scene/detail and records a visit with scene/click, then shows the title, hit and like counts,
 * two tabs and a floating advert, and handles likes and sharing. start and tabs are static and
 * take the screen class, so a subclass screen can reuse them. The second test covers the detail's
 * failure, refused and empty states and a refused like.
 */
package com.ixnevex.cloud.webtv.rongxian.live.teletext;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.RobolectricCase;
import com.ixnevex.cloud.webtv.rongxian.entity.TeleTextListBean;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.j;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.mask;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TeleTextPicActivityTest extends RobolectricCase {
    static final String DETAIL = "{'code':200,'data':{'id':'9','title':'两会直播','chatroomId':'%s','coverPic':'http://img.example/c.png',"
            + "'digest':'两会介绍','hits':'120','love':'5','advPic':'http://img.example/ad.png','advUrl':'www.ad.example/x'}}";

    /**
     * Waits for the tab layout to fill, then advances the main looper by 100 ms so delayed posts
     * run before any checks.
     */
    static TeleTextPicActivity start(Class<? extends TeleTextPicActivity> screen, int id) {
        Intent intent = new Intent().putExtra("teletext", new TeleTextListBean(id));
        TeleTextPicActivity activity = Robolectric.buildActivity(screen, intent).setup().get();
        await(() -> ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    /**
     * Joins tab titles with spaces; for example, tabs 直播 and 介绍 give '直播 介绍'.
     */
    static String tabs(TeleTextPicActivity activity) {
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabLayout);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.append(tabs.getTabAt(i).getText()).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void roomCountsTheVisitShowsItsDetailLikesAndShares() {
        route("scene/detail", j(String.format(DETAIL, "")));
        route("scene/click", j("{'code':200}"));
        // content/list is routed to code 202, so the live tab receives no entries.
        route("content/list", j("{'code':202}"));
        TeleTextPicActivity activity = start(TeleTextPicActivity.class, 9);
        assertEquals("9", url(request("scene/detail")).queryParameter("sceneId"));
        assertEquals("9", url(request("scene/click")).queryParameter("sceneId"));
        // Waits for the cover image request, which shows that the coverPic URL was fetched.
        request("/c.png");
        assertEquals("两会直播", ((CollapsingToolbarLayout) activity.findViewById(R.id.toolbar_layout)).getTitle().toString());
        assertEquals("120", text(activity, R.id.person_num));
        assertEquals("5", text(activity, R.id.praise_num));
        assertEquals("直播 介绍", tabs(activity));
        // With an empty chatroom id the input bar stays hidden, while the share button is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.teletext_edit).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.share_btn).getVisibility());

        View adv = activity.findViewById(R.id.teletext_adv_layout);
        assertEquals(View.VISIBLE, adv.getVisibility());
        // Layout check: the heart view's bottom must sit at the root's height, and the advert must
        // start below the middle of the root.
        int height = activity.findViewById(R.id.root_layout).getHeight();
        assertEquals(height, activity.findViewById(R.id.heart_view).getBottom());
        assertTrue(adv.getTop() > height / 2);
        activity.findViewById(R.id.adv_icon).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://www.ad.example/x", open.getDataString());
        activity.findViewById(R.id.adv_close).performClick();
        // The advert hides only after time passes, so the looper is advanced one second before
        // checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, adv.getVisibility());

        route("scene/like", j("{'code':200,'data':6}"));
        // A like click adds one heart view at once and then sends scene/like. The data value 6 in
        // the reply replaces the shown count of 5.
        activity.findViewById(R.id.member_send_good).performClick();
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.heart_layout)).getChildCount());
        assertEquals("9", url(request("scene/like")).queryParameter("sceneId"));
        await(() -> "6".equals(text(activity, R.id.praise_num)));

        ViewPager pager = (ViewPager) activity.findViewById(R.id.teletext_vp);
        // Moving to the second page shows the digest as the summary text.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("两会介绍", text(activity, R.id.summary_content));

        route("share/cmsNewsUrl", j("{'code':200,'data':'http://share.example/t9'}"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.share_btn).performClick();
        // Sharing requests share/cmsNewsUrl with type 6 and the scene id as newsId, and must then
        // show a dialog.
        assertEquals("6", url(request("share/cmsNewsUrl")).queryParameter("type"));
        assertEquals("9", url(request("share/cmsNewsUrl")).queryParameter("newsId"));
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void failedRefusedOrEmptyDetailShowsItsStateAndARefusedLikeKeepsTheCount() {
        route("scene/detail", new MockResponse().setResponseCode(500));
        // detailState opens a fresh screen for each routed reply. The retry on the failed screen
        // must reach content.
        assertEquals("网络异常，点击重新加载！", detailState());
        retry((LoadingLayout) last.findViewById(R.id.layout), "scene/detail", j(String.format(DETAIL, "")), "content");
        route("scene/detail", j("{'code':500}"));
        assertEquals("数据异常，点击重新加载！", detailState());
        route("scene/detail", j("{'code':200}"));
        assertEquals("暂无任何数据，点击刷新试试看！", detailState());

        route("scene/detail", j(String.format(DETAIL, "")));
        // A like refused with code 500 carries data 7, but the count must stay at 5.
        route("scene/like", j("{'code':500,'data':7}"));
        TeleTextPicActivity activity = start(TeleTextPicActivity.class, 9);
        activity.findViewById(R.id.member_send_good).performClick();
        request("scene/like");
        settle();
        assertEquals("5", text(activity, R.id.praise_num));
    }

    /**
     * The screen built by the latest detailState call, kept so retry can reach its layout.
     */
    private TeleTextPicActivity last;

    private String detailState() {
        TeleTextPicActivity activity = last = Robolectric.buildActivity(TeleTextPicActivity.class, new Intent().putExtra("teletext", new TeleTextListBean(9))).setup().get();
        LoadingLayout layout = (LoadingLayout) activity.findViewById(R.id.layout);
        // Waits until the mask has left both the loading and the content state, so the returned
        // text is an error or empty message.
        await(() -> !"加载中...".equals(mask(layout)) && !"content".equals(mask(layout)));
        return mask(layout);
    }
}
