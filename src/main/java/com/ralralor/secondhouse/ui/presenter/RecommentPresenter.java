/*
 * Drives a referral flow with three independent server calls: fetching a recommendation record,
 * fetching a uuid for a given id, and submitting a referred person's name and mobile. Each call
 * shows loading, runs on the io scheduler, and delivers on the ui scheduler. Responses whose
 * "code" is not "1" are turned into the matching fail callback with the server's "msg" and
 * dropped. The rest reach a success action that reads "data" or "msg". Transport errors only
 * dismiss loading and log, so the view gets no fail callback for them. All subscriptions are
 * tracked in one CompositeSubscription that subscribe() and unsubscribe() manage.
 */
package com.ralralor.secondhouse.ui.presenter;

import android.support.annotation.NonNull;
import android.util.Log;

import com.ralralor.secondhouse.http.HttpService;
import com.ralralor.secondhouse.http.schedule.BaseSchedulerProvider;
import com.ralralor.secondhouse.ui.bean.RecommendMan;
import com.ralralor.secondhouse.ui.contract.RecommentContract;
import com.ralralor.secondhouse.utils.CommonUtils;
import com.ralralor.secondhouse.utils.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class RecommentPresenter implements RecommentContract.Presenter {

    /**
     * Target of all callbacks; only showLoading is called on the caller's thread, the rest on the
     * ui scheduler.
     */
    @NonNull
    RecommentContract.View mView;
    @NonNull
    private final BaseSchedulerProvider mSchedulerProvider;

    @NonNull
    private final HttpService mHttpService;

    /**
     * Shared by all three requests; unsubscribe() cancels whichever of them are still pending, and
     * the field stays null until subscribe() rebuilds it.
     */
    @NonNull
    private CompositeSubscription mSubscriptions;

    public RecommentPresenter(@NonNull RecommentContract.View exampleView,
                           @NonNull BaseSchedulerProvider schedulerProvider, @NonNull HttpService httpService) {
        mView = exampleView;
        mSchedulerProvider = schedulerProvider;
        mHttpService = httpService;
        mSubscriptions = new CompositeSubscription();
        // Registers with the view only after every field is assigned, so the view can start a
        // request from setPresenter.
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // A fresh composite is required because one that is already unsubscribed would cancel each
        // request added to it immediately.
        if (mSubscriptions == null) {
            mSubscriptions = new CompositeSubscription();
        }
    }

    @Override
    public void unsubscribe() {
        // Nulling the field marks the presenter as detached; subscribe() checks for exactly this
        // null.
        mSubscriptions.unsubscribe();
        mSubscriptions = null;
    }

    @Override
    public void getRecommend(String uuid, String code) {
        mView.showLoading();
        Log.e("mid:", uuid);
        Subscription subscription = mHttpService.getRecommend(uuid, code)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("getRecommend:" + jsonObject.toString());
                        // The code is compared as a string, so a numeric 1 passes through
                        // getAsString as "1", but 1.0 would become "1.0" and be reported as a
                        // failure.
                        if (!jsonObject.get("code").getAsString().equals("1")) {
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
                        // Parses the "data" object into a single RecommendMan rather than a list;
                        // the TypeToken subclass carries the target type.
                        RecommendMan recommendMan = CommonUtils.formatJsonToObject(jsonObject, "data", new TypeToken<RecommendMan>() {
                        });
                        mView.getRecommendSuccess(recommendMan);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only dismisses loading and logs; the view receives no getRecommendFail
                        // call for network or parse errors.
                        mView.dismissLoading();
                        LogUtil.e("throw", throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }


    @Override
    public void getUuid(String mid) {
        mView.showLoading();
        Log.e("mid:", mid);
        // Runs independently of getRecommend; nothing here chains the uuid into another request.
        Subscription subscription = mHttpService.getUuid(mid)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("getUuid:" + jsonObject.toString());
                        if (!jsonObject.get("code").getAsString().equals("1")) {
                            mView.dismissLoading();
                            mView.getUuidFail(jsonObject.get("msg").getAsString());
                        }
                        return jsonObject.get("code").getAsString().equals("1");
                    }
                })
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        mView.dismissLoading();
                        // "data" must be a JSON primitive here; the uuid is read directly as a
                        // string with no parsing helper.
                        String uuid = jsonObject.get("data").getAsString();
                        mView.getUuidSuccess(uuid);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.dismissLoading();
                        LogUtil.e("throw", throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);


    }


    @Override
    public void submitRecomentman(String uuid, String realname, String mobile) {
        mView.showLoading();
        Log.e("mid:", uuid);
        Subscription subscription = mHttpService.recommendMan(uuid, realname, mobile)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("submitRecomentman:" + jsonObject.toString());
                        if (!jsonObject.get("code").getAsString().equals("1")) {
                            mView.dismissLoading();
                            mView.submitFail(jsonObject.get("msg").getAsString());
                        }
                        return jsonObject.get("code").getAsString().equals("1");
                    }
                })
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        mView.dismissLoading();
                        // On success the view receives the server's "msg" text rather than a
                        // parsed object.
                        mView.submitSuccess(jsonObject.get("msg").getAsString());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.dismissLoading();
                        LogUtil.e("throw", throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }
}
