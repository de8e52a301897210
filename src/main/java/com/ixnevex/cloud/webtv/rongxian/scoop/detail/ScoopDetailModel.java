/*
 * Three GET requests are issued here through OkHttpUtils: load one broke item's detail, add
 * attention and cancel attention. Each reply or network error is turned into exactly one presenter
 * callback. Detail replies are parsed into JsonScoopDetail by ScoopDetailCallBack, and errcode 0
 * means no content while 1 means failure. Attention replies are read as plain strings and checked
 * with StringUtils.isCode200. Every call is asynchronous and returns before its callback runs.
 */
package com.ixnevex.cloud.webtv.rongxian.scoop.detail;

import android.util.Log;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.json.JsonScoopDetail;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

public class ScoopDetailModel implements ScoopDetailContract.ScoopDetailModel {

    private ScoopDetailContract.ScoopDetailPresenter mPresenter;

    public ScoopDetailModel(ScoopDetailContract.ScoopDetailPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void getDetail(String brokeId, String username) {
        // The query sends a fixed siteId of 171 together with the given brokeId and userName.
        OkHttpUtils.get().url("http://api.tvnews.example/broke/detail")
                .addParams("siteId", "171")
                .addParams("brokeId", brokeId)
                .addParams("userName", username)
                .build().
                execute(new ScoopDetailCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The ternary gives Log.e a non-null message even when the exception has
                        // none.
                        Log.e("@@报料详情出错", e.getMessage() == null ? "null" : e.getMessage());
                        mPresenter.setError(1, "网络异常！");
                    }

                    @Override
                    public void onResponse(JsonScoopDetail response, int id) {
                        // A code of 202 counts as no content, so the view shows its empty state
                        // and not an error.
                        if (response.getCode() == 202) {
                            mPresenter.setError(0, "暂无报料详情，点击刷新试试看！");
                        } else if (response.getCode() == 200) {
                            // A 200 reply with null data is treated the same as 202, so setData
                            // never receives null from this path.
                            if (response.getData() == null) {
                                mPresenter.setError(0, "暂无报料详情，点击刷新试试看！");
                            } else {
                                mPresenter.setData(response.getData());
                            }
                        } else {
                            // Any code other than 200 or 202, for example 500, is reported as a
                            // failure with errcode 1.
                            mPresenter.setError(1, "网络异常，请求失败！");
                        }
                    }
                });
    }

    /**
     * It reads the whole response body as a string, logs it raw, and maps it with Gson into the
     * type that onResponse receives.
     */
    public abstract class ScoopDetailCallBack extends Callback<JsonScoopDetail> {
        @Override
        public JsonScoopDetail parseNetworkResponse(Response response, int id) throws Exception {
            String result = response.body().string();
            Log.i("@@报料详情", result);
            JsonScoopDetail bean = new Gson().fromJson(result, JsonScoopDetail.class);
            return bean;
        }
    }

    /**
     * 关注报料
     *
     * @param username
     * @param brokeId
     */
    @Override
    public void addAttention(String username, String brokeId) {
        // The username argument is not sent. The userName parameter takes MyConfig.userName
        // instead, and the id goes under the key borkeId.
        OkHttpUtils.get().url("http://api.tvnews.example/attention/add")
                .addParams("userName", MyConfig.userName)
                .addParams("borkeId", brokeId + "")
                .build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("@@报料关注失败", e.getMessage() == null ? "null" : e.getMessage());
                        mPresenter.addFailure("关注失败，请稍后重试！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("@@关注", response);
                        // Success is a reply whose code field is 200.
                        if (StringUtils.isCode200(response)) {
                            mPresenter.addSuccess("关注成功！");
                        } else {
                            mPresenter.addFailure("关注失败，请稍后重试！");
                        }
                    }
                });
    }

    /**
     * 取消关注报料
     *
     * @param username
     * @param brokeId
     */
    @Override
    public void cancelAttention(String username, String brokeId) {
        // This mirrors addAttention, with the same parameters and the same isCode200 check, but
        // calls the unSubscribe path and reports through the cancel callbacks.
        OkHttpUtils.get().url("http://api.tvnews.example/attention/unSubscribe")
                .addParams("userName", MyConfig.userName)
                .addParams("borkeId", brokeId + "")
                .build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("@@报料取消失败", e.getMessage() == null ? "null" : e.getMessage());
                        mPresenter.cancelFailure("取消失败，请稍后重试！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("@@取消", response);
                        // Success is a code of 200, as for add.
                        if (StringUtils.isCode200(response)) {
                            mPresenter.cancelSuccess("取消成功！");
                        } else {
                            mPresenter.cancelFailure("取消失败，请稍后重试！");
                        }
                    }
                });
    }

}
