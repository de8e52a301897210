/*
 * Fetches scoop items and the plate list over HTTP with OkHttpUtils, parses the JSON with Gson and
 * turns each outcome into a presenter call. getData combines the response code with isCallBack,
 * which is true for a load-more request, to choose setData, setNoMore or a numeric setError code.
 * getList reports either a non-empty plate list or setListError.
 */
package com.ixnevex.cloud.webtv.rongxian.scoop;

import android.util.Log;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.rongxian.entity.json.JsonScoop;
import com.ixnevex.cloud.webtv.rongxian.entity.json.JsonScooplist;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class ScoopListModel implements ScoopListContract.ScoopListModel{
    private ScoopListContract.ScoopListPresenter mPresenter;

    public ScoopListModel(ScoopListContract.ScoopListPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void getData(final String userName, final String isSpecial, final String typeId, final boolean isCallBack) {
        HashMap<String,String> params = new HashMap<>();
        params.put("userName",userName);
        // isSpecial must be non-null. The value "-1" means no plate filter, so plateId is left out
        // of the query.
        if(!isSpecial.equals("-1")){
            params.put("plateId",isSpecial);
        }
        params.put("brokeId",typeId);
        params.put("siteId","171");

        OkHttpUtils
            .get()
            .url("http://livenews.example/broke/list")
            .params(params)
            .build()
            .execute(new ScoopListCallBack() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e("@@报料出错", e.getMessage() == null? "null" : e.getMessage());
                    // A failed first load gets a positive code, which the presenter shows as an
                    // error. A failed load-more gets a negative code, which is shown as no more
                    // data.
                    if(!isCallBack){
                        mPresenter.setError(1,"网络异常，点击重新加载！");
                    }else{
                        mPresenter.setError(-1,"网络异常，无法获取更多，稍后再试！");
                    }
                }

                @Override
                public void onResponse(JsonScoop response, int id) {
                    // 200 carries items, 202 means the server has nothing further, and any other
                    // code counts as a data error.
                    if(response.getCode() == 200){
                        //成功
                        if(isCallBack){
                            //上拉刷新
                            mPresenter.setData(response.getData(),true);
                        }else {
                            //正常
                            mPresenter.setData(response.getData(),false);
                        }
                    }else if(response.getCode() == 202){
                        //已加载完毕
                        if(isCallBack){
                            mPresenter.setNoMore("没有更多内容了！");
                        }else {
                            // On a first load that returns 202, an unfiltered query sends 0 (whole
                            // feed empty) and a filtered one sends -100. For example, isSpecial
                            // "5" with isCallBack false ends in setSingleEmpty.
                            if(isSpecial.equals("-1")){
                                mPresenter.setError(0,"暂无任何数据，点击刷新试试看！");
                            }else {
                                mPresenter.setError(-100,"该类型暂无内容！");
                            }
                        }
                    }else {
                        // -2 and 2 follow the same sign rule as the network errors.
                        if(isCallBack){
                            mPresenter.setError(-2,"无法获取更多！");
                        }else {
                            mPresenter.setError(2,"数据异常，上拉重新加载！");
                        }
                    }
                }
            });
    }


    @Override
    public void getList(final boolean isCallBack) {
        OkHttpUtils
            .get()
            .url("http://livenews.example/plate/list")
            .addParams("siteId","171")
            .build()
            .execute(new ScoopCallBack() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e("@@报料列表出错", e.getMessage() == null? "null" : e.getMessage());
                    mPresenter.setListError();
                }

                @Override
                public void onResponse(JsonScooplist response, int id) {
                    // Null here means ScoopCallBack rejected a non-200 code during parsing.
                    if(response == null){
                        mPresenter.setListError();
                    }else {
                        if(response.getData().size() > 0){
                            mPresenter.setList(response.getData(),isCallBack);
                        }else {
                            //没有任何数据
                            mPresenter.setListError();
                        }
                    }
                }
            });
    }

    /**
     * Returns null for any code other than 200, so onResponse only needs a null check to detect a
     * rejected reply.
     */
    public abstract class ScoopCallBack extends Callback<JsonScooplist>{
        @Override
        public JsonScooplist parseNetworkResponse(Response response, int id) throws Exception {
            String json = response.body().string();
            Log.i("@@报料类型",json);
            Gson gson = new Gson();
            JsonScooplist bean = gson.fromJson(json,JsonScooplist.class);
            if(bean.getCode() != 200){
                bean = null;
            }
            return bean;
        }
    }


    /**
     * Parses the response without checking its code, because getData's onResponse interprets the
     * code itself.
     */
    public abstract class ScoopListCallBack extends Callback<JsonScoop>{
        @Override
        public JsonScoop parseNetworkResponse(Response response, int id) throws Exception {
                    String json = response.body().string();
                    Log.i("@@报料", json);
                    Gson gson = new Gson();
                    JsonScoop bean = gson.fromJson(json, JsonScoop.class);
            return bean;
        }
    }


}
