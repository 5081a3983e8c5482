/*
 * Dagger factory returning a new MyAirPresenter from each get(). It gives the constructor a
 * PurifierFacade from the provider and then applies member injection.
 */
package com.velnoria.ewin.carairfilter.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

import com.velnoria.ewin.carairfilter.ble.PurifierFacade;

import javax.inject.Provider;

public final class MyAirPresenterFactory implements Factory<MyAirPresenter> {
  private final MembersInjector<MyAirPresenter> membersInjector;

  private final Provider<PurifierFacade> repositoryProvider;

  public MyAirPresenterFactory(
      MembersInjector<MyAirPresenter> membersInjector,
      Provider<PurifierFacade> repositoryProvider) {
    // Asserted null checks only take effect when JVM assertions are on.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MyAirPresenter get() {
    return newInstance();
  }

  public static Factory<MyAirPresenter> create(
      MembersInjector<MyAirPresenter> membersInjector,
      Provider<PurifierFacade> repositoryProvider) {
    return new MyAirPresenterFactory(membersInjector, repositoryProvider);
  }

  /**
   * Member injection follows construction, so the constructor cannot use injected members.
   */
  public MyAirPresenter newInstance() {
    MyAirPresenter instance = new MyAirPresenter(repositoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }
}
