/*
 * Loads one page of recommended house listings and reports the outcome to a view through loading,
 * success and failure callbacks. The constructor stores the view, the scheduler provider and the
 * HTTP service, then registers itself with the view. getRecommendHouseList runs the request on the
 * io scheduler and delivers on the ui scheduler. It reports any response whose "code" is not "1"
 * as a failure with the server's "msg", and parses the "data" array of the rest into list items.
 * Each request's subscription joins mSubscriptions, so unsubscribe() cancels every pending request
 * at once.
 */
package com.ralralor.secondhouse.ui.presenter;

import android.support.annotation.NonNull;

import com.ralralor.secondhouse.http.HttpService;
import com.ralralor.secondhouse.http.schedule.BaseSchedulerProvider;
import com.ralralor.secondhouse.ui.bean.RecommentHouseItem;
import com.ralralor.secondhouse.ui.contract.RecommendHouseListContract;
import com.ralralor.secondhouse.utils.CommonUtils;
import com.ralralor.secondhouse.utils.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class RecommendHouseListPresenter implements RecommendHouseListContract.Presenter {
    /**
     * Every callback in the request chain comes after observeOn, so the view is called on the ui
     * scheduler's thread; only showLoading runs on the caller's thread.
     */
    @NonNull
    RecommendHouseListContract.View mView;
    @NonNull
    private final BaseSchedulerProvider mSchedulerProvider;

    @NonNull
    private final HttpService mHttpService;

    /**
     * Collects the subscriptions of pending requests; it is null from unsubscribe() until the next
     * subscribe(), so requests belong between those two calls.
     */
    @NonNull
    private CompositeSubscription mSubscriptions;

    public RecommendHouseListPresenter(@NonNull RecommendHouseListContract.View exampleView,
                           @NonNull BaseSchedulerProvider schedulerProvider, @NonNull HttpService httpService) {
        mView = exampleView;
        mSchedulerProvider = schedulerProvider;
        mHttpService = httpService;
        mSubscriptions = new CompositeSubscription();
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // An unsubscribed CompositeSubscription cancels anything added to it later, so a new one
        // is built rather than reusing the old instance.
        if (mSubscriptions == null) {
            mSubscriptions = new CompositeSubscription();
        }
    }

    @Override
    public void unsubscribe() {
        // Cancels in-flight requests so no callback reaches a detached view.
        mSubscriptions.unsubscribe();
        mSubscriptions = null;
    }

    @Override
    public void getRecommendHouseList(String operatorid, String zstype, String  category, int pageindex, int pagesize) {
        mView.showLoading();
        // The page index and page size go to the service unchanged; this presenter keeps no paging
        // state of its own.
        Subscription subscription = mHttpService.getRecommendHouseList(operatorid, zstype, category, pageindex, pagesize)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("getRecommendHouseList", jsonObject.toString());
                        // Example: {"code":"0","msg":"x"} dismisses loading, passes "x" to the
                        // fail callback, and the false return keeps the success action from seeing
                        // it. A response without "code" makes get return null, and RxJava routes
                        // the resulting exception to the error action.
                        if (!jsonObject.get("code").getAsString().equals("1")) {
                            mView.dismissLoading();
                            mView.getRecommendHouseListFail(jsonObject.get("msg").getAsString());
                        }
                        return jsonObject.get("code").getAsString().equals("1");
                    }
                })
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        mView.dismissLoading();
                        // The anonymous TypeToken subclass keeps the generic element type at
                        // runtime, so "data" is parsed into RecommentHouseItem objects rather than
                        // raw maps.
                        List<RecommentHouseItem> lists = CommonUtils.formatJsonToList(jsonObject, "data", new TypeToken<List<RecommentHouseItem>>() {
                        });
                        mView.getRecommendHouseListSuccess(lists);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Transport and parse errors clear loading, log and reach the view as a
                        // fail callback.
                        mView.dismissLoading();
                        // The view gets a fixed message here, not the throwable's message, which
                        // only goes to the log.
                        mView.getRecommendHouseListFail("网络出错");
                        LogUtil.e("throw", throwable.getMessage());
                    }
                });
        // subscribe returns before the response arrives, so the subscription is tracked here while
        // the request is still running.
        mSubscriptions.add(subscription);

    }
}
