/*
 * Looks up the list view, refresh layout, loading mask and title text of a NewsListActivity
 * layout, assigns them to the activity's fields, and nulls them in unbind. A missing id, or a view
 * of another type, throws at construction with the field's name. Calling unbind twice throws
 * because target is then null.
 */
package com.ixnevex.cloud.webtv.rongxian.program.newslist;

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

/**
 * Binds the activity's view fields to its layout and clears them on unbind.
 */
public class NewsListActivity_ViewBinding<T extends NewsListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NewsListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup stands on its own, so their order does not matter. After unbind, all four fields
    // read as null.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.newslist_lv, "field 'mListView'", ListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.newslist_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.newslist_loadmask, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleText'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.mRefreshLayout = null;
    target.mLoadingLayout = null;
    target.mTitleText = null;

    this.target = null;
  }
}
