/*
 * Dagger factory for RemoteApi: each get pulls a RemoteRepository from its provider and hands it
 * to the module, which returns it under the interface type.
 */
package com.velnoria.ewin.carairfilter.di.module;

import com.velnoria.ewin.carairfilter.di.AppModule;
import com.velnoria.ewin.carairfilter.remote.RemoteApi;
import com.velnoria.ewin.carairfilter.remote.RemoteRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provides RemoteApi through AppModule.provideRemoteApi.
 */
public final class AppModule_ProvideRemoteApiFactory implements Factory<RemoteApi> {
  private final AppModule module;

  private final Provider<RemoteRepository> repositoryProvider;

  public AppModule_ProvideRemoteApiFactory(AppModule module, Provider<RemoteRepository> repositoryProvider) {
    // Checked only with assertions enabled; otherwise a null argument fails at the first get.
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RemoteApi get() {
    // repositoryProvider is asked anew on every call, so whether callers share one repository
    // depends on that provider.
    RemoteApi provided = module.provideRemoteApi(repositoryProvider.get());
    // A null result throws here, because the binding is not marked nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RemoteApi> create(AppModule module, Provider<RemoteRepository> repositoryProvider) {
    return new AppModule_ProvideRemoteApiFactory(module, repositoryProvider);
  }
}
