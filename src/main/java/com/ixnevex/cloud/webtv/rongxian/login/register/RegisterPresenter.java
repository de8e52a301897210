/*
 * Sends the registration and SMS-code requests on worker threads and drives the 60-second resend
 * countdown. Each request encrypts a key=value string with DESedeUtil and MyConfig.codeKey, posts
 * it with a blocking OkHttp call, and forwards the raw response bytes to the handler as a Message.
 * The what codes pair up as 1 and 2 for code-request success and failure, and 3 and 4 for
 * registration success and failure. The handler decrypts and parses the reply and then calls
 * exactly one view method per message. The Handler is created without a Looper argument, so it
 * binds to the thread that builds the presenter, which is the activity's main thread.
 */
package com.ixnevex.cloud.webtv.rongxian.login.register;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.json.JsonRegister;
import com.ixnevex.cloud.webtv.rongxian.login.loginUtils.LoginTipsUtil;
import com.ixnevex.cloud.webtv.rongxian.utils.DESedeUtil;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPresenter implements RegisterContract.RegisterPresenter {
    private RegisterContract.RegisterView registerView;
    /**
     * Null until the first startCountDownTimer call; each later call replaces the reference.
     */
    private CountDownTimer countDownTimer;

    public CountDownTimer getCountDownTimer() {
        return countDownTimer;
    }

    public RegisterPresenter(RegisterContract.RegisterView mView) {
        this.registerView = mView;
    }

    /**
     * Called from onCreate after view binding, so init() can touch the widgets.
     */
    @Override
    public void start() {
        registerView.init();
    }

    @Override
    public void registerHttpInvoke(final String username, final String pwd, final String nickname, final String captcha) {
        // A new thread and OkHttpClient are created per call, so execute() blocks only this worker
        // thread.
        new Thread() {
            @Override
            public void run() {
                String url = DESedeUtil.encodeUrl("http://conf.example/App_Config/user/newMobileRegister");
                OkHttpClient client = new OkHttpClient();
                MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                // Although the media type says JSON, the body is the encrypted key=value string,
                // not JSON.
                RequestBody body = RequestBody.create(JSON, DESedeUtil.encryptMode(MyConfig.codeKey, "siteId=171&password=" + pwd + "&username=" + username + "&nickname=" + nickname + "&captcha=" + captcha));
                final Request request = new Request.Builder()
                        .url(url)
                        .post(body)
                        .build();
                try {
                    Response response = client.newCall(request).execute();
                    // The body is read before the status check; a non-2xx status is thrown as an
                    // IOException and, like any network failure, ends up as message 4.
                    byte[] result = response.body().bytes();
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response);
                    }
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putByteArray("re", result);
                    msg.setData(bundle);
                    // Message 3 carries the still-encrypted response bytes under "re" for
                    // decryption on the main thread.
                    msg.what = 3;
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(4);
                }
            }
        }.start();
    }

    @Override
    public void registerGetCodeHttpInvoke(final String telphone) {
        new Thread() {
            @Override
            public void run() {
                String url = DESedeUtil.encodeUrl("http://conf.example/App_Config/user/newGetCaptcha");
                OkHttpClient client = new OkHttpClient();
                MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                // type is fixed at 1 for this request.
                RequestBody body = RequestBody.create(JSON, DESedeUtil.encryptMode(MyConfig.codeKey, "siteId=171&type=" + 1 + "&telphone=" + telphone));
                final Request request = new Request.Builder()
                        .url(url)
                        .post(body)
                        .build();
                try {
                    Response response = client.newCall(request).execute();
                    byte[] result = response.body().bytes();
                    // A non-2xx status is rethrown so that it takes the same path as a network
                    // failure, message 2.
                    if (!response.isSuccessful()) {
                        Log.e("失败", "1");
                        throw new IOException("Unexpected code " + response);
                    }
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putByteArray("re", result);
                    msg.setData(bundle);
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(2);
                }
            }
        }.start();
    }

    /**
     * handleMessage runs on the main thread, so view updates are done here and not on the worker
     * threads.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A null decryption result is reported as a network error. Code 200 means the
                    // SMS was sent; any other code goes through showMessage, which also resets the
                    // button. A JSONException is only printed, and no view method is called.
                    String result = DESedeUtil.decryptMode(MyConfig.codeKey, msg.getData().getByteArray("re"));
                    if (result == null) {
                        registerView.getCodeError("网络异常！");
                        break;
                    }
                    Log.e("##re", result);
                    try {
                        JSONObject rootObject = new JSONObject(result);
                        int code = rootObject.getInt("code");
                        if (code == 200) {
                            registerView.getCodeSuccess();
                        } else {
                            registerView.showMessage(LoginTipsUtil.getMessage(code));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    registerView.getCodeError("网络异常！");
                    break;
                case 3:
                    // A null result3 makes Gson.fromJson return null, and a malformed reply leaves
                    // jsonRegister null, so both cases end in showError.
                    String result3 = DESedeUtil.decryptMode(MyConfig.codeKey, msg.getData().getByteArray("re"));
                    Log.e("##re", result3 == null ? "空" : result3);
                    Gson gson = new Gson();
                    JsonRegister jsonRegister = null;
                    try {
                        jsonRegister = gson.fromJson(result3, JsonRegister.class);
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    }
                    if (jsonRegister == null) {
                        registerView.showError("网络异常！");
                    } else if (jsonRegister.getCode() == 200) {
                        registerView.showSuccess(jsonRegister.getData());
                    } else {
                        registerView.showError(LoginTipsUtil.getMessage(jsonRegister.getCode()));
                    }
                    break;
                case 4:
                    registerView.showError("网络异常！");
                    break;
            }
        }
    };

    @Override
    public void startCountDownTimer() {
        // Runs for 60000 ms with 1000 ms ticks. The label uses integer seconds, so 59999 ms
        // remaining shows as 59. onFinish hands control to timeUp, which resets the button.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                registerView.setTimer(millisUntilFinished / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                registerView.timeUp();
            }


        }.start();
    }
}
