/*
 * Declares update-check results for a View, either already up to date or a newer version with its
 * download status and text, plus network type changes; the Presenter adds nothing to MvpPresenter.
 */
package com.velnoria.ewin.carairfilter.contract;

import com.velnoria.ewin.carairfilter.base.MvpPresenter;
import com.velnoria.ewin.carairfilter.base.MvpView;

public interface NetworkContract {

    interface Presenter extends MvpPresenter {

    }

    interface View extends MvpView {
        void showLatestVersion();

        void showNewVersion(boolean downloaded, String version, String description);

        void onNetworkTypeChanged(NetworkType type);

        enum NetworkType {
            TYPE_NONE,
            TYPE_MOBILE,
            TYPE_WIFI,
            TYPE_NETWORK_AVAIABLE
        }
    }
}
