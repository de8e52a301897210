/*
 * Copies the activity's five @BindView fields out of its layout and clears them again.
 * ButterKnife.bind in LivesListActivity builds this class with the activity and its window's decor
 * view, and unbind nulls the same fields.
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

public class LivesListActivity_ViewBinding<T extends LivesListActivity> implements Unbinder {

  protected T target;

  @UiThread
  public LivesListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or has the wrong type;
    // the quoted string names the field in that error.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleBar'", TextView.class);
    target.mLivesList = Utils.findRequiredViewAsType(source, R.id.lives_list, "field 'mLivesList'", ListView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.livelistRefresh = Utils.findRequiredViewAsType(source, R.id.livelist_refresh, "field 'livelistRefresh'", SmartRefreshLayout.class);
    target.activityLivesList = Utils.findRequiredViewAsType(source, R.id.activity_lives_list, "field 'activityLivesList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mLivesList = null;
    target.mLoadingLayout = null;
    target.livelistRefresh = null;
    target.activityLivesList = null;

    this.target = null;
  }
}
