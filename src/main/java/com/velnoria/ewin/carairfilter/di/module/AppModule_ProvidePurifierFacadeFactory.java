/*
 * Dagger factory for PurifierFacade. It holds one provider for each of the facade's four parts
 * and, on every get, draws all four and passes them to AppModule.providePurifierFacade. The module
 * builds a new facade from them each time, and a null result is rejected with
 * NullPointerException.
 */
package com.velnoria.ewin.carairfilter.di.module;

import com.velnoria.ewin.carairfilter.ble.PurifierFacade;
import com.velnoria.ewin.carairfilter.data.source.ble.BleHelper;
import com.velnoria.ewin.carairfilter.database.RealmProvider;
import com.velnoria.ewin.carairfilter.di.AppModule;
import com.velnoria.ewin.carairfilter.remote.RemoteApi;
import com.velnoria.ewin.carairfilter.storage.LockStore;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provides PurifierFacade through AppModule.providePurifierFacade.
 */
public final class AppModule_ProvidePurifierFacadeFactory implements Factory<PurifierFacade> {
  private final AppModule module;

  private final Provider<RemoteApi> networkProvider;

  private final Provider<RealmProvider> databaseProvider;

  private final Provider<LockStore> preferencesProvider;

  private final Provider<BleHelper> purifierProvider;

  public AppModule_ProvidePurifierFacadeFactory(AppModule module, Provider<RemoteApi> networkProvider, Provider<RealmProvider> databaseProvider, Provider<LockStore> preferencesProvider, Provider<BleHelper> purifierProvider) {
    // Each assert is checked only when assertions are enabled; otherwise a null provider fails at
    // the first get instead of at construction.
    assert module != null;
    this.module = module;
    assert networkProvider != null;
    this.networkProvider = networkProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert purifierProvider != null;
    this.purifierProvider = purifierProvider;
  }

  @Override
  public PurifierFacade get() {
    // All four providers are asked on every call, in the order network, database, preferences,
    // purifier, which matches the module method's parameters.
    PurifierFacade provided = module.providePurifierFacade(networkProvider.get(), databaseProvider.get(), preferencesProvider.get(), purifierProvider.get());
    // The binding is not nullable, so a null facade stops here.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PurifierFacade> create(AppModule module, Provider<RemoteApi> networkProvider, Provider<RealmProvider> databaseProvider, Provider<LockStore> preferencesProvider, Provider<BleHelper> purifierProvider) {
    return new AppModule_ProvidePurifierFacadeFactory(module, networkProvider, databaseProvider, preferencesProvider, purifierProvider);
  }
}
