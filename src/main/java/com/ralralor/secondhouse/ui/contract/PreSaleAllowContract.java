/*
 * Connects the licence list to its presenter. getPreSaleLicences takes an id, and the results
 * return as List<PreSaleLicence> through the success callback or as a reason string.
 */
package com.ralralor.secondhouse.ui.contract;

import com.ralralor.secondhouse.base.BasePresenter;
import com.ralralor.secondhouse.base.BaseView;
import com.ralralor.secondhouse.ui.bean.PreSaleLicence;

import java.util.List;

/**
 * 楼盘预售许可证
 */

public class PreSaleAllowContract {

    public interface Presenter extends BasePresenter {

        void getPreSaleLicences(String id);
    }

    public interface View extends BaseView<Presenter> {

        void getPreSaleLicencesSuccess(List<PreSaleLicence> datas);

        void getPreSaleLicencesFail(String errReason);
    }
}
