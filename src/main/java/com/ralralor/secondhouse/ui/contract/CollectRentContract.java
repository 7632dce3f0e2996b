/*
 * Connects the collected-rentals screen to its presenter. getMyCollectRentList loads one page of
 * collected items and cancleCollect removes one item. Neither returns a value, so each result
 * arrives through the View's success, fail or netError callbacks.
 */
package com.ralralor.secondhouse.ui.contract;

import com.ralralor.secondhouse.base.BasePresenter;
import com.ralralor.secondhouse.base.BaseView;
import com.ralralor.secondhouse.ui.bean.CollectRentModel;

import java.util.List;

/**
 * 我的收藏(出租)
 */

public class CollectRentContract {

    public interface Presenter extends BasePresenter {

        /**
         * 获取我收藏的租房列表
         * @param memberId
         * @param cityId
         * @param page
         * @param pageSize
         */
        void getMyCollectRentList(String memberId, String cityId, String page, String pageSize);

        /**
         * Takes the same memberId and cityId as the list request, plus the fid of the item to
         * remove. Its result comes back through deleteCollectCzfSuccess or deleteCollectCzfFail,
         * not through the list callbacks.
         */
        void cancleCollect(String memberId, String fid, String cityId);

    }

    public interface View extends BaseView<Presenter> {

        void getMyCollectRentListSuccess(List<CollectRentModel> datas);

        void getMyCollectRentListFail(String errReason);

        void deleteCollectCzfSuccess(String msg);

        void deleteCollectCzfFail(String errReason);

        /**
         * This is a separate callback from the list and delete failures, so a view must handle it
         * as well as the errReason callbacks.
         */
        void netError(String msg);
    }
}
