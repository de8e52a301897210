/*
 * Pairs the campaign list screen with its presenter: the view exposes init and the result
 * callbacks the presenter drives, and the presenter exposes the single request that loads the
 * list.
 */
package com.ixnevex.cloud.webtv.rongxian.campaign;

import com.ixnevex.cloud.webtv.rongxian.base.BasePresenter;
import com.ixnevex.cloud.webtv.rongxian.base.BaseView;
import com.ixnevex.cloud.webtv.rongxian.entity.CampaignBean;

import java.util.List;

public interface CampaignContract {
    interface CampaignView extends BaseView<CampaignPresenter> {
        void init();

        void showLog(String msg);

        void showSuccess(List<CampaignBean> campaignBeanList);

        void showError();

        void showEmpty();

    }

    interface CampaignPresenter extends BasePresenter {
        void CampaginHttpInvoke();
    }

}
