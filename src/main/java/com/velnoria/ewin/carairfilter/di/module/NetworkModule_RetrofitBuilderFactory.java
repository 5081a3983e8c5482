package com.velnoria.ewin.carairfilter.di.module;

import com.velnoria.ewin.carairfilter.di.NetworkModule;
import dagger.internal.Factory;
import retrofit2.Retrofit;

/**
 * Provides Retrofit.Builder through NetworkModule.retrofitBuilder.
 */
public final class NetworkModule_RetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  private final NetworkModule module;

  public NetworkModule_RetrofitBuilderFactory(NetworkModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Retrofit.Builder get() {
    Retrofit.Builder provided = module.retrofitBuilder();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Retrofit.Builder> create(NetworkModule module) {
    return new NetworkModule_RetrofitBuilderFactory(module);
  }
}
