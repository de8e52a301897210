/*
 * Lazily creates one shared IBus whose calls go straight to EventBus's default instance. register
 * and unregister check isRegistered first, so registering a listener twice, or unregistering one
 * that is not registered, does nothing.
 */
package com.ixnevex.cloud.webtv.rongxian.utils.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * 提供基于EventBus默认实例的IBus
 */
public class BusFactory {
    private static IBus bus;

    /**
     * The method is synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized IBus getBus() {
        if (bus == null) {
            bus = new EventBusImpl();
        }
        return bus;
    }

    private static class EventBusImpl implements IBus {
        @Override
        public void register(Object listener) {
            if (!EventBus.getDefault().isRegistered(listener)) {
                EventBus.getDefault().register(listener);
            }
        }

        @Override
        public void unregister(Object listener) {
            if (EventBus.getDefault().isRegistered(listener)) {
                EventBus.getDefault().unregister(listener);
            }
        }

        @Override
        public void post(IEvent event) {
            EventBus.getDefault().post(event);
        }

        @Override
        public void postSticky(IEvent event) {
            // Sticky events stay in EventBus after posting and are also delivered to subscribers
            // that register later.
            EventBus.getDefault().postSticky(event);
        }
    }
}
