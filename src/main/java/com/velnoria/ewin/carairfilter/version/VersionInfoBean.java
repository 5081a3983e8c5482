/*
 * Simple XML mapping of the info element, and the type that fetchInfo emits. Each of the five
 * @Element fields is required by default, so a response missing one fails to parse, while strict =
 * false only allows extra elements. Only version, url and description have getters.
 */
package com.velnoria.ewin.carairfilter.version;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 版本信息
 */
@Root(name = "info", strict = false)
public class VersionInfoBean {

  @Element(name = "version")
  private String version;

  @Element(name = "url")
  private String url;

  @Element(name = "description")
  private VersionDescription description;

  @Element(name = "url_server")
  private String urlServer;

  @Element(name = "force")
  private boolean force;

  @Override
  public String toString() {
    return "VersionInfoBean{" +
        "version='" + version + '\'' +
        ", url='" + url + '\'' +
        ", description=" + description +
        ", url_server='" + urlServer + '\'' +
        ", force=" + force +
        '}';
  }

  /**
   * 返回版本号
   */
  public String getVersion() {
    return version;
  }

  /**
   * 下载地址
   */
  public String getUrl() {
    return url;
  }

  /**
   * 更新描述
   */
  public VersionDescription getDescription() {
    return description;
  }
}
