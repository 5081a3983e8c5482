/*
 * Shows the installed version and lets the user check for, download and install an upgrade. A tap
 * on the update button asks the presenter to check, and the outcome is shown by showNewVersion or
 * showLatestVersion. Confirming a new version either installs a package already on disk or asks
 * the presenter for the network type, which comes back through onNetworkTypeChanged. There, Wi-Fi
 * binds UpgradeService at once, mobile data binds it only after the user agrees, and no network
 * shows an error dialog. The bound flag is shared by the binder callback and onDestroy, so
 * whichever runs first does the unbinding.
 */
package com.velnoria.ewin.carairfilter.view.activity;

import android.databinding.DataBindingUtil;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velnoria.ewin.carairfilter.R;
import com.velnoria.ewin.carairfilter.app.AppConstants;
import com.velnoria.ewin.carairfilter.base.BaseActivity;
import com.velnoria.ewin.carairfilter.contract.NetworkContract;
import com.velnoria.ewin.carairfilter.databinding.AboutVersionActivityBinding;
import com.velnoria.ewin.carairfilter.presenter.AboutPresenter;
import com.velnoria.ewin.carairfilter.util.ApkInstaller;
import com.velnoria.ewin.carairfilter.util.NetworkUtil;
import com.velnoria.ewin.carairfilter.view.service.UpgradeService;
import com.velnoria.ewin.carairfilter.widget.dialog.ConfirmDialog;
import com.velnoria.ewin.carairfilter.widget.dialog.ResetDialog;

import java.io.File;

public class AboutVersionActivity extends BaseActivity<AboutPresenter> implements NetworkContract.View {
    private AboutVersionActivityBinding binding;
    private ImageButton backButton;
    private ResetDialog mobileDataDialog;
    private ConfirmDialog noticeDialog, latestVersionDialog, updateDialog, networkErrorDialog;
    private TextView updateButton, versionText;
    private Intent serviceIntent;
    /**
     * Whether upgradeConnection is bound; whichever of onDone and onDestroy comes first unbinds it.
     */
    private boolean bound;

    /**
     * Unbinds itself once the service reports completion. Binding happens only from
     * onNetworkTypeChanged, on Wi-Fi directly or after the mobile-data prompt is confirmed.
     */
    ServiceConnection upgradeConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds only when UpgradeService hands back its LocalBinder, which is the
            // case when the service runs in this app's process.
            final UpgradeService.LocalBinder binder = (UpgradeService.LocalBinder) service;

