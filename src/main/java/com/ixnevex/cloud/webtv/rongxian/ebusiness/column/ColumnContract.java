/*
 * Defines how the column list screen and its presenter talk to each other. The presenter fetches a
 * count of top items and then a page of news, and it reports each result back through the matching
 * view callback.
 */
package com.ixnevex.cloud.webtv.rongxian.ebusiness.column;

import com.ixnevex.cloud.webtv.rongxian.base.BasePresenter;
import com.ixnevex.cloud.webtv.rongxian.base.BaseView;
import com.ixnevex.cloud.webtv.rongxian.entity.NewsBean;

import java.util.List;

public interface ColumnContract {
    interface ColumnPresenter extends BasePresenter {

        void listHttpInvoke(String catelogId, String newsId);

        void getLifeHeadNumHttpInvoke(String catelogId);

    }

    interface ColumnView extends BaseView<ColumnPresenter> {

        void init();

        void headError();

        void headSuccess(int num);

        void showError(String msg);

        void showSuccess(List<NewsBean> beanList);

    }
}
