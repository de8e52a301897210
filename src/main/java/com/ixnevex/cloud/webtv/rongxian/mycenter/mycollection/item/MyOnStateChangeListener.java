/*
 * Tracks the slide row whose menu was last opened, so that pressing a different row closes it.
 * onOpen records the layout and adds it to the shared CacheUitls.sets. onDown closes the recorded
 * row when another is pressed, and onClose clears the record.
 */
package com.ixnevex.cloud.webtv.rongxian.mycenter.mycollection.item;

import com.ixnevex.cloud.webtv.rongxian.utils.cache.CacheUitls;
import com.ixnevex.cloud.webtv.rongxian.view.MyListView.SlideLayout;

// 侧滑样式的监听器
public class MyOnStateChangeListener implements SlideLayout.OnStateChangeListener {

    private SlideLayout slideLayout;

    @Override
    public void onClose(SlideLayout layout) {
        // 关闭了
        slideLayout = null;
    }

    @Override
    public void onDown(SlideLayout layout) {
        if (slideLayout != null && layout != slideLayout) {
            // 把上一个hige
            slideLayout.closeMenu();
        }
    }

    @Override
    public void onOpen(SlideLayout layout) {
        slideLayout = layout;
        CacheUitls.sets.add(slideLayout);
    }
}
