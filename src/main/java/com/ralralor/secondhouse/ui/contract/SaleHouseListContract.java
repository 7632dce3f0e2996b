/*
 * Connects the sale listing screen to its presenter. getSaleHouseList takes cityId, userId,
 * district and type as Strings and storage and pageSize as ints. Items return as
 * List<SaleHouseItem> or as a reason.
 */
package com.ralralor.secondhouse.ui.contract;

import com.ralralor.secondhouse.base.BasePresenter;
import com.ralralor.secondhouse.base.BaseView;
import com.ralralor.secondhouse.ui.bean.SaleHouseItem;

import java.util.List;

/**
 * 二手房列表
 */

public class SaleHouseListContract {

    public interface Presenter extends BasePresenter {

        /**
         * The two trailing ints sit next to each other, so swapping storage and pageSize compiles
         * without error.
         */
        void getSaleHouseList(String cityId, String userId, String district,
                              String type,
                              int storage, int pageSize);
    }

    public interface View extends BaseView<Presenter> {

        void getSaleHouseListSuccess(List<SaleHouseItem> datas);

        void getSaleHouseListFail(String errReason);
    }
}
