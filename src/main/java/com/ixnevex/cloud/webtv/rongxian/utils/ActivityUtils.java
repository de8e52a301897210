/*
 * Gives screen helpers bound to either an Activity or a Fragment. Each call resolves the current
 * Activity, which is either the given one or the fragment's host, and uses it for toasts and
 * display size.
 */
package com.ixnevex.cloud.webtv.rongxian.utils;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

/**
 * 页面常用操作：提示与屏幕尺寸
 */
public class ActivityUtils {
    private Activity activity;
    private Fragment fragment;

    public ActivityUtils(Activity activity) {
        this.activity = activity;
    }

    public ActivityUtils(Fragment fragment) {
        this.fragment = fragment;
    }

    private Activity getActivity() {
        // The fragment's host is looked up on every call, so it follows the fragment's current
        // attachment.
        return activity != null ? activity : fragment.getActivity();
    }

    public void showToast(String msg) {
        Activity a = getActivity();
        // Skips the toast when there is no host or the message is empty, and uses the application
        // context so the toast does not hold the activity.
        if (a != null && StringUtils.isNotEmpty(msg)) {
            Toast.makeText(a.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    private DisplayMetrics getMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public int getScreenWidth() {
        return getMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return getMetrics().heightPixels;
    }

    /**
     * 控件底部到屏幕顶部的距离
     */
    public static int getScreenViewBottomHeight(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // For example, a view whose top is 200 px below the screen top and which is 100 px tall
        // gives 300.
        return location[1] + view.getHeight();
    }
}
