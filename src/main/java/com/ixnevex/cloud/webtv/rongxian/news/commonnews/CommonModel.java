/*
 * Issues the HTTP requests behind a news or photo-set detail screen and hands most outcomes back
 * to the presenter it was built with. The calls cover the detail, its comments, bottom banner ads,
 * the click count, collect and uncollect, like and unlike, and posting a comment. Each request
 * method starts an asynchronous call through OkHttpUtils and returns at once, so results arrive
 * later in a callback. JSON replies go through the nested Callback subclasses, which parse the
 * body with Gson and turn any reply whose code is not 200 into null; the anonymous onResponse
 * handlers therefore treat null as failure. Plain-text replies are judged by a substring check
 * instead.
 */
package com.ixnevex.cloud.webtv.rongxian.news.commonnews;

import com.google.gson.Gson;
import com.mabeijianxi.smallvideorecord2.Log;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.json.JsonAdvCount;
import com.ixnevex.cloud.webtv.rongxian.entity.json.JsonGeneralNews;
import com.ixnevex.cloud.webtv.rongxian.entity.json.JsonHomeAdv;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Holds no state beyond the presenter reference; each request method builds and starts its own
 * call.
 */
public class CommonModel implements CommonContract.CommonModel {

    /**
     * Set once in the constructor and dereferenced inside the asynchronous callbacks, so it must
     * be non-null by the time any reply arrives.
     */
    private CommonContract.CommonPresenter mPresenter;

