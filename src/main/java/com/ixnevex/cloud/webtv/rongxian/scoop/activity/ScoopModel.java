/*
 * Fetches scoop list pages by HTTP GET from three sources (a plate list, the user's own list and
 * the attention list) and reports each result to the presenter. All three requests share one
 * callback base that parses the body into JsonScoop with Gson. Their handlers map outcomes the
 * same way: code 200 delivers data, 202 means nothing (more) to show, and any other code or a
 * network error becomes a coded error whose sign the presenter interprets. isMore is captured by
 * each handler to choose between load-more and first-page handling.
 */
package com.ixnevex.cloud.webtv.rongxian.scoop.activity;

import android.util.Log;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.rongxian.entity.json.JsonScoop;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ScoopModel implements ScoopContract.ScoopModel {
    /**
     * Receives every result. It is set once in the constructor.
     */
    private ScoopContract.ScoopPresenter mPresenter;

    public ScoopModel(ScoopContract.ScoopPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }
    @Override
    public void getData(String userName, String brokeId, String plateId, final boolean isMore) {
        // Only the general list sends plateId. Its user parameter key is "userName", while the
        // other two requests use "username". siteId is fixed.
        OkHttpUtils.get().url("http://livenewsapi.example/broke/list")
                .addParams("userName",userName)
                .addParams("brokeId",brokeId)
                .addParams("plateId",plateId)
                .addParams("siteId","171")
                .build().execute(new ScoopListCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Log rejects a null message, so an exception without one is logged as "null".
                Log.e("@@报料出错", e.getMessage() == null ? "null" : e.getMessage());
                // -1 sends the presenter to setNoMore, so a failed load-more keeps the current
                // list. 1 shows an error on the first page.
                if (isMore) {
                    mPresenter.setError(-1, "网络异常，无法获取更多，稍后再试！");
                } else {
                    mPresenter.setError(1, "网络异常，点击重新加载！");
                }
            }

            @Override
            public void onResponse(JsonScoop response, int id) {
                // On success the page is passed on with isMore unchanged, which decides append
                // versus replace in the view.
                if (response.getCode() == 200) {
                    if (isMore) {
                        mPresenter.setData(response.getData(),true);
                    } else {
                        mPresenter.setData(response.getData(),false);
                    }

                } else if (response.getCode() == 202) {
                    // A 202 means the end of the list on load-more. On the first page, code 0
                    // makes the presenter show the empty view.
                    if (isMore) {
                        mPresenter.setNoMore("没有更多内容了！");
                    } else {
                        mPresenter.setError(0, "暂无任何数据，点击刷新试试看！");
                    }
                } else {
                    // Any other code gives -2 on load-more (handled as no more) or 2 on the first
                    // page (handled as an error).
                    if (isMore) {
                        mPresenter.setError(-2, "无法获取更多！");
                    } else {
                        mPresenter.setError(2, "数据异常，下拉重新加载！");
                    }

                }
            }
        });
    }

    @Override
    public void getMine(String username, String brokeId, final boolean isMore) {
        // Uses the same outcome mapping as getData. Only the endpoint differs, and no plateId is
        // sent.
        OkHttpUtils.get().url("http://livenewsapi.example/broke/userList")
                .addParams("username",username)
                .addParams("brokeId",brokeId)
                .addParams("siteId","171")
                .build().execute(new ScoopListCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("@@我的报料", e.getMessage() == null ? "null" : e.getMessage());
                if (isMore) {
                    mPresenter.setError(-1, "网络异常，无法获取更多，稍后再试！");
                } else {
                    mPresenter.setError(1, "网络异常，点击重新加载！");
                }
            }

            @Override
            public void onResponse(JsonScoop response, int id) {
                if (response.getCode() == 200) {
                    if (isMore) {
                        mPresenter.setData(response.getData(),true);
                    } else {
                        mPresenter.setData(response.getData(),false);
                    }

                } else if (response.getCode() == 202) {
                    if (isMore) {
                        mPresenter.setNoMore("没有更多内容了！");
                    } else {
                        mPresenter.setError(0, "暂无任何数据，点击刷新试试看！");
                    }
                } else {
                    if (isMore) {
                        mPresenter.setError(-2, "无法获取更多！");
                    } else {
                        mPresenter.setError(2, "数据异常，下拉重新加载！");
                    }

                }
            }
        });
    }

    @Override
    public void getAttention(String username, String brokeId, final boolean isMore) {
        // Same outcome mapping again, against the attention endpoint and without plateId.
        OkHttpUtils.get().url("http://livenewsapi.example/broke/attentionList")
                .addParams("username",username)
                .addParams("brokeId",brokeId)
                .addParams("siteId","171")
                .build().execute(new ScoopListCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("@@我的关注", e.getMessage() == null ? "null" : e.getMessage());
                if (isMore) {
                    mPresenter.setError(-1, "网络异常，无法获取更多，稍后再试！");
                } else {
                    mPresenter.setError(1, "网络异常，点击重新加载！");
                }
            }

            @Override
            public void onResponse(JsonScoop response, int id) {
                if (response.getCode() == 200) {
                    if (isMore) {
                        mPresenter.setData(response.getData(),true);
                    } else {
                        mPresenter.setData(response.getData(),false);
                    }

                } else if (response.getCode() == 202) {
                    if (isMore) {
                        mPresenter.setNoMore("没有更多内容了！");
                    } else {
                        mPresenter.setError(0, "暂无任何数据，点击刷新试试看！");
                    }
                } else {
                    if (isMore) {
                        mPresenter.setError(-2, "无法获取更多！");
                    } else {
                        mPresenter.setError(2, "数据异常，下拉重新加载！");
                    }

                }
            }
        });
    }

    /**
     * Subclasses supply onError and onResponse. The object this method returns is what onResponse
     * receives, and an exception thrown here is reported through onError instead.
     */
    public abstract class ScoopListCallBack extends Callback<JsonScoop> {

        @Override
        public JsonScoop parseNetworkResponse(Response response, int id) throws Exception {
            // Reads the whole body as one string; the response body can only be consumed once.
            String result = response.body().string();
            Log.i("@@报料", result);
            JsonScoop bean = new Gson().fromJson(result, JsonScoop.class);
            return bean;
        }
    }
}
