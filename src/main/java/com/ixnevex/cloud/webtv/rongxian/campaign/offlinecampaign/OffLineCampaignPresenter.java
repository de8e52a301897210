/*
 * Starts the offline campaign requests against MyConfig.HttpCodeUrl and sends each outcome to the
 * view. scanActivity, detailHttpInvoke and albumsHttpInvoke share a GET builder keyed by
 * ActivityID. commentHttpInvoke builds its own query with catalog and paging values. Responses are
 * turned into typed beans by GsonCallback, and null or empty results go to the view's empty or
 * error method, not its success method. Sending a comment goes through a short-lived
 * CommentPresenter whose view forwards only the two outcome callbacks.
 */
package com.ixnevex.cloud.webtv.rongxian.campaign.offlinecampaign;

import com.ixnevex.cloud.webtv.rongxian.comment.CommentContract;
import com.ixnevex.cloud.webtv.rongxian.comment.CommentPresenter;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.CampaignCommentBean;
import com.ixnevex.cloud.webtv.rongxian.entity.CommentBean;
import com.ixnevex.cloud.webtv.rongxian.entity.OffLineCampaignAlbumsBean;
import com.ixnevex.cloud.webtv.rongxian.entity.OffLineCampaignDetailBean;
import com.ixnevex.cloud.webtv.rongxian.utils.GsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * Loads an offline campaign (visit count, detail, comments, album) from MyConfig.HttpCodeUrl and sends comments.
 */
public class OffLineCampaignPresenter implements OffLineCampaignContract.OffLineCampaignPresenter {
    /**
     * Held for the presenter's whole life; callbacks that arrive after the screen closes still
     * call into it.
     */
    private OffLineCampaignContract.OffLineCampaignView view;

    public OffLineCampaignPresenter(OffLineCampaignContract.OffLineCampaignView view) {
        this.view = view;
    }

    @Override
    public void start() {
        view.init();
    }

    /**
     * Adds the method name, siteId 171 and ActivityID to each request; callers add any extra
     * parameters before build.
     */
    private GetBuilder request(String method, String id) {
        return OkHttpUtils.get().url(MyConfig.HttpCodeUrl)
                .addParams("method", method)
                .addParams("siteId", String.valueOf(171))
                .addParams("ActivityID", id);
    }

    @Override
    public void scanActivity(String id) {
        // The visit call's outcome only reaches the log, whether it succeeds or fails.
        request("scanActivity", id).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // Prefixing "" turns a null exception message into the text "null", so showLog
                // always gets a String.
                view.showLog("" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int i) {
                view.showLog(response);
            }
        });
    }

    @Override
    public void detailHttpInvoke(String id) {
        // Adds the userName from MyConfig to the shared query.
        request("getActivityDetail", id).addParams("userName", MyConfig.userName).build()
                .execute(new GsonCallback<OffLineCampaignDetailBean>() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        view.showLog("" + e.getMessage());
                        view.showError();
                    }

                    @Override
                    public void onResponse(OffLineCampaignDetailBean response, int i) {
                        // A null bean, e.g. a body that parses to nothing, shows the empty state,
                        // not an error.
                        if (response == null) {
                            view.showEmpty();
                        } else {
                            view.showSuccess(response);
                        }
                    }
                });
    }

    @Override
    public void commentHttpInvoke(String catalogId, String page, String articleId, String type) {
        // Uses catalogId, page, articleId and catalogType instead of ActivityID, so it doesn't use
        // the shared request builder.
        OkHttpUtils.get().url(MyConfig.HttpCodeUrl)
                .addParams("method", "getActivityComment")
                .addParams("siteId", String.valueOf(171))
                .addParams("catalogId", catalogId)
                .addParams("page", page)
                .addParams("articleId", articleId)
                .addParams("catalogType", type)
                .build()
                .execute(new GsonCallback<List<CampaignCommentBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        view.showCommentError();
                    }

                    @Override
                    public void onResponse(List<CampaignCommentBean> response, int i) {
                        // An empty page is reported the same way as a failed request, so the view
                        // can't tell "no comments" from an error.
                        if (response == null || response.isEmpty()) {
                            view.showCommentError();
                        } else {
                            view.showCommentSuccess(response);
                        }
                    }
                });
    }

    @Override
    public void albumsHttpInvoke(String id) {
        request("getActivityAlbums", id).build()
                .execute(new GsonCallback<List<OffLineCampaignAlbumsBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        view.showAlbumsError();
                    }

                    @Override
                    public void onResponse(List<OffLineCampaignAlbumsBean> response, int i) {
                        // With zero pictures the view's error path runs, the same as on a failed
                        // request.
                        if (response == null || response.isEmpty()) {
                            view.showAlbumsError();
                        } else {
                            view.showAlbums(response);
                        }
                    }
                });
    }

    @Override
    public void sendComment(String nickName, String content, String id, String type) {
        // A fresh CommentPresenter is built for each send. Its view forwards only commentSuccess
        // and commentError to this screen and leaves every other callback empty.
        new CommentPresenter(new CommentContract.CommentView() {
            @Override
            public void commentSuccess() {
                view.sendCommentSuccess();
            }

            @Override
            public void commentError() {
                view.sendCommentError();
            }

            @Override
            public void init() {
            }

            @Override
            public void showCommentSuccess(List<CommentBean> beanList) {
            }

            @Override
            public void showCommentError() {
            }

            @Override
            public void showEmpty() {
            }

            @Override
            public void setPresenter(CommentContract.CommentPresenter presenter) {
            }

            @Override
            public void showMessage(String message) {
            }
        }).sendComment(content, id, type, id, nickName, content);
    }
}
