/*
 * Wraps Hawk storage so values are stored Base64-encoded: putCache encodes the string's bytes
 * before Hawk.put, and getCache decodes what Hawk.get returns, with both used through a single
 * eagerly created instance.
 */
package com.ixnevex.cloud.webtv.rongxian.utils;

import android.util.Base64;

import com.orhanobut.hawk.Hawk;

public class HawkCacheUtil<T> {


    /** 单例引用 */
    private static HawkCacheUtil hawkCacheUtil = new HawkCacheUtil<>();



    HawkCacheUtil()
    {

    }


    /**
     * 获取这个对象
     */
    public static  HawkCacheUtil getInstance()
    {
        return hawkCacheUtil;
    }

    /**
     * 存储数据（Base64编码后存入）
     */
    public void putCache(String key,String str)
    {
        // Both getBytes here and new String in getCache use the platform default charset, so a
        // round trip returns the same text.
        String enToStr = Base64.encodeToString(str.getBytes(), Base64.DEFAULT);
        Hawk.put(key,enToStr);
    }

    /**
     * 读取数据（Base64解码后返回）
     */
    public String getCache(String key)
    {
        // A missing key gives null here, which is returned as no value.
        String str = Hawk.get(key);
        if (str == null) return null;
        String jiemi = new String(Base64.decode(str.getBytes(), Base64.DEFAULT));
        return jiemi;
    }




}
