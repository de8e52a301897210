/*
 * Receives typed messages from the IM SDK for the teletext live chat room and hands them to the
 * app's event bus. The SDK calls onMessage for each incoming message, and the switch picks a
 * branch by the message's numeric type; only type -1 produces an event, wrapped in
 * Event.TeleTextEventMessage.
 */
package com.ixnevex.cloud.webtv.rongxian.live.teletext.fragment.comment;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessageHandler;
import com.avos.avoscloud.im.v2.messages.AVIMAudioMessage;
import com.avos.avoscloud.im.v2.messages.AVIMFileMessage;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMLocationMessage;
import com.avos.avoscloud.im.v2.messages.AVIMVideoMessage;
import com.ixnevex.cloud.webtv.rongxian.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.rongxian.utils.eventbus.Event;

/**
 * 描述： 图文直播聊天室信息回调
 */

public class TeleTextMessageHandler extends AVIMTypedMessageHandler<AVIMTypedMessage> {

    @Override
    public void onMessage(AVIMTypedMessage message, AVIMConversation conversation, AVIMClient client) {
        // getMessageType returns the SDK's type constant; any value without a case falls through
        // the switch with no effect.
        switch (message.getMessageType()) {
            case -1:
                Event.TeleTextEventMessage msg = new Event.TeleTextEventMessage(message);
                // Posted sticky, so the bus keeps this event after delivery and a subscriber that
                // registers later still receives the most recent message.
                BusFactory.getBus().postSticky(msg);
                break;
            case -2:
                AVIMImageMessage imageMessage = (AVIMImageMessage) message;
                break;
            case -3:
                AVIMAudioMessage audioMessage = (AVIMAudioMessage) message;
                break;
            case -4:
                AVIMVideoMessage videoMessage = (AVIMVideoMessage) message;
                break;
            case -5:
                AVIMLocationMessage locationMessage = (AVIMLocationMessage) message;
                break;
            case -6:
                AVIMFileMessage fileMessage = (AVIMFileMessage) message;
                break;

        }
    }

    @Override
    public void onMessageReceipt(AVIMTypedMessage message, AVIMConversation conversation, AVIMClient client) {

    }
}
