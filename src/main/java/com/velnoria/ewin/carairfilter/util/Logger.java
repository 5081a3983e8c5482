package com.velnoria.ewin.carairfilter.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "CarAirfilter";

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
