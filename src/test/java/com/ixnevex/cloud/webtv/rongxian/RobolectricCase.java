package com.ixnevex.cloud.webtv.rongxian;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the screen tests: a MockWebServer as the JVM's HTTP proxy, answering by path end. */
@RunWith(RobolectricTestRunner.class)
public abstract class RobolectricCase {
    protected MockWebServer server;
    private final Map<String, MockResponse> routes = new ConcurrentHashMap<>();
    protected final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                String path = url(request).encodedPath();
                for (Map.Entry<String, MockResponse> route : routes.entrySet()) {
                    if (path.endsWith(route.getKey())) {
                        return route.getValue();
                    }
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Answers every request whose path ends with pathEnd with this JSON body. */
    protected void route(String pathEnd, String json) {
        routes.put(pathEnd, new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(json));
    }

    protected void route(String pathEnd, MockResponse response) {
        routes.put(pathEnd, response);
    }

    protected static HttpUrl url(RecordedRequest request) {
        return HttpUrl.parse(request.getRequestLine().split(" ")[1]);
    }

    /** The first request whose path ends with pathEnd, waiting for it. */
    protected RecordedRequest request(String pathEnd) {
        RecordedRequest[] found = new RecordedRequest[1];
        await(() -> {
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

    /** Runs the main looper until the condition holds (replies are posted to it from worker threads). */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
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
        shadowOf(Looper.getMainLooper()).idle();
    }
}
