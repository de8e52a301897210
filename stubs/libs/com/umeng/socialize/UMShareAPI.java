// Stand-in for umeng social share's UMShareAPI: reports a running share's result when its activity gets the result back.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    static final int REQUEST_SHARE = 0x5348;
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private UMShareListener pendingListener;
    private SHARE_MEDIA pendingPlatform;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    void await(SHARE_MEDIA platform, UMShareListener listener) {
        pendingPlatform = platform;
        pendingListener = listener;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is ignored, so a cancelled share still reaches onResult, where UMeng would
        // report it through onCancel.
        if (requestCode == REQUEST_SHARE && pendingListener != null) {
            UMShareListener listener = pendingListener;
            pendingListener = null;
            listener.onResult(pendingPlatform);
        }
    }
}
