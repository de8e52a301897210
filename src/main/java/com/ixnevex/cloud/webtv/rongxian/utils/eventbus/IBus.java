/*
 * Event-bus contract: listeners register and unregister, and tagged events are posted either
 * normally or as sticky events.
 */
package com.ixnevex.cloud.webtv.rongxian.utils.eventbus;

/**
 * Des:接口
 */

public interface IBus {
    //注册
    void register(Object listener);

    //反注册
    void unregister(Object listener);

    //发送消息
    void post(IEvent event);

    //发送粘性事件
    void postSticky(IEvent event);

    //接口
    interface IEvent {
        int getTag();
    }
}
