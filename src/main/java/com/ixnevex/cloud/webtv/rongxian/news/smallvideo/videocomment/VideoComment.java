/*
 * Shows one small-video news item as a header (cover, title, duration, comment count) above a
 * paged comment list, with a bottom bar for posting a comment and sharing. onCreate binds the
 * views and starts a VideoCommentPresenter; init wires every listener and asks the presenter for
 * the detail. Results come back through the VideoCommentView callbacks: detail outcomes drive
 * detailLayout, and comment outcomes drive commentLayout and the list. The shared page counter is
 * advanced only by setComment and is reset to 1 by pull-to-refresh, by comment retries and after a
 * successful post. Load-more is switched on only while the scroll view sits at its very bottom.
 */
package com.ixnevex.cloud.webtv.rongxian.news.smallvideo.videocomment;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.BaseActivity;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.VideoCommentDetailBean;
import com.ixnevex.cloud.webtv.rongxian.login.LoginActivity;
import com.ixnevex.cloud.webtv.rongxian.login.loginUtils.CompareToken;
import com.ixnevex.cloud.webtv.rongxian.news.smallvideo.SmallVideoDetailActivity;
import com.ixnevex.cloud.webtv.rongxian.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.PendingUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.ShareUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.ixnevex.cloud.webtv.rongxian.view.EditBottomBar;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;
import com.ixnevex.cloud.webtv.rongxian.view.MyListView.MyListView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

public class VideoComment extends BaseActivity implements VideoCommentContract.VideoCommentView {

