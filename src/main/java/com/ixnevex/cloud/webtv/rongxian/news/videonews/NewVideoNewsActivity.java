/*
 * Shows one video news item: it plays the video, fills in title, time, summary, author and view
 * count, lists related articles, and offers comment, share and favourite actions through the
 * bottom bar. onCreate builds a NewVideoNewsPresenter and sends the detail and count requests for
 * newsId. Results come back through the view callbacks, above all showHttpSuccess, which stores
 * mBean. mBean is the shared state most actions wait on: sending a comment, opening the comment
 * screen and sharing all refuse to run until it is set. The player is clicked in onPause under a
 * condition and released in onDestroy, and all videos are released before a related article opens
 * or the back key closes the screen.
 */
package com.ixnevex.cloud.webtv.rongxian.news.videonews;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.BaseActivity;
import com.ixnevex.cloud.webtv.rongxian.comment.CommentActivity;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.GeneralInfoBean;
import com.ixnevex.cloud.webtv.rongxian.link.LinkActivity;
import com.ixnevex.cloud.webtv.rongxian.live.RoomActivity;
import com.ixnevex.cloud.webtv.rongxian.live.other.OtherLiveActivity;
import com.ixnevex.cloud.webtv.rongxian.login.LoginActivity;
import com.ixnevex.cloud.webtv.rongxian.login.loginUtils.CompareToken;
import com.ixnevex.cloud.webtv.rongxian.news.catchnews.CatchNewsActivity;
import com.ixnevex.cloud.webtv.rongxian.news.commonnews.CommonActivity;
import com.ixnevex.cloud.webtv.rongxian.news.commonnews.ItemViewDelegete.CommonCardItem;
import com.ixnevex.cloud.webtv.rongxian.news.commonnews.ItemViewDelegete.CommonLargeItem;
import com.ixnevex.cloud.webtv.rongxian.news.commonnews.ItemViewDelegete.CommonLeftItem;
import com.ixnevex.cloud.webtv.rongxian.news.commonnews.ItemViewDelegete.LiveItem;
import com.ixnevex.cloud.webtv.rongxian.news.commonnews.ItemViewDelegete.NoPictureItem;
import com.ixnevex.cloud.webtv.rongxian.news.commonnews.ItemViewDelegete.PictureItem;
import com.ixnevex.cloud.webtv.rongxian.news.commonnews.ItemViewDelegete.TitleNewsItem;
import com.ixnevex.cloud.webtv.rongxian.news.commonnews.ItemViewDelegete.VideoLargeItem;
import com.ixnevex.cloud.webtv.rongxian.news.commonnews.ItemViewDelegete.VideoLeftItem;
import com.ixnevex.cloud.webtv.rongxian.news.commonnews.ItemViewDelegete.VideoRightItem;
import com.ixnevex.cloud.webtv.rongxian.news.picturenews.NewsPhotoActivity;
import com.ixnevex.cloud.webtv.rongxian.news.videonews.fragment.RelevantNewsAdapter;
import com.ixnevex.cloud.webtv.rongxian.utils.DateUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.PendingUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.ShareUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.ixnevex.cloud.webtv.rongxian.view.EditBottomBar;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;
import com.ixnevex.cloud.webtv.rongxian.view.player.MyVideoPlayer;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.adapter.abslistview.MultiItemTypeAdapter;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class NewVideoNewsActivity extends BaseActivity implements NewVideoNewsContract.NewVideoNewsView {

    @BindView(R.id.videonews_loadmask)
    LoadingLayout videonewsLoadmask;
    @BindView(R.id.videonews_myVideo)
    MyVideoPlayer videonewsMyVideo;
    @BindView(R.id.video_news_title)
    TextView mVideoNewsTitle;
    @BindView(R.id.video_news_time)
    TextView mVideoNewsTime;
    @BindView(R.id.video_news_summary)
    TextView mVideoNewsSummary;
    @BindView(R.id.video_news_look)
    TextView mVideoNewsLook;

    /**
     * Created in onCreate with this view; every request and user action goes through it.
     */
    private NewVideoNewsPresenter mNewVideoPre;

    private RelevantNewsAdapter relevantNewsAdapter;

    private MultiItemTypeAdapter mAdapter;

    @BindView(R.id.video_recommend_listview)
    ListView mRecommendNewsListView;

    @BindView(R.id.bottombar)
    EditBottomBar bottombar;

    @BindView(R.id.expand_layout)//相关文章隐藏显示id
    LinearLayout expandLayout;
    @BindView(R.id.author)
    TextView author;

    //列表数据集合
    private List<GeneralInfoBean.ActiveAiticle> mList;
    /**
     * Id of the shown article, read from the "video" extra in init; used for the share link and
     * the favourite requests.
     */
    private String newsId;
    /**
     * Detail of the shown article; null until showHttpSuccess runs, and read by sending, opening
     * comments and sharing, which each check it for null first.
     */
    private GeneralInfoBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_video_news);
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            //需要设置这个才能设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(getResources().getColor(android.R.color.white));
            //状态栏使用深色图标
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding must follow setContentView, because the @BindView views are looked up in the
        // layout set just above.
        ButterKnife.bind(this);
        mNewVideoPre = new NewVideoNewsPresenter(this);
        // newsId is only assigned in init, so init must have run by this point for the two
        // requests below to carry the article id.
        mNewVideoPre.start();
        mNewVideoPre.newsDetailCountHttpInvoke(newsId);
        mNewVideoPre.VideoHttpInvoke(newsId);
    }

    @Override
    public void setPresenter(NewVideoNewsContract.VideoNewsPresenter presenter) {

    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void init() {
        // getExtras() returns null when the intent has no extras, so the starting intent must
        // carry the "video" string, as the related-article case "5" below does.
        newsId = getIntent().getExtras().getString("video");
        mList = new ArrayList<>();
        // The adapter is built on mList, which showHttpSuccess later clears and refills in place
        // rather than replacing. Each delegate registered below renders one kind of list item, and
        // the adapter picks among them per item.
        mAdapter = new MultiItemTypeAdapter<>(this, mList);
        mAdapter.addItemViewDelegate(new CommonCardItem(this));
        mAdapter.addItemViewDelegate(new CommonLargeItem(this));
        mAdapter.addItemViewDelegate(new CommonLeftItem(this));
        mAdapter.addItemViewDelegate(new LiveItem(this));
        mAdapter.addItemViewDelegate(new PictureItem(this));
        mAdapter.addItemViewDelegate(new NoPictureItem(this));
        mAdapter.addItemViewDelegate(new TitleNewsItem(this));
        mAdapter.addItemViewDelegate(new VideoRightItem(this));
        mAdapter.addItemViewDelegate(new VideoLeftItem(this));
        mAdapter.addItemViewDelegate(new VideoLargeItem(this));
        mRecommendNewsListView.setAdapter(mAdapter);

        bottombar.setClickInterface(new EditBottomBar.ClickInterface() {
            @Override
            public void sendMessage() {
                // Checks run in order: a valid login token, then non-empty text, then a loaded
                // mBean; only when all pass is the comment sent and the keyboard hidden. A failed
                // token check opens the login screen instead.
                if (CompareToken.isTokenValid(NewVideoNewsActivity.this)) {
                    String contetn = bottombar.getContent();
                    if (StringUtils.isEmpty(contetn)) {
                        showToast("评论内容不能为空！");
                    } else if (mBean == null) {
                        showToast("数据加载中，请稍后再试！");
                    } else {
                        // mBean is only set by showHttpSuccess, so a comment can only be sent
                        // once the detail request has returned.
                        mNewVideoPre.sendComment(mBean.getTitle(), mBean.getCatalogID(), "1", mBean.getID(), MyConfig.nickName, contetn);
                        hideInput();
                    }
                } else {
                    showToast("尚未登录或登录已失效，请重新登录！");
                    openActivity(LoginActivity.class, PendingUtils.PendingType.MOVE);
                }
            }

            @Override
            public void doShare() {
                // Sharing asks for external storage write permission with request code 1; only
                // when it is granted does the share panel open, otherwise a tips dialog is shown.
                MPermissionUtils.requestPermissionsResult(NewVideoNewsActivity.this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        showSharePop();
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(NewVideoNewsActivity.this);
                    }
                });
            }

            @Override
            public void collection(ImageView img) {
                // Favouriting needs only a non-empty MyConfig.userName, unlike sending a comment,
                // which checks the token.
                if (StringUtils.isEmpty(MyConfig.userName)) {
                    openActivity(LoginActivity.class, PendingUtils.PendingType.MOVE);
                } else {
                    // The current icon decides the request: if it matches collect_off the article
                    // is favourited, otherwise the favourite is cancelled. The icon changes only
                    // in the success callbacks, so a failed request leaves it as it was.
                    if (img.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.drawable.collect_off).getConstantState())) {
                        mNewVideoPre.collect(newsId);
                    } else {
                        mNewVideoPre.cancelCollect(newsId);
                    }
                }
            }

            @Override
            public void toComment() {
                // mBean is null until the detail has loaded, and the comment screen needs it.
                if (mBean == null) {
                    showToast("数据加载中，请稍后再试！");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("comment", "generalcomment");
                bundle.putSerializable("generalcomment", mBean);
                openActivity(CommentActivity.class, bundle, PendingUtils.PendingType.MOVE);
            }

            @Override
            public void toEdit(EditText input) {
                // Puts the bar into its editing state, moves focus to the field and forces the
                // keyboard up; the focus listener keeps it up while the field is focused and hides
                // it once focus leaves.
                bottombar.initEditState();
                input.setFocusable(true);
                input.setFocusableInTouchMode(true);
                input.requestFocus();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            // 获得焦点 保持输入法可见
                            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                        } else {
                            // 失去焦点 隐藏输入法
                            hideInput();
                        }
                    }
                });
                input.performClick();
            }
        });
    }

    @Override
    public void showHttpError() {
        videonewsLoadmask.showState();
    }

    @Override
    public void showEmpty() {
        videonewsLoadmask.showEmpty();
    }

    @Override
    public void cancelCollectSuccess() {
        // Unlike collectSuccess, cancelling also broadcasts the action "cancelcollection" so
        // receivers elsewhere in the app can react, and it shows no toast.
        bottombar.initCollect(false);
        Intent intent = new Intent();
        intent.setAction("cancelcollection");
        sendBroadcast(intent);
    }

    @Override
    public void cancelCollectError(String msg) {
        showToast(msg);
    }

    @Override
    public void collectSuccess(String msg) {
        showToast(msg);
        bottombar.initCollect(true);
    }

    @Override
    public void collectError(String msg) {
        showToast(msg);
    }

    @Override
    public void sendSuccess(String msg) {
        showToast(msg);
        // Resets the bar after a sent comment, the same reset the back key uses to leave editing.
        bottombar.initState();
    }

    @Override
    public void sendError(String msg) {
        showToast(msg);
    }

    @Override
    public void commentError(String msg) {

    }

    public void showSharePop() {
        // The link is computed from newsId before the checks; mBean is tested first, so with both
        // missing the user sees the share-error toast, not the link one.
        String mUrl = ShareUtils.getInstance().getShareUrl(newsId, 1);
        if (mBean == null) {
            showToast("当前分享异常！");
        } else if (StringUtils.isEmpty(mUrl)) {
            showToast("当前分享链接异常！");
        } else {
            ShareUtils.getInstance().doShare(this, mUrl, mBean.getTitle(), mBean.getLogo(), mBean.getSummary(), new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    showToast("分享成功！");
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    showToast("分享失败！");
                    // getMessage() may be null, so a placeholder is logged in that case.
                    Log.i("@@@@@@@@分享失败信息:", throwable.getMessage() == null ? "无" : throwable.getMessage());
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    Log.i("@@@普通新闻分享", "取消了！");
                }
            });
        }
    }

    @Override
    public void showHttpSuccess(GeneralInfoBean bean) {
        // Storing mBean here is what unlocks sending comments, opening the comment screen and
        // sharing.
        mBean = bean;
        videonewsMyVideo.setUp(mBean.getPlayerpath(), 1, bean.getTitle());
        // Clicking the start button in code begins playback as soon as the detail arrives, without
        // a user tap.
        videonewsMyVideo.startButton.performClick();
        mVideoNewsTitle.setText(bean.getTitle());
        mVideoNewsTime.setText(DateUtils.detailDateTranslate(bean.getPublishDate()));
        // The summary and author rows are hidden when their text is empty and shown otherwise, so
        // a repeat call with different data sets both states correctly.
        if (!StringUtils.isEmpty(bean.getSummary())) {
            mVideoNewsSummary.setVisibility(View.VISIBLE);
            mVideoNewsSummary.setText(bean.getSummary());
        }else {
            mVideoNewsSummary.setVisibility(View.GONE);
        }

        if (StringUtils.isEmpty(mBean.getWriter())) {
            author.setVisibility(View.GONE);
        } else {
            author.setVisibility(View.VISIBLE);
            author.setText(mBean.getWriter());
        }
        mVideoNewsLook.setText(StringUtils.transformNum(mBean.getHitCount()));
        boolean isCollect = false;
        // Only the exact string "1" marks the article as favourited; null, empty or any other
        // value, such as "0", leaves the icon off.
        if (mBean.getIscollect() != null&&StringUtils.isNotEmpty(mBean.getIscollect())&& mBean.getIscollect().equals("1")) {
            isCollect = true;
        }
        bottombar.initCollect(isCollect);
        //相关文章条目
        if (bean.getActiveArticle() != null && bean.getActiveArticle().size() > 0) {
            expandLayout.setVisibility(View.VISIBLE);
            mList.clear();
            mList.addAll(bean.getActiveArticle());
            mAdapter.notifyDataSetChanged();
            // A new listener replaces the old one each time this runs; it reads mList at click
            // time, so it uses the current items.
            mRecommendNewsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                public Intent intent;
                public Bundle mbundle;

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    GeneralInfoBean.ActiveAiticle activeAiticle = mList.get(i);
                    mbundle = new Bundle();
                    // All videos are released before the switch, so playback stops even when the
                    // type matches no case and nothing opens.
                    videonewsMyVideo.releaseAllVideos();
                    // Each type string opens a different screen with its own extra keys; types not
                    // listed do nothing beyond the release above.
                    switch (activeAiticle.getType()) {
                        case "1":
                            intent = new Intent(NewVideoNewsActivity.this, CommonActivity.class);
                            mbundle.putString("general", activeAiticle.getID());
                            intent.putExtras(mbundle);
                            startActivity(intent);
                            break;
                        case "2":
                            intent = new Intent(NewVideoNewsActivity.this, NewsPhotoActivity.class);
                            mbundle.putString("picture", activeAiticle.getID());
                            mbundle.putString("catalogId", activeAiticle.getCatalogID());
                            intent.putExtras(mbundle);
                            startActivity(intent);
                            break;
                        case "3":
                            intent = new Intent(NewVideoNewsActivity.this, OtherLiveActivity.class);
                            mbundle.putSerializable("gOtherlive", activeAiticle);
                            intent.putExtras(mbundle);
                            startActivity(intent);
                            break;
                        case "4":
                            intent = new Intent(NewVideoNewsActivity.this, LinkActivity.class);
                            mbundle.putString("adv", activeAiticle.getRedirectURL());
                            mbundle.putString("title", activeAiticle.getTitle());
                            mbundle.putString("id", activeAiticle.getID());
                            intent.putExtras(mbundle);
                            startActivity(intent);
                            break;
                        case "5":
                            // This case reopens this same activity for the other video, after
                            // setting the global MyConfig.CatalogId.
                            MyConfig.CatalogId = activeAiticle.getCatalogID();
                            intent = new Intent(NewVideoNewsActivity.this, NewVideoNewsActivity.class);
                            mbundle.putString("video", activeAiticle.getID());
                            intent.putExtras(mbundle);
                            startActivity(intent);
                            break;
                        case "8":
                            intent = new Intent(NewVideoNewsActivity.this, RoomActivity.class);
                            // The room id must be present and is parsed with Integer.parseInt, so
                            // it has to be a decimal number such as "12"; an empty id shows a
                            // toast instead.
                            if (StringUtils.isNotEmpty(activeAiticle.getRoomId())){
                                mbundle.putInt("roomId", Integer.parseInt(activeAiticle.getRoomId()));
                                intent.putExtras(mbundle);
                                startActivity(intent);
                            }else {
                                // 0 is the value of Toast.LENGTH_SHORT.
                                Toast.makeText(NewVideoNewsActivity.this,"该直播间可能已经关闭！",0).show();

                            }
                            break;
                        case "101":
                            intent=new Intent(NewVideoNewsActivity.this,CatchNewsActivity.class);

                            mbundle.putString("catchId",activeAiticle.getID());
                            intent.putExtras(mbundle);
                            startActivity(intent);
                            break;

                    }
                }
            });
        } else {
            expandLayout.setVisibility(View.GONE);
        }

    }
    /**
     * 视频资源的释放
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Release errors are caught and only logged, so destruction goes on even if the player
        // fails to release.
        try {
            if (videonewsMyVideo!=null){
                videonewsMyVideo.release();

            }
        }catch (Exception e){
            Log.i("videoNewActivity",""+e.getMessage());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Acts only when the player, the detail and its path all exist, the player state equals 2,
        // and "mp4" appears anywhere in the path, as in "a/b.mp4" but also in a folder named mp4.
        if (videonewsMyVideo != null && mBean != null && mBean.getPlayerpath() != null) {
            //视频播放时候
            if (videonewsMyVideo.getState() == 2) {
                //播放路径是mp4的情况
                if (mBean.getPlayerpath().indexOf("mp4") != -1) {
                    videonewsMyVideo.startButton.performClick();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player consumed the key, such as by leaving full screen;
        // only otherwise does the screen close.
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {//这个方法是对真实的手机按键的处理.
            case KeyEvent.KEYCODE_BACK://表示返回键
                // While a comment is being edited, back only returns the bar to its idle state and
                // consumes the key, so the screen stays open.
                if (bottombar.getState() == EditBottomBar.BottomBarState.EDITING) {
                    // 编辑时返回, 显示待编辑状态
                    bottombar.initState();
                    return true;
                } else {
                    // If the player did not consume back, videos are released and the default
                    // handling below closes the screen; if it did (leaving full screen), the
                    // screen stays open.
                    if (!JCVideoPlayer.backPress()) {
                        if (videonewsMyVideo != null) {
                            videonewsMyVideo.releaseAllVideos();
                        }
                    } else {
                        return true;
                    }
                    break;
                }
        }
        return super.onKeyDown(keyCode, event);
    }
}
