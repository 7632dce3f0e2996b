/*
 * Connects the registration screen to its presenter. register sends the account fields and
 * sendVCode requests a verification code. Both return void, so their outcomes reach the view only
 * through the paired success and fail callbacks.
 */
package com.ralralor.secondhouse.ui.contract;

import com.ralralor.secondhouse.base.BasePresenter;
import com.ralralor.secondhouse.base.BaseView;

public class RegisterContract {

    /**
     * register takes seven Strings in a fixed order (phone, password, verifyCode, referPhone,
     * birthday, cityId, token), so a misordered call still compiles.
     */
    public interface Presenter extends BasePresenter {

        /**
         * 注册界面发起的请求
         */
        void register(String phone, String password, String verifyCode, String referPhone,
                      String birthday, String cityId, String token);

        /**
         * 获取验证码
         */
        void sendVCode(String phone, String cityId, String token);
    }

    /**
     * Both success callbacks carry no data, and the fail callbacks carry only a message string.
     */
    public interface View extends BaseView<RegisterContract.Presenter> {

        /**
         * 注册成功
         */
        void onRegisterSuccess();


        /**
         * 注册失败
         */
        void onRegisterFail(String message);


        /**
         * 发送验证码成功
         */
        void onSendSuccess();


        /**
         * 发送验证码失败
         */
        void onSendCodeFail(String errReason);
    }
}
