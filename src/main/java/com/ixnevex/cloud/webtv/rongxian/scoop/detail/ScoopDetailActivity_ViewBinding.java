/*
 * Fills the loading mask, list, share button and title fields of a ScoopDetailActivity from its
 * layout, and empties them on unbind so the activity stops holding its views. Binding needs the
 * layout already set, and unbinding works once.
 */
package com.ixnevex.cloud.webtv.rongxian.scoop.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;

public class ScoopDetailActivity_ViewBinding<T extends ScoopDetailActivity> implements Unbinder {

  protected T target;

  @UiThread
  public ScoopDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id makes the lookup throw IllegalStateException, with the quoted field name in its
    // message.
    target.layoutMask = Utils.findRequiredViewAsType(source, R.id.layout_mask, "field 'layoutMask'", LoadingLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.share_btn, "field 'shareBtn'", ImageView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleBar'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Target is nulled at the end of unbind, so calling it again fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutMask = null;
    target.listView = null;
    target.shareBtn = null;
    target.titleBar = null;

    this.target = null;
  }
}
