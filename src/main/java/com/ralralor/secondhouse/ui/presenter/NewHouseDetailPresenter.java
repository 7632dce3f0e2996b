/*
 * Loads the data for one project's detail screen through five independent requests keyed by prjid:
 * a check request, banner images, house info, loupan details and surrounding info. Each request
 * follows the same steps. It shows loading, calls the HTTP service on the io scheduler and
 * observes on the ui scheduler. A filter then routes any code other than "1" to that request's own
 * failure callback with the server's msg. The survivors are parsed from the "info" member into the
 * matching bean before being handed to the view. All subscriptions go into one
 * CompositeSubscription, which unsubscribe() cancels and then clears, and which subscribe()
 * recreates.
 */
package com.ralralor.secondhouse.ui.presenter;

import android.support.annotation.NonNull;

import com.ralralor.secondhouse.http.HttpService;
import com.ralralor.secondhouse.http.schedule.BaseSchedulerProvider;
import com.ralralor.secondhouse.ui.bean.LoupanAround;
import com.ralralor.secondhouse.ui.bean.LoupanBannerBean;
import com.ralralor.secondhouse.ui.bean.LoupanDetailBean;
import com.ralralor.secondhouse.ui.bean.NewHouseDetail;
import com.ralralor.secondhouse.ui.contract.NewHouseDetailContract;
import com.ralralor.secondhouse.utils.CommonUtils;
import com.ralralor.secondhouse.utils.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class NewHouseDetailPresenter implements NewHouseDetailContract.Presenter {
    @NonNull
    NewHouseDetailContract.View mView;

    @NonNull
    private final BaseSchedulerProvider mSchedulerProvider;
    @NonNull
    private final HttpService mHttpService;
    @NonNull
    private CompositeSubscription mSubscriptions;
    /**
     * The subscription container is built eagerly, so requests can start before subscribe() is
     * called. The final call hands this presenter to the view.
     */
    public NewHouseDetailPresenter(@NonNull NewHouseDetailContract.View exampleView, @NonNull BaseSchedulerProvider schedulerProvider,
                             @NonNull HttpService httpService) {
        mView = exampleView;
        mSchedulerProvider = schedulerProvider;
        mHttpService = httpService;
        mSubscriptions = new CompositeSubscription();
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // A new container is needed after unsubscribe(), because an unsubscribed
        // CompositeSubscription cancels every subscription added to it later.
        if (mSubscriptions == null){
            mSubscriptions = new CompositeSubscription();
        }
    }

    @Override
    public void unsubscribe() {
        // This cancels all five kinds of request at once, whichever of them are still running.
        mSubscriptions.unsubscribe();
        // From here on, request methods may not be called until subscribe() runs again.
        mSubscriptions=null;
    }

    @Override
    public void judgeProject(String prjid) {
        // Every request method shows and dismisses the same indicator on its own. If several run
        // together, the first one to finish or fail dismisses it while the others are still
        // loading.
        mView.showLoading();
        // Because observeOn precedes filter, the filter's view calls as well as the success and
        // error callbacks all run on the ui scheduler.
        Subscription subscription = mHttpService.judgeHouseNew(prjid)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("judgeProject",jsonObject.toString());
                        // A code other than "1" ends loading and passes the msg text to
                        // judgeProjectFail. The filter returns false below, so the success
                        // callback is skipped.
                        if (!jsonObject.get("code").getAsString().equals("1")){
                            mView.dismissLoading();
                            mView.judgeProjectFail(jsonObject.get("msg").getAsString());
                        }
                        return jsonObject.get("code").getAsString().equals("1");
                    }
                })
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        // On success this request only ends loading. The body is not parsed, and
                        // the view gets no success callback.
                        mView.dismissLoading();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors from the call or the filter, such as a missing code member, end
                        // loading and are logged. No failure callback reaches the view.
                        mView.dismissLoading();
                        LogUtil.e("throw",throwable.getMessage());
                    }
                });
        // Adding the subscription to the shared container is what lets unsubscribe() cancel this
        // request.
        mSubscriptions.add(subscription);
    }
    @Override
    public void projectBanner(String prjid) {
        mView.showLoading();
        Subscription subscription = mHttpService.projectbanner(prjid)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("projectBanner",jsonObject.toString());
                        // For example, code "0" ends loading, passes msg to projectBannerFail, and
                        // stops the response here.
                        if (!jsonObject.get("code").getAsString().equals("1")){
                            mView.dismissLoading();
                            mView.projectBannerFail(jsonObject.get("msg").getAsString());
                        }
                        return jsonObject.get("code").getAsString().equals("1");
                    }
                })
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        mView.dismissLoading();
                        // The anonymous TypeToken subclass keeps the List<LoupanBannerBean>
                        // element type at runtime. A plain List.class would lose it through
                        // erasure.
                        List<LoupanBannerBean> data = CommonUtils.formatJsonToList(jsonObject, "info", new TypeToken<List<LoupanBannerBean>>() {
                        });
                        mView.projectBannerSuccess(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On this path the view learns of the failure only because loading ends.
                        // There is no projectBannerFail call.
                        mView.dismissLoading();
                        LogUtil.e("throw",throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void getNewHouseInfo(String prjid) {
        mView.showLoading();
        Subscription subscription = mHttpService.getNewHouseDetail(prjid)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("getNewHouseInfo",jsonObject.toString());
                        // A code other than "1" goes to getNewHouseInfoFail with the server's msg,
                        // and the response is filtered out.
                        if (!jsonObject.get("code").getAsString().equals("1")){
                            mView.dismissLoading();
                            mView.getNewHouseInfoFail(jsonObject.get("msg").getAsString());
                        }
                        return jsonObject.get("code").getAsString().equals("1");
                    }
                })
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        mView.dismissLoading();
                        // The "info" member is parsed as a single NewHouseDetail object here, not
                        // a list.
                        NewHouseDetail data = CommonUtils.formatJsonToObject(jsonObject, "info", new TypeToken<NewHouseDetail>() {
                        });
                        mView.getNewHouseInfoSuccess(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.dismissLoading();
                        LogUtil.e("throw",throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void getLoupanDetail(String prjid) {
        mView.showLoading();
        Subscription subscription = mHttpService.getLoupanDetail(prjid)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("getHotNews",jsonObject.toString());
                        // A code other than "1" goes to getLoupanDetailFail with the msg text.
                        // Only code "1" reaches the parsing step below.
                        if (!jsonObject.get("code").getAsString().equals("1")){
                            mView.dismissLoading();
                            mView.getLoupanDetailFail(jsonObject.get("msg").getAsString());
                        }
                        return jsonObject.get("code").getAsString().equals("1");
                    }
                })
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        mView.dismissLoading();
                        // The "info" member holds a list here, so the TypeToken carries the
                        // List<LoupanDetailBean> type.
                        List<LoupanDetailBean> data = CommonUtils.formatJsonToList(jsonObject, "info", new TypeToken<List<LoupanDetailBean>>() {
                        });
                        mView.getLoupanDetailSuccess(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.dismissLoading();
                        LogUtil.e("throw",throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void getAroundInfo(String prjid) {
        mView.showLoading();
        Subscription subscription = mHttpService.getLoupanAround(prjid)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("getAroundInfo",jsonObject.toString());
                        // A code other than "1" goes to getAroundInfoFail with the msg text and
                        // stops the response here.
                        if (!jsonObject.get("code").getAsString().equals("1")){
                            mView.dismissLoading();
                            mView.getAroundInfoFail(jsonObject.get("msg").getAsString());
                        }
                        return jsonObject.get("code").getAsString().equals("1");
                    }
                })
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        mView.dismissLoading();
                        // The "info" member is parsed as one LoupanAround object and handed
                        // straight to the view.
                        LoupanAround data = CommonUtils.formatJsonToObject(jsonObject, "info", new TypeToken<LoupanAround>() {
                        });
                        mView.getAroundInfoSuccess(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A network or parse error ends loading and is logged. getAroundInfoFail
                        // is not called on this path.
                        mView.dismissLoading();
                        LogUtil.e("throw",throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);

    }

}
