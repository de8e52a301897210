/*
 * Defines the presenter, model and view roles for the town detail screen. Each of the three parts,
 * top, middle and bottom, is fetched by id through a get method and ends in a matching set or
 * setError call. The presenter's error methods take an extra int that the view's versions lack, so
 * only the message string reaches the view.
 */
package com.ixnevex.cloud.webtv.rongxian.town.detail;

import com.ixnevex.cloud.webtv.rongxian.base.BasePresenter;
import com.ixnevex.cloud.webtv.rongxian.base.BaseView;
import com.ixnevex.cloud.webtv.rongxian.entity.LifeTopBean;
import com.ixnevex.cloud.webtv.rongxian.entity.TownBean;
import com.ixnevex.cloud.webtv.rongxian.entity.TownDetailBottomBean;

import java.util.List;

/**
 * Contract of the town detail screen: banner (top), sub-sections (middle) and grouped news (bottom).
 */
public interface TownDetailContract {
    interface TownDetailPresenter extends BasePresenter {
        void getTop(String id);

        void getMiddle(String id);

        void getBottom(String id);

        /**
         * In the result callbacks, top carries LifeTopBean items, middle carries TownBean items
         * and bottom carries TownDetailBottomBean items.
         */
        void setTop(List<LifeTopBean> list);

        void setTopError(int which, String msg);

        void setMid(List<TownBean> list);

        void setMidError(int which, String msg);

        void setBottom(List<TownDetailBottomBean> list);

        void setBottomError(int which, String msg);
    }

    interface TownDetailModel {
        void getTop(String id);

        void getMiddle(String id);

        void getBottom(String id);
    }

    interface TownDetailView extends BaseView<TownDetailPresenter> {
        void init();

        void setTop(List<LifeTopBean> list);

        void setTopError(String msg);

        void setMid(List<TownBean> list);

        void setMidError(String msg);

        void setBottom(List<TownDetailBottomBean> list);

        void setBottomError(String msg);
    }
}
