package com.ixnevex.cloud.webtv.rongxian.utils.webview;

/**
 * Controller of a page's WebView; its only caller declares one and uses no members.
 */
public class WebViewController {
}
