/*
 * Loads the campaign list over HTTP and reports the result to a CampaignView. start() only asks
 * the view to initialise itself. CampaginHttpInvoke sends a GET whose body the inner callback
 * parses with Gson into a list, and onResponse then chooses between success and empty. Network
 * failures go to onError, which logs the message and then shows the error state.
 */
package com.ixnevex.cloud.webtv.rongxian.campaign;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.CampaignBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CampaignPresenter implements CampaignContract.CampaignPresenter {
    private CampaignContract.CampaignView campaignView;

    public CampaignPresenter(CampaignContract.CampaignView campaignView) {
        this.campaignView = campaignView;
    }

    @Override
    public void start() {
        campaignView.init();
    }

    @Override
    public void CampaginHttpInvoke() {
        OkHttpUtils.get()
                .url(MyConfig.HttpCodeUrl)
                .addParams("method", "getActivityList")
                .addParams("SiteID", String.valueOf(171))
                .build()
                .execute(new CampaignCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A null exception message is logged as a fixed placeholder, so showLog
                        // never receives null.
                        campaignView.showLog(e.getMessage() == null ? "空" : e.getMessage());
                        campaignView.showError();
                    }

                    @Override
                    public void onResponse(List<CampaignBean> response, int id) {
                        // A null or zero-length list counts as empty; one or more items go to
                        // showSuccess.
                        if (response != null && response.size() >= 1)
                            campaignView.showSuccess(response);
                        else campaignView.showEmpty();
                    }
                });
    }

    private abstract class CampaignCallBack extends Callback<List<CampaignBean>> {

        @Override
        public List<CampaignBean> parseNetworkResponse(Response response, int id) throws Exception {
            // Reads the whole body as text, which is logged before parsing.
            String result = response.body().string();
            Log.i("@@@@@活动列表", result);
            // The anonymous TypeToken subclass keeps the generic ArrayList<CampaignBean> type for
            // Gson.
            Type type = new TypeToken<ArrayList<CampaignBean>>() {
            }.getType();
            List<CampaignBean> beanList = (List<CampaignBean>) new Gson().fromJson(result, type);
            return beanList;
        }
    }
}
