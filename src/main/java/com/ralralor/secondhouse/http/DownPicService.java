/*
 * Retrofit GET of a per-call URL, emitted as an RxJava Observable raw body.
 */
package com.ralralor.secondhouse.http;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.Observable;

public interface DownPicService {
    @GET
    Observable<ResponseBody> downPicFromUrl(@Url String fileUrl);
}
