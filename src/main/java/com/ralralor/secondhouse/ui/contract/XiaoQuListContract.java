/*
 * Connects the community list to its presenter. getXiaoQuList takes cityId with String page and
 * pageSize, and items return as List<XiaoQuBean> or as a reason string.
 */
package com.ralralor.secondhouse.ui.contract;

import com.ralralor.secondhouse.base.BasePresenter;
import com.ralralor.secondhouse.base.BaseView;
import com.ralralor.secondhouse.ui.bean.XiaoQuBean;

import java.util.List;

/**
 * 小区列表
 */

public class XiaoQuListContract {

    public interface Presenter extends BasePresenter {

        void getXiaoQuList(String cityId, String page, String pageSize);
    }

    public interface View extends BaseView<Presenter> {

        void onGetXiaoQuSuccess(List<XiaoQuBean> datas);

        void onGetXiaoQuFail(String errReason);
    }
}
