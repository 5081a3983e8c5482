/*
 * Dagger factory for Retrofit. Each get draws a Retrofit.Builder and an OkHttpClient from their
 * providers and passes them to NetworkModule.baiduRetrofit, which sets the base URL, client,
 * converter and call adapter and builds. A null result is rejected with NullPointerException.
 */
package com.velnoria.ewin.carairfilter.di.module;

import com.velnoria.ewin.carairfilter.di.NetworkModule;
import dagger.internal.Factory;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Provides Retrofit through NetworkModule.baiduRetrofit.
 */
public final class NetworkModule_BaiduRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  private final Provider<OkHttpClient> clientProvider;

  public NetworkModule_BaiduRetrofitFactory(NetworkModule module, Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> clientProvider) {
    // These asserts run only when enabled; a null argument otherwise fails at the first get.
    assert module != null;
    this.module = module;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // Both providers are asked on every call, builder first, in the order baiduRetrofit takes
    // them.
    Retrofit provided = module.baiduRetrofit(builderProvider.get(), clientProvider.get());
    // The binding is not nullable, so a null Retrofit stops here.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Retrofit> create(NetworkModule module, Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> clientProvider) {
    return new NetworkModule_BaiduRetrofitFactory(module, builderProvider, clientProvider);
  }
}
