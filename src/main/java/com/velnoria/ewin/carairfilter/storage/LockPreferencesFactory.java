/*
 * Singleton Dagger factory with no dependencies; get() builds a new LockPreferences on every call,
 * so instances are not shared.
 */
package com.velnoria.ewin.carairfilter.storage;

import dagger.internal.Factory;

public enum LockPreferencesFactory implements Factory<LockPreferences> {
    INSTANCE;

    @Override
    public LockPreferences get() {
        return newInstance();
    }

    public static Factory<LockPreferences> create() {
      return INSTANCE;
    }

    public LockPreferences newInstance() {
        return new LockPreferences();
    }
}
