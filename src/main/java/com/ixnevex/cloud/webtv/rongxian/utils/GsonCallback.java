package com.ixnevex.cloud.webtv.rongxian.utils;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Parses the reply body with Gson into the type argument of the anonymous subclass.
 */
public abstract class GsonCallback<T> extends Callback<T> {

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        // The body can be read only once; it is read here as a whole string.
        return new Gson().fromJson(response.body().string(), type());
    }

    protected Type type() {
        // T comes from the direct superclass, so the callback must be a subclass with a concrete
        // type, e.g. new GsonCallback<JsonNews>() {}; otherwise this cast throws.
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
