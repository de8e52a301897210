/*
 * Looks up the title, the refresh layout, the list and the loading mask of the news collection
 * screen and stores them in the target's fields. unbind clears those fields and may run only once.
 */
package com.ixnevex.cloud.webtv.rongxian.mycenter.mycollection.newscollection;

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
 * Binds the news collection views.
 */
public class NewsCollection_ViewBinding<T extends NewsCollection> implements Unbinder {
  /**
   * Set to null by unbind, so a second call throws IllegalStateException.
   */
  protected T target;

  @UiThread
  public NewsCollection_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has a different type. The quoted string
    // names the field in that message.
    target.newscollectionTitlebar = Utils.findRequiredViewAsType(source, R.id.title, "field 'newscollectionTitlebar'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.newscollectionLv = Utils.findRequiredViewAsType(source, R.id.newscollection_lv, "field 'newscollectionLv'", ListView.class);
    target.newscollectionLoadmask = Utils.findRequiredViewAsType(source, R.id.newscollection_loadmask, "field 'newscollectionLoadmask'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the fields are cleared; no listeners were attached here, so there is nothing else to
    // detach.
    target.newscollectionTitlebar = null;
    target.refresh = null;
    target.newscollectionLv = null;
    target.newscollectionLoadmask = null;

    this.target = null;
  }
}
