/*
 * OkHttp interceptor that times each call and logs its method, URL, response code and elapsed
 * time.
 */
package com.ralralor.secondhouse.http;

import com.ralralor.secondhouse.utils.LogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Desc: 打印请求地址、响应码和耗时
 */
public class LoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // Nanoseconds divided by 1,000,000 give whole milliseconds, so 250,400,000 ns logs as
        // 250ms. The time runs until proceed returns, not until the body is read.
        LogUtil.e("http", request.method() + " " + request.url() + " -> " + response.code()
                + " (" + (System.nanoTime() - start) / 1000000 + "ms)");
        return response;
    }
}
