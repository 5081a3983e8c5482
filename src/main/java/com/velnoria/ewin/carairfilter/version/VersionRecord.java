package com.velnoria.ewin.carairfilter.version;

import io.realm.RealmObject;
import io.realm.VersionRecordRealmProxyInterface;

/**
 * 版本更新数据库表
 */
public class VersionRecord extends RealmObject implements VersionRecordRealmProxyInterface {

  /**
   * These public fields are the same ones the proxy accessors below read and write, so
   * direct access and accessor calls always agree.
   */
  public String version; // 服务端返回版本号

  public int versionCode; // 手机软件当前版本号
  public String url; // 下载地址
  public String urlServer; // 检查更新地址
  /**
   * Stored as an int here, while VersionInfoBean parses force as a boolean, so any copy between
   * them must convert.
   */
  public int force;  // 是否强制更新

  public VersionRecord() {
  }

  // 以下为 Realm 代理接口要求的字段访问方法

  @Override
  public void realmSet$versionCode(int versionCode) {
    this.versionCode = versionCode;
  }

  @Override
  public void realmSet$version(String version) {
    this.version = version;
  }

  @Override
  public int realmGet$versionCode() {
    return versionCode;
  }

  @Override
  public void realmSet$force(int force) {
    this.force = force;
  }

  @Override
  public void realmSet$url(String url) {
    this.url = url;
  }

  @Override
  public String realmGet$version() {
    return version;
  }

  @Override
  public void realmSet$urlServer(String urlServer) {
    this.urlServer = urlServer;
  }

  @Override
  public String realmGet$url() {
    return url;
  }

  @Override
  public int realmGet$force() {
    return force;
  }

  @Override
  public String realmGet$urlServer() {
    return urlServer;
  }

  /**
   * Returns the same value as realmGet$version(), the stored version string.
   */
  public String getVersionText() {
    return realmGet$version();
  }
}
