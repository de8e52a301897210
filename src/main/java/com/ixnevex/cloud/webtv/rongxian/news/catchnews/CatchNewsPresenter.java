/*
 * Sits between the news detail/comment view and its model. Requests from the view (detail, a page
 * of comments, sending a comment, counts) go to the model built in the constructor. The model
 * reports back through the set*, send* and setNoMore callbacks, which are passed on to the view.
 * The two error callbacks send errorId 0 to the view's empty-state methods and any other id to its
 * error methods.
 */
package com.ixnevex.cloud.webtv.rongxian.news.catchnews;

import com.ixnevex.cloud.webtv.rongxian.entity.VideoCommentDetailBean;

import java.util.List;

public class CatchNewsPresenter implements CatchNewsContract.CatchPresenter {
    private CatchNewsContract.CatchView mView;
    private CatchNewsContract.CatchModel mModel;

    public CatchNewsPresenter(CatchNewsContract.CatchView view) {
        mView = view;
        // The model gets this presenter so that its asynchronous results can come back through the
        // callbacks below.
        mModel = new CatchNewsModel(this);
    }

    @Override
    public void start() {
        mView.init();
    }

    @Override
    public void getDetail(String newsId) {
        mModel.getDetail(newsId);
    }

    @Override
    public void setDetail(VideoCommentDetailBean bean) {
        mView.setDetail(bean);
    }

    @Override
    public void setDetailError(int errorId, String msg) {
        // For example, errorId 0 with "no data" calls detailEmpty("no data"), while errorId 1
        // calls setDetailError instead.
        if (errorId == 0) {
            mView.detailEmpty(msg);
        } else {
            mView.setDetailError(msg);
        }
    }

    @Override
    public void getComment(String page, String number, String newsId) {
        // Page and page size stay strings and go to the model unchanged.
        mModel.getComment(page, number, newsId);
    }

    @Override
    public void setComment(List<VideoCommentDetailBean.Comments> beanList) {
        mView.setComment(beanList);
    }

    /**
     * Takes the message first and the id second, the reverse of setDetailError, so callers must
     * not swap them.
     */
    @Override
    public void setError(String msg, int errorId) {
        if (errorId == 0) {
            mView.setEmpty(msg);
        } else {
            mView.setError(msg);
        }
    }

    @Override
    public void setCount(int num) {
        mView.setCount(num);
    }

    @Override
    public void sendComment(String newsId, String content, String userName, String nickName, String userAvatar) {
        mModel.sendComment(newsId, content, userName, nickName, userAvatar);
    }

    @Override
    public void sendError(String msg) {
        mView.sendError(msg);
    }

    @Override
    public void sendSuccess() {
        mView.sendSuccess();
    }

    @Override
    public void setNoMore() {
        mView.setNoMore();
    }

    @Override
    public void getCounts(String newsId) {
        mModel.getCounts(newsId);
    }
}
