// Stand-in for the LeanCloud IM SDK's audio message (type -3); the app only casts to it.
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;

public class AVIMAudioMessage extends AVIMTypedMessage {
    public AVIMAudioMessage() {
        super(-3);
    }
}
