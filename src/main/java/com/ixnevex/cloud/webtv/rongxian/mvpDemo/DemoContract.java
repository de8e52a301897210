package com.ixnevex.cloud.webtv.rongxian.mvpDemo;

import com.ixnevex.cloud.webtv.rongxian.base.BasePresenter;

/**
 * Template contract of the MVP screens; its Presenter types the views that take no presenter of their own.
 */
public interface DemoContract {
    /**
     * Adds nothing to BasePresenter.
     */
    interface Presenter extends BasePresenter {
    }
}
