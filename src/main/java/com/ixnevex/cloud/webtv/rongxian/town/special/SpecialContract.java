/*
 * Declares how the special-topic screen's view, presenter and model fit together. The view asks
 * for a middle list by column id and then a bottom list by an id string. The presenter also
 * declares result and failure callbacks for each request. The view's matching setters take only a
 * message, not a code, in their error forms.
 */
package com.ixnevex.cloud.webtv.rongxian.town.special;

import com.ixnevex.cloud.webtv.rongxian.base.BasePresenter;
import com.ixnevex.cloud.webtv.rongxian.base.BaseView;
import com.ixnevex.cloud.webtv.rongxian.entity.SpecialBean;
import com.ixnevex.cloud.webtv.rongxian.entity.TownBean;

import java.util.List;

public interface SpecialContract {
    interface SpecialPresenter extends BasePresenter {
        void getMiddle(String column_id);

        /**
         * In the activity, ids is the comma-joined list of middle item ids built in setMid.
         */
        void getBottom(String ids);

        void setMid(List<TownBean> beanList);

        void setMidError(int code, String msg);

        void setBottom(List<SpecialBean> beanList);

        void setBottomError(int code, String msg);
    }

    interface SpecialModel {
        void getMiddle(String column_id);

        void getBottom(String ids);
    }

    interface SpecialView extends BaseView<SpecialPresenter> {
        void init();

        void setMid(List<TownBean> beanList);

        void setMidError(String msg);

        void setBottom(List<SpecialBean> beanList);

        void setBottomError(String msg);
    }
}
