/*
 * Sits between the teletext view and a TeleTextModel it creates itself. View requests for detail,
 * praise and click counting pass straight to the model, and the model's results come back through
 * setDetail, setDetaiError, setNum and setPraise, which forward them to the view.
 */
package com.ixnevex.cloud.webtv.rongxian.live.teletext;

import com.ixnevex.cloud.webtv.rongxian.entity.TeleTextDetailBean;

public class TeleTextPresenter implements TeleTextContract.TelePresenter {
    private TeleTextContract.TeleModel mModel ;
    private TeleTextContract.TeleView mView ;
    public TeleTextPresenter(TeleTextContract.TeleView mView){
        this.mView = mView ;
        mModel = new TeleTextModel(this);
    }

    @Override
    public void start() {
        mView.init();
    }
    @Override
    public void getDetail(String sceneId,int type) {
        mModel.getDetail(sceneId,type);
    }

    @Override
    public void setDetail(TeleTextDetailBean detailBean) {
        mView.setDetail(detailBean);
    }

    @Override
    public void setDetaiError(int errorId , String msg) {
        // Error id 0 is shown as the empty page; any other id shows the error page.
        if (errorId == 0){
            mView.setEmpty(msg);
        }else {
            mView.setDetaiError(msg);
        }
    }

    @Override
    public void getPraise(String sceneId) {
        mModel.getPraise(sceneId);
    }



    @Override
    public void addClick(String sceneId) {
        mModel.addClick(sceneId);
    }

    @Override
    public void setNum(String num) {
        mView.setNum(num);
    }

    @Override
    public void setPraise(String num) {
        mView.setPraise(num);
    }
}
