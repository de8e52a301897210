package com.ixnevex.cloud.webtv.rongxian.live.teletext.fragment.teletextinterface;

/**
 * Actions the teletext room calls on its tabs.
 */
public interface TeleTextInterface {
    /**
     * Lets the room ask its live tab to reload its content.
     */
    interface TeleTextLive {
        void doRefresh();
    }
}
