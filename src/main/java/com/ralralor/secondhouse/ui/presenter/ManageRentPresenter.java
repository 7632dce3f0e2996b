/*
 * Backs the view that manages the user's rent entries. Each request method shows the view's
 * loading indicator, calls one HttpService endpoint on the io scheduler and reports back on the ui
 * scheduler through a matching success or fail callback on the view. A reply counts as success
 * only when its "code" field is the string "1"; any other code is reported inside the filter step
 * with the server's "msg", and the item goes no further. Every request's subscription joins one
 * CompositeSubscription, which unsubscribe() cancels and drops and subscribe() recreates.
 */
package com.ralralor.secondhouse.ui.presenter;

import android.support.annotation.NonNull;
import android.util.Log;

import com.ralralor.secondhouse.http.HttpService;
import com.ralralor.secondhouse.http.schedule.BaseSchedulerProvider;
import com.ralralor.secondhouse.ui.bean.MyRentModel;
import com.ralralor.secondhouse.ui.contract.ManageRentContract;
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
 * Keeps no entry data of its own: each result passes straight from the response to the view, and
 * the only mutable state is the view reference and the subscription container.
 */
public class ManageRentPresenter implements ManageRentContract.Presenter {
    @NonNull
    ManageRentContract.View mView;

    @NonNull
    private final BaseSchedulerProvider mSchedulerProvider;

    @NonNull
    private final HttpService mHttpService;

    /**
     * Collects the subscription of each request this presenter starts; it is not final because
     * unsubscribe() sets it to null and subscribe() replaces it.
     */
    @NonNull
    private CompositeSubscription mSubscriptions;

    /**
     * Assigns every field before handing itself to the view, so a view that calls back into the
     * presenter from setPresenter already finds the service, schedulers and container in place.
     */
    public ManageRentPresenter(@NonNull ManageRentContract.View exampleView,
                               @NonNull BaseSchedulerProvider schedulerProvider,
                               @NonNull HttpService httpService) {
        mView = exampleView;
        mSchedulerProvider = schedulerProvider;
        mHttpService = httpService;
        mSubscriptions = new CompositeSubscription();

        mView.setPresenter(this);
    }

    /**
     * Creates a container only when unsubscribe() has dropped the previous one; on a fresh or
     * already subscribed presenter it keeps the existing container and its running requests.
     */
    @Override
    public void subscribe() {
        if (mSubscriptions == null) {
            mSubscriptions = new CompositeSubscription();
        }
    }

    @Override
    public void unsubscribe() {
        //解除订阅
        mSubscriptions.unsubscribe();
        // Unsubscribing the composite stops every pending request, so no callback reaches the view
        // afterwards. The field is left null, so request methods must not be called on this
        // instance until subscribe() runs again.
        mSubscriptions = null;
    }

