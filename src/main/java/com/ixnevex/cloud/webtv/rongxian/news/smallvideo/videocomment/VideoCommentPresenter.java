/*
 * Mediates the video comment screen. Requests for comments, the video's detail and sending a
 * comment go to VideoCommentModel, which calls back the set and send methods here, and each of
 * those relays to the view. The constructor creates the model and passes this presenter to it, so
 * each presenter gets its own model.
 */
package com.ixnevex.cloud.webtv.rongxian.news.smallvideo.videocomment;

import com.ixnevex.cloud.webtv.rongxian.entity.VideoCommentDetailBean;

import java.util.List;

/**
 * Presenter of VideoComment: passes requests to VideoCommentModel and its results to the view.
 */
public class VideoCommentPresenter implements VideoCommentContract.VideoCommentPresenter {
    private VideoCommentContract.VideoCommentView mView;
    private VideoCommentContract.VideoCommentModel mModel;

    public VideoCommentPresenter(VideoCommentContract.VideoCommentView view) {
        mView = view;
        mModel = new VideoCommentModel(this);
    }

    @Override
    public void start() {
        mView.init();
    }

    @Override
    public void getComment(String page, String number, String newsId) {
        mModel.getComment(page, number, newsId);
    }

    @Override
    public void sendComment(String newsId, String content, String userName, String nickName, String userAvatar) {
        mModel.sendComment(newsId, content, userName, nickName, userAvatar);
    }

    @Override
    public void getDetail(String newsId) {
        mModel.getDetail(newsId);
    }

    @Override
    public void setComment(List<VideoCommentDetailBean.Comments> beanList) {
        mView.setComment(beanList);
    }

    @Override
    public void setDetail(VideoCommentDetailBean bean) {
        mView.setDetail(bean);
    }

    /**
     * Type 0 sends msg to the view's empty state, and every other value sends it to the error
     * state.
     */
    @Override
    public void setError(String msg, int type) {
        if (type == 0) {
            mView.setEmpty(msg);
        } else {
            mView.setError(msg);
        }
    }

    @Override
    public void sendError(String msg) {
        mView.sendError(msg);
    }

    /**
     * Parameters here are type then msg, the reverse of setError. A type of 0 again selects the
     * empty variant, detailEmpty.
     */
    @Override
    public void setDetailError(int type, String msg) {
        if (type == 0) {
            mView.detailEmpty(msg);
        } else {
            mView.setDetailError(msg);
        }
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
    public void setCount(int num) {
        mView.setCount(num);
    }
}
