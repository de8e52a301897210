/*
 * Connects the fragment's three annotated view fields to views in an inflated layout and clears
 * them again. The constructor looks up each id in source and casts the view to the field's type;
 * unbind nulls the fields and the stored target.
 */
package com.ixnevex.cloud.webtv.rongxian.live.teletext.fragment.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;

public class TeleTextLiveFragment_ViewBinding<T extends TeleTextLiveFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TeleTextLiveFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.teletextRecycleView = Utils.findRequiredViewAsType(source, R.id.teletext_listview, "field 'teletextRecycleView'", RecyclerView.class);
    target.liveRefresh = Utils.findRequiredViewAsType(source, R.id.live_refresh, "field 'liveRefresh'", SmartRefreshLayout.class);
    target.liveLayout = Utils.findRequiredViewAsType(source, R.id.live_layout, "field 'liveLayout'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.teletextRecycleView = null;
    target.liveRefresh = null;
    target.liveLayout = null;

    this.target = null;
  }
}
