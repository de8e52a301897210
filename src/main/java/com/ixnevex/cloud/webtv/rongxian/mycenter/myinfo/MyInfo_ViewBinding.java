/*
 * Looks up the twelve profile-editing views in the given view tree and assigns each one to a field
 * of the target. unbind sets the same twelve fields back to null and drops the target. No
 * listeners are attached here, so the target must set up any click handling itself.
 */
package com.ixnevex.cloud.webtv.rongxian.mycenter.myinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.view.CircleImageView;

/**
 * Binds the profile editing views.
 */
public class MyInfo_ViewBinding<T extends MyInfo> implements Unbinder {
  /**
   * Set to null at the end of unbind, so a second unbind throws IllegalStateException.
   */
  protected T target;

  @UiThread
  public MyInfo_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view's class does not match. The quoted
    // string names the field in that error.
    target.myinfoNickname = Utils.findRequiredViewAsType(source, R.id.myinfo_nickname, "field 'myinfoNickname'", EditText.class);
    target.myinfoSexTv = Utils.findRequiredViewAsType(source, R.id.myinfo_sex_tv, "field 'myinfoSexTv'", TextView.class);
    target.myinfoIcon = Utils.findRequiredViewAsType(source, R.id.myinfo_icon, "field 'myinfoIcon'", CircleImageView.class);
    target.myinfoIconRl = Utils.findRequiredViewAsType(source, R.id.myinfo_icon_rl, "field 'myinfoIconRl'", RelativeLayout.class);
    target.myinfoNameCancel = Utils.findRequiredViewAsType(source, R.id.myinfo_name_cancel, "field 'myinfoNameCancel'", ImageView.class);
    target.myinfoSexRl = Utils.findRequiredViewAsType(source, R.id.myinfo_sex_rl, "field 'myinfoSexRl'", RelativeLayout.class);
    // Uses the shared R.id.title id, the same one the collection screens bind as their title bar.
    target.myinfoTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'myinfoTitle'", TextView.class);
    target.myinfoEmailTv = Utils.findRequiredViewAsType(source, R.id.myinfo_email_tv, "field 'myinfoEmailTv'", TextView.class);
    target.myinfoEmailEd = Utils.findRequiredViewAsType(source, R.id.myinfo_email_ed, "field 'myinfoEmailEd'", EditText.class);
    target.myinfoEmailCancel = Utils.findRequiredViewAsType(source, R.id.myinfo_email_cancel, "field 'myinfoEmailCancel'", ImageView.class);
    target.myinfoEmailRl = Utils.findRequiredViewAsType(source, R.id.myinfo_email_rl, "field 'myinfoEmailRl'", RelativeLayout.class);
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'saveBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field stops the target from holding views after the layout is gone. Any field
    // added to the constructor must also be cleared here.
    target.myinfoNickname = null;
    target.myinfoSexTv = null;
    target.myinfoIcon = null;
    target.myinfoIconRl = null;
    target.myinfoNameCancel = null;
    target.myinfoSexRl = null;
    target.myinfoTitle = null;
    target.myinfoEmailTv = null;
    target.myinfoEmailEd = null;
    target.myinfoEmailCancel = null;
    target.myinfoEmailRl = null;
    target.saveBtn = null;

    this.target = null;
  }
}
