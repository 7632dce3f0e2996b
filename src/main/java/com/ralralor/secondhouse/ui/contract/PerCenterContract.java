/*
 * Connects the personal-center screen to its presenter. everydaySign posts a sign-in for a user
 * and city, and getRecommend fetches the member's recommendation data. Each returns through its
 * own pair of callbacks.
 */
package com.ralralor.secondhouse.ui.contract;

import com.ralralor.secondhouse.base.BasePresenter;
import com.ralralor.secondhouse.base.BaseView;
import com.ralralor.secondhouse.ui.bean.RecommendMan;
import com.ralralor.secondhouse.ui.bean.SignBean;

public class PerCenterContract {

    public interface Presenter extends BasePresenter {

        /**
         * The result arrives as a SignBean through signSuccess, or as an error string through
         * signFail.
         */
        void everydaySign(String userId, String cityId);

        /**
         * 我的消息,获取签到状态
         * @param memberid
         * @param cityId
         */
        void getRecommend(String memberid, String cityId);
    }

    public interface View extends BaseView<Presenter> {

        void signSuccess(SignBean data);

        void signFail(String error);

        /**
         * This delivers the same RecommendMan type as RecommentContract's getRecommendSuccess.
         */
        void getRecommendSuccess(RecommendMan data);

        void getRecommendFail(String errReason);
    }
}
