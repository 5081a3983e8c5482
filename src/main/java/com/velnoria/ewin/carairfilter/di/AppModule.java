/*
 * App-wide Dagger module. Each provide method exposes a concrete class under its interface, and
 * providePurifierFacade builds the facade from those interfaces, so changing a binding here
 * changes what the facade uses. Every binding is @Singleton, so there is one of each per
 * component.
 */
package com.velnoria.ewin.carairfilter.di;

import com.velnoria.ewin.carairfilter.app.App;
import com.velnoria.ewin.carairfilter.ble.PurifierFacade;
import com.velnoria.ewin.carairfilter.ble.impl.BleHelperImpl;
import com.velnoria.ewin.carairfilter.data.source.ble.BleHelper;
import com.velnoria.ewin.carairfilter.database.RealmDatabase;
import com.velnoria.ewin.carairfilter.database.RealmProvider;
import com.velnoria.ewin.carairfilter.remote.RemoteApi;
import com.velnoria.ewin.carairfilter.remote.RemoteRepository;
import com.velnoria.ewin.carairfilter.storage.LockPreferences;
import com.velnoria.ewin.carairfilter.storage.LockStore;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Binds each source to its interface and joins them in the PurifierFacade.
 */
@Module
public class AppModule {
    /**
     * The application instance the module was built with; provideApp hands out this same object.
     */
    private final App app;

    public AppModule(App app) {
        this.app = app;
    }

    @Provides
    @Singleton
    public App provideApp() {
        return app;
    }

    @Provides
    @Singleton
    public BleHelper provideBleHelper(BleHelperImpl helper) {
        return helper;
    }

    @Provides
    @Singleton
    public RealmProvider provideRealmProvider(RealmDatabase database) {
        return database;
    }

    @Provides
    @Singleton
    public RemoteApi provideRemoteApi(RemoteRepository repository) {
        return repository;
    }

    @Provides
    @Singleton
    public LockStore provideLockStore(LockPreferences preferences) {
        return preferences;
    }

    @Provides
    @Singleton
    public PurifierFacade providePurifierFacade(RemoteApi network, RealmProvider database, LockStore preferences, BleHelper purifier) {
        return new PurifierFacade(network, database, preferences, purifier);
    }
}
