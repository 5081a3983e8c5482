/*
 * Settings screen: it shows how many days the filter has been used, has a device-lock switch, and
 * opens the about page. initComponents fetches the views, attaches listeners and asks the
 * presenter to load the lock state. The presenter answers through setSwitchState and showDays. A
 * disconnect, or a filter state of off or unknown, replaces the day count with a placeholder
 * string. Turning the switch passes the new value to presenter.setLockEnabled.
 */
package com.velnoria.ewin.carairfilter.view.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.velnoria.ewin.carairfilter.R;
import com.velnoria.ewin.carairfilter.base.BaseActivity;
import com.velnoria.ewin.carairfilter.contract.FanControlContract;
import com.velnoria.ewin.carairfilter.databinding.SettingActivityBinding;
import com.velnoria.ewin.carairfilter.ble2.BleCore;
import com.velnoria.ewin.carairfilter.event.CarAirfilterEvent;
import com.velnoria.ewin.carairfilter.presenter.LockPresenter;

public class SettingActivity extends BaseActivity<LockPresenter> implements
        View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, FanControlContract.View {

    private SettingActivityBinding binding;
    private ImageButton backButton, aboutButton;
    private TextView daysText;
    private Switch toggleSwitch;
    private LinearLayout aboutContainer;

    private void bindViews() {
        backButton = binding.btnBack;
        aboutButton = binding.btnAboutVersion;
        daysText = binding.tvFilterUsedTime;
        toggleSwitch = binding.switchDeviceLock;
        aboutContainer = binding.llAboutVersion;
    }

    private void setListeners() {
        backButton.setOnClickListener(this);
        aboutButton.setOnClickListener(this);
        toggleSwitch.setOnCheckedChangeListener(this);
        // Returning true takes the whole gesture. The row shows its pressed background on
        // ACTION_DOWN, and the about page opens on ACTION_UP, not through a click.
        aboutContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    aboutContainer.setBackground(getResources().getDrawable(R.drawable.r0cdcdcdc_be1cdcdcdc));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    aboutContainer.setBackground(getResources().getDrawable(R.drawable.r0cfff_be1cdcdcdc));
                    openAboutVersion();
                }
                return true;
            }
        });
    }

    private void initData() {
        // The switch listener is attached before this, so when setSwitchState changes the checked
        // state, onCheckedChanged also sends that value to presenter.setLockEnabled.
        presenter.loadLockState();
    }

    @Override
    public void showDays(int days) {
        // Adds the day unit to the number; 12 shows as "12天".
        daysText.setText(days + "天");
    }

    @Override
    public void onBleStateChanged(BleCore.BleState state) {
        // Other BLE states leave the day count as it is.
        if (state == BleCore.BleState.BLE_STATE_DISCONNECTED)
            daysText.setText(getResources().getString(R.string.bar));
    }

    @Override
    public void onFilterStateChanged(CarAirfilterEvent.FilterState state) {
        // STATE_ON does nothing, so the last day count stays on screen.
        switch (state) {
            case STATE_OFF:
            case STATE_UNKNOWN:
                daysText.setText(getResources().getString(R.string.bar));
                break;
        }
    }

    @Override
    public void setSwitchState(boolean state) {
        if (state)
            toggleSwitch.setChecked(true);
        else
            toggleSwitch.setChecked(false);
    }

    @Override
    protected void initComponents() {
        bindViews();
        setListeners();
        initData();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        presenter.setLockEnabled(isChecked);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                goBack();
                break;
            case R.id.btn_about_version:
                openAboutVersion();
                break;
        }
    }

    public void openAboutVersion() {
        // A new intent is built on each call, whether from the button or the touch on the row.
        intent = new Intent();
        intent.setClass(this, AboutVersionActivity.class);
        startIntent(intent);
    }

    @Override
    protected void injectDependencies() {
        getComponent().injectSetting(this);
    }

    @Override
    protected void bindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting);
    }
}
