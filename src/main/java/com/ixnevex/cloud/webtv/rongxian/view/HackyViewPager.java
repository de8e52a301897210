/*
 * A ViewPager whose touch interception catches IllegalArgumentException and returns false instead.
 */
package com.ixnevex.cloud.webtv.rongxian.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 忽略PhotoView缩放时触发的IllegalArgumentException的ViewPager
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the gesture with the child, such as a zooming image, instead
            // of crashing.
            return false;
        }
    }
}
