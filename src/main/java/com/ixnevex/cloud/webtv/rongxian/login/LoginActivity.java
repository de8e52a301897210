/*
 * Runs the password login screen. It checks the phone number and password, MD5-hashes the trimmed
 * password, and passes both to LoginPresenter. The presenter reports back through showSuccess,
 * which stores the token and requests the user profile. getUserInfoSuccess then copies the profile
 * into static MyConfig fields, caches it as JSON, posts a sticky login event and broadcasts
 * "login" before closing. A successful RegisterActivity result also starts a login with the
 * credentials it returns.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.BaseActivity;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.RegisterBean;
import com.ixnevex.cloud.webtv.rongxian.entity.UserInfoBean;
import com.ixnevex.cloud.webtv.rongxian.login.modifyPassword.ModifyActivity;
import com.ixnevex.cloud.webtv.rongxian.login.register.RegisterActivity;
import com.ixnevex.cloud.webtv.rongxian.utils.HawkCacheUtil;
import com.ixnevex.cloud.webtv.rongxian.utils.PendingUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.rongxian.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.rongxian.utils.webview.Md5Builder;

public class LoginActivity extends BaseActivity implements LoginContract.LoginNormalView {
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
    @BindView(R.id.login_show_pwd)
    ImageView loginShowPwd;
    @BindView(R.id.login_pwd)
    EditText loginPwd;
    @BindView(R.id.login_toRegister)
    TextView loginToRegister;
    @BindView(R.id.login_modify)
    TextView loginModify;
    @BindView(R.id.login_commit)
    Button loginCommit;
    @BindView(R.id.login_cancel_phone)
    ImageView loginCancelPhone;

    /**
     * Tracks whether the password field shows plain text. It starts false, so the first tap on the
     * eye icon reveals the password.
     */
    private boolean pwdVisible;
    private LoginPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_normal);

        // From API 19 the status bar is translucent, so the layout draws beneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//改变字体颜色
            // From API 23 the layout extends under the status bar and the light-bar flag switches
            // the status icons to dark for a light background.
            getWindow().getDecorView().setSystemUiVisibility((View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
        }

        // Views are bound before the presenter is created and started, so any callback the
        // presenter makes during start finds the fields already set.
        ButterKnife.bind(this);
        mPresenter = new LoginPresenter(this);
        mPresenter.start();
    }

    @Override
    public void init() {
        loginShowPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pwdVisible) {
                    pwdVisible = false;
                    loginShowPwd.setImageResource(R.drawable.login_pwd_off);
                    // 129 is InputType TYPE_CLASS_TEXT (1) plus TYPE_TEXT_VARIATION_PASSWORD
                    // (128), which masks the characters.
                    loginPwd.setInputType(129);
                } else {
                    pwdVisible = true;
                    loginShowPwd.setImageResource(R.drawable.login_pwd_on);
                    // 1 is plain TYPE_CLASS_TEXT without the password variation, so the text shows
                    // as typed.
                    loginPwd.setInputType(1);
                }
            }
        });

        loginToRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is not checked later, because onActivityResult switches only on
                // resultCode.
                startActivityForResult(new Intent(LoginActivity.this, RegisterActivity.class), 1);
            }
        });

        phoneLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing after the switch keeps just one of the two login screens on the back
                // stack. LoginCodeActivity does the same in reverse.
                openActivity(LoginCodeActivity.class, PendingUtils.PendingType.ALPHA);
                finish();
            }
        });

        loginModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(ModifyActivity.class, PendingUtils.PendingType.MOVE);
            }
        });

        // The commit button is enabled only while the password field has text. The phone number is
        // checked only when the button is clicked.
        loginPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isEmpty(s.toString())) {
                    loginCommit.setBackgroundResource(R.drawable.login_off);
                    loginCommit.setEnabled(false);
                } else {
                    loginCommit.setBackgroundResource(R.drawable.login_on);
                    loginCommit.setEnabled(true);
                }
            }
        });

        loginCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs in this order: the phone format first, then a non-empty
                // password. Only the first failure is shown as a toast.
                if (!StringUtils.isMobileNO(loginPhone.getText().toString())) {
                    showToast("请输入正确的手机号！");
                } else if (StringUtils.isEmpty(loginPwd.getText().toString())) {
                    showToast("密码不能为空！");
                } else {
                    // The loading dialog opened here is closed by showError, getUserInfoError or
                    // getUserInfoSuccess, whichever step ends the chain.
                    showSimpleLoading();
                    // The password is trimmed before hashing, so "abc " and "abc" produce the same
                    // MD5 value.
                    String pwd = Md5Builder.encode(loginPwd.getText().toString().trim());
                    mPresenter.loginHttpInvoke(loginPhone.getText().toString().trim(), pwd);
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
                // The clear-phone icon is visible only while the phone field has text. INVISIBLE
                // keeps its space in the layout.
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
    public void showSuccess(RegisterBean bean) {
        // The token is set in MyConfig and cached under "token" before the profile request. The
        // request may depend on it.
        MyConfig.loginToken = bean.getToken();
        HawkCacheUtil.getInstance().putCache("token", MyConfig.loginToken);
        // Login is a two-step chain: the token comes first, then the profile for the returned
        // username. Each step has its own error callback.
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
        // A sticky post stays on the bus, so subscribers that register after this screen closes
        // still receive the login state.
        BusFactory.getBus().postSticky(new Event.LoginMessage(true));
        dismissSimpleLoading();

        // When the profile has no nickname, the display name is built from the username with
        // StringUtils.encodePhoneNum.
        if (StringUtils.isEmpty(bean.getNickName())) {
            MyConfig.nickName = StringUtils.encodePhoneNum(bean.getUsername());
        } else {
            MyConfig.nickName = bean.getNickName();
        }
        MyConfig.userName = bean.getUsername();
        MyConfig.headicon = bean.getLogo();

        if (StringUtils.isEmpty(bean.getSex())) {
            // An empty sex field falls back to "C" in MyConfig only. The cached JSON below keeps
            // the bean's own value.
            MyConfig.sex = "C";
        } else {
            MyConfig.sex = bean.getSex();
        }

        MyConfig.email = bean.getEmail();
        MyConfig.phoneNum = bean.getTelphone();


        // The whole profile bean is serialized with Gson and stored under the "login" key.
        String gsonString = new Gson().toJson(bean);
        HawkCacheUtil.getInstance().putCache("login", gsonString);

        Intent intent = new Intent();
        intent.setAction("login");
        // An implicit broadcast with action "login" notifies any receiver registered for that
        // action that a login has happened.
        sendBroadcast(intent);

        finish();
    }

    @Override
    public void getUserInfoError(String msg) {
        showToast(msg);
        dismissSimpleLoading();
    }

    @Override
    public void setPresenter(LoginContract.LoginPresenter presenter) {

    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. The extras must then hold a "user" string array, where index
        // 0 is used as the phone and index 1 as the password.
        switch (resultCode) {
            case RESULT_OK:
                Bundle bundle = data.getExtras();
                String[] user = bundle.getStringArray("user");
                mPresenter.loginHttpInvoke(user[0], user[1]);
                break;
            default:
                break;
        }
    }
}
