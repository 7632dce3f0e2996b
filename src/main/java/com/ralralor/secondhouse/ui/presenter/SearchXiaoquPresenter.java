/*
 * Searches for residential compounds by name and reports the matches to a view. getXiaoquList
 * shows loading, sends the name on the io scheduler, and handles the response on the ui scheduler.
 * A "code" other than "1" becomes onGetXiaoquFail with the server's "msg". Otherwise the matches
 * are parsed from the "result" key rather than "data". Network errors go to the same fail callback
 * with a fixed text, and every request is tracked so unsubscribe() can cancel it.
 */
package com.ralralor.secondhouse.ui.presenter;

import android.support.annotation.NonNull;

import com.ralralor.secondhouse.http.HttpService;
import com.ralralor.secondhouse.http.schedule.BaseSchedulerProvider;
import com.ralralor.secondhouse.ui.bean.XiaoquSearch;
import com.ralralor.secondhouse.ui.contract.SearchXiaoquContract;
import com.ralralor.secondhouse.utils.CommonUtils;
import com.ralralor.secondhouse.utils.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class SearchXiaoquPresenter implements SearchXiaoquContract.Presenter {
    @NonNull
    SearchXiaoquContract.View mView;
    @NonNull
    private final BaseSchedulerProvider mSchedulerProvider;

    @NonNull
    private final HttpService mHttpService;

    /**
     * Tracks pending searches; set to null by unsubscribe() and rebuilt by subscribe().
     */
    @NonNull
    private CompositeSubscription mSubscriptions;



    public SearchXiaoquPresenter(@NonNull SearchXiaoquContract.View exampleView,
                                 @NonNull BaseSchedulerProvider schedulerProvider, @NonNull HttpService httpService) {
        mView = exampleView;
        mSchedulerProvider = schedulerProvider;
        mHttpService = httpService;
        mSubscriptions = new CompositeSubscription();
        // Registration comes last, after every field the view might need.
        mView.setPresenter(this);
    }


    @Override
    public void getXiaoquList(String xiaoquName) {
        mView.showLoading();
        // Each call starts a new search without cancelling an earlier one, so overlapping searches
        // may reach the view in either order.
        Subscription subscription =   mHttpService.getSearchXiaoqu(xiaoquName)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("getSearchXiaoqu",jsonObject.toString());
                        // Example: {"code":"0","msg":"m"} clears loading, passes "m" to
                        // onGetXiaoquFail, and is then filtered out.
                        if(!jsonObject.get("code").getAsString().equals("1")){
                            mView.dismissLoading();
                            mView.onGetXiaoquFail(jsonObject.get("msg").getAsString());
                        }
                        return jsonObject.get("code").getAsString().equals("1");
                    }
                })
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        mView.dismissLoading();
                        // This endpoint's list sits under "result"; a "data" key here would not be
                        // read.
                        List<XiaoquSearch> lists = CommonUtils.formatJsonToList(jsonObject, "result", new TypeToken<List<XiaoquSearch>>() {
                        });
                        mView.onGetXiaoquSuccess(lists);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors clear loading, log and reach the view as a fail callback.
                        mView.dismissLoading();
                        // Network errors use the same callback as server failures, with a fixed
                        // message; the throwable only goes to the log.
                        mView.onGetXiaoquFail("网络出错");
                        LogUtil.e("throw", throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void subscribe() {
        if(mSubscriptions == null){
            // An unsubscribed composite cancels additions immediately, so a fresh instance is
            // needed.
            mSubscriptions = new CompositeSubscription();
        }
    }

    @Override
    public void unsubscribe() {
        mSubscriptions.unsubscribe();
        // Cancels searches still in flight, and the presenter stays detached until subscribe().
        mSubscriptions = null;
    }
}
