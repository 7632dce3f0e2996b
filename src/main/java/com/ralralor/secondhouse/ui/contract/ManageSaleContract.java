/*
 * Connects the screen that manages the user's own sale listings to its presenter. One call loads a
 * page of MySaleModel items, and six calls each act on a single listing identified by fid. All
 * return void, and their results arrive through per-action success and fail callbacks plus a
 * shared netError.
 */
package com.ralralor.secondhouse.ui.contract;

import com.ralralor.secondhouse.base.BasePresenter;
import com.ralralor.secondhouse.base.BaseView;
import com.ralralor.secondhouse.ui.bean.MySaleModel;

import java.util.List;

/**
 * 管理我的二手房源
 */

public class ManageSaleContract {

    /**
     * All six single-listing actions take (cityId, memberId, fid) in that order, unlike
     * CollectSaleContract, where memberId comes first. Because every parameter is a String, a
     * wrong order still compiles. getMySaleList also takes a datetime String before the String
     * paging values.
     */
    public interface Presenter extends BasePresenter {

        /**
         * 获取我的二手房源列表
         */
        void getMySaleList(String cityId, String memberId, String datetime, String page, String pageSize);

        /**
         * 重新发布
         */
        void refreshEsf(String cityId, String memberId, String fid);

        /**
         * 下架
         */
        void xiajiaEsf(String cityId, String memberId, String fid);

        /**
         * 上架
         */
        void shangjiaEsf(String cityId, String memberId, String fid);

        /**
         * 删除
         */
        void deleteEsf(String cityId, String memberId, String fid);

        /**
         * 置顶
         */
        void topEsf(String cityId, String memberId, String fid);

        /**
         * 取消置顶
         */
        void cancleTopEsf(String cityId, String memberId, String fid);
    }

    /**
     * The success callbacks receive only a msg string, not the changed listing, so the view must
     * apply the change to its own list or request the list again.
     */
    public interface View extends BaseView<Presenter> {

        /**
         * 获取我的二手房源列表成功
         */
        void getMySaleListSuccess(List<MySaleModel> datas);

        /**
         * 获取我的二手房源列表失败
         */
        void getMySaleListFail(String errReason);

        /**
         * 重新发布
         */
        void refreshEsfSuccess(String msg);

        /**
         * 重新发布
         */
        void refreshEsfFail(String errReason);

        /**
         * 下架
         */
        void xiajiaEsfSuccess(String msg);

        /**
         * 下架
         */
        void xiajiaEsfFail(String errReason);

        /**
         * 上架
         */
        void shangjiaEsfSuccess(String msg);

        /**
         * 上架
         */
        void shangjiaEsfFail(String errReason);

        /**
         * 删除
         */
        void deleteEsfSuccess(String msg);

        /**
         * 删除
         */
        void deleteEsfFail(String errReason);

        /**
         * 置顶
         */
        void topEsfSuccess(String msg);

        /**
         * 置顶
         */
        void topEsfFail(String errReason);

        /**
         * 取消置顶
         */
        void cancleTopEsfSuccess(String msg);

        /**
         * 取消置顶
         */
        void cancleTopEsfFail(String errReason);

        /**
         * This is separate from the per-action fail callbacks, so a view must implement both kinds
         * of failure.
         */
        void netError(String msg);
    }
}
