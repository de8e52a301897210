/*
 * Sits between the news detail view and CommonModel. Request methods from the view go straight to
 * the model, and the model's result callbacks go straight back to the view. It creates its own
 * model in the constructor and hands it this presenter as the callback target, so both objects are
 * wired before any request can start. Only detailError makes a choice, splitting empty data from
 * failure.
 */
package com.ixnevex.cloud.webtv.rongxian.news.commonnews;

import com.ixnevex.cloud.webtv.rongxian.entity.AdvHomeBean;
import com.ixnevex.cloud.webtv.rongxian.entity.GeneralInfoBean;

import java.util.List;

public class CommonPresenter implements CommonContract.CommonPresenter {

    private CommonContract.CommonView mView;
    private CommonContract.CommonModel mModel;

    public CommonPresenter(CommonContract.CommonView mView) {
        this.mView = mView;
        // CommonModel only stores this reference at construction and uses it later, when replies
        // arrive.
        this.mModel = new CommonModel(this);
    }

    @Override
    public void start() {
        // Lets the view set itself up; no data is requested here.
        mView.init();
    }

    @Override
    public void commentSuccess(List<GeneralInfoBean.ArticleComment> list) {
        mView.commentSuccess(list);
    }

    @Override
    public void commentError(String msg) {
        mView.commentError(msg);
    }

    @Override
    public void sendSuccess(String msg) {
        mView.sendSuccess(msg);
    }

    @Override
    public void sendError(String msg) {
        mView.sendError(msg);
    }

    @Override
    public void setDetail(GeneralInfoBean bean) {
        mView.setDetail(bean);
    }

    @Override
    public void detailError(int errorId, String msg) {


        // Code 0 from the model means the reply had no data and is shown as empty; codes 1
        // (network error) and 2 (non-200 reply) both go to detailError.
        if ( errorId ==0){
            mView.showEmpty(msg);
        }else {
            mView.detailError(msg);
        }

    }

    @Override
    public void collectSuccess(String msg) {
        mView.collectSuccess(msg);
    }

    @Override
    public void cancelCollectSuccess() {
        mView.cancelCollectSuccess();
    }

    @Override
    public void cancelCollectError(String msg) {
        mView.cancelCollectError(msg);
    }

    @Override
    public void collectError(String msg) {
        mView.collectError(msg);
    }

    @Override
    public void likeSuccess() {
        mView.likeSuccess();
    }
    @Override
    public void likeError(String msg) {
        mView.likeError(msg);
    }
    @Override
    public void cancelLikeSuccess() {
        mView.cancelLikeSuccess();
    }

    @Override
    public void cancelLikeError(String msg) {
        mView.cancelLikeError(msg);
    }

    @Override
    public void setAdv(List<AdvHomeBean> beanList) {
        mView.setAdv(beanList);
    }

    @Override
    public void advError() {
        mView.advError();
    }

    @Override
    public void getDetail(String newsId) {
        mModel.getDetail(newsId);
    }

    @Override
    public void getComment(String newsId) {
        mModel.getComment(newsId);
    }

    /**
     * The id passed in here reaches the model as its catalogId request parameter.
     */
    @Override
    public void getAdv(String sectionId) {
        mModel.getAdv(sectionId);
    }

    @Override
    public void count(String newsId) {
        mModel.count(newsId);
    }

    @Override
    public void collect(String newsId) {
        mModel.collect(newsId);
    }

    @Override
    public void cancelCollect(String newsId) {
        mModel.cancelCollect(newsId);
    }

    @Override
    public void like(String newsId) {
        mModel.like(newsId);
    }

    @Override
    public void cancelLike(String newsId) {
        mModel.cancelLike(newsId);
    }

    /**
     * All six values pass through unchanged; the model decides which ones become request
     * parameters.
     */
    @Override
    public void sendComment(String title, String catalogId, String type, String id, String commentUser, String content) {
        mModel.sendComment(title, catalogId, type, id, commentUser, content);
    }
}
