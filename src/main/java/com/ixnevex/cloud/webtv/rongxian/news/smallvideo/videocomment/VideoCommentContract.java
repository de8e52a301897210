/*
 * Declares the view–presenter–model split for the video comment screen. The model holds the three
 * requests (comments page, post comment, detail), and the presenter repeats them and adds the
 * result callbacks. The view declares its own callbacks, which take only messages, with detail and
 * comment failures split into separate methods.
 */
package com.ixnevex.cloud.webtv.rongxian.news.smallvideo.videocomment;

import com.ixnevex.cloud.webtv.rongxian.base.BasePresenter;
import com.ixnevex.cloud.webtv.rongxian.base.BaseView;
import com.ixnevex.cloud.webtv.rongxian.entity.VideoCommentDetailBean;

import java.util.List;

public interface VideoCommentContract {
    interface VideoCommentPresenter extends BasePresenter {
        /**
         * page and number are decimal strings; the activity sends, for example, "2" and "10".
         */
        void getComment(String page, String number, String newsId);

        void sendComment(String newsId, String content, String userName, String nickName, String userAvatar);

        void getDetail(String newsId);

        void setComment(List<VideoCommentDetailBean.Comments> beanList);

        void setDetail(VideoCommentDetailBean bean);

        /**
         * The argument order differs from setDetailError, which takes the type first.
         */
        void setError(String msg, int type);

        void sendError(String msg);

        void setDetailError(int type, String msg);

        void sendSuccess();

        void setNoMore();

        void setCount(int num);
    }

    interface VideoCommentModel {
        void getComment(String page, String number, String newsId);

        void sendComment(String newsId, String content, String userName, String nickName, String userAvatar);

        void getDetail(String newsId);
    }

    /**
     * init is where the view does its wiring; onCreate calls only start on the presenter.
     */
    interface VideoCommentView extends BaseView<VideoCommentPresenter> {

        void init();

        void setComment(List<VideoCommentDetailBean.Comments> beanList);

        void setError(String msg);

        void sendError(String msg);

        void setDetail(VideoCommentDetailBean bean);

        void setDetailError(String msg);

        void sendSuccess();

        void detailEmpty(String msg);

        void setNoMore();

        void setEmpty(String msg);

        void setCount(int num);
    }
}
