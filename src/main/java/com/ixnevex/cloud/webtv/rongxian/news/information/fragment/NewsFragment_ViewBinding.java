/*
 * Finds the refresh layout, list view and loading layout of a NewsFragment view by id and stores
 * them in the fragment's fields, then clears them in unbind. Each lookup throws, naming the field,
 * if the id is missing or the view has another type. A second unbind throws because target is
 * already null.
 */
package com.ixnevex.cloud.webtv.rongxian.news.information.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the annotated views of NewsFragment and clears them on unbind.
 */
public class NewsFragment_ViewBinding<T extends NewsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NewsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mNewsRefresh = Utils.findRequiredViewAsType(source, R.id.news_refresh, "field 'mNewsRefresh'", SmartRefreshLayout.class);
    target.mNewsListView = Utils.findRequiredViewAsType(source, R.id.news_fragment_lv, "field 'mNewsListView'", ListView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNewsRefresh = null;
    target.mNewsListView = null;
    target.mLoadingLayout = null;

    // Dropping the reference releases the fragment and marks this binder as used.
    this.target = null;
  }
}
