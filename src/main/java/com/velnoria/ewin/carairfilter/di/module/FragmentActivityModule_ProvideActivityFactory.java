/*
 * Dagger factory that asks FragmentActivityModule for its activity on every get and throws
 * NullPointerException if that activity is null.
 */
package com.velnoria.ewin.carairfilter.di.module;

import android.app.Activity;
import com.velnoria.ewin.carairfilter.di.FragmentActivityModule;
import dagger.internal.Factory;

/**
 * Provides Activity through FragmentActivityModule.provideActivity.
 */
public final class FragmentActivityModule_ProvideActivityFactory implements Factory<Activity> {
  private final FragmentActivityModule module;

  public FragmentActivityModule_ProvideActivityFactory(FragmentActivityModule module) {
    // Checked only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public Activity get() {
    Activity provided = module.provideActivity();
    // A module built while the fragment had no activity holds null, and fails here.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Activity> create(FragmentActivityModule module) {
    return new FragmentActivityModule_ProvideActivityFactory(module);
  }
}
