/*
 * Connects the profile screen to its presenter. postChange sends the user's profile fields and
 * sendCode sends a phone, cap and token. Both return void, so any outcome must come back through
 * View callbacks.
 */
package com.ralralor.secondhouse.ui.contract;

import com.ralralor.secondhouse.base.BasePresenter;
import com.ralralor.secondhouse.base.BaseView;

public class ChangePerContract {

    public interface Presenter extends BasePresenter {

        /**
         * 完善信息
         */
        void postChange(String userid, String realName, String sex, String email, String nickname, String birthday, String address);

        /**
         * 发送验证码
         */
        void sendCode(String phone, String cap, String token);
    }

    /**
     * BaseView is parameterized with this contract's Presenter. onPostSuccess carries no data, so
     * the view must already hold any values it wants to show after a successful postChange.
     */
    public interface View extends BaseView<Presenter> {

        /**
         * 完善信息成功
         */
        void onPostSuccess();

        /**
         * 完善信息失败
         */
        void onPostFail(String errReason);
    }
}
