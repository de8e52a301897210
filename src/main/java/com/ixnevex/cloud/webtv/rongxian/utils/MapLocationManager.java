/*
 * Keeps one lazily created AMap location client set up for battery-saving positioning with address
 * results and a 15000 ms HTTP timeout. getIntance builds the instance and runs init, so the option
 * exists before startLocation creates the client from it. stopLocation pauses the client and
 * releaseLocation destroys it, after which the next start builds a new one.
 */
package com.ixnevex.cloud.webtv.rongxian.utils;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

public class MapLocationManager {

    private static MapLocationManager mapLocationManager;

    public AMapLocationClient mLocationClient = null;//定位发起端
    public AMapLocationClientOption mLocationOption = null;//定位参数


    public static MapLocationManager getIntance() {
        if (mapLocationManager == null) {
            mapLocationManager = new MapLocationManager();
            mapLocationManager.init();
        }
        return mapLocationManager;
    }

    public void init() {
        // A new option object is made on each call, and a client that already exists keeps the
        // option it was first given.
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);  // 设置定位模式为 Battery_Saving，低功耗模式
        mLocationOption.setNeedAddress(true);  // 设置是否返回地址
        mLocationOption.setHttpTimeOut(15000);  // 设置超时间
    }

    public void startLocation(Context context) {
        // The first call builds the client from the application context rather than the caller's,
        // and later calls restart that same client.
        if (mLocationClient == null) {
            //初始化定位
            mLocationClient = new AMapLocationClient(context.getApplicationContext());
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }else{
            mLocationClient.startLocation();
        }
    }

    public void stopLocation(){
        //停止定位
        if(mLocationClient!=null && mLocationClient.isStarted()){
            mLocationClient.stopLocation();
        }
    }


    /**
     * The client is destroyed and the reference is cleared, so a later startLocation creates a
     * new client.
     */
    public void releaseLocation(){
        if(mLocationClient!=null){
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }


}
