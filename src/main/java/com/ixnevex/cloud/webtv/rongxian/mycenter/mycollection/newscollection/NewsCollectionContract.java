/*
 * Pairs the news-collection view with its presenter. The presenter loads a page by id, and the
 * view receives the outcome as an error, an empty result or a list of rows.
 */
package com.ixnevex.cloud.webtv.rongxian.mycenter.mycollection.newscollection;

import com.ixnevex.cloud.webtv.rongxian.base.BasePresenter;
import com.ixnevex.cloud.webtv.rongxian.base.BaseView;
import com.ixnevex.cloud.webtv.rongxian.entity.NewsCollectionBean;

import java.util.List;

/**
 * MVP contract of the collected news list.
 */
public interface NewsCollectionContract {
    interface NewsCollectionView extends BaseView<NewsCollectionPresenter> {
        void init();

        void showError();

        void showSuccess(List<NewsCollectionBean> beanList);

        void showEmpty();
    }

    interface NewsCollectionPresenter extends BasePresenter {
        void collectHttpInvoke(String id);
    }
}
