/*
 * Binds the ten @BindView fields of ColumnDetaiActivity to views found in a source view, and
 * clears them again on unbind. The constructor looks up each id and checks its type. unbind()
 * nulls every field and the target, so it may run only once per binding.
 */
package com.ixnevex.cloud.webtv.rongxian.ebusiness.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;

public class ColumnDetaiActivity_ViewBinding<T extends ColumnDetaiActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required: ButterKnife throws if an id is absent from the layout or its view is
   * not the declared type, naming the field in the message.
   */
  @UiThread
  public ColumnDetaiActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.columnDetailTitle = Utils.findRequiredViewAsType(source, R.id.column_detail_title, "field 'columnDetailTitle'", TextView.class);
    target.columnDetailPublishdate = Utils.findRequiredViewAsType(source, R.id.column_detail_publishdate, "field 'columnDetailPublishdate'", TextView.class);
    target.columnDetailPublishhouse = Utils.findRequiredViewAsType(source, R.id.column_detail_publishhouse, "field 'columnDetailPublishhouse'", TextView.class);
    target.columnDetailAuthor = Utils.findRequiredViewAsType(source, R.id.column_detail_author, "field 'columnDetailAuthor'", TextView.class);
    target.columnDetailRl = Utils.findRequiredViewAsType(source, R.id.column_detail_rl, "field 'columnDetailRl'", RelativeLayout.class);
    target.columnDetailWebview = Utils.findRequiredViewAsType(source, R.id.column_detail_webview, "field 'columnDetailWebview'", WebView.class);
    target.columnDetailLayout = Utils.findRequiredViewAsType(source, R.id.column_detail_layout, "field 'columnDetailLayout'", LoadingLayout.class);
    target.columnDetailSummary = Utils.findRequiredViewAsType(source, R.id.column_detail_summary, "field 'columnDetailSummary'", TextView.class);
    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.share_btn, "field 'shareBtn'", ImageView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
  }

  /**
   * Releases the activity's view references so the views are not held after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.columnDetailTitle = null;
    target.columnDetailPublishdate = null;
    target.columnDetailPublishhouse = null;
    target.columnDetailAuthor = null;
    target.columnDetailRl = null;
    target.columnDetailWebview = null;
    target.columnDetailLayout = null;
    target.columnDetailSummary = null;
    target.shareBtn = null;
    target.backBtn = null;

    // Clearing target last is what makes a repeat call detectable.
    this.target = null;
  }
}
