/*
 * Drives a house detail screen: each request method shows loading, runs an HttpService call on the
 * io scheduler and hands the reply to the view on the ui scheduler. A filter lets through only
 * replies whose "code" field is the string "1". Any other code dismisses loading and calls the
 * view's fail callback from inside the filter, so the success action only sees accepted replies.
 * Every request's Subscription goes into mSubscriptions, which unsubscribe() cancels and clears
 * and subscribe() recreates, so requests may only be made between those two calls.
 */
package com.ralralor.secondhouse.ui.presenter;

import android.support.annotation.NonNull;

import com.ralralor.secondhouse.http.HttpService;
import com.ralralor.secondhouse.http.schedule.BaseSchedulerProvider;
import com.ralralor.secondhouse.ui.bean.EsfDetail;
import com.ralralor.secondhouse.ui.contract.HouseDetailContract;
import com.ralralor.secondhouse.utils.CommonUtils;
import com.ralralor.secondhouse.utils.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class HouseDetailPresenter implements HouseDetailContract.Presenter {

    @NonNull
    private final BaseSchedulerProvider mSchedulerProvider;
    @NonNull
    private final HttpService mHttpService;
    /**
     * Holds every request this presenter has started. It is replaced rather than reused after
     * unsubscribe(), because an RxJava CompositeSubscription that has been unsubscribed cancels
     * anything added to it later.
     */
    @NonNull
    private CompositeSubscription mSubscriptions;
    @NonNull
    HouseDetailContract.View mView;
    public HouseDetailPresenter(@NonNull HouseDetailContract.View exampleView, @NonNull BaseSchedulerProvider mSchedulerProvider, @NonNull HttpService mHttpService) {
        this.mView = exampleView;
        this.mSchedulerProvider = mSchedulerProvider;
        this.mHttpService = mHttpService;
        this.mSubscriptions = new CompositeSubscription();
        // Binds this presenter to the view, so the view can call the lifecycle and request
        // methods; it runs last so the fields are already set.
        exampleView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // Creates a container only when unsubscribe() has cleared the old one, so calling
        // subscribe() twice keeps pending requests tracked.
        if (mSubscriptions == null) {
            mSubscriptions = new CompositeSubscription();
        }
    }

    @Override
    public void unsubscribe() {
        // Cancels every request added to mSubscriptions below. The field is null afterwards, so no
        // request method may be called until subscribe() runs again.
        mSubscriptions.unsubscribe();
        mSubscriptions = null;
    }

    @Override
    public void getEsfDetail(String id) {
        // Loading is dismissed on each outcome path: the rejecting branch of the filter, the
        // success action, and the error action.
        mView.showLoading();
        // subscribeOn puts the HTTP call on the io scheduler, while observeOn comes before the
        // filter, so the filter and both actions, and all their view calls, run on the ui
        // scheduler.
        Subscription s = mHttpService.getEsfDetail(id)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("getEsfDetail", jsonObject.toString());
                        // A reply with code "0", for example, reports the server's msg through
                        // onGetEsfDetailFail and is then dropped by the false return. If the code
                        // or msg member is missing, get() returns null, getAsString() throws, and
                        // RxJava sends that exception to the error action.
                        if (!jsonObject.get("code").getAsString().equals("1")) {
                            mView.dismissLoading();
                            mView.onGetEsfDetailFail(jsonObject.get("msg").getAsString());
                        }
                        return jsonObject.get("code").getAsString().equals("1");
                    }
                })
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        mView.dismissLoading();
                        // Parses the "data" member of the reply, using an anonymous TypeToken so
                        // the EsfDetail type is captured.
                        EsfDetail esfDetail = CommonUtils.formatJsonToObject(jsonObject, "data", new TypeToken<EsfDetail>() {
                        });
                        mView.onGetEsfDetailSuccess(esfDetail);
                    }
                }, new Action1<Throwable>() {
                    // Reached on a network failure or on any exception thrown in the filter or
                    // success action. It hides loading and tells the view through the fail callback.
                    @Override
                    public void call(Throwable throwable) {
                        mView.dismissLoading();
                        mView.onGetEsfDetailFail("网络出错");
                    }
                });
        // Registered so unsubscribe() can cancel the call if the screen goes away before the
        // reply; mSubscriptions must be non-null here.
        mSubscriptions.add(s);
    }

    @Override
    public void getCzfDetail(String id) {
        mView.showLoading();
        Subscription s = mHttpService.getCzfDetail(id)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("getCzfDetail", jsonObject.toString());
                        if (!jsonObject.get("code").getAsString().equals("1")) {
                            mView.dismissLoading();
                            mView.onGetCzfDetailFail(jsonObject.get("msg").getAsString());
                        }
                        return jsonObject.get("code").getAsString().equals("1");
                    }
                })
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        mView.dismissLoading();
                        // The rental detail is parsed into the same EsfDetail type under the same
                        // "data" key as in getEsfDetail; only the view callbacks differ.
                        EsfDetail esfDetail = CommonUtils.formatJsonToObject(jsonObject, "data", new TypeToken<EsfDetail>() {
                        });
                        mView.onGetCzfDetailSuccess(esfDetail);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.dismissLoading();
                        mView.onGetCzfDetailFail("网络出错");
                        // Logs the cause after the view has been told of the failure.
                        LogUtil.e("throw", throwable.getMessage());
                    }
                });
        mSubscriptions.add(s);
    }

    @Override
    public void getCollectStatus(String fyId, String userId, String type) {
        mView.showLoading();
        Subscription s = mHttpService.getCollectStatus(fyId, userId,type)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("getCollectStatus", jsonObject.toString());
                        if (!jsonObject.get("code").getAsString().equals("1")) {
                            mView.dismissLoading();
                            // Unlike the detail requests, a rejected code reports failure with an
                            // empty message rather than the server's msg.
                            mView.onGetCollectFail("");
                        }
                        return jsonObject.get("code").getAsString().equals("1");
                    }
                })
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        mView.dismissLoading();
                        // The "result" field picks the label: "1" gives the collected label, "0"
                        // the plain collect label. Any other value calls no view method, though
                        // loading is already dismissed.
                        if (jsonObject.get("result").getAsString().equals("1")){
                            mView.onGetCollectSuccess("已收藏");
                        }else if (jsonObject.get("result").getAsString().equals("0")){
                            mView.onGetCollectSuccess("收藏");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors here only hide loading and log; the view gets no fail callback
                        // for the collect state.
                        mView.dismissLoading();
                        LogUtil.e("throw", throwable.getMessage());
                    }
                });
        mSubscriptions.add(s);
    }

    @Override
    public void setCollectStatus(String fyId, String userId, String type) {
        mView.showLoading();
        Subscription s = mHttpService.setCollectStatus(fyId, userId,type)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("setCollectStatus", jsonObject.toString());
                        if (!jsonObject.get("code").getAsString().equals("1")) {
                            mView.dismissLoading();
                            // A rejected code reports a fixed failure message instead of the
                            // server's msg.
                            mView.onSetCollectFail("请求失败");
                        }
                        return jsonObject.get("code").getAsString().equals("1");
                    }
                })
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        mView.dismissLoading();
                        // Reports the new state through onSetCollectSuccess with the same labels
                        // as getCollectStatus.
                        if (jsonObject.get("result").getAsString().equals("1")){
                            mView.onSetCollectSuccess("已收藏");
                        }else if (jsonObject.get("result").getAsString().equals("0")){
                            mView.onSetCollectSuccess("收藏");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.dismissLoading();
                        // As in getCollectStatus, an error only hides loading and logs, with no
                        // onSetCollectFail call.
                        LogUtil.e("throw", throwable.getMessage());
                    }
                });
        mSubscriptions.add(s);
    }
}
