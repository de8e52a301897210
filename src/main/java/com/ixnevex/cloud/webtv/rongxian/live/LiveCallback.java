package com.ixnevex.cloud.webtv.rongxian.live;

import com.google.gson.reflect.TypeToken;
import com.ixnevex.cloud.webtv.rongxian.utils.GsonCallback;

import java.lang.reflect.Type;

/**
 * Parses a {code, message, data} reply whose data has the type argument of the anonymous subclass.
 */
public abstract class LiveCallback<T> extends GsonCallback<LiveCallback.Reply<T>> {

    @Override
    protected Type type() {
        // Wraps the type from GsonCallback in Reply: with RoomBean it becomes Reply<RoomBean>.
        return TypeToken.getParameterized(Reply.class, super.type()).getType();
    }

    /**
     * Filled by Gson through its fields; callers treat code 200 as success.
     */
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
