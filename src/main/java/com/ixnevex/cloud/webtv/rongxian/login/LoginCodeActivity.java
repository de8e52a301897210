/*
 * Runs the SMS-code login screen. "Get code" starts the presenter's countdown and requests a code,
 * and setTimer and timeUp update that button as the countdown runs. Commit first asks whether the
 * phone is registered. firstSuccess then logs an existing user in with an empty nickname, or shows
 * a nickname panel for a new user. The login then follows the same token, profile, cache and
 * broadcast chain as the password screen. The difference is that the cached JSON is rebuilt from
 * the raw profile values.
 */
package com.ixnevex.cloud.webtv.rongxian.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.BaseActivity;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.LoginCodeFirstBean;
import com.ixnevex.cloud.webtv.rongxian.entity.RegisterBean;
import com.ixnevex.cloud.webtv.rongxian.entity.UserInfoBean;
import com.ixnevex.cloud.webtv.rongxian.login.register.RegisterActivity;
import com.ixnevex.cloud.webtv.rongxian.utils.HawkCacheUtil;
import com.ixnevex.cloud.webtv.rongxian.utils.PendingUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.rongxian.utils.eventbus.Event;

public class LoginCodeActivity extends BaseActivity implements LoginContract.LoginCodeView {

    @BindView(R.id.title)
    TextView loginTitle;
    @BindView(R.id.login_normal_div)
    ImageView loginNormalDiv;
    @BindView(R.id.normal_login)
    TextView normalLogin;
    @BindView(R.id.phone_login)
    TextView phoneLogin;
    @BindView(R.id.login_phone)
    EditText loginPhone;
    @BindView(R.id.login_getcode)
    TextView loginGetcode;
    @BindView(R.id.login_code)
    EditText loginCode;
    @BindView(R.id.login_toRegister)
    TextView loginToRegister;
    @BindView(R.id.login_layout)
    LinearLayout loginLayout;
    @BindView(R.id.login_commit)
    Button loginCommit;
    @BindView(R.id.login_cancel_phone)
    ImageView loginCancelPhone;
    /**
     * Panel shown only when firstSuccess reports a new phone number. It collects the nickname to
     * send with the login.
     */
    @BindView(R.id.login_addname_layout)
    RelativeLayout loginAddnameLayout;
    @BindView(R.id.login_nickname)
    EditText loginNickname;
    @BindView(R.id.login_nickname_off)
    Button loginNicknameOff;
    @BindView(R.id.login_nickname_on)
    Button loginNicknameOn;

