/*
 * Shows the air-quality reading and the remaining filter life, and lets the user reset the filter.
 * The presenter pushes readings through showQuality and showProgress, and state changes through
 * onBleStateChanged, onFilterStateChanged and onResultChanged. A disconnect, or a filter that is
 * off or unknown, sends the screen back to placeholders through resetView. The bleState field
 * decides whether releasing the reset circle opens the connect dialog or the reset confirmation.
 * Confirming that dialog reaches the presenter only while MainActivity.powerOn is set.
 */
package com.velnoria.ewin.carairfilter.view.fragment;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnoria.ewin.carairfilter.R;
import com.velnoria.ewin.carairfilter.base.BaseViewInjector;
import com.velnoria.ewin.carairfilter.ble2.BleCore;
import com.velnoria.ewin.carairfilter.contract.SensorContract;
import com.velnoria.ewin.carairfilter.databinding.MyAirFragmentBinding;
import com.velnoria.ewin.carairfilter.event.CarAirfilterEvent;
import com.velnoria.ewin.carairfilter.presenter.MyAirPresenter;
import com.velnoria.ewin.carairfilter.view.activity.MainActivity;
import com.velnoria.ewin.carairfilter.widget.FilterCircleView;
import com.velnoria.ewin.carairfilter.widget.dialog.ResetDialog;

public class AirQualityFragment extends BaseViewInjector<MyAirPresenter> implements SensorContract.View{

    private FilterCircleView resetCircle,progressCircle;
    private TextView percentText,levelText,valueText,resetLabel;
    private ImageView resetIcon;
    private MyAirFragmentBinding binding;
    private ResetDialog resetDialog;
    /**
     * Starts as disconnected, so a reset press before any BLE report opens the connect dialog
     * rather than the reset dialog.
     */
    private BleCore.BleState bleState = BleCore.BleState.BLE_STATE_DISCONNECTED;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_air, container, false);
        return binding.getRoot();
    }

    @Override
    protected void initContent() {
        bindViews();
        setListeners();
    }

    /**
     * Must run after createView, since every view here is taken from the binding it inflated.
     */
    private void bindViews() {
        resetCircle = binding.resetCircle;
        progressCircle = binding.progressCircle;
        resetIcon = binding.ivResetFilter;
        resetLabel = binding.tvResetFilter;
        valueText = binding.tvAirRate;
        percentText = binding.tvFilterResidueRate;
        levelText = binding.tvAirGrade;
        resetDialog = new ResetDialog(getContext());
    }

    private void setListeners() {
        // Press and release swap the label colour and icon between the pressed and normal looks,
        // and the release also picks the next step.
        resetCircle.setOnCircleClickListener(new FilterCircleView.CircleClickListener() {

            @Override
            public void onPress() {
                resetLabel.setTextColor(getResources().getColor(R.color.c_00BEF0));
                resetIcon.setImageDrawable(getResources().getDrawable(R.drawable.wdkq_czlx_img_pre));
            }

            @Override
            public void onProgress(int progress) {}

            @Override
            public void onRelease() {
                resetLabel.setTextColor(getResources().getColor(R.color.white));
                resetIcon.setImageDrawable(getResources().getDrawable(R.drawable.wdkq_czlx_img_nor));
                if(bleState == BleCore.BleState.BLE_STATE_DISCONNECTED){
                    ((MainActivity)getActivity()).openConnectDialog();
                }else {
                    /**
                     * reset the filter
                     */
                    resetDialog.show();
                }
            }
        });
        progressCircle.setOnCircleClickListener(new FilterCircleView.CircleClickListener() {

            @Override
            public void onPress() {
            }

            @Override
            public void onProgress(int progress) {
                // Turns the circle's progress into a share of 360 with integer division, so 180
                // shows 50 and 359 shows 99.
                percentText.setText((progress * 100)/360 + getActivity().getResources().getString(R.string.percentage_flag));
            }

            @Override
            public void onRelease() {
            }
        });
        resetDialog.setCallback(new ResetDialog.ChoiceListener() {
            @Override
            public void onReset() {
                // The reset choice is ignored while power is off. Otherwise the last result is set
                // to unknown before the new reset request is sent.
                if(MainActivity.powerOn){
                    presenter.lastResetResult = CarAirfilterEvent.ResetResult.RESULT_UNKNOWN;
                    presenter.resetFilter();
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void onBleStateChanged(BleCore.BleState state) {
        bleState = state;
        // Only a disconnect changes the view; any other state is just stored for the reset check.
        if(state == BleCore.BleState.BLE_STATE_DISCONNECTED){
            resetView();
        }
    }

    @Override
    public void onFilterStateChanged(CarAirfilterEvent.FilterState state) {
        switch (state){
            case STATE_OFF:
            case STATE_UNKNOWN:
                resetView();
                break;
            case STATE_ON:
                // Only a powered filter gives the reset circle its press effect, and resetView
                // sets NO_EFFECT again.
                resetCircle.effect = FilterCircleView.EffectMode.PRESS_RELEASE_EFFECT;
                break;
        }
    }

    @Override
    public void onResultChanged(CarAirfilterEvent.ResetResult result) {
        switch (result){
            case RESULT_SUCCESS:
                // Only a successful reset moves the life circle, animating it to 100; every other
                // result leaves the view as it is.
                progressCircle.setAnimationCurrentValues(100.0F);
                break;
            default:
                break;
        }
    }

    @Override
    protected void attachPresenter() {
        getComponent().injectAirQuality(this);
    }

    /**
     * Puts the placeholder strings back, empties the life circle, removes the reset effect and
     * restores the lowest-band colour.
     */
    public void resetView(){
        percentText.setText(getResources().getString(R.string.double_bar_));
        progressCircle.setCurrentValues(0);
        resetCircle.effect = FilterCircleView.EffectMode.NO_EFFECT;
        levelText.setTextColor(getResources().getColor(R.color.c_00A0F5));
        valueText.setTextColor(getResources().getColor(R.color.c_00A0F5));
        levelText.setText(getResources().getString(R.string.bar));
        valueText.setText(getResources().getString(R.string.double_bar));
    }

    @Override
    public void showQuality(int airQuality) {
        // Bands are 0 to 49, 50 to 149, and 150 and up. A negative value matches none, so the
        // colours and level text keep their last values while the number itself is still shown.
        if(airQuality >= 0 && airQuality < 50){
            levelText.setTextColor(getResources().getColor(R.color.c_00A0F5));
            valueText.setTextColor(getResources().getColor(R.color.c_00A0F5));
            levelText.setText(getResources().getString(R.string.best));
        }else if(airQuality >= 50 && airQuality < 150){
            levelText.setTextColor(getResources().getColor(R.color.c_FFAA64));
            valueText.setTextColor(getResources().getColor(R.color.c_FFAA64));
            levelText.setText(getResources().getString(R.string.good));
        }else if(airQuality >= 150){
            levelText.setTextColor(getResources().getColor(R.color.c_FF3C78));
            valueText.setTextColor(getResources().getColor(R.color.c_FF3C78));
            levelText.setText(getResources().getString(R.string.bad));
        }
        valueText.setText(airQuality + "");
    }

    @Override
    public void showProgress(int usedDays) {
        // Remaining life is measured against 90 days with integer division: 45 used days gives 50,
        // 0 gives 100, and 100 gives -11 because nothing clamps the result.
        percentText.setText((90 - usedDays)*100/90 + getActivity().getResources().getString(R.string.percentage_flag));
        progressCircle.setCurrentValues((90 - usedDays)*100/90);
    }
}
