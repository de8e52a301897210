// Stand-in for the LeanCloud IM SDK's handler registry: messages sent in this process reach the handlers registered for their class, on the main thread.
package com.avos.avoscloud.im.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

public class AVIMMessageManager {
    private static final Map<AVIMTypedMessageHandler, Class<? extends AVIMTypedMessage>> handlers = new LinkedHashMap<>();

    public static synchronized void registerMessageHandler(Class<? extends AVIMTypedMessage> clazz, AVIMTypedMessageHandler<?> handler) {
        handlers.put(handler, clazz);
    }

    /**
     * Ignores the class and drops the handler entirely, whereas LeanCloud removes it only for the
     * given message class.
     */
    public static synchronized void unregisterMessageHandler(Class<? extends AVIMTypedMessage> clazz, AVIMTypedMessageHandler<?> handler) {
        handlers.remove(handler);
    }

    @SuppressWarnings("unchecked")
    static void deliver(final AVIMTypedMessage message, final AVIMConversation conversation, final AVIMClient client) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Map<AVIMTypedMessageHandler, Class<? extends AVIMTypedMessage>> current;
            synchronized (AVIMMessageManager.class) {
                current = new LinkedHashMap<>(handlers);
            }
            for (Map.Entry<AVIMTypedMessageHandler, Class<? extends AVIMTypedMessage>> e : current.entrySet()) {
                if (e.getValue().isInstance(message)) {
                    e.getKey().onMessage(message, conversation, client);
                }
            }
        });
    }
}
