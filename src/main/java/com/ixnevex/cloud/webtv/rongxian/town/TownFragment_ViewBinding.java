/*
 * Fills a TownFragment's title, refresh layout, recycler view and loading layout fields from its
 * view, and sets them back to null on unbind so the fragment no longer holds views. Construct it
 * only after the fragment's view exists, and unbind it only once.
 */
package com.ixnevex.cloud.webtv.rongxian.town;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the fragment's view fields to its layout and clears them on unbind.
 */
public class TownFragment_ViewBinding<T extends TownFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TownFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws IllegalStateException, naming the field, when the view lacks one of these ids.
    target.townTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'townTitle'", TextView.class);
    target.townRefresh = Utils.findRequiredViewAsType(source, R.id.town_refresh, "field 'townRefresh'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.townLayout = Utils.findRequiredViewAsType(source, R.id.town_layout, "field 'townLayout'", LoadingLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Since target is nulled at the end, calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.townTitle = null;
    target.townRefresh = null;
    target.mRecyclerView = null;
    target.townLayout = null;

    this.target = null;
  }
}
