/*
 * Connects a points query to its presenter. getTotalPoints takes an id and a time String, and the
 * total arrives as a raw String or a reason.
 */
package com.ralralor.secondhouse.ui.contract;

import com.ralralor.secondhouse.base.BasePresenter;
import com.ralralor.secondhouse.base.BaseView;

public class PostDetailContract {

    public interface Presenter extends BasePresenter {

        void getTotalPoints(String id, String time);
    }

    public interface View extends BaseView<Presenter> {

        void getTotalPointsSuccess(String data);

        void getTotalPointsFail(String errReason);
    }
}
