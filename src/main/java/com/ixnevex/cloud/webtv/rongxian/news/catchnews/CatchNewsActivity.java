/*
 * Shows one news item, whose id comes from the "catchId" intent extra, as a title, an HTML body in
 * a WebView and a list of comments, and lets a logged-in user post a comment and share the item.
 * The activity is the view side of CatchNewsContract: init() sends getCounts and getDetail to the
 * presenter, and the answers come back through setDetail, setComment, setDetailError, detailEmpty,
 * sendSuccess and sendError. Before the body is loaded, its HTML is rewritten with Jsoup so that
 * images fit the width. The page counter, the comment list and the comment text and time saved in
 * sendMessage are shared between these callbacks. sendMessage must run before sendSuccess so that
 * the local copy of the comment can be built.
 */
package com.ixnevex.cloud.webtv.rongxian.news.catchnews;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.BaseActivity;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.VideoCommentDetailBean;
import com.ixnevex.cloud.webtv.rongxian.login.LoginActivity;
import com.ixnevex.cloud.webtv.rongxian.login.loginUtils.CompareToken;
import com.ixnevex.cloud.webtv.rongxian.news.smallvideo.videocomment.VideoCommentAdapter;
import com.ixnevex.cloud.webtv.rongxian.utils.DateUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.PendingUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.ShareUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.ixnevex.cloud.webtv.rongxian.view.EditBottomBar;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;
import com.ixnevex.cloud.webtv.rongxian.view.MyListView.MyListView;
import com.ixnevex.cloud.webtv.rongxian.view.MyWebView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 描述：推荐新闻Activity
 */

public class CatchNewsActivity extends BaseActivity implements CatchNewsContract.CatchView {


    @BindView(R.id.comment_edit)
    EditBottomBar commentEdit;    //底部及输入框布局
    @BindView(R.id.title)
    TextView title;               //新闻标题
    @BindView(R.id.catch_web)
    MyWebView catchWeb;    //新闻内容
    @BindView(R.id.comment_lv)
    MyListView commentLv;         //评论列表
    @BindView(R.id.comment_layout)
    LinearLayout commentLayout;   //评论外层布局
    @BindView(R.id.mScrollView)
    ScrollView mScrollView;       //新闻内容滚动布局
    /**
     * Pull-to-refresh wrapper; every presenter callback calls finishRefresh so the spinner stops
     * whatever the outcome.
     */
    @BindView(R.id.catch_refresh)
    SmartRefreshLayout catchRefresh;
    /**
     * Switches between loading, content, error-state and empty screens; both the error-state and
     * the empty screen retry the detail request when tapped.
     */
    @BindView(R.id.catch_layout)
    LoadingLayout catchLayout;
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;

