/*
 * Declares the view, presenter and model roles for the general article screen. The view shows
 * detail, ads, comments and the results of sending, collecting and liking. The presenter pairs
 * each request with success and error callbacks. The model has only the request side, with
 * matching names and parameters. This lets a presenter pass each request to the model method of
 * the same name and relay each result to the view.
 */
package com.ixnevex.cloud.webtv.rongxian.news.commonnews;

import com.ixnevex.cloud.webtv.rongxian.base.BasePresenter;
import com.ixnevex.cloud.webtv.rongxian.base.BaseView;
import com.ixnevex.cloud.webtv.rongxian.entity.AdvHomeBean;
import com.ixnevex.cloud.webtv.rongxian.entity.GeneralInfoBean;

import java.util.List;

public interface CommonContract {
    interface CommonView extends BaseView<CommonPresenter> {
        void init();

        void setDetail(GeneralInfoBean bean);

        void detailError(String msg);

        /**
         * This empty state is separate from detailError, so an empty result can be shown
         * differently from a failure.
         */
        void showEmpty(String msg);

        void setAdv(List<AdvHomeBean> advList);

        /**
         * Takes no message, so the view can only hide or default the ad area.
         */
        void advError();

        void commentError(String msg);

        void commentSuccess(List<GeneralInfoBean.ArticleComment> commentList);

        void sendSuccess(String msg);

        void sendError(String msg);

        void collectSuccess(String msg);

        void collectError(String msg);

        void cancelCollectSuccess();

        void cancelCollectError(String msg);

        void likeSuccess();

        void likeError(String msg);

        void cancelLikeSuccess();

        void cancelLikeError(String msg);
    }

    interface CommonPresenter extends BasePresenter {
        void getDetail(String columnId);

        void setDetail(GeneralInfoBean bean);

        /**
         * Carries an errorId next to the message, while the view's detailError takes only the
         * message. The presenter uses the id to choose what the view is told.
         */
        void detailError(int errorId, String msg);

        void getAdv(String articleId);

        void advError();

        void setAdv(List<AdvHomeBean> advList);

        void getComment(String articleId);

        void commentError(String msg);

        void commentSuccess(List<GeneralInfoBean.ArticleComment> commentList);

        /**
         * Six strings in a fixed order, repeated exactly in CommonModel.sendComment, so arguments
         * must be passed through in the same positions.
         */
        void sendComment(String articleId, String content, String userName, String rongId, String userPhoto, String avatar);

        void sendError(String msg);

        void sendSuccess(String msg);

        /**
         * Has no result callback in the presenter or the view, so any outcome of counting never
         * reaches the screen through this contract.
         */
        void count(String articleId);

        void collect(String newsId);

        void collectSuccess(String msg);

        void collectError(String msg);

        void cancelCollect(String newsId);

        void cancelCollectSuccess();

        void cancelCollectError(String msg);

        void like(String articleId);

        void likeSuccess();

        void likeError(String msg);

        void cancelLike(String articleId);

        void cancelLikeSuccess();

        void cancelLikeError(String msg);
    }

    /**
     * Every method returns void, so results reach the screen only through the presenter's
     * callbacks.
     */
    interface CommonModel {
        void getDetail(final String columnId);

        void getAdv(String articleId);

        void getComment(String articleId);

        void sendComment(String articleId, String content, String userName, String rongId, String userPhoto, String avatar);

        void count(String articleId);

        void collect(String newsId);

        void cancelCollect(String newsId);

        void like(String articleId);

        /**
         * Pairs with like(). Its outcome is reported through cancelLikeSuccess or cancelLikeError
         * on the presenter.
         */
        void cancelLike(String articleId);
    }
}
