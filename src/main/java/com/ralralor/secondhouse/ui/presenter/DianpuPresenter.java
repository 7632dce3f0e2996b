/*
 * Loads the user's own listings of one type through HttpService.getMyFy and routes the outcome to
 * the view by that type. The request runs on the io() scheduler and reports on ui(). Replies are
 * accepted only when "code" is "1", and both branches parse "data" as MyEsf entries. The
 * subscription goes into a CompositeSubscription that unsubscribe() cancels and clears.
 */
package com.ralralor.secondhouse.ui.presenter;

import android.support.annotation.NonNull;

import com.ralralor.secondhouse.http.HttpService;
import com.ralralor.secondhouse.http.schedule.BaseSchedulerProvider;
import com.ralralor.secondhouse.ui.bean.MyEsf;
import com.ralralor.secondhouse.ui.contract.DianpuContract;
import com.ralralor.secondhouse.utils.CommonUtils;
import com.ralralor.secondhouse.utils.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class DianpuPresenter implements DianpuContract.Presenter {
	@NonNull
	DianpuContract.View mView;

	@NonNull
	private final HttpService mHttpService;
	@NonNull
	private final BaseSchedulerProvider mSchedulerProvider;
	@NonNull
	private CompositeSubscription mSubscriptions;

	/**
	 * Every field is assigned before setPresenter gives this presenter to the view.
	 */
	public DianpuPresenter(@NonNull DianpuContract.View exampleView,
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
		// Until subscribe() runs again, getMyFy cannot register its subscription.
		mSubscriptions = null;
	}

	@Override
	public void getMyFy(String page, String onepagecount, String mid, String code, final String type) {
		mView.showLoading();
		Subscription subss = mHttpService.getMyFy(page, onepagecount, mid, code, type)
				.subscribeOn(mSchedulerProvider.io())
				.observeOn(mSchedulerProvider.ui())
				.filter(new Func1<JsonObject, Boolean>() {
					@Override
					public Boolean call(JsonObject jsonObject) {
						LogUtil.e("getMyFy", jsonObject.toString());
						if (!jsonObject.get("code").getAsString().equals("1")) {
							mView.dismissLoading();
							// Only the exact string "esf" picks onGetFyFail; any other type, such
							// as "czf", goes to onGetCzfFail.
							if (type.equals("esf")){
								mView.onGetFyFail(jsonObject.get("msg").getAsString());
							}else {
								mView.onGetCzfFail(jsonObject.get("msg").getAsString());
							}

						}


						return jsonObject.get("code").getAsString().equals("1");
					}
				})
				.subscribe(new Action1<JsonObject>() {
					@Override
					public void call(JsonObject result) {
						mView.dismissLoading();
						List<MyEsf> myEsfs = CommonUtils.formatJsonToList(result, "data", new TypeToken<List<MyEsf>>() {
						});
						// This follows the same split as the filter: "esf" gives onGetEsfSuccess
						// and every other type gives onGetCzfSuccess, with the same MyEsf list
						// either way.
						if (type.equals("esf")){
							mView.onGetEsfSuccess(myEsfs);
						}else {
							mView.onGetCzfSuccess(myEsfs);
						}

					}
				}, new Action1<Throwable>() {
					// Errors end loading and are only logged, whatever the type.
					@Override
					public void call(Throwable throwable) {
						mView.dismissLoading();
						LogUtil.e("throw", throwable.getMessage());

					}
				});
		mSubscriptions.add(subss);
	}
}
