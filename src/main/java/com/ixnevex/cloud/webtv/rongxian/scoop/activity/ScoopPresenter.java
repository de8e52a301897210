/*
 * Passes the view's load requests straight to a ScoopModel that it creates and owns, and turns the
 * model's results into view calls. Its only logic is in setError, where the sign of the code
 * chooses empty, error or no-more handling.
 */
package com.ixnevex.cloud.webtv.rongxian.scoop.activity;

import com.ixnevex.cloud.webtv.rongxian.entity.ScoopBean;

import java.util.List;

public class ScoopPresenter implements ScoopContract.ScoopPresenter {
    private ScoopContract.ScoopView mView;
    private ScoopContract.ScoopModel mModel;

    public ScoopPresenter(ScoopContract.ScoopView view) {
        this.mView = view;
        mModel = new ScoopModel(this);
    }

    @Override
    public void start() {
        // start is what triggers the view's init. The activity calls it once, right after
        // construction.
        mView.init();
    }

    @Override
    public void getData(String userName, String brokeId, String plateId, boolean isMore) {
        mModel.getData(userName, brokeId, plateId, isMore);
    }

    // 0: empty, positive: error, negative: no more data
    @Override
    public void setError(int i, String s) {
        // For example, 0 from a first-page 202 gives setEmpty, 1 or 2 give setError, and -1 or -2
        // from a load-more give setNoMore, which only stops the footer.
        if (i==0) {
            mView.setEmpty(s);
        } else if (i>0) {
            mView.setError(s);
        } else {
            mView.setNoMore(s);
        }
    }

    @Override
    public void setData(List<ScoopBean> broke, boolean b) {
        mView.setData(broke,b);
    }

    @Override
    public void setNoMore(String s) {
        mView.setNoMore(s);
    }

    @Override
    public void getMine(String username, String brokeId, boolean isMore) {
        mModel.getMine(username,brokeId,isMore);
    }

    @Override
    public void getAttention(String username, String brokeId, boolean isMore) {
        mModel.getAttention(username,brokeId,isMore);
    }


}
