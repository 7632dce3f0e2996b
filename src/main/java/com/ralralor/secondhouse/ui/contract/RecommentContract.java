/*
 * Connects the referral screen to its presenter. getRecommend fetches existing data, getUuid looks
 * up a uuid by phone, and submitRecomentman sends a name, phone and uuid. Each call returns void
 * and reports through its own success and fail callbacks.
 */
package com.ralralor.secondhouse.ui.contract;

import com.ralralor.secondhouse.base.BasePresenter;
import com.ralralor.secondhouse.base.BaseView;
import com.ralralor.secondhouse.ui.bean.RecommendMan;

public class RecommentContract {

    public interface Presenter extends BasePresenter {

        void getRecommend(String memberId, String cityId);

        void getUuid(String phone);

        /**
         * The uuid parameter is the same String type that getUuidSuccess delivers.
         */
        void submitRecomentman(String name, String phone, String uuid);
    }

    public interface View extends BaseView<Presenter> {

        void getRecommendSuccess(RecommendMan data);

        void getRecommendFail(String errReason);

        void getUuidSuccess(String data);

        void getUuidFail(String errReason);

        void submitSuccess(String msg);

        void submitFail(String errReason);
    }
}
