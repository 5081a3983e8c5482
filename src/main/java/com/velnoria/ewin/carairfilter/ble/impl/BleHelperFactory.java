/*
 * A Dagger factory whose single enum constant builds a new BleHelperImpl on every get(), so
 * instances are never shared.
 */
package com.velnoria.ewin.carairfilter.ble.impl;

import dagger.internal.Factory;

/**
 * BleHelperImpl 的 Dagger 工厂
 */
public enum BleHelperFactory implements Factory<BleHelperImpl> {
  INSTANCE;  // 单例

  public static Factory<BleHelperImpl> getFactory() {
    return INSTANCE;
  }

  public BleHelperImpl createInstance() {
    return new BleHelperImpl();
  }

  @Override
  public BleHelperImpl get() {
    return createInstance();
  }
}
