package com.velnoria.ewin.carairfilter.di.module;

import com.velnoria.ewin.carairfilter.api.DownloadApi;
import com.velnoria.ewin.carairfilter.di.NetworkModule;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Provides DownloadApi through NetworkModule.provideDownloadApi.
 */
public final class NetworkModule_ProvideDownloadApiFactory implements Factory<DownloadApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideDownloadApiFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DownloadApi get() {
    DownloadApi provided = module.provideDownloadApi(retrofitProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DownloadApi> create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideDownloadApiFactory(module, retrofitProvider);
  }
}
