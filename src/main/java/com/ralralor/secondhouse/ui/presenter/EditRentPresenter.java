/*
 * Submits edits to a rental listing through HttpService.editCzf and reports the result to an
 * EditRentContract.View. The picture URL and name lists are copied into arrays before the call,
 * and every other argument passes through unchanged in the same order. The request runs on the
 * io() scheduler, reports on ui(), and is tracked in a CompositeSubscription. unsubscribe()
 * cancels and clears that holder until subscribe() recreates it.
 */
package com.ralralor.secondhouse.ui.presenter;

import android.support.annotation.NonNull;

import com.ralralor.secondhouse.http.HttpService;
import com.ralralor.secondhouse.http.schedule.BaseSchedulerProvider;
import com.ralralor.secondhouse.ui.contract.EditRentContract;
import com.ralralor.secondhouse.utils.LogUtil;
import com.google.gson.JsonObject;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class EditRentPresenter implements EditRentContract.Presenter {
	@NonNull
	EditRentContract.View mView;

	@NonNull
	private final HttpService mHttpService;
	@NonNull
	private final BaseSchedulerProvider mSchedulerProvider;
	@NonNull
	private CompositeSubscription mSubscriptions;

	/**
	 * setPresenter runs last, after all fields are assigned.
	 */
	public EditRentPresenter(@NonNull EditRentContract.View exampleView,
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
		// Until subscribe() runs again, editCzf cannot register its subscription.
		mSubscriptions = null;
	}

	@Override
	public void editCzf(String houseid,
						String tuiguangid,
						String lxrname,
						String lianxiphone,
						String miaoshu,
						String houseaddress,
						List<String> picUrl,
						List<String> picName,
						String lpcode,
						String lp,
						String flc,
						String fx,
						String fs,
						String ft,
						String fw,
						String mj,
						String jzmj,
						String tnmj,
						String dj,
						String Lease_mode,
						String Paying_method,
						String zxname,
						String quyucode,
						String mid,
						String code,
						String fdnote) {
		mView.showLoading();
		// Each list is copied index by index, keeping its order; for example, picUrl [a, b] gives
		// {a, b}, and an empty list gives a zero-length array. The two arrays are sized
		// separately, so their lengths are not checked against each other.
		String[] strings = new String[picUrl.size()];
		for (int i = 0;i<picUrl.size();i++){
			strings[i] = picUrl.get(i);
		}
		String[] strings1 = new String[picName.size()];
		for (int i = 0;i<picName.size();i++){
			strings1[i] = picName.get(i);
		}
		Subscription sub = mHttpService.editCzf(houseid, tuiguangid, lxrname, lianxiphone, miaoshu, houseaddress, strings, strings1, lpcode, lp, flc, fx, fs, ft, fw, mj, jzmj, tnmj, dj, Lease_mode, Paying_method, zxname, quyucode, mid, code, fdnote)
				.subscribeOn(mSchedulerProvider.io())
				.observeOn(mSchedulerProvider.ui())
				.filter(new Func1<JsonObject, Boolean>() {
					@Override
					public Boolean call(JsonObject jsonObject) {
						LogUtil.e("postEsf", jsonObject.toString());
						if (!jsonObject.get("code").getAsString().equals("1")) {
							mView.dismissLoading();
							mView.editCzfDetailFail(jsonObject.get("msg").getAsString());
						}

						return jsonObject.get("code").getAsString().equals("1");
					}
				})
				.subscribe(new Action1<JsonObject>() {
					@Override
					public void call(JsonObject s) {
						mView.dismissLoading();
						// Success carries a fixed message rather than text from the reply.
						mView.editCzfDetailSuccess("修改成功");

					}
				}, new Action1<Throwable>() {
					// Thrown errors end loading and are only logged; the view gets no failure
					// call.
					@Override
					public void call(Throwable throwable) {
						mView.dismissLoading();
						LogUtil.e("throw", throwable.getMessage());

					}
				});
		mSubscriptions.add(sub);
	}
}
