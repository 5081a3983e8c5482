/*
 * Build first through Builder with both dependencies set, then call injectUpgradeService. The
 * constructor runs initialize, so the service, facade and presenter providers and their injector
 * are all in place once build returns.
 */
package com.velnoria.ewin.carairfilter.di.component;

import android.app.Service;

import com.velnoria.ewin.carairfilter.base.BaseServiceInjector;
import com.velnoria.ewin.carairfilter.base.ServiceInjectorFactory;
import com.velnoria.ewin.carairfilter.di.ServiceModule;
import com.velnoria.ewin.carairfilter.di.module.ServiceModule_ProvideServiceFactory;
import com.velnoria.ewin.carairfilter.ble.PurifierFacade;
import com.velnoria.ewin.carairfilter.presenter.DownloadPresenter;
import com.velnoria.ewin.carairfilter.presenter.DownloadPresenterFactory;
import com.velnoria.ewin.carairfilter.view.service.UpgradeService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Wires a DownloadPresenter into UpgradeService through the BaseServiceInjector type. It shares the
 * PurifierFacade from AppComponent.
 */
public final class DaggerServiceComponent implements ServiceComponent {
  private MembersInjector<BaseServiceInjector<DownloadPresenter>> downloadInjector;

  private Provider<DownloadPresenter> downloadProvider;

  private MembersInjector<UpgradeService> upgradeServiceInjector;

  private Provider<Service> serviceProvider;

  private Provider<PurifierFacade> dataManagerProvider;

  private DaggerServiceComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Cached per component by ScopedProvider, so each get returns the same Service from the
    // module.
    this.serviceProvider = ScopedProvider.create(ServiceModule_ProvideServiceFactory.create(builder.serviceModule));

    // Forwards to the parent on every get; a null PurifierFacade becomes a NullPointerException
    // here rather than reaching the presenter.
    this.dataManagerProvider =
        new Factory<PurifierFacade>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public PurifierFacade get() {
            PurifierFacade provided = appComponent.getDataManager();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // Unscoped, so whether each request makes a new DownloadPresenter depends on
    // DownloadPresenterFactory.
    this.downloadProvider =
        DownloadPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider);

    // Must follow downloadProvider, which it reads.
    this.downloadInjector =
        ServiceInjectorFactory.create(MembersInjectors.noOp(), downloadProvider);

    // UpgradeService reuses the BaseServiceInjector<DownloadPresenter> injector, so only members
    // of that base type are filled.
    this.upgradeServiceInjector = MembersInjectors.delegatingTo(downloadInjector);
  }

  @Override
  public void injectUpgradeService(UpgradeService upgradeService) {
    // Fills the given service's members through the chain from initialize; call only after build.
    upgradeServiceInjector.injectMembers(upgradeService);
  }

  public static final class Builder {
    private ServiceModule serviceModule;

    private AppComponent appComponent;

    private Builder() {}

    public ServiceComponent build() {
      // Fails fast if either setter was skipped.
      if (serviceModule == null) {
        throw new IllegalStateException("serviceModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerServiceComponent(this);
    }

    public Builder serviceModule(ServiceModule serviceModule) {
      // Null is rejected immediately; calling again replaces the earlier module.
      if (serviceModule == null) {
        throw new NullPointerException("serviceModule");
      }
      this.serviceModule = serviceModule;
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // Same null check for the parent component, which supplies the shared PurifierFacade.
      if (appComponent == null) {
        throw new NullPointerException("appComponent");
      }
      this.appComponent = appComponent;
      return this;
    }
  }
}
