/*
 * Sits between the scoop list view and ScoopListModel. It builds its own model and passes itself
 * in, so the model's callbacks return here. It forwards get calls to the model and relays each
 * result to the view, while start only asks the view to init.
 */
package com.ixnevex.cloud.webtv.rongxian.scoop;

import com.ixnevex.cloud.webtv.rongxian.entity.ScoopBean;
import com.ixnevex.cloud.webtv.rongxian.entity.ScoopList;

import java.util.List;

public class ScoopListPresenter implements ScoopListContract.ScoopListPresenter{

    private ScoopListContract.ScoopListView mView;
    private ScoopListContract.ScoopListModel mModel;

    public ScoopListPresenter(ScoopListContract.ScoopListView view) {
        this.mView = view;
        mModel = new ScoopListModel(this);
    }

    @Override
    public void setError(int code, String info) {
        // Codes map as follows: 0 goes to setEmpty, 1 or 2 to setError, -100 to setSingleEmpty,
        // and -1 or -2 to setNoMore. -100 must be tested before the final else, or it would be
        // shown as no more data.
        if(code == 0){
            mView.setEmpty(info);
        }else if(code > 0) {
            mView.setError(info);
        }else if(code == -100){
            mView.setSingleEmpty(info);
        }else {
            mView.setNoMore(info);
        }
    }

    @Override
    public void setData(List<ScoopBean> list, boolean isCallBack) {
        mView.setData(list,isCallBack);
    }

    @Override
    public void setNoMore(String info) {
        mView.setNoMore(info);
    }

    @Override
    public void getData(String userName, String isSpecial, String typeId, boolean isCallBack) {
        mModel.getData(userName,isSpecial,typeId,isCallBack);
    }

    @Override
    public void setList(List<ScoopList> list, boolean isCallBack) {
        mView.setList(list,isCallBack);
    }

    @Override
    public void getList(boolean isCallBack) {
        mModel.getList(isCallBack);
    }

    @Override
    public void setListError() {
        mView.setListError();
    }

    @Override
    public void start() {
        mView.init();
    }
}
