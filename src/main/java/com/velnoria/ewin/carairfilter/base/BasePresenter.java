/*
 * Shared presenter state: attachView stores the view, and subscriptions added through
 * addSubscription live until detachView clears them.
 */
package com.velnoria.ewin.carairfilter.base;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the attached view and the subscriptions made for it, which detachView ends.
 */
public abstract class BasePresenter<V extends MvpView> implements MvpPresenter {
    protected V view;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // clear unsubscribes every held subscription, yet the composite stays open, so later adds
        // still work.
        subscriptions.clear();
    }

    protected void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }
}
