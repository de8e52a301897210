/*
 * Loads one page of teletext live content over HTTP and reports the outcome to the presenter.
 * getDatas sends sceneId and contentId as query parameters, and the inner callback parses the body
 * with Gson into JsonTeleTextLive. onResponse or onError then map the server code and the isMore
 * flag to setDatas, setNoMore or setError with a code and a message.
 */
package com.ixnevex.cloud.webtv.rongxian.live.teletext.fragment.live;

import android.util.Log;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.rongxian.entity.json.JsonTeleTextLive;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class TeleTextLiveModel implements TeleTextLiveContract.TeleTextLiveModel {

    private TeleTextLiveContract.TeleTextLivePresenter mPresenter;

    public TeleTextLiveModel(TeleTextLiveContract.TeleTextLivePresenter mPresenter){
        this.mPresenter = mPresenter;
    }

    @Override
    public void getDatas(String sceneId, String contentId, final boolean isMore) {
        OkHttpUtils
                .get()
                .url("http://livenewsapi.example/content/list")
                .addParams("sceneId",sceneId)
                .addParams("contentId",contentId)
                .build()
                .execute(new TeleTextLiveCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // getMessage can be null and Log.e rejects a null message, so "null" is
                        // logged in its place.
                        Log.e("@@图文内容出错信息",e.getMessage() == null ? "null" : e.getMessage());
                        // A failed first load gets code 1 with the reload text, a failed load-more
                        // -1 with the "no more" text.
                        if(!isMore){
                            mPresenter.setError(1,"网络异常，点击重新加载！");
                        }else{
                            mPresenter.setError(-1,"网络异常，无法获取更多，稍后再试！");
                        }
                    }

                    @Override
                    public void onResponse(JsonTeleTextLive response, int id) {
                        // 200 carries data; 202 means there is nothing to return, which is "no
                        // more rows" on a load-more and an empty feed on a first load. Any other
                        // code is an error: -2 for a load-more, 2 for a first load.
                        if(response.getCode() == 200){
                            if(isMore){
                                mPresenter.setDatas(response.getData(),true);
                            }else{
                                mPresenter.setDatas(response.getData(),false);
                            }
                        }else if(response.getCode() == 202){
                            if(isMore){
                                mPresenter.setNoMore("没有更多内容了！");
                            }else{
                                mPresenter.setError(0,"暂无任何数据，点击刷新试试看！");
                            }
                        }else{
                            if(isMore){
                                mPresenter.setError(-2,"无法获取更多！");
                            }else{
                                mPresenter.setError(2,"数据异常，点击重新加载！");
                            }
                        }
                    }
                });
    }



    abstract class TeleTextLiveCallBack extends Callback<JsonTeleTextLive>{

        @Override
        public JsonTeleTextLive parseNetworkResponse(Response response, int id) throws Exception {
            // body().string() reads the whole body once; it is logged and parsed from the same
            // string because the body cannot be read a second time.
            String result = response.body().string();
            Log.i("@@图文内容",result);
            JsonTeleTextLive bean = new Gson().fromJson(result, JsonTeleTextLive.class);
            return bean;
        }

    }



}
