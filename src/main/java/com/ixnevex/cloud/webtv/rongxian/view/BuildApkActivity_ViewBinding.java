/*
 * Butter Knife binding that assigns the activity's three TextView fields from the inflated layout
 * on construction and sets them back to null on unbind.
 */
package com.ixnevex.cloud.webtv.rongxian.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.rongxian.R;

/**
 * Binds the dialog activity's text views from the inflated layout and clears them again on unbind.
 */
public class BuildApkActivity_ViewBinding<T extends BuildApkActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BuildApkActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has another type; the quoted field name
    // appears in that error.
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    target.confirmTv = Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    target.messageDialogActivity = Utils.findRequiredViewAsType(source, R.id.message_dialog_activity, "field 'messageDialogActivity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cancelTv = null;
    target.confirmTv = null;
    target.messageDialogActivity = null;

    // Dropping the target releases the activity and marks the binding as cleared.
    this.target = null;
  }
}
