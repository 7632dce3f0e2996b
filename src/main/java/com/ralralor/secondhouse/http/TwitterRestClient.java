/*
 * Static wrapper around one shared AsyncHttpClient. It sends GET and POST requests to absolute
 * URLs with RequestParams and passes the results to the given response handler.
 */
package com.ralralor.secondhouse.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * Desc: AsyncHttpClient 封装，回调在发起请求的线程(主线程)上执行
 */
public class TwitterRestClient {

    /**
     * One client for the whole process; its overridden request factory gives each request its own
     * context.
     */
    private static AsyncHttpClient client = new AsyncHttpClient() {
        // new BasicHttpContext(httpContext) makes the shared context the parent. Attributes
        // already set on it stay readable, and whatever a request writes stays in its own child
        // context.
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
                                                       String contentType, ResponseHandlerInterface responseHandler, Context context) {
            // 每个请求用自己的 HttpContext：共用一个时，同时进行的请求会读到对方已释放的连接(Connection has been shut down)
            return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
        }
    };

    public static void getByAbsoluteUrl(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.get(url, params, responseHandler);
    }

    public static void postByAbsoluteUrl(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.post(url, params, responseHandler);
    }
}
