/*
 * Drives the phone-and-code login screen. It asks the server to send a code, runs a 60-second
 * resend countdown, logs in with phone, code and nickname, checks whether a phone number already
 * has an account, and loads user details. The code request and the login each post a
 * DESede-encrypted body from a raw worker thread, then hand the still-encrypted reply bytes to the
 * shared handler, which decrypts and parses them on its own thread and calls the view. The account
 * check and the user-info lookup use OkHttpUtils callbacks that parse the JSON with Gson before
 * reporting. Every outcome reaches the screen only through the view passed to the constructor.
 */
package com.ixnevex.cloud.webtv.rongxian.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.json.JsonLoginFirst;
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

import org.json.JSONObject;

public class LoginCodePresenter implements LoginContract.LoginCodePresenter{
    /**
     * The screen to report to; every network and timer outcome lands here.
     */
    private LoginContract.LoginCodeView mView;
    private CountDownTimer countDownTimer;  //倒计时

    /**
     * Returns the timer from the latest startCountDownTimer call, or null if that method has never
     * been called.
     */
    public CountDownTimer getCountDownTimer() {
        return countDownTimer;
    }

    public LoginCodePresenter(LoginContract.LoginCodeView view){
        this.mView = view;
    }

    @Override
    public void start() {
        mView.init();
    }

    /**
     * Runs off the calling thread because the call blocks. The result is not returned; it arrives
     * later on the handler as message 1 (reply bytes) or message 2 (any failure).
     */
    @Override   //网络获取验证码
    public void getCodeHttpInvoke(final String phone) {
        new Thread(){
            @Override
            public void run() {
                // The URL goes through DESedeUtil.encodeUrl before use. The form-style parameters
                // are encrypted with MyConfig.codeKey and sent as the body, which reads
                // "siteId=171&type=3&telphone=123" before encryption for phone 123.
                String url = DESedeUtil.encodeUrl("http://app.service.example/App_Config/user/newGetCaptcha");
                OkHttpClient client = new OkHttpClient();
                MediaType JSON = MediaType.parse("application/json;charset=utf-8");
                RequestBody body = RequestBody.create(JSON,
                        DESedeUtil.encryptMode(MyConfig.codeKey,
                                "siteId=171&type=3&telphone=" + phone));
                Request request = new Request.Builder().url(url).post(body).build();
                try {
                    Response response = client.newCall(request).execute();
                    // A non-2xx status is turned into an IOException so that it falls into the
                    // same catch as connection errors and produces message 2.
                    if (!response.isSuccessful()){
                        Log.e("失败","1");
                        throw new IOException("Unexpected code " + response);
                    }
                    // These bytes are still encrypted; decryption is left to the handler.
                    byte[] result = response.body().bytes();

                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putByteArray("re",result);
                    message.setData(bundle);
                    message.what = 1;
                    handler.sendMessage(message);

                }catch (Exception e){
                    e.printStackTrace();
                    // Network errors, a bad status and body-read failures all collapse into the
                    // single what=2 signal, which carries no detail.
                    handler.sendEmptyMessage(2);
                }
            }
        }.start();
    }

