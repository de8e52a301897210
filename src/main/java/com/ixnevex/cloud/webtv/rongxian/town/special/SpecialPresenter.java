/*
 * Sits between the special topic view and SpecialModel. It creates its own model bound to itself,
 * forwards load requests to it and passes results and errors back to the view.
 */
package com.ixnevex.cloud.webtv.rongxian.town.special;

import com.ixnevex.cloud.webtv.rongxian.entity.SpecialBean;
import com.ixnevex.cloud.webtv.rongxian.entity.TownBean;

import java.util.List;

public class SpecialPresenter implements SpecialContract.SpecialPresenter {

    private SpecialContract.SpecialView mView;
    private SpecialContract.SpecialModel mModel;

    public SpecialPresenter(SpecialContract.SpecialView view) {
        mView = view;
        mModel = new SpecialModel(this);
    }

    @Override
    public void start() {
        mView.init();
    }

    @Override
    public void getMiddle(String sectionId) {
        mModel.getMiddle(sectionId);
    }

    @Override
    public void getBottom(String sectionId) {
        mModel.getBottom(sectionId);
    }

    @Override
    public void setMid(List<TownBean> beanList) {
        mView.setMid(beanList);
    }

    @Override
    public void setMidError(int errorId, String msg) {
        // Error code 0 (no data) reaches the view as the string "0" in place of the message, while
        // any other code passes the message through, so the view can tell empty loads from failed
        // ones.
        if (errorId == 0) {
            mView.setMidError("0");
        } else {
            mView.setMidError(msg);
        }
    }

    @Override
    public void setBottom(List<SpecialBean> beanList) {
        mView.setBottom(beanList);
    }

    @Override
    public void setBottomError(int errorId, String msg) {
        // Uses the same mapping as setMidError.
        if (errorId == 0) {
            mView.setBottomError("0");
        } else {
            mView.setBottomError(msg);
        }
    }
}
