/*
 * Defines the exchange for loading a page of sale or rental listings. Each result arrives as a
 * list of HomeHouseBean or as a failure reason.
 */
package com.ralralor.secondhouse.ui.contract;

import com.ralralor.secondhouse.base.BasePresenter;
import com.ralralor.secondhouse.base.BaseView;
import com.ralralor.secondhouse.ui.bean.HomeHouseBean;

import java.util.List;

/**
 * 二手房/出租房列表
 */

public class HouseListContract {

    /**
     * Both calls take the same eleven string parameters in the same order, with the page number
     * passed as text too.
     */
    public interface Presenter extends BasePresenter {

        /**
         * 获取二手房列表
         */
        void getEsfList(String page, String search, String lsort, String sort, String type, String mj, String jg, String shi, String wz, String zxcd, String area);

        /**
         * 获取出租房列表
         */
        void getCzfList(String page, String search, String lsort, String sort, String type, String mj, String jg, String shi, String wz, String zxcd, String area);
    }

    /**
     * Both list calls share these two callbacks, so the callback alone does not say which list
     * answered.
     */
    public interface View extends BaseView<Presenter> {

        void onGetListSuccess(List<HomeHouseBean> datas);

        void onGetListFail(String errReason);
    }
}
