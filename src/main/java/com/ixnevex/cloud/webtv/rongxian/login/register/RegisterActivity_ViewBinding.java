/*
 * Binds the registration screen's views to RegisterActivity's package-visible fields, ButterKnife
 * style. The constructor looks up each of the fourteen views by id in the given root and casts it
 * to the expected widget type. unbind() nulls every one of those fields and drops the target, so
 * any second call throws. The field names and ids here must stay in step with the @BindView
 * declarations in RegisterActivity.
 */
package com.ixnevex.cloud.webtv.rongxian.login.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.rongxian.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType fails if an id is absent from source or has another type; the quoted
   * string names the field in that error message.
   */
  @UiThread
  public RegisterActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.registerTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'registerTitle'", TextView.class);
    target.registerPhone = Utils.findRequiredViewAsType(source, R.id.register_phone, "field 'registerPhone'", EditText.class);
    target.registerGetcode = Utils.findRequiredViewAsType(source, R.id.register_getcode, "field 'registerGetcode'", TextView.class);
    target.registerCode = Utils.findRequiredViewAsType(source, R.id.register_code, "field 'registerCode'", EditText.class);
    target.registerPwd = Utils.findRequiredViewAsType(source, R.id.register_pwd, "field 'registerPwd'", EditText.class);
    target.registerNickname = Utils.findRequiredViewAsType(source, R.id.register_nickname, "field 'registerNickname'", EditText.class);
    target.registerRuleTg = Utils.findRequiredViewAsType(source, R.id.register_rule_tg, "field 'registerRuleTg'", ToggleButton.class);
    target.registerRuleTv = Utils.findRequiredViewAsType(source, R.id.register_rule_tv, "field 'registerRuleTv'", TextView.class);
    target.registerCommit = Utils.findRequiredViewAsType(source, R.id.register_commit, "field 'registerCommit'", Button.class);
    target.registerRuleLl = Utils.findRequiredViewAsType(source, R.id.register_rule_ll, "field 'registerRuleLl'", RelativeLayout.class);
    target.registerRuleMessage = Utils.findRequiredViewAsType(source, R.id.register_rule_message, "field 'registerRuleMessage'", TextView.class);
    target.registerRuleCommit = Utils.findRequiredViewAsType(source, R.id.register_rule_commit, "field 'registerRuleCommit'", Button.class);
    target.registerCancelPhone = Utils.findRequiredViewAsType(source, R.id.register_cancel_phone, "field 'registerCancelPhone'", ImageView.class);
    target.registerCancelPwd = Utils.findRequiredViewAsType(source, R.id.register_cancel_pwd, "field 'registerCancelPwd'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; repeating it is treated as an error instead of a
    // silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.registerTitle = null;
    target.registerPhone = null;
    target.registerGetcode = null;
    target.registerCode = null;
    target.registerPwd = null;
    target.registerNickname = null;
    target.registerRuleTg = null;
    target.registerRuleTv = null;
    target.registerCommit = null;
    target.registerRuleLl = null;
    target.registerRuleMessage = null;
    target.registerRuleCommit = null;
    target.registerCancelPhone = null;
    target.registerCancelPwd = null;

    // Dropping the reference releases the activity and arms the double-unbind check above.
    this.target = null;
  }
}
