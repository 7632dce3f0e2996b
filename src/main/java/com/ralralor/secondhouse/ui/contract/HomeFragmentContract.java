/*
 * Connects a home page screen to its presenter. getHpDatas takes no arguments, and everything it
 * loads comes back as one HomePageDatas object, or as a reason string on failure.
 */
package com.ralralor.secondhouse.ui.contract;

import com.ralralor.secondhouse.base.BasePresenter;
import com.ralralor.secondhouse.base.BaseView;
import com.ralralor.secondhouse.ui.bean.HomePageDatas;

public class HomeFragmentContract {

    public interface Presenter extends BasePresenter {

        void getHpDatas();
    }

    public interface View extends BaseView<Presenter> {

        /**
         * 成功
         */
        void onGetDatasSuccess(HomePageDatas data);

        /**
         * 失败
         */
        void onGetDatasFail(String errReason);
    }
}
