/*
 * Shows the detail screen of one teletext scene. onCreate reads the list entry from the intent and
 * asks the presenter for the detail. The presenter answers through setDetail, setEmpty or
 * setDetaiError, which switch the LoadingLayout between content, empty and error views. Only after
 * setDetail has stored mBean does init build the cover, like and visitor counts, optional ad
 * banner, collapsing toolbar handling, bottom edit bar and a ViewPager of two or three fragments.
 * hasChatRoom is set in init and decides the tab titles, the pages and which share button is
 * visible. Playback is released on pause and destroy.
 */
package com.ixnevex.cloud.webtv.rongxian.live.teletext;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.BaseActivity;
import com.ixnevex.cloud.webtv.rongxian.entity.TeleTextDetailBean;
import com.ixnevex.cloud.webtv.rongxian.entity.TeleTextListBean;
import com.ixnevex.cloud.webtv.rongxian.live.teletext.fragment.comment.TeleTextCommentFragment;
import com.ixnevex.cloud.webtv.rongxian.live.teletext.fragment.live.MediaListManager;
import com.ixnevex.cloud.webtv.rongxian.live.teletext.fragment.live.TeleTextLiveFragment;
import com.ixnevex.cloud.webtv.rongxian.live.teletext.fragment.summary.TeleTextSummaryFragment;
import com.ixnevex.cloud.webtv.rongxian.login.LoginActivity;
import com.ixnevex.cloud.webtv.rongxian.login.loginUtils.CompareToken;
import com.ixnevex.cloud.webtv.rongxian.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.PendingUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.ShareUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.ixnevex.cloud.webtv.rongxian.view.EditBottomBar;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;
import com.ixnevex.cloud.webtv.rongxian.view.heartLayout.PeriscopeLayout;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the contract's view; every presenter callback here runs after onCreate has bound the
 * views with ButterKnife.
 */
public class TeleTextPicActivity extends BaseActivity implements TeleTextContract.TeleView {