    private LoginCodePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_code);
        // API 19 and up gets a translucent status bar. API 23 and up also gets dark status icons,
        // the same as on the password screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//改变字体颜色
            getWindow().getDecorView().setSystemUiVisibility((View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
        }
        // Views are bound before the presenter starts, so any callback it makes during start finds
        // the fields set.
        ButterKnife.bind(this);
        mPresenter = new LoginCodePresenter(this);
        mPresenter.start();
    }

    @Override
    public void init() {
        loginGetcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isMobileNO(loginPhone.getText().toString())) {
                    // The countdown starts before the code request. If the request fails,
                    // getCodeError calls resetCodeBtn, which cancels the countdown and re-enables
                    // the button.
                    mPresenter.startCountDownTimer();
                    mPresenter.getCodeHttpInvoke(loginPhone.getText().toString().trim());
                } else {
                    showToast("请输入正确的手机号！");
                }
            }
        });

        loginCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The commit button is enabled only while the code field has text.
                if (StringUtils.isEmpty(s.toString())) {
                    loginCommit.setBackgroundResource(R.drawable.login_off);
                    loginCommit.setEnabled(false);
                } else {
                    loginCommit.setBackgroundResource(R.drawable.login_on);
                    loginCommit.setEnabled(true);
                }
            }
        });

        loginToRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(RegisterActivity.class, PendingUtils.PendingType.MOVE);
                // Resetting cancels the running countdown. This screen stays open under
                // RegisterActivity, so on return the button can be used again at once.
                resetCodeBtn();
            }
        });

        normalLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(LoginActivity.class, PendingUtils.PendingType.ALPHA);
                // The countdown is cancelled before the screen finishes, so it no longer updates a
                // closed screen.
                resetCodeBtn();
                finish();
            }
        });

        loginCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isMobileNO(loginPhone.getText().toString())) {
                    showToast("请输入正确的手机号！");
                } else if (StringUtils.isEmpty(loginCode.getText().toString())) {
                    showToast("验证码不能为空！");
                } else {
                    // Commit does not log in directly. It asks whether the phone is registered,
                    // and firstSuccess or firstError continues the flow. No loading dialog is open
                    // yet at this point.
                    mPresenter.getUserExistHttpInvoke(loginPhone.getText().toString().trim());
                }
            }
        });

        loginPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isEmpty(s.toString())) {
                    loginCancelPhone.setVisibility(View.INVISIBLE);
                } else {
                    loginCancelPhone.setVisibility(View.VISIBLE);
                }
            }
        });

        loginCancelPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginPhone.setText("");
            }
        });
    }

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
        // The presenter supplies the label text. Each tick redraws the button in its disabled
        // style.
        setCodeBtn(time);
    }

    @Override
    public void timeUp() {
        resetCodeBtn();
    }

    @Override
    public void showSuccess(RegisterBean bean) {
        MyConfig.loginToken = bean.getToken();
        HawkCacheUtil.getInstance().putCache("token", MyConfig.loginToken);
        // The token is stored and cached before the profile request, as on the password screen.
        mPresenter.getUserInfoHttpInvoke(bean.getUsername());

    }

    @Override
    public void showError(String msg) {
        showToast(msg);
        dismissSimpleLoading();
    }

    @Override
    public void getUserInfoSuccess(UserInfoBean bean) {
        showToast("登录成功！");
        BusFactory.getBus().postSticky(new Event.LoginMessage(true));
        dismissSimpleLoading();

        // The profile values are read once and reused. They feed both the MyConfig fields and the
        // rebuilt bean below.
        String nickName = bean.getNickName();
        String user = bean.getUsername();
        String head = bean.getLogo();
        String sex = bean.getSex();
        String email = bean.getEmail();
        String phone = bean.getTelphone();
        String siteId = bean.getSiteId();

        // An empty nickname falls back to a name built from the username by
        // StringUtils.encodePhoneNum.
        if (StringUtils.isEmpty(nickName)) {
            MyConfig.nickName = StringUtils.encodePhoneNum(user);
        } else {
            MyConfig.nickName = nickName;
        }
        MyConfig.userName = user;
        MyConfig.headicon = head;

        if (StringUtils.isEmpty(sex)) {
            // An empty sex value becomes "C" in MyConfig.
            MyConfig.sex = "C";
        } else {
            MyConfig.sex = sex;
        }

        MyConfig.email = email;
        MyConfig.phoneNum = phone;

        // The cached bean is built from the raw values. An empty nickname or sex from the server
        // stays empty in the "login" JSON, even though MyConfig holds the fallbacks.
        UserInfoBean mBean = new UserInfoBean(nickName, sex, phone, siteId, head, email, user);

        String gsonString = new Gson().toJson(mBean);
        HawkCacheUtil.getInstance().putCache("login", gsonString);

        Intent intent = new Intent();
        intent.setAction("login");
        sendBroadcast(intent);

        finish();
    }

    @Override
    public void getUserInfoError(String msg) {
        showToast(msg);
        dismissSimpleLoading();
    }

    @Override
    public void firstError(String msg) {
        showToast(msg);
        dismissSimpleLoading();
    }

    @Override
    public void firstSuccess(LoginCodeFirstBean bean) {
        if (bean.isExist()) {
            showSimpleLoading();
            // The user already exists, so the login is sent with an empty nickname.
            mPresenter.loginHttpInvoke(loginPhone.getText().toString().trim(), loginCode.getText().toString().trim(), "");
        } else {
            loginAddnameLayout.setVisibility(View.VISIBLE);
            // setOnClickListener replaces any earlier listener. Repeated new-user results
            // therefore never stack handlers.
            loginNicknameOn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The emptiness check uses the untrimmed text, so a nickname of only spaces
                    // passes and is sent trimmed.
                    if (StringUtils.isEmpty(loginNickname.getText().toString())) {
                        showToast("昵称不能为空");
                    } else {
                        showSimpleLoading();
                        loginAddnameLayout.setVisibility(View.GONE);
                        mPresenter.loginHttpInvoke(loginPhone.getText().toString().trim(), loginCode.getText().toString().trim(), loginNickname.getText().toString().trim());
                    }
                }
            });
            loginNicknameOff.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling clears and hides the panel without sending a login. The user has
                    // to press commit again.
                    loginNickname.setText("");
                    loginAddnameLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void setPresenter(LoginContract.LoginCodePresenter presenter) {

    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    private void setCodeBtn(String time) {
        loginGetcode.setText(time);
        // The disabled look and setEnabled(false) together stop repeated code requests while the
        // countdown runs.
        loginGetcode.setBackgroundResource(R.color.global_dot_off);
        loginGetcode.setTextColor(getResources().getColor(R.color.global_refer));
        loginGetcode.setEnabled(false);
    }

    private void resetCodeBtn() {
        // The timer is null until the first code request, for example when the user leaves for
        // registration before requesting a code.
        if (mPresenter.getCountDownTimer() != null) {
            mPresenter.getCountDownTimer().cancel();
        }
        loginGetcode.setText("获取验证码");
        loginGetcode.setTextColor(getResources().getColor(R.color.global_base));
        loginGetcode.setBackgroundResource(R.drawable.scoop_commit_on);
        loginGetcode.setEnabled(true);
    }
}
