/*
 * Implements AppComponent as a graph of scoped providers. The networking pieces (the Retrofit and
 * OkHttp builders, the client, Retrofit and DownloadApi) feed the remote repository and RemoteApi.
 * These join the Realm provider, the lock store and the BLE helper in creating the single
 * PurifierFacade. Each ScopedProvider here creates its value on the first get and returns it
 * afterwards, so one component instance holds one of each.
 */
package com.velnoria.ewin.carairfilter.di.component;

import retrofit2.Retrofit;

import com.velnoria.ewin.carairfilter.app.App;
import com.velnoria.ewin.carairfilter.di.AppModule;
import com.velnoria.ewin.carairfilter.di.module.AppModule_ProvideBleHelperFactory;
import com.velnoria.ewin.carairfilter.di.module.AppModule_ProvideRealmProviderFactory;
import com.velnoria.ewin.carairfilter.di.module.AppModule_ProvideRemoteApiFactory;
import com.velnoria.ewin.carairfilter.di.module.AppModule_ProvideLockStoreFactory;
import com.velnoria.ewin.carairfilter.di.module.AppModule_ProvidePurifierFacadeFactory;
import com.velnoria.ewin.carairfilter.di.module.AppModule_ProvideAppFactory;
import com.velnoria.ewin.carairfilter.di.NetworkModule;
import com.velnoria.ewin.carairfilter.di.module.NetworkModule_BaiduRetrofitFactory;
import com.velnoria.ewin.carairfilter.di.module.NetworkModule_ProvideDownloadApiFactory;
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

public final class DaggerAppComponent implements AppComponent {
  private Provider<Retrofit.Builder> retrofitBuilderProvider;

  private Provider<OkHttpClient.Builder> okHttpBuilderProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<DownloadApi> downloadApiProvider;

  private Provider<RemoteRepository> remoteRepositoryProvider;

  private Provider<RemoteApi> remoteApiProvider;

  private Provider<RealmProvider> realmProvider;

  private Provider<LockStore> lockStoreProvider;

  private Provider<BleHelper> bleHelperProvider;

  private Provider<App> appProvider;

  private Provider<PurifierFacade> dataManagerProvider;

  /**
   * Called only from Builder.build, after appModule has been checked and networkModule filled in.
   */
  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.appProvider = ScopedProvider.create(AppModule_ProvideAppFactory.create(builder.appModule));

    // The Retrofit builder is created independently of the OkHttp chain; the two meet in
    // retrofitProvider.
    this.retrofitBuilderProvider =
        ScopedProvider.create(
            NetworkModule_RetrofitBuilderFactory.create(builder.networkModule));

    // Initialisation follows dependencies: the OkHttp builder comes before the client. Both
    // builders and the client come before retrofitProvider, which feeds downloadApiProvider.
    this.okHttpBuilderProvider =
        ScopedProvider.create(
            NetworkModule_OkHttpBuilderFactory.create(builder.networkModule));

    // The client factory reads the scoped OkHttp builder, and because the client is scoped too,
    // only one client is built per component.
    this.okHttpClientProvider =
        ScopedProvider.create(
            NetworkModule_OkHttpClientFactory.create(builder.networkModule, okHttpBuilderProvider));

    // Retrofit is assembled from the shared Retrofit builder and the single OkHttp client, once
    // per component.
    this.retrofitProvider =
        ScopedProvider.create(
            NetworkModule_BaiduRetrofitFactory.create(
                builder.networkModule, retrofitBuilderProvider, okHttpClientProvider));

    this.downloadApiProvider =
        ScopedProvider.create(NetworkModule_ProvideDownloadApiFactory.create(builder.networkModule, retrofitProvider));

    // Unscoped, but read only by the scoped remoteApiProvider, so it is built once.
    this.remoteRepositoryProvider =
        RemoteRepositoryFactory.create(downloadApiProvider);

    // Wraps the repository through AppModule and caches the result, so this component hands out
    // one RemoteApi.
    this.remoteApiProvider =
        ScopedProvider.create(AppModule_ProvideRemoteApiFactory.create(builder.appModule, remoteRepositoryProvider));

    // Realm, lock storage and the BLE helper each combine AppModule with a separate factory and
    // are cached once per component. Anything that opens Realm through this provider relies on
    // Realm.init having run in App.onCreate.
    this.realmProvider =
        ScopedProvider.create(
            AppModule_ProvideRealmProviderFactory.create(builder.appModule, RealmDatabaseFactory.provideFactory()));

    this.lockStoreProvider =
        ScopedProvider.create(
            AppModule_ProvideLockStoreFactory.create(builder.appModule, LockPreferencesFactory.create()));

    this.bleHelperProvider =
        ScopedProvider.create(
            AppModule_ProvideBleHelperFactory.create(builder.appModule, BleHelperFactory.getFactory()));

    // PurifierFacade reads four cached providers, so it must be assigned last; any provider read
    // before its assignment would still be a null field when this factory is created.
    this.dataManagerProvider =
        ScopedProvider.create(
            AppModule_ProvidePurifierFacadeFactory.create(
                builder.appModule,
                remoteApiProvider,
                realmProvider,
                lockStoreProvider,
                bleHelperProvider));
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public PurifierFacade getDataManager() {
    // Returns the same PurifierFacade on every call for this component, creating it and its scoped
    // dependencies on the first call.
    return dataManagerProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private NetworkModule networkModule;

    private Builder() {}

    public AppComponent build() {
      // appModule must be supplied through its setter before build.
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      if (networkModule == null) {
        // There is no setter for networkModule, so build always supplies a new default
        // NetworkModule.
        this.networkModule = new NetworkModule();
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }
  }
}
