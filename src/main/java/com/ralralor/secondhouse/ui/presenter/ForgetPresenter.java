/*
 * Drives the forgotten-password flow for a ForgetPwdContract.View. sendVCode asks the server for a
 * verification code, and forgetPwd submits the new password. Each call shows loading, runs its
 * HttpService request on the io scheduler, observes on the ui scheduler and keeps only replies
 * whose "code" is "1". Server rejections and request errors both end in the method's failure
 * callback, the latter with a fixed message. The two calls are independent: the presenter keeps no
 * state between them beyond the subscription container.
 */
package com.ralralor.secondhouse.ui.presenter;

import android.support.annotation.NonNull;

import com.ralralor.secondhouse.http.HttpService;
import com.ralralor.secondhouse.http.schedule.BaseSchedulerProvider;
import com.ralralor.secondhouse.ui.contract.ForgetPwdContract;
import com.ralralor.secondhouse.utils.LogUtil;
import com.google.gson.JsonObject;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class ForgetPresenter implements ForgetPwdContract.Presenter{

    @NonNull
    ForgetPwdContract.View mView;
    @NonNull
    private final BaseSchedulerProvider mSchedulerProvider;
    @NonNull
    private final HttpService mHttpService;
    @NonNull
    private CompositeSubscription mSubscriptions;

    public ForgetPresenter(@NonNull ForgetPwdContract.View exampleView, @NonNull BaseSchedulerProvider schedulerProvider
            , @NonNull HttpService httpService) {
        mView = exampleView;
        mSchedulerProvider = schedulerProvider;
        mHttpService = httpService;
        // Built here so requests can start before the first subscribe().
        mSubscriptions = new CompositeSubscription();
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // Leaves an existing container alone and only replaces one cleared by unsubscribe().
        if (mSubscriptions == null) {
            mSubscriptions = new CompositeSubscription();
        }
    }

    @Override
    public void unsubscribe() {
        // No request may be started until subscribe() runs again, since mSubscriptions is null.
        mSubscriptions.unsubscribe();
        mSubscriptions = null;
    }

    /**
     * Passes mobile, mobileMD and newPWD to HttpService.forgetPwd unchanged; no local checks are
     * made on them.
     */
    @Override
    public void forgetPwd(String mobile, String mobileMD, String newPWD) {
        mView.showLoading();
        Subscription subscription = mHttpService.forgetPwd(mobile, mobileMD, newPWD)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("forgetPwd", jsonObject.toString());
                        // A code other than "1" hides loading and shows the server's "msg" via
                        // onUpdatePwdFail; the false result keeps onUpdatePwdSuccess from running
                        // for that reply.
                        if (!jsonObject.get("code").getAsString().equals("1")) {
                            mView.dismissLoading();
                            mView.onUpdatePwdFail(jsonObject.get("msg").getAsString());
                        }
                        return jsonObject.get("code").getAsString().equals("1");
                    }
                }).subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        mView.dismissLoading();
                        mView.onUpdatePwdSuccess();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors hide loading, log and reach the view as a failure callback.
                        mView.dismissLoading();
                        mView.onUpdatePwdFail("网络出错");
                        LogUtil.e("throw", throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Requests a verification code with the phone, vcode and phoneEncry values exactly as given.
     */
    @Override
    public void sendVCode(String phone, String vcode, String phoneEncry) {
        mView.showLoading();
        Subscription subscription = mHttpService.sendCode(phone, vcode, phoneEncry)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("sendVCode:" + jsonObject.toString());
                        // Rejections go to onSendCodeFail with the server's "msg"; if "code" is
                        // absent, the filter throws and the error action reports the fixed network
                        // message instead.
                        if (!jsonObject.get("code").getAsString().equals("1")) {
                            mView.dismissLoading();
                            mView.onSendCodeFail(jsonObject.get("msg").getAsString());
                        }
                        return jsonObject.get("code").getAsString().equals("1");
                    }
                }).subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        mView.dismissLoading();
                        mView.onSendSuccess();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // As in forgetPwd, a request error hides loading and reports the fixed
                        // network message through onSendCodeFail.
                        mView.dismissLoading();
                        mView.onSendCodeFail("网络出错");
                        LogUtil.e("throw", throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }

}
