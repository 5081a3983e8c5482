package com.velnoria.ewin.carairfilter.di.module;

import android.app.Service;
import com.velnoria.ewin.carairfilter.di.ServiceModule;
import dagger.internal.Factory;

/**
 * Provides Service through ServiceModule.provideService.
 */
public final class ServiceModule_ProvideServiceFactory implements Factory<Service> {
  private final ServiceModule module;

  public ServiceModule_ProvideServiceFactory(ServiceModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Service get() {
    Service provided = module.provideService();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Service> create(ServiceModule module) {
    return new ServiceModule_ProvideServiceFactory(module);
  }
}
