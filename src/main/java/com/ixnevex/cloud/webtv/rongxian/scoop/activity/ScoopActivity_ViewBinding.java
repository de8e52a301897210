/*
 * Fills the title, loading mask, list and refresh fields of a ScoopActivity from its layout, and
 * empties them again on unbind so the activity stops holding its views. The constructor needs the
 * layout already in place, and unbind may run only once.
 */
package com.ixnevex.cloud.webtv.rongxian.scoop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ScoopActivity_ViewBinding<T extends ScoopActivity> implements Unbinder {

  protected T target;

  @UiThread
  public ScoopActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when the id is missing from the layout, and the
    // quoted description names the field in the message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.layoutMask = Utils.findRequiredViewAsType(source, R.id.layout_mask, "field 'layoutMask'", LoadingLayout.class);
    target.scoopList = Utils.findRequiredViewAsType(source, R.id.scoop_list, "field 'scoopList'", ListView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is set to null at the end, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.layoutMask = null;
    target.scoopList = null;
    target.refresh = null;

    this.target = null;
  }
}
