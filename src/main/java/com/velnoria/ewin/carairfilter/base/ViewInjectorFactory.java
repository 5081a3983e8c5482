/*
 * Dagger members injector for BaseViewInjector subclasses. injectMembers rejects null with
 * NullPointerException, runs the supertype injector first so members of supertypes are filled, and
 * then sets presenter. create is equivalent to calling the constructor.
 */
package com.velnoria.ewin.carairfilter.base;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Members injector for BaseViewInjector: sets the fragment's presenter from the provider.
 */
public final class ViewInjectorFactory<T extends BasePresenter> implements MembersInjector<BaseViewInjector<T>> {
  private final MembersInjector<? super BaseViewInjector<T>> supertypeInjector;

  private final Provider<T> presenterProvider;

  public ViewInjectorFactory(
      MembersInjector<? super BaseViewInjector<T>> supertypeInjector, Provider<T> presenterProvider) {
    // These asserts run only when enabled; without them a null argument fails on the first
    // injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(BaseViewInjector<T> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked on every injection, so each fragment gets whatever that provider
    // returns at that moment.
    instance.presenter = presenterProvider.get();
  }

  public static <T extends BasePresenter> MembersInjector<BaseViewInjector<T>> create(
      MembersInjector<? super BaseViewInjector<T>> supertypeInjector, Provider<T> presenterProvider) {
    return new ViewInjectorFactory<T>(supertypeInjector, presenterProvider);
  }
}
