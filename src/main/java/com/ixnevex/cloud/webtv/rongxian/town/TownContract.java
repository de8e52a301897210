/*
 * Defines the three roles of the town list screen: the view shows loading, content, empty or error
 * states, the presenter relays requests and results, and the model fetches items for a section id.
 */
package com.ixnevex.cloud.webtv.rongxian.town;

import com.ixnevex.cloud.webtv.rongxian.base.BasePresenter;
import com.ixnevex.cloud.webtv.rongxian.base.BaseView;
import com.ixnevex.cloud.webtv.rongxian.entity.TownBean;

import java.util.List;

public interface TownContract {

    interface TownView extends BaseView<TownPresenter>{

        void init();

        void setDatas(List<TownBean> beanList);

        void setError(String msg);

        void setEmpty(String msg);
    }

    interface TownPresenter extends BasePresenter{

        void getDatas(String setionId);

        void setError(int errorId,String msg);

        void setDatas(List<TownBean> beanList);
    }

    interface TownModel{

        void getDatas(String setionId);
    }
}
