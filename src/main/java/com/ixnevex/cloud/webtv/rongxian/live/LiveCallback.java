package com.ixnevex.cloud.webtv.rongxian.live;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Parses a {code, message, data} reply whose data has the type argument of the anonymous subclass.
 */
public abstract class LiveCallback<T> extends Callback<LiveCallback.Reply<T>> {

    @Override
    public Reply<T> parseNetworkResponse(Response response, int id) throws Exception {
        Type data = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return new Gson().fromJson(response.body().string(), TypeToken.getParameterized(Reply.class, data).getType());
    }

    public static class Reply<T> {
        private int code;
        private String message;
        private T data;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public T getData() {
            return data;
        }
    }
}
