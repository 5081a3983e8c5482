/*
 * Retrofit interface for two GET calls whose full target is given per call through @Url.
 * downloadFile sends a RANGE header and is marked @Streaming, so the body can be read as a stream.
 * fetchInfo emits the parsed VersionInfoBean through an RxJava Observable.
 */
package com.velnoria.ewin.carairfilter.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import com.velnoria.ewin.carairfilter.version.VersionInfoBean;

import rx.Observable;

import okhttp3.ResponseBody;

public interface DownloadApi{
    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Header("RANGE") String range,
        @Url String url);

    @GET
    Observable<VersionInfoBean> fetchInfo(@Url String url);
}
