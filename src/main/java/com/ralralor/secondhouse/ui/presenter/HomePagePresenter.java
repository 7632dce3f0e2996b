/*
 * Loads the home screen in one pass by running four requests: getHomeBanners, getHomeTjlp,
 * getHomeDatas2 and getHomeNews. Observable.zip combines their replies into one HomePageDatas for
 * the HomeFragmentContract.View. Each request runs on the io scheduler and is observed on the ui
 * scheduler, so the zip function runs on the ui thread once all four have replied and can touch
 * the view there. The combined subscription joins the CompositeSubscription that unsubscribe()
 * cancels.
 */
package com.ralralor.secondhouse.ui.presenter;

import android.support.annotation.NonNull;

import com.ralralor.secondhouse.http.HttpService;
import com.ralralor.secondhouse.http.schedule.BaseSchedulerProvider;
import com.ralralor.secondhouse.ui.bean.BannerBean;
import com.ralralor.secondhouse.ui.bean.HomeHouseBean;
import com.ralralor.secondhouse.ui.bean.HomePageDatas;
import com.ralralor.secondhouse.ui.bean.HomeTjlp;
import com.ralralor.secondhouse.ui.bean.HomeZx;
import com.ralralor.secondhouse.ui.contract.HomeFragmentContract;
import com.ralralor.secondhouse.utils.CommonUtils;
import com.ralralor.secondhouse.utils.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func4;
import rx.subscriptions.CompositeSubscription;

public class HomePagePresenter implements HomeFragmentContract.Presenter{

    @NonNull
    HomeFragmentContract.View mView;
    @NonNull
    private final BaseSchedulerProvider mSchedulerProvider;
    @NonNull
    private final HttpService mHttpService;
    @NonNull
    private CompositeSubscription mSubscriptions;

    public HomePagePresenter(@NonNull HomeFragmentContract.View exampleView, @NonNull BaseSchedulerProvider schedulerProvider
            , @NonNull HttpService httpService) {
        mView = exampleView;
        mSchedulerProvider = schedulerProvider;
        mHttpService = httpService;
        // Made here so getHpDatas can run before the first subscribe().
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
        // Cancels a zip still waiting on its requests; afterwards getHpDatas must not run until
        // subscribe() is called again, because mSubscriptions is null.
        mSubscriptions.unsubscribe();
        mSubscriptions = null;
    }

    @Override
    public void getHpDatas() {
        mView.showLoading();
        Observable<JsonObject> o1 = mHttpService.getHomeBanners()
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui());
        Observable<JsonObject> o2 = mHttpService.getHomeTjlp()
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui());
        Observable<JsonObject> o3 = mHttpService.getHomeDatas2("0", "4")
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui());
        Observable<JsonObject> o4 = mHttpService.getHomeNews()
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui());
        // zip waits for one reply from each request; if any request errors, the whole zip errors
        // and goes to the error action, so no partial data reaches the view.
        Subscription subscription = Observable.zip(o1, o2, o3, o4, new Func4<JsonObject, JsonObject, JsonObject, JsonObject, HomePageDatas>() {
            @Override
            public HomePageDatas call(JsonObject jsonObject1, JsonObject jsonObject2, JsonObject jsonObject3, JsonObject jsonObject4) {
                // Loading is hidden as soon as all four replies are in, before their codes are
                // checked.
                mView.dismissLoading();
                LogUtil.e("homedata1", jsonObject1.toString());
                LogUtil.e("homedata2", jsonObject2.toString());
                LogUtil.e("homedata3", jsonObject3.toString());
                LogUtil.e("homedata4", jsonObject4.toString());

                HomePageDatas hp = null;
                // Data is built only when all four codes are "1". If any one is not, for example
                // the getHomeNews reply has code "0", hp stays null and onGetDatasSuccess receives
                // null.
                if (jsonObject1.get("code").getAsString().equals("1")
                        && jsonObject2.get("code").getAsString().equals("1")
                        && jsonObject3.get("code").getAsString().equals("1")
                        && jsonObject4.get("code").getAsString().equals("1")) {
                    // The banner, getHomeTjlp and news results are read from "info", while the
                    // houses list is read from "data".
                    List<BannerBean> banners = CommonUtils.formatJsonToList(jsonObject1, "info", new TypeToken<List<BannerBean>>() {
                    });
                    List<HomeTjlp> tjlps = CommonUtils.formatJsonToList(jsonObject2, "info", new TypeToken<List<HomeTjlp>>() {
                    });
                    List<HomeHouseBean> recommends = CommonUtils.formatJsonToList(jsonObject3, "data", new TypeToken<List<HomeHouseBean>>() {
                    });
                    List<HomeZx> zxs = CommonUtils.formatJsonToList(jsonObject4, "info", new TypeToken<List<HomeZx>>() {
                    });
                    hp = new HomePageDatas(banners, tjlps, recommends, zxs);
                }
                return hp;
            }
        }).subscribe(new Action1<HomePageDatas>() {
            @Override
            public void call(HomePageDatas jsonObject) {
                mView.onGetDatasSuccess(jsonObject);

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failure in any request, or an exception while reading the replies, hides
                // loading and sends the fixed network message to onGetDatasFail.
                mView.dismissLoading();
                mView.onGetDatasFail("网络出错");
                LogUtil.e("homedata", throwable.getMessage());
            }
        });
        mSubscriptions.add(subscription);
    }
}
