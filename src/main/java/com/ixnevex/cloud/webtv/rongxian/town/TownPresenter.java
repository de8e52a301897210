/*
 * Connects a town view to a TownModel it builds itself, passing fetch requests down and routing
 * results back up to the view.
 */
package com.ixnevex.cloud.webtv.rongxian.town;

import com.ixnevex.cloud.webtv.rongxian.entity.TownBean;

import java.util.List;

public class TownPresenter implements TownContract.TownPresenter {

    private TownContract.TownView mView;
    private TownContract.TownModel mModel;

    public TownPresenter(TownContract.TownView view){
        mView = view;
        mModel = new TownModel(this);
    }


    @Override
    public void start() {
        mView.init();
    }

    @Override
    public void getDatas(String setionId) {
        mModel.getDatas(setionId);
    }

    @Override
    public void setError(int errorId, String msg) {
        // Code 0, meaning no items, shows the empty state. Any other code shows the error state.
        if (errorId==0)
            mView.setEmpty(msg);
        else
            mView.setError(msg);
    }

    @Override
    public void setDatas(List<TownBean> beanList) {
        mView.setDatas(beanList);
    }

}
