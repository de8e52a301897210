/*
 * Wraps its content in a FrameLayout and overlays a built-in state view with a progress bar and a
 * message. One of four modes is active at a time. Content mode shows every other child and hides
 * the state view; the loading, empty and error modes hide the content and show the state view with
 * text. Taps on the state view go to the empty or error listener that matches the current mode,
 * and are dropped while loading.
 */
package com.ixnevex.cloud.webtv.rongxian.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.rongxian.R;

/**
 * 包裹内容的加载遮罩：加载中 / 内容 / 空数据 / 出错点击重试
 */
public class LoadingLayout extends FrameLayout {
    /**
     * STATE is the load-failed mode, which offers a tap to retry.
     */
    private static final int CONTENT = 0, LOADING = 1, EMPTY = 2, STATE = 3;

    private final LinearLayout stateView;
    private final ProgressBar progressBar;
    private final TextView stateText;
    private OnClickListener stateClickListener;
    private OnClickListener emptyClickListener;
    /**
     * Starts in content mode with the state view hidden.
     */
    private int mode = CONTENT;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stateView = new LinearLayout(context);
        stateView.setOrientation(LinearLayout.VERTICAL);
        stateView.setGravity(Gravity.CENTER);
        stateView.setBackgroundColor(Color.WHITE);
        progressBar = new ProgressBar(context);
        stateText = new TextView(context);
        stateText.setTextColor(getResources().getColor(R.color.global_refer));
        stateText.setGravity(Gravity.CENTER);
        // The padding is in raw pixels, not dp.
        stateText.setPadding(0, 20, 0, 0);
        stateView.addView(progressBar);
        stateView.addView(stateText);
        // Stays hidden until a non-content mode is shown.
        stateView.setVisibility(GONE);
        stateView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading and content modes map to no listener, so taps in those modes do nothing.
                OnClickListener listener = mode == EMPTY ? emptyClickListener : mode == STATE ? stateClickListener : null;
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        // Added in the constructor, ahead of any children inflated from XML.
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void show(int mode, String text) {
        this.mode = mode;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A child is visible when it is the state view and the mode is not CONTENT, or when it
            // is content and the mode is CONTENT.
            child.setVisibility((child == stateView) == (mode != CONTENT) ? VISIBLE : GONE);
        }
        // The spinner shows only in LOADING; the other modes show just the text.
        progressBar.setVisibility(mode == LOADING ? VISIBLE : GONE);
        stateText.setText(text);
    }

    public void showLoading() {
        showLoading("加载中...");
    }

    public void showLoading(String text) {
        show(LOADING, text);
    }

    public void showContent() {
        // The text is empty because the state view is hidden in this mode anyway.
        show(CONTENT, "");
    }

    public void showEmpty() {
        showEmpty("暂无数据");
    }

    public void showEmpty(String text) {
        show(EMPTY, text);
    }

    public void showState() {
        showState("加载失败，点击重试");
    }

    public void showState(String text) {
        show(STATE, text);
    }

    public void setStateClickListener(OnClickListener listener) {
        stateClickListener = listener;
    }

    public void setEmptyClickListener(OnClickListener listener) {
        emptyClickListener = listener;
    }
}
