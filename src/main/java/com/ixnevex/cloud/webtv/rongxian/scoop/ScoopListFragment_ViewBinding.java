/*
 * Assigns the scoop list fragment's views to its fields by resource id, and clears those fields
 * again on unbind. The constructor needs a source view whose layout is already inflated. unbind
 * may be called only once, because a second call finds target null and throws.
 */
package com.ixnevex.cloud.webtv.rongxian.scoop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionButton;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionLayout;

public class ScoopListFragment_ViewBinding<T extends ScoopListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ScoopListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view has another type, so the layout must contain all six ids.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.scoopList = Utils.findRequiredViewAsType(source, R.id.scoop_list, "field 'scoopList'", ListView.class);
    target.scoopRefresh = Utils.findRequiredViewAsType(source, R.id.scoop_refresh, "field 'scoopRefresh'", SmartRefreshLayout.class);
    target.layoutMask = Utils.findRequiredViewAsType(source, R.id.layout_mask, "field 'layoutMask'", LoadingLayout.class);
    target.rfaButton = Utils.findRequiredViewAsType(source, R.id.label_list_sample_rfab, "field 'rfaButton'", RapidFloatingActionButton.class);
    target.rfaLayout = Utils.findRequiredViewAsType(source, R.id.label_list_sample_rfal, "field 'rfaLayout'", RapidFloatingActionLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.scoopList = null;
    target.scoopRefresh = null;
    target.layoutMask = null;
    target.rfaButton = null;
    target.rfaLayout = null;

    // Clearing target is what makes a repeated unbind fail fast instead of nulling the fields a
    // second time.
    this.target = null;
  }
}
