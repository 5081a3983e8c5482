/*
 * A three-way airflow speed selector whose low, mid and high tabs each show an icon and a label. A
 * tap only reports the chosen mode to the listener. The look changes when setMode is called: it
 * greys all the tabs, highlights the chosen one and builds a slide of the indicator from the
 * previous mode's tab to the new one. currentMode holds the last mode passed to setMode and is the
 * start point for the next slide. showDisabled and disableClicks are independent, so greying the
 * tabs does not stop clicks.
 */
package com.velnoria.ewin.carairfilter.widget.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnoria.ewin.carairfilter.R;

/**
 * 通用流量模式选择组件
 *
 */
public class FlowSpeedModeComponent extends RelativeLayout implements View.OnClickListener{

    //三档背景、图片和文字
    private LinearLayout lowSpeedLayout;
    private LinearLayout midSpeedLayout;
    private LinearLayout highSpeedLayout;

    private ImageView lowSpeedIcon;
    private ImageView midSpeedIcon;
    private ImageView highSpeedIcon;

    private TextView lowSpeedText;
    private TextView midSpeedText;
    private TextView highSpeedText;

    //当前模式
    private SpeedMode currentMode = SpeedMode.MODE_LOW;
    //三种风力档切换动画
    private TranslateAnimation indicatorAnimation;
    //动画时长
    private int animDuration = 200;

    //某一种模式被选中的回调
    private OnSpeedModeSelectedListener listener;
    //根布局
    private View rootView;

    /**
     * Builds no child views; the other methods rely on views bound by the two-argument
     * constructor.
     */
    public FlowSpeedModeComponent(Context context) {
        super(context);
    }

    public FlowSpeedModeComponent(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
        // With attachToRoot true the inflated layout becomes a child of this component, and
        // rootView is this component itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_flow_speed_component, this, true);
        bindViews();
        enableClicks();
    }

    //绑定view
    private void bindViews(){
        lowSpeedLayout = rootView.findViewById(R.id.ll_low_speed);
        midSpeedLayout = rootView.findViewById(R.id.ll_mid_speed);
        highSpeedLayout = rootView.findViewById(R.id.ll_high_speed);
        lowSpeedIcon = rootView.findViewById(R.id.iv_low_speed);
        midSpeedIcon = rootView.findViewById(R.id.iv_mid_speed);
        highSpeedIcon = rootView.findViewById(R.id.iv_high_speed);
        lowSpeedText = rootView.findViewById(R.id.tv_low_speed);
        midSpeedText = rootView.findViewById(R.id.tv_mid_speed);
        highSpeedText = rootView.findViewById(R.id.tv_high_speed);
    }

    //恢复所有icon为未选中样式
    private void resetIcons(){
        lowSpeedIcon.setImageDrawable(getResources().getDrawable(R.drawable.kzzx_fs_ds_img_nor));
        midSpeedIcon.setImageDrawable(getResources().getDrawable(R.drawable.kzzx_fs_zs_img_nor));
        highSpeedIcon.setImageDrawable(getResources().getDrawable(R.drawable.kzzx_fs_gs_img_nor));
        lowSpeedText.setTextColor(getResources().getColor(R.color.c_DCDCDC));
        midSpeedText.setTextColor(getResources().getColor(R.color.c_DCDCDC));
        highSpeedText.setTextColor(getResources().getColor(R.color.c_DCDCDC));
    }

    //启用点击事件
    public void enableClicks(){
        lowSpeedLayout.setClickable(true);
        midSpeedLayout.setClickable(true);
        highSpeedLayout.setClickable(true);
        lowSpeedLayout.setOnClickListener(this);
        midSpeedLayout.setOnClickListener(this);
        highSpeedLayout.setOnClickListener(this);
    }

    //禁用所以点击事件
    public void disableClicks(){
        lowSpeedLayout.setOnClickListener(null);
        midSpeedLayout.setOnClickListener(null);
        highSpeedLayout.setOnClickListener(null);
    }

