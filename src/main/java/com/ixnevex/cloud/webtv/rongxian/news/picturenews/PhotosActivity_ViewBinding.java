/*
 * Connects PhotosActivity to its layout. The constructor looks up the pager and the page-count
 * text by id and stores them in the activity's fields, and unbind clears them again. After unbind
 * the object cannot be used again.
 */
package com.ixnevex.cloud.webtv.rongxian.news.picturenews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.view.HackyViewPager;

public class PhotosActivity_ViewBinding<T extends PhotosActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PhotosActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A view that is missing or of another type throws at once, with the field name in the
    // message.
    target.mPhototsViewPage = Utils.findRequiredViewAsType(source, R.id.photots_view_page, "field 'mPhototsViewPage'", HackyViewPager.class);
    target.mPageSize = Utils.findRequiredViewAsType(source, R.id.page_size, "field 'mPageSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhototsViewPage = null;
    target.mPageSize = null;

    this.target = null;
  }
}
