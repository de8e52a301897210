// Stand-in for the LeanCloud IM SDK's conversation: join succeeds, sent messages are delivered through AVIMMessageManager.
package com.avos.avoscloud.im.v2;

import android.os.Handler;
import android.os.Looper;

import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;

public class AVIMConversation {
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

    /**
     * Delivers the message to this process's registered handlers instead of LeanCloud's server,
     * and always reports success.
     */
    public void sendMessage(AVIMTypedMessage message, final AVIMConversationCallback callback) {
        message.from = client.getClientId();
        message.conversationId = conversationId;
        message.timestamp = System.currentTimeMillis();
        AVIMMessageManager.deliver(message, this, client);
        main.post(() -> callback.done(null));
    }
}
