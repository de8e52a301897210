// Stand-in for the LeanCloud IM SDK's location message (type -5); the app only casts to it.
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;

public class AVIMLocationMessage extends AVIMTypedMessage {
    public AVIMLocationMessage() {
        super(-5);
    }
}
