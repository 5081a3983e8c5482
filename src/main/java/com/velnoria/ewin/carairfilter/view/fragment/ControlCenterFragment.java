/*
 * Drives the control screen: an auto-mode switch, a fan-speed selector and a shutoff timer, each
 * sending commands through the presenter. The controls start disabled, and onPowerStateChanged
 * enables their clicks only while BLE is connected and the filter is on. Mode reports in
 * onModeChanged keep autoMode in step with the device. Picking a speed while in auto mode first
 * asks for manual mode and stores the speed, which is sent when the manual report arrives.
 * showMode and showShutoffTime mirror the reported speed and timer.
 */
package com.velnoria.ewin.carairfilter.view.fragment;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.velnoria.ewin.carairfilter.R;
import com.velnoria.ewin.carairfilter.base.BaseViewInjector;
import com.velnoria.ewin.carairfilter.ble2.BleCore;
import com.velnoria.ewin.carairfilter.contract.ControlContract;
import com.velnoria.ewin.carairfilter.databinding.ContrCenterFragmentBinding;
import com.velnoria.ewin.carairfilter.event.CarAirfilterEvent;
import com.velnoria.ewin.carairfilter.presenter.ControlPresenter;
import com.velnoria.ewin.carairfilter.presenter.MainPresenter;
import com.velnoria.ewin.carairfilter.widget.component.FlowSpeedModeComponent;
import com.velnoria.ewin.carairfilter.widget.component.ShutoffViewComponent;

public class ControlCenterFragment extends BaseViewInjector<ControlPresenter> implements ControlContract.View {
    /**
     * Mirrors the last reported run mode. It decides whether a chosen speed is sent at once or
     * held back, and whether speed reports are shown.
     */
    private boolean autoMode = false;
    /**
     * Set together with pendingMode when a speed is picked in auto mode, and cleared once that
     * speed has been sent.
     */
    private boolean pendingModeSet = false;
    private FlowSpeedModeComponent.SpeedMode pendingMode;
    private Switch autoModeSwitch;
    private ShutoffViewComponent shutoffView;
    private FlowSpeedModeComponent flowSpeedView;
    private ContrCenterFragmentBinding binding;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_contr_center, container, false);
        return binding.getRoot();
    }

    @Override
    protected void initContent() {
        bindViews();
        setListeners();
    }

    private void bindViews() {
        autoModeSwitch = binding.switchAutoMode;
        shutoffView = binding.shutoffViewComponent;
        flowSpeedView = binding.flowSpeedModeComponent;

        // Everything starts locked until a power report says the filter is on.
        autoModeSwitch.setClickable(false);
        flowSpeedView.showDisabled();
        flowSpeedView.disableClicks();
        shutoffView.disableClicks();

    }

    private void setListeners() {
        flowSpeedView.setOnSelectedSpeedModeListener(new FlowSpeedModeComponent.OnSpeedModeSelectedListener() {
            @Override
            public void onModeSelected(FlowSpeedModeComponent.SpeedMode mode) {
                if(!autoMode) {
                    presenter.setFanSpeed(mode);
                }else{
                    // leave auto mode first; the speed is applied once manual mode is reported
                    presenter.setManualMode();
                    pendingMode = mode;
                    pendingModeSet = true;
                }
            }
        });

        // setChecked calls in onModeChanged also reach this listener whenever the checked state
        // actually changes. A mode report can therefore send setAutoMode or setManualMode back to
        // the device.
        autoModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    presenter.setAutoMode();
                }else {
                    presenter.setManualMode();
                }
            }
        });

        // Timer picks go straight to the presenter, with no mode or power check here.
        shutoffView.setOnSelectedShutoffItemListener(new ShutoffViewComponent.OnShutoffItemSelectedListener() {
            @Override
            public void onShutoffItemSelected(ShutoffViewComponent.ShutoffMode shutoffMode) {
                presenter.setShutoffMode(shutoffMode);
            }
        });

    }

    @Override
    protected void attachPresenter() {
        // The presenter field used by every listener above is set by this injection.
        getComponent().injectControlCenter(this);
    }

    @Override
    public void onPowerStateChanged(CarAirfilterEvent.FilterState state) {
        // A disconnected link takes precedence over any power state, so the controls stay locked
        // even if the last report was on.
        if(MainPresenter.currentBleState == BleCore.BleState.BLE_STATE_DISCONNECTED){
            autoModeSwitch.setClickable(false);
            flowSpeedView.showDisabled();
            flowSpeedView.disableClicks();
            shutoffView.disableClicks();
            return;
        }
        switch (state){
            case STATE_OFF:
            case STATE_UNKNOWN:
                autoModeSwitch.setClickable(false);
                flowSpeedView.showDisabled();
                flowSpeedView.disableClicks();
                shutoffView.disableClicks();
                break;
            case STATE_ON:
                autoModeSwitch.setClickable(true);
                flowSpeedView.enableClicks();
                shutoffView.enableClicks();
                break;
        }
    }

    @Override
    public void onModeChanged(CarAirfilterEvent.RunMode mode) {
        switch (mode){
            // An unknown mode is treated as auto, which greys the speed row and makes showMode
            // skip speed reports.
            case MODE_AUTO:
            case MODE_UNKNOWN:
                autoMode = true;
                autoModeSwitch.setChecked(true);
                flowSpeedView.showDisabled();
                break;
            case MODE_MANUAL:
                // The pending speed is sent only on an auto-to-manual transition. Any other manual
                // report sends queryFanSpeed instead. The flag is cleared so the speed is sent once.
                if(pendingModeSet && autoMode){
                    // If several speeds were picked while still in auto mode, only the last one is
                    // stored and sent.
                    presenter.setFanSpeed(pendingMode);
                    pendingModeSet = false;
                }else{
                    presenter.queryFanSpeed();
                }
                // autoMode is cleared only after the pending check above, because that check needs
                // the old value to detect the transition.
                autoMode = false;
                autoModeSwitch.setChecked(false);
                flowSpeedView.enableClicks();
                break;
        }
    }

    @Override
    public void showMode(FlowSpeedModeComponent.SpeedMode mode) {
        // Every event carries the last reported speed; in auto mode the speed row stays greyed.
        if(!autoMode) {
            flowSpeedView.setMode(mode);
        }
    }

    @Override
    public void showShutoffTime(ShutoffViewComponent.ShutoffMode shutoffMode) {
        // The reported timer is shown whatever the power or mode state.
        shutoffView.setShutDownTimeLength(shutoffMode);
    }
}