    @Override     //开始定时
    public void startCountDownTimer() {
        //60秒倒计时
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left, rounded down: with 42500 ms left the text is
                // "42s后重新获取".
                mView.setTimer(millisUntilFinished / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                // Called once, when the 60 seconds have run out.
                mView.timeUp();
            }
        }.start();
    }
    /**
     * Uses the same threading and encryption pattern as the code request, but the body carries the
     * code, phone and nickname, and the results come back as messages 3 and 4.
     */
    @Override
    public void loginHttpInvoke(final String phone, final String code,final String nickName) {
        new Thread(){
            @Override
            public void run() {
                String url = DESedeUtil.encodeUrl("http://app.service.example/App_Config/user/newCaptchaLogin");
                OkHttpClient client = new OkHttpClient();
                MediaType JSON = MediaType.parse("application/json;charset=utf-8");
                // The values are joined as given, so the server sees, for example,
                // "siteId=171&captcha=1234&telphone=123&nickname=Tom" before encryption.
                RequestBody body = RequestBody.create(JSON,DESedeUtil.encryptMode(MyConfig.codeKey,"siteId=171&captcha="+code+"&telphone="+ phone +"&nickname="+nickName));
                Request request = new Request.Builder().url(url).post(body).build();
                try {
                    Response response = client.newCall(request).execute();
                    if (!response.isSuccessful()){
                        Log.e("失败","1");
                        throw new IOException("Unexpected code " + response);
                    }
                    byte[] result = response.body().bytes();
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putByteArray("re",result);
                    message.setData(bundle);
                    // Codes 3 and 4 keep login replies apart from the code-request messages 1 and
                    // 2 on the shared handler.
                    message.what = 3;
                    handler.sendMessage(message);
                }catch (Exception e){
                    e.printStackTrace();
                    handler.sendEmptyMessage(4);
                }
            }
        }.start();
    }

    /**
     * Unlike the two encrypted posts above, this is a plain GET that sends username and siteId as
     * query parameters.
     */
    @Override  //手机验证码登陆后，或注册获取返回的userName，用来获取id等资料
    public void getUserInfoHttpInvoke(String phone) {
        OkHttpUtils.get().url("http://app.service.example/App_Config/user/getUserInfo")
                .addParams("username",phone)
                .addParams("siteId",String.valueOf(171))
                .build().execute(new UserInfoCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("@@@用户信息出错",e.getMessage()==null?"空":e.getMessage());
                mView.getUserInfoError("网络异常！");
            }

            @Override
            public void onResponse(JsonUserInfo response, int id) {
                // null here means the reply code was not 200, because UserInfoCallBack drops such
                // replies.
                if(response == null){
                    mView.getUserInfoError("信息获取异常，请稍后重新登录！");
                }else {
                    mView.getUserInfoSuccess(response.getData());
                }
            }
        });
    }

    /**
     * Unencrypted POST that sends the phone as username; the reply code is checked here rather
     * than in the callback's parser.
     */
    @Override   //通过手机号查询是否第一次登陆
    public void getUserExistHttpInvoke(String phone) {
        OkHttpUtils.post().url("http://app.service.example/App_Config/user/userExist")
                .addParams("username",phone)
                .build().execute(new FirstUserCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("@@@@第一次登陆判断出错",e.getMessage() == null?"null": e.getMessage());

                mView.firstError("网络异常！");
            }

            @Override
            public void onResponse(JsonLoginFirst response, int id) {
                if(response == null){
                    mView.firstError("信息异常，请稍后重新尝试！");
                }else {
                    // A code other than 200 becomes user-facing text through LoginTipsUtil instead
                    // of a fixed message.
                    if(response.getCode() ==200){
                        mView.firstSuccess(response.getData());
                    }else {
                        mView.firstError(LoginTipsUtil.getMessage(response.getCode()));
                    }
                }
            }
        });
    }
    /**
     * Parses the raw body with Gson and returns null for any reply whose code is not 200, so
     * onResponse treats that as a missing result.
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
     * Unlike UserInfoCallBack, this returns the parsed reply whatever its code.
     */
    abstract class FirstUserCallBack extends Callback<JsonLoginFirst>{

        @Override
        public JsonLoginFirst parseNetworkResponse(Response response, int id) throws Exception {
            String result = response.body().string();
            JsonLoginFirst bean = new Gson().fromJson(result,JsonLoginFirst.class);
            return bean;
        }
    }

    /**
     * Created with the no-argument constructor while the presenter is being built, so it delivers
     * on that thread's looper. The presenter must therefore be built on a looper thread such as
     * the UI thread for the view calls below to run there. Messages 1 and 2 come from the code
     * request, and 3 and 4 from the login.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Decrypts with the same key used to encrypt the request and reads only the
                // integer "code" field. A reply that won't decrypt or parse, or that has no code
                // field, ends in showError.
                case 1: {
                    //获取验证码
                    String result = DESedeUtil.decryptMode(MyConfig.codeKey,msg.getData().getByteArray("re"));
                    try {
                        int code = new JSONObject(result).getInt("code");
                        // Only 200 counts as a sent code; any other code is shown as its
                        // LoginTipsUtil text.
                        if(code == 200){
                            mView.getCodeSuccess();
                        }else{
                            mView.showMessage(LoginTipsUtil.getMessage(code));
                        }
                    }catch (Exception e){
                        Log.e("error","" + e.getMessage());
                        mView.showError("网络异常！");
                    }
                }
                    break;
                // There is no body to decode here, so the view gets a fixed network-error text.
                case 2:
                    //获取验证码出错
                    mView.getCodeError("网络异常！");
                    break;
                // The login reply is parsed fully into JsonRegister. A 200 passes its data to
                // showSuccess, any other code goes to showError as LoginTipsUtil text, and a
                // decrypt or parse failure also ends in showError.
                case 3:{
                    //登陆
                    try {
                        String result = DESedeUtil.decryptMode(MyConfig.codeKey, msg.getData().getByteArray("re"));
                        JsonRegister response = new Gson().fromJson(result, JsonRegister.class);
                        if (response.getCode() == 200) {
                            mView.showSuccess(response.getData());
                        } else {
                            mView.showError(LoginTipsUtil.getMessage(response.getCode()));
                        }
                    }catch (Exception e){
                        Log.e("error","" + e.getMessage());
                        mView.showError("网络异常！");
                    }
                }
                    break;
                // Login transport failure; reported through showError, like a failed login, rather
                // than through getCodeError.
                case 4:
                    mView.showError("网络异常！");
                    break;
                // Any other message code is ignored.
                default:
                    break;
            }
        }
    };
}
