package com.velnoria.ewin.carairfilter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.velnoria.ewin.carairfilter.app.App;
import com.velnoria.ewin.carairfilter.app.AppConstants;
import com.velnoria.ewin.carairfilter.base.RequestBuilder;
import com.velnoria.ewin.carairfilter.ble2.BleCore;
import com.velnoria.ewin.carairfilter.ble2.BleScanner;
import com.velnoria.ewin.carairfilter.ble2.CarFilterSender;
import com.velnoria.ewin.carairfilter.presenter.MainPresenter;
import com.velnoria.ewin.carairfilter.presenter.MyAirPresenter;
import com.velnoria.ewin.carairfilter.protocol.CommandHandler;
import com.velnoria.ewin.carairfilter.view.activity.MainActivity;
import com.velnoria.ewin.carairfilter.view.activity.WelcomeActivity;
import com.velnoria.ewin.carairfilter.view.service.UpgradeService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;

/**
 * Starts the app as Android does: the launcher activity, then the main screen it opens.
 *
 * Robolectric gives each test a new Application but keeps the app's static singletons, so each
 * start first drops them, and the event bus's subscribers, as a new process would. Presenters
 * subscribe on Rx's io scheduler; here that work runs at once, so no event a test sends can come
 * before a screen's subscription. Robolectric hands a bound service's binder only when told, so
 * the UpgradeService the main screen binds is built here and its binder registered first; it is
 * created once the main screen has bound it. The update check goes to versionXmlUrl, which points
 * at this machine (a closed port unless a test serves it and passes its address).
 */
public class AppRunner {
    public static ActivityController<MainActivity> main;
    public static ServiceController<UpgradeService> upgradeService;

    public static MainActivity launchMain() {
        return launchMain("http://localhost:1/version.xml");
    }

    /** Starts the app with its update check going to versionXmlUrl. */
    public static MainActivity launchMain(String versionXmlUrl) {
        newProcess();
        AppConstants.versionXmlUrl = versionXmlUrl;
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        Intent intent = shadowOf(welcome).getNextStartedActivity();
        Application app = RuntimeEnvironment.getApplication();
        upgradeService = Robolectric.buildService(UpgradeService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(app, UpgradeService.class),
                new ComponentName(app, UpgradeService.class),
                upgradeService.get().onBind(null));
        main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Created after the main screen binds it, as Android does, so the screen's connection is
        // in before the service's update check can end.
        upgradeService.create();
        idle();
        return main.get();
    }

    public static void newProcess() {
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.immediate());
        // AppConstants fixed its download folder in the external storage of the test that first
        // loaded it, while Robolectric gives each test new storage: point this test's storage
        // there (the FileProvider resolves against it), with no download left from before.
        File storage = new File(AppConstants.downloadDir).getParentFile().getParentFile();
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        File[] downloads = new File(AppConstants.downloadDir).listFiles();
        for (File file : downloads != null ? downloads : new File[0]) {
            file.delete();
        }
        AppConstants.versionXmlUrl = "http://localhost:1/version.xml";
        AppConstants.baseUrl = "http://localhost:1/";
        AppConstants.downloadedBytes = 0;
        AppConstants.totalBytes = 0;
        AppConstants.downloadUnfinished = false;
        App.appComponent = null;
        MainPresenter.currentBleState = BleCore.BleState.BLE_STATE_DISCONNECTED;
        MainActivity.powerOn = false;
        MyAirPresenter.lastFilterUseTime = -1;
        for (Class<?> type : new Class<?>[] {BleCore.class, BleScanner.class, CarFilterSender.class, CommandHandler.class}) {
            try {
                Field instance = type.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        try {
            Field bus = RequestBuilder.class.getDeclaredField("bus");
            bus.setAccessible(true);
            bus.set(RequestBuilder.builder(), new SerializedSubject<>(PublishSubject.create()));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
