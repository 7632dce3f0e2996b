/*
 * Connects the collected-sales screen to its presenter. getMyCollectSaleList loads one page, with
 * page and pageSize passed as Strings, and cancleCollect removes an item by fid. Results return
 * only through the View's success, fail and netError callbacks.
 */
package com.ralralor.secondhouse.ui.contract;

import com.ralralor.secondhouse.base.BasePresenter;
import com.ralralor.secondhouse.base.BaseView;
import com.ralralor.secondhouse.ui.bean.CollectSaleModel;

import java.util.List;

/**
 * 我的收藏(二手房)
 */

public class CollectSaleContract {

    public interface Presenter extends BasePresenter {

        /**
         * 获取我收藏的二手房列表
         * @param memberId
         * @param cityId
         * @param page
         * @param pageSize
         */
        void getMyCollectSaleList(String memberId, String cityId, String page, String pageSize);

        /**
         * Uses the same parameter order as the rent contract's cancleCollect: memberId, fid,
         * cityId. Its outcome arrives through deleteCollectEsfSuccess or deleteCollectEsfFail.
         */
        void cancleCollect(String memberId, String fid, String cityId);

    }

    public interface View extends BaseView<Presenter> {

        void getMyCollectSaleListSuccess(List<CollectSaleModel> datas);

        void getMyCollectSaleListFail(String errReason);

        void deleteCollectEsfSuccess(String msg);

        void deleteCollectEsfFail(String errReason);

        /**
         * Separate from the list and delete failure callbacks, so a view must implement it even
         * when it only shows list data.
         */
        void netError(String msg);
    }
}
