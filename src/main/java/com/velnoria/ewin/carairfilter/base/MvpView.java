/*
 * BaseActivity and BaseViewInjector show this text as a toast.
 */
package com.velnoria.ewin.carairfilter.base;

/**
 * Base of every contract's view. onInfo receives the text a ViewObserver reports on an error.
 */
public interface MvpView {
    void onInfo(String info);
}
