/*
 * Sends an edit of a second-hand listing to the server and reports the outcome to an
 * EditSaleContract.View. The constructor wires the view, scheduler provider and HTTP service, then
 * registers itself with the view. subscribe and unsubscribe create and dispose the
 * CompositeSubscription that holds the running request. editEsf shows loading and copies the
 * picture lists to arrays. It then runs the request on the io scheduler and delivers it on the ui
 * scheduler, where a filter splits replies by their "code" field.
 */
package com.ralralor.secondhouse.ui.presenter;

import android.support.annotation.NonNull;

import com.ralralor.secondhouse.http.HttpService;
import com.ralralor.secondhouse.http.schedule.BaseSchedulerProvider;
import com.ralralor.secondhouse.ui.contract.EditSaleContract;
import com.ralralor.secondhouse.utils.LogUtil;
import com.google.gson.JsonObject;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class EditSalePresenter implements EditSaleContract.Presenter{

    @NonNull
    EditSaleContract.View mView;
    @NonNull
    private final BaseSchedulerProvider mSchedulerProvider;
    @NonNull
    private final HttpService mHttpService;
    @NonNull
    private CompositeSubscription mSubscriptions;

    public EditSalePresenter(@NonNull EditSaleContract.View exampleView, @NonNull BaseSchedulerProvider schedulerProvider
            , @NonNull HttpService httpService) {
        mView = exampleView;
        mSchedulerProvider = schedulerProvider;
        mHttpService = httpService;
        // Created here so editEsf can run right after construction, before any subscribe() call.
        mSubscriptions = new CompositeSubscription();
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // Only creates a new container when unsubscribe() has cleared it; repeated calls keep the
        // existing one and its running requests.
        if (mSubscriptions == null) {
            mSubscriptions = new CompositeSubscription();
        }
    }

    @Override
    public void unsubscribe() {
        // After this call mSubscriptions is null, so no request may be started on this presenter
        // until subscribe() runs again.
        mSubscriptions.unsubscribe();
        mSubscriptions = null;
    }

    @Override
    public void editEsf(String id, String aid, String phone, String name, String content, String address, List<String> picUrls
            , List<String> picNames, String zxcd, String zlc, String szlc, String subject, String shi, String ting
            , String wei, String zj, String mj, String snmj, String dj, String ccid1, String lpmc, String mdid, String compid
            , String mid, String codeEncry, String fdnote) {
        mView.showLoading();
        // Each array takes its own list's size, so an empty list yields a zero-length array; a
        // null list throws here after the loading indicator is already shown.
        String[] arrayPicUrls = new String[picUrls.size()];
        for (int i = 0; i < picUrls.size(); i++) {
            arrayPicUrls[i] = picUrls.get(i);
        }
        String[] arrayPicNames = new String[picNames.size()];
        for (int i = 0; i < picNames.size(); i++) {
            arrayPicNames[i] = picNames.get(i);
        }
        Subscription subscription = mHttpService.editEsf(id, aid, phone, name, content, address, arrayPicUrls, arrayPicNames
                , zxcd, zlc, szlc, subject, shi, ting, wei, zj, mj, snmj, dj, ccid1, lpmc, mdid, compid, mid, codeEncry, fdnote)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("editEsf", jsonObject.toString());
                        // A reply with a code other than "1", such as "0", hides loading and
                        // passes the server's "msg" to editEsfDetailFail; the false return then
                        // keeps it from the success action. A reply without "code" throws inside
                        // the filter and reaches the error action.
                        if (!jsonObject.get("code").getAsString().equals("1")) {
                            mView.dismissLoading();
                            mView.editEsfDetailFail(jsonObject.get("msg").getAsString());
                        }
                        return jsonObject.get("code").getAsString().equals("1");
                    }
                }).subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        mView.dismissLoading();
                        mView.editEsfDetailSuccess("修改成功");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.dismissLoading();
                        LogUtil.e("throw", throwable.getMessage());
                    }
                });
        // Adding to the container lets unsubscribe() cancel a request that is still pending.
        mSubscriptions.add(subscription);
    }
}
