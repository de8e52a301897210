/*
 * Shows one general news article, identified by the id in the "general" extra. onCreate creates
 * and starts a presenter, and the presenter reports back through the CommonView methods: detail,
 * comments, ads, likes, collects and sends. init, a view-contract method, wires the adapters and
 * bottom-bar callbacks and then requests the count and the detail. setDetail fills the header and
 * renders the HTML body in a WebView, after analysisContent cuts out an embedded player block and
 * passes its video to the native player; it then asks for ads and comments. mBean stays null until
 * setDetail runs, so several actions check it first, and the liked state is a Hawk entry keyed by
 * the news id.
 */
package com.ixnevex.cloud.webtv.rongxian.news.commonnews;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.myapplication.views.diyimage.DIYImageView;
import com.orhanobut.hawk.Hawk;
import com.qinanyu.bannerview.holder.SimpleHolder;
import com.qinanyu.bannerview.holder.SimpleHolderCreator;
import com.qinanyu.bannerview.listener.OnItemClickListener;
import com.qinanyu.bannerview.view.SimpleBannerView;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.BaseActivity;
import com.ixnevex.cloud.webtv.rongxian.comment.CommentActivity;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.AdvHomeBean;
import com.ixnevex.cloud.webtv.rongxian.entity.AdvertiseBean;
import com.ixnevex.cloud.webtv.rongxian.entity.GeneralInfoBean;
import com.ixnevex.cloud.webtv.rongxian.link.LinkActivity;
import com.ixnevex.cloud.webtv.rongxian.link.PictureAdv;
import com.ixnevex.cloud.webtv.rongxian.live.RoomActivity;
import com.ixnevex.cloud.webtv.rongxian.live.other.OtherLiveActivity;
import com.ixnevex.cloud.webtv.rongxian.login.LoginActivity;
import com.ixnevex.cloud.webtv.rongxian.login.loginUtils.CompareToken;
import com.ixnevex.cloud.webtv.rongxian.news.catchnews.CatchNewsActivity;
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
import com.ixnevex.cloud.webtv.rongxian.news.smallvideo.SmallVideoDetailActivity;
import com.ixnevex.cloud.webtv.rongxian.news.videonews.NewVideoNewsActivity;
import com.ixnevex.cloud.webtv.rongxian.utils.ActivityUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.DateUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.PendingUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.ShareUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.ixnevex.cloud.webtv.rongxian.view.EditBottomBar;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;
import com.ixnevex.cloud.webtv.rongxian.view.MyListView.MyListView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.MultiItemTypeAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommonActivity extends BaseActivity implements CommonContract.CommonView {
    @BindView(R.id.top_adv)
    SimpleBannerView topAdv;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.origin)
    TextView origin;
    @BindView(R.id.publish_date)
    TextView publishDate;
    @BindView(R.id.scan)
    TextView scan;
    @BindView(R.id.summary)
    TextView summary;
    @BindView(R.id.web_layout)
    LinearLayout webLayout;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.praise_num)
    TextView praiseNum;
    @BindView(R.id.praise_layout)
    RelativeLayout praiseLayout;
    @BindView(R.id.share_wechat)
    TextView shareWechat;
    @BindView(R.id.share_circle)
    TextView shareCircle;
    @BindView(R.id.share_qq)
    TextView shareQq;
    @BindView(R.id.share_txt)
    TextView shareTxt;
    @BindView(R.id.more)
    TextView more;
    @BindView(R.id.comment_lv)
    MyListView commentLv;
    @BindView(R.id.extend_layout)
    LinearLayout extendLayout;
    @BindView(R.id.comment_layout)
    LinearLayout commentLayout;
    @BindView(R.id.extend_lv)
    MyListView extendLv;
    @BindView(R.id.bottombar)
    EditBottomBar bottombar;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.bottom_adv)
    SimpleBannerView bottomAdv;
    @BindView(R.id.video_player)
    JCVideoPlayerStandard videoPlayer;
    /**
     * Created in onCreate; setPresenter ignores its argument, so this field is the presenter every
     * callback and listener uses.
     */
    private CommonContract.CommonPresenter mPresenter;

    /**
     * Read once from the "general" extra and never reassigned; it is the key for every presenter
     * request, the share URL and the Hawk like flag.
     */
    private String newsId;

    /**
     * Alpha given to banner pages one or more page widths off center, and the floor for the fade
     * in between.
     */
    private static final float MIN_ALPHA = 0f;
    /**
     * Shared scratch bundle; each navigation path builds a new one right before openActivity, so
     * no extras carry over between launches.
     */
    private Bundle bundle;
    /**
     * Null until setDetail stores the loaded article; sendMessage, toComment and both share paths
     * test it before reading fields.
     */
    private GeneralInfoBean mBean;//Detail

    /**
     * Backing list of mAdapter; setExtend clears and refills this same instance so the adapter's
     * reference stays valid.
     */
    private List<GeneralInfoBean.ActiveAiticle> articleList;
    /**
     * Backing list of the comment adapter, refilled in place by commentSuccess.
     */
    private List<GeneralInfoBean.ArticleComment> commentList;

    private ActivityUtils activityUtils;
    private MultiItemTypeAdapter mAdapter;
    /**
     * True only when the detail's iscollect value equals "1"; it seeds the bottom bar's collect
     * icon.
     */
    private boolean isCollect = false;
    /**
     * Like count shown next to the praise icon; seeded from the detail and moved by one on each
     * like or cancel success.
     */
    private int follows = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commonnews_detail);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23; it gives dark status icons so they
        // stay visible on the white status bar set here.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.white));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // Binding must come before the presenter starts, because init and every view callback use
        // these bound views.
        ButterKnife.bind(this);
        activityUtils = new ActivityUtils(this);

        // The same key that setExtend writes for type "1" related articles, so tapping one opens a
        // fresh instance of this activity.
        newsId = getIntent().getExtras().getString("general");
        mPresenter = new CommonPresenter(this);
        mPresenter.start();
    }

    @Override
    public void init() {
        // The mask stays in loading state until setDetail or onPageFinished calls showContent, or
        // detailError or showEmpty replaces it.
        loadMask.showLoading();
        articleList = new ArrayList<>();
        commentList = new ArrayList<>();

        // One adapter over articleList with ten registered item delegates, one per related-article
        // layout.
        mAdapter = new MultiItemTypeAdapter<>(this, articleList);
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
        extendLv.setAdapter(mAdapter);
        // Hidden by default; setVideo shows it only when analysisContent finds a video source in
        // the body.
        videoPlayer.setVisibility(View.GONE);

        // Binds each comment row's nickname, text, time and avatar; Glide shows the default head
        // both while loading and on failure.
        commentLv.setAdapter(new CommonAdapter<GeneralInfoBean.ArticleComment>(this, R.layout.item_comment, commentList) {
            @Override
            protected void convert(ViewHolder holder, GeneralInfoBean.ArticleComment item, int position) {
                holder.setText(R.id.nickName, item.getCommentuser());
                holder.setText(R.id.content, item.getContent());
                holder.setText(R.id.publish_date, item.getAddtime());
                DIYImageView headIcon = holder.getView(R.id.head_icon);
                Glide.with(getApplicationContext()).load(item.getLogo())
                        .error(R.drawable.comment_head_default)
                        .placeholder(R.drawable.comment_head_default)
                        .into(headIcon);
            }
        });

        // Retry from the error state shows loading again and refetches only the detail; the count
        // request from init is not repeated.
        loadMask.setStateClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadMask.showLoading();
                mPresenter.getDetail(newsId);
            }
        });

        // Same retry for the empty state.
        loadMask.setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadMask.showLoading();
                mPresenter.getDetail(newsId);
            }
        });

        bottombar.setClickInterface(new EditBottomBar.ClickInterface() {
            @Override
            public void sendMessage() {
                // Sending requires a valid token; an empty comment or an unloaded detail only
                // shows a toast and sends nothing.
                if (CompareToken.isTokenValid(CommonActivity.this)) {
                    String content = bottombar.getContent();

                    if (StringUtils.isEmpty(content)){
                        showToast("\u8bc4\u8bba\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a\uff01");
                    } else if (mBean == null) {
                        showToast("\u6570\u636e\u52a0\u8f7d\u4e2d\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
                    } else {
                        // mBean is only set by setDetail, so a comment can only be sent once the
                        // detail has loaded.
                        mPresenter.sendComment(mBean.getTitle(), mBean.getCatalogID(), "1", mBean.getID(), MyConfig.nickName, content);
                        // Hides the keyboard as soon as the request is issued, before the
                        // presenter reports success or failure.
                        hideInput();
                    }
                } else {
                    // Without a valid token the user is sent to LoginActivity, and the typed text
                    // stays in the bar.
                    showToast("\u5c1a\u672a\u767b\u5f55\u6216\u767b\u5f55\u5df2\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55\uff01");
                    openActivity(LoginActivity.class, PendingUtils.PendingType.MOVE);
                }
            }

            @Override
            public void doShare() {
                // Request code 1 marks this share request; onRequestPermissionsResult forwards
                // results to MPermissionUtils so this listener is called.
                MPermissionUtils.requestPermissionsResult(CommonActivity.this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        showSharePop();
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(CommonActivity.this);
                    }
                });
            }

            @Override
            public void collection(ImageView img) {
                // Collecting checks login by whether MyConfig.userName is empty, not by token
                // validity as sendMessage does.
                if (StringUtils.isEmpty(MyConfig.userName)){ //\u672a\u767b\u9646
                    openActivity(LoginActivity.class, PendingUtils.PendingType.MOVE);
                } else {
                    // The collect state is read from the icon itself: if the current drawable
                    // matches collect_off the article is collected, otherwise uncollected. The
                    // icon set by initCollect is therefore the source of truth, not isCollect.
                    if (img.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.drawable.collect_off).getConstantState())) { //\u672a\u6536\u85cf
                        mPresenter.collect(newsId);
                    } else { //\u5df2\u6536\u85cf
                        mPresenter.cancelCollect(newsId);
                    }
                }
            }

            @Override
            public void toComment() {
                if (mBean == null) {
                    showToast("\u6570\u636e\u52a0\u8f7d\u4e2d\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
                    return;
                }
                // CommentActivity receives the whole bean as Serializable under "generalcomment",
                // and the "comment" entry names that key.
                bundle = new Bundle();
                bundle.putString("comment", "generalcomment");
                bundle.putSerializable("generalcomment", mBean);
                openActivity(CommentActivity.class, bundle, PendingUtils.PendingType.MOVE);
            }

            @Override
            public void toEdit(EditText editText) {
                // Switches the bar to edit mode, forces focus and keeps the keyboard visible while
                // the field has focus; losing focus hides it again.
                bottombar.initEditState();

                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();

                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

                editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus){
                            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                        } else {
                            hideInput();
                        }
                    }
                });

                // Simulates a tap so the field reacts as if the user had touched it.
                editText.performClick();
            }
        });

        // Both requests use the same id; the detail reply drives most of the screen through
        // setDetail.
        mPresenter.count(newsId);
        mPresenter.getDetail(newsId);

    }

    @OnClick({R.id.praise_layout, R.id.share_wechat, R.id.share_circle, R.id.share_qq, R.id.more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.praise_layout:
                // The liked state is just whether Hawk holds an entry under newsId. The entry is
                // written only in likeSuccess and removed only in cancelLikeSuccess, so a second
                // tap before the reply sends the same request again.
                if (Hawk.contains(newsId)) {
                    mPresenter.cancelLike(newsId);
                } else {
                    mPresenter.like(newsId);
                }
                break;
            case R.id.share_wechat:
                // Each share button passes its channel name to bottomShared, which asks for
                // storage permission before sharing.
                bottomShared("WeiXin");
                break;
            case R.id.share_circle:
                bottomShared("Circle");
                break;
            case R.id.share_qq:
                bottomShared("QQ");
                break;
            case R.id.more:
                // Opens the full comment list with the same extras as toComment.
                bundle = new Bundle();
                bundle.putString("comment", "generalcomment");
                bundle.putSerializable("generalcomment", mBean);
                openActivity(CommentActivity.class, bundle, PendingUtils.PendingType.MOVE);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding here is what lets the permission listeners for request codes 1 and 2 get
        // their results.
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void commentSuccess(List<GeneralInfoBean.ArticleComment> civilComments) {
        // A non-empty reply replaces the shown comments; an empty one hides the whole comment
        // section, as commentError does.
        if (civilComments.size() > 0) {
            commentLayout.setVisibility(View.VISIBLE);
            commentList.clear();
            commentList.addAll(civilComments);
            ((CommonAdapter) commentLv.getAdapter()).notifyDataSetChanged();
        } else {
            commentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void commentError(String errorMsg) {
        commentLayout.setVisibility(View.GONE);
    }

    @Override
    public void setDetail(GeneralInfoBean bean) {
        // Switches the mask to content before the WebView finishes, so the header is visible while
        // the body still loads.
        loadMask.showContent();
        // From here on, comment, share and comment-list actions can read the article.
        mBean = bean;
        title.setText(mBean.getTitle());
        origin.setText(mBean.getWriter());
        publishDate.setText(DateUtils.detailDateTranslate(mBean.getPublishDate()));
        scan.setText(StringUtils.transformNum(mBean.getHitCount()));
        if (StringUtils.isNotEmpty(mBean.getSummary())) {
            summary.setVisibility(View.VISIBLE);
            summary.setText(mBean.getSummary());
        } else {
            summary.setVisibility(View.GONE);
        }

        // Any value other than "1", including an empty one, counts as not collected.
        if (StringUtils.isNotEmpty(mBean.getIscollect())) {
            if (mBean.getIscollect().equals("1")) {
                isCollect = true;
            } else {
                isCollect = false;
            }
        } else {
            isCollect = false;
        }

        bottombar.initCollect(isCollect);

        // An empty count shows as 0; otherwise the string is parsed, so "12" shows "12" followed
        // by the suffix.
        if (StringUtils.isEmpty(mBean.getGoodViewCount())) {
            follows = 0;
        } else {
            follows = Integer.parseInt(mBean.getGoodViewCount());
        }
        // The praise button is drawn from the local Hawk flag, not from the server data.
        if (Hawk.contains(newsId)) {
            setLike();
        } else {
            resetLike();
        }

        // Must run after mBean is set, because it renders mBean's content.
        initWebView();

        // Related articles, ads and comments are requested only after the detail arrives, because
        // they need its list, catalog id and id.
        setExtend(mBean.getActiveArticle());

        mPresenter.getAdv(mBean.getCatalogID());

        mPresenter.getComment(newsId);
    }

    private void initWebView() {
        // JavaScript is needed for the image bridge below. SINGLE_COLUMN with no wide viewport or
        // zoom makes the article reflow to the screen width.
        WebSettings ws = webview.getSettings();
        //\u8bbe\u7f6e\u662f\u5426\u53ef\u4ee5\u4f7f\u7528Javascript
        ws.setJavaScriptEnabled(true);
        //\u8bbe\u7f6e\u7f16\u7801\u65b9\u5f0f
        ws.setDefaultTextEncodingName("utf-8");
        ws.setDomStorageEnabled(true);
        //\u4ece\u7f51\u7edc\u7f51\u9875\u4e2d\u4e0b\u8f7d\u56fe\u7247
        ws.setBlockNetworkImage(false);
        ws.setUseWideViewPort(false);
        //\u5305\u542b\u5185\u5bb9\u7684\u4e00\u4e9b\u81ea\u52a8\u9002\u5e94
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setSupportZoom(false);
        //\u5185\u7f6e\u7f29\u653e
        ws.setBuiltInZoomControls(false);

        webview.setWebViewClient(mWebViewClient);
        // Registers the bridge as window.jsCallJavaObj. Because showBigImg carries
        // @JavascriptInterface, page scripts can call it with an image URL, which opens PictureAdv
        // with that URL under "pic_adv".
        webview.addJavascriptInterface(new JsCallJavaObj() {
            @JavascriptInterface
            @Override
            public void showBigImg(String src) {
                Intent intent = new Intent(CommonActivity.this, PictureAdv.class);
                Bundle bundle = new Bundle();
                bundle.putString("pic_adv", src);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }, "jsCallJavaObj");

        // A null base URL loads the processed HTML as plain data; relative links in the body have
        // nothing to resolve against.
        webview.loadDataWithBaseURL(null, analysisContent(mBean.getContent()), "text/html", "utf-8", null);
    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean change = false;
            if (url.startsWith("http:") || url.startsWith("https:")) {
                change = true;
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
            }
            return change;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Showing content again here also clears an error state that analysisContent may have
            // set during parsing.
            super.onPageFinished(view, url);
            loadMask.showContent();
        }
    };

    /**
     * Builds a javascript: URL that gives every img element an onclick calling showBigImg with its
     * src; the name matches the interface registered in initWebView.
     */
    private void setWebImageClick(WebView view) {
        String js = "javascript:(function(){" +
                "var imgs=document.getElementsByTagName(\"img\");" +
                "for(var i=0;i<imgs.length;i++){" +
                "imgs[i].onclick=function(){" +
                "window.jsCallJavaObj.showBigImg(this.src);" +
                "}}})()";

        view.loadUrl(js);
    }

    /**
     * Contract for the JavaScript bridge object; the implementation lives in initWebView.
     */
    private interface JsCallJavaObj {
        void showBigImg(String src);
    }

    @Override
    public void detailError(String errorMsg) {
        // The message from the presenter becomes the mask's error text, and its state click
        // listener retries.
        loadMask.showState(errorMsg);
    }

    @Override
    public void showEmpty(String noDataMsg) {
        loadMask.showEmpty(noDataMsg);
    }

    @Override
    public void collectSuccess(String message) {
        // Shows the presenter's message and switches the icon to collected, which the next
        // collection tap reads.
        showToast(message);
        bottombar.initCollect(true);
    }

    @Override
    public void cancelCollectSuccess() {
        // Resets the icon and sends a "cancelcollection" broadcast so receivers registered for
        // that action can react.
        bottombar.initCollect(false);
        Intent intent = new Intent();
        intent.setAction("cancelcollection");
        sendBroadcast(intent);
    }

    @Override
    public void collectError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void cancelCollectError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void likeSuccess() {
        // The count moves only on a server success, e.g. 12 becomes 13. The stored value 0 is
        // never read, since only the key's presence is checked.
        follows += 1;
        Hawk.put(newsId, 0);
        setLike();
    }

    @Override
    public void likeError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void cancelLikeSuccess() {
        // Undo of likeSuccess: 13 becomes 12 and the Hawk entry is removed, so the next tap sends
        // like again.
        follows -= 1;
        Hawk.delete(newsId);
        resetLike();
    }

    @Override
    public void cancelLikeError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void sendSuccess(String msg) {
        // Only resets the bottom bar; the comment list is not reloaded here.
        showToast(msg);
        bottombar.initState();
    }

    @Override
    public void sendError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void setAdv(List<AdvHomeBean> advs) {
        final List<AdvertiseBean> topList = new ArrayList<>();
        final List<AdvertiseBean> bottomList = new ArrayList<>();
        for (int i = 0; i < advs.size(); i++) {
            if (advs.get(i).getPosition().equals("-1")) {
                topList.addAll(advs.get(i).getAdvertise());
            } else {
                bottomList.addAll(advs.get(i).getAdvertise());
            }
        }

        // A single page does not loop; zero or several pages enable looping, and an empty banner
        // is hidden below anyway.
        if (topList.size() == 1) {
            topAdv.setCanLoop(false);
        } else {
            topAdv.setCanLoop(true);
        }

        if (bottomList.size() == 1) {
            bottomAdv.setCanLoop(false);
        } else {
            bottomAdv.setCanLoop(true);
        }

        // Pages turn every 4000 ms, with no page dots and no swiping.
        if (topList.size() > 0) {
            topAdv.setVisibility(View.VISIBLE);
            topAdv.setPages(new SimpleHolderCreator() {
                @Override
                public Object createHolder() {
                    return new AdvsImageHolderView();
                }
            }, topList).startTurning(4000).setPointViewVisible(false).canTouchScroll(false).setPageTransformer(new ViewPager.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    // Position is the page's offset from center in page widths. Translating by
                    // minus that offset cancels the slide so pages stay in place and cross-fade.
                    // At 0.25 the page shifts back a quarter width with alpha 0.75; at 1 or beyond
                    // alpha reaches MIN_ALPHA.
                    int pageWidth = page.getWidth();
                    if (position < -1) { // [-Infinity,-1)
                        page.setAlpha(MIN_ALPHA);
                    } else if (position <= 1) {
                        if (position < 0) {
                            page.setTranslationX(-pageWidth * position);
                        } else {
                            page.setTranslationX(pageWidth);
                            page.setTranslationX(-pageWidth * position);
                        }
                        float alphaFactor = Math.max(MIN_ALPHA, 1 - Math.abs(position));
                        page.setAlpha(alphaFactor);
                    } else { // (1,+Infinity]
                        page.setAlpha(MIN_ALPHA);
                    }
                }
            }).hideBannerText(true);
            topAdv.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int i) {
                    bundle = new Bundle();
                    // The list is captured as final, so the clicked index maps to the ad from this
                    // call and is passed to LinkActivity under "advertise".
                    bundle.putSerializable("advertise", (Serializable) topList.get(i));
                    openActivity(LinkActivity.class, bundle, PendingUtils.PendingType.MOVE);
                }
            });

        } else {
            topAdv.setVisibility(View.GONE);
        }

        if (bottomList.size() > 0) {
            bottomAdv.setVisibility(View.VISIBLE);
            // Same banner setup and fade transformer as the top banner, applied to the non-top
            // ads.
            bottomAdv.setPages(new SimpleHolderCreator() {
                @Override
                public Object createHolder() {
                    return new AdvsImageHolderView();
                }
            }, bottomList).startTurning(4000).setPointViewVisible(false).canTouchScroll(false).setPageTransformer(new ViewPager.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    int pageWidth = page.getWidth();
                    if (position < -1) { // [-Infinity,-1)
                        page.setAlpha(MIN_ALPHA);
                    } else if (position <= 1) {
                        if (position < 0) {
                            page.setTranslationX(-pageWidth * position);
                        } else {
                            page.setTranslationX(pageWidth);
                            page.setTranslationX(-pageWidth * position);
                        }
                        float alphaFactor = Math.max(MIN_ALPHA, 1 - Math.abs(position));
                        page.setAlpha(alphaFactor);
                    } else { // (1,+Infinity]
                        page.setAlpha(MIN_ALPHA);
                    }
                }
            }).hideBannerText(true);
            bottomAdv.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int i) {
                    bundle = new Bundle();
                    bundle.putSerializable("advertise", (Serializable) bottomList.get(i));
                    openActivity(LinkActivity.class, bundle, PendingUtils.PendingType.MOVE);
                }
            });
        } else {
            bottomAdv.setVisibility(View.GONE);
        }

    }

    @Override
    public void advError() {
        // Failing to load ads hides both banners instead of leaving them empty.
        topAdv.setVisibility(View.GONE);
        bottomAdv.setVisibility(View.GONE);
    }

    /**
     * The banner creates its holders through SimpleHolderCreator. createView makes a stretched
     * ImageView, and UpdateUI loads the ad image into it, falling back to adv_group_no_img.
     */
    class AdvsImageHolderView implements SimpleHolder<AdvertiseBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, AdvertiseBean data) {
            // Glide errors are caught and logged with the exception message, or a placeholder text
            // when there is none, so one bad page does not crash the banner.
            try {
                Glide.with(context.getApplicationContext())
                        .load(data.getImageUrl())
                        .error(R.drawable.adv_group_no_img)
                        .into(imageView);
            } catch (Exception e) {
                Log.e("@@@@@@@\u4e0d\u80fd\u518d\u5b50\u7ebf\u7a0b\u4e2d\u4f7f\u7528Glide", e.getMessage() == null ? "\u65e0" : e.getMessage());
            }
        }
    }

    @Override
    public void setPresenter(CommonContract.CommonPresenter presenter) {

    }

    /**
     * The parameter shadows the field, so this.articleList below is the adapter's list. Items of
     * type "1" and "5" get the global common and video styles before display.
     */
    private void setExtend(List<GeneralInfoBean.ActiveAiticle> articleList) {
        if (articleList != null && articleList.size() > 0) {
            for (int i = 0; i < articleList.size(); i++) {
                if (articleList.get(i).getType().equalsIgnoreCase("1") || articleList.get(i).getType().equalsIgnoreCase("5")) {
                    articleList.get(i).setCommonStyle(MyConfig.globalCommon);
                    articleList.get(i).setVideoStyle(MyConfig.globalVideo);
                }
            }

            // Refilled in place so the adapter sees the new items when notified.
            this.articleList.clear();
            this.articleList.addAll(articleList);
            mAdapter.notifyDataSetChanged();
            extendLayout.setVisibility(View.VISIBLE);
        } else {
            extendLayout.setVisibility(View.GONE);
        }

        // The listener is set on every call, even when the list is empty, and it reads the field
        // list by position.
        extendLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GeneralInfoBean.ActiveAiticle extend = CommonActivity.this.articleList.get(position);
                bundle = new Bundle();
                // Routes by type string and puts the id under the key each target screen reads. An
                // unlisted type does nothing.
                switch (extend.getType()) {
                    case "1":
                        bundle.putString("general", extend.getID());
                        openActivity(CommonActivity.class, bundle, PendingUtils.PendingType.MOVE);
                        break;
                    case "2":
                        bundle.putString("picture", extend.getID());
                        bundle.putString("catalogId", extend.getCatalogID());
                        openActivity(NewsPhotoActivity.class, bundle, PendingUtils.PendingType.MOVE);
                        break;
                    case "3":
                        bundle.putSerializable("gOtherlive", extend);
                        openActivity(OtherLiveActivity.class, bundle, PendingUtils.PendingType.MOVE);
                        break;
                    case "4":
                        bundle.putString("adv", extend.getRedirectURL());
                        bundle.putString("title", extend.getTitle());
                        bundle.putString("id", extend.getID());
                        openActivity(LinkActivity.class, bundle, PendingUtils.PendingType.MOVE);
                        break;
                    case "5":
                        bundle.putString("video", extend.getID());
                        // Type "5" also sets the global MyConfig.CatalogId before opening the
                        // video screen.
                        MyConfig.CatalogId = extend.getCatalogID();
                        openActivity(NewVideoNewsActivity.class, bundle, PendingUtils.PendingType.MOVE);
                        break;
                    case "8":
                        // Room ids are passed as ints, so a non-empty id is parsed; an empty one
                        // shows a toast instead.
                        if (StringUtils.isNotEmpty(extend.getRoomId())) {
                            bundle.putInt("roomId", Integer.parseInt(extend.getRoomId()));
                            openActivity(RoomActivity.class, bundle, PendingUtils.PendingType.MOVE);
                        } else {
                            showToast("\u8be5\u76f4\u64ad\u95f4\u53ef\u80fd\u5df2\u7ecf\u5173\u95ed\uff01");
                        }
                        break;
                    // Types "101" and "102" open with a different transition type than the other
                    // cases.
                    case "101":
                        bundle.putString("catchId", extend.getID());
                        openActivity(CatchNewsActivity.class, bundle, PendingUtils.PendingType.PendingType);
                        break;
                    case "102":
                        bundle.putString("smallvideo", extend.getRedirectURL());
                        bundle.putString("smalltitle", extend.getTitle());
                        bundle.putString("smallid", extend.getID());
                        bundle.putString("smalllogo", extend.getLogo());
                        openActivity(SmallVideoDetailActivity.class, bundle, PendingUtils.PendingType.PendingType);
                        break;
                }
            }
        });
    }

    /**
     * Returns the wrapped HTML for the WebView. As a side effect it starts the native player when
     * the body has a player block. The end marker is 20 characters long, hence the +20 that keeps
     * it inside the cut.
     */
    private String analysisContent(String mContent) {
        String videoPlayer = null;
        String logo = null;
        if (mContent.contains("<!--PLAYERCODEEND-->")) {
            // Cuts out the player block from the start marker through the end of the end marker,
            // for example "<!--PLAYERCODESTART--><source src='v.mp4'/><img
            // src=\"p.jpg\"/><!--PLAYERCODEEND-->".
            String htmlcontent = mContent.substring(mContent.indexOf("<!--PLAYERCODESTART-->"), mContent.indexOf("<!--PLAYERCODEEND-->") + 20);

            try {
                // In the example, skipping the 12 characters of "source src='" and cutting at the
                // next quote yields "v.mp4".
                if (htmlcontent.contains("source src='")) {
                    videoPlayer = htmlcontent.substring(htmlcontent.indexOf("source src='"));
                    videoPlayer = videoPlayer.substring(videoPlayer.indexOf("source src='") + 12);
                    videoPlayer = videoPlayer.substring(0, videoPlayer.indexOf("'"));
                }

                // The first "src=" may be the single-quoted source. Searching again for src
                // followed by a double quote skips it, so the example yields "p.jpg" as the
                // poster.
                if (htmlcontent.contains("src=")) {
                    logo = htmlcontent.substring(htmlcontent.indexOf("src="));
                    logo = logo.substring(logo.indexOf("src=\"") + 5);
                    logo = logo.substring(0, logo.indexOf("\""));
                }

                if (htmlcontent.contains("alt=\"")) {
                    String videoTitle = htmlcontent.substring(htmlcontent.indexOf("alt=\"") + 5, htmlcontent.indexOf("\"/>"));
                }


            } catch (Exception e) {
                // Any parsing exception puts the mask in its error state, but the wrapped content
                // is still returned and loaded.
                loadMask.showState("\u52a0\u8f7d\u51fa\u9519\uff01");
            }
        }
        // The body is wrapped into a full document before the later replacements.
        mContent = "<html><head></head><body>" + mContent + "</body></html>";
        // Fixed pixel widths become 100% with or without the space, so "max-width: 640px" becomes
        // "max-width: 100%" and wide blocks fit the screen.
        if (mContent.indexOf("max-width") != -1) {
            mContent = mContent.replaceAll("max-width: \\d+px", "max-width: 100%").
                    replaceAll("max-width:\\d+px", "max-width:100%");
        }

        if (mContent.indexOf("<!--PLAYERCODESTART-->") != -1 && mContent.indexOf("<!--PLAYERCODEEND-->") != -1) {
            // This removes the same player block cut out above, end marker included (+20), so the
            // video plays only in the native player and not inside the WebView. It runs on the
            // wrapped string, but the markers are unchanged by the wrapping, and only when both
            // markers are present.
            mContent = mContent.replace(mContent.substring(mContent.indexOf("<!--PLAYERCODESTART-->"), mContent.indexOf("<!--PLAYERCODEEND-->") + 20), "");
        }
        // Runs only when that fixed alt value sits right before href=. Each lazy match runs from
        // the alt text to the first following png, jpg or gif. For example, alt text, then
        // href="/i/b.jpg">, becomes href="#">, so the big-image link goes nowhere.
        if (mContent.indexOf("alt=\"\u70b9\u51fb\u67e5\u770b\u5927\u56fe\" href=") != -1) {
            mContent = mContent.replaceAll("alt=\"\u70b9\u51fb\u67e5\u770b\u5927\u56fe\".*?png", "href=\"#").replaceAll("alt=\"\u70b9\u51fb\u67e5\u770b\u5927\u56fe\".*?jpg", "href=\"#").replaceAll("alt=\"\u70b9\u51fb\u67e5\u770b\u5927\u56fe\".*?gif", "href=\"#");
        }

        if (videoPlayer != null) {
            // The player is set up only when a video URL was found; the poster may be null.
            setVideo(videoPlayer, logo);
        }
        return mContent;
    }


    private void setVideo(String videourl, String imageurl) {
        // Sizes the player to 16:9 of the screen width minus 40. With a 1080-pixel screen, 1040 /
        // 16 = 65 and 65 * 9 = 585. Integer division rounds the height down.
        videoPlayer.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoPlayer.getLayoutParams();
        params.height = (activityUtils.getScreenWidth() - 40) / 16 * 9;
        videoPlayer.setLayoutParams(params);
        Glide.with(getApplicationContext()).load(imageurl).into(videoPlayer.thumbImageView);
        // Plays the extracted URL with screen mode 0 and a blank title.
        videoPlayer.setUp(videourl, 0, " ");
    }

    private void setLike() {
        // Liked look: praise_on icon on the off background, in bottom-bar text color.
        praiseLayout.setBackgroundResource(R.drawable.praise_bg_off);
        praiseNum.setTextColor(ContextCompat.getColor(this, R.color.bottombar_text));
        Drawable drawable = getResources().getDrawable(R.drawable.praise_on);
        /// \u8fd9\u4e00\u6b65\u5fc5\u987b\u8981\u505a\u5e76\u4e14\u5fc5\u987b\u8981\u505a\u5728setCompoundDrawables\u4e4b\u524d\uff0c\u5426\u5219\u6587\u5b57\u90fd\u663e\u793a\u4e0d\u51fa\u6765
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        praiseNum.setCompoundDrawables(drawable, null, null, null);
        // The label always shows the current follows, so callers update follows before calling
        // this.
        praiseNum.setText(follows + "\u4eba\u559c\u6b22");
    }

    private void resetLike() {
        // Not-liked look: praise_off icon on the on background, in white text.
        praiseLayout.setBackgroundResource(R.drawable.praise_bg_on);
        praiseNum.setTextColor(ContextCompat.getColor(this, R.color.white));
        Drawable drawable = getResources().getDrawable(R.drawable.praise_off);
        /// \u8fd9\u4e00\u6b65\u5fc5\u987b\u8981\u505a\u5e76\u4e14\u5fc5\u987b\u8981\u505a\u5728setCompoundDrawables\u4e4b\u524d\uff0c\u5426\u5219\u6587\u5b57\u90fd\u663e\u793a\u4e0d\u51fa\u6765
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        praiseNum.setCompoundDrawables(drawable, null, null, null);
        praiseNum.setText(follows + "\u4eba\u559c\u6b22");
    }

    public void showSharePop() {
        // Type 1 asks ShareUtils for the general-news share URL. A missing detail or an empty URL
        // shows a toast, and only otherwise is the share panel opened with the title, logo and
        // summary.
        String mUrl = ShareUtils.getInstance().getShareUrl(newsId, 1);
        if (mBean == null) {
            showToast("\u5f53\u524d\u5206\u4eab\u5f02\u5e38\uff01");
        } else {
            if (StringUtils.isEmpty(mUrl)) {
                showToast("\u5f53\u524d\u5206\u4eab\u94fe\u63a5\u5f02\u5e38\uff01");
            } else {
                ShareUtils.getInstance().doShare(this, mUrl, mBean.getTitle(), mBean.getLogo(), mBean.getSummary(), new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        // Success and failure show toasts; failure also logs the throwable's
                        // message, and a cancel is only logged.
                        showToast("\u5206\u4eab\u6210\u529f\uff01");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        showToast("\u5206\u4eab\u5931\u8d25\uff01");
                        Log.i("@@@@@@@@\u5206\u4eab\u5931\u8d25\u4fe1\u606f:", throwable.getMessage() == null ? "\u65e0" : throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Log.i("@@@\u666e\u901a\u65b0\u95fb\u5206\u4eab", "\u53d6\u6d88\u4e86\uff01");
                    }
                });
            }
        }
    }

    private void bottomShared(final String type) {
        // Request code 2 distinguishes this from the bottom-bar share. After permission is
        // granted, it runs the same checks as showSharePop but shares straight to the one channel
        // in type.
        MPermissionUtils.requestPermissionsResult(this, 2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                String mUrl = ShareUtils.getInstance().getShareUrl(newsId, 1);
                if (mBean == null) {
                    showToast("\u5f53\u524d\u5206\u4eab\u5f02\u5e38\uff01");
                } else {
                    if (StringUtils.isEmpty(mUrl)) {
                        showToast("\u5f53\u524d\u5206\u4eab\u94fe\u63a5\u5f02\u5e38\uff01");
                    } else {
                        ShareUtils.getInstance().doSingleShare(type, CommonActivity.this, mUrl, mBean.getTitle(), mBean.getLogo(), mBean.getSummary(), new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                showToast("\u5206\u4eab\u6210\u529f\uff01");
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                showToast("\u5206\u4eab\u5931\u8d25\uff01");
                                Log.i("@@@@@@@@\u5206\u4eab\u5931\u8d25\u4fe1\u606f:", throwable.getMessage() == null ? "\u65e0" : throwable.getMessage());
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                Log.i("@@@\u666e\u901a\u65b0\u95fb\u5206\u4eab", "\u53d6\u6d88\u4e86\uff01");
                            }
                        });
                    }
                }
            }

            @Override
            public void onPermissionDenied() {
                MPermissionUtils.showTipsDialog(CommonActivity.this);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            // Back first leaves comment editing and consumes the key. Otherwise it steps back
            // through WebView history and finishes the activity when there is none.
            case KeyEvent.KEYCODE_BACK:
                if (bottombar.getState() == EditBottomBar.BottomBarState.EDITING) {
                    bottombar.initState();
                    return true;
                }

                if (webview != null && webview.canGoBack()) {
                    webview.goBack();
                } else {
                    finish();
                }
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        // Releases every player instance when the screen is no longer visible, so the article
        // video does not keep playing in the background.
        super.onStop();
        JCVideoPlayer.releaseAllVideos();
    }
}
