/*
 * Fetches a member's total points for a view and hands them over as a string. The constructor
 * binds the view and creates the subscription container that unsubscribe() cancels. getTotalPoints
 * shows loading, calls HttpService on the io scheduler, then checks the response "code" on the ui
 * scheduler before reading the score.
 */
package com.ralralor.secondhouse.ui.presenter;

import android.support.annotation.NonNull;
import android.util.Log;

import com.ralralor.secondhouse.http.HttpService;
import com.ralralor.secondhouse.http.schedule.BaseSchedulerProvider;
import com.ralralor.secondhouse.ui.contract.PostDetailContract;
import com.ralralor.secondhouse.utils.LogUtil;
import com.google.gson.JsonObject;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class PointDetailPresenter implements PostDetailContract.Presenter {

    @NonNull
    private final HttpService mHttpService;
    /**
     * It is null between unsubscribe() and subscribe(), so getTotalPoints must not run in that
     * gap.
     */
    @NonNull
    private CompositeSubscription mSubscriptions;
    @NonNull
    PostDetailContract.View mView;
    @NonNull
    private final BaseSchedulerProvider mSchedulerProvider;

    public PointDetailPresenter(@NonNull PostDetailContract.View exampleView,
                                @NonNull BaseSchedulerProvider mSchedulerProvider,
                                @NonNull HttpService httpService) {
        mView = exampleView;
        this.mSchedulerProvider = mSchedulerProvider;
        this.mHttpService = httpService;
        mSubscriptions = new CompositeSubscription();
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // A new composite is needed after unsubscribe(), because RxJava 1 cancels anything added
        // to an unsubscribed one.
        if (mSubscriptions == null) {
            mSubscriptions = new CompositeSubscription();
        }
    }

    @Override
    public void unsubscribe() {
        mSubscriptions.unsubscribe();
        // After this the field is null, so getTotalPoints may not be called until subscribe()
        // runs again.
        mSubscriptions = null;
    }

    @Override
    public void getTotalPoints(String mid, String code) {
        mView.showLoading();
        // Android's Log rejects a null message, so mid must be non-null.
        Log.e("mid:", mid);
        Subscription subscription = mHttpService.getTotalPoints(mid, code)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("getTotalPoints:" + jsonObject.toString());
                        // Only the string form "1" passes; other codes call getTotalPointsFail
                        // with "msg" and drop the item.
                        if (!jsonObject.get("code").getAsString().equals("1")) {
                            mView.dismissLoading();
                            mView.getTotalPointsFail(jsonObject.get("msg").getAsString());
                        }
                        return jsonObject.get("code").getAsString().equals("1");
                    }
                })
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        mView.dismissLoading();
                        // "score" is read from the top level of the response with Gson's
                        // getAsString, so {"code":"1","score":120} gives "120". A missing "score"
                        // throws inside this action, which RxJava routes to the error action.
                        String score = jsonObject.get("score").getAsString();
                        mView.getTotalPointsSuccess(score);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors only dismiss loading and are logged; getTotalPointsFail is not
                        // called from here.
                        mView.dismissLoading();
                        LogUtil.e("throw", throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }
}
