/*
 * Binds the four @BindView fields of NewsPhotoActivity to views found by id under the given source
 * view. findRequiredViewAsType fails if a view is missing or has the wrong type. unbind clears the
 * fields.
 */
package com.ixnevex.cloud.webtv.rongxian.news.picturenews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.view.EditBottomBar;
import com.ixnevex.cloud.webtv.rongxian.view.HackyViewPager;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;

public class NewsPhotoActivity_ViewBinding<T extends NewsPhotoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NewsPhotoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.photoEditbar = Utils.findRequiredViewAsType(source, R.id.photo_editbar, "field 'photoEditbar'", EditBottomBar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.hacky_view_page, "field 'mViewPager'", HackyViewPager.class);
    target.mNesToolBar = Utils.findRequiredViewAsType(source, R.id.text_text, "field 'mNesToolBar'", LinearLayout.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.photoEditbar = null;
    target.mViewPager = null;
    target.mNesToolBar = null;
    target.mLoadingLayout = null;

    this.target = null;
  }
}
