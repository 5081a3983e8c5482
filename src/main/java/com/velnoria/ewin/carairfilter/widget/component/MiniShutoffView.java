/*
 * A single shut-off time option: a round FilterCircleView button with a label taken from the
 * shutoffText attribute. Pressing the circle latches it, turns the label white and passes the
 * label text to the listener. The pressed look is cleared only through showReleased, so a parent
 * holding several options can release the others when one is picked.
 */
package com.velnoria.ewin.carairfilter.widget.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnoria.ewin.carairfilter.R;
import com.velnoria.ewin.carairfilter.widget.FilterCircleView;

/**
 * 迷你关机时长选择器
 */

public class MiniShutoffView extends RelativeLayout{

    public FilterCircleView circleView;
    public TextView timeText;
    private String text;

    private OnShutoffSelectedListener listener;
    private View rootView;

    public interface OnShutoffSelectedListener{
        void onSelected(String timeText);
    }

    /**
     * Builds no child views; circleView and timeText are bound only by the attribute constructor.
     */
    public MiniShutoffView(Context context) {
        super(context);
    }

    public MiniShutoffView(Context context, AttributeSet attributeSet){

        super(context, attributeSet);
        rootView =
                LayoutInflater.from(context).inflate(R.layout.layout_shutdown_button, this, true);
        TypedArray typedArray =
                context.obtainStyledAttributes(attributeSet, R.styleable.MiniShutoffView);
        // Null when the attribute is absent; the same string is later shown and sent to the
        // listener.
        text = typedArray.getString(R.styleable.MiniShutoffView_shutoffText);
        typedArray.recycle();
        bindViews();
        applyText();
        bindCircle();
    }

    private void bindViews(){
        circleView = rootView.findViewById(R.id.shutoff_circle_view);
        timeText = rootView.findViewById(R.id.tv_shutoff_time);
    }

    private void applyText(){
        timeText.setText(text);
    }

    /**
     * JUST_PRESS_EFFECT keeps the circle pressed after the finger lifts, so onRelease never fires
     * and only onPress does any work here.
     */
    public void bindCircle(){
        circleView.effect = FilterCircleView.EffectMode.JUST_PRESS_EFFECT;
        circleView.setOnCircleClickListener(new FilterCircleView.CircleClickListener() {
            @Override
            public void onPress() {
                timeText.setTextColor(getResources().getColor(R.color.white));
                if(listener != null){
                    listener.onSelected(text);
                }
            }

            @Override
            public void onRelease() {

            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    /**
     * NO_EFFECT makes the circle ignore touches; the current pressed look is left as it is.
     */
    public void unbindCircle(){
        circleView.effect = FilterCircleView.EffectMode.NO_EFFECT;
        circleView.setOnCircleClickListener(null);
    }

    /**
     * Changes the look only, without calling the listener.
     */
    public void showReleased(){
        circleView.release();
        timeText.setTextColor(getResources().getColor(R.color.c_646464));
    }

    /**
     * Shows the selected look without a touch and without notifying the listener.
     */
    public void showPressed(){
        circleView.press();
        timeText.setTextColor(getResources().getColor(R.color.white));
    }

    public void setOnSelectedListener(OnShutoffSelectedListener listener){
        this.listener = listener;
    }
}
