package com.velnoria.ewin.carairfilter.di.module;

import com.velnoria.ewin.carairfilter.di.NetworkModule;
import dagger.internal.Factory;
import okhttp3.OkHttpClient;

/**
 * Provides OkHttpClient.Builder through NetworkModule.okHttpBuilder.
 */
public final class NetworkModule_OkHttpBuilderFactory implements Factory<OkHttpClient.Builder> {
  private final NetworkModule module;

  public NetworkModule_OkHttpBuilderFactory(NetworkModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public OkHttpClient.Builder get() {
    OkHttpClient.Builder provided = module.okHttpBuilder();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<OkHttpClient.Builder> create(NetworkModule module) {
    return new NetworkModule_OkHttpBuilderFactory(module);
  }
}
