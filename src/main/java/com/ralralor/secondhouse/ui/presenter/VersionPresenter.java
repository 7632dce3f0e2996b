/*
 * Fetches version information from the server and hands it to a view as a parsed VersionInfo.
 * getVersion takes no arguments, shows loading, runs the request on the io scheduler, and handles
 * the response on the ui scheduler. A "code" other than "1" becomes onGetVersionFail with the
 * server's "msg". Otherwise "data" is parsed into a single object. Network errors only clear
 * loading and log. The request's subscription is kept so unsubscribe() can cancel it.
 */
package com.ralralor.secondhouse.ui.presenter;

import android.support.annotation.NonNull;

import com.ralralor.secondhouse.http.HttpService;
import com.ralralor.secondhouse.http.schedule.BaseSchedulerProvider;
import com.ralralor.secondhouse.ui.bean.VersionInfo;
import com.ralralor.secondhouse.ui.contract.GetVersionContract;
import com.ralralor.secondhouse.utils.CommonUtils;
import com.ralralor.secondhouse.utils.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class VersionPresenter implements GetVersionContract.Presenter {


    @NonNull
    GetVersionContract.View mView;
    @NonNull
    private final BaseSchedulerProvider mSchedulerProvider;

    @NonNull
    private final HttpService mHttpService;

    /**
     * Holds the pending version request; it is null from unsubscribe() until subscribe().
     */
    @NonNull
    private CompositeSubscription mSubscriptions;

    public VersionPresenter(@NonNull GetVersionContract.View exampleView,
                            @NonNull BaseSchedulerProvider schedulerProvider, @NonNull HttpService httpService) {
        mView = exampleView;
        mSchedulerProvider = schedulerProvider;
        mHttpService = httpService;
        mSubscriptions = new CompositeSubscription();
        // The view gets the presenter only after every field is ready, so it can call getVersion
        // right away.
        mView.setPresenter(this);
    }

    @Override
    public void getVersion() {
        mView.showLoading();
        // Each call sends a new request; repeated calls are neither merged nor deduplicated.
        Subscription subscription =  mHttpService.getVersionInfo()
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("getVersionInfo",jsonObject.toString());
                        // The code check runs on the ui scheduler, so the fail callback can touch
                        // the view directly.
                        if(!jsonObject.get("code").getAsString().equals("1")){
                            mView.dismissLoading();
                            mView.onGetVersionFail(jsonObject.get("msg").getAsString());
                        }
                        return jsonObject.get("code").getAsString().equals("1");
                    }
                })
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        mView.dismissLoading();

                        // The TypeToken subclass tells the helper to build a single VersionInfo
                        // from "data".
                        VersionInfo versionInfo = CommonUtils.formatJsonToObject(jsonObject, "data", new TypeToken<VersionInfo>() {
                        });
                        mView.onGetVersionSuccess(versionInfo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The view gets no onGetVersionFail call here; only loading is cleared and
                        // the message is logged.
                        mView.dismissLoading();
                        LogUtil.e("throw", throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);

    }

    @Override
    public void subscribe() {
        // An unsubscribed composite would cancel the next request on add, so a new instance is
        // made.
        if(mSubscriptions == null){
            mSubscriptions = new CompositeSubscription();
        }
    }

    @Override
    public void unsubscribe() {
        // Cancels a version request still in flight so its callback never reaches a detached view.
        mSubscriptions.unsubscribe();
        mSubscriptions = null;
    }
}
