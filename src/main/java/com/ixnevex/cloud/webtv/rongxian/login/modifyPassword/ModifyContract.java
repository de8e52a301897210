/*
 * Declares the two sides of the password-reset screen. The presenter side holds the actions the
 * activity calls. The view side holds the callbacks the presenter uses to report code requests,
 * countdown ticks and the reset result.
 */
package com.ixnevex.cloud.webtv.rongxian.login.modifyPassword;

import com.ixnevex.cloud.webtv.rongxian.base.BasePresenter;
import com.ixnevex.cloud.webtv.rongxian.base.BaseView;
import com.ixnevex.cloud.webtv.rongxian.entity.RegisterBean;

public interface ModifyContract {
    interface ModifyPresenter extends BasePresenter {
        void getCodeHttpInvoke(String username);

        void modifyHttpInvoke(String username, String password, String code);

        void startCountDownTimer();
    }

    interface ModifyView extends BaseView<ModifyPresenter> {
        void init();

        void getCodeSuccess();

        void getCodeError(String error);

        void setTimer(String millis);

        void timeUp();

        void showSuccess(RegisterBean bean);

        void showError(String error);


    }

}
