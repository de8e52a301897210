/*
 * Shows one offline campaign's title, time, location and HTML body, with the body rendered in a
 * WebView whose images are stretched to full width and open a full-size view when tapped. onCreate
 * reads an OffLineDetailBean from the "offlinedetail" extra, and init fills the text views and
 * calls initWebView. That method wraps the body with loadContent, rewrites image sizes with
 * getNewContent and loads the result. When the page finishes, mWebViewClient runs
 * setWebImageClick, which routes image taps through the "jsCallJavaObj" bridge to PictureAdv, then
 * hides the loading mask. http and https links are sent to an outside app.
 */
package com.ixnevex.cloud.webtv.rongxian.campaign.offlinecampaign.offlinedetail;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.BaseActivity;
import com.ixnevex.cloud.webtv.rongxian.entity.OffLineDetailBean;
import com.ixnevex.cloud.webtv.rongxian.link.PictureAdv;
import com.ixnevex.cloud.webtv.rongxian.utils.webview.WebViewController;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;
import com.umeng.socialize.utils.Log;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class OffLineCampaignDetailActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView offlineDetailTitlebar;
    @BindView(R.id.offline_detail_title)
    TextView offlineDetailTitle;
    @BindView(R.id.offline_detail_time)
    TextView offlineDetailTime;
    @BindView(R.id.offline_detail_location)
    TextView offlineDetailLocation;
    @BindView(R.id.offline_detail_web)
    WebView offlineDetailWeb;
    @BindView(R.id.offline_detail_loadmask)
    LoadingLayout offlineDetailLoadmask;

    private OffLineDetailBean bean;
    private WebViewController webViewController;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_campaign_detail);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        ButterKnife.bind(this);
        // The intent must carry extras with an "offlinedetail" entry; if getExtras() returns null
        // this line throws.
        bean = (OffLineDetailBean) getIntent().getExtras().getSerializable("offlinedetail");
        init();
    }


    public void init() {
        // The mask stays on loading until onPageFinished in mWebViewClient switches it to content.
        offlineDetailLoadmask.showLoading();
        offlineDetailTitlebar.setText("活动详情");
        offlineDetailTitle.setText(bean.getTitle());
        offlineDetailTime.setText(bean.getTime());
        offlineDetailLocation.setText(bean.getLocation());

        initWebView();
    }

    /**
     * Wraps the stored body in html and body tags and turns fixed pixel max-widths into 100%, so
     * "max-width: 640px" and "max-width:320px" both become full width, while other units such as
     * "max-width: 50em" stay as they are. A null body turns into the literal text "null".
     */
    private String loadContent() {
        String content = bean.getWebcontent();
        content = "<html><head></head><body>" + content;
        content = content + "</body></html>";
        // The cheap substring check skips both regex passes when no max-width appears.
        if (content.indexOf("max-width") != -1){
            content=content.replaceAll("max-width: \\d+px","max-width: 100%").replaceAll("max-width:\\d+px","max-width:100%");
        }
        return content;
    }

    /**
     * Jsoup parses the HTML, gives every img width 100% and height auto so pictures fit the
     * screen, and serializes the whole document back to a string.
     */
    private String getNewContent(String htmltext){

        Document doc= Jsoup.parse(htmltext);
        Elements elements=doc.getElementsByTag("img");

        for (Element element:elements){
            element.attr("width","100%").attr("height","auto");
        }
        // Logs the full rewritten document at debug level.
        Log.d("VACK", String.valueOf(doc));
        return doc.toString();

    }



    private void initWebView() {
        WebSettings settings = offlineDetailWeb.getSettings();
        //设置WebView属性，能够执行Javascript脚本
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setUseWideViewPort(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);

        // The client is attached before loading so its onPageFinished runs for this page.
        offlineDetailWeb.setWebViewClient(mWebViewClient);

        // The bridge name must match the "jsCallJavaObj" used in the script in setWebImageClick.
        // From API 17 on, only methods annotated with @JavascriptInterface can be called from page
        // script.
        offlineDetailWeb.addJavascriptInterface(new JsCallJavaObj() {
            @JavascriptInterface
            @Override
            public void showBigImg(String pic) {
                Intent intent = new Intent(OffLineCampaignDetailActivity.this, PictureAdv.class);
                Bundle bundle = new Bundle();
                bundle.putString("pic_adv", pic);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }, "jsCallJavaObj");

        // With a null base URL, relative links and image paths in the body have no host to resolve
        // against.
        offlineDetailWeb.loadDataWithBaseURL(null,getNewContent(loadContent()) , "text/html", "utf-8", null);

    }

    // 给网页中的图片添加点击事件，点击后显示大图
    private void setWebImageClick(WebView view) {
        String js;
        // The script gives an onclick to each img present when it runs and passes this.src, the
        // resolved image URL. Images added to the page later get no handler.
        js = "javascript:(function(){"
                + "var imgs=document.getElementsByTagName(\"img\");"
                + "for(var i=0;i<imgs.length;i++){"
                + "imgs[i].onclick=function(){"
                + "window." + "jsCallJavaObj" + ".showBigImg(this.src);"
                + "}"
                + "}"
                + "})()";


        // The script runs in the bound field's WebView, the same one passed in as view.
        offlineDetailWeb.loadUrl(js);

    }


    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {


            boolean state = false;
            // Returning true keeps http and https links out of the WebView and opens them with
            // ACTION_VIEW instead; any other scheme returns false and loads inside the WebView.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                state = true;
                Intent video = new Intent();
                video.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(url);
                video.setData(content_url);
                startActivity(video);
                return state;
            }

            return state;
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Handlers are injected only after the page has finished, when the img elements exist,
            // and the content is revealed after that.
            setWebImageClick(view);
            offlineDetailLoadmask.showContent();
        }
    };


    /**
     * Gives the anonymous bridge object a method to declare and annotate; page script calls
     * showBigImg by name.
     */
    private interface JsCallJavaObj {
        void showBigImg(String pic);
    }
}
