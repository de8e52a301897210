/*
 * Starts activities, with or without a result, and right after each start overrides the transition
 * with either a slide in from the right or a fade.
 */
package com.ixnevex.cloud.webtv.rongxian.utils;

import android.app.Activity;
import android.content.Intent;

import com.ixnevex.cloud.webtv.rongxian.R;

/**
 * 带切换动画的页面跳转
 */
public class PendingUtils {

    /**
     * MOVE 右侧滑入，ALPHA 淡入淡出，PendingType 无动画
     */
    public enum PendingType {
        MOVE, ALPHA, PendingType
    }

    public static void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
        // overridePendingTransition must follow the start call directly to apply to that
        // transition; the new page slides in from the right while the old one slides out to the
        // left.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public static void startAlphaActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
        // In the fade variant, the new page fades in while the old one fades out.
        activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    public static void startAlphaActivityForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }
}
