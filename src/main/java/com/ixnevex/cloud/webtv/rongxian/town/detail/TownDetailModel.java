/*
 * Fetches the three parts of a town detail screen, a carousel, a column list and a news list, each
 * with its own asynchronous GET request to a fixed endpoint. Every request also sends siteId 171
 * and the configured site name. Each request's callback subclass reads the body as text, logs it,
 * parses it with Gson and turns any reply whose code is not 200 into null. The anonymous
 * onResponse then sorts the outcome into one of three cases for the presenter: a list to show,
 * code 0 for an empty list, or code 1 with a message for a failed or rejected request. The three
 * calls share no state except the presenter, so they can be issued in any order.
 */
package com.ixnevex.cloud.webtv.rongxian.town.detail;

import android.util.Log;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.json.JsonLifeTop;
import com.ixnevex.cloud.webtv.rongxian.entity.json.JsonTown;
import com.ixnevex.cloud.webtv.rongxian.entity.json.JsonTownDetaiBottom;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class TownDetailModel implements TownDetailContract.TownDetailModel {
    /**
     * Receives every result and every error from all three requests. It is set once in the
     * constructor and never replaced.
     */
    private TownDetailContract.TownDetailPresenter mPresenter;

    public TownDetailModel(TownDetailContract.TownDetailPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void getTop(String topId) {
        // The topId is sent as the sections parameter. The outcome arrives later through the
        // callback, not as a return value, so callers must wait for setTop or setTopError.
        OkHttpUtils
                .get()
                .url("http://api.example/App_Config/app/sectionsTop")
                .addParams("siteId", "171")
                .addParams("tagName", MyConfig.SITE_NAME)
                .addParams("sections", topId)
                .build()
                .execute(new TownDetailTopCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // getMessage() can be null, so the literal text "null" is logged in its
                        // place.
                        Log.e("@@乡镇详情轮播出错信息", e.getMessage() == null ? "null" : e.getMessage());
                        // Code 1 marks a failure, so the presenter forwards this message text to
                        // the view unchanged.
                        mPresenter.setTopError(1, "网络异常！");
                    }

                    @Override
                    public void onResponse(JsonLifeTop response, int id) {
                        // A null here means TownDetailTopCallBack rejected a reply whose code was
                        // not 200. Transport failures go to onError instead.
                        if (response == null) {
                            mPresenter.setTopError(1, "请求出错！");
                        } else {
                            // An empty list is reported as code 0, not as data. For example, a
                            // reply with code 200 and no entries leads to setTopError(0, ...), and
                            // the view then receives "0" rather than the text.
                            if (response.getData().size() == 0) {
                                mPresenter.setTopError(0, "暂无轮播内容！");
                            } else {
                                mPresenter.setTop(response.getData());
                            }
                        }
                    }
                });
    }

    @Override
    public void getMiddle(String id) {
        // Follows the same flow as getTop, for the column list. The id is sent together with a
        // fixed type of 1.
        OkHttpUtils
                .get()
                .url("http://api.example/App_Config/news/subSection")
                .addParams("siteId", "171")
                .addParams("tagName", MyConfig.SITE_NAME)
                .addParams("type", "1")
                .addParams("setions", id)
                .build()
                .execute(new TownDetailMiddleCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("@@@乡镇详情栏目出错信息", e.getMessage() == null ? "null" : e.getMessage());
                        mPresenter.setMidError(1, "网络异常,点击重新加载！");
                    }

                    @Override
                    public void onResponse(JsonTown response, int id) {
                        if (response == null) {
                            mPresenter.setMidError(1, "请求出错，点击重新加载！");
                        } else {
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
    public void getBottom(String id) {
        // Follows the same flow as getTop, for the news list. Here the id is sent as catalogID.
        OkHttpUtils
                .get()
                .url("http://api.example/App_Config/app/town")
                .addParams("siteId", "171")
                .addParams("tagName", MyConfig.SITE_NAME)
                .addParams("catalogID", id)
                .build()
                .execute(new TownDetailBottomCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("@@@乡镇详情新闻出错信息", e.getMessage() == null ? "null" : e.getMessage());
                        mPresenter.setBottomError(1, "网络异常！");
                    }

                    @Override
                    public void onResponse(JsonTownDetaiBottom response, int id) {
                        if (response == null) {
                            mPresenter.setBottomError(1, "请求出错，请稍后重试！");
                        } else {
                            if (response.getData().size() == 0) {
                                mPresenter.setBottomError(0, "暂无任何新闻！");
                            } else {
                                mPresenter.setBottom(response.getData());
                            }
                        }
                    }
                });
    }

    // Parsed result is null when the server code is not 200
    abstract class TownDetailBottomCallBack extends Callback<JsonTownDetaiBottom> {
        /**
         * Runs before onResponse and produces its argument. The body can be read only once, so the
         * string that is logged is the same one handed to Gson.
         */
        @Override
        public JsonTownDetaiBottom parseNetworkResponse(Response response, int id) throws Exception {
            String result = response.body().string();
            Log.i("@@@乡镇详情最新新闻", result);
            JsonTownDetaiBottom bean = new Gson().fromJson(result, JsonTownDetaiBottom.class);
            // Every code other than 200 collapses to the same null, so onResponse cannot tell
            // which code the server sent.
            if (bean.getCode() != 200) {
                bean = null;
            }
            return bean;
        }
    }

    /**
     * Column-list counterpart of the bottom callback. A null result from it makes getMiddle report
     * code 1 with its retry message.
     */
    abstract class TownDetailMiddleCallBack extends Callback<JsonTown> {
        @Override
        public JsonTown parseNetworkResponse(Response response, int id) throws Exception {
            String result = response.body().string();
            Log.i("@@@乡镇详情栏目", result);
            JsonTown bean = new Gson().fromJson(result, JsonTown.class);
            if (bean.getCode() != 200) {
                bean = null;
            }
            return bean;
        }
    }

    /**
     * Carousel counterpart of the bottom callback. It parses into JsonLifeTop for getTop.
     */
    abstract class TownDetailTopCallBack extends Callback<JsonLifeTop> {
        @Override
        public JsonLifeTop parseNetworkResponse(Response response, int id) throws Exception {
            String result = response.body().string();
            Log.i("@@乡镇详情轮播", result);
            JsonLifeTop bean = new Gson().fromJson(result, JsonLifeTop.class);
            if (bean.getCode() != 200) {
                bean = null;
            }
            return bean;
        }
    }
}
