/*
 * Receives push callbacks through the push SDK's MessageReceiver, logs them, keeps an unread count
 * for the launcher icon badge, and routes an opened notification to a matching screen.
 * onNotification raises the shared static messageNum when a notification carries extras;
 * onNotificationOpened lowers it and refreshes the badge with ShortcutBadger. On opening, Gson
 * parses the JSON extras into PushParametersBean, and skip turns its type into a target Intent
 * stored in the intent field. The home screen is then started with that target stacked above it.
 * Nothing is launched when no running process has the app's package name.
 */
package com.ixnevex.cloud.webtv.rongxian.push;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.rongxian.Test;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.PushParametersBean;
import com.ixnevex.cloud.webtv.rongxian.home.homeactivity.HomeActivity;
import com.ixnevex.cloud.webtv.rongxian.live.other.OtherLiveActivity;
import com.ixnevex.cloud.webtv.rongxian.news.commonnews.CommonActivity;
import com.ixnevex.cloud.webtv.rongxian.news.picturenews.NewsPhotoActivity;
import com.ixnevex.cloud.webtv.rongxian.news.videonews.NewVideoNewsActivity;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;

import java.util.List;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

public class MyMessageReceiver extends MessageReceiver {
    /**
     * Log tag shared by the notification and message callbacks.
     */
    public static  final  String REC_TAG = "receiver";
    /**
     * Filled by skip and read straight after it by onNotificationOpened; intent stays null when
     * the push type is empty or unknown.
     */
    private Bundle bundle;
    private  Intent intent;
    /**
     * Static, so the count is shared by every receiver instance in the process; it rises per
     * notification with extras and falls per opened notification.
     */
    public static int messageNum=0;
    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        if (extraMap != null) {
            // Only notifications carrying extras count toward the badge; those without extras are
            // logged but leave messageNum unchanged.
            messageNum++;
            for (Map.Entry<String, String> entry : extraMap.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                Log.e(REC_TAG, "@Get diy param : Key=" + key + " , Value=" + value);
            }
        } else {
            Log.e(REC_TAG, "@收到通知 && 自定义消息为空");
        }

        Log.e(REC_TAG, "收到一条推送通知 ： " + title);
    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        Log.e(REC_TAG, "onNotificationReceivedInApp ： "
                + " : " + title
                + " : " + summary
                + "  " + extraMap
                + " : " + openType
                + " : " + openActivity
                +" : " + openUrl);
    }

    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        try {
            Log.e(REC_TAG, "收到一条推送消息 ： " + cPushMessage.getTitle());
        } catch (Exception e) {
            Log.e(REC_TAG, e.toString());
        }
    }

    /**
     * 通知被点击后，应用可能还没有启动或者已经切换到后台
     */
    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        //PushParametersBean类用于转化extraMap的格式
        Log.e("onNotificationOpened", "*********");//测试用
        Gson gson = new Gson();
        // A null extras string makes Gson return null, and skip then leaves intent null.
        PushParametersBean pushData = gson.fromJson(extraMap, PushParametersBean.class);
        //判断应用进程是否存活
        if(isAppAlive(context, "com.ixnevex.cloud.webtv.rongxian")) {
            Log.e("NotificationReceiver", "the app process is alive");
            //如果存活：跳转到指定页面
            skip(pushData, context);//跳转到指定页面
            //如果存活：跳转到首页
            Intent mainIntent = new Intent(context, HomeActivity.class);
            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
            //根据未读数更新桌面角标
            messageNum--;
            // Two notifications with extras give messageNum 2; opening one leaves 1 and applies a
            // badge of 1, and opening the second reaches 0 and removes the badge.
            if (messageNum<=0){
                ShortcutBadger.removeCount(context);
            }else {
                ShortcutBadger.applyCount(context,messageNum);
            }
            Intent pIntent = new Intent(Intent.ACTION_MAIN);
            pIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName componentName = new ComponentName(context.getPackageName(), Test.class.getCanonicalName());
            pIntent.setComponent(componentName);
            pIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // 推送类型无法识别时只打开首页
            Intent[] intents = intent != null ? new Intent[]{mainIntent, intent} : new Intent[]{mainIntent};
            context.startActivities(intents);

        }else {
            Log.e("NotificationReceiver", "the app process is dead");


        }
    }
    //根据包名获取应用的信息，目的是为了获取该应用的运行状态判断进程是否存活
    public boolean isAppAlive(Context context, String packageName) {
        // Walks the running processes in order and returns true at the first name match.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();

        for(int i = 0; i < processInfos.size(); i++) {
            if(processInfos.get(i).processName.equals(packageName)) {
                Log.i("NotificationLaunch", String.format("the %s is running, isAppAlive return true", packageName));
                return true;
            }
        }
        Log.i("NotificationLaunch", String.format("the %s is not running, isAppAlive return false", packageName));
        return false;
    }
    //根据所获取的推送数据进行跳转
    private void skip(PushParametersBean pushData, Context context) {
        // Both fields are reset on each call, so a previous notification's target cannot carry
        // over.
        bundle = new Bundle();
        intent = null;
        if(pushData != null && StringUtils.isNotEmpty(pushData.getType())) {
            switch (pushData.getType()) {
                case "1"://普通新闻
                    // Types 1 and 5 write the section id into the global MyConfig.CatalogId before
                    // the screen starts, while type 2 passes it in the bundle instead.
                    MyConfig.CatalogId=pushData.getSectionID();
                    intent = new Intent(context, CommonActivity.class);
                    bundle.putString("general", pushData.getNewID());
                    break;
                case "2"://图集
                    intent = new Intent(context, NewsPhotoActivity.class);
                    bundle.putString("picture", pushData.getNewID());
                    bundle.putString("catalogId", pushData.getSectionID());
                    break;
                case "3"://录播点播
                    intent = new Intent(context, OtherLiveActivity.class);
                    // For this type, the whole parsed bean travels as a Serializable extra.
                    bundle.putSerializable("pOtherlive", pushData);
                    break;
                case "5"://视频
                    intent = new Intent(context, NewVideoNewsActivity.class);
                    MyConfig.CatalogId=pushData.getSectionID();
                    bundle.putString("video", pushData.getNewID());
                    break;
                default:
                    // An unknown type returns with intent still null, so only the home screen
                    // opens.
                    return;
            }
            // Extras are attached only after a matching case has filled the bundle.
            intent.putExtras(bundle);
        }
    }
}