    /**
     * Used for the detail, count and share requests, and parsed with Integer.valueOf in
     * sendSuccess, so it must be numeric there.
     */
    private String newId;
    /**
     * Null until the first setDetail; showSharePop refuses to share while it is null.
     */
    private VideoCommentDetailBean mBean;
    private CatchNewsContract.CatchPresenter mPresenter;
    /**
     * Null until the first non-empty comment page or the first successful send.
     */
    private List<VideoCommentDetailBean.Comments> mList;
    private VideoCommentAdapter mAdapter;
    /**
     * Page of the next comment delivery: 1 means the incoming list replaces mList, and higher
     * values append to it; it is reset to 1 on refresh and raised after each non-empty list.
     */
    private int page = 1;
    /**
     * Saved in sendMessage and read back in sendSuccess to build the locally inserted comment.
     */
    private String comment;
    private String mUrl;
    private String time;
    /**
     * Reused by MyWebViewClient for each external link it opens.
     */
    private Intent intent;
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catchnews);
        // On API 23+, gives a white status bar with dark icons through the light-status-bar flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.white));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // ButterKnife fills the @BindView fields here through CatchNewsActivity_ViewBinding; views
        // used before this line would still be null.
        ButterKnife.bind(this);
        mPresenter = new CatchNewsPresenter(this);
        mPresenter.start();
    }

    @Override
    public void setPresenter(CatchNewsContract.CatchPresenter presenter) {

    }

    @Override
    public void showMessage(String message) {

    }

    /**
     * Reads the id, wires the retry listeners and the bottom bar, sets up refresh and the adapter,
     * and then asks for the detail.
     */
    @Override
    public void init() {
        catchLayout.showLoading();
        newId = getIntent().getExtras().getString("catchId");
        if (StringUtils.isEmpty(newId)) {
            showToast("该条新闻出错啦！");
            finish();
        }
        // The count answer arrives at setCount, which does nothing in this class.
        mPresenter.getCounts(newId);
        catchLayout.setStateClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                catchLayout.showLoading();
                mPresenter.getDetail(newId);
            }
        });
        catchLayout.setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                catchLayout.showLoading();
                mPresenter.getDetail(newId);
            }
        });
        // The collect and comment buttons are hidden, which is why toComment and collection below
        // are empty.
        commentEdit.hideCollect(true);
        commentEdit.hideComment(true);
        commentEdit.setClickInterface(new EditBottomBar.ClickInterface() {
            @Override
            public void toComment() {
            }

            @Override
            public void toEdit(final EditText editText) {
                // Enters edit mode and forces focus and the soft keyboard; the focus listener
                // keeps the keyboard visible while focused and hides it when focus leaves.
                commentEdit.initEditState();
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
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
                // Sharing needs WRITE_EXTERNAL_STORAGE under request code 1; when granted the
                // share popup opens, otherwise a tips dialog is shown.
                MPermissionUtils.requestPermissionsResult(CatchNewsActivity.this, 1, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        showSharePop();
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(CatchNewsActivity.this);
                    }
                });
            }

            @Override
            public void collection(ImageView img) {
            }

            @Override
            public void sendMessage() {
                // Posting requires a valid token; without one the user gets a toast and is sent to
                // LoginActivity.
                if (CompareToken.isTokenValid(CatchNewsActivity.this)) {
                    comment = commentEdit.getContent();
                    if (StringUtils.isEmpty(comment)) {
                        showToast("评论不能为空！");
                    } else {
                        // Name, nickname and avatar come from MyConfig's current user values.
                        mPresenter.sendComment(newId, comment, MyConfig.userName, MyConfig.nickName, MyConfig.headicon);
                        // The send time is captured now as "yyyy-MM-dd HH:mm:ss" and later passed
                        // through DateUtils for the local comment shown on success.
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
                        time = df.format(new Date());
                        hideInput();
                    }
                } else {
                    showToast("尚未登录或登录已失效，请重新登录！");
                    openActivity(LoginActivity.class, PendingUtils.PendingType.MOVE);
                }
            }
        });
        catchRefresh.setRefreshHeader(new ClassicsHeader(this));
        // Only pull-to-refresh is enabled; there is no load-more, so only the first page of
        // comments, which comes with the detail, is shown.
        catchRefresh.setEnableLoadmore(false);
        // Content can't be touched while a refresh is running.
        catchRefresh.setDisableContentWhenRefresh(true);
        catchRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting the page makes the next setComment replace the list rather than append
                // to it.
                page = 1;
                mPresenter.getDetail(newId);
            }
        });
        // The adapter starts empty; its list is supplied in setComment and sendSuccess.
        mAdapter = new VideoCommentAdapter(this);
        commentLv.setAdapter(mAdapter);
        mPresenter.getDetail(newId);
    }

    @Override
    public void setCount(int count) {
    }

    @Override
    public void setDetail(VideoCommentDetailBean bean) {
        catchRefresh.finishRefresh();
        mBean = bean;
        // A null title becomes an empty string; the body goes to the WebView, and the comments
        // that come with the detail go to setComment.
        title.setText(mBean.getNewsDetail().getTitle() == null ? "" : mBean.getNewsDetail().getTitle());
        showContent(mBean.getNewsDetail().getContent());
        setComment(mBean.getComments());
    }

    /**
     * Both setError and setEmpty only stop the refresh spinner; they don't change the screen.
     */
    @Override
    public void setError(String msg) {
        catchRefresh.finishRefresh();
    }

    @Override
    public void setEmpty(String msg) {
        catchRefresh.finishRefresh();
    }

    @Override
    public void setComment(List<VideoCommentDetailBean.Comments> beanList) {
        catchRefresh.finishRefresh();
        // A null or empty list hides the comment section; on page 1 it also calls setEmpty, which
        // only stops the refresh.
        if (beanList == null || beanList.size() == 0) {
            if (page == 1) {
                setEmpty("\n\n\n\n暂无任何评论，点击重新加载！");
            }
            commentLayout.setVisibility(View.GONE);
        } else {
            // Example: page 1 with 5 items sets mList to that list and page becomes 2; a later
            // delivery of 3 items appends them, giving 8.
            if (page == 1) {
                mList = beanList;
            } else {
                mList.addAll(beanList);
            }
            commentLayout.setVisibility(View.VISIBLE);
            page++;
            mAdapter.setmList(mList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setNoMore() {
        catchRefresh.finishRefresh();
    }

    @Override
    public void sendError(String msg) {
        showToast(msg);
    }

    /**
     * Instead of reloading, the new comment is added locally at the top of the list, built from
     * the saved text and time and the current user from MyConfig.
     */
    @Override
    public void sendSuccess() {
        showToast("发送评论成功！");
        commentEdit.initState();
        // If no comments were shown before, a list is created and the hidden comment section is
        // made visible again.
        if (mList == null){
            mList = new ArrayList<>();
            commentLayout.setVisibility(View.VISIBLE);
        }
        mList.add(0, new VideoCommentDetailBean.Comments(Integer.valueOf(newId), DateUtils.mTranslateDate(time), MyConfig.nickName, 2, MyConfig.userName, comment, 0, MyConfig.headicon));
        mAdapter.setmList(mList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The state screen shows the message, and a tap on it retries through the listener set in
     * init.
     */
    @Override
    public void setDetailError(String msg) {
        catchRefresh.finishRefresh();
        catchLayout.showState(msg);
    }

    @Override
    public void detailEmpty(String msg) {
        catchRefresh.finishRefresh();
        catchLayout.showEmpty(msg);
    }

    /**
     * 展示新闻内容
     */

    private void showContent(String content) {
        // The client and the settings are applied again on every call, so a refresh reuses the
        // same configuration.
        catchWeb.setWebViewClient(new MyWebViewClient());
        initWebView();
        if (StringUtils.isNotEmpty(content)) {
            catchLayout.showContent();
            // The base URL is null, so the HTML is loaded as data, after getNewContent has
            // rewritten its images.
            catchWeb.loadDataWithBaseURL(null, getNewContent(content), "text/html", "utf-8", null);
        } else {
            // Empty content shows the retry state instead of a blank page.
            catchLayout.showState("出错啦，点击重新加载！");
        }
    }

    /**
     * 初始化WebView
     */

    private void initWebView() {
        //		设置Web视图
        catchWeb.getSettings().setJavaScriptEnabled(true);
        catchWeb.getSettings().setDefaultTextEncodingName("utf-8");
        // Wide viewport off, overview mode and single-column layout work together to fit the
        // article text to the screen width.
        catchWeb.getSettings().setUseWideViewPort(false);
        catchWeb.getSettings().setLoadWithOverviewMode(true);
        catchWeb.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        catchWeb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    /**
     * WebView回调，解决页面跳转
     */

    class MyWebViewClient extends WebViewClient {

        /**
         * http and https links open through an ACTION_VIEW intent in another app, and returning
         * true keeps the WebView on the article; other schemes go to the default handling.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("http:") || url.startsWith("https:")) {
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    startActivity(intent);
                    return true;
                } else {
                    return false;
                }
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The content screen is shown again after each page finishes, including pages reached
            // inside the WebView.
            catchLayout.showContent();
            super.onPageFinished(view, url);
        }
    }

    /**
     * Jsoup wraps the fragment in a full html/head/body document; for example <img src="a.jpg">
     * becomes <img src="a.jpg" width="100%" height="auto">, so images scale to the view width.
     */
    private String getNewContent(String htmltext) {
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
        }
        Log.d("VACK", doc.toString());
        return doc.toString();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1 is the share request, answered by MPermissionUtils' listener, so nothing is shown
        // here; any other code shows a toast. super is called in every case.
        switch (requestCode) {
            case 1:
                break;
            default:
                showToast("您没有授权文件读取权限，请在手机设置中授权！");
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 展示分享弹窗
     */

    private void showSharePop() {
        // The share URL is requested before the checks; the item must be loaded and the URL
        // non-empty, and the item's title and cover are passed with an empty description.
        mUrl = ShareUtils.getInstance().getShareUrl(newId, 3);
        if (mBean == null) {
            showToast("当前分享异常！");
        } else if (StringUtils.isEmpty(mUrl)) {
            showToast("当前分享链接异常！");
        } else {
            ShareUtils.getInstance().doShare(this, mUrl, mBean.getNewsDetail().getTitle(), mBean.getNewsDetail().getCover(), "", new UMShareListener() {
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
                    Log.i("@@@@@@@@分享失败信息:", throwable.getMessage() == null ? "无" : throwable.getMessage());
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    Log.i("@@@推荐新闻分享", "取消了！");
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first leaves comment editing and consumes the event; otherwise it steps back in the
        // WebView history, or closes the activity when there is none.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (commentEdit.getState() == EditBottomBar.BottomBarState.EDITING) {
                    commentEdit.initState();
                    return true;
                } else {
                    if (catchWeb != null && catchWeb.canGoBack()) {
                        catchWeb.goBack();
                    } else {
                        finish();
                    }
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
