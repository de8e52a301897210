/*
 * Password-reset screen: the user enters a phone number, requests a verification code, types the
 * code and the new password twice, then submits. The activity only validates input and updates
 * views. ModifyPresenter does the network calls and runs the 60-second resend timer, and it
 * reports back through the ModifyView callbacks. onCreate binds the views before creating the
 * presenter, whose start() calls back init() to attach every listener, so that order must hold. On
 * success the stored token and login entries are deleted and the login screen opens.
 */
package com.ixnevex.cloud.webtv.rongxian.login.modifyPassword;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.BaseActivity;
import com.ixnevex.cloud.webtv.rongxian.entity.RegisterBean;
import com.ixnevex.cloud.webtv.rongxian.login.LoginActivity;
import com.ixnevex.cloud.webtv.rongxian.utils.PendingUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.webview.Md5Builder;

public class ModifyActivity extends BaseActivity implements ModifyContract.ModifyView {
    private ModifyPresenter mPresenter;
    @BindView(R.id.title)
    TextView registerTitle;
    @BindView(R.id.modify_phone)
    EditText modifyPhone;
    @BindView(R.id.modify_getcode)
    TextView modifyGetcode;
    @BindView(R.id.modify_code)
    EditText modifyCode;
    @BindView(R.id.modify_pwd)
    EditText modifyPwd;
    @BindView(R.id.modify_pwd_commit)
    EditText modifyPwdCommit;
    @BindView(R.id.modify_commit)
    Button modifyCommit;
    @BindView(R.id.modify_tips)
    TextView modifyTips;
    @BindView(R.id.modify_tip)
    TextView modifyTip;
    @BindView(R.id.modify_cancel_phone)
    ImageView modifyCancelPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify);
        //设置透明状态栏
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        //状态栏字体变色
        if (Build.VERSION.SDK_INT >= 23) {
            // Layout-fullscreen lets content draw under the status bar, and the light flag
            // switches its icons to a dark colour.
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Views must be bound before start() runs init(), which uses every bound field.
        ButterKnife.bind(this);
        mPresenter = new ModifyPresenter(this);
        mPresenter.start();
    }

    @Override
    public void init() {
        modifyGetcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The countdown starts before the request, so the button locks on the first tick
                // even while the request is still running. If the request fails, getCodeError
                // cancels the timer and re-enables the button.
                if (StringUtils.isMobileNO(modifyPhone.getText().toString())) {
                    mPresenter.startCountDownTimer();
                    mPresenter.getCodeHttpInvoke(modifyPhone.getText().toString().trim());
                } else {
                    showToast("请输入正确的手机号码！");
                }

            }
        });
        // Only edits to the confirmation field re-run this check. Changing the first password
        // afterwards does not update the tips or the commit button.
        modifyPwdCommit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // With no first password, modifyTip shows and commit is disabled.
                if (StringUtils.isEmpty(modifyPwd.getText().toString())) {
                    modifyTip.setVisibility(View.VISIBLE);
                    resetBtn();
                } else {
                    // Matching text hides both tips and enables commit; a mismatch shows
                    // modifyTips instead and disables it. The comparison uses the raw text, so
                    // trailing spaces count.
                    if (editable.toString().equals(modifyPwd.getText().toString())) {
                        modifyTips.setVisibility(View.INVISIBLE);
                        modifyTip.setVisibility(View.INVISIBLE);
                        setBtn();
                    } else {
                        modifyTips.setVisibility(View.VISIBLE);
                        modifyTip.setVisibility(View.INVISIBLE);
                        resetBtn();
                    }
                }

            }
        });
        modifyCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Commit re-checks in order: phone format, then a non-empty code, then the
                // password match. Only the first failure is shown.
                if (StringUtils.isMobileNO(modifyPhone.getText().toString())) {
                    if (StringUtils.isEmpty(modifyCode.getText().toString())) {
                        showToast("验证码不能为空！");
                    } else if (!modifyPwd.getText().toString().equals(modifyPwdCommit.getText().toString())) {
                        modifyTips.setVisibility(View.VISIBLE);
                    } else {
                        showSimpleLoading();
                        // The value from Md5Builder.encode of the trimmed password is sent, not
                        // the typed text. For example, "abc1 " entered in both fields sends the
                        // encoding of "abc1". The loading dialog shown here is dismissed by
                        // showSuccess or showError.
                        String pwd = Md5Builder.encode(modifyPwd.getText().toString().trim());
                        mPresenter.modifyHttpInvoke(modifyPhone.getText().toString().trim(), pwd, modifyCode.getText().toString().trim());
                    }

                } else {
                    showToast("请填写正确的手机号！");
                }


            }
        });
        modifyPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon shows only while the field has text. Clearing through the icon
                // fires this watcher again and hides it.
                if (StringUtils.isEmpty(editable.toString())) {
                    modifyCancelPhone.setVisibility(View.INVISIBLE);
                } else {
                    modifyCancelPhone.setVisibility(View.VISIBLE);
                }
            }
        });
        modifyCancelPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modifyPhone.setText("");
            }
        });
    }

    @Override
    public void getCodeSuccess() {
        showToast("验证码已发送，请耐心等待...");
    }

    /**
     * Resetting the code button also cancels the presenter's countdown, so after a failed request
     * the user can ask again at once.
     */
    @Override
    public void getCodeError(String error) {
        showToast(error);
        resetCodeBtn();
    }

    /**
     * Called once a second with text such as "59s后重新获取"; each tick keeps the button disabled.
     */
    @Override
    public void setTimer(String millis) {
        setCodeBtn(millis);
    }

    @Override
    public void timeUp() {
        resetCodeBtn();
    }

    @Override
    public void showSuccess(RegisterBean bean) {
        showToast("修改成功，请重新登录！");
        dismissSimpleLoading();
        // Removes the saved "token" and "login" entries, then opens LoginActivity and finishes, so
        // pressing back does not return here.
        Hawk.delete("token");
        Hawk.delete("login");
        openActivity(LoginActivity.class, PendingUtils.PendingType.MOVE);
        finish();
    }

    @Override
    public void showError(String error) {
        showToast(error);
        // Pairs with showSimpleLoading in the commit handler.
        dismissSimpleLoading();
    }

    /**
     * Left empty because the presenter is created directly in onCreate and kept in mPresenter.
     */
    @Override
    public void setPresenter(ModifyContract.ModifyPresenter presenter) {

    }

    /**
     * The presenter uses this for code-request replies whose code is not 200; in that case the
     * countdown keeps running.
     */
    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    /**
     * setBtn and resetBtn keep the commit button's background and enabled state in step.
     */
    private void setBtn() {
        modifyCommit.setBackgroundResource(R.drawable.login_on);
        modifyCommit.setEnabled(true);
    }

    private void resetBtn() {
        modifyCommit.setBackgroundResource(R.drawable.login_off);
        modifyCommit.setEnabled(false);
    }

    /**
     * Locks the code button with the countdown text and grey styling until resetCodeBtn runs.
     */
    private void setCodeBtn(String message) {
        modifyGetcode.setText(message);
        modifyGetcode.setBackgroundResource(R.color.global_dot_off);
        modifyGetcode.setTextColor(getResources().getColor(R.color.global_refer));
        modifyGetcode.setEnabled(false);
    }

    private void resetCodeBtn() {
        // The timer is null until the first code request, so a reset before that must skip cancel.
        if (mPresenter.getCountDownTimer() != null) {
            mPresenter.getCountDownTimer().cancel();
        }
        modifyGetcode.setText("获取验证码");
        modifyGetcode.setTextColor(getResources().getColor(R.color.global_base));
        modifyGetcode.setBackgroundResource(R.drawable.scoop_commit_on);
        modifyGetcode.setEnabled(true);
    }
}
