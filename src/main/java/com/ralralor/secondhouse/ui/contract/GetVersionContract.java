/*
 * Connects a version check to its presenter. getVersion takes no arguments, and the latest version
 * arrives as a VersionInfo through onGetVersionSuccess, or as a reason string through
 * onGetVersionFail.
 */
package com.ralralor.secondhouse.ui.contract;

import com.ralralor.secondhouse.base.BasePresenter;
import com.ralralor.secondhouse.base.BaseView;
import com.ralralor.secondhouse.ui.bean.VersionInfo;

public class GetVersionContract {

    public interface Presenter extends BasePresenter {

        /**
         * 获取最新版本
         */
        void getVersion();
    }

    public interface View extends BaseView<Presenter> {

        /**
         * 获取版本成功
         */
        void onGetVersionSuccess(VersionInfo version);

        /**
         * 获取版本失败
         */
        void onGetVersionFail(String errReason);

    }
}
