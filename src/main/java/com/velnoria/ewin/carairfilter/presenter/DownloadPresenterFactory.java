package com.velnoria.ewin.carairfilter.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

import com.velnoria.ewin.carairfilter.ble.PurifierFacade;

import javax.inject.Provider;

/**
 * Constructs the presenter and then runs member injection on that instance.
 */
public final class DownloadPresenterFactory implements Factory<DownloadPresenter> {
  private final MembersInjector<DownloadPresenter> membersInjector;

  private final Provider<PurifierFacade> repositoryProvider;

  public DownloadPresenterFactory(
      MembersInjector<DownloadPresenter> membersInjector,
      Provider<PurifierFacade> repositoryProvider) {
    // Assertions may be disabled at runtime; a null provider then surfaces in newInstance.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DownloadPresenter get() {
    return newInstance();
  }

  public static Factory<DownloadPresenter> create(
      MembersInjector<DownloadPresenter> membersInjector,
      Provider<PurifierFacade> repositoryProvider) {
    return new DownloadPresenterFactory(membersInjector, repositoryProvider);
  }

  public DownloadPresenter newInstance() {
    DownloadPresenter instance = new DownloadPresenter(repositoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }
}
