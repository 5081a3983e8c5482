/*
 * Simple XML mapping of a description element that holds update text under chs, cht and eng.
 * strict = false lets other child elements through, the three mapped elements are required by
 * default, and getChinese exposes only the chs text.
 */
package com.velnoria.ewin.carairfilter.version;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 多语言版本更新描述信息
 */
@Root(name = "description", strict = false)
public class VersionDescription {

  @Element(name = "chs")
  private String chinese;

  @Element(name = "cht")
  private String traditionalChinese;

  @Element(name = "eng")
  private String english;

  @Override
  public String toString() {
    return "VersionInfoDescription{" +
        "chs='" + chinese + '\'' +
        ", cht='" + traditionalChinese + '\'' +
        ", eng='" + english + '\'' +
        '}';
  }

  /** 返回中文描述 */
  public String getChinese() {
    return chinese;
  }
}