    public CommonModel(CommonContract.CommonPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    //通过newsId获取图片集新闻或者普通新闻详情
    @Override
    public void getDetail(String newsId) {

        // The detail request sends the site name, the current user name, the fixed siteId value
        // and the news id as query parameters.
        OkHttpUtils.get().url("http://conf.newsapp.example/App_Config/news/commonNews")
                .addParams("tagName", MyConfig.SITE_NAME)
                .addParams("userName", MyConfig.userName)
                .addParams("siteId", "171")
                .addParams("newsId", newsId)
                .build().execute(new CommonModel.CommonNewsCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // An exception can carry a null message, so a placeholder is logged instead.
                Log.e(e.getMessage() == null ? "空" : e.getMessage());
                // Code 1 marks a network failure; the presenter sends every code except 0 to the
                // view's error display.
                mPresenter.detailError(1, "网络异常，数据请求失败！");
            }

            @Override
            public void onResponse(JsonGeneralNews response, int id) {
                // Null here means the parser saw a reply code other than 200; it is reported with
                // code 2.
                if (response == null) {
                    mPresenter.detailError(2, "数据请求失败！");
                } else if (response.getData() != null) {
                    mPresenter.setDetail(response.getData());
                } else {
                    // Code 0 means a good reply with no data, which the presenter shows as an
                    // empty state rather than an error.
                    mPresenter.detailError(0, "数据为空！");
                }
            }
        });
    }

    //获取普通新闻跟帖
    @Override
    public void getComment(String newsId) {

        // Uses the same endpoint and parser as getDetail, but without the user name, and keeps
        // only the comment list from the returned detail.
        OkHttpUtils.get()
                .addParams("tagName", MyConfig.SITE_NAME)
                .url("http://conf.newsapp.example/App_Config/news/commonNews")
                .addParams("siteId", "171")
                .addParams("newsId", newsId)
                .build()
                .execute(new CommonModel.CommonNewsCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e(e.getMessage() == null ? "空" : e.getMessage());
                        mPresenter.commentError("网络异常，获取跟帖失败！");
                    }

                    @Override
                    public void onResponse(JsonGeneralNews response, int id) {
                        if (response == null) {
                            mPresenter.commentError("获取跟帖失败,请重新获取！");
                        } else if (response.getData() != null && response.getData().getArticleComment() != null && response.getData().getArticleComment().size() > 0) {
                            mPresenter.commentSuccess(response.getData().getArticleComment());
                        } else {
                            mPresenter.commentError("暂无跟帖,快快跟帖吧！");
                        }
                    }
                });
    }

    //获取普通新闻底部广告
    @Override
    public void getAdv(String catalogId) {
        // The banner ad request is keyed by catalog id; the presenter passes in the value it names
        // sectionId.
        OkHttpUtils.get().url("http://conf.newsapp.example/App_Config/adv/getBanerAdv")
                .addParams("siteId", "171")
                .addParams("catalogId", catalogId)
                .build().execute(new AdvCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("@@新闻详情广告", e.getMessage() == null ? "null" : e.getMessage());
                mPresenter.advError();
            }

            @Override
            public void onResponse(JsonHomeAdv response, int id) {
                if (response == null) {
                    mPresenter.advError();
                } else if (response.getData() == null || response.getData().size() == 0) {
                    mPresenter.advError();
                } else {
                    mPresenter.setAdv(response.getData());
                }
            }
        });

    }

    //图集，普通新闻点击量
    @Override
    public void count(String newsId) {
        // The click count is fire-and-forget: neither outcome reaches the presenter, and both are
        // only logged.
        OkHttpUtils.get().url("http://conf.newsapp.example/App_Config/news/NewsCount")
                .addParams("newsId", newsId)
                .addParams("tagName", MyConfig.SITE_NAME)
                .addParams("siteId", String.valueOf(171))
                .build()
                .execute(new CountCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("@@新闻点击数出错", e.getMessage() == null ? "空" : e.getMessage());
                    }

                    @Override
                    public void onResponse(JsonAdvCount response, int id) {
                        if (response == null) {
                            Log.i("@@点击数失败", "新闻点击数返回为空！");
                        } else {
                            Log.i("@@点击成功", response.getMessage() == null ? "空" : response.getMessage());
                        }
                    }
                });
    }

    //收藏图集,普通新闻
    @Override
    public void collect(String newsId) {
        // The collect request goes to the shared HttpCodeUrl, where the method parameter picks the
        // action and articleID names the item.
        OkHttpUtils.get().addParams("tagName", MyConfig.SITE_NAME).url(MyConfig.HttpCodeUrl)
                .addParams("method", "collectArticle")
                .addParams("userName", MyConfig.userName)
                .addParams("siteId", String.valueOf(171))
                .addParams("articleID", newsId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("@@收藏出错", e.getMessage() == null ? "空" : e.getMessage());
                        mPresenter.collectError("网络异常，请稍后重试！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("@@收藏", response);
                        // Success is detected by the substring SUCCESS anywhere in the plain-text
                        // reply; anything else, including an empty body, is reported as a collect
                        // failure.
                        if (response.contains("SUCCESS")) {
                            mPresenter.collectSuccess("成功收藏");
                        } else {
                            mPresenter.collectError("收藏失败，请稍后重试！");
                        }
                    }
                });
    }

    //取消收藏图集、新闻
    @Override
    public void cancelCollect(String newsId) {
        // Mirrors collect with method deleteCollectArticle, using the same parameters and the same
        // SUCCESS check.
        OkHttpUtils.get().addParams("tagName", MyConfig.SITE_NAME).url(MyConfig.HttpCodeUrl)
                .addParams("method", "deleteCollectArticle")
                .addParams("userName", MyConfig.userName)
                .addParams("siteId", String.valueOf(171))
                .addParams("articleID", newsId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("@@取消收藏出错", e.getMessage() == null ? "空" : e.getMessage());
                        mPresenter.cancelCollectError("网络异常，请稍后重试!");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("@@取消收藏", response);
                        if (response.contains("SUCCESS")) {
                            mPresenter.cancelCollectSuccess();
                        } else {
                            mPresenter.cancelCollectError("取消失败，请稍后重试！");
                        }
                    }
                });
    }

    //点赞图集、新闻
    @Override
    public void like(String newsId) {

        // The like request sends only the site name, the method and the item id, with no user name
        // or siteId.
        OkHttpUtils.get()
                .addParams("tagName", MyConfig.SITE_NAME)
                .url(MyConfig.HttpCodeUrl)
                .addParams("method", "getGoodViewCount")
                .addParams("ID", newsId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mPresenter.likeError("出错了,请稍后重试！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A reply containing the character 0 anywhere counts as success; for
                        // example, both "0" and "10" pass, while "1" fails.
                        if (response.contains("0")) {
                            mPresenter.likeSuccess();
                        } else {
                            mPresenter.likeError("出错了,请稍后重试！");
                        }
                    }
                });
    }

    //取消点赞图集，新闻
    @Override
    public void cancelLike(String newsId) {
        // Same shape as like, with method getCancelGoodViewCount and the same check for 0 in the
        // reply.
        OkHttpUtils.get()
                .addParams("tagName", MyConfig.SITE_NAME)
                .url(MyConfig.HttpCodeUrl)
                .addParams("method", "getCancelGoodViewCount")
                .addParams("ID", newsId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mPresenter.cancelCollectError("出错了,请稍后重试！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response.contains("0")) {
                            mPresenter.cancelLikeSuccess();
                        } else {
                            mPresenter.cancelCollectError("出错了,请稍后重试！");
                        }
                    }
                });
    }

    //图集，普通新闻发送跟帖
    @Override
    public void sendComment(String title, String catalogId, String type, String id, String commentUser, String content) {


        // Posts the comment as form parameters rather than a query string; commentUser comes from
        // the caller and logo from the shared config.
        OkHttpUtils.post()
                .url(MyConfig.HttpCodeUrl)
                .addParams("tagName", MyConfig.SITE_NAME)
                .addParams("method", "addComment")
                .addParams("siteId", String.valueOf(171))
                .addParams("Title", content)
                .addParams("catalogId", catalogId)
                .addParams("catalogType", type)
                .addParams("articleId", id)
                .addParams("commentUser", commentUser)
                .addParams("content", content)
                .addParams("ip", "127.0.0.1")
                .addParams("logo", MyConfig.headicon)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("@@@普通新闻发送评论", e.getMessage() == null ? "空" : e.getMessage());
                        mPresenter.commentError("网络异常，跟帖失败，请稍后重试!");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("@@评论", response);
                        // SUCCESS in the reply is reported as sent and awaiting review; a network
                        // error goes to commentError, while a rejected reply goes to sendError.
                        if (response.contains("SUCCESS")) {
                            mPresenter.sendSuccess("跟帖成功，等待审核!");
                        } else {
                            mPresenter.sendError("跟帖失败，请稍后重试!");
                        }
                    }
                });

    }

    //解析普通新闻详情
    public abstract class CommonNewsCallBack extends Callback<JsonGeneralNews> {

        /**
         * Runs before onResponse: it reads the whole body as a string, which OkHttp allows only
         * once per response, and maps it to JsonGeneralNews.
         */
        @Override
        public JsonGeneralNews parseNetworkResponse(Response response, int id) throws Exception {
            String result = response.body().string();
            Log.i("@@普通新闻详情", result);
            Gson gson = new Gson();
            JsonGeneralNews bean = gson.fromJson(result, JsonGeneralNews.class);
            // Any code other than 200 becomes null, so onResponse reports failure instead of using
            // the data.
            if (bean.getCode() != 200) {
                bean = null;
            }
            return bean;
        }
    }

    //解析点击数
    public abstract class CountCallBack extends Callback<JsonAdvCount> {

        /**
         * Same parse and 200 check as the detail parser, applied to the click-count reply.
         */
        @Override
        public JsonAdvCount parseNetworkResponse(Response response, int id) throws Exception {
            String result = response.body().string();
            Log.i("@@@@@点击", result);
            Gson gson = new Gson();
            JsonAdvCount bean = gson.fromJson(result, JsonAdvCount.class);
            if (bean.getCode() != 200) {
                bean = null;
            }
            return bean;
        }
    }


    //获取普通新闻底部广告
    abstract class AdvCallBack extends Callback<JsonHomeAdv> {
        /**
         * Same parse and 200 check for the ad reply; unlike the two parsers above, this class is
         * package-private.
         */
        @Override
        public JsonHomeAdv parseNetworkResponse(Response response, int id) throws Exception {
            String result = response.body().string();
            Log.i("@@普通新闻栏目广告", result);
            Gson gson = new Gson();
            JsonHomeAdv bean = gson.fromJson(result, JsonHomeAdv.class);
            if (bean.getCode() != 200) {
                bean = null;
            }
            return bean;
        }
    }
}
