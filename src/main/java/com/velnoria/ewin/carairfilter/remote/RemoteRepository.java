/*
 * Implements RemoteApi by delegating each call directly to the injected Retrofit DownloadApi,
 * adding no caching or transformation.
 */
package com.velnoria.ewin.carairfilter.remote;

import retrofit2.Call;

import com.velnoria.ewin.carairfilter.api.DownloadApi;
import com.velnoria.ewin.carairfilter.version.VersionInfoBean;

import rx.Observable;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class RemoteRepository implements RemoteApi{
    private DownloadApi api;

    @Inject
    public RemoteRepository(DownloadApi api){
        this.api = api;
    }

    @Override
    public Call<ResponseBody> downloadFile(String range, String path) {
        // The path is passed through as DownloadApi's @Url argument, and range as its RANGE header
        // value.
        return api.downloadFile(range, path);
    }

    @Override
    public Observable<VersionInfoBean> fetchInfo(String path) {
        return api.fetchInfo(path);
    }
}
