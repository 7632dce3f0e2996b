/*
 * Loads one page of community entries for a screen. getXiaoQuList shows a loading state, runs the
 * request on the io scheduler and handles the result on the ui scheduler. A response whose code is
 * not "1" is reported through onGetXiaoQuFail inside the filter and then dropped. A "1" response
 * has its "data" array mapped to XiaoQuBean items and passed to onGetXiaoQuSuccess. Each request's
 * Subscription goes into mSubscriptions. unsubscribe cancels that container and sets it to null,
 * so subscribe must run again before the next request.
 */
package com.ralralor.secondhouse.ui.presenter;

import android.support.annotation.NonNull;

import com.ralralor.secondhouse.http.Config;
import com.ralralor.secondhouse.http.HttpService;
import com.ralralor.secondhouse.http.schedule.BaseSchedulerProvider;
import com.ralralor.secondhouse.ui.bean.XiaoQuBean;
import com.ralralor.secondhouse.ui.contract.XiaoQuListContract;
import com.ralralor.secondhouse.utils.CommonUtils;
import com.ralralor.secondhouse.utils.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * 小区列表 (AppData/getLpList), 按关键字和区域查询
 */
public class XiaoQuListPresenter implements XiaoQuListContract.Presenter {
    @NonNull
    XiaoQuListContract.View mView;
    @NonNull
    private final BaseSchedulerProvider mSchedulerProvider;

    @NonNull
    private final HttpService mHttpService;

    /**
     * This field is not final because unsubscribe sets it to null and subscribe builds a new one.
     */
    @NonNull
    private CompositeSubscription mSubscriptions;

    public XiaoQuListPresenter(@NonNull XiaoQuListContract.View exampleView,
                               @NonNull BaseSchedulerProvider schedulerProvider, @NonNull HttpService httpService) {
        mView = exampleView;
        mSchedulerProvider = schedulerProvider;
        mHttpService = httpService;
        mSubscriptions = new CompositeSubscription();
        // The presenter registers itself with the view during construction, so the view holds it
        // as soon as it is created.
        mView.setPresenter(this);
    }

    /**
     * 调用方传入 (page, search, qyId), qyId 作为 wz 发送
     */
    @Override
    public void getXiaoQuList(String page, String search, String qyId) {
        mView.showLoading();
        // The page size always comes from Config.PAGESIZE, and qyId is sent in the fourth
        // position.
        Subscription subscription = mHttpService.getXiaoQuList(page, Config.PAGESIZE, search, qyId)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("getXiaoQuList", jsonObject.toString());
                        // code is compared as text. For a response with code "0", loading is
                        // dismissed and msg is shown, and the filter returns false, so the success
                        // action never runs. If "code" or "msg" is missing, get returns null, and
                        // the exception that follows reaches the error action.
                        if (!jsonObject.get("code").getAsString().equals("1")) {
                            mView.dismissLoading();
                            mView.onGetXiaoQuFail(jsonObject.get("msg").getAsString());
                        }
                        return jsonObject.get("code").getAsString().equals("1");
                    }
                })
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        // Loading is dismissed before the list is delivered, so the view is no
                        // longer busy when it renders.
                        mView.dismissLoading();
                        // The anonymous TypeToken subclass keeps the List<XiaoQuBean> element type
                        // available at runtime for the conversion of "data".
                        List<XiaoQuBean> lists = CommonUtils.formatJsonToList(jsonObject, "data", new TypeToken<List<XiaoQuBean>>() {
                        });
                        mView.onGetXiaoQuSuccess(lists);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // 出错时也要结束加载 (同时结束上拉刷新)
                        mView.dismissLoading();
                        // On a network or parse error, the view only has its loading dismissed,
                        // and no fail callback is called.
                        LogUtil.e("throw", throwable.getMessage());
                    }
                });
        // The request is tracked here so that unsubscribe can cancel it while it is still pending.
        mSubscriptions.add(subscription);
    }

    @Override
    public void subscribe() {
        // The container is only recreated when it is null, so calling subscribe twice keeps the
        // same one.
        if (mSubscriptions == null) {
            mSubscriptions = new CompositeSubscription();
        }
    }

    @Override
    public void unsubscribe() {
        // An unsubscribed CompositeSubscription unsubscribes anything added to it later at once,
        // which is why it is set to null here and rebuilt in subscribe.
        mSubscriptions.unsubscribe();
        mSubscriptions = null;
    }
}
