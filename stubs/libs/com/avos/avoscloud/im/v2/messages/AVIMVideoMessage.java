// Stand-in for the LeanCloud IM SDK's video message (type -4); the app only casts to it.
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;

public class AVIMVideoMessage extends AVIMTypedMessage {
    public AVIMVideoMessage() {
        super(-4);
    }
}
