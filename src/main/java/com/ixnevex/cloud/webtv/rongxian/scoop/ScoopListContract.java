/*
 * Defines the three roles of the scoop list screen: the view asks the presenter for data, the
 * presenter forwards the request to the model, and the model reports results back through the
 * presenter's setters, which relay them to the view.
 */
package com.ixnevex.cloud.webtv.rongxian.scoop;

import com.ixnevex.cloud.webtv.rongxian.base.BasePresenter;
import com.ixnevex.cloud.webtv.rongxian.base.BaseView;
import com.ixnevex.cloud.webtv.rongxian.entity.ScoopBean;
import com.ixnevex.cloud.webtv.rongxian.entity.ScoopList;

import java.util.List;

public interface ScoopListContract {
    interface ScoopListModel{
        void getData(String userName,String isSpecial,String typeId,boolean isCallBack);
        void getList(boolean isCallBack);
    }
    interface ScoopListPresenter extends BasePresenter{
        /**
         * The code selects which view method shows info: the model sends positive codes for
         * first-load failures, negative ones for load-more failures, and 0 or -100 for empty
         * results.
         */
        void setError(int code,String info);
        void setData(List<ScoopBean> beanList,boolean isCallBack);
        void setNoMore(String info);
        void getData(String userName,String isSpecial,String typeId,boolean isCallBack);

        void setList(List<ScoopList> list,boolean isCallBack);
        void getList(boolean isCallBack);
        void setListError();
    }

    interface ScoopListView extends BaseView<ScoopListPresenter>{
        void init();
        void setEmpty(String info);
        void setError(String info);
        void setData(List<ScoopBean> beanList,boolean isCallBack);
        void setNoMore(String info);

        void setList(List<ScoopList> list,boolean isCallBack);
        void setListError();
        void setSingleEmpty(String info);
    }
}
