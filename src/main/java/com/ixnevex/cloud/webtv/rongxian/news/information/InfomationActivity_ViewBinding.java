/*
 * Looks up four views of an InfomationActivity layout by id when constructed, stores them in the
 * activity's fields, and clears them again in unbind. The constructor must run before those fields
 * are read. unbind may run only once per binder, because a second call finds target already null
 * and throws.
 */
package com.ixnevex.cloud.webtv.rongxian.news.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;

/**
 * Binds the annotated views of InfomationActivity and clears them on unbind.
 */
public class InfomationActivity_ViewBinding<T extends InfomationActivity> implements Unbinder {
  protected T target;

  @UiThread
  public InfomationActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if source lacks the id or the view there
    // has another type, so a layout mismatch fails here at bind time instead of later.
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoadingLayout = null;
    target.mTitle = null;
    target.mViewPager = null;
    target.mTabLayout = null;

    this.target = null;
  }
}
