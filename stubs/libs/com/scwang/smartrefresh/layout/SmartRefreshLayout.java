// Stand-in for SmartRefreshLayout 1.0: wraps one content view, refreshes on a pull down at the top, loads more on a pull up at the end.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.internal.StateView;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private final int touchSlop;
    private View content, target;
    private StateView header, footer;
    private OnRefreshListener onRefreshListener;
    private OnLoadmoreListener onLoadmoreListener;
    private boolean enableLoadmore = true, refreshing, loading;
    private boolean disableWhenRefresh, disableWhenLoading, scrollContentWhenLoaded;
    private float dragRate = 0.5f, downY;
    private int offset;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsFooter) footer = (StateView) child;
            else if (child instanceof StateView) header = (StateView) child;
            else if (content == null) content = child;
        }
        if (header == null) setRefreshHeader(new ClassicsHeader(getContext()));
        if (footer == null) setRefreshFooter(new ClassicsFooter(getContext()));
    }

    public void setRefreshHeader(StateView view) {
        header = swap(header, view);
    }

    public void setRefreshFooter(StateView view) {
        footer = swap(footer, view);
    }

    private StateView swap(StateView old, StateView view) {
        if (old != null) removeView(old);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        return view;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        onLoadmoreListener = listener;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void setDragRate(float rate) {
        dragRate = rate;
    }

    public void setDisableContentWhenRefresh(boolean disable) {
        disableWhenRefresh = disable;
    }

    public void setDisableContentWhenLoading(boolean disable) {
        disableWhenLoading = disable;
    }

    public void setEnableScrollContentWhenLoaded(boolean enable) {
        scrollContentWhenLoaded = enable;
    }

    /**
     * Sets the refreshing offset at once and calls the listener before returning, where
     * SmartRefreshLayout first animates the header open.
     */
    public void autoRefresh() {
        if (refreshing || loading) return;
        setState(true, false, header.getHeight());
        if (onRefreshListener != null) onRefreshListener.onRefresh(this);
    }

    @Override
    public void finishRefresh() {
        if (refreshing) setState(false, false, 0);
    }

    @Override
    public void finishLoadmore() {
        if (!loading) return;
        if (scrollContentWhenLoaded && target != null) {
            if (target instanceof AbsListView) ((AbsListView) target).scrollListBy(-offset);
            else target.scrollBy(0, -offset);
        }
        setState(false, false, 0);
    }

    /**
     * The success flag is ignored here, while in SmartRefreshLayout false makes the footer show a
     * failed state before it closes.
     */
    public void finishLoadmore(boolean success) {
        finishLoadmore();
    }

    private void setState(boolean refresh, boolean load, int newOffset) {
        refreshing = refresh;
        loading = load;
        header.setBusy(refresh);
        footer.setBusy(load);
        setOffset(newOffset);
    }

    /**
     * Moves every child in one step with no animation, where the library animates the header and
     * footer into and out of place.
     */
    private void setOffset(int newOffset) {
        offset = newOffset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(newOffset);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int w = content == null ? 0 : content.getMeasuredWidth(), h = content == null ? 0 : content.getMeasuredHeight();
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft(), top = getPaddingTop();
        int right = r - l - getPaddingRight(), bottom = b - t - getPaddingBottom();
        if (content != null) content.layout(left, top, right, bottom);
        header.layout(left, top - header.getMeasuredHeight(), right, top);
        footer.layout(left, bottom, right, bottom + footer.getMeasuredHeight());
        if (refreshing) setOffset(header.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
            target = content == null ? null : findScrollable(content, e.getX() - content.getLeft(), e.getY() - content.getTop());
            if (target == null) target = content;
        }
        if (refreshing || loading) return refreshing ? disableWhenRefresh : disableWhenLoading;
        float dy = e.getY() - downY;
        return e.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(dy) > touchSlop && canPull(dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (refreshing || loading) return true;
        float dy = e.getY() - downY;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setOffset(canPull(dy) ? (int) (dy * dragRate) : 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (offset > 0 && offset >= header.getHeight()) {
                    autoRefresh();
                } else if (offset < 0 && -offset >= footer.getHeight()) {
                    setState(false, true, -footer.getHeight());
                    onLoadmoreListener.onLoadmore(this);
                } else {
                    setOffset(0);
                }
                break;
        }
        return true;
    }

    private boolean canPull(float dy) {
        if (!isEnabled() || target == null) return false;
        if (dy > 0) return onRefreshListener != null && !target.canScrollVertically(-1);
        return enableLoadmore && onLoadmoreListener != null && !target.canScrollVertically(1);
    }

    private View findScrollable(View v, float x, float y) {
        if (v instanceof AbsListView || v instanceof ScrollView || v instanceof WebView || v instanceof ScrollingView) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View c = group.getChildAt(i);
                float cx = x + group.getScrollX() - c.getLeft(), cy = y + group.getScrollY() - c.getTop();
                if (c.getVisibility() == VISIBLE && cx >= 0 && cy >= 0 && cx < c.getWidth() && cy < c.getHeight()) {
                    View found = findScrollable(c, cx, cy);
                    if (found != null) return found;
                }
            }
        }
        return null;
    }
}
