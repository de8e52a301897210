/*
 * Connects LinkFragment's title, progress bar, web view, loading mask and root layout fields to
 * views found by id in the given source view, and nulls them on unbind. Each lookup requires the
 * view to exist with the expected type, so the fragment's layout must contain all five ids.
 */
package com.ixnevex.cloud.webtv.rongxian.link.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;

public class LinkFragment_ViewBinding<T extends LinkFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LinkFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.linkTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'linkTitle'", TextView.class);
    target.webPb = Utils.findRequiredViewAsType(source, R.id.web_pb, "field 'webPb'", ProgressBar.class);
    target.linkWeb = Utils.findRequiredViewAsType(source, R.id.link_web, "field 'linkWeb'", WebView.class);
    target.linkLoadmask = Utils.findRequiredViewAsType(source, R.id.link_loadmask, "field 'linkLoadmask'", LoadingLayout.class);
    target.linkRootLayout = Utils.findRequiredViewAsType(source, R.id.link_root_layout, "field 'linkRootLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once; target is cleared at the end, so a second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linkTitle = null;
    target.webPb = null;
    target.linkWeb = null;
    target.linkLoadmask = null;
    target.linkRootLayout = null;

    // Dropping the target reference means this binding no longer holds on to the fragment after
    // unbind.
    this.target = null;
  }
}
