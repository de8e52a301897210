/*
 * Sends view-count requests for an advertisement click or a news detail view and only logs the
 * outcome. The view is used only in start, which asks it to initialise itself. The ad request uses
 * a plain string callback. The news request goes through AdvCountCallBack, which parses the JSON
 * body and hands onResponse a null result when the server's code is not 200.
 */
package com.ixnevex.cloud.webtv.rongxian.link;

import android.util.Log;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.json.JsonAdvCount;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

public class LinkPresenter implements LinkContract.LinkPresenter {

    private LinkContract.LinkView linkView;

    public LinkPresenter(LinkContract.LinkView linkView) {
        this.linkView = linkView;
    }

    @Override
    public void start() {
        linkView.init();
    }

    @Override
    public void advCount(String id) {
        // GET with the advertiseId query parameter; the response text is only logged, so success
        // or failure has no effect on the caller.
        OkHttpUtils.get().url("http://config.example/App_Config/adv/advClick").addParams("advertiseId", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Android's Log rejects a null message, so an exception without one is
                        // logged as the literal text null.
                        Log.e("@@广告统计出错信息", e.getMessage() == null ? "null" : e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("@@广告统计成功", response);
                    }
                });
    }
    
    @Override
    public void newsDetailCountHttpInvoke(String id) {
        // Besides the news id, the request carries the configured site name as tagName and a fixed
        // siteId of 171.
        OkHttpUtils.get().url("http://config.example/App_Config/news/NewsCount")
                .addParams("newsId", id)
                .addParams("tagName", MyConfig.SITE_NAME)
                .addParams("siteId", String.valueOf(171))
                .build().execute(new AdvCountCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("@@@@@@@@@@新闻点击数出错", e.getMessage() == null ? "空" : e.getMessage());
            }

            @Override
            public void onResponse(JsonAdvCount response, int id) {
                // A null result here means parseNetworkResponse saw a code other than 200.
                if (response == null) {
                    Log.i("@@@@@@@@@@新闻点击数返回失败", "新闻点击数返回为空！");
                } else {
                    Log.i("@@@@@@@@@@新闻点击数返回成功", response.getMessage() == null ? "空" : response.getMessage());
                }
            }
        });
    }

    /**
     * Non-static inner class, so each instance keeps a reference to the enclosing presenter;
     * subclasses only supply onError and onResponse.
     */
    public abstract class AdvCountCallBack extends Callback<JsonAdvCount> {
        @Override
        public JsonAdvCount parseNetworkResponse(Response response, int id) throws Exception {
            // The body is read once into result so it can be both logged and parsed, because an
            // OkHttp response body can be consumed only once.
            String result = response.body().string();
            Log.i("@@@@@点击",result);
            JsonAdvCount bean = new Gson().fromJson(result, JsonAdvCount.class);
            // Any code other than 200 is reported as a null result
            if (bean.getCode() != 200) {
                bean = null;
            }
            return bean;
        }
    }
}
