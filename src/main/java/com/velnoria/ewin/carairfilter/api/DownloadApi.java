package com.velnoria.ewin.carairfilter.api;

import b.b_2;
import b.c.f;
import b.c.i;
import b.c.w;
import b.c.x;

import com.velnoria.ewin.carairfilter.version.VersionInfoBean;

import io.a.c_2;

import okhttp3.ResponseBody;

/**
 * Callers supply the range string and url as is; nothing here builds or checks them.
 */
public interface DownloadApi{
    @f
    @w
    b_2<ResponseBody> downloadFile(@i(a = "RANGE") String range,
        @x String url);

    @f
    c_2<VersionInfoBean> fetchInfo(@x String url);
}
