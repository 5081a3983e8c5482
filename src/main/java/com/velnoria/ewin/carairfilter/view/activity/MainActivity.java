/*
 * Main screen of the app: a view pager with two pages, air quality and control center, plus tab
 * buttons, a power button and a settings button. On start it asks the presenter to connect to the
 * purifier named by deviceName, and binds UpgradeService so an update check runs. The presenter
 * reports back through onPowerStateChanged, showConnectDialog and hideConnectDialog, and the power
 * button turns the device on or off, or offers to reconnect. Tab buttons, fragments and pager
 * positions share indices 0 and 1, so tab i always shows page i. The public static powerOn follows
 * the device's power events and is cleared on destroy.
 */
package com.velnoria.ewin.carairfilter.view.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.databinding.DataBindingUtil;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnoria.ewin.carairfilter.R;
import com.velnoria.ewin.carairfilter.app.App;
import com.velnoria.ewin.carairfilter.base.BaseActivity;
import com.velnoria.ewin.carairfilter.contract.StatusContract;
import com.velnoria.ewin.carairfilter.databinding.MainActivityBinding;
import com.velnoria.ewin.carairfilter.ble2.BleCore;
import com.velnoria.ewin.carairfilter.event.CarAirfilterEvent;
import com.velnoria.ewin.carairfilter.presenter.MainPresenter;
import com.velnoria.ewin.carairfilter.presenter.MyAirPresenter;
import com.velnoria.ewin.carairfilter.view.adapter.FragmentListAdapter;
import com.velnoria.ewin.carairfilter.view.fragment.AirQualityFragment;
import com.velnoria.ewin.carairfilter.view.fragment.ControlCenterFragment;
import com.velnoria.ewin.carairfilter.view.service.UpgradeService;
import com.velnoria.ewin.carairfilter.widget.MainViewPager;
import com.velnoria.ewin.carairfilter.widget.component.TabFragmentButton;
import com.velnoria.ewin.carairfilter.widget.dialog.ConfirmDialog;
import com.velnoria.ewin.carairfilter.widget.dialog.ResetDialog;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity<MainPresenter> implements
        ViewPager.OnPageChangeListener, View.OnClickListener, StatusContract.View {

    private MainActivityBinding binding;
    private TextView titleText;

    /**
     * Index i here is the same index as page i in fragments and the pager.
     */
    public List<TabFragmentButton> tabButtons = new ArrayList<>();
    private MainViewPager viewPager;
    private ImageButton settingButton;
    private ImageView powerImage;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Name passed to presenter.connectDevice, both at start and from the reconnect dialog.
     */
    public static String deviceName = "U-OXYGEN";

    private ConfirmDialog connectDialog, warningDialog;
    private ResetDialog choiceDialog;

    private AirQualityFragment myAirFragment;
    private ControlCenterFragment controlCenterFragment;

    /**
     * Set only on power events, and cleared on disconnect and in onDestroy. The power button reads
     * it to decide between powerOff and powerOn.
     */
    public static boolean powerOn = false;
    /**
     * Whether upgradeConnection is bound; whichever of onDone and onDestroy comes first unbinds it.
     */
    private boolean bound;

    ServiceConnection upgradeConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ((UpgradeService.LocalBinder) service).getService().setCallback(new UpgradeService.UpdateCallback() {
                @Override
                public void onDone() {
                    if (bound) {
                        bound = false;
                        unbindService(upgradeConnection);
                    }
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    private void initViews() {
        myAirFragment = new AirQualityFragment();
        controlCenterFragment = new ControlCenterFragment();

        // Unlike the other views, the power button is looked up by id rather than taken from the
        // binding.
        powerImage = findViewById(R.id.tfb_power_source);

        tabButtons.add(findViewById(R.id.tfb_my_air));
        tabButtons.add(findViewById(R.id.tfb_control_center));
        // Selecting the first tab matches the pager's first page, 0, which it shows before any tab
        // is tapped.
        tabButtons.get(0).select();
    }

    private void initListeners() {
        // The connection starts here, before the tab listeners and the pager adapter are set up.
        presenter.connectDevice(deviceName);

        for (int i = 0; i < tabButtons.size(); i++) {
            tabButtons.get(i).setOnClickListener(this);
            // The tag is the tab's index, and onClick reads it back to pick the page.
            tabButtons.get(i).setTag(i);
        }
        // Swipes reach onPageSelected, which sets the title and refreshes the state.
        viewPager.addOnPageChangeListener(this);
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSettings();
            }
        });
        powerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While disconnected, a tap offers the connect dialog. Otherwise it switches the
                // purifier off if the power is on, and on if it is off.
                if (presenter.currentBleState == BleCore.BleState.BLE_STATE_DISCONNECTED) {
                    openConnectDialog();
                } else {
                    if (powerOn)
                        presenter.powerOff();
                    else
                        presenter.powerOn();
                }
            }
        });
    }

    private void initFragments() {
        // Fills the intent field that openSettings reuses; it exists before the user can tap
        // settings.
        intent = new Intent();

        fragments.add(myAirFragment);
        fragments.add(controlCenterFragment);
        // The adapter keeps this list, so the fragment order here sets the page order.
        FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Only tab buttons use this listener, and their tags are Integer indices. Tapping the
        // control center tab (tag 1) deselects both tabs, selects index 1 and jumps to page 1
        // without a scroll animation.
        int tag = (int) v.getTag();

        for (TabFragmentButton button : tabButtons) {
            button.deselect();
        }
        tabButtons.get(tag).select();
        // When the page actually changes, the pager calls onPageSelected, which updates the title
        // and asks for the state.
        viewPager.setCurrentItem(tag, false);
    }

    public void openSettings() {
        intent.setClass(this, SettingActivity.class);
        startIntent(intent);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPowerStateChanged(CarAirfilterEvent.FilterState state) {
        // While disconnected, the power event's own value is ignored and the button always shows
        // off.
        if (presenter.currentBleState == BleCore.BleState.BLE_STATE_DISCONNECTED) {
            powerOn = false;
            powerImage.setImageDrawable(getResources().getDrawable(R.drawable.bql_dy_img_nor));
        } else {
            switch (state) {
                case STATE_OFF:
                case STATE_UNKNOWN:
                    powerOn = false;
                    MyAirPresenter.lastFilterUseTime = -1;
                    powerImage.setImageDrawable(getResources().getDrawable(R.drawable.bql_dy_img_nor));
                    break;
                case STATE_ON:
                    // Acts only on the change from off to on, so repeated ON events do not ask
                    // for the state again.
                    if (!powerOn) {
                        powerOn = true;
                        powerImage.setImageDrawable(getResources().getDrawable(R.drawable.bql_dy_img_pre));
                        presenter.refreshState();
                    }
                    break;
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Positions 0 and 1 match the two pages. Any other value leaves the title unchanged but
        // still asks for the state.
        switch (position) {
            case 0:
                titleText.setText(getResources().getString(R.string.my_air));
                break;
            case 1:
                titleText.setText(getResources().getString(R.string.control_center));
                break;
        }

        presenter.refreshState();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void initComponents() {
        super.initComponents();
        initViews();
        initListeners();
        initFragments();
        // The service checks for an update when it is created. It is unbound when done, or when
        // this screen is destroyed.
        bound = bindService(new Intent(this, UpgradeService.class), upgradeConnection, BIND_AUTO_CREATE);
    }

    /**
     * Opens a new dialog only when none exists or the last one is hidden, so repeated calls do not
     * stack dialogs.
     */
    @Override
    public void showConnectDialog() {
        if (connectDialog == null)
            openConnectDialog();
        else if (connectDialog != null && !connectDialog.isShowing())
            openConnectDialog();
    }

    /**
     * Tells the user the purifier is not connected; confirming scans for it again.
     */
    public void openConnectDialog() {
        connectDialog = new ConfirmDialog(this);
        connectDialog.setTips(getResources().getString(R.string.not_connected_tips));
        connectDialog.setContent(getResources().getString(R.string.not_connected));
        connectDialog.setConfirmText(getResources().getString(R.string.reconnect));
        connectDialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                presenter.connectDevice(deviceName);
            }
        });
        connectDialog.show();
    }

    @Override
    public void hideConnectDialog() {
        // Dismisses only the dialog held in connectDialog, which is the most recent one opened.
        if (connectDialog != null)
            connectDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Back never finishes this screen directly; leaving happens only by confirming the exit
        // dialog.
        handleBack();
    }

    /**
     * Asks before leaving; confirming ends every activity and the process.
     */
    private void handleBack() {
        choiceDialog = new ResetDialog(this);
        choiceDialog.setTips(getResources().getString(R.string.exit_tips));
        choiceDialog.setContent(getResources().getString(R.string.exit_app));
        choiceDialog.setResetText(getResources().getString(R.string.exit));
        choiceDialog.setCallback(new ResetDialog.ChoiceListener() {
            @Override
            public void onReset() {
                App.getInstance().exitApp();
            }

            @Override
            public void onCancel() {
            }
        });
        choiceDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Disconnects and clears powerOn before the base teardown, so the static flag does not
        // stay true after this screen is gone.
        presenter.disconnectDevice();
        presenter.currentBleState = BleCore.BleState.BLE_STATE_DISCONNECTED;
        powerOn = false;
        super.onDestroy();
        if (bound) {
            bound = false;
            unbindService(upgradeConnection);
        }

        if (warningDialog != null)
            warningDialog = null;
        if (choiceDialog != null)
            choiceDialog = null;
        if (connectDialog != null)
            connectDialog = null;
    }

    @Override
    protected void injectDependencies() {
        getComponent().injectMain(this);
    }

    @Override
    protected void bindLayout() {
        // titleText, settingButton and viewPager are set here because initListeners, initFragments
        // and onPageSelected use them, so this must run before initComponents.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        titleText = binding.tvTitle;
        settingButton = binding.btnSetting;
        viewPager = binding.viewPager;
    }
}