    @BindView(R.id.item_icon)
    ImageView itemIcon;
    @BindView(R.id.item_title)
    TextView itemTitle;
    @BindView(R.id.item_playtime)
    TextView itemPlaytime;
    @BindView(R.id.item_playnum)
    TextView itemPlaynum;
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.usercomment_title)
    TextView usercommentTitle;
    @BindView(R.id.usercomment_count)
    TextView usercommentCount;
    @BindView(R.id.usercomment_bottomline)
    ImageView usercommentBottomline;
    @BindView(R.id.comment_layout_location)
    RelativeLayout commentLayoutLocation;
    @BindView(R.id.comment_lv)
    MyListView commentLv;
    @BindView(R.id.mScroll)
    ScrollView mScroll;
    @BindView(R.id.comment_layout)
    LoadingLayout commentLayout;
    @BindView(R.id.comment_refresh)
    SmartRefreshLayout commentRefresh;
    @BindView(R.id.detail_layout)
    LoadingLayout detailLayout;
    @BindView(R.id.comment_count_rl)
    LinearLayout commentCountRl;
    @BindView(R.id.comment_edit)
    EditBottomBar commentEdit;
    /**
     * Next page number to request; setComment raises it only after a non-empty list arrives, so
     * page == 1 there means the incoming list is the first page. Example: the first 10 comments
     * arrive, page becomes 2, and the next load-more asks for "2".
     */
    private int page = 1;//获取评论列表的页码
    private List<VideoCommentDetailBean.Comments> mList;
    private VideoCommentAdapter mAdapter;
    private VideoCommentContract.VideoCommentPresenter mPresenter;
    private VideoCommentDetailBean mBean;
    private String id;
    /**
     * Changed only through setCount; sendSuccess raises it by one after each successful post.
     */
    private int commentNum = 0;//评论总数

    /**
     * Rebuilt on every cover click to carry the video's fields to SmallVideoDetailActivity.
     */
    private Bundle mBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_comment);
        //修改状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.white));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Views are bound before the presenter is created and started, so callbacks that touch the
        // bound fields find them set.
        ButterKnife.bind(this);
        mPresenter = new VideoCommentPresenter(this);
        mPresenter.start();
    }

    @Override
    public void setPresenter(VideoCommentContract.VideoCommentPresenter presenter) {

    }

    @Override
    public void init() {
        detailLayout.showLoading();
        // The "comment" extra carries the news id that every detail, comment and share request
        // below uses.
        id = getIntent().getExtras().getString("comment");
        Log.i("@@id", "" + id);
        //屏蔽底部的收藏和评论
        commentEdit.hideCollect(true);
        commentEdit.hideComment(true);
        commentEdit.setClickInterface(new EditBottomBar.ClickInterface() {
            @Override
            public void collection(ImageView img) {
            }

            @Override
            public void sendMessage() {
                // Posting needs a valid token; blank text only raises a toast, and a missing or
                // expired login opens the login screen instead of sending.
                if (CompareToken.isTokenValid(VideoComment.this)) {
                    String comment = commentEdit.getContent();
                    if (StringUtils.isEmpty(comment)) {
                        showToast("评论不能为空！");
                    } else {
                        mPresenter.sendComment(id, comment, MyConfig.userName, MyConfig.nickName, MyConfig.headicon);
                        //隐藏键盘
                        hideInput();
                    }
                } else {
                    showToast("尚未登录或登录已失效，请重新登录！");
                    openActivity(LoginActivity.class, PendingUtils.PendingType.MOVE);
                }
            }

            @Override
            public void toComment() {
            }

            @Override
            public void toEdit(EditText editText) {
                // Focus has to be given before the soft-input mode is forced; the focus listener
                // then keeps the keyboard up while the box has focus and hides it once focus
                // leaves.
                commentEdit.initEditState();
                //获取焦点
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                //弹开键盘
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                        } else {
                            hideInput();
                        }
                    }
                });
                editText.performClick();
            }

            @Override
            public void doShare() {
                // Sharing goes through a WRITE_EXTERNAL_STORAGE request under code 1: if granted,
                // the share panel opens; if denied, a tips dialog is shown.
                MPermissionUtils.requestPermissionsResult(VideoComment.this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                        , new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                //分享
                                showSharePop();
                            }

                            @Override
                            public void onPermissionDenied() {
                                //权限被拒绝，提示用户
                                MPermissionUtils.showTipsDialog(VideoComment.this);
                            }
                        }
                );
            }
        });

        commentRefresh.setRefreshHeader(new MaterialHeader(this));
        commentRefresh.setRefreshFooter(new ClassicsFooter(this));

        // Load-more starts off; the scroll view's touch listener turns it on and off later.
        commentRefresh.setEnableLoadmore(false);//首次不加载评论
        commentRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts paging and reloads the detail; setDetail then passes the
                // comments contained in the bean to setComment, which replaces the list because
                // page is 1.
                page = 1;
                mPresenter.getDetail(id);
            }
        });
        commentRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Asks for the current page in blocks of "10"; page already points past the last
                // page received.
                mPresenter.getComment(page + "", "10", id);
            }
        });
        mAdapter = new VideoCommentAdapter(this);
        commentLv.setAdapter(mAdapter);

        // The empty and error states of the detail both retry the same way: show loading, then
        // refetch the detail.
        detailLayout.setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                detailLayout.showLoading();
                mPresenter.getDetail(id);
            }
        });

        detailLayout.setStateClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                detailLayout.showLoading();
                mPresenter.getDetail(id);
            }
        });

        // Comment retries reset page to 1, so setComment replaces the list rather than appending
        // to it.
        commentLayout.setStateClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commentLayout.showLoading();
                page = 1;
                mPresenter.getComment(page + "", "10", id);
            }
        });
        commentLayout.setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commentLayout.showLoading();
                page = 1;
                mPresenter.getComment(page + "", "10", id);
            }
        });
        itemIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing opens until setDetail has stored a bean with a news detail; then its
                // url, title, id and cover are handed to the player screen.
                mBundle = new Bundle();
                if (mBean == null || mBean.getNewsDetail() == null) {
                } else {
                    mBundle.putString("smallvideo", mBean.getNewsDetail().getUrl());
                    mBundle.putString("smalltitle", mBean.getNewsDetail().getTitle());
                    mBundle.putString("smallid", "" + mBean.getNewsDetail().getId());
                    mBundle.putString("smalllogo", mBean.getNewsDetail().getCover());
                    openActivity(SmallVideoDetailActivity.class, mBundle, PendingUtils.PendingType.MOVE);
                }
            }
        });

        mScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Child height minus viewport height is the largest possible scrollY. Example:
                // content 2000 and viewport 1200 enable load-more only at scrollY 800. Returning
                // false lets the scroll view still handle the touch.
                if (mScroll.getChildAt(0).getHeight() - mScroll.getHeight() == mScroll.getScrollY()) {
                    //滚动到底部时开启加载
                    commentRefresh.setEnableLoadmore(true);//开启加载
                } else {
                    commentRefresh.setEnableLoadmore(false);
                }
                return false;
            }
        });
        //加载详情和第一页评论数据
        mPresenter.getDetail(id);
    }

    //请求回数据
    @Override
    public void setDetail(VideoCommentDetailBean bean) {
        // Both refresh animations are stopped before the bean is stored, because either a
        // pull-to-refresh or a load-more may have triggered this result.
        detailLayout.showContent();
        commentRefresh.finishRefresh();
        commentRefresh.finishLoadmore();
        mBean = bean;
        itemTitle.setText(mBean.getNewsDetail().getTitle());
        //加载图片
        Glide.with(this)
                .load(mBean.getNewsDetail().getCover())
                .error(R.drawable.adv_big_no_image)
                .placeholder(R.drawable.adv_big_no_image)
                .into(itemIcon);
        // An empty duration hides the play-time label instead of showing blank text.
        if (StringUtils.isEmpty(mBean.getNewsDetail().getDuration())) {
            itemPlaytime.setVisibility(View.GONE);
        } else {
            itemPlaytime.setText(mBean.getNewsDetail().getDuration());
        }
        // The count label is written straight from the bean and does not pass through setCount.
        usercommentCount.setText(mBean.getCount() + "条");
        setComment(mBean.getComments());
    }

    /**
     * Comment-list failures go to commentLayout, while detail failures use detailLayout in
     * setDetailError and detailEmpty.
     */
    @Override
    public void setError(String msg) {
        commentRefresh.finishRefresh();
        commentRefresh.finishLoadmore();
        commentLayout.showState(msg);
    }

    @Override
    public void setEmpty(String msg) {
        commentRefresh.finishRefresh();
        commentRefresh.finishLoadmore();
        commentLayout.showEmpty(msg);
    }

    /**
     * A failed send still clears and resets the bar and closes the keyboard, so the typed text is
     * dropped.
     */
    @Override
    public void sendError(String msg) {
        showToast(msg);
        commentEdit.clearContent();
        commentEdit.initState();
        //隐藏输入法
        hideInput();
    }

    @Override
    public void setDetailError(String msg) {
        commentRefresh.finishRefresh();
        commentRefresh.finishLoadmore();
        detailLayout.showState(msg);
    }

    @Override
    public void detailEmpty(String msg) {
        commentRefresh.finishRefresh();
        commentRefresh.finishLoadmore();
        detailLayout.showEmpty(msg);
    }

    /**
     * After a post, the first page is reloaded, the local count goes up by one, and the view
     * scrolls to the top of the comment header.
     */
    @Override
    public void sendSuccess() {
        showToast("发送评论成功！");
        commentEdit.clearContent();
        commentEdit.initState();
        hideInput();
        page = 1;
        mPresenter.getComment(page + "", "10", id);
        setCount(++commentNum);//增加计数
        mScroll.scrollTo(0, commentLayoutLocation.getTop());
    }

    /**
     * Stops the spinners only; page and the list stay as they are.
     */
    @Override
    public void setNoMore() {
        commentRefresh.finishRefresh();
        commentRefresh.finishLoadmore();
    }

    @Override
    public void setComment(List<VideoCommentDetailBean.Comments> beanList) {
        commentRefresh.finishRefresh();
        commentRefresh.finishLoadmore();
        commentLayout.showContent();
        // An empty result shows the empty state only on the first page; an empty later page just
        // stops the spinners and leaves page unchanged.
        if (beanList == null || beanList.size() == 0) {
            if (page == 1) {
                setEmpty("\n\n\n\n暂无任何评论，点击重新加载！");
            }
        } else {
            if (page == 1) {
                // mList holds the caller's own list, so later addAll calls grow that same list.
                mList = beanList;//设置顶层数据
            } else {
                mList.addAll(beanList);//底部加载数据
            }
            // Example: with page 2 and 10 new comments, mList grows from 10 to 20 and page becomes
            // 3.
            page++;
            mAdapter.setmList(mList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setCount(int num) {
        // Keeps commentNum in step with the label so that sendSuccess increments from the shown
        // value.
        commentNum = num;
        usercommentCount.setText(num + "条");
    }

    @Override
    public void showMessage(String msg) {

    }

    private String mUrl;

    //分享
    private void showSharePop() {
        // The share link is rebuilt from the news id on each share; sharing also needs a loaded
        // bean, whose title and cover are sent with the link.
        mUrl = ShareUtils.getInstance().getShareUrl(id, 4);
        if (mBean == null) {
            showToast("当前分享异常！");
        } else if (StringUtils.isEmpty(mUrl)) {
            showToast("当前分享链接异常！");
        } else {
            ShareUtils.getInstance().doShare(this, mUrl, mBean.getNewsDetail().getTitle(),
                    mBean.getNewsDetail().getCover(), "", new UMShareListener() {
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
                            // getMessage() can be null, so the log falls back to a fixed text.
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
        // The toast fires only for request codes other than 1, the code doShare uses; every result
        // is then passed to the superclass.
        if (requestCode != 1) {
            showToast("您没有授权文件读取权限，请在手机设置中授权！");
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
