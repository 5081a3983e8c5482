package com.velnoria.ewin.carairfilter.widget.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.velnoria.ewin.carairfilter.R;

/**
 * 定时关机选择组件: eight MiniShutoffView items, one for each ShutoffMode.
 */
public class ShutoffViewComponent extends RelativeLayout {

    //各模式的按钮, 按ShutoffMode的顺序
    private MiniShutoffView[] items;
    //某一项被选中的回调
    private OnShutoffItemSelectedListener listener;
    //根布局
    private View rootView;

    public ShutoffViewComponent(Context context) {
        super(context);
    }

    public ShutoffViewComponent(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_shutoff_component, this, true);
        bindViews();
    }

    //绑定view, 每一项被选中时报告它的模式
    private void bindViews() {
        int[] ids = {R.id.msv_half_hour, R.id.msv_one_hour, R.id.msv_two_hour, R.id.msv_three_hour,
                R.id.msv_four_hour, R.id.msv_five_hour, R.id.msv_six_hour, R.id.msv_never};
        items = new MiniShutoffView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            final ShutoffMode mode = ShutoffMode.values()[i];
            items[i] = rootView.findViewById(ids[i]);
            items[i].setOnSelectedListener(new MiniShutoffView.OnShutoffSelectedListener() {
                @Override
                public void onSelected(String timeText) {
                    if (listener != null) {
                        listener.onShutoffItemSelected(mode);
                    }
                }
            });
        }
    }

    //启用点击事件
    public void enableClicks() {
        for (MiniShutoffView item : items) {
            item.bindCircle();
        }
    }

    //禁用点击事件
    public void disableClicks() {
        for (MiniShutoffView item : items) {
            item.unbindCircle();
        }
    }

    /**
     * Shows the item of that mode pressed and the others released.
     */
    public void setShutDownTimeLength(ShutoffMode mode) {
        for (int i = 0; i < items.length; i++) {
            if (i == mode.ordinal()) {
                items[i].showPressed();
            } else {
                items[i].showReleased();
            }
        }
    }

    public void setOnSelectedShutoffItemListener(OnShutoffItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnShutoffItemSelectedListener {
        void onShutoffItemSelected(ShutoffMode shutoffMode);
    }

    public enum ShutoffMode {
        HALF_HOUR,
        ONE_HOUR,
        TWO_HOUR,
        THREE_HOUR,
        FOUR_HOUR,
        FIVE_HOUR,
        SIX_HOUR,
        NEVER
    }
}
