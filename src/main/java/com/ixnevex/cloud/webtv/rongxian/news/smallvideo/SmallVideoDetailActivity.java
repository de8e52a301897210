/*
 * Plays one short video from the URL passed in the launching intent, under a title bar whose
 * right-hand button closes the screen and whose drop-down icon opens sharing. On creation it
 * applies the saved theme and reads the id, URL, title and logo extras. It then sends a click
 * count and either closes (no URL) or prepares the player, starting it at once only on Wi-Fi.
 * Sharing on Android 6.0 and later first needs write access to external storage. The lifecycle
 * callbacks pair analytics page start and end, and release the player on pause.
 */
package com.ixnevex.cloud.webtv.rongxian.news.smallvideo;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.BaseActivity;
import com.ixnevex.cloud.webtv.rongxian.utils.NetWorkUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.PermissionUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.ShareUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.ixnevex.cloud.webtv.rongxian.view.TitlebarView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import okhttp3.Call;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

public class SmallVideoDetailActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitlebarView titleBar;
    @BindView(R.id.video_player)
    JCVideoPlayerStandard videoPlayer;
    @BindView(R.id.text_message)
    TextView textMessage;
    /**
     * Filled from the intent extras in init and read again later by sharing, so they are kept as
     * fields.
     */
    private String url;
    private String titleName;
    private String logo;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A theme id saved under "theme" in the "cons" preferences wins, and PhotoBackTheme is the
        // fallback. setTheme runs before setContentView because a theme applied after inflation
        // does not restyle the views.
        SharedPreferences sharedPreferences = getSharedPreferences("cons", Context.MODE_PRIVATE);
        int style = sharedPreferences.getInt("theme", R.style.PhotoBackTheme);
        setTheme(style);
        setContentView(R.layout.activity_smallvieo_detail);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // The keys smallid, smallvideo, smalltitle and smalllogo are read from the extras, and an
        // absent key gives null.
        id = getIntent().getExtras().getString("smallid");
        url = getIntent().getExtras().getString("smallvideo");
        titleName = getIntent().getExtras().getString("smalltitle");
        logo = getIntent().getExtras().getString("smalllogo");
        // Hides the back button, so the more icon, given the close drawable, is the on-screen way
        // out besides the system back key.
        titleBar.setMoreImgResource(R.drawable.login_close).showMore(true).
                setTitle("").setBackground(R.color.bb_darkBackgroundColor).getBackBtn().setVisibility(View.GONE);
        titleBar.showMoreWindow().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.showDropDown(true).setDropImgResource(R.drawable.icon_share).
                getTitlebarDropDown().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below API 23 permissions are granted at install, so sharing opens directly. From
                // 23 on, a missing storage permission starts a request instead of sharing, and the
                // user must tap share again after granting it.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ActivityCompat.checkSelfPermission(SmallVideoDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PERMISSION_GRANTED) {
                        PermissionUtils.checkSDCardPermission(SmallVideoDetailActivity.this);
                    } else {
                        showSharePop(id);
                    }
                } else {
                    showSharePop(id);
                }
            }
        });
        // The click is counted before the URL is checked, so a screen that closes for lack of a
        // video is still counted.
        counts(id);
        if (StringUtils.isEmpty(titleName)) {
            textMessage.setVisibility(View.GONE);
        } else {
            textMessage.setVisibility(View.VISIBLE);
            textMessage.setText(titleName);
        }
        if (StringUtils.isEmpty(url)) {
            showToast("视频资源不存在！");
            // finish() only schedules closing, so init returns normally and onCreate completes.
            finish();
        } else {
            videoPlayer.setUp(url, 1, "");
            if (NetWorkUtils.isWiFi(SmallVideoDetailActivity.this)) {
                // Clicking the start button in code starts playback the same way a user tap does;
                // off Wi-Fi the player waits for the user.
                videoPlayer.startButton.performClick();
            } else {
                showToast("当前处于非WIFI状态下，播放视频将消耗您的流量！");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player used the key itself, for example to leave full
        // screen, and then the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops whenever the screen leaves the foreground, and onResume does not restart
        // it.
        JCVideoPlayer.releaseAllVideos();
        MobclickAgent.onPageEnd("小视频详情");
        MobclickAgent.onPause(this);
    }

    private void counts(String id) {
        // Sends siteId 142 and the news id, and the reply is only logged.
        OkHttpUtils.get().url("http://recnews.appconfig.example/NewsControl/recommendNews/onClick").addParams("siteId", "142").
                addParams("newsId", id).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("@@小视频统计出错",e.getMessage()==null?"null":e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("@@小视频统计成功",response);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("小视频详情");
        MobclickAgent.onResume(this);
    }

    private void showSharePop(String id) {
        // The share link is built from the id and type 4 before the null check below runs.
        String mUrl = ShareUtils.getInstance().getShareUrl(id, 4);
        if (id == null) {
            Toast.makeText(this, "当前分享异常！", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(mUrl)) {
            Toast.makeText(this, "当前分享链接异常！", Toast.LENGTH_SHORT).show();
        } else {
            ShareUtils.getInstance().doShare(this, mUrl, titleName, logo, "", new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    Toast.makeText(SmallVideoDetailActivity.this, "分享成功！", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    Toast.makeText(SmallVideoDetailActivity.this, "分享失败！", Toast.LENGTH_SHORT).show();
                    Log.i("@@@@@@@@分享失败信息:", throwable.getMessage() == null ? "无" : throwable.getMessage());
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    Log.i("@@@小视频新闻分享", "取消了！");

                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the request code is checked, not grantResults. Any code other than 1 shows the
        // settings hint, and nothing here reopens sharing.
        if (requestCode != 1) {
            showToast("您没有授权文件读取权限，请在手机设置中授权！");
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


}
