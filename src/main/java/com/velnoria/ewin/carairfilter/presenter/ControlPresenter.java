/*
 * Presents the control screen. On attach it subscribes to CarAirfilterEvent updates and maps each
 * one onto the view's mode, fan speed, shutoff timer and power state. User actions go straight to
 * PurifierFacade and return nothing, so the view changes only when a later event arrives.
 */
package com.velnoria.ewin.carairfilter.presenter;

import com.velnoria.ewin.carairfilter.base.BasePresenter;
import com.velnoria.ewin.carairfilter.base.RequestBuilder;
import com.velnoria.ewin.carairfilter.base.SchedulerProvider;
import com.velnoria.ewin.carairfilter.base.ViewObserver;
import com.velnoria.ewin.carairfilter.contract.ControlContract;
import com.velnoria.ewin.carairfilter.event.CarAirfilterEvent;
import com.velnoria.ewin.carairfilter.ble.PurifierFacade;
import com.velnoria.ewin.carairfilter.util.Logger;
import com.velnoria.ewin.carairfilter.widget.component.FlowSpeedModeComponent;
import com.velnoria.ewin.carairfilter.widget.component.ShutoffViewComponent;

import javax.inject.Inject;

import rx.Subscription;

public class ControlPresenter extends BasePresenter<ControlContract.View> implements ControlContract.Presenter {
    private PurifierFacade repository;

    @Inject
    public ControlPresenter(PurifierFacade repository) {
        this.repository = repository;
    }

    /**
     * Events come from RequestBuilder.builder().ofType(...) on the default schedulers; the
     * ViewObserver gets the view and a failure message for its own error handling.
     */
    private void subscribeControlEvents() {
        Subscription s = RequestBuilder.builder().ofType(CarAirfilterEvent.class)
            .compose(SchedulerProvider.defaultScheduler())
            .subscribe(new ViewObserver<CarAirfilterEvent>(view, "获取蓝牙数据失败ヽ(≧Д≦)ノ") {
                @Override
                public void onNext(CarAirfilterEvent updateEvent) {
                    Logger.info("ContrCenPresenter onNext:" + updateEvent.toString());
                    final CarAirfilterEvent.OrderType order = updateEvent.order;

                    // Run mode is only taken from run-mode replies and full-state queries; other
                    // orders, or a null order, leave the mode display as it is.
                    if ((order == CarAirfilterEvent.OrderType.ORDER_RUN_MODE) || (order == CarAirfilterEvent.OrderType.ORDER_QUERY_ALL_STATE)) {
                        view.onModeChanged(updateEvent.runMode);
                    }
                    // MODE_UNKNOWN is the field's default, so events that carry no speed don't
                    // overwrite the speed already shown.
                    if (updateEvent.fanSpeed != FlowSpeedModeComponent.SpeedMode.MODE_UNKNOWN) {
                        view.showMode(updateEvent.fanSpeed);
                    }
                    // Shutoff time and power state are forwarded for every event with no filter,
                    // so the defaults NEVER and STATE_UNKNOWN reach the view too.
                    view.showShutoffTime(updateEvent.timeLength);
                    view.onPowerStateChanged(updateEvent.airFilterState);

                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // An Rx stream ends after onError, so subscribing again keeps updates flowing;
                    // each retry adds another subscription.
                    subscribeControlEvents();
                }
            });
        addSubscription(s);
    }

    @Override
    public void attachView(ControlContract.View view) {
        super.attachView(view);
        // Subscribing only after super.attachView means the observer is built with the view field
        // as the base class leaves it.
        subscribeControlEvents();
    }

    /**
     * Fire-and-forget: any new speed reaches the view only through a later event.
     */
    public void setFanSpeed(FlowSpeedModeComponent.SpeedMode speedMode) {
        repository.setFanSpeed(speedMode);
    }

    public void setShutoffMode(ShutoffViewComponent.ShutoffMode shutoffMode) {
        repository.setShutoffTimer(shutoffMode);
    }

    public void setAutoMode() {
        repository.setAutoMode();
    }

    public void setManualMode() {
        repository.setManualMode();
    }

    public void queryFanSpeed() {
        repository.queryFanSpeed();
    }
}
