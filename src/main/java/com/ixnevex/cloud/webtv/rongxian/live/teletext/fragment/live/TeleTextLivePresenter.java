/*
 * Forwards requests from the teletext live view to its model, and the model's results back to the
 * view. The constructor creates a TeleTextLiveModel with this presenter, so the model reports
 * through setDatas, setError and setNoMore. Each of these passes the result on to the view, and
 * setError first picks the view method by errorId.
 */
package com.ixnevex.cloud.webtv.rongxian.live.teletext.fragment.live;

import com.ixnevex.cloud.webtv.rongxian.entity.TeleTextLiveBean;

import java.util.List;

public class TeleTextLivePresenter implements TeleTextLiveContract.TeleTextLivePresenter {

    private TeleTextLiveContract.TeleTextLiveView mView;
    private TeleTextLiveContract.TeleTextLiveModel mModel;

    public TeleTextLivePresenter(TeleTextLiveContract.TeleTextLiveView mView) {
        this.mView = mView;
        this.mModel = new TeleTextLiveModel(this);
    }


    @Override
    public void start() {

    }

    @Override
    public void getDatas(String sceneId, String contentId, boolean isMore) {
        mModel.getDatas(sceneId, contentId, isMore);
    }

    @Override
    public void setDatas(List<TeleTextLiveBean> beanList, boolean isMore) {
        mView.setDatas(beanList, isMore);
    }

    @Override
    public void setError(int errorId, String msg) {
        if (errorId == 0) {//errorId:0为空，大于0为错误，小于0为没有更多
            mView.setEmpty(msg);
            return;
        } else if (errorId > 0) {
            mView.setError(msg);
            return;
        } else {
            // A negative id, such as -1, ends the same way as a direct setNoMore call.
            mView.setNoMore(msg);
        }
    }

    @Override
    public void setNoMore(String msg) {
        mView.setNoMore(msg);
    }

}
