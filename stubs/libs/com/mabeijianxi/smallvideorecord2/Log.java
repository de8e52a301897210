// Stand-in for the small-video recorder library's log helper: forwards to android.util.Log.
package com.mabeijianxi.smallvideorecord2;

public class Log {
    private static final String TAG = "smallvideorecord2";

    public static void e(String msg) {
        android.util.Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
