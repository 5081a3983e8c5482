/*
 * Dagger members injector for BaseServiceInjector subclasses. injectMembers rejects null with
 * NullPointerException, runs the supertype injector so members of supertypes are filled first, and
 * then sets presenter. create builds the same injector as the constructor.
 */
package com.velnoria.ewin.carairfilter.base;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Members injector for BaseServiceInjector: sets the service's presenter from the provider.
 */
public final class ServiceInjectorFactory<T extends BasePresenter> implements MembersInjector<BaseServiceInjector<T>> {
  private final MembersInjector<? super BaseServiceInjector<T>> supertypeInjector;

  private final Provider<T> presenterProvider;

  public ServiceInjectorFactory(
      MembersInjector<? super BaseServiceInjector<T>> supertypeInjector, Provider<T> presenterProvider) {
    // Checked only when assertions are enabled; a null argument otherwise fails on the first
    // injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(BaseServiceInjector<T> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // A value is taken from the provider on every call, so whether services share a presenter
    // depends on that provider.
    instance.presenter = presenterProvider.get();
  }

  public static <T extends BasePresenter> MembersInjector<BaseServiceInjector<T>> create(
      MembersInjector<? super BaseServiceInjector<T>> supertypeInjector, Provider<T> presenterProvider) {
    return new ServiceInjectorFactory<T>(supertypeInjector, presenterProvider);
  }
}
