/*
 * Relays requests from the view to the model, and the model's results back to the view, for the
 * carousel, column list and news list of a town detail screen. The presenter creates its own model
 * and hands it this presenter, so every request made through getTop, getMiddle or getBottom
 * returns asynchronously through the matching set method here. start only asks the view to
 * initialise itself.
 */
package com.ixnevex.cloud.webtv.rongxian.town.detail;

import com.ixnevex.cloud.webtv.rongxian.entity.LifeTopBean;
import com.ixnevex.cloud.webtv.rongxian.entity.TownBean;
import com.ixnevex.cloud.webtv.rongxian.entity.TownDetailBottomBean;

import java.util.List;

public class TownDetailPresenter implements TownDetailContract.TownDetailPresenter {
    private TownDetailContract.TownDetailView mView;
    private TownDetailContract.TownDetailModel mModel;

    public TownDetailPresenter(TownDetailContract.TownDetailView view) {
        this.mView = view;
        // The model keeps this reference so it can call back into the set and error methods.
        this.mModel = new TownDetailModel(this);
    }

    @Override
    public void start() {
        mView.init();
    }

    @Override
    public void getTop(String id) {
        mModel.getTop(id);
    }

    @Override
    public void getMiddle(String id) {
        mModel.getMiddle(id);
    }

    @Override
    public void getBottom(String id) {
        mModel.getBottom(id);
    }

    @Override
    public void setBottom(List<TownDetailBottomBean> list) {
        mView.setBottom(list);
    }

    @Override
    public void setBottomError(int which, String msg) {
        // Code 0 means an empty list, and the view receives the string "0" in place of the
        // message. For example, setBottomError(0, "x") passes "0" and setBottomError(1, "x")
        // passes "x".
        if (which == 0) {
            mView.setBottomError("0");
        } else {
            mView.setBottomError(msg);
        }
    }

    @Override
    public void setMid(List<TownBean> list) {
        mView.setMid(list);
    }

    @Override
    public void setMidError(int which, String msg) {
        // Uses the same mapping as the news list: code 0 sends "0", and any other code forwards
        // the message.
        if (which == 0) {
            mView.setMidError("0");
        } else {
            mView.setMidError(msg);
        }
    }

    @Override
    public void setTopError(int which, String msg) {
        // Any code other than 0, not only 1, forwards the message text unchanged.
        if (which == 0) {
            mView.setTopError("0");
        } else {
            mView.setTopError(msg);
        }
    }

    @Override
    public void setTop(List<LifeTopBean> list) {
        mView.setTop(list);
    }

}
