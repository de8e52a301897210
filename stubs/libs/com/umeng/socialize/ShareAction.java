// Stand-in for umeng social share's ShareAction: a dialog board of platforms and buttons; share() hands the link to ACTION_SEND.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    private final Activity activity;
    private final List<SnsPlatform> items = new ArrayList<>();
    private final List<SHARE_MEDIA> medias = new ArrayList<>();
    private ShareBoardlistener boardListener;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private UMWeb web;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        for (SHARE_MEDIA media : list) {
            items.add(new SnsPlatform(media.toString(), media.name()));
            medias.add(media);
        }
        return this;
    }

    /**
     * icon and grayIcon are ignored, so board entries show text only, while UMeng loads them as
     * drawable resources for the board.
     */
    public ShareAction addButton(String showword, String keyword, String icon, String grayIcon) {
        int res = activity.getResources().getIdentifier(showword, "string", activity.getPackageName());
        items.add(new SnsPlatform(res == 0 ? showword : activity.getString(res), keyword));
        medias.add(null);
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public void open(ShareBoardConfig config) {
        String[] words = new String[items.size()];
        for (int i = 0; i < words.length; i++) {
            words[i] = items.get(i).mShowWord;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("分享到")
                .setItems(words, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (boardListener != null) {
                            boardListener.onclick(items.get(which), medias.get(which));
                        }
                    }
                });
        if (config.cancelButtonVisible) {
            builder.setNegativeButton("取消", null);
        }
        AlertDialog dialog = builder.show();
        if (config.position == ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        callback = listener;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    /**
     * Opens the system chooser with the link as plain text, where UMeng passes it to the chosen
     * platform's own SDK.
     */
    public void share() {
        if (callback != null) {
            callback.onStart(platform);
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, web.getTitle())
                .putExtra(Intent.EXTRA_TEXT, web.getTitle() + "\n" + web.getDescription().trim() + "\n" + web.toUrl());
        UMShareAPI.get(activity).await(platform, callback);
        activity.startActivityForResult(Intent.createChooser(send, String.valueOf(platform)), UMShareAPI.REQUEST_SHARE);
    }
}