    /**
     * Fetches one page of entries, passing page, offset, mid, code and type to the service
     * unchanged, and hands the parsed list to getMyRentListSuccess. The loading indicator is
     * hidden on every outcome: in the filter for a non-"1" code, in the success action, or in the
     * error action.
     */
    @Override
    public void getMyRentList(String page, String offset,String mid,String code,String type) {
        mView.showLoading();
        Log.e("mid:",mid);
        Log.e("code:",code);
        Log.e("type:",type);
        // subscribeOn moves the network call to the io scheduler, and observeOn comes before
        // filter, so the filter and both actions, which all touch the view, run on the ui
        // scheduler.
        Subscription subscription = mHttpService.getMySaleList(page,offset,mid,code,type)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("getMySaleList:"+jsonObject.toString());

                        // For example, a reply {"code":"0","msg":"m"} hides the indicator and
                        // passes "m" to getMyRentListFail here, and the filter then returns false,
                        // so the success action never runs. If "code" is absent, get returns null
                        // and the call throws; RxJava routes that exception to the error action.
                        if (!jsonObject.get("code").getAsString().equals("1")) {
                            mView.dismissLoading();
                            mView.getMyRentListFail(jsonObject.get("msg").getAsString());
                        }

                        // The same comparison picks the path: true lets the reply through to the
                        // success action, false drops it after the failure has already been
                        // reported above.
                        return jsonObject.get("code").getAsString().equals("1");
                    }
                })
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        mView.dismissLoading();
                        // Converts the reply's "data" member through CommonUtils, with a TypeToken
                        // so the generic element type MyRentModel is kept; the view receives
                        // whatever list that helper returns.
                        List<MyRentModel> data= CommonUtils.formatJsonToList(jsonObject, "data", new TypeToken<List<MyRentModel>>(){});
                        mView.getMyRentListSuccess(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network and parsing errors hide the indicator, log the message and
                        // reach the view as a fail callback.
                        mView.dismissLoading();
                        mView.getMyRentListFail("网络出错");
                        LogUtil.e("throw",throwable.getMessage());
                    }
                });

        mSubscriptions.add(subscription);
    }

    /**
     * Deletes one entry; id, mid and code reach the service in this method's own parameter order.
     * Code "1" gives deleteZfSuccess with a fixed message, and any other code gives deleteZfFail
     * with the server's msg.
     */
    @Override
    public void deleteZf(String id,String mid,String code) {
        mView.showLoading();
        Log.e("mid:",mid);
        Log.e("code:",code);
        Log.e("id:",id);
        Subscription subscription = mHttpService.deleteMyRent(id,mid,code)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("deleteEsf:"+jsonObject.toString());

                        if (!jsonObject.get("code").getAsString().equals("1")) {
                            mView.dismissLoading();
                            mView.deleteZfFail(jsonObject.get("msg").getAsString());
                        }
                        return jsonObject.get("code").getAsString().equals("1");
                    }
                })
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        mView.dismissLoading();
                        mView.deleteZfSuccess("删除成功");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // For a transport or parsing error this action only hides the indicator
                        // and logs the message; no fail callback is sent to the view.
                        mView.dismissLoading();
                        LogUtil.e("throw",throwable.getMessage());
                    }
                });

        mSubscriptions.add(subscription);
    }

    /**
     * Takes mid, code, id but calls the service with mid, id, code, so a change to either
     * signature must keep this reordering in step. Code "1" gives shangjiaZfSuccess with a fixed
     * message; any other code gives shangjiaZfFail with the server's msg.
     */
    @Override
    public void shangjiaZf(String mid,String code,String id) {
        mView.showLoading();
        Log.e("mid:",mid);
        Log.e("code:",code);
        Log.e("id:",id);
        Subscription subscription = mHttpService.shangjiaMyRent(mid,id,code)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("shangjiaEsf:"+jsonObject.toString());

                        if (!jsonObject.get("code").getAsString().equals("1")) {
                            mView.dismissLoading();
                            mView.shangjiaZfFail(jsonObject.get("msg").getAsString());
                        }

                        return jsonObject.get("code").getAsString().equals("1");
                    }
                })
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        mView.dismissLoading();
                        mView.shangjiaZfSuccess("上架成功");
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

    /**
     * Follows the same flow as shangjiaZf against the xiajia endpoint, with the same mid, id, code
     * order to the service; the view gets xiajiaZfSuccess or xiajiaZfFail.
     */
    @Override
    public void xiajiaZf(String mid,String code,String id) {
        mView.showLoading();
        Log.e("mid:",mid);
        Log.e("code:",code);
        Log.e("id:",id);
        Subscription subscription = mHttpService.xiajiaMyRent(mid,id,code)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("xiajiaEsf:"+jsonObject.toString());

                        if (!jsonObject.get("code").getAsString().equals("1")) {
                            mView.dismissLoading();
                            mView.xiajiaZfFail(jsonObject.get("msg").getAsString());
                        }

                        return jsonObject.get("code").getAsString().equals("1");
                    }
                })
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        mView.dismissLoading();
                        mView.xiajiaZfSuccess("下架成功");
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

    /**
     * Also moves id ahead of code when calling the service; the outcome goes to refreshZfSuccess
     * or refreshZfFail, and a transport error again only hides the indicator.
     */
    @Override
    public void refreshZf(String mid,String code,String id) {
        mView.showLoading();
        Log.e("mid:",mid);
        Log.e("code:",code);
        Log.e("id:",id);
        Subscription subscription = mHttpService.refreshMyRent(mid,id,code)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("refreshEsf:"+jsonObject.toString());

                        if (!jsonObject.get("code").getAsString().equals("1")) {
                            mView.dismissLoading();
                            mView.refreshZfFail(jsonObject.get("msg").getAsString());
                        }

                        return jsonObject.get("code").getAsString().equals("1");
                    }
                })
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        mView.dismissLoading();
                        mView.refreshZfSuccess("刷新成功");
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

    /**
     * Uses the mid, id, code order for the service call; the outcome goes to topZfSuccess or
     * topZfFail.
     */
    @Override
    public void topZf(String mid,String code, String id) {
        mView.showLoading();
        Log.e("mid:",mid);
        Log.e("code:",code);
        Log.e("id:",id);
        Subscription subscription = mHttpService.topMyRent(mid,id,code)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("topEsf:"+jsonObject.toString());

                        if (!jsonObject.get("code").getAsString().equals("1")) {
                            mView.dismissLoading();
                            mView.topZfFail(jsonObject.get("msg").getAsString());
                        }

                        return jsonObject.get("code").getAsString().equals("1");
                    }
                })
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        mView.dismissLoading();
                        mView.topZfSuccess("置顶成功");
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

    /**
     * Same pattern for removing the top placement, with id ahead of code in the service call; the
     * outcome goes to cancleTopZfSuccess or cancleTopZfFail.
     */
    @Override
    public void cancleTopZf(String mid,String code,String id) {
        mView.showLoading();
        Log.e("mid:",mid);
        Log.e("code:",code);
        Log.e("id:",id);
        Subscription subscription = mHttpService.cancleTopMyRent(mid,id,code)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("cancleTopEsf:"+jsonObject.toString());

                        if (!jsonObject.get("code").getAsString().equals("1")) {
                            mView.dismissLoading();
                            mView.cancleTopZfFail(jsonObject.get("msg").getAsString());
                        }

                        return jsonObject.get("code").getAsString().equals("1");
                    }
                })
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        mView.dismissLoading();
                        mView.cancleTopZfSuccess("取消置顶成功");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.dismissLoading();
                        LogUtil.e("throw",throwable.getMessage());
                    }
                });

        // Nothing here cancels an earlier request when a method is called again, so several
        // requests may run at once until unsubscribe() cancels them all together.
        mSubscriptions.add(subscription);
    }
}
