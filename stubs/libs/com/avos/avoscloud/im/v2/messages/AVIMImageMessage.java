// Stand-in for the LeanCloud IM SDK's image message (type -2); the app only casts to it.
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;

public class AVIMImageMessage extends AVIMTypedMessage {
    public AVIMImageMessage() {
        super(-2);
    }
}
