/*
 * Declares the three MVP roles for the news screen: CatchView shows results, CatchPresenter both
 * takes requests and relays results, and CatchModel performs the requests. CatchNewsActivity
 * implements CatchView and only calls the presenter, and the presenter's setter methods mirror the
 * view's callbacks so that model results can be passed up.
 */
package com.ixnevex.cloud.webtv.rongxian.news.catchnews;

import com.ixnevex.cloud.webtv.rongxian.base.BasePresenter;
import com.ixnevex.cloud.webtv.rongxian.base.BaseView;
import com.ixnevex.cloud.webtv.rongxian.entity.VideoCommentDetailBean;

import java.util.List;

/**
 * 描述：捕获新闻Contract
 */

public interface CatchNewsContract {
    /**
     * Callbacks the presenter drives; setComment treats an empty list as the end of the comments.
     */
    interface CatchView extends BaseView<CatchPresenter> {
        void init();                                                                    //初始化View资源
        void setCount(int count);
        void setDetail(VideoCommentDetailBean bean);
        void setError(String msg);
        void setEmpty(String msg);
        void setComment(List<VideoCommentDetailBean.Comments> beanList);
        void setNoMore();
        void sendError(String msg);
        void sendSuccess();
        void setDetailError(String msg);
        void detailEmpty(String msg);

    }

    /**
     * Unlike the view's versions, setDetailError also takes a number and setError a page.
     */
    interface CatchPresenter extends BasePresenter {
        void getCounts(String newsId);
        void setCount(int count);
        void getDetail(String newsId);
        void setDetail(VideoCommentDetailBean bean);
        void setDetailError(int num, String msg);
        void setError(String msg, int page);
        /**
         * The page and the page size are passed as strings.
         */
        void getComment(String page, String pageSize, String newsId);
        void sendComment(String newsId, String comment, String userName, String nickName, String headIcon);
        void sendError(String msg);
        void sendSuccess();
        void setComment(List<VideoCommentDetailBean.Comments> beanList);
        void setNoMore();

    }

    /**
     * Request side only; the interface declares no return values, so results come back through the
     * presenter's setters.
     */
    interface CatchModel {
            void getCounts(String newsId);
            void getDetail(String newsId);
            void getComment(String page, String pageSize, String newsId);
            void sendComment(String newsId, String comment, String userName, String nickName, String headIcon);
    }
}
