/*
 * Sends the network requests behind a video news page's collect, uncollect, comment and view-count
 * actions, and reports each outcome back to the presenter given at construction. Each public
 * method builds an OkHttpUtils request carrying the site name and a fixed siteId, then returns at
 * once; results arrive later in callbacks. Collect, uncollect and comment judge success only by
 * whether the response text contains "SUCCESS". The view-count request is parsed into a
 * JsonAdvCount and its outcome is only logged.
 */
package com.ixnevex.cloud.webtv.rongxian.news.videonews;

import com.google.gson.Gson;
import com.mabeijianxi.smallvideorecord2.Log;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.json.JsonAdvCount;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

public class NewVideoNewsModel implements NewVideoNewsContract.ViedeoCommonModel {
    /**
     * Set once in the constructor and used by every callback except the view-count one, so it must
     * not be null.
     */
    private
    final NewVideoNewsContract.VideoNewsPresenter mPresenter;

    /**
     * NewVideoNewsPresenter passes itself here, so results flow back to the same object that
     * forwarded the request.
     */
    NewVideoNewsModel(NewVideoNewsContract.VideoNewsPresenter videoNewsJsonPresenter) {
        mPresenter = videoNewsJsonPresenter;
    }

    @Override
    public void collect(String newsId) {
        // GET with method=collectArticle. MyConfig.userName is read when the call is made, so it
        // must already be set.
        OkHttpUtils.get()
                .addParams("tagName", MyConfig.SITE_NAME)
                .url(MyConfig.HttpCodeUrl)
                .addParams("method", "collectArticle")
                .addParams("userName", MyConfig.userName)
                .addParams("siteId", String.valueOf(171))
                .addParams("articleID", newsId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // getMessage() can be null, so a fixed placeholder keeps the log text
                        // non-null.
                        Log.i("@@收藏出错", e.getMessage() == null ? "空" : e.getMessage());
                        // Network failures and server refusals both reach collectError, told apart
                        // only by their message text.
                        mPresenter.collectError("网络异常，请稍后重试！");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        com.mabeijianxi.smallvideorecord2.Log.i("@@收藏",s);
                        // This is a substring test, not a JSON parse. A body like
                        // {"result":"SUCCESS"} counts as success, while any body without that
                        // text, including an empty one, goes to collectError.
                        if (s.contains("SUCCESS")) {
                            mPresenter.collectSuccess("成功收藏");
                        }else {
                            mPresenter.collectError("收藏失败，请稍后重试！");
                        }

                    }
                });

    }

    @Override
    public void sendComment(String title, String conmentCatalogId, String conmentCatalogType, String articleId, String commentUser, String content) {
        // POST form request with method=addComment. A failed request and a refused comment reach
        // the presenter through different methods.
        OkHttpUtils.post()
                .url(MyConfig.HttpCodeUrl)
                .addParams("tagName", MyConfig.SITE_NAME)
                .addParams("method", "addComment")
                .addParams("siteId", String.valueOf(171))
                .addParams("Title", content)
                .addParams("catalogId", conmentCatalogId)
                .addParams("catalogType", conmentCatalogType)
                .addParams("articleId", articleId)
                .addParams("commentUser", commentUser)
                .addParams("content", content)
                .addParams("ip", "127.0.0.1")
                .addParams("logo", MyConfig.headicon)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.i("@@@普通新闻发送评论", e.getMessage() == null ? "空" : e.getMessage());
                        // A transport failure goes to commentError, while a server refusal goes to
                        // sendError. The view has to handle both.
                        mPresenter.commentError("网络异常，跟帖失败，请稍后重试!");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.i("@@评论", s);
                        if (s.contains("SUCCESS")) {
                            mPresenter.sendSuccess("跟帖成功，等待审核!");
                        } else {
                            mPresenter.sendError("跟帖失败，请稍后重试!");
                        }
                    }
                });

    }

    @Override
    public void cancelCollect(String newsId) {
        // Same parameters as collect except method=deleteCollectArticle, so the article is
        // identified the same way in both directions.
        OkHttpUtils.get()
                .addParams("tagName", MyConfig.SITE_NAME)
                .url(MyConfig.HttpCodeUrl)
                .addParams("method", "deleteCollectArticle")
                .addParams("userName", MyConfig.userName)
                .addParams("siteId", String.valueOf(171))
                .addParams("articleID", newsId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.i("@@取消收藏出错", e.getMessage() == null ? "空" : e.getMessage());
                        mPresenter.cancelCollectError("网络异常，请稍后重试!");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.i("@@取消收藏", s);
                        if (s.contains("SUCCESS")) {
                            // Unlike collectSuccess, this success callback carries no message.
                            mPresenter.cancelCollectSuccess();
                        } else {
                            mPresenter.cancelCollectError("取消失败，请稍后重试！");
                        }
                    }
                });
    }

    @Override
    public void newsDetailCountHttpInvoke(String id) {
        // Uses a separate endpoint with no method parameter. The body is parsed by
        // AdvCountCallBack before onResponse runs.
        OkHttpUtils.get()
                .url("http://conf.app-config.example/App_Config/news/NewsCount")
                .addParams("tagName", MyConfig.SITE_NAME)
                .addParams("siteId", String.valueOf(171))
                .addParams("newsId", id)
                .build()
                .execute(new AdvCountCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The presenter is not told about this failure, so a lost count leaves the
                        // UI unaffected.
                        android.util.Log.i("@@@@@@@@@@新闻点击数出错", e.getMessage() == null ? "空" : e.getMessage());
                    }

                    @Override
                    public void onResponse(JsonAdvCount response, int id) {
                        // null here means parseNetworkResponse found a code other than 200.
                        if (response == null) {
                            android.util.Log.i("@@@@@@@@@@新闻点击数返回成功", "新闻点击数返回为空！");
                        } else {
                            android.util.Log.i("@@@@@@@@@@新闻点击数返回成功", response.getMessage() == null ? "空" : response.getMessage());
                        }
                    }
                });
    }

    // Yields null when the server reports a code other than 200.
    public abstract class AdvCountCallBack extends Callback<JsonAdvCount> {
        /**
         * Runs before onResponse and reads the body once. For example, {"code":200,...} yields the
         * bean, and {"code":404,...} yields null.
         */
        @Override
        public JsonAdvCount parseNetworkResponse(Response
                                                         response, int id) throws Exception {
            String string = response.body().string();
            JsonAdvCount bean = new Gson().fromJson(string, JsonAdvCount.class);
            if (bean.getCode() != 200) {
                return null;
            }
            return bean;
        }
    }
}
