/*
 * Performs the password-reset network work for the view. Each request runs on a new thread with
 * OkHttp and posts the raw reply bytes to a Handler: what 1 or 3 on success, 2 or 4 on failure.
 * The Handler decrypts, parses and calls the matching view method. It is created with the
 * presenter, so when the activity builds the presenter in onCreate, the view callbacks run on the
 * main thread. A CountDownTimer kept in a field drives the 60-second resend lock, and the activity
 * reads it back to cancel it.
 */
package com.ixnevex.cloud.webtv.rongxian.login.modifyPassword;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.json.JsonCode;
import com.ixnevex.cloud.webtv.rongxian.entity.json.JsonRegister;
import com.ixnevex.cloud.webtv.rongxian.login.loginUtils.LoginTipsUtil;
import com.ixnevex.cloud.webtv.rongxian.utils.DESedeUtil;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPresenter implements ModifyContract.ModifyPresenter {
    private ModifyContract.ModifyView modifyView;
    /**
     * Null until startCountDownTimer first runs; each call replaces it.
     */
    private CountDownTimer countDownTimer;

    public CountDownTimer getCountDownTimer() {
        return countDownTimer;
    }

    public ModifyPresenter(ModifyContract.ModifyView loginView) {
        this.modifyView = loginView;
    }

    @Override
    public void start() {
        // start() only hands control back to the view so it can attach listeners after binding.
        modifyView.init();
    }

    @Override
    public void getCodeHttpInvoke(String username) {
        new Thread() {
            public void run() {
                // The URL goes through DESedeUtil.encodeUrl. The form-style parameter string is
                // encrypted with MyConfig.codeKey and posted as the body under a JSON media type.
                String enUrl = DESedeUtil
                        .encodeUrl("http://conf.example/App_Config/user/newGetCaptcha");
                OkHttpClient client = new OkHttpClient();
                MediaType JSON = MediaType
                        .parse("application/json; charset=utf-8");
                String params = "siteId=171&type=2&telphone=" + username;
                String ende = DESedeUtil.encryptMode(MyConfig.codeKey, params);
                RequestBody body = RequestBody.create(JSON, ende);
                Request request = new Request.Builder().url(enUrl).post(body)
                        .build();
                Response response = null;
                try {
                    response = client.newCall(request).execute();
                    // The body is read before the status check. A non-success status becomes an
                    // IOException, so it takes the same path as a network failure, message 2.
                    byte[] result = response.body().bytes();
                    if (!response.isSuccessful()) {
                        Log.e("失败", "1");
                        throw new IOException("Unexpected code " + response);
                    }
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putByteArray("re", result);
                    message.setData(bundle);
                    // Only the raw bytes cross threads; decryption and parsing happen in the
                    // Handler.
                    message.what = 1;
                    handler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(2);
                }
            }
        }.start();

    }

    @Override
    public void modifyHttpInvoke(final String username, String password, final String code) {
        new Thread() {
            public void run() {
                String enUrl = DESedeUtil
                        .encodeUrl("http://conf.example/App_Config/user/newChangePassword");
                OkHttpClient client = new OkHttpClient();
                MediaType JSON = MediaType
                        .parse("application/json; charset=utf-8");
                // Uses the same request scheme as the code request, carrying siteId, username, the
                // already-encoded password and the captcha. The reply goes out as message 3 and
                // any failure as message 4.
                String params = "siteId=171&password" + password + "&username=" + username + "&password=" + password + "&captcha=" + code;
                String ende = DESedeUtil.encryptMode(MyConfig.codeKey, params);
                RequestBody body = RequestBody.create(JSON, ende);
                Request request = new Request.Builder().url(enUrl).post(body)
                        .build();
                Response response = null;
                try {
                    response = client.newCall(request).execute();
                    byte[] result = response.body().bytes();
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response);
                    }
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putByteArray("re", result);
                    message.setData(bundle);
                    message.what = 3;
                    handler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(4);
                }
            }
        }.start();

    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://成功
                    Bundle bundle = msg.getData();
                    byte[] getByte = bundle.getByteArray("re");
                    // A null result is reported as a network error through getCodeError, which
                    // also resets the code button.
                    String result = DESedeUtil.decryptMode(MyConfig.codeKey, getByte);
                    if (result == null) {
                        modifyView.getCodeError("网络异常！");
                        break;
                    }
                    try {
                        JSONObject object = new JSONObject(result);
                        // Code 200 confirms the code was sent. Any other code shows the mapped
                        // text through showMessage, which leaves the countdown running. A reply
                        // that is not JSON or lacks "code" is only logged, and the view is not
                        // notified.
                        int code = object.getInt("code");
                        if (code == 200) {
                            modifyView.getCodeSuccess();
                        } else {
                            modifyView.showMessage(LoginTipsUtil.getMessage(code));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2://失败
                    modifyView.getCodeError("网络异常！");
                    break;
                case 3:
                    Bundle bundle3 = msg.getData();
                    byte[] getByte3 = bundle3.getByteArray("re");
                    String result3 = DESedeUtil.decryptMode(MyConfig.codeKey, getByte3);
                    // fromJson returns null for a null string and throws on malformed JSON. Both
                    // cases leave response3 null and lead to the network-error message.
                    Gson gson3 = new Gson();
                    JsonRegister response3 = null;
                    try {
                        response3 = gson3.fromJson(result3, JsonRegister.class);
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    }
                    if (response3 == null) {
                        modifyView.showError("网络异常！");
                    } else if (response3.getCode() == 200) {
                        // Only code 200 passes the data on. Other codes are mapped by
                        // LoginTipsUtil, which gives null text for codes it does not list.
                        modifyView.showSuccess(response3.getData());
                    } else {
                        modifyView.showError(LoginTipsUtil.getMessage(response3.getCode()));
                    }
                    break;
                case 4:
                    modifyView.showError("网络异常！");
                    break;

            }

        }
    };

    @Override
    public void startCountDownTimer() {
        // 60 000 ms in total with 1 000 ms ticks. millisUntilFinished / 1000 is integer division,
        // so 59 400 ms reads as 59s.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                modifyView.setTimer(millisUntilFinished / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                // onFinish re-enables the code button through timeUp.
                modifyView.timeUp();
            }
        }.start();
    }

    /**
     * Parses the reply body as JsonCode and returns null unless its code is 200.
     */
    abstract class CodeCallBack extends Callback<JsonCode> {

        @Override
        public JsonCode parseNetworkResponse(Response response, int id)
                throws Exception {
            String result = response.body().string();
            Gson gson = new Gson();
            JsonCode bean = gson.fromJson(result, JsonCode.class);
            if (bean.getCode() != 200) {
                bean = null;
            }
            return bean;
        }
    }

    /**
     * Unlike CodeCallBack, returns the parsed JsonRegister whatever its code, leaving the code
     * check to the caller.
     */
    abstract class ModifyPasswordCallBack extends Callback<JsonRegister> {

        @Override
        public JsonRegister parseNetworkResponse(Response response, int id)
                throws Exception {
            String result = response.body().string();
            Gson gson = new Gson();
            JsonRegister bean = gson.fromJson(result, JsonRegister.class);
            return bean;
        }
    }
}
