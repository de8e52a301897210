/*
 * The constructor inflates view_titlebar into this layout and caches its back, title, more and
 * drop-down views. Each setter changes one of those views and returns this so calls can be
 * chained. The getters hand the views out so callers can attach their own listeners.
 */
package com.ixnevex.cloud.webtv.rongxian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.rongxian.R;

/**
 * 标题栏：返回键、标题、右侧更多按钮与下拉按钮，设置方法可链式调用
 */
public class TitlebarView extends RelativeLayout {
    private ImageView backBtn;
    private TextView title;
    private ImageView more;
    private ImageView dropDown;

    public TitlebarView(Context context) {
        // Passing null attributes lets both constructors share one setup path.
        this(context, null);
    }

    public TitlebarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The check runs before inflation, so a background set in XML is kept and colorPrimary is
        // only a fallback.
        if (getBackground() == null) {
            setBackgroundResource(R.color.colorPrimary);
        }
        LayoutInflater.from(context).inflate(R.layout.view_titlebar, this, true);
        backBtn = (ImageView) findViewById(R.id.titlebar_back);
        title = (TextView) findViewById(R.id.titlebar_title);
        more = (ImageView) findViewById(R.id.titlebar_more);
        dropDown = (ImageView) findViewById(R.id.titlebar_drop);
    }

    public TitlebarView setTitle(String text) {
        title.setText(text);
        return this;
    }

    /**
     * Takes a color resource id and resolves it to a color. This overloads View's
     * setBackground(Drawable) rather than overriding it, so passing a Drawable still reaches the
     * platform method.
     */
    public TitlebarView setBackground(int colorRes) {
        setBackgroundColor(getResources().getColor(colorRes));
        return this;
    }

    public TitlebarView setMoreImgResource(int resId) {
        more.setImageResource(resId);
        return this;
    }

    public TitlebarView showMore(boolean show) {
        // GONE rather than INVISIBLE, so a hidden button takes no space in the RelativeLayout.
        more.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    public TitlebarView setDropImgResource(int resId) {
        dropDown.setImageResource(resId);
        return this;
    }

    public TitlebarView showDropDown(boolean show) {
        dropDown.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    /**
     * 显示并返回右侧更多按钮
     */
    public ImageView showMoreWindow() {
        // Unlike showMore(true), this also returns the button, so the caller can use it directly,
        // e.g. to set a click listener.
        more.setVisibility(VISIBLE);
        return more;
    }

    /**
     * Returned as a plain View; callers typically only attach click listeners.
     */
    public View getBackBtn() {
        return backBtn;
    }

    public View getTitlebarDropDown() {
        return dropDown;
    }
}
