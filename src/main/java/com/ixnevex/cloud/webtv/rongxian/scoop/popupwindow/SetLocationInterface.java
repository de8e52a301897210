package com.ixnevex.cloud.webtv.rongxian.scoop.popupwindow;

/**
 * 设置定位接口
 */
public interface SetLocationInterface {
    //设置定位
    void setLocation();
}
