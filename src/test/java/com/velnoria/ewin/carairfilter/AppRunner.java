package com.velnoria.ewin.carairfilter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.velnoria.ewin.carairfilter.app.AppConstants;
import com.velnoria.ewin.carairfilter.view.activity.MainActivity;
import com.velnoria.ewin.carairfilter.view.activity.WelcomeActivity;
import com.velnoria.ewin.carairfilter.view.service.UpgradeService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Starts the app as Android does: the launcher activity, then the main screen it opens. Robolectric
 * hands a bound service's binder only when told, so the UpgradeService the main screen binds is
 * created here and its binder registered first. The update check goes to versionXmlUrl, which
 * points at this machine (a closed port unless a test serves it).
 */
public class AppRunner {
    public static ServiceController<UpgradeService> upgradeService;

    public static MainActivity launchMain() {
        if (AppConstants.versionXmlUrl.contains("vendor.example")) {
            AppConstants.versionXmlUrl = "http://localhost:1/version.xml";
        }
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        Intent main = shadowOf(welcome).getNextStartedActivity();
        Application app = RuntimeEnvironment.getApplication();
        upgradeService = Robolectric.buildService(UpgradeService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(app, UpgradeService.class),
                new ComponentName(app, UpgradeService.class),
                upgradeService.get().onBind(null));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
