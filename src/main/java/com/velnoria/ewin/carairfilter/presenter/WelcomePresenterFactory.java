package com.velnoria.ewin.carairfilter.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

import com.velnoria.ewin.carairfilter.ble.PurifierFacade;

import javax.inject.Provider;

/**
 * Constructs the presenter and then runs member injection on that instance.
 */
public final class WelcomePresenterFactory implements Factory<WelcomePresenter> {
  private final MembersInjector<WelcomePresenter> membersInjector;

  private final Provider<PurifierFacade> repositoryProvider;

  public WelcomePresenterFactory(
      MembersInjector<WelcomePresenter> membersInjector,
      Provider<PurifierFacade> repositoryProvider) {
    // Assertions may be disabled at runtime; a null provider then surfaces in newInstance.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public WelcomePresenter get() {
    return newInstance();
  }

  public static Factory<WelcomePresenter> create(
      MembersInjector<WelcomePresenter> membersInjector,
      Provider<PurifierFacade> repositoryProvider) {
    return new WelcomePresenterFactory(membersInjector, repositoryProvider);
  }

  public WelcomePresenter newInstance() {
    WelcomePresenter instance = new WelcomePresenter(repositoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }
}
