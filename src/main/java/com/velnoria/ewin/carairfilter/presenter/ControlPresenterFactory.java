/*
 * Dagger factory that creates a fresh ControlPresenter for each get(). It pulls a PurifierFacade
 * from its provider for the constructor, then lets the members injector fill in the rest.
 */
package com.velnoria.ewin.carairfilter.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

import com.velnoria.ewin.carairfilter.ble.PurifierFacade;

import javax.inject.Provider;

public final class ControlPresenterFactory implements Factory<ControlPresenter> {
  private final MembersInjector<ControlPresenter> membersInjector;

  private final Provider<PurifierFacade> repositoryProvider;

  public ControlPresenterFactory(
      MembersInjector<ControlPresenter> membersInjector,
      Provider<PurifierFacade> repositoryProvider) {
    // Null checks here are asserts and are skipped unless JVM assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ControlPresenter get() {
    return newInstance();
  }

  public static Factory<ControlPresenter> create(
      MembersInjector<ControlPresenter> membersInjector,
      Provider<PurifierFacade> repositoryProvider) {
    return new ControlPresenterFactory(membersInjector, repositoryProvider);
  }

  /**
   * The constructor runs first, then member injection, so members injected there are not yet set
   * while the constructor runs.
   */
  public ControlPresenter newInstance() {
    ControlPresenter instance = new ControlPresenter(repositoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }
}
