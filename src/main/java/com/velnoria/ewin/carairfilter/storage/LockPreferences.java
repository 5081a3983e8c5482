/*
 * Keeps a lock name and a lock flag in the "framework_sp" SharedPreferences file, under the keys
 * "lock_name" and "is_lock". Each getter falls back to a default when its key was never written:
 * MainActivity.deviceName for the name and false for the flag.
 */
package com.velnoria.ewin.carairfilter.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.velnoria.ewin.carairfilter.app.App;
import com.velnoria.ewin.carairfilter.view.activity.MainActivity;

import javax.inject.Inject;

public class LockPreferences implements LockStore {
    /**
     * Captured once when this class initializes, so a later change to MainActivity.deviceName
     * isn't seen here.
     */
    private static final String defaultLockName = MainActivity.deviceName;
    private final SharedPreferences preferences;

    @Inject
    public LockPreferences() {
        // App.getInstance() must already return the application when this is constructed.
        preferences = App.getInstance()
                .getSharedPreferences("framework_sp", Context.MODE_PRIVATE);
    }

    @Override
    public String getLockName() {
        return preferences.getString("lock_name", defaultLockName);
    }

    @Override
    public void setLocked(boolean isLocked) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following isLocked already sees the new value.
        preferences.edit().putBoolean("is_lock", isLocked).apply();
    }

    @Override
    public void setLockName(String lockName) {
        preferences.edit().putString("lock_name", lockName).apply();
    }

    @Override
    public boolean isLocked() {
        return preferences.getBoolean("is_lock", false);
    }
}
