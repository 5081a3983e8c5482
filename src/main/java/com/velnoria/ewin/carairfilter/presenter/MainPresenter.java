/*
 * Presents the main screen's connection and power state. Each CarAirfilterEvent toggles the
 * connect dialog according to its BLE state and forwards the power state. A change to connected
 * also hides the dialog and asks PurifierFacade to refresh the device state. The last seen BLE
 * state is static, so it is shared by every MainPresenter and outlives any one of them. Commands
 * from the view go straight to the facade.
 */
package com.velnoria.ewin.carairfilter.presenter;

import com.velnoria.ewin.carairfilter.base.BasePresenter;
import com.velnoria.ewin.carairfilter.base.RequestBuilder;
import com.velnoria.ewin.carairfilter.base.SchedulerProvider;
import com.velnoria.ewin.carairfilter.base.ViewObserver;
import com.velnoria.ewin.carairfilter.contract.StatusContract;
import com.velnoria.ewin.carairfilter.event.CarAirfilterEvent;
import com.velnoria.ewin.carairfilter.ble.PurifierFacade;
import com.velnoria.ewin.carairfilter.ble2.BleCore;
import com.velnoria.ewin.carairfilter.util.Logger;

import javax.inject.Inject;

import rx.Subscription;

public class MainPresenter extends BasePresenter<StatusContract.View> implements StatusContract.Presenter {

    private PurifierFacade repository;

    /**
     * Starts disconnected, so the first connected event triggers a refresh. A new presenter
     * created while the device is already connected won't refresh or hide its dialog until a
     * disconnected event comes first.
     */
    public static BleCore.BleState currentBleState = BleCore.BleState.BLE_STATE_DISCONNECTED;

    @Inject
    public MainPresenter(PurifierFacade repository) {
        this.repository = repository;
    }

    private void subscribeBleState() {
        // Subscribes to CarAirfilterEvent updates on the default schedulers; the ViewObserver gets
        // the view and a failure message.
        Subscription s = RequestBuilder.builder().ofType(CarAirfilterEvent.class)
            .compose(SchedulerProvider.defaultScheduler())
            .subscribe(new ViewObserver<CarAirfilterEvent>(view, "获取蓝牙数据失败ヽ(≧Д≦)ノ") {
                @Override
                public void onNext(CarAirfilterEvent updateEvent) {
                    Logger.info("MainPresenter onNext:" + updateEvent.toString());
                    switch (updateEvent.bleConnectState) {
                        // Disconnected is not deduplicated, so every such event shows the dialog
                        // again.
                        case BLE_STATE_DISCONNECTED:
                            view.showConnectDialog();
                            currentBleState = BleCore.BleState.BLE_STATE_DISCONNECTED;
                            break;
                        case BLE_STATE_CONNECTED:
                            // Acts once per change to connected; repeated connected events do
                            // nothing, and refreshState runs before the stored state changes.
                            if (currentBleState != updateEvent.bleConnectState) {
                                view.hideConnectDialog();
                                refreshState();
                                currentBleState = BleCore.BleState.BLE_STATE_CONNECTED;
                            }
                            break;
                        // Other BLE states leave the dialog and the stored state unchanged.
                        default:
                            break;
                    }
                    // Runs for every event, whatever its BLE state.
                    view.onPowerStateChanged(updateEvent.airFilterState);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // After onError the Rx stream is finished, so subscribing again restores
                    // updates; each retry adds one more subscription.
                    subscribeBleState();
                }
            });
        addSubscription(s);
    }

    @Override
    public void attachView(StatusContract.View view) {
        super.attachView(view);
        // Subscribes after the base attach so the observer is built with the view the base class
        // leaves in place.
        subscribeBleState();
    }

    public void connectDevice(String deviceName) {
        repository.scanAndConnect(deviceName);
    }

    public void refreshState() {
        repository.refreshState();
    }

    public void powerOn() {
        repository.powerOn();
    }

    public void powerOff() {
        repository.powerOff();
    }

    /**
     * Ends the link by calling release; the dialog reappears only if a disconnected event follows.
     */
    public void disconnectDevice() {
        repository.release();
    }
}
