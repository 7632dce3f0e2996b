/*
 * Fetches one page of news items for a view and reports the result through the view's loading,
 * success and fail callbacks. The constructor binds the view and creates a subscription container.
 * Each getNewsList call adds its request to that container, so unsubscribe() cancels every pending
 * request at once. The request runs on the provider's io scheduler, while the status check and
 * both result actions run on its ui scheduler, where they touch the view.
 */
package com.ralralor.secondhouse.ui.presenter;

import android.support.annotation.NonNull;

import com.ralralor.secondhouse.http.HttpService;
import com.ralralor.secondhouse.http.schedule.BaseSchedulerProvider;
import com.ralralor.secondhouse.ui.bean.NewsItem;
import com.ralralor.secondhouse.ui.contract.NewsListContract;
import com.ralralor.secondhouse.utils.CommonUtils;
import com.ralralor.secondhouse.utils.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class NewsListPresenter implements NewsListContract.Presenter{
    @NonNull
    private final HttpService mHttpService;
    /**
     * Collects each request subscription so that unsubscribe() can cancel them together; it is
     * null between unsubscribe() and the next subscribe().
     */
    @NonNull
    private CompositeSubscription mSubscriptions;
    @NonNull
    NewsListContract.View mView;
    @NonNull
    private final BaseSchedulerProvider mSchedulerProvider;

    public NewsListPresenter(@NonNull NewsListContract.View exampleView,
                             @NonNull BaseSchedulerProvider mSchedulerProvider,
                             @NonNull HttpService httpService){
        mView=exampleView;
        this.mSchedulerProvider=mSchedulerProvider;
        this.mHttpService=httpService;
        mSubscriptions=new CompositeSubscription();
        // Called last, after every field is set, so the view can use this presenter as soon as it
        // receives it.
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // In RxJava 1 an unsubscribed CompositeSubscription cancels anything added to it later, so
        // a fresh one is needed after unsubscribe(); an existing one is kept.
        if(mSubscriptions==null){
            mSubscriptions=new CompositeSubscription();
        }
    }

    @Override
    public void unsubscribe() {
        mSubscriptions.unsubscribe();
        // After this the field is null, so no request method may be called until subscribe()
        // runs again.
        mSubscriptions=null;
    }

    @Override
    public void getNewsList(int type, String keywords, int page, int rows) {
        mView.showLoading();
        // Because observeOn comes before filter, the filter's view calls are also made on the ui
        // scheduler.
        Subscription subscription = mHttpService.getNewsList(type,keywords,page,rows)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("getHotNews",jsonObject.toString());
                        // Only a "code" whose string form is "1" passes, so both {"code":1} and
                        // {"code":"1"} pass. {"code":"0","msg":"x"} calls getNewsListFail("x") and
                        // drops the item, so the success action never runs. A response without
                        // "code" makes get return null and throws here, which ends in the error
                        // action.
                        if(!jsonObject.get("code").getAsString().equals("1")){
                            mView.dismissLoading();
                            mView.getNewsListFail(jsonObject.get("msg").getAsString());
                        }
                        return jsonObject.get("code").getAsString().equals("1");
                    }
                })
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        mView.dismissLoading();
                        // The TypeToken keeps the List<NewsItem> element type past erasure, and
                        // "info" names the part of the response that is handed over.
                        List<NewsItem> newsList=CommonUtils.formatJsonToList(jsonObject,"info",
                                new TypeToken<List<NewsItem>>(){});
                        mView.getNewsListSuccess(newsList);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network and parsing errors clear the loading state and reach the view
                        // as a fail callback.
                        mView.dismissLoading();
                        mView.getNewsListFail("网络出错");
                        LogUtil.e("throw",throwable.getMessage());
                    }
                });
        // CompositeSubscription keeps finished subscriptions until it is unsubscribed, so this set
        // grows by one for each call.
        mSubscriptions.add(subscription);
    }
}