            binder.getService().setCallback(new UpgradeService.UpdateCallback() {
                @Override
                public void onDone() {
                    // Checking and clearing bound first means that if onDestroy has already
                    // unbound, this does not call unbindService a second time, which would throw
                    // IllegalArgumentException for a connection that is no longer registered.
                    if (bound) {
                        bound = false;
                        unbindService(upgradeConnection);
                    }
                }
            });
        }

        // Nothing is reset here, so bound stays true after an unexpected disconnect and onDestroy
        // will still unbind.
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    private void bindViews() {
        backButton = binding.btnBack;
        updateButton = binding.tvCheckNewVersion;
        // INVISIBLE hides the button but keeps its space in the layout.
        updateButton.setVisibility(View.INVISIBLE);
        versionText = binding.tvVersionFlag;
    }

    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only starts the check; this class reacts to the result through the view methods
                // it implements.
                presenter.checkUpgrade(context);
            }
        });
    }

    private void initVersionInfo() {
        // Must exist before any bindService call in onNetworkTypeChanged, which passes this intent.
        // A bind attempted before initComponents would pass null.
        serviceIntent = new Intent(this, UpgradeService.class);

        try {
            // The installed version name is shown after the fixed label. If the package lookup
            // fails, the trace is printed and the text keeps its layout default.
            versionText.setText("版本号:" + NetworkUtil.getVersionName(context));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetworkTypeChanged(NetworkContract.View.NetworkType type) {
        switch (type) {
            case TYPE_NONE:
                // A fresh dialog is built on every call, and the field keeps only the latest one.
                networkErrorDialog = new ConfirmDialog(this);
                networkErrorDialog.setTips(getResources().getString(R.string.error_info));
                networkErrorDialog.setContent(getResources().getString(R.string.current_network_state_none));
                networkErrorDialog.setConfirmText(getResources().getString(R.string.confirm));
                networkErrorDialog.show();
                break;
            case TYPE_MOBILE:
                mobileDataDialog = new ResetDialog(context);
                mobileDataDialog.setTips(getResources().getString(R.string.network_choose));
                mobileDataDialog.setContent(getResources().getString(R.string.whether_to_use_mobile_data_traffic));
                mobileDataDialog.setResetText(getResources().getString(R.string.confirm));
                mobileDataDialog.setCallback(new ResetDialog.ChoiceListener() {
                    @Override
                    public void onReset() {
                        // The shared mobile-data flag is set before binding, so it is already true
                        // when the service is created.
                        AppConstants.mobileData = true;
                        bound = bindService(serviceIntent, upgradeConnection, BIND_AUTO_CREATE);
                    }

                    // Cancelling binds nothing, so no upgrade starts.
                    @Override
                    public void onCancel() {

                    }
                });
                mobileDataDialog.show();
                break;
            case TYPE_WIFI:
                bound = bindService(serviceIntent, upgradeConnection, BIND_AUTO_CREATE);
                break;
        }
    }

    @Override
    public void showNewVersion(boolean downloaded, String version, String content) {
        noticeDialog = new ConfirmDialog(this);
        noticeDialog.setTips(getResources().getString(R.string.found_new_version));
        // The content may carry a backslash followed by n as two plain characters. For example
        // "a\nb" becomes two lines, "a" and "b".
        noticeDialog.setContent(content.replace("\\n", "\n"));

        // When the package is already downloaded, confirming installs downloadDir/apkFileName.
        // Otherwise it rechecks the network type, which leads back into onNetworkTypeChanged and
        // may then bind the upgrade service.
        if (downloaded) {
            noticeDialog.setConfirmText(getResources().getString(R.string.click_install));
            noticeDialog.setListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    ApkInstaller.install(context, new File(AppConstants.downloadDir, AppConstants.apkFileName));
                }
            });
        } else {
            noticeDialog.setConfirmText(getResources().getString(R.string.download_install));
            noticeDialog.setListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    presenter.checkNetworkType(context);
                }
            });
        }

        // Shows the dialog unless it is already on screen.
        if (noticeDialog != null && !noticeDialog.isShowing())
            noticeDialog.show();
    }

    @Override
    protected void initComponents() {
        // bindViews must run first, because setListeners and initVersionInfo use the views it
        // fetches.
        bindViews();
        setListeners();
        initVersionInfo();
    }

    @Override
    public void showLatestVersion() {
        // 当前版本已是最新版本
        latestVersionDialog = new ConfirmDialog(this);
        latestVersionDialog.setTips(getResources().getString(R.string.not_connected_tips));
        latestVersionDialog.setContent(getResources().getString(R.string.current_version_is_lastest_do_not_update));
        latestVersionDialog.setConfirmText(getResources().getString(R.string.confirm));
        latestVersionDialog.show();
    }

    @Override
    protected void injectDependencies() {
        getComponent().injectAboutVersion(this);
    }

    @Override
    protected void bindLayout() {
        // bindViews reads this binding, so the layout must be bound before initComponents runs.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_about_version);
    }

    @Override
    protected void onDestroy() {
        // Runs the base teardown first, then lets the upgrade service go and drops the dialog
        // references.
        super.onDestroy();
        if (bound) {
            bound = false;
            unbindService(upgradeConnection);
        }
        if (mobileDataDialog != null)
            mobileDataDialog = null;
        if (networkErrorDialog != null)
            networkErrorDialog = null;
        if (updateDialog != null)
            updateDialog = null;
        if (noticeDialog != null)
            noticeDialog = null;
        if (latestVersionDialog != null)
            latestVersionDialog = null;
    }
}
