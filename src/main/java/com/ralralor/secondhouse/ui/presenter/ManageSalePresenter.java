/*
 * Backs the view that manages the user's sale entries. Each request method shows the loading
 * indicator, sends one HttpService call on the io scheduler and answers on the ui scheduler
 * through the view's paired success or fail callback. Only a reply whose "code" is the string "1"
 * reaches the success action; for any other code the filter step itself hides the indicator, hands
 * the server's "msg" to the fail callback and stops the item. Request subscriptions accumulate in
 * one CompositeSubscription, which unsubscribe() cancels and nulls and subscribe() recreates.
 */
package com.ralralor.secondhouse.ui.presenter;

import android.support.annotation.NonNull;
import android.util.Log;

import com.ralralor.secondhouse.http.HttpService;
import com.ralralor.secondhouse.http.schedule.BaseSchedulerProvider;
import com.ralralor.secondhouse.ui.bean.MySaleModel;
import com.ralralor.secondhouse.ui.contract.ManageSaleContract;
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
 * Holds no listing data between calls: responses are turned straight into view callbacks, and the
 * only changing state is the view reference and the subscription container.
 */
public class ManageSalePresenter implements ManageSaleContract.Presenter {
    @NonNull
    ManageSaleContract.View mView;

    @NonNull
    private final BaseSchedulerProvider mSchedulerProvider;

    @NonNull
    private final HttpService mHttpService;

    /**
     * Gathers the subscription of each request started here; it is left non-final because
     * unsubscribe() clears it to null and subscribe() builds a new one.
     */
    @NonNull
    private CompositeSubscription mSubscriptions;

    /**
     * All fields are set before setPresenter, so a view that calls the presenter during
     * registration finds the service, schedulers and container ready.
     */
    public ManageSalePresenter(@NonNull ManageSaleContract.View exampleView,
                               @NonNull BaseSchedulerProvider schedulerProvider,
                               @NonNull HttpService httpService) {
        mView = exampleView;
        mSchedulerProvider = schedulerProvider;
        mHttpService = httpService;
        mSubscriptions = new CompositeSubscription();

        mView.setPresenter(this);
    }

