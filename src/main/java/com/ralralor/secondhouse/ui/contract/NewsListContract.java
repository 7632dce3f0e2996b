/*
 * Connects the news list to its presenter. Unlike most lists here, getNewsList pages with int
 * start and max offsets and an int type. Items return as List<NewsItem> or as a reason string.
 */
package com.ralralor.secondhouse.ui.contract;

import com.ralralor.secondhouse.base.BasePresenter;
import com.ralralor.secondhouse.base.BaseView;
import com.ralralor.secondhouse.ui.bean.NewsItem;

import java.util.List;

/**
 * 资讯主页
 */

public class NewsListContract {

    public interface Presenter extends BasePresenter {

        void getNewsList(int type, String cityId, int start, int max);
    }

    public interface View extends BaseView<Presenter> {

        void getNewsListSuccess(List<NewsItem> datas);

        void getNewsListFail(String errReason);
    }
}
