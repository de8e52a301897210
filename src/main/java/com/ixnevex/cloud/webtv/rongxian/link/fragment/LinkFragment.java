/*
 * Shows a web page whose title and URL come from the arguments that newInstance sets. onCreateView
 * binds the views and turns on JavaScript and DOM storage. It keeps http and https navigation
 * inside the WebView, drives the progress bar from load progress, and switches the mask between
 * content, empty and a tappable error state that reloads. goBack lets the host activity use back
 * presses while history remains. onDestroyView destroys the WebView before unbinding.
 */
package com.ixnevex.cloud.webtv.rongxian.link.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;

/**
 * The link page: a titled WebView with a progress bar, as a tab or inside LinkActivity.
 */
public class LinkFragment extends Fragment {

    @BindView(R.id.title)
    TextView linkTitle;
    @BindView(R.id.web_pb)
    ProgressBar webPb;
    @BindView(R.id.link_web)
    WebView linkWeb;
    @BindView(R.id.link_loadmask)
    LoadingLayout linkLoadmask;
    @BindView(R.id.link_root_layout)
    LinearLayout linkRootLayout;
    private Unbinder unbinder;

    /**
     * Title and URL are passed as arguments so they survive the system recreating the fragment. A
     * null or empty URL later produces the empty state.
     */
    public static LinkFragment newInstance(String title, String url) {
        LinkFragment fragment = new LinkFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_link, container, false);
        unbinder = ButterKnife.bind(this, view);
        final String url = getArguments().getString("url");
        linkTitle.setText(getArguments().getString("title"));
        linkWeb.getSettings().setJavaScriptEnabled(true);
        linkWeb.getSettings().setDomStorageEnabled(true);
        linkWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load http and https links itself. Any other
                // scheme returns true and is dropped without being opened.
                return !(url.startsWith("http:") || url.startsWith("https:"));
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only a failure of the main page shows the error mask; a failing image or script
                // inside the page is ignored.
                if (request.isForMainFrame()) {
                    linkLoadmask.showState("页面加载失败，点击重新加载！");
                }
            }
        });
        linkWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                webPb.setProgress(newProgress);
                // The bar hides only at 100: progress 99 keeps it visible, and 100 hides it.
                webPb.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        linkLoadmask.setStateClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload fetches the WebView's current page, which may differ from the original
                // URL if the user navigated on.
                linkLoadmask.showContent();
                linkWeb.reload();
            }
        });
        // An empty or null URL shows the empty state, and nothing is loaded.
        if (StringUtils.isEmpty(url)) {
            linkLoadmask.showEmpty("链接地址不存在！");
        } else {
            linkLoadmask.showContent();
            linkWeb.loadUrl(url);
        }
        return view;
    }

    /**
     * Walks one page back in the WebView's history; false when there is none.
     */
    public boolean goBack() {
        // linkWeb becomes null once onDestroyView unbinds, so the null check lets the activity
        // call this when no view exists.
        if (linkWeb != null && linkWeb.canGoBack()) {
            linkWeb.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // destroy must run before unbind, because unbind sets linkWeb to null.
        linkWeb.destroy();
        unbinder.unbind();
    }
}
