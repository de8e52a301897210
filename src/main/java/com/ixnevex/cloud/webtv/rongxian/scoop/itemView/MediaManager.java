/*
 * One process-wide instance plays a single audio clip at a time through one MediaPlayer. While the
 * clip plays, a Timer reads the position every 100 ms and posts it in seconds to a Handler. The
 * Handler passes it to the listener along with the ScoopButton registered by setTextView. The
 * Handler compares the button's tagged ScoopBean with contentBean, so setTextView, setContentBean
 * and setOnProgressListener must all be called before playSound, because the Handler uses them
 * with no null checks. The pause, resume and release methods act on the same shared player and
 * timer.
 */
package com.ixnevex.cloud.webtv.rongxian.scoop.itemView;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ixnevex.cloud.webtv.rongxian.entity.ScoopBean;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.ixnevex.cloud.webtv.rongxian.view.RadioButton.ScoopButton;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public class MediaManager {

    /**
     * The instance is created on the first getIntance call and reused afterwards.
     */
    private static MediaManager mediaManager;
    /**
     * Only pause sets this and only resume clears it, so resume restarts a player only after it
     * was paused.
     */
    private boolean isPause = false;
    private MediaPlayer mMediaPlayer;
    private Timer mTimer;
    private TimerTask mTimerTask;
    private ScoopButton audieoTe;
    private ScoopBean contentBean;
    /**
     * This class only stores this value and returns it.
     */
    private Integer mContentId;

    public ScoopBean getContentBean() {
        return contentBean;
    }

    public void setContentBean(ScoopBean contentBean) {
        this.contentBean = contentBean;
    }

    public Integer getmContentId() {
        return mContentId;
    }

    public void setmContentId(Integer mContentId) {
        this.mContentId = mContentId;
    }

    private MediaManager() {
    }

    public static MediaManager getIntance() {
        if (mediaManager == null) {
            mediaManager = new MediaManager();
        }
        return mediaManager;
    }

    public boolean isPlay() {
        // When no player has been created yet, the result is false.
        return mMediaPlayer != null ? mMediaPlayer.isPlaying() : false;
    }

    public void playSound(String filePath,
                          MediaPlayer.OnCompletionListener onCompletionListener) {
        // The first call creates the player and sets an error listener that resets it. Because
        // onError returns false, MediaPlayer then calls the completion listener.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mMediaPlayer.reset();
                    return false;
                }
            });
        } else {
            // The reset returns a reused player to idle so setDataSource can accept a new path.
            mMediaPlayer.reset();
        }
        try {
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
            mMediaPlayer.setDataSource(filePath);
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    //停止其他视频的播放，也就是Jcvideoplayer视频的播放
                    JCVideoPlayer.releaseAllVideos();
                }
            });
            // prepareAsync returns at once, and playback begins in onPrepared once the source is
            // ready.
            mMediaPlayer.prepareAsync();

            // The previous timer is cancelled so only one progress ticker runs.
            if (mTimer != null) {
                mTimer.cancel();
            }
            mTimer = new Timer();
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        if (mMediaPlayer != null) {
                            if (mMediaPlayer.isPlaying()) {
                                // For example, a position of 12345 ms gives 12.345, which the "0"
                                // pattern formats as "12". For 2500 ms, 2.5 rounds half-even to
                                // "2".
                                double cp = Double.parseDouble("" + mMediaPlayer.getCurrentPosition());
                                DecimalFormat df = new DecimalFormat("0");
                                String timeStr = df.format(cp / 1000.0);
                                Message m = new Message();
                                m.what = 0;
                                Bundle bun = new Bundle();
                                bun.putString("pro", StringUtils.intToString(Integer.parseInt(timeStr)));
                                m.setData(bun);
                                // The message is posted to the Handler, so the listener runs on
                                // the main thread.
                                handleProgress.sendMessage(m);
                            }
                        }
                    } catch (IllegalStateException e) {
                        // isPlaying or getCurrentPosition throw this when the player is in a state
                        // that does not allow them, and that tick is then skipped.
                        Log.e("IllegalStateException", "IllegalStateException error");
                    }
                }
            };
            // The task starts with no delay and repeats every 100 ms on the Timer's own thread.
            mTimer.schedule(mTimerTask, 0, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Variant taking a Context that does not stop other videos when it starts.
     */
    public void playSound(Context c, String filePath,
                          MediaPlayer.OnCompletionListener onCompletionListener) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mMediaPlayer.reset();
                    return false;
                }
            });
        } else {
            mMediaPlayer.reset();
        }
        try {
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
            // Apart from skipping releaseAllVideos in onPrepared, the setup below matches the
            // first playSound.
            mMediaPlayer.setDataSource(filePath);
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mMediaPlayer.prepareAsync();

            if (mTimer != null) {
                mTimer.cancel();
            }
            mTimer = new Timer();
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        if (mMediaPlayer != null) {
                            if (mMediaPlayer.isPlaying()) {
                                double cp = Double.parseDouble("" + mMediaPlayer.getCurrentPosition());
                                DecimalFormat df = new DecimalFormat("0");
                                String timeStr = df.format(cp / 1000.0);
                                Message m = new Message();
                                m.what = 0;
                                Bundle bun = new Bundle();
                                bun.putString("pro", StringUtils.intToString(Integer.parseInt(timeStr)));
                                m.setData(bun);
                                handleProgress.sendMessage(m);
                            }
                        }
                    } catch (IllegalStateException e) {
                        Log.e("IllegalStateException", "IllegalStateException error");
                    }
                }
            };
            mTimer.schedule(mTimerTask, 0, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A player that is not playing is left as it is and isPause stays unchanged.
     */
    public void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            isPause = true;
        }
    }

    public void resume() {
        // A player that is playing or was never paused is not restarted.
        if (mMediaPlayer != null && isPause) {
            mMediaPlayer.start();
            isPause = false;
        }
    }

    public void release() {
        // The method acts only while the player is playing, so a paused or still-preparing player
        // keeps its timer and stays allocated. After it acts, the next playSound builds a fresh
        // player.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mTimer.cancel();
            mTimerTask.cancel();
            mTimer = null;
            mMediaPlayer = null;
        }

    }

    OnProgressListener proListener;
    /**
     * A Handler made without a Looper argument binds to the Looper of the thread that creates it,
     * so getIntance must first be called on a thread that has one.
     */
    Handler handleProgress = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String pro = msg.getData().getString("pro");
            // The id read from the button's tag is compared with contentBean's id. For example, a
            // button tagged id 7 with contentBean id 7 gets the live seconds. With contentBean id
            // 9, the button instead shows bean 7's audio duration and the player is reset, which
            // stops playback.
            int id = ((ScoopBean) audieoTe.getTag()).getBrokeNews().getId();
            if (contentBean.getBrokeNews().getId() == id) {
                proListener.Onprogress(audieoTe, pro);
            } else {
                proListener.Onprogress(audieoTe, ((ScoopBean) audieoTe.getTag()).getBrokeNews().getAudioDuration());
                if (mMediaPlayer != null) {
                    mMediaPlayer.reset();
                }
            }
        }
    };

    /**
     * Each tick passes the registered button and a progress text: either the formatted seconds or
     * the bean's audio duration.
     */
    public interface OnProgressListener {
        void Onprogress(ScoopButton view, String progress);
    }

    public void setOnProgressListener(OnProgressListener lis) {
        proListener = lis;
    }

    /**
     * The button's tag must hold a ScoopBean, because handleMessage casts it on every tick.
     */
    public void setTextView(ScoopButton audioTe) {
        audieoTe = audioTe;
    }

    public ScoopButton getTextView() {
        return audieoTe;
    }
}
