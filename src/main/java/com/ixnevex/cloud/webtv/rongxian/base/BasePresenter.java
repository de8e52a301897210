package com.ixnevex.cloud.webtv.rongxian.base;

/**
 * 所有P的基类
 * 定义一些P层的基本方法
 */

public interface BasePresenter {


    /**
     * 开启
     */
    void start();


}
