/*
 * Asks the server whether the stored login token is still accepted. A GET request runs on a
 * one-thread pool, and the caller waits until it finishes or 50 seconds pass. Gson then reads the
 * reply code.
 */
package com.ixnevex.cloud.webtv.rongxian.login.loginUtils;

import android.content.Context;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.json.JsonRegister;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;

public class CompareToken {
    private static Response response = null;
    private static String result = null;

    public static boolean isTokenValid(final Context context) {
        boolean valid = true;//true:没失效 false:已失效
        // The static result keeps its value between calls, so it is cleared first. Otherwise a
        // failed request would reuse an earlier reply.
        result = null;
        ExecutorService pool = Executors.newFixedThreadPool(1);
        pool.execute(new Runnable() {
            public void run() {
                try {
                    response = OkHttpUtils
                            .get()
                            .url("http://conf.example/App_Config/user/decodeUserInfo")
                            .tag(context).addParams("token", MyConfig.loginToken)
                            .build().execute();
                    result = response.isSuccessful() ? response.body().string() : null;
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
        pool.shutdown();
        try {
            // Blocks the calling thread for up to 50 seconds. If the request has not finished by
            // then, result may still be null.
            pool.awaitTermination(50, TimeUnit.SECONDS);//设置超时时间
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        // A null result (non-success status, IOException or timeout) makes fromJson return null,
        // so the token is reported invalid. Only code 200 counts as valid.
        JsonRegister bean = gson.fromJson(result, JsonRegister.class);
        if (bean == null || bean.getCode() != 200) {
            valid = false;
        }
        return valid;
    }

}
