/*
 * Binds LoginActivity's views. The constructor looks up each view in the given root by id and
 * assigns it to the matching field, and unbind clears all those fields so the activity's views can
 * be released.
 */
package com.ixnevex.cloud.webtv.rongxian.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.rongxian.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind. Null afterwards marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing from the layout
    // or the view has a different type.
    target.loginTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'loginTitle'", TextView.class);
    target.loginNormalDiv = Utils.findRequiredViewAsType(source, R.id.login_normal_div, "field 'loginNormalDiv'", ImageView.class);
    target.normalLogin = Utils.findRequiredViewAsType(source, R.id.normal_login, "field 'normalLogin'", TextView.class);
    target.phoneLogin = Utils.findRequiredViewAsType(source, R.id.phone_login, "field 'phoneLogin'", TextView.class);
    target.loginPhone = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'loginPhone'", EditText.class);
    target.loginShowPwd = Utils.findRequiredViewAsType(source, R.id.login_show_pwd, "field 'loginShowPwd'", ImageView.class);
    target.loginPwd = Utils.findRequiredViewAsType(source, R.id.login_pwd, "field 'loginPwd'", EditText.class);
    target.loginToRegister = Utils.findRequiredViewAsType(source, R.id.login_toRegister, "field 'loginToRegister'", TextView.class);
    target.loginModify = Utils.findRequiredViewAsType(source, R.id.login_modify, "field 'loginModify'", TextView.class);
    target.loginCommit = Utils.findRequiredViewAsType(source, R.id.login_commit, "field 'loginCommit'", Button.class);
    target.loginCancelPhone = Utils.findRequiredViewAsType(source, R.id.login_cancel_phone, "field 'loginCancelPhone'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of running silently, because the target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loginTitle = null;
    target.loginNormalDiv = null;
    target.normalLogin = null;
    target.phoneLogin = null;
    target.loginPhone = null;
    target.loginShowPwd = null;
    target.loginPwd = null;
    target.loginToRegister = null;
    target.loginModify = null;
    target.loginCommit = null;
    target.loginCancelPhone = null;

    // Dropping the reference makes the next unbind call fail at the check above.
    this.target = null;
  }
}
