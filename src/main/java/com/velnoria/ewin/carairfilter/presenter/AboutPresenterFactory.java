/*
 * Dagger factory that builds a new AboutPresenter on every get(). It takes a PurifierFacade from
 * the provider, passes it to the constructor, then runs the members injector on the result.
 */
package com.velnoria.ewin.carairfilter.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

import com.velnoria.ewin.carairfilter.ble.PurifierFacade;

import javax.inject.Provider;

public final class AboutPresenterFactory implements Factory<AboutPresenter> {
  private final MembersInjector<AboutPresenter> membersInjector;

  private final Provider<PurifierFacade> repositoryProvider;

  public AboutPresenterFactory(
      MembersInjector<AboutPresenter> membersInjector,
      Provider<PurifierFacade> repositoryProvider) {
    // These null checks are asserts, so they only run when JVM assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AboutPresenter get() {
    return newInstance();
  }

  public static Factory<AboutPresenter> create(
      MembersInjector<AboutPresenter> membersInjector,
      Provider<PurifierFacade> repositoryProvider) {
    return new AboutPresenterFactory(membersInjector, repositoryProvider);
  }

  /**
   * Constructor injection comes first and member injection second, so injected members are set
   * only after the constructor has run.
   */
  public AboutPresenter newInstance() {
    AboutPresenter instance = new AboutPresenter(repositoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }
}
