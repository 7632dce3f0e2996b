package com.ralralor.secondhouse;

import android.app.Application;

import com.ralralor.secondhouse.http.Config;
import com.ralralor.secondhouse.http.HttpService;

public class CustomApplication extends Application {

    private static CustomApplication instance;

    private HttpService httpService;
    private HttpService httpService2;

    public static CustomApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /** 房源、账户等接口 */
    public HttpService getHttpService() {
        if (httpService == null) {
            httpService = HttpService.Factory.create(Config.URL_REAL);
        }
        return httpService;
    }

    /** 首页、新房、资讯接口 */
    public HttpService getHttpService2() {
        if (httpService2 == null) {
            httpService2 = HttpService.Factory.create(Config.URL_REAL2);
        }
        return httpService2;
    }
}
