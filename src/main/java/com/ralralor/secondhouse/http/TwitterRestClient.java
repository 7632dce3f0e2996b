package com.ralralor.secondhouse.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * Desc: AsyncHttpClient 封装，回调在发起请求的线程(主线程)上执行
 */
public class TwitterRestClient {

    private static AsyncHttpClient client = new AsyncHttpClient();

    public static void getByAbsoluteUrl(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.get(url, params, responseHandler);
    }

    public static void postByAbsoluteUrl(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.post(url, params, responseHandler);
    }
}
