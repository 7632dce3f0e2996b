/*
 * Connects the house-detail screen to its presenter. The screen loads either kind of detail by id,
 * then reads or toggles the collect state. Each Presenter call returns void and is answered by its
 * own success and fail pair on the View.
 */
package com.ralralor.secondhouse.ui.contract;

import com.ralralor.secondhouse.base.BasePresenter;
import com.ralralor.secondhouse.base.BaseView;
import com.ralralor.secondhouse.ui.bean.EsfDetail;

public class HouseDetailContract {

    /**
     * getCollectStatus and setCollectStatus take identical parameters (memberId, fid, cityId), so
     * only the callback pair that answers tells which request finished.
     */
    public interface Presenter extends BasePresenter {

        /**
         * 获取二手房详情
         */
        void getEsfDetail(String id);

        /**
         * 获取出租房详情
         */
        void getCzfDetail(String id);

        /**
         * 获取收藏状态
         * @param memberId
         * @param fid
         * @param cityId
         */
        void getCollectStatus(String memberId, String fid, String cityId);

        /**
         * 收藏/取消收藏
         * @param memberId
         * @param fid
         * @param cityId
         */
        void setCollectStatus(String memberId, String fid, String cityId);
    }

    /**
     * Both detail callbacks deliver an EsfDetail, for Esf and Czf alike. The collect callbacks
     * deliver the status as a raw String, which the view must interpret itself.
     */
    public interface View extends BaseView<HouseDetailContract.Presenter> {

        /**
         * 获取二手房详情成功
         */
        void onGetEsfDetailSuccess(EsfDetail data);


        /**
         * 获取二手房详情失败
         */
        void onGetEsfDetailFail(String errReason);

        /**
         * 获取出租房详情成功
         */
        void onGetCzfDetailSuccess(EsfDetail data);


        /**
         * 获取出租房详情失败
         */
        void onGetCzfDetailFail(String errReason);

        /**
         * 获取成功
         */
        void onGetCollectSuccess(String data);

        /**
         * 获取失败
         */
        void onGetCollectFail(String errReason);

        /**
         * 设置成功
         */
        void onSetCollectSuccess(String data);

        /**
         * 设置失败
         */
        void onSetCollectFail(String errReason);
    }
}
