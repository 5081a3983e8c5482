/*
 * Implements FragmentComponent. build needs a FragmentActivityModule and an AppComponent, and
 * initialize chains the MyAirPresenter and ControlPresenter factories onto the parent's
 * PurifierFacade. Each inject method then passes a fragment to the injector for its
 * BaseViewInjector presenter type. The providers must be assigned in the order shown, since each
 * injector reads the provider before it.
 */
package com.velnoria.ewin.carairfilter.di.component;

import android.app.Activity;

import com.velnoria.ewin.carairfilter.base.BaseViewInjector;
import com.velnoria.ewin.carairfilter.base.ViewInjectorFactory;
import com.velnoria.ewin.carairfilter.di.FragmentActivityModule;
import com.velnoria.ewin.carairfilter.di.module.FragmentActivityModule_ProvideActivityFactory;
import com.velnoria.ewin.carairfilter.ble.PurifierFacade;
import com.velnoria.ewin.carairfilter.presenter.ControlPresenter;
import com.velnoria.ewin.carairfilter.presenter.ControlPresenterFactory;
import com.velnoria.ewin.carairfilter.presenter.MyAirPresenter;
import com.velnoria.ewin.carairfilter.presenter.MyAirPresenterFactory;
import com.velnoria.ewin.carairfilter.view.fragment.AirQualityFragment;
import com.velnoria.ewin.carairfilter.view.fragment.ControlCenterFragment;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerFragmentComponent implements FragmentComponent {
  private MembersInjector<BaseViewInjector<MyAirPresenter>> myAirPresenterInjector;

  private Provider<MyAirPresenter> myAirPresenterProvider;

  private MembersInjector<AirQualityFragment> airQualityFragmentInjector;

  private MembersInjector<BaseViewInjector<ControlPresenter>> controlPresenterInjector;

  private Provider<ControlPresenter> controlPresenterProvider;

  private MembersInjector<ControlCenterFragment> controlCenterFragmentInjector;

  private Provider<Activity> activityProvider;

  private Provider<PurifierFacade> dataManagerProvider;

  private DaggerFragmentComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Cached by ScopedProvider, so this component yields one Activity from the module.
    this.activityProvider =
        ScopedProvider.create(
            FragmentActivityModule_ProvideActivityFactory.create(builder.fragmentModule));

    // Asks the parent AppComponent on every get. The parent's scoped provider makes the answer the
    // same PurifierFacade each time, and a null answer becomes a NullPointerException.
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

    // Not scoped here, so caching of MyAirPresenter is up to its factory.
    this.myAirPresenterProvider =
        MyAirPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider);

    // ViewInjectorFactory reads the presenter provider, so that provider is assigned first.
    this.myAirPresenterInjector =
        ViewInjectorFactory.create(MembersInjectors.noOp(), myAirPresenterProvider);

    // The BaseViewInjector<MyAirPresenter> injector is reused for AirQualityFragment, so only
    // members known to that base type are injected.
    this.airQualityFragmentInjector = MembersInjectors.delegatingTo(myAirPresenterInjector);

    this.controlPresenterProvider =
        ControlPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider);

    this.controlPresenterInjector =
        ViewInjectorFactory.create(MembersInjectors.noOp(), controlPresenterProvider);

    // Same pattern for ControlCenterFragment, using the ControlPresenter chain.
    this.controlCenterFragmentInjector = MembersInjectors.delegatingTo(controlPresenterInjector);
  }

  /**
   * Gives ControlCenterFragment a ControlPresenter.
   */
  @Override
  public void injectControlCenter(ControlCenterFragment controlCenterFragment) {
    controlCenterFragmentInjector.injectMembers(controlCenterFragment);
  }

  /**
   * Gives AirQualityFragment a MyAirPresenter.
   */
  @Override
  public void injectAirQuality(AirQualityFragment airQualityFragment) {
    airQualityFragmentInjector.injectMembers(airQualityFragment);
  }

  public static final class Builder {
    private FragmentActivityModule fragmentModule;

    private AppComponent appComponent;

    private Builder() {}

    public FragmentComponent build() {
      // The module and the parent component must both be supplied through their setters; if either
      // is missing, build fails here.
      if (fragmentModule == null) {
        throw new IllegalStateException("fragmentModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      // The constructor runs initialize, so every provider exists once build returns.
      return new DaggerFragmentComponent(this);
    }

    public Builder fragmentModule(FragmentActivityModule fragmentModule) {
      // Null is rejected at once; a second call replaces the module.
      if (fragmentModule == null) {
        throw new NullPointerException("fragmentModule");
      }
      this.fragmentModule = fragmentModule;
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      if (appComponent == null) {
        throw new NullPointerException("appComponent");
      }
      this.appComponent = appComponent;
      return this;
    }
  }
}
