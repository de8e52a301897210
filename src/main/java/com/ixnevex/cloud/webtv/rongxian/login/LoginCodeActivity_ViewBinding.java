/*
 * Binds the views of the code-login screen into fields of a LoginCodeActivity and releases them
 * again. The constructor looks up each view by resource id in the given root view and assigns it
 * to the matching field of the activity. unbind later sets every one of those fields, and the
 * stored target, to null. unbind may only be called once after construction, because a second call
 * throws.
 */
package com.ixnevex.cloud.webtv.rongxian.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.rongxian.R;

/**
 * The type parameter lets a subclass of the activity reuse this binding; the activity's fields
 * must be visible from this package.
 */
public class LoginCodeActivity_ViewBinding<T extends LoginCodeActivity> implements Unbinder {
  /**
   * Kept only so that unbind can reach the fields; it is set to null after unbind to mark the
   * binding as used up.
   */
  protected T target;

  /**
   * Must run on the UI thread. source is the root view that holds every id below; a missing id or
   * a view of the wrong type makes findRequiredViewAsType fail, and the quoted field name appears
   * in its message.
   */
  @UiThread
  public LoginCodeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.loginTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'loginTitle'", TextView.class);
    target.loginNormalDiv = Utils.findRequiredViewAsType(source, R.id.login_normal_div, "field 'loginNormalDiv'", ImageView.class);
    target.normalLogin = Utils.findRequiredViewAsType(source, R.id.normal_login, "field 'normalLogin'", TextView.class);
    target.phoneLogin = Utils.findRequiredViewAsType(source, R.id.phone_login, "field 'phoneLogin'", TextView.class);
    target.loginPhone = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'loginPhone'", EditText.class);
    target.loginGetcode = Utils.findRequiredViewAsType(source, R.id.login_getcode, "field 'loginGetcode'", TextView.class);
    target.loginCode = Utils.findRequiredViewAsType(source, R.id.login_code, "field 'loginCode'", EditText.class);
    target.loginToRegister = Utils.findRequiredViewAsType(source, R.id.login_toRegister, "field 'loginToRegister'", TextView.class);
    target.loginCommit = Utils.findRequiredViewAsType(source, R.id.login_commit, "field 'loginCommit'", Button.class);
    target.loginCancelPhone = Utils.findRequiredViewAsType(source, R.id.login_cancel_phone, "field 'loginCancelPhone'", ImageView.class);
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'loginLayout'", LinearLayout.class);
    // These last four views form the nickname entry area and are bound the same way as the rest.
    target.loginNickname = Utils.findRequiredViewAsType(source, R.id.login_nickname, "field 'loginNickname'", EditText.class);
    target.loginNicknameOn = Utils.findRequiredViewAsType(source, R.id.login_nickname_on, "field 'loginNicknameOn'", Button.class);
    target.loginNicknameOff = Utils.findRequiredViewAsType(source, R.id.login_nickname_off, "field 'loginNicknameOff'", Button.class);
    target.loginAddnameLayout = Utils.findRequiredViewAsType(source, R.id.login_addname_layout, "field 'loginAddnameLayout'", RelativeLayout.class);
  }

  /**
   * A subclass that overrides this must call it, as CallSuper marks.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would find the target already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting every bound field to null drops the activity's references to the view tree, so the
    // views can be freed once the screen is gone.
    target.loginTitle = null;
    target.loginNormalDiv = null;
    target.normalLogin = null;
    target.phoneLogin = null;
    target.loginPhone = null;
    target.loginGetcode = null;
    target.loginCode = null;
    target.loginToRegister = null;
    target.loginCommit = null;
    target.loginCancelPhone = null;
    target.loginLayout = null;
    target.loginNickname = null;
    target.loginNicknameOn = null;
    target.loginNicknameOff = null;
    target.loginAddnameLayout = null;

    // Cleared last, so a repeat call is caught by the check above.
    this.target = null;
  }
}
