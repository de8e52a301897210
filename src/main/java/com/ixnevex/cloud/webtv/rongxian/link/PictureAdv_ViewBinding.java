/*
 * Binds PictureAdv's title bar and photo view fields to views found in the inflated layout, and
 * clears them again on unbind. Each lookup requires the view to exist with the expected type, so a
 * layout missing one of these ids fails at bind time.
 */
package com.ixnevex.cloud.webtv.rongxian.link;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.view.TitlebarView;

import uk.co.senab.photoview.PhotoView;

public class PictureAdv_ViewBinding<T extends PictureAdv> implements Unbinder {
  protected T target;

  @UiThread
  public PictureAdv_ViewBinding(T target, View source) {
    this.target = target;

    target.advTitleBar = Utils.findRequiredViewAsType(source, R.id.adv_title_bar, "field 'advTitleBar'", TitlebarView.class);
    target.advPhoto = Utils.findRequiredViewAsType(source, R.id.adv_photo, "field 'advPhoto'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.advTitleBar = null;
    target.advPhoto = null;

    this.target = null;
  }
}
