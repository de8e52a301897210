/*
 * Tests the scoop detail screen by launching it with a "detail" id extra and reading the list
 * header (post fields) and the rows below it (track-record replies). start must run before head or
 * mask. The tests cover following from the header, sharing through a chooser, video and audio
 * playback, the anonymous author, the three mask messages for empty, HTTP failure and server
 * failure, and the login gate on follow.
 */
package com.ixnevex.cloud.webtv.rongxian.scoop.detail;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.ScreenKit;
import com.ixnevex.cloud.webtv.rongxian.login.LoginActivity;
import com.ixnevex.cloud.webtv.rongxian.scoop.ScoopCase;
import com.ixnevex.cloud.webtv.rongxian.scoop.itemView.MediaManager;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.j;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.tapMask;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScoopDetailActivityTest extends ScoopCase {
    private ScoopDetailActivity activity;
    private ListView list;

    /** Opens the detail the way a feed or list row does. */
    private void start(int id) {
        // The screen is launched before the list is looked up. settle then lets the detail request
        // complete and fill the adapter.
        activity = launch(ScoopDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), ScoopDetailActivity.class)
                .putExtra("detail", id)).get();
        list = (ListView) activity.findViewById(R.id.listView);
        settle();
    }

    /**
     * Position 0 is the header carrying the post's own fields; replies start at position 1.
     */
    private View head() {
        return list.getAdapter().getView(0, null, list);
    }

    private String mask() {
        return ScreenKit.mask(activity, R.id.layout_mask);
    }

    /**
     * Wraps one post object as the data field of a code-200 reply, the envelope the detail request
     * reads.
     */
    private static String detail(String scoop) {
        return j("{'code':200,'data':" + scoop + "}");
    }

    @Test
    public void detailShowsPhotosAddressStatusAndRepliesAndFollowsAndShares() {
        // Post 41 with two photos is given a different status and one track record holding one
        // image. As a result the header shows the handled state and result layout, and a reply row
        // appears.
        route("broke/detail", detail(scoop(41, 0, 2).replace(j("'status':21"), "'status':22").replace(j("'trackRecords':[]"),
                "'trackRecords':[{'trackRecord':{'author':'城管局','content':'已派人修复','createtime':'2017-06-02 09:00:00'},'images':[{'url':'http://img.example/r.png'}]}]")));
        route("attention/add", "{\"code\":200}");
        route("attention/unSubscribe", "{\"code\":200}");
        start(41);
        HttpUrl req = url(request("broke/detail"));
        // The detail request goes to a different host from the feed and carries the post id as
        // brokeId, plus site and user.
        assertEquals("api.tvnews.example", req.host());
        assertEquals("41", req.queryParameter("brokeId"));
        assertEquals("171", req.queryParameter("siteId"));
        assertEquals(PHONE, req.queryParameter("userName"));
        assertEquals("content", mask());
        assertEquals("报料详情", text(activity.getWindow().getDecorView(), R.id.title));

        View head = head();
        assertEquals("报料41", text(head, R.id.title));
        assertEquals("报料人：小李", text(head, R.id.author));
        assertEquals("2017-06-01 10:00", text(head, R.id.publish_date));
        assertEquals("5人关注", text(head, R.id.attention_num));
        assertEquals("内容41", text(head, R.id.summary));
        assertEquals("城南路3号", text(head, R.id.location));
        assertEquals("已处理", text(head, R.id.state_text));
        assertEquals(2, ((ViewGroup) head.findViewById(R.id.photo_layout)).getChildCount());
        assertEquals(View.VISIBLE, head.findViewById(R.id.result_layout).getVisibility());
        View reply = list.getAdapter().getView(1, null, list);
        assertEquals("已派人修复", text(reply, R.id.reply_content));
        assertEquals(1, ((ViewGroup) reply.findViewById(R.id.result_image)).getChildCount());

        // The follow count updates on the header view already held in head, without fetching it
        // again. A second tap unfollows and restores 5.
        head.findViewById(R.id.praise).performClick();
        HttpUrl add = url(request("attention/add"));
        assertEquals(PHONE, add.queryParameter("userName"));
        assertEquals("41", add.queryParameter("borkeId"));
        settle();
        assertEquals("关注成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("6人关注", text(head, R.id.attention_num));
        head.findViewById(R.id.praise).performClick();
        assertEquals("41", url(request("attention/unSubscribe")).queryParameter("borkeId"));
        settle();
        assertEquals("5人关注", text(head, R.id.attention_num));

        route("share/liveShareUrl", "{\"code\":200,\"data\":\"http://share.example/s41\"}");
        // Storage is granted before the share button is tapped. The share link request uses the
        // post id as liveId with type 2. Picking the first dialog item starts a chooser whose
        // wrapped intent text contains the returned link.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.share_btn).performClick();
        HttpUrl share = url(request("share/liveShareUrl"));
        assertEquals("41", share.queryParameter("liveId"));
        assertEquals("2", share.queryParameter("type"));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent sent = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("http://share.example/s41"));
    }

    @Test
    public void videoAndAudioScoopsPlayAndAnonymousAuthorIsHidden() {
        // A video post shows the player with the post's media URL. It has no author, so the header
        // reads "报料人：匿名用户".
        route("broke/detail", detail(scoop(44, 1, 0)));
        start(44);
        JCVideoPlayerStandard video = (JCVideoPlayerStandard) head().findViewById(R.id.video_player);
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals("http://media.example/44", video.url);
        assertEquals("报料人：匿名用户", text(head(), R.id.author));

        // Calling start again launches a new activity for the audio post; the voice button shows
        // the duration and starts MediaManager playback.
        route("broke/detail", detail(scoop(43, 2, 0)));
        start(43);
        View audio = head().findViewById(R.id.radio_btn);
        assertEquals(View.VISIBLE, audio.getVisibility());
        assertEquals("12", text(audio, R.id.radio_duration));
        audio.performClick();
        await(() -> MediaManager.getIntance().isPlay());
    }

    @Test
    public void emptyFailedDetailRetriesAndFollowNeedsLoginAndCanBeRefused() {
        // Each failure has its own mask text: code 202 means empty, HTTP 500 is a network error,
        // and a body code of 500 is a failed request. Each mask tap retries.
        route("broke/detail", "{\"code\":202}");
        start(41);
        assertEquals("暂无报料详情，点击刷新试试看！", mask());
        route("broke/detail", new MockResponse().setResponseCode(500));
        tapMask((LoadingLayout) activity.findViewById(R.id.layout_mask));
        settle();
        assertEquals("网络异常！", mask());
        route("broke/detail", "{\"code\":500}");
        tapMask((LoadingLayout) activity.findViewById(R.id.layout_mask));
        settle();
        assertEquals("网络异常，请求失败！", mask());

        route("broke/detail", detail(scoop(41, 0, 0)));
        tapMask((LoadingLayout) activity.findViewById(R.id.layout_mask));
        settle();
        assertEquals("content", mask());
        // The login broadcast reloads the detail: four earlier requests plus this one make 5. The
        // header count stays at 1, so reloading does not add a second header.
        activity.sendBroadcast(new Intent("login"));
        settle();
        assertEquals(5, count("broke/detail"));
        assertEquals(1, list.getHeaderViewsCount());

        // With the token rejected, a follow tap opens login before any attention/add request is
        // made.
        route("user/decodeUserInfo", "{\"code\":401}");
        head().findViewById(R.id.praise).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, count("attention/add"));

        // With login restored, a refused follow (body code 500) shows the failure toast and leaves
        // the count at 5.
        logIn();
        route("user/decodeUserInfo", "{\"code\":200}");
        route("attention/add", "{\"code\":500,\"id\":1200}");
        head().findViewById(R.id.praise).performClick();
        settle();
        assertEquals("关注失败，请稍后重试！", ShadowToast.getTextOfLatestToast());
        assertEquals("5人关注", text(head(), R.id.attention_num));
    }
}
