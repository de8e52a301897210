/*
 * Plays one scoop video from the "pre_url" extra, with the "cover_url" image as its thumbnail. The
 * theme is read from preferences, and playback starts automatically. All players are released when
 * the screen pauses.
 */
package com.ixnevex.cloud.webtv.rongxian.scoop;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.BaseActivity;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class ScoopVideoPreviewActivity extends BaseActivity {
    @BindView(R.id.video_back)
    ImageView back;

    @BindView(R.id.video_player)
    JCVideoPlayerStandard videoPlayer;

    private String videoPath;
    private String coverPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sp = getSharedPreferences("cons", Activity.MODE_PRIVATE);
        int theme = sp.getInt("theme", R.style.PhotoBackTheme);
        // setTheme must run before setContentView so that the inflated layout uses the theme. The
        // stored id falls back to PhotoBackTheme.
        setTheme(theme);
        setContentView(R.layout.scoop_video_preview);
        ButterKnife.bind(this);
        // getExtras() must be non-null, so the launching intent has to carry a bundle.
        videoPath = getIntent().getExtras().getString("pre_url");
        coverPath = getIntent().getExtras().getString("cover_url");
        init();
    }

    private void init() {
        if(StringUtils.isEmpty(videoPath)){
            showToast("视频地址出错！");
            // finish does not return early, so the back listener below is still attached.
            finish();
        }else {
            videoPlayer.setUp(videoPath, 0, " ");
            Glide.with(this)
                    .load(coverPath)
                    .error(R.drawable.icon_live_no_img)
                    .placeholder(R.drawable.icon_live_no_img)
                    .into(videoPlayer.thumbImageView);
            // Clicking the start button in code begins playback without user input.
            videoPlayer.startButton.performClick();
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs only when JCVideoPlayer.backPress returns false, which gives
        // the player the first chance to handle the key.
        if(!JCVideoPlayer.backPress()){
            super.onBackPressed();
        }
    }



    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }
}
