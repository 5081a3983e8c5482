/*
 * Implements BleHelper's purifier commands. Most methods log a message and pass a speed level, a
 * minute count or a flag to the CommandHandler instance. Connection handling and the fan-speed
 * query go straight to a BleScanner obtained in the constructor. The command frames are kept as
 * int arrays, and queryFanSpeed turns cmdQuerySpeed into hex text through bytesToHex before
 * writing it. Dagger builds the class through the @Inject constructor or through BleHelperFactory.
 */
package com.velnoria.ewin.carairfilter.ble.impl;

import com.velnoria.ewin.carairfilter.app.App;
import com.velnoria.ewin.carairfilter.data.source.ble.BleHelper;
import com.velnoria.ewin.carairfilter.ble2.BleScanner;
import com.velnoria.ewin.carairfilter.protocol.CommandHandler;
import com.velnoria.ewin.carairfilter.util.Logger;
import com.velnoria.ewin.carairfilter.widget.component.FlowSpeedModeComponent;
import com.velnoria.ewin.carairfilter.widget.component.ShutoffViewComponent;

import javax.inject.Inject;

/**
 * 蓝牙连接实现类
 */
public class BleHelperImpl implements BleHelper {

  /** 设置开机时启动自动模式命令 */
  int[] cmdSetAutoOn = new int[]{0xAA, 0x10, 0x02, 0x02, 0x00, 0x04, 0xFD, 0xFE, 0xFF};

  /** 已开机情况: 设置低风速命令 */
  int[] cmdSetLowSpeed = new int[]{0xAA, 0x10, 0x02, 0x01, 0x01, 0x04, 0xFD, 0xFE, 0xFF};

  /** 已开机情况: 设置风机断电命令 */
  int[] cmdSetFanOff = new int[]{0xAA, 0x10, 0x02, 0x01, 0x00, 0x03, 0xFD, 0xFE, 0xFF};

  /** 设置定时器分钟 > 0 开始工作命令 */
  int[] cmdSetTimerStart = new int[]{0xAA, 0x11, 0x03, 0x02, 0x00, 0x00, 0x05, 0xFD, 0xFE, 0xFF};

  /** 设置定时器分钟 == 0 关机工作命令 */
  int[] cmdSetTimerEnd = new int[]{0xAA, 0x14, 0x03, 0x02, 0x00, 0x00, 0x05, 0xFD, 0xFE, 0xFF};

  /** 已开机情况: 设置中风速命令 */
  int[] cmdSetMidSpeed = new int[]{0xAA, 0x15, 0x02, 0x01, 0x01, 0x04, 0xFD, 0xFE, 0xFF};

  /** 已开机情况: 设置高风速命令 */
  int[] cmdSetHighSpeed = new int[]{0xAA, 0x12, 0x02, 0x02, 0x00, 0x04, 0xFD, 0xFE, 0xFF};

  /** 已开机情况: 设置待机模式命令 */
  int[] cmdSetStandby = new int[]{0xAA, 0x12, 0x02, 0x01, 0x00, 0x03, 0xFD, 0xFE, 0xFF};

  /** 已开机情况: 设置运行模式命令 */
  int[] cmdSetFanOn = new int[]{0xAA, 0x12, 0x02, 0x01, 0x01, 0x04, 0xFD, 0xFE, 0xFF};

  /** 查询风速控制命令 */
  int[] cmdQuerySpeed = new int[]{0xAA, 0x13, 0x02, 0x02, 0x00, 0x04, 0xFD, 0xFE, 0xFF};

  /** 定时0.5小时: 断开 */
  int[] cmdTimerHalfHour = new int[]{0xAA, 0x13, 0x02, 0x01, 0x01, 0x05, 0xFD, 0xFE, 0xFF};

  /** 定时1小时: 断开 */
  int[] cmdTimerOneHour = new int[]{0xAA, 0x13, 0x02, 0x01, 0x02, 0x05, 0xFD, 0xFE, 0xFF};

  /** 定时2小时: 断开 */
  int[] cmdTimerTwoHour = new int[]{0xAA, 0x13, 0x02, 0x01, 0x03, 0x05, 0xFD, 0xFE, 0xFF};

  /** 已开机情况: 定时3小时命令 */
  int[] cmdTimerThreeHour = new int[]{0xAA, 0x16, 0x03, 0x02, 0x00, 0x00, 0x05, 0xFD, 0xFE, 0xFF};

  /** 3设置定时器2小时以上命令 */
  int[] cmdTimerFourHour = new int[]{0xAA, 0x16, 0x03, 0x01, 0x01, 0x00, 0x05, 0xFD, 0xFE, 0xFF};

  /**
   * Set once in the constructor; release, scanAndConnect and queryFanSpeed use it directly, while
   * the other commands go through CommandHandler.
   */
  private BleScanner bleScanner;

