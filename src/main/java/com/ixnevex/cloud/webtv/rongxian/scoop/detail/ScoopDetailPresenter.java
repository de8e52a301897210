/*
 * The presenter passes calls from the view down to a ScoopDetailModel and passes the model's
 * results back up to the view. It builds its own model and hands it this presenter as the callback
 * target. It keeps no state besides those two references, and each method is a one-line forward
 * except setError, which picks between the empty and error views.
 */
package com.ixnevex.cloud.webtv.rongxian.scoop.detail;

import com.ixnevex.cloud.webtv.rongxian.entity.ScoopBean;

public class ScoopDetailPresenter implements ScoopDetailContract.ScoopDetailPresenter {

    private ScoopDetailContract.ScoopDetailModel mModel;
    private ScoopDetailContract.ScoopDetailView mView;

    public ScoopDetailPresenter(ScoopDetailContract.ScoopDetailView view) {
        this.mView = view;
        // The model keeps this presenter and calls it back once each request finishes.
        mModel = new ScoopDetailModel(this);
    }

    @Override
    public void start() {
        // start only calls the view's init; loading the detail waits for a separate getDetail
        // call.
        mView.init();
    }

    @Override
    public void getDetail(String brokeId, String username) {
        mModel.getDetail(brokeId, username);
    }

    @Override
    public void setData(ScoopBean detail) {
        mView.setData(detail);
    }

    @Override
    public void setError(int errcode, String msg) {
        // Code 0, sent for a 202 reply or for a 200 reply with null data, shows the empty state.
        // Code 1, sent for network errors or other codes, shows the error state.
        if (errcode == 0) {
            mView.setEmpty(msg);
        } else {
            mView.setError(msg);
        }
    }

    @Override
    public void addAttention(String username, String brokeId) {
        mModel.addAttention(username, brokeId);
    }

    @Override
    public void cancelAttention(String username, String brokeId) {
        mModel.cancelAttention(username, brokeId);
    }

    @Override
    public void addSuccess(String msg) {
        mView.addSuccess(msg);
    }

    @Override
    public void addFailure(String msg) {
        mView.addFailure(msg);
    }

    @Override
    public void cancelSuccess(String msg) {
        mView.cancelSuccess(msg);
    }

    @Override
    public void cancelFailure(String msg) {
        mView.cancelFailure(msg);
    }

}
