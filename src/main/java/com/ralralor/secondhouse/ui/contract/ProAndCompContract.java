/*
 * Connects the project and company introduction screen to its presenter. getIntroduction is keyed
 * by projectId, and the data returns as one ProAndComInfo object or as a reason string.
 */
package com.ralralor.secondhouse.ui.contract;

import com.ralralor.secondhouse.base.BasePresenter;
import com.ralralor.secondhouse.base.BaseView;
import com.ralralor.secondhouse.ui.bean.ProAndComInfo;

/**
 * 楼盘项目公司
 */

public class ProAndCompContract {

    public interface Presenter extends BasePresenter {

        void getIntroduction(String projectId);
    }

    public interface View extends BaseView<Presenter> {

        void getIntroductionSuccess(ProAndComInfo datas);

        void getIntroductionFail(String errReason);
    }
}
