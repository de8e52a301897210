/*
 * Plays one live stream chosen from the intent extras. onCreate sets the layout from getLayoutId,
 * finds the title, player and loading mask, and calls start; start is also the mask's retry
 * action. start takes the serialized item from the known keys and, by its runtime class, either
 * plays its title and URL directly or first fetches a room or news detail and plays the stream
 * that returns. play shows the empty state when there is no URL; otherwise it sets up the player
 * and starts it. All players are released on pause.
 */
package com.ixnevex.cloud.webtv.rongxian.live.other;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.BaseActivity;
import com.ixnevex.cloud.webtv.rongxian.base.Url;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.GeneralInfoBean;
import com.ixnevex.cloud.webtv.rongxian.entity.HomeBean;
import com.ixnevex.cloud.webtv.rongxian.entity.LifeTopBean;
import com.ixnevex.cloud.webtv.rongxian.entity.LiveRoomBean;
import com.ixnevex.cloud.webtv.rongxian.entity.NewsBean;
import com.ixnevex.cloud.webtv.rongxian.entity.PushParametersBean;
import com.ixnevex.cloud.webtv.rongxian.entity.SpecialBean;
import com.ixnevex.cloud.webtv.rongxian.entity.UpToDateNewsBean;
import com.ixnevex.cloud.webtv.rongxian.live.LiveCallback;
import com.ixnevex.cloud.webtv.rongxian.live.RoomBean;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import okhttp3.Call;

/**
 * 描述： 电视、电台、移动及联网直播：播放所给条目的直播流
 */
public class OtherLiveActivity extends BaseActivity {

    /**
     * start searches these extra keys. The loop does not stop at a match, so if several are
     * present, the last one in this order wins.
     */
    private static final String[] KEYS = {"livelist", "otherlive", "tOtherlive", "gOtherlive", "pOtherlive", "top", "bottom", "special"};

    /**
     * These fields are protected so subclasses such as RoomActivity can reuse the title, player
     * and mask with their own layout.
     */
    protected TextView mTitle;
    protected JCVideoPlayerStandard mPlayer;
    protected LoadingLayout mLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutId is a hook. Any subclass layout must still contain the title, video_player
        // and layout ids found below.
        setContentView(getLayoutId());
        mTitle = (TextView) findViewById(R.id.title);
        mPlayer = (JCVideoPlayerStandard) findViewById(R.id.video_player);
        mLayout = (LoadingLayout) findViewById(R.id.layout);
        final Bundle extras = getIntent().getExtras();
        // The retry reuses the extras captured above, so it repeats the same start as the first
        // load.
        mLayout.setStateClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayout.showLoading();
                start(extras);
            }
        });
        // start is overridable and runs inside this onCreate, so an override must not rely on
        // fields that the subclass sets after calling super.onCreate.
        start(extras);
    }

    protected int getLayoutId() {
        return R.layout.activity_other_live;
    }

    protected void start(Bundle extras) {
        Object bean = null;
        for (String key : KEYS) {
            // extras may be null. Then bean stays null, no instanceof test matches, and the empty
            // state is shown.
            if (extras != null && extras.containsKey(key)) {
                bean = extras.getSerializable(key);
            }
        }
        // Dispatch is by the bean's runtime class, not by the key it came from. Room and push
        // items need a network lookup first; the other classes carry their own stream URL.
        if (bean instanceof LiveRoomBean) {
            loadRoom(((LiveRoomBean) bean).getRoomId());
        } else if (bean instanceof PushParametersBean) {
            loadNews(((PushParametersBean) bean).getNewID());
        } else if (bean instanceof NewsBean) {
            play(((NewsBean) bean).getTitle(), ((NewsBean) bean).getRedirectURL());
        } else if (bean instanceof UpToDateNewsBean) {
            play(((UpToDateNewsBean) bean).getTitle(), ((UpToDateNewsBean) bean).getRedirectURL());
        } else if (bean instanceof HomeBean.TopNews) {
            play(((HomeBean.TopNews) bean).getArticleTitle(), ((HomeBean.TopNews) bean).getArticleURL());
        } else if (bean instanceof GeneralInfoBean.ActiveAiticle) {
            play(((GeneralInfoBean.ActiveAiticle) bean).getTitle(), ((GeneralInfoBean.ActiveAiticle) bean).getRedirectURL());
        } else if (bean instanceof LifeTopBean) {
            play(((LifeTopBean) bean).getTitle(), ((LifeTopBean) bean).getRedirectURL());
        } else if (bean instanceof SpecialBean.TopicNews) {
            play(((SpecialBean.TopicNews) bean).getTitle(), ((SpecialBean.TopicNews) bean).getRedirectURL());
        } else {
            mLayout.showEmpty("暂无直播信息！");
        }
    }

    /**
     * Protected so RoomActivity can load a room by id. It shows loading first, and any failure
     * shows a tappable state that runs start again.
     */
    protected void loadRoom(int roomId) {
        mLayout.showLoading();
        OkHttpUtils.get()
                .url(Url.GET_ROOM_BY_ID)
                .addParams("roomId", roomId + "")
                .build()
                .execute(new LiveCallback<RoomBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mLayout.showState("网络异常，点击重新加载！");
                    }

                    @Override
                    public void onResponse(Reply<RoomBean> response, int id) {
                        // Both code 200 and non-null data are required before anything plays.
                        if (response.getCode() == 200 && response.getData() != null) {
                            play(response.getData().getTitle(), response.getData().getLiveUrl());
                        } else {
                            mLayout.showState("直播间信息异常，点击重新加载！");
                        }
                    }
                });
    }

    /**
     * Looks up a pushed item by its news id, and the stream URL comes from the detail's player
     * path.
     */
    private void loadNews(String newsId) {
        mLayout.showLoading();
        OkHttpUtils.get()
                .url(Url.GET_GENERAL_NEWS_DETAIL)
                .addParams("tagName", MyConfig.SITE_NAME)
                .addParams("userName", MyConfig.userName)
                .addParams("siteId", "171")
                .addParams("newsId", newsId)
                .build()
                .execute(new LiveCallback<GeneralInfoBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mLayout.showState("网络异常，点击重新加载！");
                    }

                    @Override
                    public void onResponse(Reply<GeneralInfoBean> response, int id) {
                        if (response.getCode() == 200 && response.getData() != null) {
                            play(response.getData().getTitle(), response.getData().getPlayerpath());
                        } else {
                            mLayout.showState("直播信息异常，点击重新加载！");
                        }
                    }
                });
    }

    private void play(String title, String url) {
        mTitle.setText(title);
        // The title is set before the URL check, so an item without a stream still shows its name
        // above the empty state.
        if (StringUtils.isEmpty(url)) {
            mLayout.showEmpty("暂无直播信号！");
            return;
        }
        mLayout.showContent();
        // A null title becomes an empty string for the player's own title.
        mPlayer.setUp(url, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, title == null ? "" : title);
        // Clicking the start button from code begins playback right after setup.
        mPlayer.startButton.performClick();
    }

    @Override
    public void onBackPressed() {
        // When JCVideoPlayer.backPress reports the press as handled, the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every player is released when the activity pauses, which stops playback on leaving the
        // screen.
        JCVideoPlayer.releaseAllVideos();
    }
}
