/*
 * Loads three kinds of map data (district, business and community) for a view and reports each
 * through its own success or fail callback, sharing one loading indicator. The constructor binds
 * the view and creates a subscription container. Each request method adds its subscription there,
 * so unsubscribe() cancels all of them. The three methods follow the same steps: show loading,
 * call HttpService on the io scheduler, check the response "code" on the ui scheduler, then turn
 * the "data" part into a typed list or report a fixed error message.
 */
package com.ralralor.secondhouse.ui.presenter;

import android.support.annotation.NonNull;

import com.ralralor.secondhouse.http.HttpService;
import com.ralralor.secondhouse.http.schedule.BaseSchedulerProvider;
import com.ralralor.secondhouse.ui.bean.BusinessHouse;
import com.ralralor.secondhouse.ui.bean.CommunityHouse;
import com.ralralor.secondhouse.ui.bean.DistrictHouse;
import com.ralralor.secondhouse.ui.contract.OnlineMapContract;
import com.ralralor.secondhouse.utils.CommonUtils;
import com.ralralor.secondhouse.utils.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class OnlineMapPresenter implements OnlineMapContract.Presenter{
    @NonNull
    private final HttpService mHttpService;
    /**
     * Shared by all three request methods; it is null between unsubscribe() and the next
     * subscribe().
     */
    @NonNull
    private CompositeSubscription mSubscriptions;
    @NonNull
    OnlineMapContract.View mView;
    @NonNull
    private final BaseSchedulerProvider mSchedulerProvider;

    public OnlineMapPresenter(@NonNull OnlineMapContract.View exampleView,
                              @NonNull BaseSchedulerProvider mSchedulerProvider,
                              @NonNull HttpService httpService){
        mView=exampleView;
        this.mSchedulerProvider=mSchedulerProvider;
        this.mHttpService=httpService;
        mSubscriptions=new CompositeSubscription();
        // Runs after every field is assigned, so the view gets a presenter that is ready to use.
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // An unsubscribed CompositeSubscription in RxJava 1 cancels whatever is added to it later,
        // so a new one is built after unsubscribe(); an existing one is kept.
        if(mSubscriptions==null){
            mSubscriptions=new CompositeSubscription();
        }
    }

    @Override
    public void unsubscribe() {
        mSubscriptions.unsubscribe();
        // After this the field is null, so none of the three request methods may be called
        // until subscribe() runs again.
        mSubscriptions=null;
    }

    @Override
    public void getDistrictData() {
        mView.showLoading();
        // getDistrictData takes no argument, unlike the business and community requests, which
        // pass their parameter straight to HttpService.
        Subscription subscription = mHttpService.getDistrictData()
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("getDistrictData",jsonObject.toString());
                        // The item passes only when the string form of "code" is "1". For
                        // {"code":"2","msg":"m"}, loading is dismissed, getDistrictDataFail("m")
                        // is called and nothing reaches the success action. A missing "code" or
                        // "msg" throws, and RxJava sends that to the error action.
                        if(!jsonObject.get("code").getAsString().equals("1")){
                            mView.dismissLoading();
                            mView.getDistrictDataFail(jsonObject.get("msg").getAsString());
                        }
                        return jsonObject.get("code").getAsString().equals("1");
                    }
                })
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        mView.dismissLoading();
                        // formatJsonToObject is given a List TypeToken and the "data" key, so the
                        // element type DistrictHouse survives erasure; the business and community
                        // requests use the same key with their own element types.
                        List<DistrictHouse> infoList = CommonUtils.formatJsonToObject(jsonObject, "data",
                                new TypeToken<List<DistrictHouse>>() {
                                });
                        mView.getDistrictDataSuccess(infoList);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors from the network call, and exceptions thrown in the filter or the
                        // success action, end here through RxJava's safe subscriber. The view then
                        // gets a fixed message, not the server's "msg".
                        mView.dismissLoading();
                        mView.getDistrictDataFail("服务器网络异常");
                        LogUtil.e("throw",throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void getBusinessData(String qy) {
        mView.showLoading();
        // qy is passed to HttpService unchanged; the rest of the chain matches getDistrictData,
        // with business callbacks.
        Subscription subscription = mHttpService.getBusinessData(qy)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("getBusinessData",jsonObject.toString());
                        if(!jsonObject.get("code").getAsString().equals("1")){
                            mView.dismissLoading();
                            mView.getBusinessDataFail(jsonObject.get("msg").getAsString());
                        }
                        return jsonObject.get("code").getAsString().equals("1");
                    }
                })
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        mView.dismissLoading();
                        List<BusinessHouse> infoList = CommonUtils.formatJsonToObject(jsonObject, "data",
                                new TypeToken<List<BusinessHouse>>() {
                                });
                        mView.getBusinessDataSuccess(infoList);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.dismissLoading();
                        mView.getBusinessDataFail("服务器网络异常");
                        LogUtil.e("throw",throwable.getMessage());
                    }
                });
        // Calls can overlap: each adds its own subscription, and all of them stay in the set until
        // unsubscribe().
        mSubscriptions.add(subscription);
    }

    @Override
    public void getCommunityData(String sq) {
        mView.showLoading();
        // sq is passed to HttpService unchanged; the steps match the other two requests, with
        // community callbacks and CommunityHouse items.
        Subscription subscription = mHttpService.getCommunityData(sq)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("getCommunityData",jsonObject.toString());
                        if(!jsonObject.get("code").getAsString().equals("1")){
                            mView.dismissLoading();
                            mView.getCommunityDataFail(jsonObject.get("msg").getAsString());
                        }
                        return jsonObject.get("code").getAsString().equals("1");
                    }
                })
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        mView.dismissLoading();
                        List<CommunityHouse> infoList = CommonUtils.formatJsonToObject(jsonObject, "data",
                                new TypeToken<List<CommunityHouse>>() {
                                });
                        mView.getCommunityDataSuccess(infoList);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.dismissLoading();
                        mView.getCommunityDataFail("服务器网络异常");
                        LogUtil.e("throw",throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }
}
