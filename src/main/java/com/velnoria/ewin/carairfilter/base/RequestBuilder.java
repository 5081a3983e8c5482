/*
 * One shared bus: publish pushes any object into the subject, and ofType gives a subscriber only
 * the events of the class it asks for.
 */
package com.velnoria.ewin.carairfilter.base;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The app's event bus: the Bluetooth layer publishes, presenters subscribe by type.
 */
public class RequestBuilder {
    private static final RequestBuilder instance = new RequestBuilder();
    /**
     * Serialized so that several threads may publish; as a PublishSubject it gives a late
     * subscriber no earlier events.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static RequestBuilder builder() {
        return instance;
    }

    public void publish(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> ofType(Class<T> type) {
        return bus.ofType(type);
    }
}
