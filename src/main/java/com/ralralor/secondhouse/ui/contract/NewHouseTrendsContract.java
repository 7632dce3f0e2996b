/*
 * Connects a project's trend list to its presenter. getTrends is keyed by projectId, and the
 * results return as List<TrendBean> or as a reason string.
 */
package com.ralralor.secondhouse.ui.contract;

import com.ralralor.secondhouse.base.BasePresenter;
import com.ralralor.secondhouse.base.BaseView;
import com.ralralor.secondhouse.ui.bean.TrendBean;

import java.util.List;

/**
 * 新房最新动态
 */

public class NewHouseTrendsContract {

    public interface Presenter extends BasePresenter {
        void getTrends(String projectId);
    }

    public interface View extends BaseView<Presenter> {
        void getTrendsSuccess(List<TrendBean> datas);

        void getTrendsFail(String errReason);
    }
}
