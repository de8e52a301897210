package com.ixnevex.cloud.webtv.rongxian.base;

/**
 * 所有V的基类
 * 定义一些V层的基本方法
 */

public interface BaseView<T> {

    /**
     * 与p绑定
     * @param presenter
     */
   void setPresenter(T presenter);

    /**
     * 显示用户一段消息提示
     * @param message
     */
   void showMessage(String message);


}
