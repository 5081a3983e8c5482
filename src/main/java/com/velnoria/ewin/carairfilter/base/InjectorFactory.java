/*
 * Dagger members injector for BaseActivity subclasses. injectMembers first runs the supertype
 * injector, so members of supertypes are filled first, and then sets presenter from the provider.
 * create is the static entry point and does the same as the constructor.
 */
package com.velnoria.ewin.carairfilter.base;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Members injector for BaseActivity: sets the activity's presenter from the provider.
 */
public final class InjectorFactory<T extends BasePresenter> implements MembersInjector<BaseActivity<T>> {
  private final MembersInjector<? super BaseActivity<T>> supertypeInjector;

  private final Provider<T> presenterProvider;

  public InjectorFactory(
      MembersInjector<? super BaseActivity<T>> supertypeInjector, Provider<T> presenterProvider) {
    // These assert checks run only when assertions are enabled; otherwise a null argument fails
    // later, inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(BaseActivity<T> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Takes a value from the provider on every injection, so sharing depends on how that provider
    // was built.
    instance.presenter = presenterProvider.get();
  }

  public static <T extends BasePresenter> MembersInjector<BaseActivity<T>> create(
      MembersInjector<? super BaseActivity<T>> supertypeInjector, Provider<T> presenterProvider) {
    return new InjectorFactory<T>(supertypeInjector, presenterProvider);
  }
}
