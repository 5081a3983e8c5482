package com.velnoria.ewin.carairfilter.remote;

import b.b_2;

import com.velnoria.ewin.carairfilter.version.VersionInfoBean;

import io.a.c_2;

import okhttp3.ResponseBody;

public interface RemoteApi {
    /**
     * RemoteRepository passes range and path through unchanged to DownloadApi.
     */
    b_2<ResponseBody> downloadFile(String range, String path);

    c_2<VersionInfoBean> fetchInfo(String path);
}
