// Stand-in for the LeanCloud IM SDK's message: sender, conversation and send time, filled in by AVIMConversation.sendMessage.
package com.avos.avoscloud.im.v2;

public class AVIMMessage {
    String from;
    String conversationId;
    long timestamp;

    public String getFrom() {
        return from;
    }

    public String getConversationId() {
        return conversationId;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
