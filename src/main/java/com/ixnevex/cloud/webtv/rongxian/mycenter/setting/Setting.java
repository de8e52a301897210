/*
 * Offers a logout button that is shown only while a "login" entry is stored in Hawk. Tapping it
 * deletes the stored login and token, resets the cached profile fields in MyConfig, broadcasts
 * "cancellogin" and closes the screen.
 */
package com.ixnevex.cloud.webtv.rongxian.mycenter.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.BaseActivity;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;

/**
 * 设置：退出登录，清除登录信息并发送"cancellogin"广播
 */
public class Setting extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ((TextView) findViewById(R.id.title)).setText("设置");
        Button logout = (Button) findViewById(R.id.setting_logout);
        // Visibility is decided once, in onCreate, so logging in elsewhere does not show the
        // button until this screen is created again.
        logout.setVisibility(Hawk.contains("login") ? View.VISIBLE : View.GONE);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Hawk.delete("login");
                Hawk.delete("token");
                // The cached user fields are blanked so that code reading MyConfig finds no user;
                // sex is set to "C" rather than left empty.
                MyConfig.nickName = "";
                MyConfig.loginToken = "";
                MyConfig.userName = "";
                MyConfig.headicon = "";
                MyConfig.email = "";
                MyConfig.phoneNum = "";
                MyConfig.sex = "C";
                // Any receiver registered for the "cancellogin" action is notified. It is sent
                // after the fields are cleared, so receivers see the logged-out values.
                sendBroadcast(new Intent("cancellogin"));
                showToast("已退出登录");
                finish();
            }
        });
    }
}
