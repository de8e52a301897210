package com.ixnevex.cloud.webtv.rongxian.news;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import static org.robolectric.Shadows.shadowOf;

/** Login state as LoginActivity leaves it, the network, related-article JSON, pull gestures, ButterKnife clicks. */
public class NewsTestUtil {

    /** ButterKnife's click debounce is static and re-enabled by a post that a test's end may drop. */
    public static void enableClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    public static void logIn() {
        MyConfig.loginToken = "tok1";
        MyConfig.userName = "13800001111";
        MyConfig.nickName = "小王";
        MyConfig.headicon = "http://img.example/head.png";
    }

    public static void logOut() {
        MyConfig.loginToken = "";
        MyConfig.userName = "";
        MyConfig.nickName = "";
        MyConfig.headicon = "";
    }

    /** The device's active network is Wi-Fi (true) or mobile (false). */
    public static void wifi(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                on ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** JSON of a related article (GeneralInfoBean.ActiveAiticle) of this type. */
    public static String related(String id, String type) {
        return "{\"ID\":\"" + id + "\",\"Type\":\"" + type + "\",\"Title\":\"相关" + id + "\",\"CatalogID\":\"c" + id
                + "\",\"Logo\":\"http://img.example/" + id + ".jpg\",\"RedirectURL\":\"http://link.example/" + id + "\",\"HitCount\":\"1\"}";
    }

    /** Drags a pull-to-refresh layout by dy pixels (down: refresh, up: load more) and lets go. */
    public static void pull(View layout, float dy) {
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 4, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