    /**
     * Rebuilds the container only after unsubscribe() has nulled it; otherwise it leaves the
     * current container and any running requests untouched.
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
        // All pending requests are cancelled together, so no result reaches a view that has gone
        // away. Because the field becomes null, this instance cannot start further requests
        // until subscribe() runs again.
        mSubscriptions = null;
    }

    /**
     * Loads one page of sale entries; page, offset, mid, code and type go to the service as given,
     * and the parsed list is passed to getMySaleListSuccess. Each outcome hides the loading
     * indicator exactly once, in the filter, the success action or the error action.
     */
    @Override
    public void getMySaleList(String page, String offset,String mid,String code,String type) {
        mView.showLoading();
        Log.e("mid:",mid);
        Log.e("code:",code);
        Log.e("type:",type);
        // observeOn precedes filter, so the filter and both actions run on the ui scheduler while
        // only the network work runs on the io scheduler from subscribeOn.
        Subscription subscription = mHttpService.getMySaleList(page,offset,mid,code,type)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("getMySaleList:"+jsonObject.toString());

                        // Example: {"code":"2","msg":"m"} hides the indicator and sends "m" to
                        // getMySaleListFail, then the filter returns false and the success action
                        // is skipped. A reply with no "code" member makes get return null and
                        // throw, and RxJava delivers that exception to the error action.
                        if (!jsonObject.get("code").getAsString().equals("1")) {
                            mView.dismissLoading();
                            mView.getMySaleListFail(jsonObject.get("msg").getAsString());
                        }

                        // True lets the reply on to the success action; false ends it here, since
                        // the failure has already been reported to the view above.
                        return jsonObject.get("code").getAsString().equals("1");
                    }
                })
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        mView.dismissLoading();
                        // Reads the "data" member into MySaleModel objects through CommonUtils;
                        // the TypeToken carries the generic list type, and the view is given
                        // whatever list the helper builds.
                        List<MySaleModel> data= CommonUtils.formatJsonToList(jsonObject, "data", new TypeToken<List<MySaleModel>>(){});
                        mView.getMySaleListSuccess(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors such as a failed connection or a malformed body hide the
                        // indicator, log and reach the view as a fail callback.
                        mView.dismissLoading();
                        mView.getMySaleListFail("网络出错");
                        LogUtil.e("throw",throwable.getMessage());
                    }
                });

        mSubscriptions.add(subscription);
    }

    /**
     * Deletes one sale entry; id, mid and code are forwarded in the same order as this method's
     * parameters. The view gets deleteEsfSuccess with a fixed message on code "1", or
     * deleteEsfFail with the server's msg on any other code.
     */
    @Override
    public void deleteEsf(String id,String mid,String code) {
        mView.showLoading();
        Log.e("mid:",mid);
        Log.e("code:",code);
        Log.e("id:",id);
        Subscription subscription = mHttpService.deleteMySale(id,mid,code)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("deleteEsf:"+jsonObject.toString());

                        if (!jsonObject.get("code").getAsString().equals("1")) {
                            mView.dismissLoading();
                            mView.deleteEsfFail(jsonObject.get("msg").getAsString());
                        }
                        return jsonObject.get("code").getAsString().equals("1");
                    }
                })
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        mView.dismissLoading();
                        mView.deleteEsfSuccess("删除成功");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A transport or parsing error only hides the indicator and logs its
                        // message here; the view receives no fail callback for it.
                        mView.dismissLoading();
                        LogUtil.e("throw",throwable.getMessage());
                    }
                });

        mSubscriptions.add(subscription);
    }

    /**
     * Receives mid, code, id yet passes mid, id, code to the service, so a change to either
     * signature must preserve this swap. Code "1" leads to shangjiaEsfSuccess with a fixed
     * message, and any other code leads to shangjiaEsfFail with the server's msg.
     */
    @Override
    public void shangjiaEsf(String mid,String code,String id) {
        mView.showLoading();
        Log.e("mid:",mid);
        Log.e("code:",code);
        Log.e("id:",id);
        Subscription subscription = mHttpService.shangjiaMySale(mid,id,code)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("shangjiaEsf:"+jsonObject.toString());

                        if (!jsonObject.get("code").getAsString().equals("1")) {
                            mView.dismissLoading();
                            mView.shangjiaEsfFail(jsonObject.get("msg").getAsString());
                        }

                        return jsonObject.get("code").getAsString().equals("1");
                    }
                })
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        mView.dismissLoading();
                        mView.shangjiaEsfSuccess("上架成功");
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
     * Mirrors shangjiaEsf for the xiajia endpoint, keeping the same mid, id, code order to the
     * service; results arrive as xiajiaEsfSuccess or xiajiaEsfFail.
     */
    @Override
    public void xiajiaEsf(String mid,String code,String id) {
        mView.showLoading();
        Log.e("mid:",mid);
        Log.e("code:",code);
        Log.e("id:",id);
        Subscription subscription = mHttpService.xiajiaMySale(mid,id,code)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("xiajiaEsf:"+jsonObject.toString());

                        if (!jsonObject.get("code").getAsString().equals("1")) {
                            mView.dismissLoading();
                            mView.xiajiaEsfFail(jsonObject.get("msg").getAsString());
                        }

                        return jsonObject.get("code").getAsString().equals("1");
                    }
                })
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        mView.dismissLoading();
                        mView.xiajiaEsfSuccess("下架成功");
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
     * Again sends id before code to the service; the outcome reaches refreshEsfSuccess or
     * refreshEsfFail, and an error only hides the indicator.
     */
    @Override
    public void refreshEsf(String mid,String code,String id) {
        mView.showLoading();
        Log.e("mid:",mid);
        Log.e("code:",code);
        Log.e("id:",id);
        Subscription subscription = mHttpService.refreshMySale(mid,id,code)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("refreshEsf:"+jsonObject.toString());

                        if (!jsonObject.get("code").getAsString().equals("1")) {
                            mView.dismissLoading();
                            mView.refreshEsfFail(jsonObject.get("msg").getAsString());
                        }

                        return jsonObject.get("code").getAsString().equals("1");
                    }
                })
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        mView.dismissLoading();
                        mView.refreshEsfSuccess("刷新成功");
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
     * Sends mid, id, code to the service; the view gets topEsfSuccess or topEsfFail.
     */
    @Override
    public void topEsf(String mid,String code, String id) {
        mView.showLoading();
        Log.e("mid:",mid);
        Log.e("code:",code);
        Log.e("id:",id);
        Subscription subscription = mHttpService.topMySale(mid,id,code)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("topEsf:"+jsonObject.toString());

                        if (!jsonObject.get("code").getAsString().equals("1")) {
                            mView.dismissLoading();
                            mView.topEsfFail(jsonObject.get("msg").getAsString());
                        }

                        return jsonObject.get("code").getAsString().equals("1");
                    }
                })
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        mView.dismissLoading();
                        mView.topEsfSuccess("置顶成功");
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
     * Same flow for removing the top placement, with the id placed before code in the service
     * call; results go to cancleTopEsfSuccess or cancleTopEsfFail.
     */
    @Override
    public void cancleTopEsf(String mid,String code,String id) {
        mView.showLoading();
        Log.e("mid:",mid);
        Log.e("code:",code);
        Log.e("id:",id);
        Subscription subscription = mHttpService.cancleTopMySale(mid,id,code)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("cancleTopEsf:"+jsonObject.toString());

                        if (!jsonObject.get("code").getAsString().equals("1")) {
                            mView.dismissLoading();
                            mView.cancleTopEsfFail(jsonObject.get("msg").getAsString());
                        }

                        return jsonObject.get("code").getAsString().equals("1");
                    }
                })
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        mView.dismissLoading();
                        mView.cancleTopEsfSuccess("取消置顶成功");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.dismissLoading();
                        LogUtil.e("throw",throwable.getMessage());
                    }
                });

        // A repeated call does not cancel the earlier request, so several may be pending together;
        // unsubscribe() cancels every one of them at once.
        mSubscriptions.add(subscription);
    }
}