    //模式切换的移动小图标
    private void moveIndicator(SpeedMode target) {

        switch (target) {
            case MODE_LOW:
                switch (currentMode) {
                    case MODE_MID:
                        indicatorAnimation =
                                new TranslateAnimation(
                                        Animation.ABSOLUTE, midSpeedLayout.getX(),
                                        Animation.ABSOLUTE, lowSpeedLayout.getX(),
                                        Animation.RELATIVE_TO_SELF, 0f,
                                        Animation.RELATIVE_TO_SELF, 0f);
                        indicatorAnimation.setDuration(animDuration);
                        break;
                    case MODE_HIGH:
                        indicatorAnimation =
                                new TranslateAnimation(
                                        Animation.ABSOLUTE, highSpeedLayout.getX(),
                                        Animation.ABSOLUTE, lowSpeedLayout.getX(),
                                        Animation.RELATIVE_TO_SELF, 0f,
                                        Animation.RELATIVE_TO_SELF, 0f);
                        indicatorAnimation.setDuration(animDuration * 2);
                        break;
                    case MODE_LOW:
                        indicatorAnimation =
                                new TranslateAnimation(
                                        Animation.ABSOLUTE, lowSpeedLayout.getX(),
                                        Animation.ABSOLUTE, lowSpeedLayout.getX(),
                                        Animation.RELATIVE_TO_SELF, 0f,
                                        Animation.RELATIVE_TO_SELF, 0f);
                        indicatorAnimation.setDuration(animDuration);
                        break;
                }
                break;
            case MODE_MID:
                switch (currentMode) {
                    case MODE_LOW:
                        indicatorAnimation =
                                new TranslateAnimation(
                                        Animation.ABSOLUTE, lowSpeedLayout.getX(),
                                        Animation.ABSOLUTE, midSpeedLayout.getX(),
                                        Animation.RELATIVE_TO_SELF, 0f,
                                        Animation.RELATIVE_TO_SELF, 0f);
                        indicatorAnimation.setDuration(animDuration);
                        break;
                    case MODE_HIGH:
                        indicatorAnimation =
                                new TranslateAnimation(
                                        Animation.ABSOLUTE, highSpeedLayout.getX(),
                                        Animation.ABSOLUTE, midSpeedLayout.getX(),
                                        Animation.RELATIVE_TO_SELF, 0f,
                                        Animation.RELATIVE_TO_SELF, 0f);
                        indicatorAnimation.setDuration(animDuration);
                        break;
                    case MODE_MID:
                        indicatorAnimation =
                                new TranslateAnimation(
                                        Animation.ABSOLUTE, midSpeedLayout.getX(),
                                        Animation.ABSOLUTE, midSpeedLayout.getX(),
                                        Animation.RELATIVE_TO_SELF, 0f,
                                        Animation.RELATIVE_TO_SELF, 0f);
                        indicatorAnimation.setDuration(animDuration);
                        break;
                }
                break;
            case MODE_HIGH:
                switch (currentMode) {
                    case MODE_LOW:
                        indicatorAnimation =
                                new TranslateAnimation(
                                        Animation.ABSOLUTE, lowSpeedLayout.getX(),
                                        Animation.ABSOLUTE, highSpeedLayout.getX(),
                                        Animation.RELATIVE_TO_SELF, 0f,
                                        Animation.RELATIVE_TO_SELF, 0f);
                        indicatorAnimation.setDuration(animDuration * 2);
                        break;
                    case MODE_MID:
                        indicatorAnimation =
                                new TranslateAnimation(
                                        Animation.ABSOLUTE, midSpeedLayout.getX(),
                                        Animation.ABSOLUTE, highSpeedLayout.getX(),
                                        Animation.RELATIVE_TO_SELF, 0f,
                                        Animation.RELATIVE_TO_SELF, 0f);
                        indicatorAnimation.setDuration(animDuration);
                        break;
                    case MODE_HIGH:
                        indicatorAnimation =
                                new TranslateAnimation(
                                        Animation.ABSOLUTE, highSpeedLayout.getX(),
                                        Animation.ABSOLUTE, highSpeedLayout.getX(),
                                        Animation.RELATIVE_TO_SELF, 0f,
                                        Animation.RELATIVE_TO_SELF, 0f);
                        indicatorAnimation.setDuration(animDuration);
                        break;
                }
        }
        // Updated here so the next call starts from this target.
        currentMode = target;
        // Keeps the end position after the animation finishes instead of snapping back.
        indicatorAnimation.setFillAfter(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_low_speed:
                notifySelected(SpeedMode.MODE_LOW);
                break;
            case R.id.ll_mid_speed:
                notifySelected(SpeedMode.MODE_MID);
                break;
            case R.id.ll_high_speed:
                notifySelected(SpeedMode.MODE_HIGH);
                break;
        }
    }

    /**
     * 设置为某一种模式
     * @param mode 档位
     */
    public void setMode(SpeedMode mode) {
        // With MODE_UNKNOWN no branch matches, so all the tabs stay grey.
        resetIcons();
        switch (mode) {
            case MODE_HIGH:
                highSpeedIcon.setImageDrawable(getResources().getDrawable(R.drawable.kzzx_fs_gs_img_pre));
                highSpeedText.setTextColor(getResources().getColor(R.color.c_00A0FF));
                break;
            case MODE_LOW:
                lowSpeedIcon.setImageDrawable(getResources().getDrawable(R.drawable.kzzx_fs_ds_img_pre));
                lowSpeedText.setTextColor(getResources().getColor(R.color.c_00A0FF));
                break;
            case MODE_MID:
                midSpeedIcon.setImageDrawable(getResources().getDrawable(R.drawable.kzzx_fs_zs_img_pre));
                midSpeedText.setTextColor(getResources().getColor(R.color.c_00A0FF));
                break;
        }
        moveIndicator(mode);
    }

    /**
     * Swaps in the disabled icons but leaves currentMode, the listener and click handling
     * unchanged; the next setMode restores the normal icons.
     */
    public void showDisabled() {
        lowSpeedIcon.setImageDrawable(getResources().getDrawable(R.drawable.kzzx_fs_ds_img_dis));
        midSpeedIcon.setImageDrawable(getResources().getDrawable(R.drawable.kzzx_fs_zs_img_dis));
        highSpeedIcon.setImageDrawable(getResources().getDrawable(R.drawable.kzzx_fs_gs_img_dis));
        lowSpeedText.setTextColor(getResources().getColor(R.color.c_DCDCDC));
        midSpeedText.setTextColor(getResources().getColor(R.color.c_DCDCDC));
        highSpeedText.setTextColor(getResources().getColor(R.color.c_DCDCDC));
    }

    /**
     * The selection is dropped when no listener is set.
     */
    private void notifySelected(SpeedMode mode){
        if(listener != null){
            listener.onModeSelected(mode);
        }
    }

    public void setOnSelectedSpeedModeListener(OnSpeedModeSelectedListener listener){
        this.listener = listener;
    }

    public interface OnSpeedModeSelectedListener {
        void onModeSelected(SpeedMode mode);
    }

    public enum SpeedMode {
        MODE_LOW,
        MODE_MID,
        MODE_HIGH,
        /**
         * Has no tab of its own.
         */
        MODE_UNKNOWN
    }
}
