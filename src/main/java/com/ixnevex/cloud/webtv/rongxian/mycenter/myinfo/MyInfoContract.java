/*
 * Pairs the profile screen's view and presenter. The presenter exposes three network calls, and
 * the view exposes init plus one success and one failure method for each call, through which
 * results come back.
 */
package com.ixnevex.cloud.webtv.rongxian.mycenter.myinfo;

import com.ixnevex.cloud.webtv.rongxian.base.BasePresenter;
import com.ixnevex.cloud.webtv.rongxian.base.BaseView;
import com.ixnevex.cloud.webtv.rongxian.entity.UserInfoBean;

public interface MyInfoContract{

    interface MyInfoView extends BaseView<MyInfoPresenter> {
        void init();

        void showError(String msg);

        void showSuccess();

        void upLoadHeadSuccess();

        void upLoadHeadError(String msg);

        void getUserInfoSuccess(UserInfoBean bean);

        void getUserInfoError(String msg);
    }

    interface MyInfoPresenter extends BasePresenter {
        /*上传头像*/
        void upLoadHeadIconHttpInvoke(String username,String logo);

        /*改变用户信息*/
        void changeInfoHttpInvoke(String username,String sex,String email,String nickname);

        /*获取用户信息*/
        void getUserInfoHttpInvoke(String phone);

    }
}
