/*
 * Downloads the splash image in the background. The IntentService asks HttpService for the splash
 * config and keeps only responses whose "code" is "1". It parses the "data" array into BannerBean
 * items and passes the first item's slide picture URL to PhotoUtil.downPicFromUrl with index 0.
 * The request is subscribed asynchronously on the io scheduler, so onHandleIntent returns before
 * the response arrives.
 */
package com.ralralor.secondhouse.ui;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.ralralor.secondhouse.CustomApplication;
import com.ralralor.secondhouse.http.HttpService;
import com.ralralor.secondhouse.http.schedule.SchedulerProvider;
import com.ralralor.secondhouse.ui.bean.BannerBean;
import com.ralralor.secondhouse.utils.CommonUtils;
import com.ralralor.secondhouse.utils.LogUtil;
import com.ralralor.secondhouse.utils.PhotoUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.functions.Action1;
import rx.functions.Func1;

public class LoadWelcomePicService extends IntentService {

    HttpService httpService;
    SchedulerProvider provider;


    public LoadWelcomePicService() {
        super("LoadWelcomePicService");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The services are fetched in onCreate so they exist before onHandleIntent subscribes.
        httpService = CustomApplication.getInstance().getHttpService();
        provider = SchedulerProvider.getInstance();

    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        httpService.getSplashImg()
                .subscribeOn(provider.io())
                .observeOn(provider.ui())
                .filter(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        LogUtil.e("getSplashImg",jsonObject.toString());
                        // A code other than "1" logs the server's "msg", and the filter drops the
                        // response, so the subscriber receives nothing and no download starts.
                        if (!jsonObject.get("code").getAsString().equals("1")) {
                            LogUtil.e("getSplashImg", jsonObject.get("msg").getAsString());
                        }
                        return jsonObject.get("code").getAsString().equals("1");
                    }
                })
                .subscribe(new Action1<JsonObject>() {
                               @Override
                               public void call(JsonObject jsonObject) {
                                   List<BannerBean> banners = CommonUtils.formatJsonToList(jsonObject, "data", new TypeToken<List<BannerBean>>() {
                                   });
                                   PhotoUtil.downPicFromUrl(banners.get(0).getSlide_pic(), 0);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Errors from the request or from the steps above end the stream
                                // here and are only logged; nothing is retried.
                                LogUtil.e("error", throwable.getMessage());
                            }
                        });
    }
}
