/*
 * Gives callers a method that returns the inherited currentState of JCVideoPlayerStandard, so they
 * can ask whether the player is playing without touching the field.
 */
package com.ixnevex.cloud.webtv.rongxian.view.player;

import android.content.Context;
import android.util.AttributeSet;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * JCVideoPlayerStandard that tells its play state (2 = playing).
 */
public class MyVideoPlayer extends JCVideoPlayerStandard {

    public MyVideoPlayer(Context context) {
        super(context);
    }

    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getState() {
        return currentState;
    }
}
