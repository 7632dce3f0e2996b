/*
 * Fetches the map search list for a keyword and reports the result to the map list view. A request
 * shows the loading indicator and runs the HTTP call on the io scheduler. It then delivers the
 * JSON response on the ui scheduler, where a filter sends every response whose code is not "1" to
 * the failure callback. Responses that pass are parsed into a MapSearchBean. The request's
 * subscription is kept in a CompositeSubscription, so unsubscribe() can cancel it and subscribe()
 * can make a new container afterwards.
 */
package com.ralralor.secondhouse.ui.presenter;

import android.support.annotation.NonNull;

import com.ralralor.secondhouse.http.HttpService;
import com.ralralor.secondhouse.http.schedule.BaseSchedulerProvider;
import com.ralralor.secondhouse.ui.bean.MapSearchBean;
import com.ralralor.secondhouse.ui.contract.MapSearchListContract;
import com.ralralor.secondhouse.utils.CommonUtils;
import com.ralralor.secondhouse.utils.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class MapSearchListPresenter implements MapSearchListContract.Presenter {
    @NonNull
    MapSearchListContract.View mView;

    @NonNull
    private final BaseSchedulerProvider mSchedulerProvider;
    @NonNull
    private final HttpService mHttpService;
    @NonNull
    private CompositeSubscription mSubscriptions;
    /**
     * The container is created here, so getMapList works before the first subscribe(). The last
     * step registers this presenter with the view, so the two hold references to each other.
     */
    public MapSearchListPresenter(@NonNull MapSearchListContract.View exampleView, @NonNull BaseSchedulerProvider schedulerProvider,
                             @NonNull HttpService httpService) {
        mView = exampleView;
        mSchedulerProvider = schedulerProvider;
        mHttpService = httpService;
        mSubscriptions = new CompositeSubscription();
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // This only replaces a container that unsubscribe() cleared. An unsubscribed
        // CompositeSubscription immediately cancels anything added to it, so the old one cannot be
        // reused.
        if (mSubscriptions == null){
            mSubscriptions = new CompositeSubscription();
        }
    }

    @Override
    public void unsubscribe() {
        // This cancels every tracked request, so no response or error still in flight reaches the
        // view.
        mSubscriptions.unsubscribe();
        // From here on, request methods may not be called until subscribe() runs again.
        mSubscriptions=null;
    }

    @Override
    public void getMapList(String keywords) {
        mView.showLoading();
        // Order matters here. subscribeOn moves the network call onto the io scheduler. Because
        // observeOn comes before filter, the filter and both callbacks run on the ui scheduler and
        // can call the view directly.
        Subscription subscription = mHttpService.getAjaxLpmcAndSq(keywords)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("getAjaxLpmcAndSq",jsonObject.toString());
                        // A response whose code is not "1" ends loading here and passes its msg
                        // text to the view. The filter then drops it, so the success callback
                        // never receives it.
                        if (!jsonObject.get("code").getAsString().equals("1")){
                            mView.dismissLoading();
                            mView.getMapListFail(jsonObject.get("msg").getAsString());
                        }
                        // True passes the response on to the success callback. For example, code
                        // "0" returns false, and the request ends with no further view calls.
                        return jsonObject.get("code").getAsString().equals("1");
                    }
                })
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        mView.dismissLoading();
                        // The payload is read from the "data" member, not "info". The anonymous
                        // TypeToken subclass keeps the MapSearchBean type available at runtime for
                        // Gson.
                        MapSearchBean data = CommonUtils.formatJsonToObject(jsonObject, "data", new TypeToken<MapSearchBean>() {
                        });
                        mView.getMapListSuccess(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A network or parsing error only ends loading and logs the message. The
                        // view gets no failure callback on this path.
                        mView.dismissLoading();
                        LogUtil.e("throw",throwable.getMessage());
                    }
                });
        // Tracking the subscription is what lets a later unsubscribe() stop this request.
        mSubscriptions.add(subscription);

    }
}
