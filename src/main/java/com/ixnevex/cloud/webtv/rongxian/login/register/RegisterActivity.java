/*
 * Runs the phone-number registration screen: the user enters a phone number, an SMS code, a
 * password and a nickname, and must accept the terms toggle. Network calls and the 60-second
 * resend countdown are delegated to RegisterPresenter, which calls back into the view methods here
 * on the main thread. onCreate must bind views before creating and starting the presenter, because
 * start() calls init(), which wires listeners onto the bound views. On success the screen finishes
 * with RESULT_OK and returns the phone number and hashed password to the caller.
 */
package com.ixnevex.cloud.webtv.rongxian.login.register;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.BaseActivity;
import com.ixnevex.cloud.webtv.rongxian.entity.RegisterBean;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.webview.Md5Builder;

/**
 * Passive view in the MVP pair; it holds only widget state and the last submitted credentials, and
 * all HTTP work happens in the presenter.
 */
public class RegisterActivity extends BaseActivity implements RegisterContract.RegisterView {

    @BindView(R.id.title)
    TextView registerTitle;
    @BindView(R.id.register_phone)
    EditText registerPhone;
    @BindView(R.id.register_getcode)
    TextView registerGetcode;
    @BindView(R.id.register_code)
    EditText registerCode;
    @BindView(R.id.register_pwd)
    EditText registerPwd;
    @BindView(R.id.register_nickname)
    EditText registerNickname;
    @BindView(R.id.register_rule_tg)
    ToggleButton registerRuleTg;
    @BindView(R.id.register_rule_tv)
    TextView registerRuleTv;
    @BindView(R.id.register_commit)
    Button registerCommit;
    @BindView(R.id.register_rule_ll)
    RelativeLayout registerRuleLl;
    @BindView(R.id.register_rule_message)
    TextView registerRuleMessage;
    @BindView(R.id.register_rule_commit)
    Button registerRuleCommit;
    @BindView(R.id.register_cancel_phone)
    ImageView registerCancelPhone;
    @BindView(R.id.register_cancel_pwd)
    ImageView registerCancelPwd;