    @BindView(R.id.adv_icon)
    ImageView advIcon;
    @BindView(R.id.adv_close)
    ImageView advClose;
    @BindView(R.id.shrink)
    ImageView shrink;
    @BindView(R.id.share_btn)
    ImageView shareBtn;
    @BindView(R.id.heart_layout)
    PeriscopeLayout heartLayout;
    @BindView(R.id.imageview)
    ImageView imageview;
    @BindView(R.id.praise_num)
    TextView praiseNum;
    @BindView(R.id.person_num)
    TextView personNum;
    @BindView(R.id.heart_view)
    RelativeLayout heartView;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.teletext_vp)
    ViewPager teletextVp;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.teletext_edit)
    EditBottomBar editbar;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.teletext_adv_layout)
    RelativeLayout teletextAdvLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;
    @BindView(R.id.layout)
    LoadingLayout layout;
    @BindView(R.id.member_send_good)
    TextView memberSendGood;


    /**
     * Created in onCreate; the presenter builds its own model and routes results back through the
     * view methods below.
     */
    private TeleTextContract.TelePresenter mPresenter;
    private TeleTextLiveFragment fragment;
    /**
     * Pages in order: live, then comment only when hasChatRoom, then summary, so index 1 is the
     * comment page only in the chatroom case.
     */
    private List<Fragment> mFragmentList;

    /**
     * Tab titles filled by initTab; they must match mFragmentList in count and order because the
     * adapter gets both.
     */
    private List<String> stringList;
    /**
     * Read from the "teletext" extra; its id is used for the first detail request and for every
     * retry.
     */
    private TeleTextListBean tBean;
    /**
     * True when the detail has a non-empty chatroom id, decided in init before initTab and the
     * pager are built.
     */
    private boolean hasChatRoom;
    private TeleTextPageAdapter mPageAdapter;

    private String mUrl;
    private Intent intent;

    /**
     * Seeded from the detail's love field; later counts from the server are written straight to
     * praiseNum by setPraise.
     */
    private int likeNum = 0;
    private Animation animation;

    /**
     * Null until setDetail runs; init and the click handlers it installs dereference it.
     */
    private TeleTextDetailBean mBean;

    /**
     * Created only when hasChatRoom; in the other case initTab hides the edit bar whose
     * sendMessage calls it.
     */
    private TeleTextCommentFragment commentFragment;

    /**
     * Starts null, so the first offset callback always enters one of the branches because null
     * differs from every constant.
     */
    private CollapsingToolbarLayoutState state;

    private enum CollapsingToolbarLayoutState {
        EXPANDED,//展开
        COLLAPSED,//关闭
        INTERNEDIATE//中间
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teletext);
        // The light status bar flag needs API 23, so older devices keep their default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.white));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        ButterKnife.bind(this);
        // getExtras() is dereferenced directly, so the caller must pass a TeleTextListBean under
        // "teletext".
        tBean = (TeleTextListBean) getIntent().getExtras().getSerializable("teletext");
        mPresenter = new TeleTextPresenter(this);
        //注册Click事件
        //当前页面为加载失败时
        layout.setStateClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout.showLoading();
                // Retries use tBean's id: mBean is still null when the first request failed.
                mPresenter.getDetail(tBean.getId() + "", 1);
            }
        });
        //当前页面为空页面时
        layout.setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout.showLoading();
                mPresenter.getDetail(tBean.getId() + "", 1);
            }
        });
        // Type 1 is passed on every detail request; the answer arrives through setDetail, setEmpty
        // or setDetaiError.
        mPresenter.getDetail(tBean.getId() + "", 1);
    }

    /**
     * Called by setDetail after mBean is assigned, and also by the presenter's start(); both paths
     * need mBean non-null.
     */
    @Override
    public void init() {
        // Reports a view of the scene; the server's count comes back through setNum and replaces
        // the hits text set below.
        mPresenter.addClick(mBean.getId() + "");
        if (StringUtils.isEmpty(mBean.getChatroomId())) {
            hasChatRoom = false;
        } else {
            hasChatRoom = true;
        }
        //初始化状态
        initTab();
        //后台图片展示
        Glide.with(getApplicationContext())
                .load(mBean.getCoverPic())
                .placeholder(R.drawable.adv_big_no_image)
                .error(R.drawable.adv_big_no_image)
                .into(imageview);

        if (StringUtils.isEmpty(mBean.getLove())) {
            likeNum = 0;
        } else {
            // A love value that is not a plain integer throws NumberFormatException here.
            likeNum = Integer.parseInt(mBean.getLove());
        }
        praiseNum.setText(likeNum + "");
//处理头部Toolbar
        toolbarLayout.setFocusable(false);
        //处理广告
        if (StringUtils.isEmpty(mBean.getAdvPic())) {
            teletextAdvLayout.setVisibility(View.GONE);
        } else {
            teletextAdvLayout.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(mBean.getAdvPic())
                    .placeholder(R.drawable.adv_group_no_img)
                    .error(R.drawable.adv_group_no_img)
                    .into(advIcon);
            // Loaded once and reused on each close tap; the layout is hidden only when the
            // animation ends, so the slide stays visible.
            animation = AnimationUtils.loadAnimation(this, R.anim.adv_close);
            advClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Animation.AnimationListener animationListener = new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            teletextAdvLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    };
                    animation.setAnimationListener(animationListener);
                    teletextAdvLayout.startAnimation(animation);
                }
            });
            advIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = mBean.getAdvUrl();
                    if (mBean.getAdvUrl() != null) {
                        if (url.indexOf("http://") < 0 && url.indexOf("https://") < 0) {
                            url = "http://" + url;
                        }
                        intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        startActivity(intent);
                    }
                }
            });
        }


        // With a scroll range of 400, offset 0 is expanded, -400 or less is collapsed, and -150 is
        // intermediate with the title cleared. The state check makes each branch update the views
        // once per transition.
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //当verticalOffset等于 0时，说明AppbarLayout处于完全展开的状态。
                if (verticalOffset == 0) {
                    if (state != CollapsingToolbarLayoutState.EXPANDED) {
                        state = CollapsingToolbarLayoutState.EXPANDED;
                        toolbarLayout.setTitle(mBean.getTitle() == null ? "" : mBean.getTitle());
                        toolbarLayout.setExpandedTitleTextColor(getResources().getColorStateList(R.color.white));
                        shrink.setImageResource(R.drawable.arrow_up);
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    //当verticalOffset大于等于getTotalScrollRange()，即是折叠起来之后状态。
                    if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                        toolbarLayout.setTitle(mBean.getTitle() == null ? "" : mBean.getTitle());
                        toolbarLayout.setCollapsedTitleTextColor(getResources().getColorStateList(R.color.global_title));

                        shrink.setImageResource(R.drawable.arrow_down);
                        state = CollapsingToolbarLayoutState.COLLAPSED;
                    }
                } else {
                    if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {

                        toolbarLayout.setTitle("");
                        state = CollapsingToolbarLayoutState.INTERNEDIATE;
                    }
                }
            }
        });

        // Any state other than EXPANDED, including intermediate and the initial null, expands the
        // bar.
        shrink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //当处于展开的状态之后！点击折叠之后。
                if (state == CollapsingToolbarLayoutState.EXPANDED) {
                    appBar.setExpanded(false);
                    shrink.setImageResource(R.drawable.arrow_down);
                } else {
                    //当处于折叠的状态点击展开
                    appBar.setExpanded(true);
                    shrink.setImageResource(R.drawable.arrow_up);
                }
            }
        });


        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        //增加点赞按钮
        memberSendGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                heartLayout.addHeart();
                mPresenter.getPraise(mBean.getId() + "");
            }
        });
