/*
 * Connects a listings screen for another member to its presenter. A single request, getMyFy, takes
 * the current user id, city id, friend id and String paging values. It is answered through View
 * callbacks instead of a return value.
 */
package com.ralralor.secondhouse.ui.contract;

import com.ralralor.secondhouse.base.BasePresenter;
import com.ralralor.secondhouse.base.BaseView;
import com.ralralor.secondhouse.ui.bean.MyEsf;

import java.util.List;

public class DianpuContract {

    public interface Presenter extends BasePresenter {

        /**
         * 获取好友的二手房列表
         * @param userId 当前用户id
         * @param cityId  城市id
         * @param friendId  好友id
         * @param page
         * @param pageSize
         */
        void getMyFy(String userId, String cityId, String friendId, String page, String pageSize);
    }

    /**
     * getMyFy has four possible callbacks. The Esf and Czf lists arrive through separate success
     * callbacks but share the element type MyEsf. Failures arrive through onGetCzfFail or
     * onGetFyFail. A view must therefore handle both lists and both failure paths.
     */
    public interface View extends BaseView<Presenter> {

        /**
         * 获取二手房房源成功
         */
        void onGetEsfSuccess(List<MyEsf> datas);

        /**
         * 获取出租房房源成功
         */
        void onGetCzfSuccess(List<MyEsf> datas);

        /**
         * 获取出租房房源失败
         */
        void onGetCzfFail(String errReason);

        /**
         * 获取房源失败
         */
        void onGetFyFail(String errReason);
    }
}
