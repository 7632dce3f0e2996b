/*
 * Fetches one page of houses for sale, filtered by district, area, usage and project name, and
 * hands the parsed list to a view. getSaleHouseList shows loading, runs the request on the io
 * scheduler, and handles results on the ui scheduler. A response whose "code" is not "1" becomes a
 * fail callback carrying the server's "msg". Otherwise the "data" array is parsed into
 * SaleHouseItem objects. Network errors reach the same fail callback with a fixed message, so the
 * view always leaves the loading state through either callback.
 */
package com.ralralor.secondhouse.ui.presenter;

import android.support.annotation.NonNull;

import com.ralralor.secondhouse.http.HttpService;
import com.ralralor.secondhouse.http.schedule.BaseSchedulerProvider;
import com.ralralor.secondhouse.ui.bean.SaleHouseItem;
import com.ralralor.secondhouse.ui.contract.SaleHouseListContract;
import com.ralralor.secondhouse.utils.CommonUtils;
import com.ralralor.secondhouse.utils.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class SaleHouseListPresenter implements SaleHouseListContract.Presenter {
    @NonNull
    SaleHouseListContract.View mView;
    @NonNull
    private final BaseSchedulerProvider mSchedulerProvider;

    @NonNull
    private final HttpService mHttpService;

    /**
     * Holds pending list requests; null between unsubscribe() and the next subscribe().
     */
    @NonNull
    private CompositeSubscription mSubscriptions;

    public SaleHouseListPresenter(@NonNull SaleHouseListContract.View exampleView,
                                       @NonNull BaseSchedulerProvider schedulerProvider, @NonNull HttpService httpService) {
        mView = exampleView;
        mSchedulerProvider = schedulerProvider;
        mHttpService = httpService;
        mSubscriptions = new CompositeSubscription();
        // Fields are set before registering, so the view may request a page from setPresenter.
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // An unsubscribed composite would cancel new requests as they are added, so a new one
        // replaces it.
        if(mSubscriptions == null){
            mSubscriptions = new CompositeSubscription();
        }
    }

    @Override
    public void unsubscribe() {
        // Cancels pending page loads so a result arriving after detach never reaches the view.
        mSubscriptions.unsubscribe();
        mSubscriptions = null;
    }

    @Override
    public void getSaleHouseList(String district, String area, String usage, String projectname, int page, int offset) {
        mView.showLoading();
        Subscription subscription =  mHttpService.getSaleHouseList(district, area, usage, projectname, page, offset)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("getSaleHouseList",jsonObject.toString());
                        // Example: {"code":"2","msg":"none"} dismisses loading, sends "none" to
                        // getSaleHouseListFail and returns false, so the success action never runs
                        // for it.
                        if(!jsonObject.get("code").getAsString().equals("1")){
                            mView.dismissLoading();
                            mView.getSaleHouseListFail(jsonObject.get("msg").getAsString());
                        }
                        return jsonObject.get("code").getAsString().equals("1");
                    }
                })
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        mView.dismissLoading();
                        // The "data" array is parsed through the TypeToken subclass, which keeps
                        // the SaleHouseItem element type at runtime.
                        List<SaleHouseItem> lists = CommonUtils.formatJsonToList(jsonObject, "data",new TypeToken<List<SaleHouseItem>>(){});
                        mView.getSaleHouseListSuccess(lists);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors clear loading, log and reach the view as a fail callback.
                        mView.dismissLoading();
                        // Uses the same fail callback as a server-side failure, so the view cannot
                        // tell the two apart except by the message text.
                        mView.getSaleHouseListFail("网络出错");
                        LogUtil.e("throw", throwable.getMessage());
                    }
                });
        // Several pages can be in flight at once; each is tracked separately and all are cancelled
        // together.
        mSubscriptions.add(subscription);
    }
}
