/*
 * Abstraction over the download and version-info calls; RemoteRepository implements it by
 * forwarding to DownloadApi.
 */
package com.velnoria.ewin.carairfilter.remote;

import retrofit2.Call;

import com.velnoria.ewin.carairfilter.version.VersionInfoBean;

import rx.Observable;

import okhttp3.ResponseBody;

public interface RemoteApi {
    Call<ResponseBody> downloadFile(String range, String path);

    Observable<VersionInfoBean> fetchInfo(String path);
}
