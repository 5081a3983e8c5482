/*
 * Supplies a reusable RxJava transformer that sets the threads an observable uses.
 */
package com.velnoria.ewin.carairfilter.base;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SchedulerProvider {
    /**
     * Work runs off the main thread and results arrive on it.
     */
    public static <T> Observable.Transformer<T, T> defaultScheduler() {
        // A new transformer is made on each call. Apply it with compose: subscription moves to the
        // io scheduler, and everything downstream runs on the Android main thread.
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
