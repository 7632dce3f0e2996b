/*
 * Performs login for a login screen. login() shows loading, calls HttpService.login on the io
 * scheduler and handles the reply on the ui scheduler. A reply whose "code" is not "1" goes to
 * onLoginFail with its msg and is filtered out. An accepted reply is parsed from its "info" member
 * into a LoginBean for onLoginSuccess, and the request is kept in mSubscriptions so unsubscribe()
 * can cancel it.
 */
package com.ralralor.secondhouse.ui.presenter;

import android.support.annotation.NonNull;
import android.util.Log;

import com.ralralor.secondhouse.http.HttpService;
import com.ralralor.secondhouse.http.schedule.BaseSchedulerProvider;
import com.ralralor.secondhouse.ui.bean.LoginBean;
import com.ralralor.secondhouse.ui.contract.LoginContract;
import com.ralralor.secondhouse.utils.CommonUtils;
import com.ralralor.secondhouse.utils.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class LoginPresenter implements LoginContract.Presenter {

    @NonNull
    private final BaseSchedulerProvider mSchedulerProvider;
    @NonNull
    private final HttpService mHttpService;
    /**
     * Replaced rather than reused after unsubscribe(), because an unsubscribed
     * CompositeSubscription cancels later additions.
     */
    @NonNull
    private CompositeSubscription mSubscriptions;
    @NonNull
    LoginContract.View mView;
    public LoginPresenter(@NonNull LoginContract.View exampleView, @NonNull BaseSchedulerProvider mSchedulerProvider, @NonNull HttpService mHttpService) {
        this.mView = exampleView;
        this.mSchedulerProvider = mSchedulerProvider;
        this.mHttpService = mHttpService;
        this.mSubscriptions = new CompositeSubscription();
        // Binds this presenter to the view once the fields are set.
        exampleView.setPresenter(this);
    }
    @Override
    public void subscribe() {
        // Creates a container only when unsubscribe() has cleared the old one.
        if (mSubscriptions == null) {
            mSubscriptions = new CompositeSubscription();
        }
    }

    @Override
    public void unsubscribe() {
        // mSubscriptions is null afterwards, so login may not be called until subscribe() runs
        // again.
        mSubscriptions.unsubscribe();
        mSubscriptions = null;
    }

    @Override
    public void login(String userName, String pwd) {
        mView.showLoading();
        // Logs the user name only; the password is passed on without being logged.
        Log.e("userName:",userName);
        Subscription s = mHttpService.login(userName, pwd)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("loginResponse:"+jsonObject.toString());
                        // A rejected code reports the server's msg and drops the reply; a missing
                        // code or msg member throws into the error action instead.
                        if (!jsonObject.get("code").getAsString().equals("1")) {
                            mView.dismissLoading();
                            mView.onLoginFail(jsonObject.get("msg").getAsString());
                        }
                        return jsonObject.get("code").getAsString().equals("1");
                    }
                })
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        mView.dismissLoading();
                        // Reads the "info" member, not "data" as the house presenters do.
                        LoginBean loginBean = CommonUtils.formatJsonToObject(jsonObject,"info",new TypeToken<LoginBean>(){});
                        mView.onLoginSuccess(loginBean);
                    }
                }, new Action1<Throwable>() {
                    // Catches network failures and exceptions thrown in the filter or success
                    // action. It hides loading, logs and tells the view through onLoginFail.
                    @Override
                    public void call(Throwable throwable) {
                        mView.dismissLoading();
                        mView.onLoginFail("网络出错");
                        LogUtil.e("throw", throwable.getMessage());
                    }
                });
        // Registered for cancellation; mSubscriptions must be non-null here.
        mSubscriptions.add(s);
    }
}
