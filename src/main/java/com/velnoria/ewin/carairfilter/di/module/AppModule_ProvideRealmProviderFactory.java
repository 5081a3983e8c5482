/*
 * Dagger factory for RealmProvider: each get pulls a RealmDatabase from its provider and hands it
 * to the module, which returns it under the interface type.
 */
package com.velnoria.ewin.carairfilter.di.module;

import com.velnoria.ewin.carairfilter.database.RealmDatabase;
import com.velnoria.ewin.carairfilter.database.RealmProvider;
import com.velnoria.ewin.carairfilter.di.AppModule;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provides RealmProvider through AppModule.provideRealmProvider.
 */
public final class AppModule_ProvideRealmProviderFactory implements Factory<RealmProvider> {
  private final AppModule module;

  private final Provider<RealmDatabase> databaseProvider;

  public AppModule_ProvideRealmProviderFactory(AppModule module, Provider<RealmDatabase> databaseProvider) {
    // Asserts are checked only when enabled, so a null argument otherwise fails at the first get.
    assert module != null;
    this.module = module;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RealmProvider get() {
    // The database provider is asked on every call, so sharing one database depends on that
    // provider.
    RealmProvider provided = module.provideRealmProvider(databaseProvider.get());
    // A null from the module throws NullPointerException here, because the binding is
    // non-nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RealmProvider> create(AppModule module, Provider<RealmDatabase> databaseProvider) {
    return new AppModule_ProvideRealmProviderFactory(module, databaseProvider);
  }
}
