/*
 * Pairs the link page with its presenter: the presenter sends advert and news-detail counts by id,
 * and the view builds its page in init.
 */
package com.ixnevex.cloud.webtv.rongxian.link;

import com.ixnevex.cloud.webtv.rongxian.base.BasePresenter;
import com.ixnevex.cloud.webtv.rongxian.base.BaseView;

/**
 * Contract between the link page and LinkPresenter.
 */
public interface LinkContract {

    interface LinkPresenter extends BasePresenter {
        void advCount(String id);

        void newsDetailCountHttpInvoke(String id);
    }

    interface LinkView extends BaseView<LinkPresenter> {
        void init();
    }
}
