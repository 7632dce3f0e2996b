/*
 * Connects a recommendation list to its presenter. getHomeRecommends is keyed only by cityId, and
 * the list comes back as List<HomeHouseBean> through onGetSuccess, with failures reported through
 * onGetFail.
 */
package com.ralralor.secondhouse.ui.contract;

import com.ralralor.secondhouse.base.BasePresenter;
import com.ralralor.secondhouse.base.BaseView;
import com.ralralor.secondhouse.ui.bean.HomeHouseBean;

import java.util.List;

public class HomeContract {

    public interface Presenter extends BasePresenter {

        void getHomeRecommends(String cityId);
    }

    public interface View extends BaseView<HomeContract.Presenter> {

        /**
         * 获取好房推荐成功
         */
        void onGetSuccess(List<HomeHouseBean> datas);


        /**
         * 获取好房推荐失败
         */
        void onGetFail(String errReason);
    }
}
