/*
 * Sends a verification code request and a profile change request through HttpService, reporting to
 * a ChangePerContract.View. Both requests run on the io() scheduler and deliver on ui(). They
 * track their subscriptions in one CompositeSubscription, which unsubscribe() cancels and nulls
 * and subscribe() recreates. sendCode only toggles the loading state: a rejected or failed send
 * reaches the view solely through dismissLoading, with details only in the log. postChange reports
 * success and rejection through onPostSuccess and onPostFail.
 */
package com.ralralor.secondhouse.ui.presenter;

import android.support.annotation.NonNull;

import com.ralralor.secondhouse.http.HttpService;
import com.ralralor.secondhouse.http.schedule.BaseSchedulerProvider;
import com.ralralor.secondhouse.ui.contract.ChangePerContract;
import com.ralralor.secondhouse.utils.LogUtil;
import com.google.gson.JsonObject;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class ChangePerPresenter implements ChangePerContract.Presenter {
	@NonNull
	ChangePerContract.View mView;

	@NonNull
	private final HttpService mHttpService;
	@NonNull
	private final BaseSchedulerProvider mSchedulerProvider;
	@NonNull
	private CompositeSubscription mSubscriptions;

	/**
	 * Fields are all assigned before the view receives this presenter through setPresenter.
	 */
	public ChangePerPresenter(@NonNull ChangePerContract.View exampleView,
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
		// Creates a holder only when unsubscribe() has cleared the field; otherwise the current
		// one and its requests stay.
		if (mSubscriptions == null) {
			mSubscriptions = new CompositeSubscription();
		}
	}

	@Override
	public void unsubscribe() {
		mSubscriptions.unsubscribe();
		// Until subscribe() runs again, sendCode and postChange cannot register their
		// subscriptions.
		mSubscriptions = null;
	}



	@Override
	public void sendCode(String mobile, String vcode, String mid) {
		mView.showLoading();
		Subscription sub = mHttpService.sendCode(mobile,vcode,mid)
				.subscribeOn(mSchedulerProvider.io())
				.observeOn(mSchedulerProvider.ui())
				.filter(new Func1<JsonObject, Boolean>() {
					@Override
					public Boolean call(JsonObject jsonObject) {
						LogUtil.e("sendVCode:" + jsonObject.toString());
						if (!jsonObject.get("code").getAsString().equals("1")) {
							mView.dismissLoading();
						}


						return jsonObject.get("code").getAsString().equals("1");
					}
				})
				.subscribe(new Action1<JsonObject>() {
					@Override
					public void call(JsonObject s) {
						mView.dismissLoading();

					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						mView.dismissLoading();
						LogUtil.e("throw", throwable.getMessage());

					}
				});
		mSubscriptions.add(sub);
	}

	@Override
	public void postChange(String mid, String code,String name,String invitcode,String enterprise, String thumb, String phone) {
		mView.showLoading();
		Subscription sub = mHttpService.postChangePer(mid, code,name,invitcode,enterprise,thumb, phone)
				.subscribeOn(mSchedulerProvider.io())
				.observeOn(mSchedulerProvider.ui())
				.filter(new Func1<JsonObject, Boolean>() {
					@Override
					public Boolean call(JsonObject jsonObject) {
						LogUtil.e("postChangePer", jsonObject.toString());
						if (!jsonObject.get("code").getAsString().equals("1")) {
							mView.dismissLoading();
							mView.onPostFail(jsonObject.get("msg").getAsString());
						}


						return jsonObject.get("code").getAsString().equals("1");
					}
				})
				.subscribe(new Action1<JsonObject>() {
					@Override
					public void call(JsonObject s) {
						mView.dismissLoading();
						mView.onPostSuccess();

					}
				}, new Action1<Throwable>() {
					// Network or parsing errors end the loading state but send no message to the
					// view.
					@Override
					public void call(Throwable throwable) {
						mView.dismissLoading();
						LogUtil.e("throw", throwable.getMessage());

					}
				});
		mSubscriptions.add(sub);
	}
}
