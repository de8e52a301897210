/*
 * Exercises the audio scoop form. It opens from the feed menu once record-audio and storage
 * permissions are granted; it records by holding a button, plays back, deletes, and posts a
 * multipart request. The Microphone shadow writes a short header into the output path the recorder
 * was given and keeps that path in the static recording field. This lets the test check the file
 * the form later deletes or uploads. hold keeps the button pressed for real elapsed time, so the
 * form's length check sees a short press or a long one.
 */
package com.ixnevex.cloud.webtv.rongxian.scoop.popupwindow;

import android.Manifest;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.scoop.ScoopCase;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.mockwebserver.RecordedRequest;

import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.field;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.page;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(shadows = RadioPopupTest.Microphone.class)
public class RadioPopupTest extends ScoopCase {
    /**
     * Path of the latest recording. It is static because the shadow instance and the test both use
     * it, and it is overwritten at every recorder start.
     */
    private static String recording;

    /** The device's microphone: what it records lands in the recorder's output file. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void start() {
            super.start();
            // Read after super.start so the shadow has taken the recorder's state first. The file
            // is then created at the path the form set.
            recording = getOutputPath();
            try (OutputStream out = new FileOutputStream(recording)) {
                out.write(new byte[]{'#', '!', 'A', 'M', 'R', '\n'});
            } catch (IOException e) {
                // Turns a write failure into a test failure at the moment recording starts.
                throw new RuntimeException(e);
            }
        }
    }

    /** Holds the record button for the given time, then lets go. */
    private void hold(View button, long millis) {
        // Both events share the down time t; the up event's event time is t plus millis.
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        long end = System.currentTimeMillis() + millis;
        // Blocks until millis of wall-clock time have passed between the press and the release.
        await(() -> System.currentTimeMillis() >= end);
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_UP, 5, 5, 0));
        // Settles so the form's response to the release, a toast or a view swap, is in place
        // before assertions.
        settle();
    }

    /**
     * Returns the resource id the play-state icon was created from, which tells the play and stop
     * drawables apart.
     */
    private static int icon(View player) {
        return shadowOf(((ImageView) player.findViewById(R.id.radio_player_state)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void heldRecordButtonRecordsPlaysBackCanBeDeletedAndIsPostedWithItsDuration() {
        route("broke/list", page(scoop(42, 0, 0)));
        route("broke/add", "{\"code\":200}");
        startFeed();
        menu("音频报料");
        // Opening the audio form asks for both permissions in this order. answer(true) grants them
        // and the popup appears.
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(home).getLastRequestedPermission().requestedPermissions);
        answer(true);
        assertEquals(1, popupsShown());
        View form = lastPopup().getContentView();
        View record = form.findViewById(R.id.radio_btn);
        View player = form.findViewById(R.id.radio_player);

        // A 100 ms hold is rejected: a toast shows, the button stays visible, and the file written
        // at start no longer exists.
        hold(record, 100);
        assertEquals("录音时间太短！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, record.getVisibility());
        assertFalse(new File(recording).exists());

        // A 1100 ms hold keeps the .amr file and swaps the record button for the player.
        hold(record, 1100);
        File first = new File(recording);
        assertTrue(first.getName().endsWith(".amr"));
        assertEquals(View.GONE, record.getVisibility());
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals("12\"", text(player, R.id.radio_duration));
        // The first click on the player shows the stop icon; a second click returns it to the play
        // icon.
        player.findViewById(R.id.player_layout).performClick();
        assertEquals(R.drawable.radio_player_stop, icon(player));
        player.findViewById(R.id.player_layout).performClick();
        assertEquals(R.drawable.radio_player_btn, icon(player));

        // Deleting swaps the views back and removes the recorded file.
        player.findViewById(R.id.delete).performClick();
        assertEquals(View.VISIBLE, record.getVisibility());
        assertEquals(View.GONE, player.getVisibility());
        assertFalse(first.exists());

        // A fresh recording is needed before posting, because the first one was deleted.
        hold(record, 1100);
        ((EditText) form.findViewById(R.id.scoop_title)).setText("噪音扰民");
        ((ViewGroup) form.findViewById(R.id.scoop_flowlayout)).getChildAt(1).performClick();
        // Flow-layout child 1 is picked above, and the body below sends it as plateId 6.
        form.findViewById(R.id.add_commit).performClick();
        RecordedRequest add = request("broke/add");
        assertEquals("scoop-service.example", url(add).host());
        String body = add.getBody().readUtf8();
        // This form sends type 2 and its displayed duration. The file part's name is hex and
        // dashes ending in .amr, and its content holds the header the shadow wrote.
        assertEquals("2", field(body, "type"));
        assertEquals("12\"", field(body, "audioDuration"));
        assertEquals("噪音扰民", field(body, "title"));
        assertEquals("6", field(body, "plateId"));
        assertTrue(body.matches("(?s).*name=\"files\"; filename=\"[-0-9a-f]+\\.amr\".*#!AMR.*"));
        // Settling lets the add reply arrive; the form then shows the success toast and closes its
        // popup.
        settle();
        assertEquals("提交成功,等待审核！", ShadowToast.getTextOfLatestToast());
        assertFalse(lastPopup().isShowing());
    }
}
