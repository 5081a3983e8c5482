/*
 * Drives the about screen's update check and network-type report. checkUpgrade and
 * checkNetworkType store the Context, then either tell the view there is no network or carry on.
 * queryUpgrade fetches version info from AppConstants.versionXmlUrl on the default schedulers. It
 * compares that info with the installed app and with any APK already in the download directory.
 * The fetch also writes the download URL and file name into static AppConstants fields.
 */
package com.velnoria.ewin.carairfilter.presenter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.velnoria.ewin.carairfilter.app.AppConstants;
import com.velnoria.ewin.carairfilter.base.BasePresenter;
import com.velnoria.ewin.carairfilter.base.SchedulerProvider;
import com.velnoria.ewin.carairfilter.base.ViewObserver;
import com.velnoria.ewin.carairfilter.contract.NetworkContract;
import com.velnoria.ewin.carairfilter.ble.PurifierFacade;
import com.velnoria.ewin.carairfilter.version.VersionInfoBean;
import com.velnoria.ewin.carairfilter.util.ApkInstaller;
import com.velnoria.ewin.carairfilter.util.Logger;
import com.velnoria.ewin.carairfilter.util.NetworkUtil;
import com.velnoria.ewin.carairfilter.util.NetworkUtils;

import javax.inject.Inject;

import rx.Subscription;

public class AboutPresenter extends BasePresenter<NetworkContract.View> implements NetworkContract.Presenter {
    private PurifierFacade repository;
    /**
     * Set only by checkUpgrade and checkNetworkType, and read inside queryUpgrade's callback, so
     * one of them must run before queryUpgrade is called directly.
     */
    private Context context;

    @Inject
    public AboutPresenter(PurifierFacade repository) {
        this.repository = repository;
    }

    /**
     * With no connection it reports TYPE_NONE and makes no request at all.
     */
    public void checkUpgrade(Context context) {
        this.context = context;
        boolean networkConnected = NetworkUtils.isNetworkConnected(context);
        if (networkConnected) {
            Log.d("AboutVPresenter", "checkUpgrade: ");
            queryUpgrade();
        }else {
            view.onNetworkTypeChanged(NetworkContract.View.NetworkType.TYPE_NONE);
        }
    }

    @Override
    public void attachView(NetworkContract.View view) {
        super.attachView(view);
    }

    public void queryUpgrade() {
        // ViewObserver is handed the view, and only onNext is overridden here, so stream errors go
        // to its default handling.
        Subscription s = repository.fetchInfo(AppConstants.versionXmlUrl)
            .compose(SchedulerProvider.defaultScheduler())
            .subscribe(new ViewObserver<VersionInfoBean>(view) {
                @Override
                public void onNext(VersionInfoBean infoBean) {
                    Logger.info("AboutVPresenter", "onNext: " + infoBean.toString());
                    try {
                        AppConstants.homeUrl = infoBean.getUrl();
                        // substring starts at the last slash and keeps it: a URL ending in
                        // "/app.apk" gives "/app.apk".
                        AppConstants.apkFileName = infoBean.getUrl().substring(infoBean.getUrl().lastIndexOf("/"));
                        String currentVersion = NetworkUtil.getAppVersion(context);
                        // Plain string equality, so any difference in the version text counts as a
                        // new version.
                        if (infoBean.getVersion().equals(currentVersion)) {
                            view.showLatestVersion();
                        } else {
                            String filePath = AppConstants.downloadDir + "/" + AppConstants.apkFileName;
                            // Reads the version of an APK already at the download path; isDownload
                            // is true only when it equals the server's version.
                            String apkVersion = ApkInstaller.getApkVersion(context, filePath);
                            boolean isDownload = apkVersion.equals(infoBean.getVersion());
                            view.showNewVersion(isDownload, infoBean.getVersion(), infoBean.getDescription().getChinese());
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        addSubscription(s);
    }

    public void checkNetworkType(Context context) {
        this.context = context;
        boolean networkConnected = NetworkUtils.isNetworkConnected(context);
        if (networkConnected) {
            boolean isMobile = NetworkUtils.isMobileNetwork(context);
            // Mobile is checked first, and a connection that is neither mobile nor Wi-Fi sends no
            // callback.
            if (isMobile) {
                view.onNetworkTypeChanged(NetworkContract.View.NetworkType.TYPE_MOBILE);
            }else if (NetworkUtils.isWifiNetwork(context)) {
                view.onNetworkTypeChanged(NetworkContract.View.NetworkType.TYPE_WIFI);
            }
        }else {
            view.onNetworkTypeChanged(NetworkContract.View.NetworkType.TYPE_NONE);
        }
    }
}
