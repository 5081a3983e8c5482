/*
 * Dagger factory producing a new LockPresenter per get(). The PurifierFacade comes from the
 * provider and goes into the constructor, and member injection runs on the finished object.
 */
package com.velnoria.ewin.carairfilter.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

import com.velnoria.ewin.carairfilter.ble.PurifierFacade;

import javax.inject.Provider;

public final class LockPresenterFactory implements Factory<LockPresenter> {
  private final MembersInjector<LockPresenter> membersInjector;

  private final Provider<PurifierFacade> repositoryProvider;

  public LockPresenterFactory(
      MembersInjector<LockPresenter> membersInjector,
      Provider<PurifierFacade> repositoryProvider) {
    // Assert-based null checks, active only with JVM assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LockPresenter get() {
    return newInstance();
  }

  public static Factory<LockPresenter> create(
      MembersInjector<LockPresenter> membersInjector,
      Provider<PurifierFacade> repositoryProvider) {
    return new LockPresenterFactory(membersInjector, repositoryProvider);
  }

  /**
   * Constructor injection happens before member injection, so the constructor cannot rely on
   * injected members.
   */
  public LockPresenter newInstance() {
    LockPresenter instance = new LockPresenter(repositoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }
}
