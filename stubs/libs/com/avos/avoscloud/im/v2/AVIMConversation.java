// Stand-in for the LeanCloud IM SDK's conversation: join succeeds, sent messages are kept per conversation id and delivered through AVIMMessageManager.
package com.avos.avoscloud.im.v2;

import android.os.Handler;
import android.os.Looper;

import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AVIMConversation {
    private static final Map<String, List<AVIMMessage>> history = new HashMap<>();
    private final AVIMClient client;
    private final String conversationId;
    private final Handler main = new Handler(Looper.getMainLooper());

    AVIMConversation(AVIMClient client, String conversationId) {
        this.client = client;
        this.conversationId = conversationId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void join(final AVIMConversationCallback callback) {
        main.post(() -> callback.done(null));
    }

    public void sendMessage(AVIMTypedMessage message, final AVIMConversationCallback callback) {
        message.from = client.getClientId();
        message.conversationId = conversationId;
        message.timestamp = System.currentTimeMillis();
        synchronized (history) {
            List<AVIMMessage> list = history.get(conversationId);
            if (list == null) {
                list = new ArrayList<>();
                history.put(conversationId, list);
            }
            list.add(message);
        }
        AVIMMessageManager.deliver(message, this, client);
        main.post(() -> callback.done(null));
    }

    public void queryMessages(int limit, final AVIMMessagesQueryCallback callback) {
        final List<AVIMMessage> result;
        synchronized (history) {
            List<AVIMMessage> list = history.containsKey(conversationId) ? history.get(conversationId) : new ArrayList<AVIMMessage>();
            result = new ArrayList<>(list.subList(Math.max(0, list.size() - limit), list.size()));
        }
        main.post(() -> callback.done(result, null));
    }
}
