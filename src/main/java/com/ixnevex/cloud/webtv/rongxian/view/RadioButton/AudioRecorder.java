/*
 * ready() has to run before start(): it builds a new file path named by a random UUID and a newly
 * configured MediaRecorder on every call. start() prepares and starts the recorder, and stop()
 * stops and releases it. isRecording stops stop() and getAmplitude() from touching a recorder that
 * never started, and a null filePath tells callers that the start failed.
 */
package com.ixnevex.cloud.webtv.rongxian.view.RadioButton;

import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * RecordStrategy over the microphone: records an AMR file under rongxian/voice on external storage.
 */
public class AudioRecorder implements RecordStrategy {

    private MediaRecorder recorder;
    private String filePath;
    private boolean isRecording;

    @Override
    public void ready() {
        File dir = new File(Environment.getExternalStorageDirectory(), "rongxian/voice");
        // The result of mkdirs is ignored, since the directory usually exists already.
        dir.mkdirs();
        filePath = new File(dir, UUID.randomUUID() + ".amr").getPath();
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(filePath);
    }

    @Override
    public void start() {
        try {
            recorder.prepare();
            recorder.start();
            isRecording = true;
        } catch (IOException e) {
            // If prepare fails, the recorder is released, any partial file is deleted, and the
            // path is nulled so that getFilePath() reports the failure.
            recorder.release();
            deleteOldFile();
            filePath = null;
        }
    }

    @Override
    public void stop() {
        if (isRecording) {
            isRecording = false;
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                deleteOldFile();
            }
            recorder.release();
        }
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    @Override
    public double getAmplitude() {
        // getMaxAmplitude returns the peak since its previous call, so polling gives the level of
        // each interval. It returns 0 when not recording.
        return isRecording ? recorder.getMaxAmplitude() : 0;
    }

    @Override
    public void deleteOldFile() {
        if (filePath != null) {
            new File(filePath).delete();
        }
    }
}
