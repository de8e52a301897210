/*
 * Links the live list screen to its loader. getLivs fetches the rooms for a site id, and the view
 * gets showPro, then setLivesData or getDataFailure, then hidePro.
 */
package com.ixnevex.cloud.webtv.rongxian.live;

import com.ixnevex.cloud.webtv.rongxian.base.BasePresenter;
import com.ixnevex.cloud.webtv.rongxian.base.BaseView;
import com.ixnevex.cloud.webtv.rongxian.entity.LiveRoomBean;
import com.ixnevex.cloud.webtv.rongxian.mvpDemo.DemoContract;

import java.util.List;

public interface LivesListContract {

    interface View extends BaseView<DemoContract.Presenter> {

        void setLivesData(List<LiveRoomBean> livesData);

        void showPro();

        void hidePro();

        void  getDataFailure(int status);
    }

    interface Presenter extends BasePresenter {
        void getLivs(String siteId);
    }
}
