/*
 * Gives the app one object for its remote API, lock storage and purifier Bluetooth control by
 * implementing all four interfaces and forwarding each call, with arguments and results unchanged,
 * to the delegate passed to the constructor. The lock name and locked flag go to preferences, file
 * download and version info go to network, and every device command, connection and release call
 * goes to purifier. The facade holds no state beyond those references, so call order, threading
 * and failure behaviour all come from the delegates.
 */
package com.velnoria.ewin.carairfilter.ble;

import retrofit2.Call;

import com.velnoria.ewin.carairfilter.version.VersionInfoBean;
import com.velnoria.ewin.carairfilter.data.source.ble.BleHelper;
import com.velnoria.ewin.carairfilter.database.RealmProvider;
import com.velnoria.ewin.carairfilter.storage.LockStore;
import com.velnoria.ewin.carairfilter.remote.RemoteApi;
import com.velnoria.ewin.carairfilter.widget.component.FlowSpeedModeComponent;
import com.velnoria.ewin.carairfilter.widget.component.ShutoffViewComponent;

import rx.Observable;

import okhttp3.ResponseBody;

/**
 * 门面模式: 封装各个接口
 */
public class PurifierFacade implements BleHelper, RealmProvider, LockStore, RemoteApi {

  /**
   * Package-private delegates, one for each implemented interface; each forwarding method reads
   * its field at call time, so reassigning a field redirects later calls.
   */
  RemoteApi network;
  RealmProvider database;
  LockStore preferences;
  BleHelper purifier;

  /**
   * There are no null checks: a null delegate shows up as a NullPointerException only when a
   * method that forwards to it is called.
   */
  public PurifierFacade(RemoteApi network, RealmProvider database, LockStore preferences, BleHelper purifier) {
    this.network = network;
    this.database = database;
    this.preferences = preferences;
    this.purifier = purifier;
  }

  @Override
  public String getLockName() {
    return preferences.getLockName();
  }

  @Override
  public Call<ResponseBody> downloadFile(String range, String url) {
    // The returned Retrofit Call does nothing until the caller executes or enqueues it, and it can
    // be run only once.
    return network.downloadFile(range, url);
  }

  @Override
  public void setFanSpeed(FlowSpeedModeComponent.SpeedMode speedMode) {
    purifier.setFanSpeed(speedMode);
  }

  @Override
  public void setShutoffTimer(ShutoffViewComponent.ShutoffMode shutoffMode) {
    purifier.setShutoffTimer(shutoffMode);
  }

  @Override
  public void setLocked(boolean locked) {
    // The flag is stored through preferences, and isLocked reads it back through the same
    // delegate.
    preferences.setLocked(locked);
  }

  @Override
  public void setLockName(String lockName) {
    preferences.setLockName(lockName);
  }

  @Override
  public Observable<VersionInfoBean> fetchInfo(String url) {
    // url is passed to network.fetchInfo unchanged.
    return network.fetchInfo(url);
  }

  @Override
  public boolean isLocked() {
    return preferences.isLocked();
  }

  @Override
  public void release() {
    // Goes straight to the purifier delegate; in BleHelperImpl that means disconnecting the
    // BleScanner.
    purifier.release();
  }

  @Override
  public void scanAndConnect(String bluetoothDeviceName) {
    purifier.scanAndConnect(bluetoothDeviceName);
  }

  @Override
  public void powerOn() {
    purifier.powerOn();
  }

  @Override
  public void powerOff() {
    purifier.powerOff();
  }

  @Override
  public void resetFilter() {
    purifier.resetFilter();
  }

  @Override
  public void setAutoMode() {
    purifier.setAutoMode();
  }

  @Override
  public void setManualMode() {
    purifier.setManualMode();
  }

  @Override
  public void queryFanSpeed() {
    purifier.queryFanSpeed();
  }

  @Override
  public void refreshState() {
    purifier.refreshState();
  }
}