  /**
   * 把int 数组 转换成 字符串
   *
   * @param array 入参 int 数组
   * @return 转换后的字符串指令集 eg:"AA1002020004"
   */
  public static String bytesToHex(int[] array) {
    // String concatenation in a loop; each element adds exactly two uppercase hex characters, so
    // an array of 9 gives 18 characters.
    String result = "";
    for (int i = 0; i < array.length; i++) {
      // Masking keeps only the low byte, so 0x1FF and -1 both become "ff". A value below 0x10,
      // such as 0x0A, gives the single character "a", and the padding below turns it into "0a".
      String hex = Integer.toHexString(array[i] & 0xFF);
      if (hex.length() == 1) {
        hex = '0' + hex;
      }
      // For example, {0xAA, 0x0A} gives "AA" + "0A" = "AA0A", and an empty array gives "".
      result = result + hex.toUpperCase();
    }
    return result;
  }

  /**
   * Gets the scanner with the application context from App.getInstance(), so the App instance must
   * already exist when Dagger constructs this class.
   */
  @Inject public BleHelperImpl() {

    bleScanner = BleScanner.getInstance(App.getInstance());
  }

  /**
   * 设置风机风速3个档位: 1 2 3 档风速
   */
  @Override
  public void setFanSpeed(FlowSpeedModeComponent.SpeedMode mode) {
    Logger.log("ImplBleHelper: 设置风速挡位");
    // Maps low, mid and high to levels 1, 2 and 3; a mode not listed here falls through the switch
    // and sends nothing.
    switch (mode) {
      case MODE_LOW:
        CommandHandler.getInstance().sendSpeed(true, 1);
        break;
      case MODE_MID:
        CommandHandler.getInstance().sendSpeed(true, 2);
        break;
      case MODE_HIGH:
        CommandHandler.getInstance().sendSpeed(true, 3);
        break;
    }
  }

  /**
   * 设置定时关闭
   *
   * @param shutoffMode 8种模式: 0.5小时, 1小时, 2小时, 3小时, 4小时, 5小时, 6小时, 永不关闭
   */
  @Override
  public void setShutoffTimer(ShutoffViewComponent.ShutoffMode shutoffMode) {
    Logger.log("ImplBleHelper: 设置定时关机");
    // The minutes sent are the hours times 60, for example TWO_HOUR gives 120 and SIX_HOUR gives
    // 360; NEVER sends 0, and any unlisted mode sends nothing.
    switch (shutoffMode) {
      case HALF_HOUR:
        CommandHandler.getInstance().sendShutoff(true, 30);
        break;
      case ONE_HOUR:
        CommandHandler.getInstance().sendShutoff(true, 60);
        break;
      case TWO_HOUR:
        CommandHandler.getInstance().sendShutoff(true, 120);
        break;
      case THREE_HOUR:
        CommandHandler.getInstance().sendShutoff(true, 180);
        break;
      case FOUR_HOUR:
        CommandHandler.getInstance().sendShutoff(true, 240);
        break;
      case FIVE_HOUR:
        CommandHandler.getInstance().sendShutoff(true, 300);
        break;
      case SIX_HOUR:
        CommandHandler.getInstance().sendShutoff(true, 360);
        break;
      case NEVER:
        CommandHandler.getInstance().sendShutoff(true, 0);
        break;
    }
  }

  @Override
  public void release() {
    // Only disconnects the scanner; no command is sent to the purifier first.
    bleScanner.disconnect();
  }

  @Override
  public void scanAndConnect(String bluetoothDeviceName) {
    // Passes loop mode, 20_000L and the device name unchanged to BleScanner.startScan; finding and
    // connecting to the device happen inside that call.
    bleScanner.startScan(BleScanner.ScanMode.BLE_SCAN_MODE_LOOP, 20_000L, bluetoothDeviceName);
  }

  /**
   * 打开空气净化器
   */
  @Override
  public void powerOn() {
    Logger.log("ImplBleHelper: 打开空气净化器");
    // powerOn and powerOff call the same sendPower method and differ only in the second flag.
    CommandHandler.getInstance().sendPower(true, true);
  }

  /**
   * 关闭空气净化器
   */
  @Override
  public void powerOff() {
    Logger.log("ImplBleHelper: 关闭空气净化器");
    CommandHandler.getInstance().sendPower(true, false);
  }

  /**
   * 滤芯复原
   */
  @Override
  public void resetFilter() {
    Logger.log("ImplBleHelper: 重置滤芯");
    CommandHandler.getInstance().resetFilter();
  }

  /**
   * 自动模式
   */
  @Override
  public void setAutoMode() {
    Logger.log("ImplBleHelper: 设置自动模式");
    // Auto and manual mode differ only in the run-mode value: 0 here and 1 in setManualMode.
    CommandHandler.getInstance().sendRunMode(true, 0);
  }

  /** 手动模式 */
  @Override
  public void setManualMode() {
    Logger.log("ImplBleHelper: 设置手动模式");
    CommandHandler.getInstance().sendRunMode(true, 1);
  }

  /**
   * 查询净化器当前风速模式
   */
  @Override
  public void queryFanSpeed() {
    Logger.log("ImplBleHelper: 查询风速控制");
    // Unlike the other commands, this one bypasses CommandHandler and passes the query frame as
    // hex text, "AA1302020004FDFEFF", to writeData.
    bleScanner.writeData(bytesToHex(cmdQuerySpeed));
  }

  @Override
  public void refreshState() {
    // Delegates entirely to CommandHandler; nothing is logged or sent from this class.
    CommandHandler.getInstance().refreshState();
  }
}
