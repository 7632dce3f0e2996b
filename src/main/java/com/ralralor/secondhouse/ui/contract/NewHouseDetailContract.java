/*
 * Connects the new-house detail screen to its presenter. Five independent requests each return
 * void and are answered by their own success and fail callbacks on the View, so the screen fills
 * in each section as its own response arrives.
 */
package com.ralralor.secondhouse.ui.contract;

import com.ralralor.secondhouse.base.BasePresenter;
import com.ralralor.secondhouse.base.BaseView;
import com.ralralor.secondhouse.ui.bean.LoupanAround;
import com.ralralor.secondhouse.ui.bean.LoupanBannerBean;
import com.ralralor.secondhouse.ui.bean.LoupanDetailBean;
import com.ralralor.secondhouse.ui.bean.NewHouseDetail;

import java.util.List;

/**
 * 新房详情
 */

public class NewHouseDetailContract {

    /**
     * getLoupanDetail, getNewHouseInfo and judgeProject are keyed by houseId, while projectBanner
     * and getAroundInfo are keyed by projectId. A caller must therefore hold both ids before it
     * can load every section.
     */
    public interface Presenter extends BasePresenter {

        /**
         * 新房详情基础信息
         * @param houseId
         */
        void getLoupanDetail(String houseId);

        /**
         * 楼盘banner图(户型细图)
         * @param projectId
         */
        void projectBanner(String projectId);

        /**
         * 获取周边信息
         * @param projectId
         */
        void getAroundInfo(String projectId);

        /**
         * 获取新房详情
         * @param houseId
         */
        void getNewHouseInfo(String houseId);

        /**
         * 判断楼盘绑定的是新房还是商铺或车位
         * @param houseId
         */
        void judgeProject(String houseId);
    }

    /**
     * judgeProjectSuccess receives a plain String, so the view decides what kind of project it is
     * by reading that value itself.
     */
    public interface View extends BaseView<Presenter> {

        void getLoupanDetailSuccess(List<LoupanDetailBean> datas);

        void getLoupanDetailFail(String errReason);

        void projectBannerSuccess(List<LoupanBannerBean> datas);

        void projectBannerFail(String errReason);

        void getAroundInfoSuccess(LoupanAround datas);

        void getAroundInfoFail(String errReason);

        void getNewHouseInfoSuccess(NewHouseDetail datas);

        void getNewHouseInfoFail(String errReason);

        void judgeProjectSuccess(String datas);

        void judgeProjectFail(String errReason);

    }
}
