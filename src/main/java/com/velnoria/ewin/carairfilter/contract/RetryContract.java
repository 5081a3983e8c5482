/*
 * A View whose only action is navigating to the main screen, paired with an empty Presenter
 * marker.
 */
package com.velnoria.ewin.carairfilter.contract;

import com.velnoria.ewin.carairfilter.base.MvpPresenter;
import com.velnoria.ewin.carairfilter.base.MvpView;

public interface RetryContract {
    interface View extends MvpView {
        void navigateToMain();
    }


    interface Presenter extends MvpPresenter {

    }
}
