/*
 * Reports page visibility for lazy loading: onFragmentVisibleChange fires only when the visible
 * state flips. A hint that arrives before the view exists is dropped. onViewCreated then stores
 * the root view and, if the page is already visible, reports visible once.
 */
package com.ixnevex.cloud.webtv.rongxian.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * ViewPager页面Fragment基类：子类在onCreateView中缓存rootView，页面可见性变化时回调onFragmentVisibleChange，用于懒加载
 */
public class ViewPageFragment extends Fragment {
    protected View rootView;
    private boolean isFragmentVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Without a view there is nothing to load into; onViewCreated checks getUserVisibleHint
        // itself to cover this case.
        if (rootView == null) {
            return;
        }
        // Comparing with the stored state stops repeated hints of the same value from firing the
        // callback twice.
        if (isVisibleToUser != isFragmentVisible) {
            isFragmentVisible = isVisibleToUser;
            onFragmentVisibleChange(isVisibleToUser);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (rootView == null) {
            rootView = view;
        }
        if (getUserVisibleHint()) {
            isFragmentVisible = true;
            onFragmentVisibleChange(true);
        }
    }

    /**
     * 页面可见性变化
     */
    protected void onFragmentVisibleChange(boolean isVisible) {
    }
}
