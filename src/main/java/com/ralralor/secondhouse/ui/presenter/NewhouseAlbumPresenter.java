/*
 * Loads one album of a project's images, chosen by prjid and catename, and passes it to the album
 * view. getNewhouseAlbum shows loading, runs the call on the io scheduler and handles the response
 * on the ui scheduler. A filter there routes any code other than "1" to getNewhouseAlbumFail with
 * the server's msg. A passing response has its "info" member parsed into a List<AlbumBean>. The
 * request's subscription is kept in a CompositeSubscription, which unsubscribe() cancels and
 * clears and which subscribe() recreates.
 */
package com.ralralor.secondhouse.ui.presenter;

import android.support.annotation.NonNull;

import com.ralralor.secondhouse.http.HttpService;
import com.ralralor.secondhouse.http.schedule.BaseSchedulerProvider;
import com.ralralor.secondhouse.ui.bean.AlbumBean;
import com.ralralor.secondhouse.ui.contract.NewhouseAlbumContract;
import com.ralralor.secondhouse.utils.CommonUtils;
import com.ralralor.secondhouse.utils.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class NewhouseAlbumPresenter implements NewhouseAlbumContract.Presenter {
    @NonNull
    NewhouseAlbumContract.View mView;

    @NonNull
    private final BaseSchedulerProvider mSchedulerProvider;
    @NonNull
    private final HttpService mHttpService;
    @NonNull
    private CompositeSubscription mSubscriptions;
    /**
     * Creating the container here lets getNewhouseAlbum run before subscribe(). The last step
     * gives this presenter to the view.
     */
    public NewhouseAlbumPresenter(@NonNull NewhouseAlbumContract.View exampleView, @NonNull BaseSchedulerProvider schedulerProvider,
                                  @NonNull HttpService httpService) {
        mView = exampleView;
        mSchedulerProvider = schedulerProvider;
        mHttpService = httpService;
        mSubscriptions = new CompositeSubscription();
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // This recreates the container only after unsubscribe() has cleared it. A disposed
        // CompositeSubscription would cancel anything added to it.
        if (mSubscriptions == null) {
            mSubscriptions = new CompositeSubscription();
        }
    }

    @Override
    public void unsubscribe() {
        // This cancels an album request still in flight, so its callbacks cannot reach the view
        // afterwards.
        mSubscriptions.unsubscribe();
        // After this, request methods may not be called until subscribe() runs again.
        mSubscriptions=null;
    }

    @Override
    public void getNewhouseAlbum(String prjid, String catename) {
        mView.showLoading();
        // Both arguments are passed straight to the service call. Because observeOn comes before
        // filter, the filter and both callbacks run on the ui scheduler.
        Subscription subscription = mHttpService.getNewhouseAlbum(prjid,catename)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("getNewhouseAlbum", jsonObject.toString());
                        // A code other than "1", for example "0", ends loading here and passes msg
                        // to getNewhouseAlbumFail. The filter then drops the response.
                        if (!jsonObject.get("code").getAsString().equals("1")) {
                            mView.dismissLoading();
                            mView.getNewhouseAlbumFail(jsonObject.get("msg").getAsString());
                        }
                        return jsonObject.get("code").getAsString().equals("1");
                    }
                })
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        mView.dismissLoading();
                        // The anonymous TypeToken keeps List<AlbumBean> available at runtime, so
                        // each element of "info" is parsed as an AlbumBean.
                        List<AlbumBean> data = CommonUtils.formatJsonToList(jsonObject, "info", new TypeToken<List<AlbumBean>>() {
                        });
                        mView.getNewhouseAlbumSuccess(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A network or parse error ends loading and logs the message. The view
                        // gets no getNewhouseAlbumFail call.
                        mView.dismissLoading();
                        LogUtil.e("throw",throwable.getMessage());
                    }
                });
        // Adding the subscription to the container lets unsubscribe() cancel this request later.
        mSubscriptions.add(subscription);
    }

}
