/*
 * Connects the banner carousel to its presenter. getBanners takes no arguments and returns
 * nothing, so the banner list reaches the view only through onGetBannerSuccess, and a failure
 * arrives as a reason string through onGetBannerFail.
 */
package com.ralralor.secondhouse.ui.contract;

import com.ralralor.secondhouse.base.BasePresenter;
import com.ralralor.secondhouse.base.BaseView;
import com.ralralor.secondhouse.ui.bean.BannerBean;

import java.util.List;

public class AdBannerContract {

    public interface Presenter extends BasePresenter {

        void getBanners();
    }

    public interface View extends BaseView<AdBannerContract.Presenter> {

        /**
         * 获取轮播广告图成功
         */
        void onGetBannerSuccess(List<BannerBean> datas);

        /**
         * 获取轮播广告图失败
         */
        void onGetBannerFail(String errReason);
    }
}
