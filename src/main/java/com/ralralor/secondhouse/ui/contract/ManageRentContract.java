/*
 * Connects the screen that manages the user's own rental listings to its presenter. One call loads
 * a page of MyRentModel items, and six calls each act on a single listing identified by fid. Every
 * call returns void, and each has its own success and fail callback, plus a shared netError.
 */
package com.ralralor.secondhouse.ui.contract;

import com.ralralor.secondhouse.base.BasePresenter;
import com.ralralor.secondhouse.base.BaseView;
import com.ralralor.secondhouse.ui.bean.MyRentModel;

import java.util.List;

/**
 * 管理我的出租房源
 */

public class ManageRentContract {

    /**
     * All six single-listing actions share the order (cityId, memberId, fid). That order differs
     * from CollectRentContract, where memberId comes first, so swapping the arguments compiles
     * without error but sends the wrong values. Paging values are Strings.
     */
    public interface Presenter extends BasePresenter {

        /**
         * 获取我的出租房源列表
         */
        void getMyRentList(String cityId, String memberId, String datetime, String page, String pageSize);

        /**
         * 重新发布
         */
        void refreshZf(String cityId, String memberId, String fid);

        /**
         * 下架
         */
        void xiajiaZf(String cityId, String memberId, String fid);

        /**
         * 上架
         */
        void shangjiaZf(String cityId, String memberId, String fid);

        /**
         * 删除
         */
        void deleteZf(String cityId, String memberId, String fid);

        /**
         * 置顶
         */
        void topZf(String cityId, String memberId, String fid);

        /**
         * 取消置顶
         */
        void cancleTopZf(String cityId, String memberId, String fid);
    }

    /**
     * Each action gets its own pair of callbacks. The success callbacks receive a msg string
     * rather than updated data, so the view must update or reload its list itself after an action
     * succeeds.
     */
    public interface View extends BaseView<Presenter> {

        /**
         * 获取我的出租房源列表成功
         */
        void getMyRentListSuccess(List<MyRentModel> datas);

        /**
         * 获取我的出租房源列表失败
         */
        void getMyRentListFail(String errReason);

        /**
         * 重新发布
         */
        void refreshZfSuccess(String msg);

        /**
         * 重新发布
         */
        void refreshZfFail(String errReason);

        /**
         * 下架
         */
        void xiajiaZfSuccess(String msg);

        /**
         * 下架
         */
        void xiajiaZfFail(String errReason);

        /**
         * 上架
         */
        void shangjiaZfSuccess(String msg);

        /**
         * 上架
         */
        void shangjiaZfFail(String errReason);

        /**
         * 删除
         */
        void deleteZfSuccess(String msg);

        /**
         * 删除
         */
        void deleteZfFail(String errReason);

        /**
         * 置顶
         */
        void topZfSuccess(String msg);

        /**
         * 置顶
         */
        void topZfFail(String errReason);

        /**
         * 取消置顶
         */
        void cancleTopZfSuccess(String msg);

        /**
         * 取消置顶
         */
        void cancleTopZfFail(String errReason);

        /**
         * A shared callback, separate from every per-action fail callback, so a view must handle
         * both kinds of failure.
         */
        void netError(String msg);
    }
}
