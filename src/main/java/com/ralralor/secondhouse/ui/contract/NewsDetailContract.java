/*
 * Connects the news detail screen to its presenter. It makes two independent requests:
 * getNewsDetail by id, and getHotNews with no arguments. Each has its own success and fail
 * callback, so either can finish first.
 */
package com.ralralor.secondhouse.ui.contract;

import com.ralralor.secondhouse.base.BasePresenter;
import com.ralralor.secondhouse.base.BaseView;
import com.ralralor.secondhouse.ui.bean.NewsDetail;
import com.ralralor.secondhouse.ui.bean.NewsItem;

import java.util.List;

/**
 * 资讯详情
 */

public class NewsDetailContract {

    public interface Presenter extends BasePresenter {

        /**
         * 获取资讯详情
         * @param id
         */
        void getNewsDetail(String id);

        /**
         * 热门资讯
         */
        void getHotNews();
    }

    public interface View extends BaseView<Presenter> {

        void getNewsDetailSuccess(NewsDetail data);

        void getNewsDetailFail(String errReason);

        /**
         * Hot news arrives as the same NewsItem type used by NewsListContract.
         */
        void getHotNewsSuccess(List<NewsItem> datas);

        void getHotNewsFail(String errReason);
    }
}
