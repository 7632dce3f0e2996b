/*
 * Loads pages of recommended houses for a HomeContract.View. getHomeRecommends calls getHomeDatas
 * for the given page with "10" as its second argument. The request runs on the io scheduler and is
 * observed on the ui scheduler, and only replies with code "1" pass on to be parsed. The running
 * request is held in a CompositeSubscription that subscribe() recreates and unsubscribe() cancels.
 */
package com.ralralor.secondhouse.ui.presenter;

import android.support.annotation.NonNull;

import com.ralralor.secondhouse.http.HttpService;
import com.ralralor.secondhouse.http.schedule.BaseSchedulerProvider;
import com.ralralor.secondhouse.ui.bean.HomeHouseBean;
import com.ralralor.secondhouse.ui.contract.HomeContract;
import com.ralralor.secondhouse.utils.CommonUtils;
import com.ralralor.secondhouse.utils.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class HomePresenter implements HomeContract.Presenter{

    @NonNull
    HomeContract.View mView;
    @NonNull
    private final BaseSchedulerProvider mSchedulerProvider;
    @NonNull
    private final HttpService mHttpService;
    @NonNull
    private CompositeSubscription mSubscriptions;

    public HomePresenter(@NonNull HomeContract.View exampleView, @NonNull BaseSchedulerProvider schedulerProvider
            , @NonNull HttpService httpService) {
        mView = exampleView;
        mSchedulerProvider = schedulerProvider;
        mHttpService = httpService;
        // Built here so getHomeRecommends can run before the first subscribe().
        mSubscriptions = new CompositeSubscription();
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // Only replaces a container that unsubscribe() has set to null.
        if (mSubscriptions == null) {
            mSubscriptions = new CompositeSubscription();
        }
    }

    @Override
    public void unsubscribe() {
        mSubscriptions.unsubscribe();
        // mSubscriptions is null until subscribe() runs again, so getHomeRecommends may not be
        // called before then.
        mSubscriptions = null;
    }

    /**
     * The page string goes to the server unchanged; the presenter keeps no page counter, so the
     * view decides which page to ask for next.
     */
    @Override
    public void getHomeRecommends(String page) {
        mView.showLoading();
        Subscription subscription = mHttpService.getHomeDatas(page, "10")
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("getHomeDatas", jsonObject.toString());
                        // A code other than "1" hides loading and passes the server's "msg" to
                        // onGetFail; the false return then keeps the reply from the parsing
                        // action.
                        if (!jsonObject.get("code").getAsString().equals("1")) {
                            mView.dismissLoading();
                            mView.onGetFail(jsonObject.get("msg").getAsString());
                        }
                        return jsonObject.get("code").getAsString().equals("1");
                    }
                }).subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        mView.dismissLoading();
                        // The houses are read from the reply's "data" member with formatJsonToList
                        // and handed to onGetSuccess as a typed list.
                        List<HomeHouseBean> recommends = CommonUtils.formatJsonToList(jsonObject, "data", new TypeToken<List<HomeHouseBean>>() {
                        });
                        mView.onGetSuccess(recommends);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors hide loading, log and reach the view through onGetFail.
                        mView.dismissLoading();
                        mView.onGetFail("网络出错");
                        LogUtil.e("throw", throwable.getMessage());
                    }
                });
        // Added so unsubscribe() can cancel a page request still in flight.
        mSubscriptions.add(subscription);
    }

}
