/*
 * Shows one article: it reads an id from the launching intent, asks ColumnDetailPresenter to
 * record a view and fetch the article, and fills header text views and a WebView from the reply.
 * Control runs from onCreate to presenter.start() and then to init(). The presenter answers
 * through showSuccess or showError, which switch the LoadingLayout between its content and a
 * tap-to-retry state. The article HTML is wrapped, cut, cleaned with Jsoup and loaded into the
 * WebView, whose http(s) links open outside the app. The loaded bean is kept in mBean so that the
 * share button can reuse its title, logo and summary.
 */
package com.ixnevex.cloud.webtv.rongxian.ebusiness.detail;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.BaseActivity;
import com.ixnevex.cloud.webtv.rongxian.entity.GeneralInfoBean;
import com.ixnevex.cloud.webtv.rongxian.utils.DateUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.PermissionUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.ShareUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Cleaner;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;

/**
 * Plays the view role of ColumnDetailContract; the presenter it creates holds a reference back to
 * it and drives it through init, showSuccess and showError.
 */
public class ColumnDetaiActivity extends BaseActivity implements ColumnDetailContract.ColumnDetailView{

    private ColumnDetailPresenter mPresenter;

    @BindView(R.id.column_detail_title)
    TextView columnDetailTitle;
    @BindView(R.id.column_detail_publishdate)
    TextView columnDetailPublishdate;
    @BindView(R.id.column_detail_publishhouse)
    TextView columnDetailPublishhouse;
    @BindView(R.id.column_detail_author)
    TextView columnDetailAuthor;
    @BindView(R.id.column_detail_rl)
    RelativeLayout columnDetailRl;
    @BindView(R.id.column_detail_webview)
    WebView columnDetailWebview;
    @BindView(R.id.column_detail_layout)
    LoadingLayout columnDetailLayout;
    @BindView(R.id.column_detail_summary)
    TextView columnDetailSummary;
    @BindView(R.id.share_btn)
    ImageView shareBtn;
    @BindView(R.id.back_btn)
    ImageView backBtn;

