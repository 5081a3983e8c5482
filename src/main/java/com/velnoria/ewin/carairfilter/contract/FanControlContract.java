/*
 * Pairs a fan-control View with an empty Presenter marker that extends MvpPresenter. The View is
 * told about BLE connection state, filter state, a day count and the switch position.
 */
package com.velnoria.ewin.carairfilter.contract;

import com.velnoria.ewin.carairfilter.base.MvpPresenter;
import com.velnoria.ewin.carairfilter.base.MvpView;
import com.velnoria.ewin.carairfilter.ble2.BleCore;
import com.velnoria.ewin.carairfilter.event.CarAirfilterEvent;

public interface FanControlContract {
    interface Presenter extends MvpPresenter {

    }

    interface View extends MvpView {

        void onBleStateChanged(BleCore.BleState state);

        void onFilterStateChanged(CarAirfilterEvent.FilterState state);


        void showDays(int days);

        void setSwitchState(boolean open);
    }

}
