/*
 * Looks up the seven views of the home fragment's layout by id and assigns them to the fragment's
 * package-visible fields. On unbind it sets every one of those fields back to null, so the
 * fragment no longer holds the old view tree.
 */
package com.ixnevex.cloud.webtv.rongxian.home.homefragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the fragment's view fields to its layout and clears them on unbind.
 */
public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another class, so a
    // layout change that drops or retypes any of these ids fails at bind time.
    target.homeFragmentLv = Utils.findRequiredViewAsType(source, R.id.home_fragment_lv, "field 'homeFragmentLv'", ListView.class);
    target.homeLoadingMask = Utils.findRequiredViewAsType(source, R.id.home_loading_mask, "field 'homeLoadingMask'", LoadingLayout.class);
    target.homeRefresh = Utils.findRequiredViewAsType(source, R.id.home_refresh, "field 'homeRefresh'", SmartRefreshLayout.class);
    target.homeSearch = Utils.findRequiredViewAsType(source, R.id.home_search, "field 'homeSearch'", ImageView.class);
    target.homeTitle = Utils.findRequiredViewAsType(source, R.id.home_title, "field 'homeTitle'", TextView.class);
    target.homeTitlebarRl = Utils.findRequiredViewAsType(source, R.id.home_titlebar_rl, "field 'homeTitlebarRl'", RelativeLayout.class);
    target.homeToTop = Utils.findRequiredViewAsType(source, R.id.home_to_top, "field 'homeToTop'", ImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeFragmentLv = null;
    target.homeLoadingMask = null;
    target.homeRefresh = null;
    target.homeSearch = null;
    target.homeTitle = null;
    target.homeTitlebarRl = null;
    target.homeToTop = null;

    // Clearing target last is what makes a repeated unbind detectable above.
    this.target = null;
  }
}
