/*
 * Carries one snapshot of purifier state from the BLE layer to the presenters, which read its
 * public fields directly. Every field starts at a sentinel (disconnected, UNKNOWN, -1, NEVER). A
 * producer can therefore fill in only what a reply contains, and consumers skip or forward each
 * value according to its sentinel, while order tags which request the event answers.
 */
package com.velnoria.ewin.carairfilter.event;

import com.velnoria.ewin.carairfilter.ble2.BleCore;
import com.velnoria.ewin.carairfilter.widget.component.FlowSpeedModeComponent;
import com.velnoria.ewin.carairfilter.widget.component.ShutoffViewComponent;

/**
 * 统一通知消息类
 */

public class CarAirfilterEvent {
    public BleCore.BleState bleConnectState = BleCore.BleState.BLE_STATE_DISCONNECTED;

    public enum FilterState {
        STATE_ON,
        STATE_OFF,
        STATE_UNKNOWN
    }

    public FilterState airFilterState = FilterState.STATE_UNKNOWN;
    /**
     * -1 means not reported; MyAirPresenter only uses values of 0 or more, while LockPresenter
     * passes any value through unchanged.
     */
    public int airFilterUseTime = -1;

    public enum RunMode {
        MODE_UNKNOWN,
        MODE_AUTO,
        MODE_MANUAL
    }

    public RunMode runMode = RunMode.MODE_UNKNOWN;

    /**
     * Same -1 sentinel, so a real reading of 0 is still treated as present.
     */
    public int airValue = -1;

    public enum ResetResult {
        RESULT_SUCCESS,
        RESULT_FAIL,
        RESULT_UNKNOWN
    }

    public ResetResult resetResult = ResetResult.RESULT_UNKNOWN;
    public FlowSpeedModeComponent.SpeedMode fanSpeed  = FlowSpeedModeComponent.SpeedMode.MODE_UNKNOWN;
    /**
     * Unlike the other defaults this is a real mode, so ControlPresenter shows NEVER for any event
     * that leaves it unset.
     */
    public ShutoffViewComponent.ShutoffMode timeLength = ShutoffViewComponent.ShutoffMode.NEVER;
    /**
     * No initializer, so it stays null unless set, and a null order matches none of
     * ControlPresenter's checks.
     */
    public OrderType order;

    public enum OrderType {
        ORDER_DEVICE_CONNECT_STATE, ORDER_QUERY_ALL_STATE,
        ORDER_FIRMWARE_STATE, ORDER_VALUE_FOR_PM25, ORDER_RUN_MODE, ORDER_SPEED_FLOW, ORDER_REST_DAYS, ORDER_RESET_FILTER, ORDER_SHUTOFF
    }

    @Override
    public String toString() {
        return "CarAirfilterEvent{" +
                "bleConnectState=" + bleConnectState +
                ", mAirFilterState=" + airFilterState +
                ", mAirFilterUseTime=" + airFilterUseTime +
                ", mRunMode=" + runMode +
                ", airValue=" + airValue +
                ", mResetResult=" + resetResult +
                ", mFengSpeed=" + fanSpeed +
                ", mTimeLength=" + timeLength +
                '}';
    }
}
