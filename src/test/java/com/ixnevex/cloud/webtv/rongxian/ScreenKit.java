package com.ixnevex.cloud.webtv.rongxian;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import okhttp3.HttpUrl;

import static org.robolectric.Shadows.shadowOf;

/** Small helpers of the screen tests: what a screen shows, taps and drags, the device's network and place, test JSON. */
public final class ScreenKit {
    private ScreenKit() {
    }

    /** The state text a LoadingLayout shows, or "content" when it shows its content. */
    public static String mask(LoadingLayout layout) {
        // Assumes the LoadingLayout's first child is the state overlay and the overlay's second
        // child is its text.
        ViewGroup state = (ViewGroup) layout.getChildAt(0);
        return state.getVisibility() == View.VISIBLE ? ((TextView) state.getChildAt(1)).getText().toString() : "content";
    }

    public static String mask(View root, int id) {
        return mask((LoadingLayout) root.findViewById(id));
    }

    public static String mask(Activity activity, int id) {
        return mask((LoadingLayout) activity.findViewById(id));
    }

    public static void tapMask(LoadingLayout layout) {
        // Tapping the overlay is what starts a retry.
        layout.getChildAt(0).performClick();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The texts of the shown TextViews of the screen, one a line. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextViews, so their texts are listed too.
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The shown TextView under view with exactly this text, or null. */
    public static TextView findText(View view, String text) {
        // isShown also needs every ancestor visible and the view attached to a window. The text
        // must match exactly.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of a view in a row of a list. */
    public static String rowText(AdapterView<?> list, int position, int id) {
        // Builds a fresh row without a convertView, not the row on screen.
        return text(list.getAdapter().getView(position, null, list), id);
    }

    /** The view of a RecyclerView's row, laying the list out first if it has not been. */
    public static View row(RecyclerView list, int position) {
        if (list.findViewHolderForAdapterPosition(position) == null) {
            // Lays the list out at 480x800 px only when the row has no holder yet. A position that
            // does not fit in 800 px still has none and fails below.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a row of a list or grid; returns the screen it started, or null. */
    public static Intent tap(AdapterView<?> list, int position) {
        // The position doubles as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Takes the intent off Robolectric's queue, so a second call will not see it again.
        return shadowOf(activity(list)).getNextStartedActivity();
    }

    private static Activity activity(View view) {
        Context context = view.getContext();
        while (!(context instanceof Activity)) {
            // Unwraps wrapper contexts down to the Activity. A view outside any activity ends in a
            // ClassCastException.
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    /** Writes a comment in the screen's comment bar and sends it. */
    public static void sendComment(Activity activity, String text) {
        // Follows a user's order: open the comment bar, type, then send.
        activity.findViewById(R.id.comment_layout5).performClick();
        ((EditText) activity.findViewById(R.id.comment)).setText(text);
        activity.findViewById(R.id.send).performClick();
    }

    /** Presses and releases the back key. */
    public static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** A finger drag from (x1, y1) to (x2, y2). */
    public static void drag(View view, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        // All events share down time t and come 10 ms apart. Four moves go in quarter steps: y 0
        // to 100 gives 25, 50, 75 and 100.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    /** Drags a pull-to-refresh layout by dy pixels from its middle (down: refresh, up: load more). */
    public static void pull(View layout, float dy) {
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        // Positive dy drags down, negative drags up.
        drag(layout, x, y, x, y + dy);
    }

    /** Scrolls a list to its end and drags it up past it, as a finger asking for more. */
    public static void pullUp(ListView list, SmartRefreshLayout layout) {
        // Selecting the last row puts the list at its end; the idle lets that scroll take effect
        // before the drag.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        long t = SystemClock.uptimeMillis();
        float y = layout.getHeight() - 5;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // Events at y, y-400, y-800 and y-1200, 1 ms apart and at x 10. A layout 800 px high
            // gives 795, 395, -5 and -405.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i, actions[i], 10, i == 0 ? y : y - 400 * i, 0));
        }
    }

    /** Asks a SmartRefreshLayout for more as its footer does. */
    public static void loadMore(SmartRefreshLayout layout) {
        ((OnLoadmoreListener) ReflectionHelpers.getField(layout, "onLoadmoreListener")).onLoadmore(layout);
    }

    /** The device's active network is Wi-Fi (true) or mobile (false). */
    public static void wifi(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connected and available either way; only the type changes.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                on ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The device has a GPS fix; with PlaceGeocoder as a shadow, its place has a name. */
    public static void locate() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Only the last known location is set; no location updates are sent.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.7);
        fix.setLongitude(110.5);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** The device's geocoder: names the place of any fix. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        @Implementation
        protected static boolean isPresent() {
            // Reports a geocoder as present, so code that checks first goes on to use it.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            // The same single place for any coordinates; max is ignored.
            Address place = new Address(Locale.CHINA);
            place.setAdminArea("广西壮族自治区");
            place.setLocality("玉林市");
            place.setSubLocality("容州镇");
            place.setThoroughfare("城南路");
            place.setSubThoroughfare("3号");
            place.setFeatureName("人民公园");
            return Collections.singletonList(place);
        }
    }

    /** JSON written with single quotes. */
    public static String j(String json) {
        // Every single quote becomes a double quote, so values cannot hold apostrophes.
        return json.replace('\'', '"');
    }

    /** A reply of the backend's usual shape: code 200 and these items as data. */
    public static String page(String... items) {
        // Items go in as they are and must already be JSON. No items give "data":[].
        return "{\"code\":200,\"data\":[" + String.join(",", items) + "]}";
    }

    public static <T> T bean(Class<T> type, String json) {
        // Goes through j, so single-quoted JSON works here too.
        return new Gson().fromJson(j(json), type);
    }

    /** A field of a POSTed form, url-encoded or multipart. */
    public static String field(String body, String name) {
        // Matches only a multipart part whose name line ends there; a file part has a filename
        // after the name.
        int at = body.indexOf("name=\"" + name + "\"\r\n");
        if (at < 0) {
            // Otherwise the body is read as a url-encoded form. An absent field gives null.
            return HttpUrl.parse("http://form.example/?" + body).queryParameter(name);
        }
        // The value runs from the blank line to the next boundary: name="a", a blank line, then hi
        // and --b give "hi".
        int start = body.indexOf("\r\n\r\n", at) + 4;
        return body.substring(start, body.indexOf("\r\n--", start));
    }
}
