/*
 * Connects ModifyActivity's annotated fields to the views of its layout. The constructor looks up
 * each view by id in the source view and stores it on the target, and unbind() clears them again.
 * Utils.findRequiredViewAsType throws if an id is missing or the view has the wrong type, and its
 * error names the quoted field.
 */
package com.ixnevex.cloud.webtv.rongxian.login.modifyPassword;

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

public class ModifyActivity_ViewBinding<T extends ModifyActivity> implements Unbinder {
    /**
     * Held until unbind(); a null target marks the binding as already cleared.
     */
    protected T target;

    @UiThread
    public ModifyActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.registerTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'registerTitle'", TextView.class);
        target.modifyPhone = Utils.findRequiredViewAsType(source, R.id.modify_phone, "field 'modifyPhone'", EditText.class);
        target.modifyGetcode = Utils.findRequiredViewAsType(source, R.id.modify_getcode, "field 'modifyGetcode'", TextView.class);
        target.modifyCode = Utils.findRequiredViewAsType(source, R.id.modify_code, "field 'modifyCode'", EditText.class);
        target.modifyPwd = Utils.findRequiredViewAsType(source, R.id.modify_pwd, "field 'modifyPwd'", EditText.class);
        target.modifyPwdCommit = Utils.findRequiredViewAsType(source, R.id.modify_pwd_commit, "field 'modifyPwdCommit'", EditText.class);
        target.modifyCommit = Utils.findRequiredViewAsType(source, R.id.modify_commit, "field 'modifyCommit'", Button.class);
        target.modifyTips = Utils.findRequiredViewAsType(source, R.id.modify_tips, "field 'modifyTips'", TextView.class);
        target.modifyTip = Utils.findRequiredViewAsType(source, R.id.modify_tip, "field 'modifyTip'", TextView.class);
        target.modifyCancelPhone = Utils.findRequiredViewAsType(source, R.id.modify_cancel_phone, "field 'modifyCancelPhone'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind() call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every field drops the activity's references to its views, so they cannot be
        // reached through the activity after unbinding.
        target.registerTitle = null;
        target.modifyPhone = null;
        target.modifyGetcode = null;
        target.modifyCode = null;
        target.modifyPwd = null;
        target.modifyPwdCommit = null;
        target.modifyCommit = null;
        target.modifyTips = null;
        target.modifyTip = null;
        target.modifyCancelPhone = null;

        this.target = null;
    }
}
