/*
 * Publishes rental and second-hand sale listings to the server and reports the result to a
 * FabuContract.View. Both publish methods follow the same path: show loading, copy the picture
 * lists to arrays, call HttpService on the io scheduler, observe on the ui scheduler, and filter
 * the reply on its "code" field. Each then adds its subscription to the shared
 * CompositeSubscription so unsubscribe() can cancel it. Both end in the same onPostSuccess and
 * onPostFail callbacks, so the view cannot tell from the callback which kind of listing was
 * posted.
 */
package com.ralralor.secondhouse.ui.presenter;

import android.support.annotation.NonNull;

import com.ralralor.secondhouse.http.HttpService;
import com.ralralor.secondhouse.http.schedule.BaseSchedulerProvider;
import com.ralralor.secondhouse.ui.contract.FabuContract;
import com.ralralor.secondhouse.utils.LogUtil;
import com.google.gson.JsonObject;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class FabuPresenter implements FabuContract.Presenter{

    @NonNull
    FabuContract.View mView;
    @NonNull
    private final BaseSchedulerProvider mSchedulerProvider;
    @NonNull
    private final HttpService mHttpService;
    @NonNull
    private CompositeSubscription mSubscriptions;

    public FabuPresenter(@NonNull FabuContract.View exampleView, @NonNull BaseSchedulerProvider schedulerProvider
            , @NonNull HttpService httpService) {
        mView = exampleView;
        mSchedulerProvider = schedulerProvider;
        mHttpService = httpService;
        // Made in the constructor so a publish call works before subscribe() is first called.
        mSubscriptions = new CompositeSubscription();
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // Recreates the container only after unsubscribe() has set it to null.
        if (mSubscriptions == null) {
            mSubscriptions = new CompositeSubscription();
        }
    }

    @Override
    public void unsubscribe() {
        // mSubscriptions is null until subscribe() runs again, so neither publish method may be
        // called before then.
        mSubscriptions.unsubscribe();
        mSubscriptions = null;
    }

    /**
     * Posts a rental listing through postCzf; unlike fabuEsf it takes no dj value.
     */
    @Override
    public void fabuChuzu(String phone, String name, String content, String address, List<String> picUrls, List<String> picNames
            , String zxcd, String zlc, String szlc, String subject, String shi, String ting, String wei, String zj, String mj
            , String snmj, String ccid1, String lpmc, String mdid, String compid, String mid, String codeEncry, String fdnote) {
        mView.showLoading();
        // Arrays are sized from each list on its own, so an empty list sends a zero-length array.
        String[] arrayPicUrls = new String[picUrls.size()];
        for (int i = 0; i < picUrls.size(); i++) {
            arrayPicUrls[i] = picUrls.get(i);
        }
        String[] arrayPicNames = new String[picNames.size()];
        for (int i = 0; i < picNames.size(); i++) {
            arrayPicNames[i] = picNames.get(i);
        }
        Subscription subscription = mHttpService.postCzf(phone, name, content, address, arrayPicUrls, arrayPicNames, zxcd, zlc
                , szlc, subject, shi, ting, wei, zj, mj, snmj, ccid1, lpmc, mdid, compid, mid, codeEncry, fdnote)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("postCzf", jsonObject.toString());
                        // Any code but "1" hides loading and forwards the server's "msg" to
                        // onPostFail; returning false then stops the reply before the success
                        // action. A missing "code" throws here and goes to the error action, which
                        // only hides loading and logs.
                        if (!jsonObject.get("code").getAsString().equals("1")) {
                            mView.dismissLoading();
                            mView.onPostFail(jsonObject.get("msg").getAsString());
                        }
                        return jsonObject.get("code").getAsString().equals("1");
                    }
                }).subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        mView.dismissLoading();
                        mView.onPostSuccess();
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

    /**
     * Posts a second-hand sale listing through postEsf, which also carries dj.
     */
    @Override
    public void fabuEsf(String phone, String name, String content, String address, List<String> picUrls, List<String> picNames
            , String zxcd, String zlc, String szlc, String subject, String shi, String ting, String wei, String zj, String mj
            , String snmj, String dj, String ccid1, String lpmc, String mdid, String compid, String mid, String codeEncry, String fdnote) {
        mView.showLoading();
        String[] arrayPicUrls = new String[picUrls.size()];
        for (int i = 0; i < picUrls.size(); i++) {
            arrayPicUrls[i] = picUrls.get(i);
        }
        String[] arrayPicNames = new String[picNames.size()];
        for (int i = 0; i < picNames.size(); i++) {
            arrayPicNames[i] = picNames.get(i);
        }
        // postEsf takes snmj after codeEncry rather than after mj as postCzf does, so the argument
        // order here must follow postEsf's own declaration whenever either parameter list changes.
        Subscription subscription = mHttpService.postEsf(phone, name, content, address, arrayPicUrls, arrayPicNames, zxcd, zlc
                , szlc, subject, shi, ting, wei, zj, mj, dj, ccid1, lpmc, mdid, compid, mid, codeEncry, snmj, fdnote)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("postEsf", jsonObject.toString());
                        // Same split as fabuChuzu: code "1" continues to onPostSuccess, and
                        // anything else ends at onPostFail with the server's "msg".
                        if (!jsonObject.get("code").getAsString().equals("1")) {
                            mView.dismissLoading();
                            mView.onPostFail(jsonObject.get("msg").getAsString());
                        }
                        return jsonObject.get("code").getAsString().equals("1");
                    }
                }).subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        mView.dismissLoading();
                        mView.onPostSuccess();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.dismissLoading();
                        LogUtil.e("throw", throwable.getMessage());
                    }
                });
        // Registering with the container is what lets unsubscribe() cancel this request if it is
        // still pending.
        mSubscriptions.add(subscription);
    }

}
