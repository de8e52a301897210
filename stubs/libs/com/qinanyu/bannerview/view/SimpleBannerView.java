// Stand-in for the qinanyu bannerview library's SimpleBannerView: a ViewPager banner with title, dots and auto turning.
package com.qinanyu.bannerview.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qinanyu.bannerview.holder.SimpleHolder;
import com.qinanyu.bannerview.holder.SimpleHolderCreator;
import com.qinanyu.bannerview.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SimpleBannerView extends RelativeLayout {

    public enum PageIndicatorAlign {
        ALIGN_PARENT_RIGHT(RelativeLayout.ALIGN_PARENT_RIGHT);

        final int rule;

        PageIndicatorAlign(int rule) {
            this.rule = rule;
        }
    }

    private final ViewPager pager;
    private final RelativeLayout bar;
    private final TextView title;
    private final LinearLayout indicator;
    private SimpleHolderCreator creator;
    private List<?> data = new ArrayList<>();
    private int[] indicatorIcons;
    private String[] titles;
    private boolean canLoop = true;
    private boolean touchScroll = true;
    private long turningTime;
    private ViewGroup nestParent;
    private OnItemClickListener itemClickListener;

    private final Runnable turning = new Runnable() {
        @Override
        public void run() {
            if (canLoop && data.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % data.size());
            }
            postDelayed(this, turningTime);
        }
    };

    public SimpleBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                return touchScroll && super.onInterceptTouchEvent(ev);
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                return touchScroll && super.onTouchEvent(ev);
            }
        };
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });

        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        bar = new RelativeLayout(context);
        bar.setBackgroundColor(0x66000000);
        bar.setPadding(pad, pad, pad, pad);
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        barParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(bar, barParams);

        indicator = new LinearLayout(context);
        indicator.setId(View.generateViewId());
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indicatorParams.addRule(CENTER_VERTICAL);
        indicatorParams.addRule(ALIGN_PARENT_RIGHT);
        bar.addView(indicator, indicatorParams);

        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setTextSize(14);
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(LEFT_OF, indicator.getId());
        titleParams.addRule(CENTER_VERTICAL);
        bar.addView(title, titleParams);
    }

    public SimpleBannerView setPages(final SimpleHolderCreator holderCreator, List<?> pages) {
        creator = holderCreator;
        data = pages;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(ViewGroup container, final int position) {
                SimpleHolder holder = (SimpleHolder) creator.createHolder();
                View page = holder.createView(getContext());
                holder.UpdateUI(getContext(), position, data.get(position));
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(position);
                        }
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        buildIndicator();
        return this;
    }

    public SimpleBannerView startTurning(long time) {
        turningTime = time;
        removeCallbacks(turning);
        postDelayed(turning, time);
        return this;
    }

    public SimpleBannerView setPageIndicator(int[] icons, String[] pageTitles) {
        indicatorIcons = icons;
        titles = pageTitles;
        buildIndicator();
        return this;
    }

    public SimpleBannerView setPageIndicatorAlign(PageIndicatorAlign align) {
        ((LayoutParams) indicator.getLayoutParams()).addRule(align.rule);
        indicator.requestLayout();
        return this;
    }

    public SimpleBannerView setCanLoop(boolean loop) {
        canLoop = loop;
        return this;
    }

    public SimpleBannerView setTextBanner(String text) {
        title.setText(text);
        return this;
    }

    public SimpleBannerView setNestParent(ViewGroup parent) {
        nestParent = parent;
        return this;
    }

    public SimpleBannerView setPointViewVisible(boolean visible) {
        indicator.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public SimpleBannerView canTouchScroll(boolean scroll) {
        touchScroll = scroll;
        return this;
    }

    public SimpleBannerView setPageTransformer(ViewPager.PageTransformer transformer) {
        pager.setPageTransformer(false, transformer);
        return this;
    }

    public SimpleBannerView hideBannerText(boolean hide) {
        title.setVisibility(hide ? GONE : VISIBLE);
        return this;
    }

    public SimpleBannerView hideBannerTitle(boolean hide) {
        return hideBannerText(hide);
    }

    public SimpleBannerView setBannerBackground(int colorRes) {
        bar.setBackgroundColor(getResources().getColor(colorRes));
        return this;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pager.addOnPageChangeListener(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (nestParent != null) {
            int action = ev.getAction();
            nestParent.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turningTime > 0) {
            startTurning(turningTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turning);
        super.onDetachedFromWindow();
    }

    private void buildIndicator() {
        indicator.removeAllViews();
        if (indicatorIcons != null) {
            int gap = (int) (3 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < data.size(); i++) {
                ImageView dot = new ImageView(getContext());
                dot.setPadding(gap, 0, gap, 0);
                indicator.addView(dot);
            }
        }
        showPage(pager.getCurrentItem());
    }

    private void showPage(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            ((ImageView) indicator.getChildAt(i)).setImageResource(indicatorIcons[i == position ? 1 : 0]);
        }
        if (titles != null && position < titles.length) {
            title.setText(titles[position]);
        }
    }
}
