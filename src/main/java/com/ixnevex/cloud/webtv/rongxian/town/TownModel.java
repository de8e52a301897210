/*
 * Fetches the town items of one section with an HTTP GET and reports the outcome to the presenter:
 * a list of items, an empty result, or a failure.
 */
package com.ixnevex.cloud.webtv.rongxian.town;

import android.util.Log;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.json.JsonTown;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class TownModel implements TownContract.TownModel {

    private TownContract.TownPresenter mPresenter;

    public TownModel(TownContract.TownPresenter presenter){
        mPresenter = presenter;
    }

    @Override
    public void getDatas(String setionId) {
        OkHttpUtils.get().url("http://conf.app.example/App_Config/news/subSection")
                .addParams("siteId", "171")
                .addParams("tagName", MyConfig.SITE_NAME)
                .addParams("type", "0")
                .addParams("setions",setionId)
                .build()
                .execute(new TownListCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The exception message may be null, so the literal "null" is logged
                        // instead. Each network failure is reported as code 1, which the view
                        // shows as its error state.
                        Log.e("@@@乡镇列表出错信息", e.getMessage() == null ? "null" : e.getMessage());
                        mPresenter.setError(1,"网络异常,点击重试！");
                    }

                    @Override
                    public void onResponse(JsonTown response, int id) {
                        if (response==null){
                            mPresenter.setError(1,"获取信息失败，请点击重试！");
                        }
                        else {
                            // A successful reply with zero items uses code 0, so the view shows
                            // its empty state rather than an error. Only non-empty lists reach
                            // setDatas.
                            if (response.getData().size()==0)
                                mPresenter.setError(0,"暂无任何内容，点击刷新试试看！");
                            else
                                mPresenter.setDatas(response.getData());
                        }
                    }
                });
    }

    /**
     * Parses the raw body into JsonTown with Gson and returns null unless its code is 200, so
     * onResponse treats any non-200 reply as a failure.
     */
    abstract class TownListCallBack extends Callback<JsonTown> {
        @Override
        public JsonTown parseNetworkResponse(Response response, int id) throws Exception {
            String result = response.body().string();
            Log.i("@@@乡镇列表",result);
            JsonTown bean = new Gson().fromJson(result,JsonTown.class);
            return bean.getCode()==200?bean:null;
        }
    }
}
