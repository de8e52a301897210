package com.ixnevex.cloud.webtv.rongxian.login;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.UserInfoBean;
import com.ixnevex.cloud.webtv.rongxian.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.rongxian.utils.HawkCacheUtil;
import com.ixnevex.cloud.webtv.rongxian.view.dialog.SimpleLoadDialog;
import com.orhanobut.hawk.Hawk;

import org.robolectric.util.ReflectionHelpers;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** The 3DES replies of the login endpoints, and the logged-in state the login screens leave (statics reset per test). */
public class AccountTestUtil {
    public static final String PHONE = "13812345678";
    public static final String USER = "{\"code\":200,\"data\":{\"nickName\":\"\",\"username\":\"" + PHONE
            + "\",\"logo\":\"http://img.example/h.png\",\"sex\":\"\",\"email\":\"old@mail.cn\",\"telphone\":\"" + PHONE + "\",\"siteId\":\"171\"}}";

    public static MockResponse enc(String json) {
        return new MockResponse().setBody(DESedeUtil.encryptMode(MyConfig.codeKey, json));
    }

    public static String dec(RecordedRequest request) {
        return DESedeUtil.decryptMode(MyConfig.codeKey, request.getBody().readByteArray());
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The texts of the shown TextViews of the screen, one a line. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public static void logIn() {
        MyConfig.loginToken = "tok1";
        MyConfig.userName = PHONE;
        MyConfig.nickName = "小王";
        MyConfig.headicon = "http://img.example/h.png";
        MyConfig.sex = "M";
        MyConfig.email = "old@mail.cn";
        HawkCacheUtil.getInstance().putCache("token", "tok1");
        HawkCacheUtil.getInstance().putCache("login", new Gson().toJson(
                new UserInfoBean("小王", "M", PHONE, "171", "http://img.example/h.png", "old@mail.cn", PHONE)));
    }

    public static void logOut() {
        MyConfig.loginToken = MyConfig.userName = MyConfig.nickName = MyConfig.headicon = MyConfig.email = "";
        MyConfig.sex = "C";
        MyConfig.isdowning = false;
        ReflectionHelpers.setStaticField(SimpleLoadDialog.class, "dialog", null);
        Hawk.delete("token");
        Hawk.delete("login");
    }
}
