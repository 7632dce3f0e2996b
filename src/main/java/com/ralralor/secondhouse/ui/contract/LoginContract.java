/*
 * Connects the login screen to its presenter. login sends phone and password, and the outcome
 * arrives as a LoginBean through onLoginSuccess or as an error string through onLoginFail.
 */
package com.ralralor.secondhouse.ui.contract;

import com.ralralor.secondhouse.base.BasePresenter;
import com.ralralor.secondhouse.base.BaseView;
import com.ralralor.secondhouse.ui.bean.LoginBean;

public class LoginContract {

    public interface Presenter extends BasePresenter {

        /**
         * 登录界面发起请求
         */
        void login(String phone, String password);

    }

    public interface View extends BaseView<LoginContract.Presenter> {

        /**
         * 登录成功
         */
        void onLoginSuccess(LoginBean loginBean);

        /**
         * 登录失败
         */
        void onLoginFail(String error);
    }
}
