/*
 * Drives NewVideoNewsActivity, the video article screen opened with a video extra, against routed
 * replies from news/commonNews. The tests check the shown fields, that the player gets playerpath
 * and is preparing with Wi-Fi reported, and how related rows route. They also cover collect and
 * comment entry, that back leaves full screen before the screen, and the blocked actions and mask
 * texts when the detail fails. JCVideoPlayer.CLICK_QUIT_FULLSCREEN_TIME is a static field, so a
 * value left by one test would carry into the next. setUp sets it to 0 before each test.
 */
package com.ixnevex.cloud.webtv.rongxian.news.videonews;

import android.content.Intent;
import android.widget.ListView;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.RobolectricCase;
import com.ixnevex.cloud.webtv.rongxian.comment.CommentActivity;
import com.ixnevex.cloud.webtv.rongxian.login.LoginActivity;
import com.ixnevex.cloud.webtv.rongxian.news.NewsTestUtil;
import com.ixnevex.cloud.webtv.rongxian.news.commonnews.CommonActivity;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;
import com.ixnevex.cloud.webtv.rongxian.view.player.MyVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.mask;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.pressBack;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.sendComment;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.tap;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.texts;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.wifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewVideoNewsActivityTest extends RobolectricCase {
    /**
     * Video article v1 in catalog c3 with iscollect 1 and a playerpath. It has two related
     * entries, a1 of type 1 and a5 of type 5.
     */
    static final String DETAIL = "{\"code\":200,\"data\":{\"ID\":\"v1\",\"Title\":\"视频新闻\",\"CatalogID\":\"c3\",\"Writer\":\"记者甲\","
            + "\"PublishDate\":\"2017-06-01 08:00:00\",\"HitCount\":\"25\",\"Summary\":\"视频摘要\",\"iscollect\":\"1\","
            + "\"playerpath\":\"http://v.example/v1.mp4\",\"activeArticle\":[" + NewsTestUtil.related("a1", "1") + ","
            + NewsTestUtil.related("a5", "5") + "]}}";

    @Before
    public void setUp() {
        JCVideoPlayer.CLICK_QUIT_FULLSCREEN_TIME = 0;
    }

    /**
     * Accepts NewVideoNewsActivity or any subclass and launches it through setup() with the video
     * extra v1.
     */
    static <T extends NewVideoNewsActivity> T start(Class<T> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("video", "v1");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void showsVideoWithItsStreamAndRelatedArticles() {
        // With Wi-Fi reported before start, the player is expected to hold the playerpath URL and
        // be in CURRENT_STATE_PREPARING once the detail loads.
        wifi(true);
        route("news/NewsCount", "{\"code\":200}");
        route("news/commonNews", DETAIL);
        NewVideoNewsActivity activity = start(NewVideoNewsActivity.class);
        assertEquals("v1", url(request("news/NewsCount")).queryParameter("newsId"));
        RecordedRequest detail = request("news/commonNews");
        assertEquals("v1", url(detail).queryParameter("newsId"));
        assertEquals("171", url(detail).queryParameter("siteId"));
        await(() -> texts(activity).contains("视频新闻"));
        String shown = texts(activity);
        assertTrue(shown, shown.contains("记者甲") && shown.contains("2017-06-01 08:00") && shown.contains("视频摘要") && shown.contains("相关a1"));
        MyVideoPlayer player = (MyVideoPlayer) activity.findViewById(R.id.videonews_myVideo);
        assertEquals("http://v.example/v1.mp4", player.url);
        assertEquals(JCVideoPlayer.CURRENT_STATE_PREPARING, player.getState());

        ListView related = (ListView) activity.findViewById(R.id.video_recommend_listview);
        // A type 1 row opens CommonActivity and a type 5 row opens NewVideoNewsActivity, each with
        // the related id as its extra.
        Intent general = tap(related, 0);
        assertEquals(CommonActivity.class.getName(), general.getComponent().getClassName());
        assertEquals("a1", general.getStringExtra("general"));
        Intent video = tap(related, 1);
        assertEquals(NewVideoNewsActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("a5", video.getStringExtra("video"));

        // Collecting without login starts LoginActivity.
        activity.findViewById(R.id.collect).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        logIn();
        route("App_Config/api", "SUCCESS");
        // Because iscollect is 1, the first click after login removes the collection with
        // deleteCollectArticle for article v1.
        activity.findViewById(R.id.collect).performClick();
        RecordedRequest uncollect = request("App_Config/api");
        assertEquals("deleteCollectArticle", url(uncollect).queryParameter("method"));
        assertEquals("v1", url(uncollect).queryParameter("articleID"));
        // The comment button opens CommentActivity with the generalcomment key.
        activity.findViewById(R.id.toComment).performClick();
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("generalcomment", comments.getStringExtra("comment"));
    }

    @Test
    public void backLeavesFullScreenFirstThenTheScreen() {
        wifi(true);
        route("news/commonNews", DETAIL);
        NewVideoNewsActivity activity = start(NewVideoNewsActivity.class);
        MyVideoPlayer player = (MyVideoPlayer) activity.findViewById(R.id.videonews_myVideo);
        // Full screen is started only after the detail has given the player its url.
        await(() -> player.url != null);
        player.startWindowFullscreen();
        JCVideoPlayer.CLICK_QUIT_FULLSCREEN_TIME = 0;
        // The first back closes the full-screen window, leaving JCVideoPlayerManager with no
        // second floor; the activity does not finish.
        pressBack(activity);
        assertNull(JCVideoPlayerManager.getSecondFloor());
        assertFalse(activity.isFinishing());

        // The static is zeroed again before the second press, which finishes the activity.
        JCVideoPlayer.CLICK_QUIT_FULLSCREEN_TIME = 0;
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void beforeTheDetailHasLoadedACommentIsNotSentNorTheCommentsOpened() {
        // The user is logged in and decodeUserInfo accepts, so the missing detail is the only
        // reason the comment is blocked.
        logIn();
        route("user/decodeUserInfo", "{\"code\":200}");
        route("news/commonNews", new MockResponse().setResponseCode(500));
        NewVideoNewsActivity activity = start(NewVideoNewsActivity.class);
        await(() -> "加载失败，点击重试".equals(mask(activity, R.id.videonews_loadmask)));
        sendComment(activity, "好看");
        assertEquals("数据加载中，请稍后再试！", ShadowToast.getTextOfLatestToast());
        // Resetting the toasts makes the next assertion see the toast from the comment button, not
        // the one left by sending.
        ShadowToast.reset();
        activity.findViewById(R.id.toComment).performClick();
        assertEquals("数据加载中，请稍后再试！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void failedOrRefusedDetailShowsState() {
        route("news/commonNews", new MockResponse().setResponseCode(500));
        NewVideoNewsActivity activity = start(NewVideoNewsActivity.class);
        LoadingLayout layout = (LoadingLayout) activity.findViewById(R.id.videonews_loadmask);
        await(() -> "加载失败，点击重试".equals(mask(layout)));

        // A body with code 404 gives a different mask text than the HTTP 500; a fresh activity is
        // launched to show it.
        route("news/commonNews", "{\"code\":404}");
        NewVideoNewsActivity refused = start(NewVideoNewsActivity.class);
        await(() -> "暂无数据".equals(mask(refused, R.id.videonews_loadmask)));
    }
}
