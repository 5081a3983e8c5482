/*
 * Declares the callbacks a download view receives: start, byte progress, failure, removal of the
 * notification and installation of the finished APK file. Its Presenter side is an empty
 * MvpPresenter marker.
 */
package com.velnoria.ewin.carairfilter.contract;

import com.velnoria.ewin.carairfilter.base.MvpPresenter;
import com.velnoria.ewin.carairfilter.base.MvpView;

import java.io.File;

/**
 * 文件下载契约类
 */

public interface DownloadContract {
    interface View extends MvpView {
        void updateProgress(long progress);

        void installApk(File apkFile);

        void showProgress(long bytesWritten, long contentLength);
        void onDownloadFailed();

        void cancelNotification();

        void onStart();
    }

    interface Presenter extends MvpPresenter {

    }
}
