/*
 * Handles login by username and password, plus the follow-up user-info lookup, for the normal
 * login screen. Login encrypts the parameters with DESede and posts them from a raw worker thread.
 * It then passes the encrypted reply bytes to a handler that decrypts, parses and reports to the
 * view. The user-info lookup is a plain GET whose callback parses the JSON and reports success or
 * failure, and all results reach the screen only through the view given to the constructor.
 */
package com.ixnevex.cloud.webtv.rongxian.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.json.JsonRegister;
import com.ixnevex.cloud.webtv.rongxian.entity.json.JsonUserInfo;
import com.ixnevex.cloud.webtv.rongxian.login.loginUtils.LoginTipsUtil;
import com.ixnevex.cloud.webtv.rongxian.utils.DESedeUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LoginPresenter implements LoginContract.LoginPresenter {
    /**
     * The only receiver of results from both requests.
     */
    private LoginContract.LoginNormalView loginView;

    public LoginPresenter(LoginContract.LoginNormalView loginView) {
        this.loginView = loginView;
    }


    @Override
    public void start() {
        loginView.init();
    }

    /**
     * Returns at once; the outcome arrives later as handler message 1 (reply bytes) or message 2
     * (any failure).
     */
    @Override
    public void loginHttpInvoke(final String username, final String password) {

            new Thread(){
                @Override
                public void run() {

                    String url = DESedeUtil.encodeUrl("http://app.service.example/App_Config/user/newLogin");
                    OkHttpClient client = new OkHttpClient();
                    MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                    // Before encryption the body reads, for example,
                    // "siteId=171&password=abc&username=alice", with the values joined as given.
                    RequestBody body = RequestBody.create(JSON,DESedeUtil.encryptMode(MyConfig.codeKey,"siteId=171&password="+password+"&username="+username));
                    Request request = new Request.Builder().url(url).post(body).build();
                    try{
                        Response response = client.newCall(request).execute();
                        // The body is read before the status check, so a failed status still
                        // consumes it before the IOException leads to message 2.
                        byte[] result = response.body().bytes();

                        if(!response.isSuccessful()) {
                            throw new IOException("Unexpected code " + response);
                        }else {
                            Message message = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putByteArray("re",result);
                            message.setData(bundle);
                            message.what = 1;
                            handler.sendMessage(message);
                        }
                    }catch (Exception e){
                        Log.e("login","" + e.getMessage());
                        // Every failure collapses into message 2 with no detail; the cause is only
                        // logged.
                        handler.sendEmptyMessage(2);
                    }

                }
            }.start();
    }

    /**
     * The same lookup as in LoginCodePresenter, but it reports to this screen's view; the phone is
     * sent as username.
     */
    @Override
    public void getUserInfoHttpInvoke(String phone) {
        OkHttpUtils.get().url("http://app.service.example/App_Config/user/getUserInfo")
                .addParams("username",phone)
                .addParams("siteId",String.valueOf(171))
                .build().execute(new UserInfoCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("@@@用户信息出错",e.getMessage()==null?"空":e.getMessage());
                loginView.getUserInfoError("网络异常！");
            }

            @Override
            public void onResponse(JsonUserInfo response, int id) {
                // null means the reply code was not 200, filtered out by UserInfoCallBack.
                if(response == null){
                    loginView.getUserInfoError("信息获取异常，请稍后重新登录！");
                }else {
                    loginView.getUserInfoSuccess(response.getData());
                }
            }
        });
    }

    /**
     * Returns null for any reply whose code is not 200, so onResponse treats it as a failed
     * lookup.
     */
    abstract class UserInfoCallBack extends Callback<JsonUserInfo>{

        @Override
        public JsonUserInfo parseNetworkResponse(Response response, int id) throws Exception {
            String result = response.body().string();
            JsonUserInfo bean = new Gson().fromJson(result,JsonUserInfo.class);
            if(bean.getCode() != 200){
                bean = null;
            }
            return bean;
        }
    }
    
    /**
     * Built with the no-argument constructor while the presenter is constructed, so it delivers on
     * that thread's looper; the presenter must be created on a looper thread such as the UI
     * thread.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Message codes other than 1 and 2 match no case and are ignored.
            switch (msg.what){
                case 1:
                    //登陆返回结果
                    try {
                        Log.e("login", "RE" + msg.getData().getByteArray("re"));
                        // Decrypts with the same key as the request. A 200 passes the parsed data
                        // to showSuccess, any other code shows its LoginTipsUtil text, and a reply
                        // that won't decrypt or parse ends in showError.
                        String result = DESedeUtil.decryptMode(MyConfig.codeKey, msg.getData().getByteArray("re"));
                        JsonRegister response = new Gson().fromJson(result, JsonRegister.class);
                        if (response.getCode() == 200) {
                            loginView.showSuccess(response.getData());
                        } else {
                            loginView.showError(LoginTipsUtil.getMessage(response.getCode()));
                        }
                    }catch (Exception e){
                        Log.e("login","" + e.getMessage());
                        loginView.showError("网络异常！");
                    }
                    break;
                // Transport or status failure; the view gets a fixed network-error text.
                case 2:
                    //登陆失败了
                    loginView.showError("网络异常！");
                    break;
            }
        }
    };
}
