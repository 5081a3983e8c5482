/*
 * Pairs a sensor View with an empty MvpPresenter marker. The View is fed BLE state, filter state,
 * reset results, an air-quality value and a count of used days.
 */
package com.velnoria.ewin.carairfilter.contract;

import com.velnoria.ewin.carairfilter.base.MvpPresenter;
import com.velnoria.ewin.carairfilter.base.MvpView;
import com.velnoria.ewin.carairfilter.ble2.BleCore;
import com.velnoria.ewin.carairfilter.event.CarAirfilterEvent;

public interface SensorContract {

    interface Presenter extends MvpPresenter {


    }

    interface View extends MvpView {

        void onBleStateChanged(BleCore.BleState state);

        void onFilterStateChanged(CarAirfilterEvent.FilterState state);

        void onResultChanged(CarAirfilterEvent.ResetResult resetResult);

        void showQuality(int airQuality);

        void showProgress(int usedDays);
    }
}
