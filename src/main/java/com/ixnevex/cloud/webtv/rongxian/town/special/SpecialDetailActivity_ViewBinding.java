/*
 * Connects SpecialDetailActivity's annotated fields to the views under a given root. The
 * constructor looks up each id and casts it to the field's type, failing when a view is absent;
 * the field name in each message identifies which one. unbind nulls every field and the target, so
 * a second unbind throws IllegalStateException.
 */
package com.ixnevex.cloud.webtv.rongxian.town.special;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;

public class SpecialDetailActivity_ViewBinding<T extends SpecialDetailActivity> implements Unbinder {

  protected T target;

  @UiThread
  public SpecialDetailActivity_ViewBinding(T target, View source) {
    this.target = target;
    target.specialTitlebar = Utils.findRequiredViewAsType(source, R.id.title, "field 'specialTitlebar'", TextView.class);
    target.specialList = Utils.findRequiredViewAsType(source, R.id.special_list, "field 'specialList'", ListView.class);
    target.specialFresh = Utils.findRequiredViewAsType(source, R.id.special_fresh, "field 'specialFresh'", SmartRefreshLayout.class);
    target.specialLayout = Utils.findRequiredViewAsType(source, R.id.special_layout, "field 'specialLayout'", LoadingLayout.class);
    target.homeToTop = Utils.findRequiredViewAsType(source, R.id.home_to_top, "field 'homeToTop'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran once for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.specialTitlebar = null;
    target.specialList = null;
    target.specialFresh = null;
    target.specialLayout = null;
    target.homeToTop = null;

    // Clearing the target releases the activity and makes any later unbind call fail.
    this.target = null;
  }
}
