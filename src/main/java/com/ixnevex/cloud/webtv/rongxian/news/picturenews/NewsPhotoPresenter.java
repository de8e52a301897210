/*
 * Fetches a picture-news article and sends favourite, unfavourite and view-count requests for the
 * picture-news screen. Each is one asynchronous GET through OkHttpUtils, and its callbacks report
 * back to the view passed to the constructor. The detail and count requests parse their JSON
 * bodies with Gson inside nested callback classes. Those classes turn any reply whose code is not
 * 200 into null, so onResponse only has to test for null. The favourite calls instead search the
 * raw reply text for "SUCCESS". The view is the only state kept, so the request methods can be
 * called in any order.
 */
package com.ixnevex.cloud.webtv.rongxian.news.picturenews;

import android.util.Log;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.PhotoNewsBean;
import com.ixnevex.cloud.webtv.rongxian.entity.json.JsonAdvCount;
import com.ixnevex.cloud.webtv.rongxian.entity.json.JsonPhotoNews;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class NewsPhotoPresenter implements NewsPhotoContract.Presenter {

    /**
     * Every callback below calls the view directly, so a non-null view must be passed in.
     */
    private final NewsPhotoContract.View view;

    public NewsPhotoPresenter(NewsPhotoContract.View view) {
        this.view = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void getNewsDetail(String newsId) {
        OkHttpUtils.get()
                .url("http://conf.appconfig.example/App_Config/news/imageNews")
                .addParams("tagName", MyConfig.SITE_NAME)
                .addParams("userName", MyConfig.userName)
                .addParams("siteId", String.valueOf(171))
                .addParams("newsId", newsId)
                .addParams("userName", MyConfig.userName)
                .build()
                .execute(new PhotoNewsCalback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        view.hidePro();
                        // Failure code 1 marks a failed request, while 0 below marks a reply
                        // without usable data, so the view can tell the two cases apart.
                        view.getDataFailure(1);
                    }

                    @Override
                    public void onResponse(PhotoNewsBean response, int id) {
                        // Null comes from PhotoNewsCalback whenever the JSON code is not 200; for
                        // example, a code of 404 ends here as getDataFailure(0).
                        if (response == null) {
                            view.getDataFailure(0);//没有数据
                        } else {
                            view.setLivesData(response);
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        view.hidePro();
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        view.showPro();
                    }
                });
    }

    @Override
    public void collectHttpInvoke(String articleId) {
        OkHttpUtils.get()
                .addParams("tagName", MyConfig.SITE_NAME)
                .url(MyConfig.HttpCodeUrl)
                .addParams("method", "collectArticle")
                .addParams("userName", MyConfig.userName)
                .addParams("siteId", String.valueOf(171))
                .addParams("articleID", articleId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // An exception may carry no message, and Android's Log rejects a null
                        // message, so a placeholder is logged instead.
                        Log.i("@@收藏出错", e.getMessage() == null ? "空" : e.getMessage());
                        view.collectError("网络异常，请稍后重试！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("@@收藏", response);
                        if (response.contains("SUCCESS")) {
                            view.collectSuccess("成功收藏");
                        } else {
                            view.collectError("收藏失败，请稍后重试！");
                        }
                    }
                });
    }

    @Override
    public void cancelCollectHttpInvoke(String articleId) {
        OkHttpUtils.get()
                .addParams("tagName", MyConfig.SITE_NAME)
                .url(MyConfig.HttpCodeUrl)
                .addParams("method", "deleteCollectArticle")
                .addParams("userName", MyConfig.userName)
                .addParams("siteId", String.valueOf(171))
                .addParams("articleID", articleId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("@@取消收藏出错", e.getMessage() == null ? "空" : e.getMessage());
                        view.cancelCollectError("网络异常，请稍后重试!");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("@@取消收藏", response);
                        if (response.contains("SUCCESS")) {
                            view.cancelCollectSuccess();
                        } else {
                            view.cancelCollectError("取消失败，请稍后重试！");
                        }
                    }
                });
    }

    @Override
    public void newsDetailCountHttpInvoke(String id) {
        OkHttpUtils.get()
                .url("http://conf.appconfig.example/App_Config/news/NewsCount")
                .addParams("newsId", id)
                .addParams("siteId", String.valueOf(171))
                .addParams("tagName", MyConfig.SITE_NAME)
                .build()
                .execute(new AdvCountCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("@@@@@@@@@@新闻点击数出错", e.getMessage() == null ? "空" : e.getMessage());
                    }

                    @Override
                    public void onResponse(JsonAdvCount response, int id) {
                        // Null means AdvCountCallBack saw a code other than 200.
                        if (response == null) {
                            Log.i("@@@@@@@@@@新闻点击数返回成功", "新闻点击数返回为空！");
                        } else {
                            Log.i("@@@@@@@@@@新闻点击数返回成功", response.getMessage() == null ? "空" : response.getMessage());
                        }
                    }
                });
    }

    /**
     * Runs before onResponse. It reads the body once as text and logs it, then returns the data
     * field when the code is 200; otherwise it logs the server message and returns null.
     */
    abstract class PhotoNewsCalback extends Callback<PhotoNewsBean> {

        @Override
        public PhotoNewsBean parseNetworkResponse(Response response, int id) throws Exception {
            // string() consumes the body, so the text is kept in result and never read a second
            // time.
            String result = response.body().string();
            Log.i("@@@@@@@@@图片新闻内容：", result);
            PhotoNewsBean data;
            JsonPhotoNews photoNews = new Gson().fromJson(result, JsonPhotoNews.class);
            if (photoNews.getCode() == 200) {
                data = photoNews.getData();
            } else {
                data = null;
                Log.e("failuer", photoNews.getMessage());
            }
            return data;
        }
    }

    /**
     * Returns the whole wrapper rather than a data field, because only its message is logged. A
     * code of 200 keeps the wrapper, and any other code turns it into null.
     */
    public abstract class AdvCountCallBack extends Callback<JsonAdvCount> {
        @Override
        public JsonAdvCount parseNetworkResponse(Response response, int id) throws Exception {
            String result = response.body().string();
            JsonAdvCount bean = new Gson().fromJson(result, JsonAdvCount.class);
            if (bean.getCode() != 200) {
                bean = null;
            }
            return bean;
        }
    }
}
