/*
 * Removes one article from the collection of the user in MyConfig.userName. delete sends a GET to
 * MyConfig.HttpCodeUrl with the deleteCollectArticle method, the site name, the user name and the
 * article ID. Callers get nothing back; the result arrives later through the callback below.
 */
package com.ixnevex.cloud.webtv.rongxian.mycenter.mycollection;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.mabeijianxi.smallvideorecord2.Log;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class CollectionHttpInvoke {

    public static void delete(String newsId, Context context) {
        OkHttpUtils
                .get()
                .addParams("tagName", MyConfig.SITE_NAME)
                .url(MyConfig.HttpCodeUrl)
                .addParams("method", "deleteCollectArticle")
                .addParams("userName", MyConfig.userName)
                .addParams("siteId", String.valueOf(171))
                .addParams("articleID", newsId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("@@取消收藏出错", e.getMessage() == null ? "空" : e.getMessage());
                        Toast.makeText(context, "网络异常，删除失败！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("@@取消收藏", response);
                        // Success is a substring match on the raw body, so any reply containing
                        // SUCCESS counts. Any other reply, an empty one included, shows the same
                        // failure toast as a network error.
                        if (response.contains("SUCCESS")) {
                            Intent intent = new Intent();
                            intent.setAction("cancelcollection");
                            // The broadcast carries no extras, so a receiver learns only that some
                            // item was removed, not which one.
                            context.sendBroadcast(intent);
                        } else {
                            Toast.makeText(context, "网络异常，删除失败！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

}
