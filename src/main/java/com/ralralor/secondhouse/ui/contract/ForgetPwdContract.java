/*
 * Connects the password-reset screen to its presenter. forgetPwd submits the phone and the
 * password entered twice, and sendVCode requests a code. Both return void, and their results
 * arrive through separate success and fail callback pairs.
 */
package com.ralralor.secondhouse.ui.contract;

import com.ralralor.secondhouse.base.BasePresenter;
import com.ralralor.secondhouse.base.BaseView;

public class ForgetPwdContract {

    /**
     * This sendVCode takes phone, type and cap. RegisterContract's sendVCode takes phone, cityId
     * and token, so the two calls with the same name are not interchangeable.
     */
    public interface Presenter extends BasePresenter {

        /**
         * 忘记密码
         * @param phone
         * @param password
         * @param password2
         */
        void forgetPwd(String phone, String password, String password2);

        /**
         * 获取验证码
         * @param phone
         * @param type
         * @param cap
         */
        void sendVCode(String phone, String type, String cap);
    }

    /**
     * Both success callbacks carry no data, and the failure callbacks carry only a reason string.
     */
    public interface View extends BaseView<Presenter> {

        /**
         * 修改密码成功
         */
        void onUpdatePwdSuccess();

        /**
         * 修改密码失败
         */
        void onUpdatePwdFail(String errReason);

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
