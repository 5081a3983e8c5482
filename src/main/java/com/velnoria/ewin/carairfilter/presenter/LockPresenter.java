/*
 * Presents the lock screen. Once attached, it forwards every CarAirfilterEvent's filter use time,
 * filter state and BLE state to the view. It also reads and writes a lock flag through
 * PurifierFacade.
 */
package com.velnoria.ewin.carairfilter.presenter;

import com.velnoria.ewin.carairfilter.base.BasePresenter;
import com.velnoria.ewin.carairfilter.base.RequestBuilder;
import com.velnoria.ewin.carairfilter.base.SchedulerProvider;
import com.velnoria.ewin.carairfilter.base.ViewObserver;
import com.velnoria.ewin.carairfilter.contract.FanControlContract;
import com.velnoria.ewin.carairfilter.event.CarAirfilterEvent;
import com.velnoria.ewin.carairfilter.ble.PurifierFacade;

import javax.inject.Inject;

import rx.Subscription;

public class LockPresenter extends BasePresenter<FanControlContract.View> implements FanControlContract.Presenter {

    private PurifierFacade repository;

    @Inject
    public LockPresenter(PurifierFacade repository) {
        this.repository = repository;
    }

    /**
     * Subscribes to CarAirfilterEvent updates on the default schedulers; the ViewObserver gets the
     * view and a failure message.
     */
    private void subscribeLockEvents() {
        Subscription s = RequestBuilder.builder().ofType(CarAirfilterEvent.class)
            .compose(SchedulerProvider.defaultScheduler())
            .subscribe(new ViewObserver<CarAirfilterEvent>(view, "获取蓝牙数据失败ヽ(≧Д≦)ノ") {
                @Override
                public void onNext(CarAirfilterEvent updateEvent) {
                    // No filtering, so the -1 default reaches showDays whenever an event carries
                    // no use time.
                    view.showDays(updateEvent.airFilterUseTime);
                    view.onFilterStateChanged(updateEvent.airFilterState);
                    view.onBleStateChanged(updateEvent.bleConnectState);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // The Rx stream is finished after onError, so a new subscription is made to
                    // keep receiving events.
                    subscribeLockEvents();
                }
            });
        addSubscription(s);
    }

    @Override
    public void attachView(FanControlContract.View view) {
        super.attachView(view);
        subscribeLockEvents();
    }

    /**
     * Only passes the flag to the facade; nothing here updates the switch afterwards.
     */
    public void setLockEnabled(boolean enabled) {
        repository.setLocked(enabled);
    }

    public void loadLockState() {
        // Reads the flag synchronously and pushes it straight into the view's switch.
        view.setSwitchState(repository.isLocked());
    }
}
