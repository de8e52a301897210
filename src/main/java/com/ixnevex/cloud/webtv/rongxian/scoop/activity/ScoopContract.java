/*
 * Declares the three roles of the scoop list screen. The view renders results, the presenter
 * forwards requests to the model and routes its results to the view, and the model fetches pages.
 * Each fetch takes the user name, the brokeId of the last shown item and an isMore flag that tells
 * appending apart from replacing.
 */
package com.ixnevex.cloud.webtv.rongxian.scoop.activity;

import com.ixnevex.cloud.webtv.rongxian.base.BasePresenter;
import com.ixnevex.cloud.webtv.rongxian.base.BaseView;
import com.ixnevex.cloud.webtv.rongxian.entity.ScoopBean;

import java.util.List;

public interface ScoopContract {
    interface ScoopPresenter extends BasePresenter{
        void getData(String userName, String brokeId, String plateId, boolean isMore);

        /**
         * The int code selects how the message is shown: 0 means empty, positive means error,
         * negative means no more.
         */
        void setError(int i, String s);

        void setData(List<ScoopBean> broke, boolean b);

        void setNoMore(String s);

        void getMine(String username, String brokeId, boolean isMore);

        void getAttention(String username, String brokeId, boolean isMore);
    }
    interface ScoopModel{
        void getData(String userName, String brokeId, String plateId, boolean isMore);

        void getMine(String username, String brokeId, boolean isMore);

        void getAttention(String username, String brokeId, boolean isMore);
    }
    interface ScoopView extends BaseView<ScoopPresenter>{
        void init();

        void setError(String s);

        void setNoMore(String s);

        void setEmpty(String s);

        void setData(List<ScoopBean> broke, boolean b);
    }
}