    private String mTitle;
    /**
     * Article id from the intent's columnId extra; the view count, every detail request, each
     * retry and the share link all use it.
     */
    private String newsId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_column_detail);
        // From API 19 the status bar is made translucent so the layout can draw beneath it.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // From API 23 the layout also extends under the status bar and asks for dark status-bar
        // icons.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Views must be bound before the presenter starts, because start() calls init(), which
        // uses the loading layout and buttons at once.
        ButterKnife.bind(this);
        mPresenter = new ColumnDetailPresenter(this);
        mPresenter.start();
    }

    @Override
    public void init() {
        columnDetailLayout.showLoading();
        // getExtras() returns null when the intent has no extras, so this screen must be started
        // with an intent that carries the columnId extra.
        mTitle = getIntent().getExtras().getString("columntitle");
        newsId = getIntent().getExtras().getString("columnId");

        // The view count is fire-and-forget; its reply is only logged and never reaches this
        // screen.
        mPresenter.count(newsId);
        //返回事件
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On API 23 and above, a tap without WRITE_EXTERNAL_STORAGE goes to
                // PermissionUtils.checkSDCardPermission and shares nothing; only a tap with the
                // permission already granted opens the share panel.
                int hasWriteStoragePermission = 0;
                if (Build.VERSION.SDK_INT >= 23) {
                    hasWriteStoragePermission = ActivityCompat.checkSelfPermission(ColumnDetaiActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
                        PermissionUtils.checkSDCardPermission(ColumnDetaiActivity.this);
                    } else {
                        showSharePop();
                    }
                } else {
                    showSharePop();
                }
            }
        });

        //读取新闻详情
        mPresenter.getDetailHttpInvoke(newsId);
        // Tapping the error state shows loading again and repeats the same detail request for
        // newsId.
        columnDetailLayout.setStateClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                columnDetailLayout.showLoading();
                mPresenter.getDetailHttpInvoke(newsId);
            }
        });
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
        // Any failure, whether network, null reply or non-200 code, ends in this retryable state
        // after a toast.
        columnDetailLayout.showState("数据获取异常，点击重新加载！");
    }

    @Override
    public void showSuccess(GeneralInfoBean bean) {

        // Until the first successful load mBean stays null, and showSharePop refuses to share.
        mBean = bean;

        columnDetailTitle.setText(mBean.getTitle());
        columnDetailPublishdate.setText(DateUtils.originFormat(mBean.getPublishDate()));
        columnDetailSummary.setText(mBean.getSummary());
        // Empty fields hide their view with INVISIBLE, which keeps the view's space in the layout.
        if (StringUtils.isNotEmpty(mBean.getAuthor())) {
            columnDetailAuthor.setText(mBean.getWriter());
        } else {
            columnDetailAuthor.setVisibility(View.INVISIBLE);
        }
        if (StringUtils.isNotEmpty(mBean.getReferName())) {
            columnDetailPublishhouse.setText(mBean.getReferName());
        } else {
            columnDetailPublishhouse.setVisibility(View.INVISIBLE);
        }

        String mContent = mBean.getContent();
        // Wraps the fragment as a full document so that Jsoup parses the body as expected.
        mContent = "<html><head></head><body>" + mContent + "</body></html>";
        // Example: for "a<!--PLAYERCODESTART-->x<!--PLAYERCODEEND-->b" the span runs from the
        // first start marker to the end of the first end marker, leaving "ab"; String.replace
        // removes every copy of that span.
        if (mContent.indexOf("<!--PLAYERCODESTART-->") != -1 && mContent.indexOf("<!--PLAYERCODEEND-->") != -1) {
            // The 20 added to the end index is the length of "<!--PLAYERCODEEND-->", so the end
            // marker is removed too. The cut only runs when both markers are present.
            mContent = mContent.replace(mContent.substring(mContent.indexOf("<!--PLAYERCODESTART-->"), mContent.indexOf("<!--PLAYERCODEEND-->") + 20), "");
        }
        // Switches the layout to its content before loading the WebView, so the page fills in on
        // the visible view.
        columnDetailLayout.showContent();
        showContent(mContent);
    }

    /**
     * The presenter is created directly in onCreate, so this callback keeps nothing.
     */
    @Override
    public void setPresenter(ColumnDetailContract.ColumnDetailPresenter presenter) {

    }

    @Override
    public void showMessage(String msg) {

    }

    /**
     * Runs on every successful load, reapplying the WebView settings and client each time.
     */
    private void showContent(String content) {
        initWebView();
        columnDetailWebview.setWebViewClient(new MyWebViewClient());
        // With a null base URL the page gets about:blank as its base, and the null history URL
        // adds no entry of its own.
        columnDetailWebview.loadDataWithBaseURL(null, getNewContent(content), "text/html", "utf-8", null);
    }

    private String getNewContent(String htmltext) {
        // Keeps the tags of Jsoup's relaxed whitelist plus a style attribute on every element; the
        // cleaner builds a new document from the body only.
        Cleaner cleaner = new Cleaner(Whitelist.relaxed().addAttributes(":all", "style"));
        Document doc = cleaner.clean(Jsoup.parse(htmltext));
        Elements elements = doc.getElementsByTag("img");
        // Attributes added after cleaning are not stripped, so every image scales to the WebView's
        // width and keeps its aspect ratio.
        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
        }
        Log.d("VACK", doc.toString());
        return doc.toString();
    }

    /**
     * With wide viewport off and the single-column layout, text reflows to the screen width and
     * does not zoom out to a desktop page.
     */
    private void initWebView() {
        columnDetailWebview.getSettings().setJavaScriptEnabled(true);
        columnDetailWebview.getSettings().setDefaultTextEncodingName("utf-8");
        columnDetailWebview.getSettings().setUseWideViewPort(false);

        columnDetailWebview.getSettings().setLoadWithOverviewMode(true);
        columnDetailWebview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        columnDetailWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    /**
     * Decides where links tapped inside the article open.
     */
    class MyWebViewClient extends WebViewClient {

        //加载网址事件
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean ret = true;
            // http and https links are handed to an outside app with ACTION_VIEW, and returning
            // true keeps the WebView on the article.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                return ret;
            }

            // Any other scheme is left to the default WebViewClient handling.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }


    //重写返回事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first steps through the WebView's own history; only when it has none does the
        // activity handle the key and close.
        if (keyCode == KeyEvent.KEYCODE_BACK && columnDetailWebview.canGoBack()) {//WebView可以返回前一页,则返回前一页

            columnDetailWebview.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause must use the same page name for Umeng to pair
        // them into one visit.
        MobclickAgent.onPageStart("电商详情");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("电商详情");
        MobclickAgent.onPause(this);
    }
    //分享新闻
    private void showSharePop() {
        // The link is built from newsId alone, so it is fetched before the bean check; mUrl is
        // overwritten on every share attempt.
        String url = ShareUtils.getInstance().getShareUrl(newsId, 5);
        mUrl = url;
        // No share happens before the article has loaded, or after a failed load.
        if (mBean == null) {
            showToast("当前分享异常！");
        } else {
            if (StringUtils.isEmpty(mUrl)) {
                showToast("当前分享链接异常！");
                return;
            }

            // Shares the link with the loaded article's title, logo and summary; the listener only
            // shows toasts and logs.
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
                    android.util.Log.i("@@@@@@@@分享失败信息:", throwable.getMessage() == null ? "无" : throwable.getMessage());
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    android.util.Log.i("@@@小视频新闻分享", "取消了！");
                }
            });
        }
    }

    /**
     * Last article delivered to showSuccess; showSharePop reads it.
     */
    private GeneralInfoBean mBean;
    /**
     * Share link from the latest showSharePop call.
     */
    private String mUrl;

}
