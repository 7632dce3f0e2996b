/*
 * Loads the pre-sale licence list for one project and gives it to the view. The constructor wires
 * the view to this presenter. getPreSaleLicences shows loading, requests the data on the io
 * scheduler and, on the ui scheduler, either reports the server message or turns the "info" part
 * into a list. unsubscribe() cancels the pending request through the shared container.
 */
package com.ralralor.secondhouse.ui.presenter;

import android.support.annotation.NonNull;

import com.ralralor.secondhouse.http.HttpService;
import com.ralralor.secondhouse.http.schedule.BaseSchedulerProvider;
import com.ralralor.secondhouse.ui.bean.PreSaleLicence;
import com.ralralor.secondhouse.ui.contract.PreSaleAllowContract;
import com.ralralor.secondhouse.utils.CommonUtils;
import com.ralralor.secondhouse.utils.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class PreSaleAllowPresenter implements PreSaleAllowContract.Presenter{
    @NonNull
    private final HttpService mHttpService;
    /**
     * It is null between unsubscribe() and subscribe(), so getPreSaleLicences must wait for
     * subscribe().
     */
    @NonNull
    private CompositeSubscription mSubscriptions;
    @NonNull
    PreSaleAllowContract.View mView;
    @NonNull
    private final BaseSchedulerProvider mSchedulerProvider;

    public PreSaleAllowPresenter(@NonNull PreSaleAllowContract.View exampleView,
                                 @NonNull BaseSchedulerProvider mSchedulerProvider,
                                 @NonNull HttpService httpService){
        mView=exampleView;
        this.mSchedulerProvider=mSchedulerProvider;
        this.mHttpService=httpService;
        mSubscriptions=new CompositeSubscription();
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // RxJava 1 cancels additions to an unsubscribed composite, so a new one is built when
        // unsubscribe() has left null.
        if(mSubscriptions==null){
            mSubscriptions=new CompositeSubscription();
        }
    }

    @Override
    public void unsubscribe() {
        mSubscriptions.unsubscribe();
        // After this the field is null, so getPreSaleLicences may not be called until
        // subscribe() runs again.
        mSubscriptions=null;
    }

    @Override
    public void getPreSaleLicences(String prjid) {
        mView.showLoading();
        // prjid goes to HttpService's getPreSaleAllow unchanged.
        Subscription subscription = mHttpService.getPreSaleAllow(prjid)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("getPreSaleLicences",jsonObject.toString());
                        // The item passes only if "code" reads as "1"; otherwise loading is
                        // dismissed, getPreSaleLicencesFail receives "msg" and the success action
                        // is skipped.
                        if(!jsonObject.get("code").getAsString().equals("1")){
                            mView.dismissLoading();
                            mView.getPreSaleLicencesFail(jsonObject.get("msg").getAsString());
                        }
                        return jsonObject.get("code").getAsString().equals("1");
                    }
                })
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        mView.dismissLoading();
                        // The List TypeToken keeps the PreSaleLicence element type past erasure,
                        // and "info" selects the part of the response that is parsed.
                        List<PreSaleLicence> preSaleLicencesList=CommonUtils.formatJsonToList(jsonObject,"info",
                                new TypeToken<List<PreSaleLicence>>(){});
                        mView.getPreSaleLicencesSuccess(preSaleLicencesList);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors, including exceptions thrown by the filter or the parse, only
                        // clear loading and are logged; the view gets no fail callback.
                        mView.dismissLoading();
                        LogUtil.e("throw",throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }
}
