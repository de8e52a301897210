/*
 * Runs the two network requests behind the column list screen and turns their results into view
 * callbacks. getLifeHeadNumHttpInvoke reads the carousel count from the JSON reply's returnMeg
 * field and calls headSuccess or headError. The view then calls listHttpInvoke, whose reply is
 * parsed into JsonNews and delivered through showSuccess or showError. Every reply goes to the
 * single view given to the constructor.
 */
package com.ixnevex.cloud.webtv.rongxian.ebusiness.column;

import android.util.Log;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.json.JsonNews;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ColumnPresenter implements ColumnContract.ColumnPresenter {
    private ColumnContract.ColumnView mView;

    public ColumnPresenter(ColumnContract.ColumnView mView) {
        this.mView = mView;
    }

    @Override
    public void start() {
        mView.init();
    }

    /**
     * 列表数据请求
     */
    @Override
    public void listHttpInvoke(String catelogId, String newsId) {
        OkHttpUtils.get()
                .url("http://conf.app.example/App_Config/app/homeNews")
                .addParams("tagName", MyConfig.SITE_NAME)
                .addParams("siteId", "171")
                .addParams("InnerCode", catelogId)
                .addParams("ID", newsId)
                .build()
                .execute(new NewsCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.e("@@@生活信息出错", e.getMessage() == null ? "null" : e.getMessage());
                        mView.showError("网络出错！");
                    }

                    @Override
                    public void onResponse(JsonNews response, int i) {
                        // parseNetworkResponse turns any reply whose code is not 200 into null, so
                        // such replies end up in this branch.
                        if (response == null) {
                            mView.showError("数据获取异常！");
                        } else {
                            if (response.getCode() == 200) {// 请求成功
                                mView.showSuccess(response.getData());
                            } else {
                                mView.showError(response.getMessage() + ",数据异常！");
                            }
                        }
                    }
                });
    }

    /*
    生活信息头部头条个数处理
     */
    @Override
    public void getLifeHeadNumHttpInvoke(String catelogId) {
        OkHttpUtils.get()
                .url(MyConfig.HttpCodeUrl)
                .addParams("method", "queryTopArticle")
                .addParams("siteId", "171")
                .addParams("catalogID", catelogId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.d("@@@顶部轮播数出错", e.getMessage() == null ? "null" : e.getMessage());
                        mView.headError();

                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Log.i("@@@顶部轮播数", response);
                        try {
                            JSONObject object = new JSONObject(response);
                            // If returnMeg is not an integer, NumberFormatException is raised. It
                            // is caught like bad JSON and reported as headError, so the list is
                            // still loaded without a carousel.
                            int num = Integer.valueOf(object.optString("returnMeg"));
                            mView.headSuccess(num);
                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                            mView.headError();
                        }
                    }
                });
    }

    /**
     * Reads the body as a string, logs it and maps it to JsonNews with Gson. Any bean whose code
     * is not 200 is returned as null.
     */
    abstract class NewsCallBack extends Callback<JsonNews> {

        @Override
        public JsonNews parseNetworkResponse(Response response, int i) throws Exception {
            // An OkHttp body can be read only once, so the text is kept in result for both the log
            // and the parse.
            String result = response.body().string();
            Log.i("@@@@@@@生活列表", result);
            JsonNews bean = new Gson().fromJson(result, JsonNews.class);
            if (bean.getCode() != 200) {
                bean = null;
            }
            return bean;
        }
    }
}
