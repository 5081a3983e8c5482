/*
 * Implements ActivityComponent by wiring providers. A build needs both an ActivityModule and an
 * AppComponent, and initialize chains each presenter factory onto the AppComponent's
 * PurifierFacade. Each inject method then hands an activity to the injector for its BaseActivity
 * presenter type. Four activities are covered, and SettingActivity receives a LockPresenter. Order
 * matters inside initialize, where every provider must be assigned before the one that reads it.
 */
package com.velnoria.ewin.carairfilter.di.component;

import android.app.Activity;

import com.velnoria.ewin.carairfilter.base.BaseActivity;
import com.velnoria.ewin.carairfilter.base.InjectorFactory;
import com.velnoria.ewin.carairfilter.di.ActivityModule;
import com.velnoria.ewin.carairfilter.di.module.ActivityModule_ProvideActivityFactory;
import com.velnoria.ewin.carairfilter.ble.PurifierFacade;
import com.velnoria.ewin.carairfilter.presenter.AboutPresenter;
import com.velnoria.ewin.carairfilter.presenter.AboutPresenterFactory;
import com.velnoria.ewin.carairfilter.presenter.LockPresenter;
import com.velnoria.ewin.carairfilter.presenter.LockPresenterFactory;
import com.velnoria.ewin.carairfilter.presenter.MainPresenter;
import com.velnoria.ewin.carairfilter.presenter.MainPresenterFactory;
import com.velnoria.ewin.carairfilter.presenter.WelcomePresenter;
import com.velnoria.ewin.carairfilter.presenter.WelcomePresenterFactory;
import com.velnoria.ewin.carairfilter.view.activity.AboutVersionActivity;
import com.velnoria.ewin.carairfilter.view.activity.MainActivity;
import com.velnoria.ewin.carairfilter.view.activity.SettingActivity;
import com.velnoria.ewin.carairfilter.view.activity.WelcomeActivity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerActivityComponent implements ActivityComponent {
  private MembersInjector<BaseActivity<WelcomePresenter>> welcomePresenterInjector;

  private Provider<WelcomePresenter> welcomePresenterProvider;

  private MembersInjector<WelcomeActivity> welcomeActivityInjector;

  private MembersInjector<BaseActivity<MainPresenter>> mainPresenterInjector;

  private Provider<MainPresenter> mainPresenterProvider;

  private MembersInjector<MainActivity> mainActivityInjector;

  private MembersInjector<BaseActivity<LockPresenter>> lockPresenterInjector;

  private Provider<LockPresenter> lockPresenterProvider;

  private MembersInjector<SettingActivity> settingActivityInjector;

  private MembersInjector<BaseActivity<AboutPresenter>> aboutPresenterInjector;

  private Provider<AboutPresenter> aboutPresenterProvider;

  private MembersInjector<AboutVersionActivity> aboutVersionActivityInjector;

  private Provider<Activity> activityProvider;

  private Provider<PurifierFacade> dataManagerProvider;

  /**
   * Reachable only through Builder.build, which has already checked both dependencies.
   */
  private DaggerActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // ScopedProvider caches the first value, so every get on this component returns the same
    // Activity from the module.
    this.activityProvider =
        ScopedProvider.create(ActivityModule_ProvideActivityFactory.create(builder.activityModule));

    // Unscoped bridge to the parent: each get asks AppComponent again, and because the parent's
    // provider is scoped, every call yields the same PurifierFacade for that AppComponent.
    this.dataManagerProvider =
        new Factory<PurifierFacade>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public PurifierFacade get() {
            PurifierFacade provided = appComponent.getDataManager();
            // Turns a null from the parent into an immediate NullPointerException instead of
            // letting a null presenter dependency through.
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // Presenter factories are not wrapped in ScopedProvider, so this component keeps no presenter
    // of its own; whether each get makes a new presenter rests with the factory.
    this.welcomePresenterProvider =
        WelcomePresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider);

    // The injector for BaseActivity<WelcomePresenter> is built from the provider, so the provider
    // must be assigned first.
    this.welcomePresenterInjector =
        InjectorFactory.create(MembersInjectors.noOp(), welcomePresenterProvider);

    // delegatingTo reuses the base-type injector for WelcomeActivity, so only members known to
    // BaseActivity are filled.
    this.welcomeActivityInjector = MembersInjectors.delegatingTo(welcomePresenterInjector);

    this.mainPresenterProvider =
        MainPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider);

    this.mainPresenterInjector =
        InjectorFactory.create(MembersInjectors.noOp(), mainPresenterProvider);

    this.mainActivityInjector = MembersInjectors.delegatingTo(mainPresenterInjector);

    this.lockPresenterProvider =
        LockPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider);

    this.lockPresenterInjector =
        InjectorFactory.create(MembersInjectors.noOp(), lockPresenterProvider);

    // SettingActivity is wired to the LockPresenter chain, not to a presenter named after it.
    this.settingActivityInjector = MembersInjectors.delegatingTo(lockPresenterInjector);

    this.aboutPresenterProvider =
        AboutPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider);

    this.aboutPresenterInjector =
        InjectorFactory.create(MembersInjectors.noOp(), aboutPresenterProvider);

    this.aboutVersionActivityInjector = MembersInjectors.delegatingTo(aboutPresenterInjector);
  }

  @Override
  public void injectMain(MainActivity mainActivity) {
    // Must run after build; the activity gets its presenter through the MainPresenter chain set up
    // in initialize.
    mainActivityInjector.injectMembers(mainActivity);
  }

  @Override
  public void injectSetting(SettingActivity settingActivity) {
    settingActivityInjector.injectMembers(settingActivity);
  }

  @Override
  public void injectWelcome(WelcomeActivity welcomeActivity) {
    welcomeActivityInjector.injectMembers(welcomeActivity);
  }

  @Override
  public void injectAboutVersion(AboutVersionActivity aboutVersionActivity) {
    aboutVersionActivityInjector.injectMembers(aboutVersionActivity);
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both dependencies are required, so a missing one fails here rather than when a presenter is
     * first requested.
     */
    public ActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerActivityComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      // Rejects null at once; calling the setter again replaces the earlier module.
      if (activityModule == null) {
        throw new NullPointerException("activityModule");
      }
      this.activityModule = activityModule;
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
