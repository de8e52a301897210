/*
 * Downloads an update apk in the background. A start intent carrying "loadUrl" and "versionName"
 * begins one download into PATH, and the global MyConfig.isdowning flag turns away further starts
 * until that download ends. On success the file's MD5 is stored in CacheUitls, completion is
 * flagged and BuildApkActivity is started; on failure a toast is shown. Either way the flag is
 * reset and the service stops itself.
 */
package com.ixnevex.cloud.webtv.rongxian.service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.widget.Toast;

import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.utils.cache.CacheUitls;
import com.ixnevex.cloud.webtv.rongxian.utils.webview.Md5Builder;
import com.ixnevex.cloud.webtv.rongxian.view.BuildApkActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

/**
 * Downloads the update apk ("loadUrl", "versionName") to /sdcard/rongxian, then opens the install prompt.
 */
public class UpdateVersionService extends Service {
    /**
     * Computed once, when the class loads, from the external storage directory.
     */
    private static final String PATH = Environment.getExternalStorageDirectory().getPath() + "/rongxian";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or a download that is already running, ends the call without sending a
        // request.
        if (intent == null || MyConfig.isdowning) {
            return START_NOT_STICKY;
        }
        MyConfig.isdowning = true;
        CacheUitls.iscompleted = false;
        OkHttpUtils.get().url(intent.getStringExtra("loadUrl")).build()
                .execute(new FileCallBack(PATH, MyConfig.SITE_NAME + "_" + intent.getStringExtra("versionName") + ".apk") {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        MyConfig.isdowning = false;
                        Toast.makeText(getApplicationContext(), "下载失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                        stopSelf();
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        MyConfig.isdowning = false;
                        // The hash is stored before iscompleted is set, so code that sees the flag
                        // as true also finds the hash.
                        CacheUitls.apkMD5 = Md5Builder.getFileMD5(response);
                        CacheUitls.iscompleted = true;
                        Intent install = new Intent(getApplicationContext(), BuildApkActivity.class);
                        // Needed because the activity is started from a service rather than from
                        // another activity.
                        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(install);
                        stopSelf();
                    }
                });
        return START_NOT_STICKY;
    }
}
