package com.velnoria.ewin.carairfilter.di.component;

import retrofit2.Retrofit;

import com.velnoria.ewin.carairfilter.app.App;
import com.velnoria.ewin.carairfilter.di.AppModule;
import com.velnoria.ewin.carairfilter.di.module.AppModule_BindingAFactory;
import com.velnoria.ewin.carairfilter.di.module.AppModule_BindingBFactory;
import com.velnoria.ewin.carairfilter.di.module.AppModule_BindingCFactory;
import com.velnoria.ewin.carairfilter.di.module.AppModule_BindingDFactory;
import com.velnoria.ewin.carairfilter.di.module.AppModule_CompositeFactory;
import com.velnoria.ewin.carairfilter.di.module.AppModule_ProvideAppFactory;
import com.velnoria.ewin.carairfilter.di.NetworkModule;
import com.velnoria.ewin.carairfilter.di.module.NetworkModule_BaiduRetrofitFactory;
import com.velnoria.ewin.carairfilter.di.module.NetworkModule_BindingFactory;
import com.velnoria.ewin.carairfilter.di.module.NetworkModule_OkHttpBuilderFactory;
import com.velnoria.ewin.carairfilter.di.module.NetworkModule_OkHttpClientFactory;
import com.velnoria.ewin.carairfilter.di.module.NetworkModule_RetrofitBuilderFactory;
import com.velnoria.ewin.carairfilter.ble.PurifierFacade;
import com.velnoria.ewin.carairfilter.data.source.ble.BleHelper;
import com.velnoria.ewin.carairfilter.ble.impl.BleHelperFactory;
import com.velnoria.ewin.carairfilter.database.RealmDatabaseFactory;
import com.velnoria.ewin.carairfilter.database.RealmProvider;
import com.velnoria.ewin.carairfilter.storage.LockPreferencesFactory;
import com.velnoria.ewin.carairfilter.storage.LockStore;
import com.velnoria.ewin.carairfilter.remote.RemoteApi;
import com.velnoria.ewin.carairfilter.remote.RemoteRepository;
import com.velnoria.ewin.carairfilter.remote.RemoteRepositoryFactory;
import com.velnoria.ewin.carairfilter.api.DownloadApi;

import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * App-wide graph. The network stack, remote source, Realm, lock store and BLE helper feed one
 * scoped PurifierFacade. App caches this component, so each scoped value exists once while
 * App.appComponent is not replaced.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<Retrofit.Builder> retrofitBuilderProvider;

  private Provider<OkHttpClient.Builder> okHttpBuilderProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<DownloadApi> apiFactoryProvider;

  private Provider<RemoteRepository> apiProvider;

  private Provider<RemoteApi> remoteSourceProvider;

  private Provider<RealmProvider> realmProvider;

  private Provider<LockStore> cacheProvider;

  private Provider<BleHelper> preferenceProvider;

  private Provider<App> appProvider;

  private Provider<PurifierFacade> dataManagerProvider;

  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Each ScopedProvider here creates its value on the first get and returns that same value
    // afterwards.
    this.appProvider = ScopedProvider.create(AppModule_ProvideAppFactory.create(builder.appModule));

    this.retrofitBuilderProvider =
        ScopedProvider.create(
            NetworkModule_RetrofitBuilderFactory.create(builder.dataModule));

    // Initialisation follows dependencies: the OkHttp builder comes before the client. Both
    // builders and the client come before retrofitProvider, which feeds apiFactoryProvider.
    this.okHttpBuilderProvider =
        ScopedProvider.create(
            NetworkModule_OkHttpBuilderFactory.create(builder.dataModule));

    this.okHttpClientProvider =
        ScopedProvider.create(
            NetworkModule_OkHttpClientFactory.create(builder.dataModule, okHttpBuilderProvider));

    this.retrofitProvider =
        ScopedProvider.create(
            NetworkModule_BaiduRetrofitFactory.create(
                builder.dataModule, retrofitBuilderProvider, okHttpClientProvider));

    this.apiFactoryProvider =
        ScopedProvider.create(NetworkModule_BindingFactory.create(builder.dataModule, retrofitProvider));

    // Unscoped, but read only by the scoped remoteSourceProvider, so it is built once.
    this.apiProvider =
        RemoteRepositoryFactory.create(apiFactoryProvider);

    this.remoteSourceProvider =
        ScopedProvider.create(AppModule_BindingCFactory.create(builder.appModule, apiProvider));

    this.realmProvider =
        ScopedProvider.create(
            AppModule_BindingBFactory.create(builder.appModule, RealmDatabaseFactory.provideFactory()));

    this.cacheProvider =
        ScopedProvider.create(
            AppModule_BindingDFactory.create(builder.appModule, LockPreferencesFactory.create()));

    this.preferenceProvider =
        ScopedProvider.create(
            AppModule_BindingAFactory.create(builder.appModule, BleHelperFactory.getFactory()));

    // Built last because it takes the four scoped sources above. getDataManager returns this one
    // instance.
    this.dataManagerProvider =
        ScopedProvider.create(
            AppModule_CompositeFactory.create(
                builder.appModule,
                remoteSourceProvider,
                realmProvider,
                cacheProvider,
                preferenceProvider));
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public PurifierFacade getDataManager() {
    return dataManagerProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private NetworkModule dataModule;

    private Builder() {}

    /**
     * AppModule is required. NetworkModule falls back to a default instance, since the builder has
     * no setter for it.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      if (dataModule == null) {
        this.dataModule = new NetworkModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Null is rejected at once with NullPointerException.
     */
    public Builder appModule(AppModule appModule) {
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }
  }
}
