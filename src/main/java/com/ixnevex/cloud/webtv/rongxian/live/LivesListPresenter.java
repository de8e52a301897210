/*
 * Loads the live room list over HTTP and reports to the view. onBefore shows loading,
 * parseNetworkResponse turns the JSON body into rooms, onResponse or onError passes on the data or
 * a failure status, and onAfter hides loading. The request sends the site name from MyConfig as
 * tagName, plus the given siteId.
 */
package com.ixnevex.cloud.webtv.rongxian.live;

import android.util.Log;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.LiveRoomBean;
import com.ixnevex.cloud.webtv.rongxian.entity.json.JsonLives;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class LivesListPresenter  implements LivesListContract.Presenter {


    private final LivesListContract.View view;

    public LivesListPresenter(LivesListContract.View view) {
        this.view = view;
    }

    @Override
    public void getLivs(String siteId) {
        OkHttpUtils.get().addParams("tagName", MyConfig.SITE_NAME)
                .url("http://config.example/App_Config/live/list")
                .addParams("siteId", siteId)
                .build()
                .execute(new LivesCalback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Request failures report status 1, which the activity shows as a
                        // retryable error.
                        view.hidePro();
                        view.getDataFailure(1);
                    }

                    @Override
                    public void onResponse(List<LiveRoomBean> response, int id) {
                        // null means the reply's code was not 200, which is reported as status 0.
                        if (response == null) {
                            view.getDataFailure(0);
                        } else {
                            view.setLivesData(response);
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        view.hidePro();
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        view.showPro();
                    }
                });
    }

    @Override
    public void start() {

    }


    abstract class LivesCalback extends Callback<List<LiveRoomBean>> {

        @Override
        public List<LiveRoomBean> parseNetworkResponse( Response response,int id) throws Exception {
            // Stays null unless the body parses with code 200; for other codes the message is only
            // logged.
            List<LiveRoomBean> data = null;
            Gson gson=new Gson();//使用Gson来解析Json
            // The response body can be read only once, so it is read here a single time and parsed
            // straight away.
            JsonLives rooms=gson.fromJson(response.body().string(),JsonLives.class);
            if (rooms.getCode()==200){
                data=rooms.getData();
            }else {
                Log.e("failuer",rooms.getMessage());
            }
            return data;

        }
    }



}
