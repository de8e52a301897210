/*
 * Turns a horizontal drag into a scroll of this layout that uncovers a menu placed just right of
 * the content. The first child is the content and the second is the menu; the scroll offset is
 * clamped between 0 (closed) and the menu's width (open). On release, the Scroller animates to
 * fully open or fully closed, depending on whether more than half of the menu is showing. The
 * listener hears onDown for each touch, and onOpen or onClose when the settling starts.
 */
package com.ixnevex.cloud.webtv.rongxian.view.MyListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * 侧滑删除条目：第一个子View为内容，第二个为右侧菜单（如删除按钮），左滑打开菜单
 */
public class SlideLayout extends FrameLayout {
    private View contentView;
    private View menuView;
    private final Scroller scroller;
    private final int touchSlop;
    /**
     * downX and downY anchor the drag-direction test; lastX is the previous x, used to compute
     * each move's delta.
     */
    private float lastX, downX, downY;
    private OnStateChangeListener onStateChangeListener;

    public interface OnStateChangeListener {
        void onClose(SlideLayout layout);

        void onDown(SlideLayout layout);

        void onOpen(SlideLayout layout);
    }

    public SlideLayout(Context context) {
        this(context, null);
    }

    public SlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        onStateChangeListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are read only after inflation, so the menu must be declared in XML as the
        // second child.
        contentView = getChildAt(0);
        menuView = getChildAt(1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (menuView != null) {
            int width = contentView.getMeasuredWidth();
            // Places the menu beyond the right edge, where it shows only once the layout scrolls
            // left.
            menuView.layout(width, 0, width + menuView.getMeasuredWidth(), menuView.getMeasuredHeight());
        }
    }

    private int getMenuWidth() {
        return menuView == null ? 0 : menuView.getMeasuredWidth();
    }

    private void touchDown(MotionEvent event) {
        lastX = downX = event.getX();
        downY = event.getY();
        if (onStateChangeListener != null) {
            onStateChangeListener.onDown(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Intercepts only once horizontal travel passes the touch slop and exceeds
                // vertical travel, so a parent list can still scroll vertically and taps reach the
                // children.
                float dx = Math.abs(event.getX() - downX);
                if (dx > touchSlop && dx > Math.abs(event.getY() - downY)) {
                    // Resets lastX so that the first scroll step starts here rather than at the
                    // down point.
                    lastX = event.getX();
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(event);
                // Returning true on down keeps the following events coming to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once sliding has begun, this stops the parent, such as a list, from taking over
                // the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Moving the finger left lowers x and raises the scroll: scrollX 20 with lastX 100
                // and x 90 gives 30.
                int toX = (int) (getScrollX() + lastX - event.getX());
                // Clamped to 0..menu width, so the content can move neither right nor beyond the
                // menu.
                scrollTo(Math.max(0, Math.min(toX, getMenuWidth())), 0);
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With a 200 px menu, a scroll of 101 opens the menu and 100 closes it.
                if (getScrollX() > getMenuWidth() / 2) {
                    openMenu();
                } else {
                    closeMenu();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public void openMenu() {
        // Scrolls by the remaining distance; invalidate leads to computeScroll, which drives the
        // animation frame by frame.
        scroller.startScroll(getScrollX(), 0, getMenuWidth() - getScrollX(), 0);
        invalidate();
        if (onStateChangeListener != null) {
            onStateChangeListener.onOpen(this);
        }
    }

    public void closeMenu() {
        scroller.startScroll(getScrollX(), 0, -getScrollX(), 0);
        invalidate();
        if (onStateChangeListener != null) {
            onStateChangeListener.onClose(this);
        }
    }

    @Override
    public void computeScroll() {
        // Keeps stepping until the Scroller finishes, and each frame requests another draw.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }
}
