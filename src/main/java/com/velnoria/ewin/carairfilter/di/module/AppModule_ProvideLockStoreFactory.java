/*
 * Dagger factory for LockStore: each get pulls LockPreferences from its provider and hands it to
 * the module, which returns it under the interface type.
 */
package com.velnoria.ewin.carairfilter.di.module;

import com.velnoria.ewin.carairfilter.di.AppModule;
import com.velnoria.ewin.carairfilter.storage.LockPreferences;
import com.velnoria.ewin.carairfilter.storage.LockStore;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provides LockStore through AppModule.provideLockStore.
 */
public final class AppModule_ProvideLockStoreFactory implements Factory<LockStore> {
  private final AppModule module;

  private final Provider<LockPreferences> preferencesProvider;

  public AppModule_ProvideLockStoreFactory(AppModule module, Provider<LockPreferences> preferencesProvider) {
    // Asserts run only when enabled; otherwise a null module or provider fails at the first get.
    assert module != null;
    this.module = module;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LockStore get() {
    // The preferences provider is asked anew on each call, so reuse depends on how that provider
    // was built.
    LockStore provided = module.provideLockStore(preferencesProvider.get());
    // A null result is rejected here with NullPointerException, because the binding is not
    // nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<LockStore> create(AppModule module, Provider<LockPreferences> preferencesProvider) {
    return new AppModule_ProvideLockStoreFactory(module, preferencesProvider);
  }
}
