/*
 * Connects the community search to its presenter. getXiaoquList takes a single key String, and the
 * matches return as List<XiaoquSearch> through onGetXiaoquSuccess or as a reason string.
 */
package com.ralralor.secondhouse.ui.contract;

import com.ralralor.secondhouse.base.BasePresenter;
import com.ralralor.secondhouse.base.BaseView;
import com.ralralor.secondhouse.ui.bean.XiaoquSearch;

import java.util.List;

/**
 * 小区查找
 */

public class SearchXiaoquContract {

    public interface Presenter extends BasePresenter {

        /**
         * 获取小区
         * @param key
         */
        void getXiaoquList(String key);
    }

    public interface View extends BaseView<Presenter> {

        void onGetXiaoquSuccess(List<XiaoquSearch> datas);

        void onGetXiaoquFail(String errReason);
    }
}
