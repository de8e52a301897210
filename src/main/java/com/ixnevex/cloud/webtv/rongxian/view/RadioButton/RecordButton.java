/*
 * A touch down readies and starts the strategy and records the start time; an up or cancel stops
 * it and measures the elapsed seconds. A null file path then means the start failed. A finger
 * lifted after at least one second hands the path and duration to the listener, and any other
 * outcome deletes the file. Both setAudioRecord and setRecordListener must be called before the
 * first touch, because onTouchEvent uses them directly.
 */
package com.ixnevex.cloud.webtv.rongxian.view.RadioButton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.Toast;

/**
 * Hold to record through the given RecordStrategy; on release a recording of at least one second
 * goes to the RecordListener.
 */
public class RecordButton extends Button {

    private RecordStrategy mAudioRecord;
    private RecordListener mListener;
    private long mStartTime;

    public interface RecordListener {
        void recordEnd(String voicePath, float recordTime);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("按住 录音");
    }

    public void setAudioRecord(RecordStrategy audioRecord) {
        mAudioRecord = audioRecord;
    }

    public void setRecordListener(RecordListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mAudioRecord.ready();
                mAudioRecord.start();
                mStartTime = System.currentTimeMillis();
                setText("松开 结束");
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mAudioRecord.stop();
                setText("按住 录音");
                // Milliseconds become seconds, e.g. 1500 ms gives 1.5.
                float recordTime = (System.currentTimeMillis() - mStartTime) / 1000f;
                if (mAudioRecord.getFilePath() == null) {
                    Toast.makeText(getContext(), "录音失败！", Toast.LENGTH_SHORT).show();
                } else if (event.getAction() == MotionEvent.ACTION_UP && recordTime >= 1) {
                    mListener.recordEnd(mAudioRecord.getFilePath(), recordTime);
                } else {
                    // This branch also covers a cancelled gesture, which still gets the "too
                    // short" toast.
                    mAudioRecord.deleteOldFile();
                    Toast.makeText(getContext(), "录音时间太短！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        // Returning true keeps every event of the gesture coming here. Because super.onTouchEvent
        // is never called, the Button's ordinary click and press handling does not run.
        return true;
    }
}
