/*
 * Drives the link screen under Robolectric: each test builds the activity from an intent, lets
 * queued work settle, then checks the title text and the URL the WebView last loaded. It covers
 * four extra shapes: a plain URL string with title and id, an advertise bean, a home second-level
 * menu and a city menu item. It also covers the click-count requests that two of those shapes
 * send, the progress bar and back-button history, the empty-link and load-failure mask states with
 * retry, and a home tab of type 4 that embeds the same page.
 */
package com.ixnevex.cloud.webtv.rongxian.link;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.RobolectricCase;
import com.ixnevex.cloud.webtv.rongxian.entity.AdvertiseBean;
import com.ixnevex.cloud.webtv.rongxian.entity.CityBean;
import com.ixnevex.cloud.webtv.rongxian.entity.HomeBean;
import com.ixnevex.cloud.webtv.rongxian.home.homeactivity.HomeActivity;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.mask;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.tapMask;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LinkActivityTest extends RobolectricCase {

    /**
     * Sets the component on the caller's intent, so callers only supply extras. setup() runs the
     * whole create, start and resume lifecycle, and settle() lets posted work and requests finish
     * before assertions read the views.
     */
    private LinkActivity start(Intent intent) {
        LinkActivity activity = Robolectric.buildActivity(LinkActivity.class, intent.setClass(RuntimeEnvironment.getApplication(), LinkActivity.class)).setup().get();
        settle();
        return activity;
    }

    /**
     * Reads the page through the WebView shadow's last loaded URL, so it checks what loadUrl
     * received, not anything rendered.
     */
    private static void assertPage(LinkActivity activity, String title, String url) {
        assertEquals(title, text(activity, R.id.title));
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.link_web)).getLastLoadedUrl());
    }

    @Test
    public void loadsEachExtraShapeAndCountsTheClick() {
        // The string form comes with title and id extras next to adv. The id n4 must come back as
        // the newsId query parameter of the news/NewsCount request.
        LinkActivity news = start(new Intent().putExtra("adv", "http://page.example/a").putExtra("title", "外链新闻").putExtra("id", "n4"));
        assertPage(news, "外链新闻", "http://page.example/a");
        assertEquals("n4", url(request("news/NewsCount")).queryParameter("newsId"));

        // Beans are built through Gson so only the fields the screen reads are set. The advertise
        // id 7 must appear as the advertiseId query parameter of adv/advClick.
        AdvertiseBean adv = new Gson().fromJson("{\"id\":7,\"title\":\"广告页\",\"url\":\"http://ad.example/7\"}", AdvertiseBean.class);
        assertPage(start(new Intent().putExtra("advertise", adv)), "广告页", "http://ad.example/7");
        assertEquals("7", url(request("adv/advClick")).queryParameter("advertiseId"));

        HomeBean.SecMenus menu = new Gson().fromJson("{\"menuName\":\"办事\",\"url\":\"http://menu.example/\"}", HomeBean.SecMenus.class);
        // For the menu and city-item shapes only the title and URL are checked; no count request
        // is asserted.
        assertPage(start(new Intent().putExtra("link", menu)), "办事", "http://menu.example/");

        CityBean.MenuItems.MenuItem item = new Gson().fromJson("{\"itemName\":\"打车\",\"itemUrl\":\"http://taxi.example/\"}", CityBean.MenuItems.MenuItem.class);
        assertPage(start(new Intent().putExtra("city", item)), "打车", "http://taxi.example/");
    }

    @Test
    public void showsProgressAndBackWalksThePageHistoryFirst() {
        LinkActivity activity = start(new Intent().putExtra("adv", "http://page.example/a").putExtra("title", "外链新闻"));
        WebView web = (WebView) activity.findViewById(R.id.link_web);
        ProgressBar progress = (ProgressBar) activity.findViewById(R.id.web_pb);
        // Calls the chrome client directly: at 40 the bar must show 40 and stay visible, and at
        // 100 it must be hidden.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(40, progress.getProgress());
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, progress.getVisibility());
        // A tel: link must be claimed by the client (true), while an http link is left to the
        // WebView (false).
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:123"));
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://page.example/b"));

        // Back first steps through page history while the WebView can go back, and finishes the
        // activity only once it cannot.
        shadowOf(web).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(web).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyLinkAndFailedPageShowStateAndRetryReloads() {
        // With no URL extra at all, the mask must show the missing-link message instead of loading
        // anything.
        LinkActivity empty = start(new Intent().putExtra("title", "无链接"));
        assertEquals("链接地址不存在！", mask(empty, R.id.link_loadmask));

        LinkActivity activity = start(new Intent().putExtra("adv", "http://page.example/a"));
        WebView web = (WebView) activity.findViewById(R.id.link_web);
        LoadingLayout layout = (LoadingLayout) activity.findViewById(R.id.link_loadmask);
        // The error is reported for a main-frame request. Tapping the mask must reload the WebView
        // exactly once and return the mask to content.
        shadowOf(web).getWebViewClient().onReceivedError(web, mainFrame(), null);
        assertEquals("页面加载失败，点击重新加载！", mask(layout));
        tapMask(layout);
        assertEquals(1, shadowOf(web).getReloadInvocations());
        assertEquals("content", mask(layout));
    }

    @Test
    public void linkTabInHomeShowsItsPage() {
        // A tab menu with typeId 4 and a url makes the home screen host the link page. The await
        // holds until that view exists, before the title and loaded URL are read.
        route("appConfig/getAppCinfig", "{\"code\":200,\"data\":{\"appColor\":1,\"appName\":\"融县新闻\",\"tabMenus\":[{\"typeId\":4,\"name\":\"服务\",\"url\":\"http://service.example/\"}]}}");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        await(() -> home.findViewById(R.id.link_web) != null);
        assertEquals("服务", text(home, R.id.title));
        assertEquals("http://service.example/", shadowOf((WebView) home.findViewById(R.id.link_web)).getLastLoadedUrl());
    }

    /**
     * Hand-built WebResourceRequest whose isForMainFrame is true, passed as the failing request to
     * onReceivedError.
     */
    private static WebResourceRequest mainFrame() {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse("http://page.example/a");
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
