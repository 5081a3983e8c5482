package com.velnoria.ewin.carairfilter.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's own version, as the update server names versions.
 */
public class NetworkUtil {
    public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    /**
     * The version compared with the server's: the version name.
     */
    public static String getAppVersion(Context context) throws PackageManager.NameNotFoundException {
        return getVersionName(context);
    }
}
