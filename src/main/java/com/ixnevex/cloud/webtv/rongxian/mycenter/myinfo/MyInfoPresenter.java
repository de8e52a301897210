/*
 * Runs the profile screen's three network calls with OkHttpUtils and routes each outcome to a
 * MyInfoView method. The avatar upload and the profile edit both POST form fields and parse the
 * reply into JsonCode, treating code 200 as success. The user-info fetch is a GET whose parser
 * returns null for any other code. The view drives the order: upload when needed, then edit, then
 * fetch.
 */
package com.ixnevex.cloud.webtv.rongxian.mycenter.myinfo;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.rongxian.entity.json.JsonCode;
import com.ixnevex.cloud.webtv.rongxian.entity.json.JsonUserInfo;
import com.umeng.socialize.utils.Log;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class MyInfoPresenter implements MyInfoContract.MyInfoPresenter {
    /**
     * The only state. Request callbacks call straight into this view once the network returns.
     */
    private MyInfoContract.MyInfoView myInfoView;

    public MyInfoPresenter(MyInfoContract.MyInfoView view) {
        this.myInfoView = view;
    }

    @Override
    public void start() {
        // Starting only runs the view's init; no request is made here.
        myInfoView.init();
    }


    @Override
    public void upLoadHeadIconHttpInvoke(String username, String logo) {
        // Sends the username and the Base64 image string as form parameters.
        OkHttpUtils.post()
                .url("http://conf.media-site.example/App_Config/user/uploadHead")
                .addParams("username", username)
                .addParams("logo", logo)
                .build()
                .execute(new UpLoadHeadIconCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A null exception message is logged as the text null.
                        Log.i("@@@上传头像出错信息", e.getMessage() == null ? "null" : e.getMessage());
                        myInfoView.upLoadHeadError("上传头像失败，网络异常！");
                    }

                    @Override
                    public void onResponse(JsonCode response, int id) {
                        // A parsed code other than 200 is reported as a retry-later failure rather
                        // than as a network error.
                        if (response.getCode() == 200)
                            myInfoView.upLoadHeadSuccess();
                        else
                            myInfoView.upLoadHeadError("上传头像失败，请稍后重试！");
                    }
                });
    }

    @Override
    public void changeInfoHttpInvoke(String username, String sex, String email, String nickname) {
        // Reuses the upload callback type because both endpoints answer with a plain JsonCode.
        OkHttpUtils.post()
                .url("http://conf.media-site.example/App_Config/user/editUserInfo")
                .addParams("username", username)
                .addParams("sex", sex)
                .addParams("email", email)
                .addParams("nickname", nickname)
                .build()
                .execute(new UpLoadHeadIconCallBack() {
                    // Network failure is reported through showError, which also hides the loading
                    // indicator.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("@@@修改信息出错", e.getMessage() == null ? "null" : e.getMessage());
                        myInfoView.showError("修改信息失败，网络异常！");

                    }

                    @Override
                    public void onResponse(JsonCode response, int id) {
                        if (response.getCode() == 200)
                            myInfoView.showSuccess();
                        else
                            myInfoView.showError("修改信息失败，请稍后重试！");
                    }
                });
    }

    @Override
    public void getUserInfoHttpInvoke(String phone) {
        // The value arrives in a parameter named phone but is sent as username, with a fixed
        // siteId parameter.
        OkHttpUtils.get()
                .url("http://conf.media-site.example/App_Config/user/getUserInfo")
                .addParams("username", phone)
                .addParams("siteId", String.valueOf(171))
                .build()
                .execute(new UserInfoCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                           Log.e("@@@用户信息出错", "" + (e.getMessage() == null ? "空" : e.getMessage()));
                        myInfoView.getUserInfoError("网络异常,信息更新失败！");
                    }

                    @Override
                    public void onResponse(JsonUserInfo response, int id) {
                        // A null response means the parser saw a code other than 200.
                        if (response == null)
                            myInfoView.getUserInfoError("信息获取异常，请稍后重新登录！");
                        else
                            myInfoView.getUserInfoSuccess(response.getData());
                    }
                });
    }

    /**
     * Reads the whole body as a string and parses it with Gson. Any code other than 200 becomes
     * null, which onResponse reports as an error.
     */
    abstract class UserInfoCallBack extends Callback<JsonUserInfo> {
        @Override
        public JsonUserInfo parseNetworkResponse(Response response, int id) throws Exception {
            String result = response.body().string();
            JsonUserInfo bean = new Gson().fromJson(result, JsonUserInfo.class);
            if (bean.getCode() == 200) return bean;
            else return null;
        }
    }

    /**
     * Parses the body into JsonCode with no code check, leaving success or failure to each
     * caller's onResponse.
     */
    abstract class UpLoadHeadIconCallBack extends Callback<JsonCode> {
        @Override
        public JsonCode parseNetworkResponse(Response response, int id) throws Exception {
            String result = response.body().string();
            JsonCode bean = new Gson().fromJson(result, JsonCode.class);
            return bean;
        }
    }
}
