/*
 * Loads the user's collected sale listings page by page and cancels a collected entry, both
 * through HttpService, with results going to a CollectSaleContract.View. Every request shows
 * loading first, runs on the io() scheduler, delivers on ui(), and ends loading whichever way it
 * finishes. A reply is accepted only when its "code" reads "1"; any other code sends its "msg" to
 * the request's failure callback and stops there. Both requests share one CompositeSubscription,
 * which unsubscribe() cancels and sets to null until subscribe() recreates it.
 */
package com.ralralor.secondhouse.ui.presenter;

import android.support.annotation.NonNull;
import android.util.Log;

import com.ralralor.secondhouse.http.HttpService;
import com.ralralor.secondhouse.http.schedule.BaseSchedulerProvider;
import com.ralralor.secondhouse.ui.bean.CollectSaleModel;
import com.ralralor.secondhouse.ui.contract.CollectSaleContract;
import com.ralralor.secondhouse.utils.CommonUtils;
import com.ralralor.secondhouse.utils.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class CollectSalePresenter implements CollectSaleContract.Presenter {
	@NonNull
	CollectSaleContract.View mView;

	@NonNull
	private final HttpService mHttpService;
	@NonNull
	private final BaseSchedulerProvider mSchedulerProvider;
	@NonNull
	private CompositeSubscription mSubscriptions;

	/**
	 * Fields are set first, and then setPresenter hands this presenter to the view.
	 */
	public CollectSalePresenter(@NonNull CollectSaleContract.View exampleView,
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
		// Until subscribe() runs again, no further list or cancel request can register its
		// subscription.
		mSubscriptions = null;
	}

	@Override
	public void getMyCollectSaleList(String page, String onepagecount, String mid, String code) {
		mView.showLoading();
		Log.e("mid:",mid);
		Log.e("code:",code);
		Subscription sub = mHttpService.getMyCollectSaleList(page,onepagecount,mid,code)
				.subscribeOn(mSchedulerProvider.io())
				.observeOn(mSchedulerProvider.ui())
				.filter(new Func1<JsonObject, Boolean>() {
					@Override
					public Boolean call(JsonObject jsonObject) {
						LogUtil.e("getMyCollectSaleList:" + jsonObject.toString());
						if (!jsonObject.get("code").getAsString().equals("1")) {
							mView.dismissLoading();
							mView.getMyCollectSaleListFail(jsonObject.get("msg").getAsString());
						}


						return jsonObject.get("code").getAsString().equals("1");
					}
				})
				.subscribe(new Action1<JsonObject>() {
					@Override
					public void call(JsonObject s) {
						mView.dismissLoading();
						// The "data" member of the reply becomes a list of CollectSaleModel
						// entries passed straight to the view.
						List<CollectSaleModel> collectrentregisterModelModels = CommonUtils.formatJsonToList(s, "data", new TypeToken<List<CollectSaleModel>>() {
						});
						mView.getMyCollectSaleListSuccess(collectrentregisterModelModels);

					}
				}, new Action1<Throwable>() {
					// List errors end loading and are only logged; no failure method of the view
					// is called.
					@Override
					public void call(Throwable throwable) {
						mView.dismissLoading();
						LogUtil.e("throw", throwable.getMessage());

					}
				});
		mSubscriptions.add(sub);
	}

	@Override
	public void cancleCollect(String id,String mid,String type) {
		mView.showLoading();
		Log.e("mid:",mid);
		Log.e("type:",type);
		Log.e("id:",id);
		// Uses the same setCollectStatus call as CollectRentPresenter but reports through the Esf
		// callbacks. A rejected reply goes to deleteCollectEsfFail with its "msg", a thrown error
		// goes to netError, and success goes to deleteCollectEsfSuccess with a fixed message.
		Subscription subss = mHttpService.setCollectStatus(id,mid,type)
				.subscribeOn(mSchedulerProvider.io())
				.observeOn(mSchedulerProvider.ui())
				.filter(new Func1<JsonObject, Boolean>() {
					@Override
					public Boolean call(JsonObject jsonObject) {
						LogUtil.e("deleteEsf:" + jsonObject.toString());
						if (!jsonObject.get("code").getAsString().equals("1")) {
							mView.dismissLoading();
							mView.deleteCollectEsfFail(jsonObject.get("msg").getAsString());
						}

						return jsonObject.get("code").getAsString().equals("1");
					}
				})
				.subscribe(new Action1<JsonObject>() {
					@Override
					public void call(JsonObject result) {
						mView.dismissLoading();
						mView.deleteCollectEsfSuccess("删除成功");

					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						mView.dismissLoading();
						mView.netError("网络出错");
						LogUtil.e("throw", throwable.getMessage());

					}
				});
		// Registering the subscription lets unsubscribe() cancel a pending request so no view
		// callback follows.
		mSubscriptions.add(subss);
	}


}
