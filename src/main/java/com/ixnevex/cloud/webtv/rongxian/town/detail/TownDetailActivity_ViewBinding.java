/*
 * Fills seven view fields of a TownDetailActivity (collapsing toolbar, banner, title, refresh
 * layout, loading layout, recycler view and list view) from its layout, and sets all seven back to
 * null on unbind so the activity stops holding its views. Construction needs the layout in place,
 * and unbind may be called once, after which target is null.
 */
package com.ixnevex.cloud.webtv.rongxian.town.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;
import com.qinanyu.bannerview.view.SimpleBannerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the activity's view fields to its layout and clears them on unbind.
 */
public class TownDetailActivity_ViewBinding<T extends TownDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TownDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException naming the field if its id is absent, so
    // the layout must hold all seven ids.
    target.collapsingLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_layout, "field 'collapsingLayout'", CollapsingToolbarLayout.class);
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.banner_town_detail, "field 'mBannerView'", SimpleBannerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.refreshTownDetail = Utils.findRequiredViewAsType(source, R.id.refresh_town_detail, "field 'refreshTownDetail'", SmartRefreshLayout.class);
    target.layoutTownDetail = Utils.findRequiredViewAsType(source, R.id.layout_town_detail, "field 'layoutTownDetail'", LoadingLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Target is read into a local and checked first, so a binding that was already cleared throws
    // instead of writing through null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.collapsingLayout = null;
    target.mBannerView = null;
    target.title = null;
    target.refreshTownDetail = null;
    target.layoutTownDetail = null;
    target.recyclerView = null;
    target.listView = null;

    // Nulling the target last makes any later unbind fail the check above.
    this.target = null;
  }
}
