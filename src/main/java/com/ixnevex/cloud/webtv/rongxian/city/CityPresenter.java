/*
 * Fetches the city menu group from the config server and reports the outcome to the city view.
 * start only asks the view to initialise itself. cityHttpInvoke issues the GET, and CityCallBack
 * turns the body into a JsonCity, keeping it only when its code is 200. The anonymous callback
 * then maps a network error to showError, a null result to showEmpty and anything else to
 * showSuccess with the response's data.
 */
package com.ixnevex.cloud.webtv.rongxian.city;

import android.util.Log;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.CityBean;
import com.ixnevex.cloud.webtv.rongxian.entity.json.JsonCity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class CityPresenter implements CityContract.CityPresenter {
    private CityContract.CityView cityView;

    public CityPresenter(CityContract.CityView cityView) {
        this.cityView = cityView;
    }

    @Override
    public void start() {
        cityView.init();
    }

    @Override
    public void cityHttpInvoke() {
        OkHttpUtils
                .get()
                .url("http://config-host.example/App_Config/menuGroup/city")
                .addParams("tagName", MyConfig.SITE_NAME)
                .addParams("siteId", String.valueOf(171))
                .build()
                .execute(new CityCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("@@@@@@@城市获取信息出错！", e.getMessage() == null ? "空" : e.getMessage());
                        cityView.showError();
                    }

                    @Override
                    public void onResponse(JsonCity response, int id) {
                        // Null here means parseNetworkResponse saw a code other than 200, so a
                        // server-side rejection is shown as the empty state, not as an error.
                        if (response != null) {
                            CityBean bean = response.getData();
                            cityView.showSuccess(bean);
                        } else {
                            cityView.showEmpty();
                        }
                    }
                });
    }


    /**
     * Shared parsing step; subclasses supply only onError and onResponse.
     */
    public abstract class CityCallBack extends Callback<JsonCity> {
        @Override
        public JsonCity parseNetworkResponse(Response response, int id) throws Exception {
            // The raw body is logged before parsing, so the server text can be inspected even when
            // Gson fails on it.
            String result = response.body().string();
            Log.i("@@@@城市信息：", result);
            JsonCity bean = new Gson().fromJson(result, JsonCity.class);
            if (bean.getCode() != 200) {
                bean = null;
            }
            return bean;
        }
    }
}
