/*
 * Binds LiveFragment's title, list, loading layout, root layout and refresh layout fields to views
 * looked up by id in the fragment's inflated view, and clears them on unbind. Each lookup requires
 * the view to exist with the expected type. A layout change that drops or retypes one of these ids
 * therefore fails at bind time rather than later in init.
 */
package com.ixnevex.cloud.webtv.rongxian.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;

public class LiveFragment_ViewBinding<T extends LiveFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LiveFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.livesTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'livesTitle'", TextView.class);
    target.mLivesList = Utils.findRequiredViewAsType(source, R.id.lives_list, "field 'mLivesList'", ListView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.activityLivesList = Utils.findRequiredViewAsType(source, R.id.activity_lives_list, "field 'activityLivesList'", LinearLayout.class);
    target.livelistRefresh = Utils.findRequiredViewAsType(source, R.id.livelist_refresh, "field 'livelistRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.livesTitle = null;
    target.mLivesList = null;
    target.mLoadingLayout = null;
    target.activityLivesList = null;
    target.livelistRefresh = null;

    this.target = null;
  }
}
