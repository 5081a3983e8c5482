/*
 * A status View that shows or hides a connect dialog and reacts to filter power state, paired with
 * an empty MvpPresenter marker.
 */
package com.velnoria.ewin.carairfilter.contract;

import com.velnoria.ewin.carairfilter.base.MvpPresenter;
import com.velnoria.ewin.carairfilter.base.MvpView;
import com.velnoria.ewin.carairfilter.event.CarAirfilterEvent;

public interface StatusContract {

    interface Presenter extends MvpPresenter {

    }

    interface View extends MvpView {

        void showConnectDialog();

        void hideConnectDialog();

        void onPowerStateChanged(CarAirfilterEvent.FilterState state);

        /**
         * 连接类型
         */
        enum ConnectionType {
            /**
             * ConnectionType is a separate enum from NetworkContract.View.NetworkType despite
             * having the same four constants, so values cannot be passed between the two.
             */
            TYPE_NONE,
            TYPE_MOBILE,
            TYPE_WIFI,
            TYPE_NETWORK_AVAIABLE
        }
    }
}
