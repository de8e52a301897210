/*
 * Pairs the comment screen with its presenter. The presenter loads comment pages and posts
 * comments, reporting each outcome through one of the view's callbacks; start on the presenter
 * triggers the view's init.
 */
package com.ixnevex.cloud.webtv.rongxian.comment;

import com.ixnevex.cloud.webtv.rongxian.base.BasePresenter;
import com.ixnevex.cloud.webtv.rongxian.base.BaseView;
import com.ixnevex.cloud.webtv.rongxian.entity.CommentBean;

import java.util.List;

public interface CommentContract {
    interface CommentPresenter extends BasePresenter {


        /**
         * commentID is the paging cursor: "0" for the first page, otherwise the id of the last
         * comment already shown.
         */
        void commentHttpInvoke(String newsId, String commentID);

        void sendComment(String title, String catalogId, String type, String id, String commentUser, String content);
    }

    interface CommentView extends BaseView<CommentPresenter> {

        void init();

        void showCommentSuccess(List<CommentBean> beanList);

        void showCommentError();
        void showEmpty();

        void commentError();

        void commentSuccess();
    }

}
