/*
 * Pairs the registration view callbacks with the presenter operations, so the activity and
 * presenter depend only on these interfaces.
 */
package com.ixnevex.cloud.webtv.rongxian.login.register;

import com.ixnevex.cloud.webtv.rongxian.base.BasePresenter;
import com.ixnevex.cloud.webtv.rongxian.base.BaseView;
import com.ixnevex.cloud.webtv.rongxian.entity.RegisterBean;

public interface RegisterContract {
    /**
     * The presenter calls these on the main thread, once per request outcome and once per
     * countdown tick.
     */
    interface RegisterView extends BaseView<RegisterPresenter> {
        void showSuccess(RegisterBean bean);

        void showError(String msg);

        void getCodeSuccess();

        void getCodeError(String msg);

        void setTimer(String time);

        void timeUp();

        void init();
    }

    /**
     * The code request and startCountDownTimer are issued together by the view.
     */
    interface RegisterPresenter extends BasePresenter {
        void registerHttpInvoke(String username, String pwd, String nickname, String captcha);

        void registerGetCodeHttpInvoke(String telphone);

        void startCountDownTimer();
    }
}
