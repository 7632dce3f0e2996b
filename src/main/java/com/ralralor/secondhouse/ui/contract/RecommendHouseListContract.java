/*
 * Connects the recommended listings screen to its presenter. getRecommendHouseList takes cityId,
 * userId and type as Strings but page and pageSize as ints, and items return as
 * List<RecommentHouseItem> or as a reason.
 */
package com.ralralor.secondhouse.ui.contract;

import com.ralralor.secondhouse.base.BasePresenter;
import com.ralralor.secondhouse.base.BaseView;
import com.ralralor.secondhouse.ui.bean.RecommentHouseItem;

import java.util.List;

/**
 * 推荐房源列表
 */

public class RecommendHouseListContract {

    public interface Presenter extends BasePresenter {

        void getRecommendHouseList(String cityId, String userId, String type, int page, int pageSize);
    }

    public interface View extends BaseView<Presenter> {

        void getRecommendHouseListSuccess(List<RecommentHouseItem> datas);

        void getRecommendHouseListFail(String errReason);
    }
}
