// Stand-in for the small-video recorder library's recorder screen: asks Android's video capture, saves the clip and a frame, then opens the named activity with VIDEO_URI, VIDEO_SCREENSHOT and OUTPUT_DIRECTORY.
package com.mabeijianxi.smallvideorecord2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.provider.MediaStore;

import com.mabeijianxi.smallvideorecord2.model.MediaRecorderConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class MediaRecorderActivity extends Activity {
    public static final String VIDEO_URI = "video_uri";
    public static final String VIDEO_SCREENSHOT = "video_screenshot";
    public static final String OUTPUT_DIRECTORY = "output_directory";
    public static final String OVER_ACTIVITY_NAME = "over_activity_name";
    public static final String MEDIA_RECORDER_CONFIG_KEY = "media_recorder_config_key";
    private static final int CAPTURE = 1;

    public static void goSmallVideoRecorder(Context context, String overActivityName, MediaRecorderConfig config, int requestCode) {
        Intent intent = new Intent(context, MediaRecorderActivity.class)
                .putExtra(OVER_ACTIVITY_NAME, overActivityName)
                .putExtra(MEDIA_RECORDER_CONFIG_KEY, config);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        // Hands recording to the device's camera app instead of the library's own recorder, so
        // size, bitrate and frame rate are not applied. Only the time limit is applied, rounded up
        // to whole seconds: 10500 ms becomes 11.
        Intent capture = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        MediaRecorderConfig config = (MediaRecorderConfig) getIntent().getSerializableExtra(MEDIA_RECORDER_CONFIG_KEY);
        if (config != null && config.getRecordTimeMax() > 0) {
            capture.putExtra(MediaStore.EXTRA_DURATION_LIMIT, (config.getRecordTimeMax() + 999) / 1000);
        }
        try {
            startActivityForResult(capture, CAPTURE);
        } catch (ActivityNotFoundException e) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            String base = JianXiCamera.getVideoCachePath() != null ? JianXiCamera.getVideoCachePath() : getCacheDir().getPath();
            File dir = new File(base, String.valueOf(System.currentTimeMillis()));
            File video = new File(dir, "video.mp4");
            File shot = new File(dir, "screenshot.jpg");
            try {
                dir.mkdirs();
                try (InputStream in = getContentResolver().openInputStream(data.getData());
                     OutputStream out = new FileOutputStream(video)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                saveFrame(video, shot);
                startActivity(new Intent().setClassName(this, getIntent().getStringExtra(OVER_ACTIVITY_NAME))
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra(VIDEO_URI, video.getPath())
                        .putExtra(VIDEO_SCREENSHOT, shot.getPath())
                        .putExtra(OUTPUT_DIRECTORY, dir.getPath()));
            } catch (Exception e) {
                Log.e("MediaRecorderActivity", String.valueOf(e));
            }
        }
        finish();
    }

    private void saveFrame(File video, File shot) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(video.getPath());
            MediaRecorderConfig config = (MediaRecorderConfig) getIntent().getSerializableExtra(MEDIA_RECORDER_CONFIG_KEY);
            long us = config == null ? 0 : config.getCaptureThumbnailsTime() * 1000000L;
            Bitmap frame = retriever.getFrameAtTime(us);
            if (frame != null) {
                try (OutputStream out = new FileOutputStream(shot)) {
                    frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            }
            retriever.release();
        } catch (Exception e) {
            Log.e("MediaRecorderActivity", String.valueOf(e));
        }
    }
}
