/*
 * Sends GET requests keyed by sceneId to three scene endpoints and reports each outcome to the
 * presenter given in the constructor. Detail replies pass through a custom callback that parses
 * JSON and turns non-200 codes into null. onResponse then routes the result to setDetail, setNum
 * or setDetaiError. Like replies with code 200 have their integer data field passed to setPraise
 * as a string. Click replies are only logged. All results arrive later through callbacks, not as
 * return values.
 */
package com.ixnevex.cloud.webtv.rongxian.live.teletext;

import android.util.Log;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.rongxian.entity.json.JsonTeleTextDetail;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class TeleTextModel implements TeleTextContract.TeleModel{
    /**
     * Sole receiver of every detail and like result; the model never talks to the view directly.
     */
    private TeleTextContract.TelePresenter mPresenter;

    public TeleTextModel(TeleTextContract.TelePresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    /**
     * type 1 delivers the full detail, any other value only the hit count.
     */
    @Override
    public void getDetail(String sceneId,final int type) {
        // type is final so the anonymous callback can still read it when the reply arrives after
        // this method returns.
        OkHttpUtils
                .get()
                .url("http://api.newsapp.example/scene/detail")
                .addParams("sceneId",sceneId)
                .build()
                .execute(new TeleTextDetailCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("@@图文详情出错信息"
                                ,e.getMessage() == null?"null":e.getMessage());
                        // Error types let the presenter tell cases apart: 1 is a network failure,
                        // 2 a null parse result, 0 a reply with no data.
                        mPresenter.setDetaiError(1, "网络异常，点击重新加载！");
                    }

                    @Override
                    public void onResponse(JsonTeleTextDetail response, int id) {
                        // Null here comes from parseNetworkResponse rejecting a reply whose code
                        // is not 200.
                        if(response == null){
                            mPresenter.setDetaiError(2,"数据异常，点击重新加载！");
                        }else if(response.getData() == null){
                            mPresenter.setDetaiError(0,"暂无任何数据，点击刷新试试看！");
                        }else if(type == 1){
                            mPresenter.setDetail(response.getData());
                        }else{
                            // Any type other than 1, for example 0 or 2, passes only the hits
                            // value to setNum and discards the rest of the detail.
                            mPresenter.setNum(response.getData().getHits());
                        }

                    }
                });
    }

    @Override
    public void getPraise(String sceneId) {
        OkHttpUtils
                .get()
                .url("http://api.newsapp.example/scene/like")
                .addParams("sceneId",sceneId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed like request is only logged and the presenter is not told, so
                        // no praise value is set.
                        Log.e("@@图文点赞失败"
                                ,e.getMessage() == null?"null":e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Only a reply whose code field is 200 counts as a like.
                        if(response != null && StringUtils.isCode200(response)){
                            Log.i("@@点赞成功",response);
                            try {
                                JSONObject object = new JSONObject(response);
                                // The integer data field becomes a string, e.g. data 15 gives
                                // "15". A missing or non-integer field throws JSONException, which
                                // is printed and skips setPraise.
                                mPresenter.setPraise(""+object.getInt("data"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }else{
                            Log.i("@@点赞失败"
                                    ,response == null?"null":response);
                        }
                    }
                });
    }

    @Override
    public void addClick(String sceneId) {
        OkHttpUtils
                .get()
                .url("http://api.newsapp.example/scene/click")
                .addParams("sceneId",sceneId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The click request reports to no one. Both failure and success are only
                        // logged, so callers get no confirmation.
                        Log.e("@@图文点击量失败"
                                ,e.getMessage() == null?"null":e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if(response != null && StringUtils.isCode200(response)){
                            Log.i("@@点击量增加成功",response);
                        }else{
                            Log.i("@@点量增加失败"
                                    ,response == null?"null":response);
                        }
                    }
                });
    }

    /**
     * Parses the detail JSON; a response code other than 200 yields null.
     */
    abstract class TeleTextDetailCallBack extends Callback<JsonTeleTextDetail>{

        @Override
        public JsonTeleTextDetail parseNetworkResponse(Response response, int id) throws Exception {
            // The body is read once into a string so the same text can be both logged and parsed.
            String result = response.body().string();
            Log.i("@@图文详情",result);
            JsonTeleTextDetail bean = new Gson().fromJson(result,JsonTeleTextDetail.class);
            // Replacing a non-200 reply with null makes onResponse report error type 2 instead of
            // showing its data.
            if(bean.getCode() != 200){
                bean = null;
            }
            return bean;
        }
    }
}
