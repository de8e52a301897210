/*
 * Sets up Hawk key-value storage once when the app process starts, before any screen can read or
 * write it.
 */
package com.ixnevex.cloud.webtv.rongxian;

import android.app.Application;

import com.orhanobut.hawk.Hawk;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Hawk.init(this).build();
    }
}
