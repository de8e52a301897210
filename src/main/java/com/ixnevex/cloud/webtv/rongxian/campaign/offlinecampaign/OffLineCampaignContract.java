/*
 * Declares both sides of the offline campaign screen. The view receives detail, comment, album and
 * comment-sending results. The presenter starts each request from an id or paging values. Success
 * and failure each have their own view method, so the view is told the outcome of every request.
 */
package com.ixnevex.cloud.webtv.rongxian.campaign.offlinecampaign;

import com.ixnevex.cloud.webtv.rongxian.base.BasePresenter;
import com.ixnevex.cloud.webtv.rongxian.base.BaseView;
import com.ixnevex.cloud.webtv.rongxian.entity.CampaignCommentBean;
import com.ixnevex.cloud.webtv.rongxian.entity.OffLineCampaignAlbumsBean;
import com.ixnevex.cloud.webtv.rongxian.entity.OffLineCampaignDetailBean;

import java.util.List;

/**
 * MVP contract of the offline campaign screen.
 */
public interface OffLineCampaignContract {
    /**
     * init is called from the presenter's start; the show/send methods are called from network
     * callbacks once responses arrive.
     */
    interface OffLineCampaignView extends BaseView<OffLineCampaignPresenter> {
        void init();

        void showLog(String msg);

        void showError();

        void showSuccess(OffLineCampaignDetailBean bean);

        void showEmpty();

        void setSignUpBtn();

        void showCommentSuccess(List<CampaignCommentBean> beanList);

        void showCommentError();

        void showAlbums(List<OffLineCampaignAlbumsBean> beanList);

        void showAlbumsError();

        void sendCommentSuccess();

        void sendCommentError();
    }

    /**
     * Every parameter is a String, page number included, because the values go straight into
     * request parameters.
     */
    interface OffLineCampaignPresenter extends BasePresenter {
        void scanActivity(String id);

        void detailHttpInvoke(String id);

        void commentHttpInvoke(String catalogId, String page, String articleId, String type);

        void albumsHttpInvoke(String id);

        void sendComment(String nickName, String content, String id, String type);
    }
}
