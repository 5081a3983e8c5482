/*
 * Pairs the control screen's View callbacks for run mode, shutoff timer, flow-speed mode and
 * filter power state with an empty Presenter marker that extends MvpPresenter.
 */
package com.velnoria.ewin.carairfilter.contract;

import com.velnoria.ewin.carairfilter.base.MvpPresenter;
import com.velnoria.ewin.carairfilter.base.MvpView;
import com.velnoria.ewin.carairfilter.event.CarAirfilterEvent;
import com.velnoria.ewin.carairfilter.widget.component.FlowSpeedModeComponent;
import com.velnoria.ewin.carairfilter.widget.component.ShutoffViewComponent;

public interface ControlContract {
    interface View extends MvpView {

        void onModeChanged(CarAirfilterEvent.RunMode mode);

        void showShutoffTime(ShutoffViewComponent.ShutoffMode shutoffTime);

        void showMode(FlowSpeedModeComponent.SpeedMode speedMode);

        /**
         * Takes the same CarAirfilterEvent.FilterState type that the status, fan and sensor views
         * receive.
         */
        void  onPowerStateChanged(CarAirfilterEvent.FilterState state);
    }

    interface Presenter extends MvpPresenter {

    }
}
