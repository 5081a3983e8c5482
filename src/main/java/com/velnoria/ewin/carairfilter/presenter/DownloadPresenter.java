package com.velnoria.ewin.carairfilter.presenter;

import android.content.pm.PackageManager;

import com.velnoria.ewin.carairfilter.app.App;
import com.velnoria.ewin.carairfilter.app.AppConstants;
import com.velnoria.ewin.carairfilter.base.BasePresenter;
import com.velnoria.ewin.carairfilter.base.SchedulerProvider;
import com.velnoria.ewin.carairfilter.base.ViewObserver;
import com.velnoria.ewin.carairfilter.ble.PurifierFacade;
import com.velnoria.ewin.carairfilter.contract.DownloadContract;
import com.velnoria.ewin.carairfilter.download.DownloadCallback;
import com.velnoria.ewin.carairfilter.util.Logger;
import com.velnoria.ewin.carairfilter.util.NetworkUtil;
import com.velnoria.ewin.carairfilter.version.VersionInfoBean;

import java.io.File;

import javax.inject.Inject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import rx.Subscription;

/**
 * Checks the server's version and downloads the APK it names, resuming from the bytes already
 * saved.
 */
public class DownloadPresenter extends BasePresenter<DownloadContract.View> implements DownloadContract.Presenter {
    private PurifierFacade repository;

    @Inject
    public DownloadPresenter(PurifierFacade repository) {
        this.repository = repository;
    }

    /**
     * Downloads when the server's version differs from the app's.
     */
    public void checkUpdate() {
        Subscription s = repository.fetchInfo(AppConstants.versionXmlUrl)
            .compose(SchedulerProvider.defaultScheduler())
            .subscribe(new ViewObserver<VersionInfoBean>(view) {
                @Override
                public void onNext(VersionInfoBean infoBean) {
                    Logger.info("DownloadPresenter", "onNext: " + infoBean.toString());
                    try {
                        if (!infoBean.getVersion().equals(NetworkUtil.getAppVersion(App.getInstance()))) {
                            AppConstants.homeUrl = infoBean.getUrl();
                            AppConstants.apkFileName = infoBean.getUrl().substring(infoBean.getUrl().lastIndexOf("/"));
                            download(infoBean.getUrl());
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        addSubscription(s);
    }

    /**
     * Downloads the rest of a broken-off file from the address DownloadCallback kept.
     */
    public void resumeDownload() {
        download(AppConstants.baseUrl);
    }

    private void download(String url) {
        view.showProgress(AppConstants.downloadedBytes, AppConstants.totalBytes);
        repository.downloadFile("bytes=" + AppConstants.downloadedBytes + "-", url)
            .enqueue(new DownloadCallback(AppConstants.downloadDir, AppConstants.apkFileName) {
                @Override
                public void onStart() {
                    view.onStart();
                }

                @Override
                public void onProgress(long progress, long max) {
                    view.updateProgress(progress * 100 / max);
                }

                @Override
                public void onComplete(File file) {
                    view.installApk(file);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    view.onDownloadFailed();
                }
            });
    }
}
