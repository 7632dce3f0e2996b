/*
 * Runs a two-step sign-up against the HTTP service: sendVCode asks the server to send a
 * verification code, and register submits the account details. Both calls show loading, run on the
 * io scheduler, and deliver on the ui scheduler. Responses whose "code" is not "1" go to the
 * matching fail callback with the server's "msg", and success callbacks carry no data. The order
 * of the two calls is left to the view; nothing here enforces it. Request subscriptions are
 * tracked together so unsubscribe() can cancel any that are still pending.
 */
package com.ralralor.secondhouse.ui.presenter;

import android.support.annotation.NonNull;

import com.ralralor.secondhouse.http.HttpService;
import com.ralralor.secondhouse.http.schedule.BaseSchedulerProvider;
import com.ralralor.secondhouse.ui.contract.RegisterContract;
import com.ralralor.secondhouse.utils.LogUtil;
import com.google.gson.JsonObject;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class RegisterPresenter implements RegisterContract.Presenter {

    @NonNull
    RegisterContract.View mView;
    @NonNull
    private final BaseSchedulerProvider mSchedulerProvider;

    @NonNull
    private final HttpService mHttpService;

    /**
     * Holds pending sendVCode and register subscriptions; it is null after unsubscribe() until
     * subscribe() creates a new one.
     */
    @NonNull
    private CompositeSubscription mSubscriptions;

    public RegisterPresenter(@NonNull RegisterContract.View exampleView,
                             @NonNull BaseSchedulerProvider schedulerProvider, @NonNull HttpService httpService) {
        mView = exampleView;
        mSchedulerProvider = schedulerProvider;
        mHttpService = httpService;
        mSubscriptions = new CompositeSubscription();
        // Called last so the view finds a fully built presenter if it calls back at once.
        mView.setPresenter(this);

    }

    @Override
    public void sendVCode(String phone, String submitcount, String checkstring) {
        mView.showLoading();
        Subscription subscription = mHttpService.sendCode(phone, submitcount, checkstring)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("sendVCode:" + jsonObject.toString());
                        if (!jsonObject.get("code").getAsString().equals("1")) {
                            mView.dismissLoading();
                            // The server's "msg" is passed as is, so the text the user sees comes
                            // from the response.
                            mView.onSendCodeFail(jsonObject.get("msg").getAsString());
                        }
                        return jsonObject.get("code").getAsString().equals("1");
                    }
                })
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        mView.dismissLoading();
                        // The response body is not read beyond "code"; success carries no value to
                        // the view.
                        mView.onSendSuccess();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network and parse errors only clear loading and log; onSendCodeFail is
                        // not called for them.
                        mView.dismissLoading();
                        LogUtil.e("throw", throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void register(String username, String submitcount, String checkstring, String courtier, String realname,String comid,String mobile) {
        mView.showLoading();
        // type "2" registers without a company
        String mcomid = courtier.equals("2") ? "" : comid;
        Subscription subscription = mHttpService.register(username, submitcount, checkstring, courtier, realname,mcomid,mobile)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("sendVCode:" + jsonObject.toString());
                        // As in sendVCode, a response without "code" throws inside the filter, and
                        // RxJava hands that exception to the error action below.
                        if (!jsonObject.get("code").getAsString().equals("1")) {
                            mView.dismissLoading();
                            mView.onRegisterFail(jsonObject.get("msg").getAsString());
                        }
                        return jsonObject.get("code").getAsString().equals("1");
                    }
                })
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        mView.dismissLoading();
                        mView.onRegisterSuccess();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only clears loading and logs; the view receives no onRegisterFail call
                        // on this path.
                        mView.dismissLoading();
                        LogUtil.e("throw", throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void subscribe() {
        // A new composite is needed because an unsubscribed one cancels every request added to it
        // afterwards.
        if (mSubscriptions == null) {
            mSubscriptions = new CompositeSubscription();
        }
    }

    @Override
    public void unsubscribe() {
        // Cancels both kinds of pending request and marks the presenter detached until
        // subscribe().
        mSubscriptions.unsubscribe();
        mSubscriptions = null;
    }
}
