package com.ixnevex.cloud.webtv.rongxian.live.teletext;

/**
 * Video kind of the teletext room: the scene detail carries no stream of its own, so it is the same room as TeleTextPicActivity.
 */
public class TeleTextVideoActivity extends TeleTextPicActivity {
}
