/*
 * Robolectric tests of the small-video detail screen, each launched through start with the video
 * URL, title, id and logo as intent extras. The network state is set with wifi before launch,
 * because whether the player starts by itself is already decided once setup returns. The first
 * test follows a Wi-Fi launch through the click count, the title, the player state and both title
 * bar buttons. The second covers the mobile-data warning and a launch with no URL.
 */
package com.ixnevex.cloud.webtv.rongxian.news.smallvideo;

import android.Manifest;
import android.content.Intent;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.RobolectricCase;
import com.ixnevex.cloud.webtv.rongxian.view.TitlebarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import okhttp3.mockwebserver.RecordedRequest;

import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.text;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.wifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SmallVideoDetailActivityTest extends RobolectricCase {

    /**
     * Builds and fully sets up the activity. url may be null to reach the missing-video path,
     * while title, id and logo are fixed to the 701 values the assertions expect.
     */
    private SmallVideoDetailActivity start(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmallVideoDetailActivity.class)
                .putExtra("smallvideo", url).putExtra("smalltitle", "小视频701").putExtra("smallid", "701").putExtra("smalllogo", "http://img.example/701.jpg");
        return Robolectric.buildActivity(SmallVideoDetailActivity.class, intent).setup().get();
    }

    @Test
    public void countsTheClickAndPlaysOnWifiByItself() {
        wifi(true);
        SmallVideoDetailActivity activity = start("http://v.example/701.mp4");
        // The click count is sent during setup. Its newsId is the smallid extra, while siteId 142
        // is not taken from the intent at all.
        RecordedRequest count = request("recommendNews/onClick");
        assertEquals("701", url(count).queryParameter("newsId"));
        assertEquals("142", url(count).queryParameter("siteId"));
        assertEquals("小视频701", text(activity, R.id.text_message));
        JCVideoPlayerStandard player = (JCVideoPlayerStandard) activity.findViewById(R.id.video_player);
        assertEquals("http://v.example/701.mp4", player.url);
        assertEquals(JCVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);

        // Routed before the tap because the share request is made on the click, with type 4 for
        // this screen.
        route("share/cmsNewsUrl", "{\"code\":200,\"data\":\"http://share.example/701\"}");
        // Granted up front so no permission request stands between the tap and the share request
        // checked next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((TitlebarView) activity.findViewById(R.id.title_bar)).getTitlebarDropDown().performClick();
        assertEquals("4", url(request("share/cmsNewsUrl")).queryParameter("type"));
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        ((TitlebarView) activity.findViewById(R.id.title_bar)).showMoreWindow().performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onMobileWarnsAndWaitsAndWithoutAUrlCloses() {
        wifi(false);
        SmallVideoDetailActivity activity = start("http://v.example/701.mp4");
        assertEquals("当前处于非WIFI状态下，播放视频将消耗您的流量！", ShadowToast.getTextOfLatestToast());
        // On mobile data the player stays in its normal state until the user starts it.
        assertEquals(JCVideoPlayer.CURRENT_STATE_NORMAL, ((JCVideoPlayerStandard) activity.findViewById(R.id.video_player)).currentState);

        // A null URL shows a toast and finishes the screen right away.
        SmallVideoDetailActivity none = start(null);
        assertEquals("视频资源不存在！", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
    }
}
