/*
 * Sends two requests for a signed-in member, a daily sign and a recommend lookup, and passes the
 * parsed results to the view. Both take the same mid and code, show loading, call HttpService on
 * the io scheduler and check the response "code" on the ui scheduler. The constructor wires the
 * view to this presenter. Every request is added to one subscription container that unsubscribe()
 * cancels.
 */
package com.ralralor.secondhouse.ui.presenter;

import android.support.annotation.NonNull;
import android.util.Log;

import com.ralralor.secondhouse.http.HttpService;
import com.ralralor.secondhouse.http.schedule.BaseSchedulerProvider;
import com.ralralor.secondhouse.ui.bean.RecommendMan;
import com.ralralor.secondhouse.ui.bean.SignBean;
import com.ralralor.secondhouse.ui.contract.PerCenterContract;
import com.ralralor.secondhouse.utils.CommonUtils;
import com.ralralor.secondhouse.utils.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class PerCenterPresenter implements PerCenterContract.Presenter{
    @NonNull
    private final HttpService mHttpService;
    /**
     * Holds both kinds of request so unsubscribe() cancels them together; it is null between
     * unsubscribe() and subscribe().
     */
    @NonNull
    private CompositeSubscription mSubscriptions;
    @NonNull
    PerCenterContract.View mView;
    @NonNull
    private final BaseSchedulerProvider mSchedulerProvider;

    public PerCenterPresenter(@NonNull PerCenterContract.View exampleView,
                              @NonNull BaseSchedulerProvider mSchedulerProvider,
                              @NonNull HttpService httpService){
        mView=exampleView;
        this.mSchedulerProvider=mSchedulerProvider;
        this.mHttpService=httpService;
        mSubscriptions=new CompositeSubscription();
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // An RxJava 1 composite that has been unsubscribed cancels later additions at once, so a
        // fresh one replaces the null left by unsubscribe().
        if(mSubscriptions==null){
            mSubscriptions=new CompositeSubscription();
        }
    }

    @Override
    public void unsubscribe() {
        mSubscriptions.unsubscribe();
        // After this the field is null, so neither request method may be called until
        // subscribe() runs again.
        mSubscriptions=null;
    }

    @Override
    public void everydaySign(String mid, String code) {
        mView.showLoading();
        // Android's Log rejects a null message, so mid must not be null; by this point the loading
        // indicator is already showing.
        Log.e("mid:", mid);
        // The code argument is sent with the request and is separate from the "code" field that
        // the filter reads in the response.
        Subscription subscription = mHttpService.everyDaySign(mid, code)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("everydaySign:"+jsonObject.toString());
                        // Only a "code" whose string form is "1" passes; any other value dismisses
                        // loading, calls signFail with the response "msg" and drops the item.
                        if(!jsonObject.get("code").getAsString().equals("1")){
                            mView.dismissLoading();
                            mView.signFail(jsonObject.get("msg").getAsString());
                        }
                        return jsonObject.get("code").getAsString().equals("1");
                    }
                })
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        mView.dismissLoading();
                        // No key is given here, unlike getRecommend, which passes "data"; the
                        // TypeToken tells Gson to build a SignBean.
                        SignBean info=CommonUtils.formatJsonToObject(jsonObject,
                                new TypeToken<SignBean>(){});
                        mView.signSuccess(info);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors only clear the loading state and are logged; the view receives no
                        // sign fail callback from this path.
                        mView.dismissLoading();
                        LogUtil.e("throw",throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void getRecommend(String mid, String code) {
        mView.showLoading();
        Log.e("mid:", mid);
        // This follows the same steps as everydaySign, with recommend callbacks and the "data"
        // part of the response parsed into one RecommendMan.
        Subscription subscription = mHttpService.getRecommend(mid, code)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("getRecommend:"+jsonObject.toString());
                        if(!jsonObject.get("code").getAsString().equals("1")){
                            mView.dismissLoading();
                            mView.getRecommendFail(jsonObject.get("msg").getAsString());
                        }
                        return jsonObject.get("code").getAsString().equals("1");
                    }
                })
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        mView.dismissLoading();
                        RecommendMan info=CommonUtils.formatJsonToObject(jsonObject,"data",
                                new TypeToken<RecommendMan>(){});
                        mView.getRecommendSuccess(info);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.dismissLoading();
                        LogUtil.e("throw",throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }
}
