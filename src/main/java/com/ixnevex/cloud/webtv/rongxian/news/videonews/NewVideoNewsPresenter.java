/*
 * Sits between the video news view and its model. The constructor creates a NewVideoNewsModel
 * bound to this presenter; collect, uncollect, comment and view-count requests are forwarded to
 * it, and the model's result callbacks are passed to the view with their messages unchanged. The
 * article detail is fetched here directly, and its outcome is shown to the view as success, empty
 * or error.
 */
package com.ixnevex.cloud.webtv.rongxian.news.videonews;

import android.util.Log;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.GeneralInfoBean;
import com.ixnevex.cloud.webtv.rongxian.entity.json.JsonAdvCount;
import com.ixnevex.cloud.webtv.rongxian.entity.json.JsonGeneralNews;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class NewVideoNewsPresenter implements NewVideoNewsContract.VideoNewsPresenter{
    /**
     * Built in the constructor with a reference back to this presenter, so the model's callbacks
     * land here.
     */
    private NewVideoNewsContract.ViedeoCommonModel mModel;
    private final NewVideoNewsContract.NewVideoNewsView videoNewsView;
    NewVideoNewsPresenter(NewVideoNewsContract.NewVideoNewsView newsView) {
        // Assigned before the model is created, so the view is already in place when any relayed
        // callback uses it.
        this.videoNewsView = newsView;
        mModel = new NewVideoNewsModel(this);
    }

    @Override
    public void start() {
        // Only prepares the view. No request is sent until VideoHttpInvoke is called.
        videoNewsView.init();
    }

    @Override
    public void VideoHttpInvoke(String newsId) {
        // siteId is the literal "171", the same value the model sends through String.valueOf(171).
        OkHttpUtils.get()
                .url("http://conf.app-config.example/App_Config/news/commonNews")
                .addParams("tagName", MyConfig.SITE_NAME)
                .addParams("userName",MyConfig.userName)
                .addParams("siteId", "171")
                .addParams("newsId", newsId)
                .build()
                .execute(new GeneralNewsCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        videoNewsView.showHttpError();
                    }

                    @Override
                    public void onResponse(JsonGeneralNews response, int id) {
                        // null means the server code was not 200, which the view shows as empty.
                        // Request failures go to showHttpError instead.
                        if (response==null) {
                            videoNewsView.showEmpty();
                        }else {
                            // getData() is passed on as-is, so the view receives whatever the JSON
                            // held, even null.
                            GeneralInfoBean data = response.getData();
                            videoNewsView.showHttpSuccess(data);
                        }
                    }
                });

    }

    @Override
    public void sendComment(String title, String conmentCatalogId, String conmentCatalogType, String articleId, String commentUser, String content) {
        // The outcome returns later through sendSuccess, sendError or commentError.
        mModel.sendComment(title, conmentCatalogId, conmentCatalogType, articleId, commentUser, content);
    }

    @Override
    public void sendError(String msg) {
        // Called by the model's callbacks. This and the other relay methods below add no logic of
        // their own.
        videoNewsView.sendError(msg);
    }

    @Override
    public void sendSuccess(String msg) {
        videoNewsView.sendSuccess(msg);
    }

    @Override
    public void commentError(String msg) {
        videoNewsView.commentError(msg);
    }

    @Override
    public void collectSuccess(String msg) {
      videoNewsView.collectSuccess(msg);
    }

    @Override
    public void cancelCollectSuccess() {
      videoNewsView.cancelCollectSuccess();
    }

    @Override
    public void cancelCollectError(String msg) {
        videoNewsView.cancelCollectError(msg);
    }

    @Override
    public void newsDetailCountHttpInvoke(String id) {
        // The model only logs the count result, so no view method follows this call.
        mModel.newsDetailCountHttpInvoke(id);
    }

    @Override
    public void collectError(String msg) {
        videoNewsView.collectError(msg);
    }

    @Override
    public void cancelCollect(String newsId) {
        mModel.cancelCollect(newsId);
    }

    @Override
    public void collect(String newsId) {
        mModel.collect(newsId);
    }

    /**
     * Logs the raw body before parsing, then turns any code other than 200 into null so that
     * onResponse shows the empty state.
     */
    public abstract class GeneralNewsCallBack extends Callback<JsonGeneralNews> {
        @Override
        public JsonGeneralNews parseNetworkResponse(Response response, int id) throws Exception {
            String string = response.body().string();
            Log.i("*************", string);
            JsonGeneralNews bean = new Gson().fromJson(string, JsonGeneralNews.class);
            if (bean.getCode() != 200) {
                return null;
            }
            return bean;
        }
    }
    /**
     * Same parsing as the model's class of the same name. For example, {"code":200} yields the
     * bean and {"code":500} yields null.
     */
    public abstract class AdvCountCallBack extends Callback<JsonAdvCount> {
        @Override
        public JsonAdvCount parseNetworkResponse(Response response, int id) throws Exception {
            String string = response.body().string();
            JsonAdvCount bean = new Gson().fromJson(string, JsonAdvCount.class);
            if (bean.getCode() != 200) {
                return null;
            }
            return bean;
        }
    }
}
