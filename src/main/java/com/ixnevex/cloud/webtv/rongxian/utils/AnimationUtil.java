/*
 * Builds a fresh 500 ms view animation on each call: vertical slides measured in the view's own
 * height, a centered rotation whose end angle alternates between calls, and two scale animations.
 * Only rotate reads or changes shared state, the static mAngle.
 */
package com.ixnevex.cloud.webtv.rongxian.utils;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * @Desc 动画工具类
 */

public class AnimationUtil {
    private static final String TAG = AnimationUtil.class.getSimpleName();
    /**
     * End angle for the next rotate call; it starts at 180 and switches between 180 and -360 after
     * each call.
     */
    private static float mAngle = 180;

    /**
     * 平移动画效果
     */
    public static TranslateAnimation moveToViewBottom() {
        // Slides from the view's own position down by one full view height; without fillAfter, the
        // view is drawn back in place when the animation ends unless the caller hides it.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        mHiddenAction.setDuration(500);
        return mHiddenAction;
    }


    /**
     * 平移动画效果
     */
    public static TranslateAnimation moveToViewLocation() {
        // Starts one view height below the view's place and ends at its own position.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(500);
        return mHiddenAction;
    }

    /**
     * 旋转动画
     */

    public static RotateAnimation rotate() {
        RotateAnimation mRotate = new RotateAnimation(0.0f, mAngle, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mRotate.setDuration(500);
        mRotate.setFillAfter(true);
        // The toggle runs after the animation is built: the first call turns 0 to 180, the second
        // 0 to -360, the third 0 to 180 again, and fillAfter keeps each end angle on screen.
        if (mAngle > 0) {
            mAngle = -360;
        } else {
            mAngle = 180;
        }
        return mRotate;
    }


    //隐藏视频的动画
    public static ScaleAnimation hideVideo() {

        // Pivot values in this constructor are absolute pixels from the view's left and top edges;
        // fillAfter keeps the half size after the animation ends.
        ScaleAnimation hideAnimation = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f, 0.5f, 0.5f);
        hideAnimation.setFillAfter(true);
        hideAnimation.setDuration(500);
        return hideAnimation;
    }

    //显示视频的动画
    public static ScaleAnimation showVideo() {

        // Grows from nothing to full size around the point 50 pixels right of and below the view's
        // top-left corner.
        ScaleAnimation showAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, 50, 50);
        showAnimation.setFillAfter(true);
        showAnimation.setDuration(500);
        return showAnimation;
    }


}
