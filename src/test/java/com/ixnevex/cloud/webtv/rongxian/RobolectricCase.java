/*
 * Before each test a new MockWebServer starts, its host and port become the http proxy system
 * properties, and static app state is reset. After each test every launched screen is driven to
 * destroy, the server shuts down, and the properties are cleared. Subclasses answer with route()
 * and inspect what the app sent through the shared requests list, via request(), last() and
 * count(). Replies arrive on worker threads and are posted to the main looper, so await() and
 * settle() pump Robolectric's main looper while they poll.
 */
package com.ixnevex.cloud.webtv.rongxian;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.UserInfoBean;
import com.ixnevex.cloud.webtv.rongxian.utils.HawkCacheUtil;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;
import com.ixnevex.cloud.webtv.rongxian.view.dialog.SimpleLoadDialog;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the screen tests: a MockWebServer as the JVM's HTTP proxy, answering by path end; each test starts logged out. */
@RunWith(RobolectricTestRunner.class)
public abstract class RobolectricCase {
    /**
     * Used by logIn both as the user name and inside the saved UserInfoBean.
     */
    public static final String PHONE = "13912341234";
    protected MockWebServer server;
    /**
     * The dispatcher reads this map on the server's thread while the test adds routes. JUnit
     * builds a new instance for each test, so routes never carry over.
     */
    private final Map<String, MockResponse> routes = new ConcurrentHashMap<>();
    /**
     * The server thread appends while the test thread iterates; copy-on-write iteration sees a
     * snapshot instead of throwing ConcurrentModificationException.
     */
    protected final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    private final List<ActivityController<?>> launched = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                // Matching on the end of the path works whatever host or base path the app uses,
                // and the query string is ignored.
                String path = url(request).encodedPath();
                // ConcurrentHashMap has no defined order, so if two keys both end a path, e.g.
                // "list" and "news/list" for ".../news/list", which one answers is unspecified.
                // Keep route ends distinct.
                for (Map.Entry<String, MockResponse> route : routes.entrySet()) {
                    if (path.endsWith(route.getKey())) {
                        return route.getValue();
                    }
                }
                // Any path without a route gets a 404.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // Only the http.* properties are set, so https traffic is not sent to the server.
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    /** Statics that outlive a test: the login, the shared load dialog, ButterKnife's click debounce (re-enabled by a post a test's end may drop). */
    @Before
    public void resetStatics() {
        // logOut also deletes the Hawk keys, so no login from an earlier test leaks in.
        logOut();
        MyConfig.isdowning = false;
        // Set by reflection without dismissing, which drops any dialog left by a destroyed screen.
        ReflectionHelpers.setStaticField(SimpleLoadDialog.class, "dialog", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** The logged-in state the login screens leave. */
    protected static void logIn() {
        MyConfig.loginToken = "tok1";
        MyConfig.userName = PHONE;
        MyConfig.nickName = "小王";
        MyConfig.headicon = "http://img.example/h.png";
        MyConfig.sex = "M";
        MyConfig.email = "old@mail.cn";
        // Both the MyConfig statics and the Hawk cache are set, so screens that read either one
        // see the same user.
        HawkCacheUtil.getInstance().putCache("token", "tok1");
        HawkCacheUtil.getInstance().putCache("login", new Gson().toJson(
                new UserInfoBean("小王", "M", PHONE, "171", "http://img.example/h.png", "old@mail.cn", PHONE)));
    }

    protected static void logOut() {
        // The chained assignment sets all five fields to the empty string.
        MyConfig.loginToken = MyConfig.userName = MyConfig.nickName = MyConfig.headicon = MyConfig.email = "";
        MyConfig.sex = "C";
        Hawk.delete("token");
        Hawk.delete("login");
    }

    /** Starts a screen with the intent its callers send; it is closed after the test. */
    protected <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so the screen is fully shown
        // when it is returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        launched.add(controller);
        return controller;
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : launched) {
            // Each screen runs pause, stop and destroy in that order, so its teardown callbacks
            // finish before the next test.
            controller.pause().stop().destroy();
        }
    }

    @After
    public void stopServer() throws Exception {
        // The server stops before the proxy properties are cleared.
        server.shutdown();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Answers every request whose path ends with pathEnd with this JSON body. */
    protected void route(String pathEnd, String json) {
        // The explicit UTF-8 charset makes Chinese text in the body decode correctly.
        routes.put(pathEnd, new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(json));
    }

    protected void route(String pathEnd, MockResponse response) {
        routes.put(pathEnd, response);
    }

    /** Answers pathEnd with this JSON, taps the layout's retry and waits until it shows state. */
    protected void retry(LoadingLayout layout, String pathEnd, String json, String state) {
        route(pathEnd, json);
        retry(layout, state);
    }

    protected void retry(LoadingLayout layout, String pathEnd, MockResponse response, String state) {
        route(pathEnd, response);
        retry(layout, state);
    }

    private void retry(LoadingLayout layout, String state) {
        ScreenKit.tapMask(layout);
        // Tapping the mask triggers the layout's retry; the loop waits until the mask text equals
        // the state, e.g. "content".
        await(() -> state.equals(ScreenKit.mask(layout)));
    }

    protected static HttpUrl url(RecordedRequest request) {
        // Through a proxy the request line carries method, absolute URL and protocol, separated by
        // spaces; the second token is the URL that gets parsed.
        return HttpUrl.parse(request.getRequestLine().split(" ")[1]);
    }

    /** The first request whose path ends with pathEnd, waiting for it. */
    protected RecordedRequest request(String pathEnd) {
        // A one-element array lets the lambda hand out its match, since captured locals must be
        // effectively final.
        RecordedRequest[] found = new RecordedRequest[1];
        await(() -> {
            // Scans from the oldest request, so it returns the earliest match. If nothing matches,
            // await fails after its deadline.
            for (RecordedRequest r : requests) {
                if (url(r).encodedPath().endsWith(pathEnd)) {
                    found[0] = r;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The URL of the last request whose path ends with pathEnd, or null. */
    protected HttpUrl last(String pathEnd) {
        // Scans from the newest request, and returns at once without waiting.
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (url(requests.get(i)).encodedPath().endsWith(pathEnd)) {
                return url(requests.get(i));
            }
        }
        return null;
    }

    protected int count(String pathEnd) {
        // Counts only the requests that have arrived so far; it does not wait.
        return (int) requests.stream().filter(r -> url(r).encodedPath().endsWith(pathEnd)).count();
    }

    /** Runs the main looper until the condition holds (replies are posted to it from worker threads). */
    protected static void await(BooleanSupplier condition) {
        // The deadline is 10 seconds. Each round drains the main looper before checking, so a
        // condition that holds after draining passes at once, and the 20 ms sleep gives worker
        // threads time to post.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws an AssertionError, which ends the loop.
                fail("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the main looper until no request has arrived for a while. */
    protected void settle() {
        long quietSince = System.currentTimeMillis();
        int seen = -1;
        // Returns only after 600 ms without a new request, and each arrival restarts the window.
        // e.g. requests at 0 and 300 ms return around 900 ms, and a steady stream keeps it
        // looping.
        while (System.currentTimeMillis() - quietSince < 600) {
            shadowOf(Looper.getMainLooper()).idle();
            if (requests.size() != seen) {
                seen = requests.size();
                quietSince = System.currentTimeMillis();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A last drain runs anything that was posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
