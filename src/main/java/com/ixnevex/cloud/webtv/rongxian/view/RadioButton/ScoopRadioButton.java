/*
 * Compound view that plays one audio file and shows its length, a play/stop icon, an animation and
 * a delete control. setPlayerPath builds and prepares a MediaPlayer, and onPrepared stores and
 * formats the duration. Clicks on the player layout then toggle start and pause, keeping the
 * animation and icon in step, and onCompletion returns both to idle. A click on delete is
 * forwarded to the registered listener. The player layout click relies on setPlayerPath having run
 * first, and release frees the player once the caller is done with it.
 */
package com.ixnevex.cloud.webtv.rongxian.view.RadioButton;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;

import java.io.IOException;

public class ScoopRadioButton extends RelativeLayout implements MediaPlayer.OnPreparedListener, View.OnClickListener, MediaPlayer.OnCompletionListener {

    private View view;
    AnimationDrawable animationDrawable;
    /**
     * Null until setPlayerPath runs and again after release; each setPlayerPath call replaces it.
     */
    MediaPlayer mPlayer;//播放
    private OnDeleteListener deleteListener;

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public interface OnDeleteListener{
        void deleteEvent();
    }

    /**
     * Assigned in setPlayerPath even if setDataSource later fails; onClick checks it before
     * touching the player.
     */
    private String voicePath;
    private ImageView mAnimaView,mPlayerBtn;
    private TextView mPlayerDuration,mDelete;
    private RelativeLayout playerLayout;
    /**
     * Duration in milliseconds from MediaPlayer.getDuration. It stays zero until the first
     * successful prepare and keeps its old value if a later prepare fails.
     */
    private long dur;

    public ScoopRadioButton(Context context) {
        super(context);
        initView(context);
    }

    public ScoopRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ScoopRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.layout_scoop_radio, this, true);
        mAnimaView = (ImageView) view.findViewById(R.id.scoop_radio_anima);
        mPlayerBtn = (ImageView) view.findViewById(R.id.radio_player_state);
        mPlayerDuration = (TextView) view.findViewById(R.id.radio_duration);
        mDelete = (TextView) view.findViewById(R.id.delete);
        playerLayout = (RelativeLayout) view.findViewById(R.id.player_layout);
        // This view handles both clicks itself and tells them apart by view id in onClick.
        mDelete.setOnClickListener(this);
        playerLayout.setOnClickListener(this);
    }

    public void setDuration(MediaPlayer player) {
        dur = player.getDuration();
        // The long is autoboxed to the Long parameter of formatTime.
        mPlayerDuration.setText(formatTime(dur));
    }

    public long getDuration() {
        return dur;
    }

    public String formatTime(Long ms) {
        String s = "";
        // Durations above 59 seconds get minutes and seconds. For example, 125000 ms gives miao
        // 125, minutes 2 and second 5, so the text is 2'5".
        if (ms > 59000) {
            // Integer division drops the fraction, so 125900 ms also counts as 125 seconds.
            int miao = (int) (ms / 1000);
            int minutes = miao / 60;
            int second = miao - minutes * 60;
            s = "" + minutes + "'" + second + "\"";
        } else {
            // Shorter clips show whole seconds only; for example, 45300 ms becomes 45".
            s += (ms / 1000) + "\"";
        }
        return s;
    }

    public void startAnimation() {
        mAnimaView.setImageResource(R.drawable.scoop_voice_start);
        animationDrawable = (AnimationDrawable) mAnimaView.getDrawable();
        animationDrawable.start();
    }

    public void endAnimation() {
        mAnimaView.setImageResource(R.drawable.scoop_voice_end);
        animationDrawable = (AnimationDrawable) mAnimaView.getDrawable();
        animationDrawable.start();
    }

    /**
     * Each call releases any earlier player and creates a new one.
     */
    public void setPlayerPath(String path) {
        if (mPlayer != null) {
            mPlayer.release();
        }
        mPlayer = new MediaPlayer();
        voicePath = path;
        // The stream type must be set before prepare for it to take effect on this player.
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnCompletionListener(this);
        // prepare() is synchronous, so onPrepared has already run and set the duration when this
        // returns. If setDataSource fails, the failure is logged and prepare is skipped,
        // leaving the player unusable.
        mPlayer.reset();
        try {
            mPlayer.setDataSource(voicePath);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("test", "media setDataSource出现异常:" + e.toString());
            return;
        }
        try {
            mPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("test", "media prepare出现异常:" + e.toString());
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.e("test", "onCompletion");
        endAnimation();
        mPlayerBtn.setImageResource(R.drawable.radio_player_btn);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Runs inside setPlayerPath because prepare is synchronous, so the label is filled before
        // setPlayerPath returns.
        setDuration(mp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete:
                deleteListener.deleteEvent();
                break;
            case R.id.player_layout:
                // With no path set, the click is only logged and the player is not touched.
                if (StringUtils.isEmpty(voicePath)) {
                    Log.e("voicebutton", "未设置声音路径");
                } else if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                    endAnimation();
                    mPlayerBtn.setImageResource(R.drawable.radio_player_btn);
                } else {
                    mPlayer.start();
                    startAnimation();
                    mPlayerBtn.setImageResource(R.drawable.radio_player_stop);
                }
                break;
        }
    }

    //停止播放
    public void release() {
        // The player is stopped if it is playing, and is always released.
        if (mPlayer != null) {
            // Only a playing player needs its icon and animation reset here; after a pause they
            // already show the idle state.
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
                mPlayerBtn.setImageResource(R.drawable.radio_player_btn);
                endAnimation();
            }
            mPlayer.release();
            // Nulling the field lets a later setPlayerPath skip releasing this player a second
            // time.
            mPlayer = null;
        }
    }


}
