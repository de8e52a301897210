/*
 * Pairs the article detail screen with its presenter: the view receives init, error and success
 * calls, and the presenter takes requests to fetch an article or count a view.
 */
package com.ixnevex.cloud.webtv.rongxian.ebusiness.detail;

import com.ixnevex.cloud.webtv.rongxian.base.BasePresenter;
import com.ixnevex.cloud.webtv.rongxian.base.BaseView;
import com.ixnevex.cloud.webtv.rongxian.entity.GeneralInfoBean;

public interface ColumnDetailContract {

    interface ColumnDetailView extends BaseView<ColumnDetailPresenter> {
        void init();

        void showError(String msg);

        void showSuccess(GeneralInfoBean bean);
    }

    interface ColumnDetailPresenter extends BasePresenter {
        void getDetailHttpInvoke(String id);

        void count(String id);
    }
}
