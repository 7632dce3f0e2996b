/*
 * Loads pages of house listings for a list screen, following the same request pattern as the
 * detail presenter. Each call shows loading, calls HttpService on the io scheduler and handles the
 * reply on the ui scheduler. Replies whose "code" is not "1" are reported with their msg and
 * filtered out, and accepted ones have their "data" array parsed into HomeHouseBean items. Both
 * list methods report to the same onGetListSuccess and onGetListFail callbacks, so the callback
 * alone does not tell the view which list answered. Requests are kept in mSubscriptions until
 * unsubscribe() cancels them.
 */
package com.ralralor.secondhouse.ui.presenter;

import android.support.annotation.NonNull;

import com.ralralor.secondhouse.http.HttpService;
import com.ralralor.secondhouse.http.schedule.BaseSchedulerProvider;
import com.ralralor.secondhouse.ui.bean.HomeHouseBean;
import com.ralralor.secondhouse.ui.contract.HouseListContract;
import com.ralralor.secondhouse.utils.CommonUtils;
import com.ralralor.secondhouse.utils.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class HouseListPresenter implements HouseListContract.Presenter {

    @NonNull
    private final BaseSchedulerProvider mSchedulerProvider;
    @NonNull
    private final HttpService mHttpService;
    /**
     * Replaced rather than reused after unsubscribe(), since an unsubscribed CompositeSubscription
     * cancels anything added to it afterwards.
     */
    @NonNull
    private CompositeSubscription mSubscriptions;
    @NonNull
    HouseListContract.View mView;
    public HouseListPresenter(@NonNull HouseListContract.View exampleView, @NonNull BaseSchedulerProvider mSchedulerProvider, @NonNull HttpService mHttpService) {
        this.mView = exampleView;
        this.mSchedulerProvider = mSchedulerProvider;
        this.mHttpService = mHttpService;
        this.mSubscriptions = new CompositeSubscription();
        // Binds this presenter to the view after all fields are set.
        exampleView.setPresenter(this);
    }
    @Override
    public void subscribe() {
        // Recreates the container only after unsubscribe() has nulled it, so repeated calls keep
        // existing requests tracked.
        if (mSubscriptions == null) {
            mSubscriptions = new CompositeSubscription();
        }
    }

    @Override
    public void unsubscribe() {
        // Cancels all requests in flight. mSubscriptions is null afterwards, so getEsfList and
        // getCzfList may not be called until subscribe() runs again.
        mSubscriptions.unsubscribe();
        mSubscriptions = null;
    }

    /**
     * Passes the eleven filter arguments through unchanged and inserts the fixed string "20" as
     * the second argument to getEsfList, right after page.
     */
    @Override
    public void getEsfList(String page, String search, String lsort, String sort, String type, String mj, String jg ,String shi, String wz, String zxcd, String area) {
        mView.showLoading();
        Subscription s = mHttpService.getEsfList(page,"20",search,lsort,sort,type,mj,jg,shi,wz,zxcd,area)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("esf",jsonObject.toString());
                        // A rejected code calls onGetListFail with the server's msg, then the
                        // false return keeps the reply from the success action. A missing code or
                        // msg member throws instead and reaches the error action.
                        if (!jsonObject.get("code").getAsString().equals("1")) {
                            mView.dismissLoading();
                            mView.onGetListFail(jsonObject.get("msg").getAsString());
                        }
                        return jsonObject.get("code").getAsString().equals("1");
                    }
                })
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        mView.dismissLoading();
                        // Parses the "data" member as a list, using an anonymous TypeToken to keep
                        // the HomeHouseBean element type.
                        List<HomeHouseBean> houseList = CommonUtils.formatJsonToList(jsonObject,"data",new TypeToken<List<HomeHouseBean>>(){});
                        mView.onGetListSuccess(houseList);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network and parse errors only hide loading and log; onGetListFail is not
                        // called on this path.
                        mView.dismissLoading();
                        LogUtil.e("throw", throwable.getMessage());
                    }
                });
        // Registered so unsubscribe() can cancel the call; mSubscriptions must be non-null here.
        mSubscriptions.add(s);
    }

    /**
     * Identical to getEsfList except that the second argument is "40" and the log tag differs.
     */
    @Override
    public void getCzfList(String page, String search, String lsort, String sort, String type, String mj, String jg, String shi, String wz, String zxcd, String area) {
        mView.showLoading();
        Subscription s = mHttpService.getCzfList(page,"40",search,lsort,sort,type,mj,jg,shi,wz,zxcd,area)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("czf",jsonObject.toString());
                        if (!jsonObject.get("code").getAsString().equals("1")) {
                            mView.dismissLoading();
                            mView.onGetListFail(jsonObject.get("msg").getAsString());
                        }
                        return jsonObject.get("code").getAsString().equals("1");
                    }
                })
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        mView.dismissLoading();
                        List<HomeHouseBean> houseList = CommonUtils.formatJsonToList(jsonObject,"data",new TypeToken<List<HomeHouseBean>>(){});
                        mView.onGetListSuccess(houseList);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // As in getEsfList, errors give the view no fail callback.
                        mView.dismissLoading();
                        LogUtil.e("throw", throwable.getMessage());
                    }
                });
        mSubscriptions.add(s);
    }
}
