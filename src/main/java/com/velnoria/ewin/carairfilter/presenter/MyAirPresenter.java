/*
 * Presents filter and air-quality data. On attach it subscribes to CarAirfilterEvent updates and
 * shows reset results only when they change. It shows air quality and filter use time only when
 * they are 0 or more, and always forwards filter and BLE state. resetFilter asks PurifierFacade to
 * reset, and its outcome is shown only when an event carries a changed resetResult.
 */
package com.velnoria.ewin.carairfilter.presenter;

import com.velnoria.ewin.carairfilter.base.BasePresenter;
import com.velnoria.ewin.carairfilter.base.RequestBuilder;
import com.velnoria.ewin.carairfilter.base.SchedulerProvider;
import com.velnoria.ewin.carairfilter.base.ViewObserver;
import com.velnoria.ewin.carairfilter.contract.SensorContract;
import com.velnoria.ewin.carairfilter.event.CarAirfilterEvent;
import com.velnoria.ewin.carairfilter.ble.PurifierFacade;
import com.velnoria.ewin.carairfilter.util.Logger;

import javax.inject.Inject;

import rx.Subscription;

public class MyAirPresenter extends BasePresenter<SensorContract.View> implements SensorContract.Presenter {
    private PurifierFacade repository;
    /**
     * Per instance; because it starts at UNKNOWN, an event carrying the default UNKNOWN result
     * causes no callback.
     */
    public CarAirfilterEvent.ResetResult lastResetResult = CarAirfilterEvent.ResetResult.RESULT_UNKNOWN;
    /**
     * Static, so it is shared by all instances and readable without one; it stays -1 until an
     * event reports a use time of 0 or more.
     */
    public static int lastFilterUseTime = -1;

    @Inject
    public MyAirPresenter(PurifierFacade repository) {
        this.repository = repository;
    }

    private void subscribeFilterEvents() {
        Subscription s = RequestBuilder.builder().ofType(CarAirfilterEvent.class)
            .compose(SchedulerProvider.defaultScheduler())
            .subscribe(new ViewObserver<CarAirfilterEvent>(view, "获取蓝牙数据失败ヽ(≧Д≦)ノ") {
                @Override
                public void onNext(CarAirfilterEvent updateEvent) {
                    Logger.info("MyAirPresenter onNext:" + updateEvent.toString());
                    // Edge-triggered: SUCCESS then SUCCESS calls onResultChanged once, while
                    // SUCCESS followed by an UNKNOWN event calls it again with UNKNOWN.
                    if (updateEvent.resetResult != lastResetResult) {
                        lastResetResult = updateEvent.resetResult;
                        view.onResultChanged(updateEvent.resetResult);
                    }
                    // -1 is the not-reported default, so a reading of 0 is still shown.
                    if (updateEvent.airValue >= 0) {
                        view.showQuality(updateEvent.airValue);
                    }
                    if (updateEvent.airFilterUseTime >= 0) {
                        lastFilterUseTime = updateEvent.airFilterUseTime;
                        view.showProgress(updateEvent.airFilterUseTime);
                    }
                    // Filter and BLE state are forwarded on every event, defaults included.
                    view.onFilterStateChanged(updateEvent.airFilterState);
                    view.onBleStateChanged(updateEvent.bleConnectState);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // The Rx stream stops after onError, so this resubscribes to keep receiving
                    // events.
                    subscribeFilterEvents();
                }
            });
        addSubscription(s);
    }


    @Override
    public void attachView(SensorContract.View view) {
        super.attachView(view);
        subscribeFilterEvents();
    }

    public void resetFilter() {
        repository.resetFilter();
    }
}
