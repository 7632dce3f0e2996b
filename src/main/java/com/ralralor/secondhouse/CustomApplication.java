/*
 * Application subclass that exposes itself through a static accessor, starts the push SDK at
 * launch and lazily builds two HttpService clients, one for each base URL in Config. Each client
 * is created on its first request and the same one is returned afterwards.
 */
package com.ralralor.secondhouse;

import android.app.Application;

import com.ralralor.secondhouse.http.Config;
import com.ralralor.secondhouse.http.HttpService;
import com.ralralor.secondhouse.service.MyIntentService;
import com.igexin.sdk.PushManager;

public class CustomApplication extends Application {

    /**
     * Set in onCreate, so getInstance returns null if it is called before the application has been
     * created.
     */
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
        // 个推: 初始化并注册接收透传消息的服务
        PushManager.getInstance().initialize(this);
        // Push messages are delivered to MyIntentService once it is registered here.
        PushManager.getInstance().registerPushIntentService(this, MyIntentService.class);
    }

    /** 房源、账户等接口 */
    public HttpService getHttpService() {
        // Built on the first call only; later calls reuse the same client.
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
