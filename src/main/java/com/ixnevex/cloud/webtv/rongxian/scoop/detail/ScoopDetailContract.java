/*
 * The detail screen for one broke item is split into a view, a presenter and a model, and these
 * three interfaces define the calls between them. The presenter asks the model to load the detail
 * or to add or cancel attention. The model reports each outcome back to the presenter, which
 * forwards it to the view.
 */
package com.ixnevex.cloud.webtv.rongxian.scoop.detail;

import com.ixnevex.cloud.webtv.rongxian.base.BasePresenter;
import com.ixnevex.cloud.webtv.rongxian.base.BaseView;
import com.ixnevex.cloud.webtv.rongxian.entity.ScoopBean;

public interface ScoopDetailContract {
    interface ScoopDetailView extends BaseView<ScoopDetailPresenter> {

        void init();

        void setData(ScoopBean detail);

        void setEmpty(String msg);

        void setError(String msg);

        void addSuccess(String msg);

        void addFailure(String msg);

        void cancelSuccess(String msg);

        void cancelFailure(String msg);

    }

    interface ScoopDetailPresenter extends BasePresenter {

        void getDetail(String brokeId, String username);

        void setData(ScoopBean detail);

        /**
         * An errcode of 0 reaches the view as setEmpty, and any other value reaches it as
         * setError.
         */
        void setError(int errcode, String msg);

        void addAttention(String username, String brokeId);

        void cancelAttention(String username, String brokeId);

        void addSuccess(String msg);

        void addFailure(String msg);

        void cancelSuccess(String msg);

        void cancelFailure(String msg);
    }

    interface ScoopDetailModel {
        void getDetail(String brokeId, String username);

        void addAttention(String username, String brokeId);

        void cancelAttention(String username, String brokeId);
    }
}
