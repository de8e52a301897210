// Stand-in for the LeanCloud IM SDK's file message (type -6); the app only casts to it.
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;

public class AVIMFileMessage extends AVIMTypedMessage {
    public AVIMFileMessage() {
        super(-6);
    }
}
