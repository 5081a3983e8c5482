/*
 * Commands the app sends to the purifier: connecting by device name, power, auto or manual mode,
 * fan speed, shutoff timer, filter reset, state queries and release.
 */
package com.velnoria.ewin.carairfilter.data.source.ble;

import com.velnoria.ewin.carairfilter.widget.component.FlowSpeedModeComponent;
import com.velnoria.ewin.carairfilter.widget.component.ShutoffViewComponent;

/**
 * The purifier's commands over Bluetooth LE.
 */
public interface BleHelper {
    void setFanSpeed(FlowSpeedModeComponent.SpeedMode speedMode);

    void setShutoffTimer(ShutoffViewComponent.ShutoffMode shutoffMode);

    void release();

    void scanAndConnect(String bluetoothDeviceName);

    void powerOn();

    void powerOff();

    void resetFilter();

    void setAutoMode();

    void setManualMode();

    void queryFanSpeed();

    void refreshState();
}
