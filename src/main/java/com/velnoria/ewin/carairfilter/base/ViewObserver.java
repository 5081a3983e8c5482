/*
 * Base subscriber that reports to an MvpView. Subclasses handle onNext, completion does nothing,
 * and errors go to the view.
 */
package com.velnoria.ewin.carairfilter.base;

import com.velnoria.ewin.carairfilter.util.Logger;

import rx.Subscriber;

/**
 * Subscriber for presenters: an error is logged and its text, or the given error text, goes to
 * the view.
 */
public abstract class ViewObserver<T> extends Subscriber<T> {
    private final MvpView view;
    private final String errorText;

    public ViewObserver(MvpView view) {
        this(view, null);
    }

    public ViewObserver(MvpView view, String errorText) {
        this.view = view;
        this.errorText = errorText;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Logger.log("ViewObserver", "onError: " + e);
        // A given errorText wins. Without one, the exception message is shown; for example new
        // ViewObserver(view) reports e.getMessage(), which may itself be null.
        view.onInfo(errorText != null ? errorText : e.getMessage());
    }
}
