package com.velnoria.ewin.carairfilter.base;

/**
 * Base of every contract's presenter.
 */
public interface MvpPresenter {
    /**
     * Ends every subscription the presenter made for its view.
     */
    void detachView();
}
