/*
 * Declares the two view/presenter pairs for the login screens: one for login by phone code and one
 * for username and password. Each presenter's start calls its view's init, and every network or
 * timer result reaches the screen only through these view methods.
 */
package com.ixnevex.cloud.webtv.rongxian.login;

import com.ixnevex.cloud.webtv.rongxian.base.BasePresenter;
import com.ixnevex.cloud.webtv.rongxian.base.BaseView;
import com.ixnevex.cloud.webtv.rongxian.entity.LoginCodeFirstBean;
import com.ixnevex.cloud.webtv.rongxian.entity.RegisterBean;
import com.ixnevex.cloud.webtv.rongxian.entity.UserInfoBean;

public interface LoginContract {
    /**
     * LoginCodePresenter calls every method here; the error methods receive text that is ready to
     * show.
     */
    interface LoginCodeView extends BaseView<LoginCodePresenter>{ //验证码登陆的view接口
        void getCodeSuccess();  //成功获取验证码
        void getCodeError(String msg); //验证码获取失败
        void showError(String msg);
        void init();
        void showSuccess(RegisterBean bean); //验证码登陆成功获取了该信息，可以记录
        /**
         * Receives text such as "42s后重新获取" once per second.
         */
        void setTimer(String msg);  // 倒计时设置显示时间
        void timeUp();      //计时结束
        void getUserInfoSuccess(UserInfoBean bean);       //获取用户信息成功
        void getUserInfoError(String msg);     //获取用户信息失败
        void firstSuccess(LoginCodeFirstBean bean);   //首次登陆判断成功
        void firstError(String msg);        //首次登陆判断失败
    }

    interface LoginNormalView extends BaseView<LoginPresenter>{
        void showError(String msg);
        void init();
        void showSuccess(RegisterBean bean);
        void getUserInfoSuccess(UserInfoBean bean); // 根据用户名获取用户信息成功或失败
        void getUserInfoError(String msg);
    }

    interface LoginCodePresenter extends BasePresenter{

        void getCodeHttpInvoke(String phone);

        /**
         * nickName is sent with the login request as given.
         */
        void loginHttpInvoke(String phone,String code,String nickName);

        void startCountDownTimer();       //开始60秒计时
        /**
         * Expects the phone number, which is sent as the username parameter.
         */
        void getUserInfoHttpInvoke(String name);

        void getUserExistHttpInvoke(String phone);
    }

    /**
     * The second argument of loginHttpInvoke is the plain password; it is encrypted only inside
     * the request body.
     */
    interface LoginPresenter extends BasePresenter{
        void loginHttpInvoke(String username,String passwoed);
        void getUserInfoHttpInvoke(String phone);
    }
}