//监听布局改变事件
        rootLayout.addOnLayoutChangeListener(this);
        //设置键盘弹起监听
        setInputListener(new InputListener() {
            @Override
            public void showkeyboard() {
                editbar.initEditState();
            }

            @Override
            public void hideKeyboard() {
                editbar.initState();
            }
        });


        //初始化控件------------------------------------------------------------------------------------
        editbar.hideCollect(true);
        editbar.hideComment(true);
        editbar.setClickInterface(new EditBottomBar.ClickInterface() {
            @Override
            public void collection(ImageView img) {

            }

            @Override
            public void toComment() {

            }

            @Override
            public void toEdit(EditText editText) {
                // Page 1 is the comment page when the edit bar is visible, because initTab shows
                // the bar only when hasChatRoom.
                teletextVp.setCurrentItem(1);
                editbar.initEditState();
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) TeleTextPicActivity.this.getSystemService(TeleTextPicActivity.this.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, 0);
            }

            @Override
            public void doShare() {
                // Sharing needs WRITE_EXTERNAL_STORAGE first; both share entry points use request
                // code 1 and the same listener logic.
                MPermissionUtils.requestPermissionsResult(TeleTextPicActivity.this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        showSharePop();
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(TeleTextPicActivity.this);
                    }
                });
            }

            @Override
            public void sendMessage() {
                // Without a valid token the user is sent to login; empty input only shows a toast;
                // otherwise the comment goes to the comment fragment and the input is cleared.
                if (CompareToken.isTokenValid(TeleTextPicActivity.this)) {
                    String comment = editbar.getContent();
                    if (StringUtils.isEmpty(comment)) {
                        showToast("内容不能为空！");
                    } else {
                        commentFragment.sendComment(comment);
                        editbar.clearContent();
                    }
                } else {
                    showToast("尚未登录或登录已失效，请重新登录！");
                    openActivity(LoginActivity.class, PendingUtils.PendingType.MOVE);
                }

            }
        });
        // The top share button is shown only without a chatroom; with one, sharing goes through
        // the edit bar instead.
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MPermissionUtils.requestPermissionsResult(TeleTextPicActivity.this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        showSharePop();
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(TeleTextPicActivity.this);
                    }
                });

            }
        });
        teletextVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Leaving the comment page resets the edit bar so it does not stay in editing
                // state over other pages.
                if (position != 1) {
                    editbar.initState();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Initial visitor count; addClick's result later overwrites it through setNum.
        personNum.setText(mBean.getHits());
        mFragmentList = new ArrayList<>();
        fragment = TeleTextLiveFragment.newInstance(mBean.getId() + "");
        mFragmentList.add(fragment);
        if (hasChatRoom) {
            commentFragment = TeleTextCommentFragment.newInstance(mBean.getChatroomId());
            mFragmentList.add(commentFragment);
            shareBtn.setVisibility(View.GONE);
        } else {
            shareBtn.setVisibility(View.VISIBLE);
        }
        mFragmentList.add(TeleTextSummaryFragment.newInstance(mBean.getDigest()));
        mPageAdapter = new TeleTextPageAdapter(getSupportFragmentManager(), mFragmentList);
        mPageAdapter.setData(stringList);
        teletextVp.setAdapter(mPageAdapter);
        // A limit of 2 keeps all pages alive from any position, whether there are two pages or
        // three.
        teletextVp.setOffscreenPageLimit(2);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Tab labels come from the adapter's titles, which are the stringList set above.
        tabLayout.setupWithViewPager(teletextVp);

    }

    @Override
    public void setDetail(TeleTextDetailBean detailBean) {
        // mBean must be stored before init, which reads it throughout.
        mBean = detailBean;
        layout.showContent();
        init();
    }

    @Override
    public void setDetaiError(String msg) {
        // Shows the error view whose click listener from onCreate retries the request.
        layout.showState(msg);
    }

    @Override
    public void setEmpty(String msg) {
        // Shows the empty view; tapping it also retries the detail request.
        layout.showEmpty(msg);
    }

    @Override
    public void setNum(String num) {
        personNum.setText(num);
    }

    @Override
    public void setPraise(String num) {
        praiseNum.setText(num);
    }

    @Override
    public void setPresenter(TeleTextContract.TelePresenter presenter) {

    }

    @Override
    public void showMessage(String msg) {

    }

    /**
     * Builds the share link from the scene id with type 6; an empty link shows a toast and returns
     * before the share panel opens.
     */
    public void showSharePop() {

        mUrl = ShareUtils.getInstance().getShareUrl(mBean.getId() + "", 6);

        if (StringUtils.isEmpty(mUrl)) {
            showToast("当前分享链接异常！");
            return;
        }
        if (mBean == null) {
            showToast("当前分享内容为空！");
            return;
        }
        // Title, cover, and digest of the detail are passed as the share content; success and
        // failure each show a toast.
        ShareUtils.getInstance().doShare(this, mUrl, mBean.getTitle(), mBean.getCoverPic(), mBean.getDigest(), new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onResult(SHARE_MEDIA platform) {

                showToast("分享成功！");
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {

                showToast("分享失败！");
                //友盟分享异常信息
                Log.i("@@@@@@@@分享失败信息:", t.getMessage() == null ? "无" : t.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {

            }

        });
    }

    /**
     * Titles follow page order: live, interaction only when hasChatRoom, then introduction; the
     * edit bar is shown only with the interaction tab.
     */
    private void initTab() {
        stringList = new ArrayList<>();
        stringList.add("直播");
        if (hasChatRoom) {
            stringList.add("互动");
            editbar.setVisibility(View.VISIBLE);
        } else {
            editbar.setVisibility(View.GONE);
        }
        stringList.add("介绍");
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the press, the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every video player when the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Shared singleton that the live fragment plays audio through; when something is playing,
        // its text view's animation is stopped and its duration text restored.
        MediaListManager liveManager = MediaListManager.getIntance();
        if (liveManager.isPlay()) {
            liveManager.release();
            liveManager.getTextView().endAnimation();
            liveManager.getTextView().setContent(liveManager.getContentBean().getAudioDuration());
        }
        // A clip that is still preparing is released too, so it cannot start once the screen is gone.
        liveManager.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here: an editing bar is reset; otherwise onBackPressed decides
        // between leaving fullscreen and finishing.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                //如果正在编辑评论功能 点击返回建后只返回到初始状态，而不退出Activity
                if (editbar.getState() == EditBottomBar.BottomBarState.EDITING) {
                    editbar.initState();
                    return true;
                }
                //否则交给onBackPressed处理（先退出全屏，再退出Activity）
                onBackPressed();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
