/*
 * Dagger factory that constructs a new MainPresenter per get(). It obtains the PurifierFacade from
 * the provider, passes it to the constructor, then runs the members injector.
 */
package com.velnoria.ewin.carairfilter.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

import com.velnoria.ewin.carairfilter.ble.PurifierFacade;

import javax.inject.Provider;

public final class MainPresenterFactory implements Factory<MainPresenter> {
  private final MembersInjector<MainPresenter> membersInjector;

  private final Provider<PurifierFacade> repositoryProvider;

  public MainPresenterFactory(
      MembersInjector<MainPresenter> membersInjector,
      Provider<PurifierFacade> repositoryProvider) {
    // The null checks are asserts, so they do nothing unless JVM assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MainPresenter get() {
    return newInstance();
  }

  public static Factory<MainPresenter> create(
      MembersInjector<MainPresenter> membersInjector,
      Provider<PurifierFacade> repositoryProvider) {
    return new MainPresenterFactory(membersInjector, repositoryProvider);
  }

  /**
   * The constructor runs before member injection, so injected members appear only after
   * construction.
   */
  public MainPresenter newInstance() {
    MainPresenter instance = new MainPresenter(repositoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }
}
