/*
 * Covers the video scoop form with storage already granted. Its add button asks for the camera and
 * starts the recorder for a result, naming HomeActivity as the screen to return to. record then
 * delivers a recording to HomeActivity by new intent. The form shows the cover, opens a preview
 * player, deletes the recording folder, and posts the video and cover as multipart files. Every
 * record call makes its own folder under the cache directory, so the deleted first folder is
 * checked apart from the second.
 */
package com.ixnevex.cloud.webtv.rongxian.scoop.popupwindow;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.home.homeactivity.HomeActivity;
import com.ixnevex.cloud.webtv.rongxian.scoop.ScoopCase;
import com.ixnevex.cloud.webtv.rongxian.scoop.ScoopVideoPreviewActivity;
import com.mabeijianxi.smallvideorecord2.MediaRecorderActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.field;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.page;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.wifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoPopupTest extends ScoopCase {

    /** What the recorder leaves in its output folder, handed back to HomeActivity as the recorder stand-in does. */
    private File record() throws IOException {
        // System.nanoTime keeps the folder names of successive calls apart within one test.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rec" + System.nanoTime());
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, "video.mp4"))) {
            out.write(new byte[]{0, 0, 0, 24});
        }
        try (OutputStream out = new FileOutputStream(new File(dir, "screenshot.jpg"))) {
            // A 4 by 4 JPEG gives the form a cover image it can decode.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The three extras carry the video path, cover path and folder, delivered through
        // newIntent because the recorder was told to return to HomeActivity.
        homeController.newIntent(new Intent(home, HomeActivity.class)
                .putExtra("video_uri", new File(dir, "video.mp4").getPath())
                .putExtra("video_screenshot", new File(dir, "screenshot.jpg").getPath())
                .putExtra("output_directory", dir.getPath()));
        return dir;
    }

    @Test
    public void recordingFillsTheVideoFormPlaysInPreviewCanBeDeletedAndIsPosted() throws Exception {
        route("broke/list", page(scoop(42, 0, 0)));
        route("broke/add", "{\"code\":200}");
        // Storage is granted up front, so the only request left when the add button is tapped is
        // the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        startFeed();
        menu("视频报料");
        assertEquals(1, popupsShown());
        View form = lastPopup().getContentView();

        form.findViewById(R.id.add_video).performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        answer(true);
        ShadowActivity.IntentForResult recorder = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaRecorderActivity.class.getName(), recorder.intent.getComponent().getClassName());
        // The recorder intent names HomeActivity as its return screen, which is why record hands
        // its result there.
        assertEquals(HomeActivity.class.getName(), recorder.intent.getStringExtra(MediaRecorderActivity.OVER_ACTIVITY_NAME));

        File first = record();
        // Once a recording arrives, the video block replaces the add button.
        assertEquals(View.VISIBLE, form.findViewById(R.id.video_layout).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.add_video).getVisibility());

        form.findViewById(R.id.video_cover).performClick();
        Intent preview = next();
        assertEquals(ScoopVideoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(new File(first, "video.mp4").getPath(), preview.getStringExtra("pre_url"));
        assertEquals(new File(first, "screenshot.jpg").getPath(), preview.getStringExtra("cover_url"));
        // Wifi is switched on before the preview launches; the assertion below then expects the
        // player to have left its normal state.
        wifi(true);
        ScoopVideoPreviewActivity player = launch(ScoopVideoPreviewActivity.class, preview).get();
        JCVideoPlayerStandard video = (JCVideoPlayerStandard) player.findViewById(R.id.video_player);
        assertEquals(new File(first, "video.mp4").getPath(), video.url);
        assertTrue(video.currentState != JCVideoPlayer.CURRENT_STATE_NORMAL);
        player.findViewById(R.id.video_back).performClick();
        assertTrue(player.isFinishing());

        // Deleting hides the block, restores the add button and removes the whole recording
        // folder.
        form.findViewById(R.id.video_delete).performClick();
        assertEquals(View.GONE, form.findViewById(R.id.video_layout).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.add_video).getVisibility());
        assertFalse(first.exists());

        record();
        ((EditText) form.findViewById(R.id.scoop_title)).setText("河堤塌了");
        ((ViewGroup) form.findViewById(R.id.scoop_flowlayout)).getChildAt(0).performClick();
        form.findViewById(R.id.add_commit).performClick();
        String body = request("broke/add").getBody().readUtf8();
        // This form posts to a different host than the audio form does, and with type 1.
        assertEquals("api.example", url(request("broke/add")).host());
        assertEquals("1", field(body, "type"));
        assertEquals("河堤塌了", field(body, "title"));
        assertEquals("5", field(body, "plateId"));
        // Both files go under the part name "files": the video keeps .mp4, and the cover is sent
        // with a .png name.
        assertTrue(body.matches("(?s).*name=\"files\"; filename=\"[-0-9a-f]+\\.mp4\".*"));
        assertTrue(body.matches("(?s).*name=\"files\"; filename=\"[-0-9a-f]+\\.png\".*"));
        settle();
        assertEquals("提交成功,等待审核！", ShadowToast.getTextOfLatestToast());
        assertFalse(lastPopup().isShowing());
    }
}
