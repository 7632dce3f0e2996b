/*
 * Connects the map search screen to its presenter. Districts load with no arguments, and business
 * and community data load for a chosen districtId. Each level has its own success and fail
 * callbacks carrying a typed list.
 */
package com.ralralor.secondhouse.ui.contract;

import com.ralralor.secondhouse.base.BasePresenter;
import com.ralralor.secondhouse.base.BaseView;
import com.ralralor.secondhouse.ui.bean.BusinessHouse;
import com.ralralor.secondhouse.ui.bean.CommunityHouse;
import com.ralralor.secondhouse.ui.bean.DistrictHouse;

import java.util.List;

/**
 * 在线地图找房
 */

public class OnlineMapContract {

    /**
     * getBusinessData and getCommunityData both take only districtId, so the caller needs a
     * district id, for example from a district item, before it can request either of them.
     */
    public interface Presenter extends BasePresenter {

        void getDistrictData();

        void getBusinessData(String districtId);

        void getCommunityData(String districtId);
    }

    public interface View extends BaseView<Presenter> {

        void getDistrictDataSuccess(List<DistrictHouse> datas);

        void getDistrictDataFail(String errReason);

        void getBusinessDataSuccess(List<BusinessHouse> datas);

        void getBusinessDataFail(String errReason);

        void getCommunityDataSuccess(List<CommunityHouse> datas);

        void getCommunityDataFail(String errReason);

    }
}
