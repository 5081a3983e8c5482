/*
 * Dagger factory for BleHelper: each get pulls a BleHelperImpl from its provider and passes it
 * through the module, which returns it under the interface type.
 */
package com.velnoria.ewin.carairfilter.di.module;

import com.velnoria.ewin.carairfilter.ble.impl.BleHelperImpl;
import com.velnoria.ewin.carairfilter.data.source.ble.BleHelper;
import com.velnoria.ewin.carairfilter.di.AppModule;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provides BleHelper through AppModule.provideBleHelper.
 */
public final class AppModule_ProvideBleHelperFactory implements Factory<BleHelper> {
  private final AppModule module;

  private final Provider<BleHelperImpl> helperProvider;

  public AppModule_ProvideBleHelperFactory(AppModule module, Provider<BleHelperImpl> helperProvider) {
    // These asserts are skipped unless assertions are enabled, so null arguments otherwise surface
    // in get.
    assert module != null;
    this.module = module;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public BleHelper get() {
    // helperProvider is asked on every call, so whether callers share one helper depends on that
    // provider.
    BleHelper provided = module.provideBleHelper(helperProvider.get());
    // A null from the module throws here instead of reaching the caller, because the binding is
    // non-nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<BleHelper> create(AppModule module, Provider<BleHelperImpl> helperProvider) {
    return new AppModule_ProvideBleHelperFactory(module, helperProvider);
  }
}
