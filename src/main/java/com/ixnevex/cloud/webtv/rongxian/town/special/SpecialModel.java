/*
 * Fetches a special topic's sub-sections and its topic news over HTTP and reports each result to
 * the presenter given at construction. Each request is a GET with fixed site parameters plus the
 * section id. Its callback turns the body into a JSON bean with Gson. onResponse then chooses
 * among three outcomes: failure (error code 1), empty data (error code 0) or the data list.
 * Results arrive asynchronously through the callbacks.
 */
package com.ixnevex.cloud.webtv.rongxian.town.special;

import android.util.Log;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.json.JsonLifeTop;
import com.ixnevex.cloud.webtv.rongxian.entity.json.JsonSpecial;
import com.ixnevex.cloud.webtv.rongxian.entity.json.JsonTown;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class SpecialModel implements SpecialContract.SpecialModel {

    private SpecialContract.SpecialPresenter mPresenter;

    public SpecialModel(SpecialContract.SpecialPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getMiddle(final String sectionId) {
        OkHttpUtils.get().url("http://conf.example/App_Config/news/subSection")
                .addParams("siteId", "171")
                .addParams("tagName", MyConfig.SITE_NAME)
                .addParams("type", "1")
                .addParams("setions", sectionId)
                .build()
                .execute(new TownDetailMiddleCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures log the exception message, or the text null when there
                        // is none, and report error code 1 so the view offers a reload.
                        Log.e("@@@专题子栏目出错信息", e.getMessage() == null ? "null" : e.getMessage());
                        mPresenter.setMidError(1, "网络异常,点击重新加载！");
                    }

                    @Override
                    public void onResponse(JsonTown response, int id) {
                        // A null response means the body came back with a code other than 200,
                        // because parseNetworkResponse discards it; this case is also error code
                        // 1.
                        if (response == null) {
                            mPresenter.setMidError(1, "请求出错，点击重新加载！");
                        } else {
                            // Error code 0 marks an empty but successful result, which the
                            // presenter passes on differently from failures.
                            if (response.getData().size() == 0) {
                                mPresenter.setMidError(0, "暂无任何数据！");
                            } else {
                                mPresenter.setMid(response.getData());
                            }
                        }
                    }
                });
    }

    @Override
    public void getBottom(String sectionId) {
        // Follows the same flow as getMiddle, but against the topic news endpoint, with the
        // section id under sections and the body parsed into JsonSpecial.
        OkHttpUtils.get().url("http://conf.example/App_Config/app/topicNews")
                .addParams("siteId", "171")
                .addParams("tagName", MyConfig.SITE_NAME)
                .addParams("sections", sectionId)
                .build()
                .execute(new SpecailCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("@@@专题新闻出错信息", e.getMessage() == null ? "null" : e.getMessage());
                        mPresenter.setBottomError(1, "网络异常,点击重新加载！");
                    }

                    @Override
                    public void onResponse(JsonSpecial response, int id) {
                        if (response == null) {
                            mPresenter.setBottomError(1, "请求出错，点击重新加载！");
                        } else {
                            if (response.getData().size() == 0) {
                                mPresenter.setBottomError(0, "暂无任何数据！");
                            } else {
                                mPresenter.setBottom(response.getData());
                            }
                        }
                    }
                });
    }

    /**
     * Shared parse step for topic news: any body whose code is not 200 becomes null, which
     * onResponse treats as a failed request.
     */
    abstract class SpecailCallBack extends Callback<JsonSpecial> {
        @Override
        public JsonSpecial parseNetworkResponse(Response response, int id) throws Exception {
            String result = response.body().string();
            JsonSpecial bean = new Gson().fromJson(result, JsonSpecial.class);
            if (bean.getCode() != 200) {
                bean = null;
            }
            return bean;
        }
    }

    /**
     * Parses a response into JsonLifeTop after logging the raw body, with the same rule that a
     * non-200 code becomes null.
     */
    abstract class TownDetailTopCallBack extends Callback<JsonLifeTop> {
        @Override
        public JsonLifeTop parseNetworkResponse(Response response, int id) throws Exception {
            String result = response.body().string();
            Log.i("@@专题详情轮播", result);
            JsonLifeTop bean = new Gson().fromJson(result, JsonLifeTop.class);
            if (bean.getCode() != 200) {
                bean = null;
            }
            return bean;
        }
    }

    /**
     * Used by getMiddle; logs the raw body before parsing it into JsonTown.
     */
    abstract class TownDetailMiddleCallBack extends Callback<JsonTown> {
        @Override
        public JsonTown parseNetworkResponse(Response response, int id) throws Exception {
            String result = response.body().string();
            Log.i("@@@专题子栏目",result);
            JsonTown bean = new Gson().fromJson(result, JsonTown.class);
            if (bean.getCode() != 200) {
                bean = null;
            }
            return bean;
        }
    }
}
