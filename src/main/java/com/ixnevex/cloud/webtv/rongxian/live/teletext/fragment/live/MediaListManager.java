/*
 * Keeps one shared MediaPlayer for audio clips in the teletext live list and reports playback
 * progress to the list's audio button. playSound resets or builds the player and prepares the
 * source asynchronously. It then starts a 100 ms Timer that reads the position on the timer thread
 * and posts whole seconds to handleProgress. That Handler hands them to the OnProgressListener.
 * Callers must call setTextView, setContentBean and setOnProgressListener before playback, because
 * the Handler dereferences all three.
 */
package com.ixnevex.cloud.webtv.rongxian.live.teletext.fragment.live;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ixnevex.cloud.webtv.rongxian.entity.TeleTextLiveBean;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.ixnevex.cloud.webtv.rongxian.view.RadioButton.ScoopButton;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public class MediaListManager {

    /**
     * Created lazily by getIntance; every caller shares the one player, timer, button and bean.
     */
    private static MediaListManager mediaManager;

    private MediaPlayer mMediaPlayer;

    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * True only after pause() stopped a playing clip; resume() checks it so it never starts a
     * player that was not paused.
     */
    private boolean isPause = false;

    OnProgressListener proListener;

    /**
     * Button currently bound to playback; its tag must hold the row's TeleTextLiveBean, which
     * handleProgress reads.
     */
    private ScoopButton audieoTe;//将点击的textview与实体类绑定

    /**
     * Bean of the clip being played; handleProgress compares its id with the button's tag, and
     * TeleTextLiveFragment reads its duration when it stops playback.
     */
    private TeleTextLiveBean contentBean; //音频文件
    private Integer mContentId; //储存音频内容的id

    private MediaListManager() {
    }

    public TeleTextLiveBean getContentBean() {
        return contentBean;
    }

    public void setContentBean(TeleTextLiveBean contentBean) {
        this.contentBean = contentBean;
    }

    public Integer getmContentId() {
        return mContentId;
    }

    public void setmContentId(Integer mContentId) {
        this.mContentId = mContentId;
    }

    /**
     * The first call creates the instance and with it handleProgress, which binds to the calling
     * thread's Looper, so that first call must come from a thread with a Looper, such as the main
     * thread.
     */
    public static MediaListManager getIntance() {
        if (mediaManager == null) {
            mediaManager = new MediaListManager();
        }
        return mediaManager;
    }

    public boolean isPlay(){
        return mMediaPlayer != null ? mMediaPlayer.isPlaying() : false;
    }

    /**
     * Reuses the player after reset() so only one clip plays at a time. The previous progress
     * Timer is cancelled before a new 100 ms one starts.
     */
    public void playSound(String filePath, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Resetting returns the player to idle so the next playSound can set a new
                    // source; returning false makes MediaPlayer also call the completion listener.
                    mMediaPlayer.reset();
                    return false;
                }
            });
        } else {
            // reset() stops any clip in progress and returns the player to idle, which
            // setDataSource requires before it can be called again.
            mMediaPlayer.reset();
        }
        try {
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
            mMediaPlayer.setDataSource(filePath);
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts only once async preparation finishes; releaseAllVideos then
                    // stops that library's video players so audio and video do not play together.
                    mp.start();
                    JCVideoPlayer.releaseAllVideos();
                }
            });
            // prepareAsync returns at once, so the timer below starts while the player is still
            // preparing; its isPlaying check skips ticks until playback begins.
            mMediaPlayer.prepareAsync();

            if (mTimer != null) {
                mTimer.cancel();
            }
            mTimer = new Timer();
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                            // Milliseconds divided by 1000 and formatted with pattern "0" give
                            // whole seconds rounded half-even: 12600 ms becomes 12.6 and then
                            // "13", while 12500 ms becomes "12".
                            double cp = Double.parseDouble("" + mMediaPlayer.getCurrentPosition());
                            String prot;
                            double t, x;
                            t = 1000;
                            x = cp / t;
                            DecimalFormat df = new DecimalFormat("0");
                            prot = df.format(x);
                            Message m = new Message();
                            m.what = 0;
                            Bundle bun = new Bundle(); //通过一个Bundle对象存储需要传递的数据
                            bun.putString("pro", StringUtils.intToString(Integer.parseInt(prot)));
                            m.setData(bun); //把bundle对象存储在Message对象中
                            // The message is posted to the Handler, so the listener runs on the
                            // main thread.
                            handleProgress.sendMessage(m);
                        }
                    } catch (IllegalStateException b) {
                        // The timer thread can race with release() or reset() on the main thread;
                        // isPlaying and getCurrentPosition then throw IllegalStateException, and
                        // only that tick is skipped.
                        Log.e("IllegalStateException", "IllegalStateException error");
                    }
                }
            };
            // Zero delay and a 100 ms period, so the shown second is refreshed up to ten times per
            // second.
            mTimer.schedule(mTimerTask, 0, 100); //设置是否一开始就发送计划任务,是否是一直发送计划任务

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as the path variant; a new player is built unprepared so setDataSource can be called.
     */
    public void playSound(Context c, String filePath, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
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
            mMediaPlayer.setDataSource(filePath);
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    JCVideoPlayer.releaseAllVideos();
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
                        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                            double cp = Double.parseDouble("" + mMediaPlayer.getCurrentPosition());
                            String prot;
                            double t, x;
                            t = 1000;
                            x = cp / t;
                            DecimalFormat df = new DecimalFormat("0");
                            prot = df.format(x);
                            Message m = new Message();
                            m.what = 0;
                            Bundle bun = new Bundle(); //通过一个Bundle对象存储需要传递的数据
                            bun.putString("pro", StringUtils.intToString(Integer.parseInt(prot)));
                            m.setData(bun); //把bundle对象存储在Message对象中
                            handleProgress.sendMessage(m);
                        }
                    } catch (IllegalStateException b) {
                        Log.e("IllegalStateException", "IllegalStateException error");
                    }
                }
            };
            mTimer.schedule(mTimerTask, 0, 100); //设置是否一开始就发送计划任务,是否是一直发送计划任务

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            isPause = true;
        }
    }

    public void resume() {
        if (mMediaPlayer != null && isPause) {
            mMediaPlayer.start();
            isPause = false;
        }
    }

    /**
     * Tears down a playing, paused or still-preparing player, and its timer.
     */
    public void release() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();


            // The timer is cancelled together with the player, and mMediaPlayer is nulled so the
            // next playSound builds a new player with its own error listener.
            if (mTimer != null) {
                mTimer.cancel();
                mTimerTask.cancel();
                mTimer = null;
            }

            mMediaPlayer = null;
        }
    }

    public void setOnProgressListener(OnProgressListener lis) {
        this.proListener = lis;
    }

    public void setTextView(ScoopButton audioTe) {
        this.audieoTe = audioTe;
    }

    public ScoopButton getTextView() {
        return audieoTe;
    }

    /**
     * Each tick compares the playing bean with the button's tag. Example: bean id 7 and tag id 7
     * send the seconds text; tag id 9 sends row 9's stored duration and resets the player, which
     * ends that clip.
     */
    Handler handleProgress = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String pro = msg.getData().getString("pro");
            int id = ((TeleTextLiveBean) audieoTe.getTag()).getId();
            if (contentBean.getId() == id) {
                proListener.Onprogress(audieoTe, pro);
            } else {
                proListener.Onprogress(audieoTe, ((TeleTextLiveBean) audieoTe.getTag()).getAudioDuration());
                if (mMediaPlayer != null) {
                    mMediaPlayer.reset();
                }
            }
        }
    };

    /**
     * Receives the bound button and either the elapsed-seconds text or the row's audio duration
     * text.
     */
    public interface OnProgressListener {
        void Onprogress(ScoopButton textView, String progress);
    }

}
