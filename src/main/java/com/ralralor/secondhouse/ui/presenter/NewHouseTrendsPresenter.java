/*
 * Fetches the trend list for one project and passes it to the trends view. getTrends shows
 * loading, runs the call on the io scheduler and handles the response on the ui scheduler. A
 * filter there reports any code other than "1" through getTrendsFail and stops it. A passing
 * response has its "info" member parsed into a List<TrendBean>. The subscription is tracked in a
 * CompositeSubscription so unsubscribe() can cancel it. subscribe() rebuilds the container after
 * that.
 */
package com.ralralor.secondhouse.ui.presenter;

import android.support.annotation.NonNull;

import com.ralralor.secondhouse.http.HttpService;
import com.ralralor.secondhouse.http.schedule.BaseSchedulerProvider;
import com.ralralor.secondhouse.ui.bean.TrendBean;
import com.ralralor.secondhouse.ui.contract.NewHouseTrendsContract;
import com.ralralor.secondhouse.utils.CommonUtils;
import com.ralralor.secondhouse.utils.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class NewHouseTrendsPresenter implements NewHouseTrendsContract.Presenter {
    @NonNull
    NewHouseTrendsContract.View mView;

    @NonNull
    private final BaseSchedulerProvider mSchedulerProvider;
    @NonNull
    private final HttpService mHttpService;
    @NonNull
    private CompositeSubscription mSubscriptions;
    /**
     * The container is created here, so getTrends can run before subscribe(). The constructor ends
     * by registering this presenter with the view.
     */
    public NewHouseTrendsPresenter(@NonNull NewHouseTrendsContract.View exampleView, @NonNull BaseSchedulerProvider schedulerProvider,
                             @NonNull HttpService httpService) {
        mView = exampleView;
        mSchedulerProvider = schedulerProvider;
        mHttpService = httpService;
        mSubscriptions = new CompositeSubscription();
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // Only a container cleared by unsubscribe() is replaced. A disposed CompositeSubscription
        // would cancel any request added to it.
        if (mSubscriptions == null){
            mSubscriptions = new CompositeSubscription();
        }
    }

    @Override
    public void unsubscribe() {
        // This stops any trends request still running, so its callbacks no longer reach the view.
        mSubscriptions.unsubscribe();
        // After this, request methods may not be called until subscribe() runs again.
        mSubscriptions=null;
    }

    @Override
    public void getTrends(String prjid) {
        mView.showLoading();
        // observeOn sits before filter, so the code check, the view calls and both callbacks all
        // run on the ui scheduler.
        Subscription subscription = mHttpService.getTrends(prjid)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("getTrends",jsonObject.toString());
                        // For example, code "0" ends loading and passes msg to getTrendsFail. The
                        // filter then returns false, so no parsing happens.
                        if (!jsonObject.get("code").getAsString().equals("1")){
                            mView.dismissLoading();
                            mView.getTrendsFail(jsonObject.get("msg").getAsString());
                        }
                        return jsonObject.get("code").getAsString().equals("1");
                    }
                })
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        mView.dismissLoading();
                        // The TypeToken subclass keeps the List<TrendBean> element type at
                        // runtime, so the "info" list is parsed into TrendBean items.
                        List<TrendBean> data = CommonUtils.formatJsonToList(jsonObject, "info", new TypeToken<List<TrendBean>>() {
                        });
                        mView.getTrendsSuccess(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A network or parse error only ends loading and logs the message.
                        // getTrendsFail is not called here.
                        mView.dismissLoading();
                        LogUtil.e("throw",throwable.getMessage());
                    }
                });
        // Tracking the subscription lets unsubscribe() cancel this request later.
        mSubscriptions.add(subscription);
    }

}