    /**
     * Created in onCreate; resetCodeBtn reads its timer, so it must exist before any callback that
     * resets the code button.
     */
    private RegisterPresenter mPresenter;
    /**
     * MD5 hash of the trimmed password, set on submit and handed back to the caller in
     * showSuccess.
     */
    private String pwd;
    /**
     * Trimmed phone number from the last submit, returned alongside pwd on success.
     */
    private String username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_new);
        // API 19 and up draws a translucent status bar over the layout.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // API 23 and up lays content out behind the status bar and asks for dark status-bar icons.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Must run before mPresenter.start(), since init() dereferences the bound fields.
        ButterKnife.bind(this);
        mPresenter = new RegisterPresenter(this);
        mPresenter.start();
    }

    /**
     * Left empty because the presenter is constructed directly in onCreate rather than injected.
     */
    @Override
    public void setPresenter(RegisterContract.RegisterPresenter presenter) {
    }

    /**
     * Called by the presenter when a code request returns a non-200 code; resetting the button
     * stops the countdown so the user can request again at once.
     */
    @Override
    public void showMessage(String msg) {
        showToast(msg);
        resetCodeBtn();
    }

    @Override
    public void init() {
        registerTitle.setText("注册");
        // The commit button is enabled only while the terms toggle is checked; its state before
        // the first toggle comes from the layout.
        registerRuleTg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    registerCommit.setEnabled(true);
                    registerCommit.setBackgroundResource(R.drawable.login_on);
                } else {
                    registerCommit.setEnabled(false);
                    registerCommit.setBackgroundResource(R.drawable.login_off);
                }
            }
        });
        // Lets a long terms text scroll inside its TextView.
        registerRuleMessage.setMovementMethod(new ScrollingMovementMethod());
        registerRuleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerRuleLl.setVisibility(View.VISIBLE);

            }
        });
        registerRuleCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerRuleLl.setVisibility(View.GONE);
            }
        });
        // The countdown starts before the request is sent, so a failed request relies on
        // getCodeError or showMessage to cancel it and re-enable the button.
        registerGetcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isMobileNO(registerPhone.getText().toString())) {
                    mPresenter.startCountDownTimer();
                    mPresenter.registerGetCodeHttpInvoke(registerPhone.getText().toString().trim());
                } else {
                    showToast("请输入正确的手机号码！");
                }
            }
        });
        // Checks run in order (terms, phone, code, password, nickname) and the first failure shows
        // a toast and returns; the loading indicator shown first is dismissed on each early
        // return, otherwise it stays until showSuccess or showError.
        registerCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSimpleLoading();
                if (!registerRuleTg.isChecked()) {
                    showToast("请勾选并同意使用条款！");
                    dismissSimpleLoading();
                    return;
                }
                if (!StringUtils.isMobileNO(registerPhone.getText().toString())) {
                    showToast("请填写正确的手机号！");
                    dismissSimpleLoading();
                    return;
                }
                if (StringUtils.isEmpty(registerCode.getText().toString())) {
                    showToast("验证码不能为空！");
                    dismissSimpleLoading();
                    return;
                }
                if (StringUtils.isEmpty(registerPwd.getText().toString())) {
                    showToast("密码不能为空！");
                    dismissSimpleLoading();
                    return;
                }
                if (StringUtils.isEmpty(registerNickname.getText().toString())) {
                    showToast("昵称不能为空！");
                    dismissSimpleLoading();
                    return;
                }
                // Only the hash is sent and stored; the phone, nickname and code are trimmed
                // before being passed to the presenter.
                pwd = Md5Builder.encode(registerPwd.getText().toString().trim());
                username = registerPhone.getText().toString().trim();
                mPresenter.registerHttpInvoke(username, pwd, registerNickname.getText().toString().trim(), registerCode.getText().toString().trim());
            }
        });
        // Shows the phone clear icon only while the field has text.
        registerPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isEmpty(s.toString())) {
                    registerCancelPhone.setVisibility(View.INVISIBLE);
                } else {
                    registerCancelPhone.setVisibility(View.VISIBLE);
                }
            }
        });
        // Clearing the text fires the watcher above, which hides this icon again.
        registerCancelPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerPhone.setText("");
            }
        });
        // Same show-or-hide rule for the password clear icon.
        registerPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isEmpty(s.toString())) {
                    registerCancelPwd.setVisibility(View.INVISIBLE);
                } else {
                    registerCancelPwd.setVisibility(View.VISIBLE);
                }
            }
        });
        // Clearing the password triggers the watcher above, which hides the icon.
        registerCancelPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerPwd.setText("");
            }
        });
    }

    /**
     * The bean is not read; the caller receives a two-element String[] under the key "user",
     * username first and hashed password second.
     */
    @Override
    public void showSuccess(RegisterBean bean) {
        dismissSimpleLoading();
        showToast("注册成功！");
        resetCodeBtn();
        String[] result = new String[]{username, pwd};
        Intent intent = new Intent();
        intent.putExtra("user", result);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Leaves the code button as it is, so a running countdown continues after a failed
     * registration.
     */
    @Override
    public void showError(String msg) {
        showToast(msg);
        dismissSimpleLoading();
    }

    /**
     * The countdown keeps running, so the button stays disabled until timeUp.
     */
    @Override
    public void getCodeSuccess() {
        showToast("验证码已发送，请耐心等待...");
    }

    @Override
    public void getCodeError(String msg) {
        showToast(msg);
        resetCodeBtn();
    }

    @Override
    public void setTimer(String time) {
        setCodeBtn(time);
    }

    @Override
    public void timeUp() {
        resetCodeBtn();
    }

    /**
     * Shows the remaining time and disables the button so no second request can start during the
     * countdown.
     */
    private void setCodeBtn(String time) {
        registerGetcode.setText(time);
        registerGetcode.setBackgroundResource(R.color.global_dot_off);
        registerGetcode.setTextColor(getResources().getColor(R.color.global_refer));
        registerGetcode.setEnabled(false);
    }

    /**
     * The timer is null until the first code request, hence the null check; cancelling it stops
     * further setTimer ticks from overwriting the restored label.
     */
    private void resetCodeBtn() {
        if (mPresenter.getCountDownTimer() != null) {
            mPresenter.getCountDownTimer().cancel();
        }
        registerGetcode.setText("获取验证码");
        registerGetcode.setTextColor(getResources().getColor(R.color.global_base));
        registerGetcode.setBackgroundResource(R.drawable.scoop_commit_on);
        registerGetcode.setEnabled(true);
    }


}
