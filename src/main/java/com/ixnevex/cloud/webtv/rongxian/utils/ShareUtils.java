/*
 * Shares a web link through the Umeng social SDK and fetches share links from a config server.
 * doShare opens a bottom share board offering QQ, WEIXIN, WEIXIN_CIRCLE and a copy-link button,
 * while doSingleShare skips the board and shares straight to the platform named by a type string.
 * Both build the same UMWeb card from URL, title, thumbnail and description. getShareUrl and
 * getScoopShareUrl each run one GET request on a single worker thread, block for up to two
 * seconds, and return the reply's data field when its code is 200, or null otherwise.
 */
package com.ixnevex.cloud.webtv.rongxian.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.json.JsonShare;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;

/**
 * Process-wide singleton; the clipboard fields and the static response below are shared by every
 * caller.
 */
public class ShareUtils {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * gets this same object.
     */
    private static final ShareUtils share = new ShareUtils();
    /**
     * Set inside the share-board click handler; each copy-link click overwrites both cm and
     * mClipData.
     */
    private ClipboardManager cm;
    private ClipData mClipData;

    private ShareUtils() {
    }

    public static ShareUtils getInstance() {
        return share;
    }

    /**
     * Opens the board on context and returns at once; the click callback runs later and still uses
     * context, URL, web and listener1, which is why they are final.
     */
    public void doShare(final Activity context, final String URL, String title, String img, String description, UMShareListener listener) {
        // Thumbnail choice: an empty img, or one equal to a bare site root (a host followed by
        // SITE_NAME and a slash), falls back to the launcher icon; any other value is loaded as a
        // remote image.
        UMImage thumb = null;
        if (StringUtils.isEmpty(img)) {
            thumb = new UMImage(context, R.mipmap.ic_launcher);
        } else if (img.equals("http://webtv.site-one.example/" + MyConfig.SITE_NAME + "/")
                || img.equals("http://webtv.site-two.example/" + MyConfig.SITE_NAME + "/")
                || img.equals("http://webtv1.site-two.example/" + MyConfig.SITE_NAME + "/")) {
            thumb = new UMImage(context, R.mipmap.ic_launcher);
        } else {
            thumb = new UMImage(context, img);
        }
        final UMWeb web = new UMWeb(URL);
        web.setTitle(title);
        web.setThumb(thumb);
        // An empty or missing description is sent as a single space instead of an empty string.
        web.setDescription(StringUtils.isEmpty(description) ? " " : description);
        // Captured by the board callback and handed to the per-platform ShareAction, so the
        // caller's listener hears about the actual platform share.
        final UMShareListener listener1 = listener;
        // Board layout: shown at the bottom, circular item backgrounds, no page indicator and no
        // cancel button.
        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setIndicatorVisibility(false);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(false);
        // Besides the three platforms, one custom button is added whose keyword umeng_share_link
        // is what onclick checks to recognise it.
        new ShareAction(context)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .addButton("umeng_share_link", "umeng_share_link", "share_link", "share_link")
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // A null share_media means a custom button was tapped rather than a
                        // platform; only the copy-link keyword is handled, so any other custom
                        // keyword does nothing.
                        if (share_media == null) {
                            if (snsPlatform.mKeyword.equals("umeng_share_link")) {
                                // Copies URL as plain text to the system clipboard, then confirms
                                // with a short toast.
                                cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                mClipData = ClipData.newPlainText("share_link", URL);
                                cm.setPrimaryClip(mClipData);
                                Toast.makeText(context, "复制成功！", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A platform tap starts a fresh ShareAction for that platform with the
                            // prepared card.
                            new ShareAction(context).setPlatform(share_media).setCallback(listener1).withMedia(web).share();
                        }
                    }
                }).open(config);
    }

    /**
     * Shares without a board: type "QQ", "WeiXin" or "Circle" (matched case-sensitively) picks QQ,
     * WEIXIN or WEIXIN_CIRCLE; the card is built by the same rules as in doShare.
     */
    public void doSingleShare(String type, final Activity context, final String URL, String title, String img, String description, UMShareListener listener) {
        UMImage thumb = null;
        if (StringUtils.isEmpty(img)) {
            thumb = new UMImage(context, R.mipmap.ic_launcher);
        } else if (img.equals("http://webtv.site-one.example/" + MyConfig.SITE_NAME + "/")
                || img.equals("http://webtv.site-two.example/" + MyConfig.SITE_NAME + "/")
                || img.equals("http://webtv1.site-two.example/" + MyConfig.SITE_NAME + "/")) {
            thumb = new UMImage(context, R.mipmap.ic_launcher);
        } else {
            thumb = new UMImage(context, img);
        }
        UMWeb web = new UMWeb(URL);
        web.setTitle(title);
        web.setThumb(thumb);
        web.setDescription(StringUtils.isEmpty(description) ? " " : description);
        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setIndicatorVisibility(false);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(false);
        // Any other type matches no case and nothing is shared; a null type throws
        // NullPointerException, as a switch on a null String does.
        switch (type) {
            case "QQ":
                new ShareAction(context).withMedia(web)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(listener)
                        .share();
                break;
            case "WeiXin":
                new ShareAction(context).withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(listener)
                        .share();
                break;
            case "Circle":
                new ShareAction(context).withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(listener)
                        .share();
                break;
        }
    }

    /**
     * Response object written by the worker threads of both URL fetchers.
     */
    private static Response response = null;

    /**
     * Blocks the calling thread for up to two seconds while one worker fetches the news share
     * link; returns the data string, or null on an IOException, timeout or non-200 code.
     */
    public String getShareUrl(final String newsId, final int type) {
        String url = null;
        // One-slot array because the anonymous Runnable can only capture final locals, yet must
        // hand the body back.
        final String[] body = new String[1];
        ExecutorService threadPool = Executors.newFixedThreadPool(1);
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The query carries a fixed siteId, the site tag from MyConfig, the news id,
                    // and type as a decimal string, e.g. type 2 is sent as "2".
                    response = OkHttpUtils.get()
                            .url("http://conf.site-one.example/App_Config/share/cmsNewsUrl")
                            .addParams("siteId", "171")
                            .addParams("tagName", MyConfig.SITE_NAME)
                            .addParams("newsId", newsId)
                            .addParams("type", "" + type)
                            .build()
                            .execute();
                    body[0] = response.body().string();
                } catch (IOException e) {
                    // An IOException leaves body[0] null, so the method returns null.
                    e.printStackTrace();
                }
            }
        });
        // shutdown lets the one queued task finish but accepts no more, so awaitTermination
        // returns as soon as that task ends.
        threadPool.shutdown();
        try {
            // On timeout the method goes on reading body while the request may still be running.
            threadPool.awaitTermination(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // body holds only this call's response; it stays null if this request failed or has not
        // finished.
        if (body[0] != null) {
            Log.i("@@@分享链接", body[0]);
            JsonShare share = new Gson().fromJson(body[0], JsonShare.class);
            // Example: a reply parsed with code 200 yields getData(); a code of 500 leaves url
            // null.
            if (share.getCode() == 200) {
                url = share.getData();
            }
        }
        return url;
    }

    /**
     * Same flow as getShareUrl against the live share endpoint, sending newsId as the liveId
     * parameter and no tag name.
     */
    public String getScoopShareUrl(final String newsId, final int type) {
        String url = null;
        final String[] body = new String[1];
        ExecutorService threadPool = Executors.newFixedThreadPool(1);
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    response = OkHttpUtils.get()
                            .url("http://conf.site-one.example/App_Config/share/liveShareUrl")
                            .addParams("siteId", "171")
                            .addParams("liveId", newsId)
                            .addParams("type", "" + type)
                            .build()
                            .execute();
                    body[0] = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        threadPool.shutdown();
        try {
            threadPool.awaitTermination(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (body[0] != null) {
            Log.i("@@@分享链接", body[0]);
            JsonShare share = new Gson().fromJson(body[0], JsonShare.class);
            if (share.getCode() == 200) {
                url = share.getData();
            }
        }
        return url;
    }
}
