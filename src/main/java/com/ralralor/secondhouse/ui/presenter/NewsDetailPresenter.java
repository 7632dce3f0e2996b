/*
 * Loads one news article by id and, separately, the hot news list, and passes each to the news
 * detail view. Both requests show loading, call the HTTP service on the io scheduler and handle
 * the response on the ui scheduler. There a filter reports any code other than "1" through that
 * request's failure callback with the server's msg. Passing responses are parsed from the "info"
 * member, into a NewsDetail object or a List<NewsItem>. Both subscriptions share one
 * CompositeSubscription, which unsubscribe() cancels and clears and which subscribe() recreates.
 */
package com.ralralor.secondhouse.ui.presenter;

import android.support.annotation.NonNull;

import com.ralralor.secondhouse.http.HttpService;
import com.ralralor.secondhouse.http.schedule.BaseSchedulerProvider;
import com.ralralor.secondhouse.ui.bean.NewsDetail;
import com.ralralor.secondhouse.ui.bean.NewsItem;
import com.ralralor.secondhouse.ui.contract.NewsDetailContract;
import com.ralralor.secondhouse.utils.CommonUtils;
import com.ralralor.secondhouse.utils.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class NewsDetailPresenter implements NewsDetailContract.Presenter {
    @NonNull
    NewsDetailContract.View mView;

    @NonNull
    private final BaseSchedulerProvider mSchedulerProvider;
    @NonNull
    private final HttpService mHttpService;
    @NonNull
    private CompositeSubscription mSubscriptions;
    /**
     * The container exists from construction, so either request can be made before subscribe().
     * The view receives this presenter at the end.
     */
    public NewsDetailPresenter(@NonNull NewsDetailContract.View exampleView, @NonNull BaseSchedulerProvider schedulerProvider,
                               @NonNull HttpService httpService) {
        mView = exampleView;
        mSchedulerProvider = schedulerProvider;
        mHttpService = httpService;
        mSubscriptions = new CompositeSubscription();
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // A container is rebuilt only after unsubscribe() has cleared it. An unsubscribed
        // CompositeSubscription cancels any subscription added to it.
        if (mSubscriptions == null){
            mSubscriptions = new CompositeSubscription();
        }
    }

    @Override
    public void unsubscribe() {
        // This cancels both requests if they are still running, so neither reaches the view
        // afterwards.
        mSubscriptions.unsubscribe();
        // After this, request methods may not be called until subscribe() runs again.
        mSubscriptions=null;
    }

    @Override
    public void getNewsDetail(String newsid) {
        // The two request methods show and dismiss the same indicator independently. If both run
        // at once, the first to finish dismisses it.
        mView.showLoading();
        Subscription subscription = mHttpService.getNewsDetail(newsid)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("getNewsDetail",jsonObject.toString());
                        // A code other than "1" ends loading, passes msg to getNewsDetailFail, and
                        // is filtered out before parsing.
                        if (!jsonObject.get("code").getAsString().equals("1")){
                            mView.dismissLoading();
                            mView.getNewsDetailFail(jsonObject.get("msg").getAsString());
                        }
                        return jsonObject.get("code").getAsString().equals("1");
                    }
                })
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        mView.dismissLoading();
                        // The "info" member is parsed as a single NewsDetail through a TypeToken
                        // subclass, which keeps the type at runtime.
                        NewsDetail data = CommonUtils.formatJsonToObject(jsonObject, "info", new TypeToken<NewsDetail>() {
                        });
                        mView.getNewsDetailSuccess(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.dismissLoading();
                        // Unlike the other error handlers in these presenters, this one also calls
                        // the failure callback, passing a fixed message instead of the throwable's
                        // text.
                        mView.getNewsDetailFail("服务器网络异常");
                        LogUtil.e("throw",throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void getHotNews() {
        mView.showLoading();
        // This request takes no arguments. Because observeOn precedes filter, the code check and
        // both callbacks run on the ui scheduler.
        Subscription subscription = mHttpService.getHotNews()
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("getHotNews",jsonObject.toString());
                        // For example, code "0" ends loading and passes msg to getHotNewsFail. The
                        // filter then returns false, so the list is never parsed.
                        if (!jsonObject.get("code").getAsString().equals("1")){
                            mView.dismissLoading();
                            mView.getHotNewsFail(jsonObject.get("msg").getAsString());
                        }
                        return jsonObject.get("code").getAsString().equals("1");
                    }
                })
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        mView.dismissLoading();
                        // The TypeToken keeps List<NewsItem> at runtime, so each element of "info"
                        // is parsed as a NewsItem.
                        List<NewsItem> data = CommonUtils.formatJsonToList(jsonObject, "info", new TypeToken<List<NewsItem>>() {
                        });
                        mView.getHotNewsSuccess(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Unlike getNewsDetail, an error here only ends loading and logs the
                        // message. getHotNewsFail is not called.
                        mView.dismissLoading();
                        LogUtil.e("throw",throwable.getMessage());
                    }
                });
        // Tracking the subscription lets unsubscribe() cancel the hot news request together with
        // any detail request.
        mSubscriptions.add(subscription);
    }

}
