/*
 * Defines the contract between the city screen and its presenter: the view receives loading
 * results and weather updates, and the presenter exposes one request, cityHttpInvoke.
 */
package com.ixnevex.cloud.webtv.rongxian.city;

import com.ixnevex.cloud.webtv.rongxian.base.BasePresenter;
import com.ixnevex.cloud.webtv.rongxian.base.BaseView;
import com.ixnevex.cloud.webtv.rongxian.entity.CityBean;

/**
 * 城市功能契约类
 */

public interface CityContract {
    interface CityView extends BaseView<CityPresenter>{

        //初始化
        void init();

        //联网出错
        void showError();

        //返回空
        void showEmpty();

        //请求成功
        void showSuccess(CityBean bean);

        //隐藏天气
        void hideWeather();

    }

    interface CityPresenter extends BasePresenter{
       /**
        * Called by the view for the first load, for pull-to-refresh and for retry taps.
        */
       void cityHttpInvoke();
    }
}
