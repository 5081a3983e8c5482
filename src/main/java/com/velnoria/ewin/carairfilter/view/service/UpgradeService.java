/*
 * Runs app update checks, shows download progress in a notification and hands the finished file to
 * the installer. The presenter drives the download and calls back through updateProgress or
 * showProgress, onDownloadFailed and installApk. showProgress must run first, because it builds
 * the notification builder and manager that updateProgress and cancelNotification use. A bound
 * client gets the instance through LocalBinder and can register an UpdateCallback, which fires
 * after the install is started. The connectivity receiver is registered in onCreate and
 * unregistered in onDestroy, and it records in AppConstants.mobileData whether the active network
 * is mobile.
 */
package com.velnoria.ewin.carairfilter.view.service;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.velnoria.ewin.carairfilter.R;
import com.velnoria.ewin.carairfilter.base.BaseServiceInjector;
import com.velnoria.ewin.carairfilter.app.AppConstants;
import com.velnoria.ewin.carairfilter.contract.DownloadContract;
import com.velnoria.ewin.carairfilter.util.ApkInstaller;
import com.velnoria.ewin.carairfilter.util.Logger;
import com.velnoria.ewin.carairfilter.util.ToastUtil;
import com.velnoria.ewin.carairfilter.presenter.DownloadPresenter;

import java.io.File;

/**
 * Checks for updates on create and on every start. While downloadUnfinished is set, it resumes the
 * download whenever a mobile or wifi network comes up.
 */
public class UpgradeService extends BaseServiceInjector<DownloadPresenter> implements DownloadContract.View {
    private ConnectivityManager connectivityManager;
    private NetworkInfo networkInfo;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    /**
     * One fixed id, so every notify call updates the same notification and cancel removes it.
     */
    private int notificationId = 1000;
    /**
     * The last percentage seen by updateProgress, used to skip repeated or lower values.
     */
    private int lastProgress = 0;
    private UpdateCallback callback;

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, but every binder returns this same service instance.
        return new LocalBinder();
    }

    public class LocalBinder extends Binder {
        public UpgradeService getService(){
            return UpgradeService.this;
        }
    }

    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
                //获得ConnectivityManager对象
                connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                //获取活动网路信息对象NetworkInfo
                networkInfo = connectivityManager.getActiveNetworkInfo();
                // A missing or unavailable network only logs, and the download flags are left as
                // they are.
                if(networkInfo != null && networkInfo.isAvailable()){
                    switch (networkInfo.getType()){
                        case ConnectivityManager.TYPE_MOBILE:
                            // Mobile sets mobileData to true and wifi sets it to false. Other
                            // network types change nothing and never resume the download.
                            AppConstants.mobileData = true;
                            if(AppConstants.downloadUnfinished){
                                presenter.resumeDownload();
                            }

                            break;
                        case ConnectivityManager.TYPE_WIFI:
                            Logger.log("UpgradeService", "已经连接上wifi");
                            AppConstants.mobileData = false;
                            if(AppConstants.downloadUnfinished){
                                presenter.resumeDownload();
                            }
                            break;
                    }
                }else{
                    Logger.log("UpgradeService", "网络已经断连");
                }
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        presenter.checkUpdate();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver,filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.log("onStartCommand");
        // On a start that also creates the service, checkUpdate runs twice: once in onCreate and
        // once here.
        presenter.checkUpdate();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onStart() {

    }

    @Override
    protected void attachPresenter() {
        getComponent().injectUpgradeService(this);
    }

    @Override
    public void updateProgress(long progress) {
        // Notifies only when the value rises, so 5 then 5 posts once. lastProgress is stored even
        // on a drop, so 40 then 30 then 35 posts 40 and 35.
        if(lastProgress < (int)progress){
            notificationBuilder.setContentText(progress + "%");
            notificationBuilder.setProgress(100,(int)(progress),false);
            notificationManager.notify(notificationId,notificationBuilder.build());
        }
        lastProgress = (int)progress;
    }

    @Override
    public void showProgress(long downloadBytes, long totalBytes) {
        // The first call posts 0% and ignores the byte counts. Later calls compute the share with
        // long integer division, so 512 of 2048 bytes shows 25%, and a totalBytes of zero throws
        // ArithmeticException.
        if(notificationBuilder == null) {
            notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentText("0%")
                    .setContentTitle(getString(R.string.app_name))
                    .setProgress(100,0,false);

            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notificationId,notificationBuilder.build());
        }else{
            notificationBuilder.setContentText(downloadBytes * 100 / totalBytes + "%");
            notificationBuilder.setProgress(100,(int)(downloadBytes * 100 / totalBytes),false);
            notificationManager.notify(notificationId,notificationBuilder.build());
        }
    }

    @Override
    public void onDownloadFailed() {
        ToastUtil.show(getString(R.string.download_failed));
    }

    @Override
    public void onInfo(String info) {

    }

    @Override
    public void cancelNotification() {
        // Needs showProgress to have run, since notificationManager is only set there.
        notificationManager.cancel(notificationId);
    }

    @Override
    public void installApk(File apkFile) {
        // The notification is removed before the installer starts, and the callback, if any, runs
        // after install returns.
        cancelNotification();
        ApkInstaller.install(this,apkFile);
        if (callback != null) {
            callback.onDone();
        }
    }

    public void setCallback(UpdateCallback callback){
        this.callback = callback;
    }

    public interface UpdateCallback{
        void onDone();
    }
}
