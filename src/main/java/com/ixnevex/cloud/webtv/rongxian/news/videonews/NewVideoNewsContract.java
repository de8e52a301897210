/*
 * Groups the three roles of the video news screen: the view that shows results, a model with the
 * network calls, and the presenter between them. The presenter has both request methods and result
 * methods whose names match the view's, such as collectSuccess and sendError. Only the presenter
 * offers VideoHttpInvoke. NewVideoNewsActivity implements the view.
 */
package com.ixnevex.cloud.webtv.rongxian.news.videonews;

import com.ixnevex.cloud.webtv.rongxian.base.BasePresenter;
import com.ixnevex.cloud.webtv.rongxian.base.BaseView;
import com.ixnevex.cloud.webtv.rongxian.entity.GeneralInfoBean;

public interface NewVideoNewsContract {
    interface NewVideoNewsView extends BaseView<VideoNewsPresenter> {

        void init();

        void showHttpError();

        void showEmpty();

        void cancelCollectSuccess();

        void cancelCollectError(String msg);

        void collectSuccess(String msg);

        void collectError(String msg);

        void sendSuccess(String msg);

        void sendError(String msg);

        void commentError(String msg);

        void showHttpSuccess(GeneralInfoBean bean);
    }

    interface ViedeoCommonModel {
        void collect(String userCode);

        void cancelCollect(String userCode);

        void newsDetailCountHttpInvoke(String NewsId);

        void sendComment(String newsTitle, String channelId, String articleType, String newsId, String mobile, String content);

    }

    interface VideoNewsPresenter extends BasePresenter {
        void VideoHttpInvoke(String NewsId);

        void newsDetailCountHttpInvoke(String NewsId);

        void cancelCollect(String usrCode);

        void cancelCollectSuccess();

        void cancelCollectError(String msg);

        void collect(String usrCode);

        void collectSuccess(String msg);

        void collectError(String msg);

        /**
         * The activity passes MyConfig.nickName in the mobile position and "1" as articleType.
         */
        void sendComment(String newsTitle, String channelId, String articleType, String newsId, String mobile, String content);

        void sendSuccess(String msg);

        void sendError(String msg);

        void commentError(String msg);

    }
}
