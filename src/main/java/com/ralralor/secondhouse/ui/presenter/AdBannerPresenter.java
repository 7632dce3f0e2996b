/*
 * Fetches banner entries from HttpService.getSplashImg and reports them to an
 * AdBannerContract.View. The request runs on the io() scheduler and delivers its results on ui().
 * The view's loading state is shown first and dismissed on every outcome. Each request is held in
 * a CompositeSubscription so that unsubscribe() can cancel it.
 */
package com.ralralor.secondhouse.ui.presenter;

import android.support.annotation.NonNull;

import com.ralralor.secondhouse.http.HttpService;
import com.ralralor.secondhouse.http.schedule.BaseSchedulerProvider;
import com.ralralor.secondhouse.ui.bean.BannerBean;
import com.ralralor.secondhouse.ui.contract.AdBannerContract;
import com.ralralor.secondhouse.utils.CommonUtils;
import com.ralralor.secondhouse.utils.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class AdBannerPresenter implements AdBannerContract.Presenter {
	@NonNull
	AdBannerContract.View mView;

	@NonNull
	private final HttpService mHttpService;
	@NonNull
	private final BaseSchedulerProvider mSchedulerProvider;
	@NonNull
	private CompositeSubscription mSubscriptions;

	/**
	 * All fields are set before setPresenter passes this presenter to the view, so any call the
	 * view makes from there finds them assigned.
	 */
	public AdBannerPresenter(@NonNull AdBannerContract.View exampleView,
			@NonNull BaseSchedulerProvider schedulerProvider,
			@NonNull HttpService httpService) {
		mView = exampleView;
		mSchedulerProvider = schedulerProvider;
		mHttpService = httpService;

		mSubscriptions = new CompositeSubscription();

		mView.setPresenter(this);
	}



	@Override
	public void subscribe() {
		if (mSubscriptions == null) {
			mSubscriptions = new CompositeSubscription();
		}
	}

	@Override
	public void unsubscribe() {
		mSubscriptions.unsubscribe();
		// Until subscribe() runs again, no request can be started, because getBanners ends by
		// adding to this field.
		mSubscriptions = null;
	}

	@Override
	public void getBanners() {
		mView.showLoading();
		Subscription subss = mHttpService.getSplashImg()
				.subscribeOn(mSchedulerProvider.io())
				.observeOn(mSchedulerProvider.ui())
				.filter(new Func1<JsonObject, Boolean>() {
					@Override
					public Boolean call(JsonObject jsonObject) {
						LogUtil.e("getSplashImg",jsonObject.toString());
						if (!jsonObject.get("code").getAsString().equals("1")) {
							mView.dismissLoading();
							mView.onGetBannerFail(jsonObject.get("msg").getAsString());
						}

						return jsonObject.get("code").getAsString().equals("1");
					}
				})
				.subscribe(new Action1<JsonObject>() {
					@Override
					public void call(JsonObject result) {
						mView.dismissLoading();
						// The list is built from the reply's "data" member as BannerBean entries.
						List<BannerBean> bannerBeens= CommonUtils.formatJsonToList(result,"data",new TypeToken<List<BannerBean>>(){
						});
						mView.onGetBannerSuccess(bannerBeens);
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						mView.dismissLoading();
						mView.onGetBannerFail("网络出错");
						LogUtil.e("error",throwable.getMessage());

					}
				});
		// Adding the subscription after subscribing lets unsubscribe() cancel a request still in
		// flight, so no view callback runs afterwards.
		mSubscriptions.add(subss);
	}

}
