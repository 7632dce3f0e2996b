/*
 * Connects a map search list to its presenter. getMapList takes one preassembled params String,
 * and the whole result returns as a single MapSearchBean through getMapListSuccess, or as a reason
 * through getMapListFail.
 */
package com.ralralor.secondhouse.ui.contract;

import com.ralralor.secondhouse.base.BasePresenter;
import com.ralralor.secondhouse.base.BaseView;
import com.ralralor.secondhouse.ui.bean.MapSearchBean;

/**
 * 地图找房详情(+列表)
 */

public class MapSearchListContract {

    public interface Presenter extends BasePresenter {

        /**
         * 获取区域二手房
         * 其余参数都在params里面
         * @param params
         */
        void getMapList(String params);
    }

    public interface View extends BaseView<Presenter> {

        void getMapListSuccess(MapSearchBean houses);

        void getMapListFail(String errReason);
    }
}
