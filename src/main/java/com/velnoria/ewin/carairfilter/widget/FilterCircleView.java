/*
 * Draws a round button as a ring, or as a filled disc while pressed, with an optional arc over it
 * showing a value from 0 to maxValue as a clockwise sweep from the top. onLayout derives the
 * centre, the arc bounds and the degrees-per-unit scale from the measured size. onDraw rebuilds
 * the paint from the pressed flag on each frame, then draws the ring and, if showArc is set, the
 * arc at currentSweep. Touches change the pressed flag according to the effect mode and report
 * press and release to the listener. The value setters either jump to a sweep or animate it, and
 * both redraw.
 */
package com.velnoria.ewin.carairfilter.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velnoria.ewin.carairfilter.R;

/**
 * 圆形进度条
 */
public class FilterCircleView extends View {

    //按下时按钮颜色
    private int pressedColor;
    //环宽和环颜色
    private float ringWidth;
    private int color;
    //弧线线宽
    private int arcWidth;
    //圆形view的宽和高
    private int width, height;
    private int halfWidth, halfHeight;
    //是否显示弧线
    private boolean showArc;
    //弧线开始角度(默认向上)
    private float startAngle = -90;
    //弧线画的范围
    private RectF arcRect;
    private Paint paint;
    //弧线旋转扫完的角度(0-360)
    private float sweepRange = 360;
    //弧线实际应该扫完的角度
    private float currentSweep = 0;
    //最大值
    private float maxValue = 100;
    //每单位值对应的角度
    private float scale;
    //动画时长
    private int animDuration = 1000;
    private ValueAnimator animator;

    //圆形按钮的效果模式   默认不改变
    public EffectMode effect;
    /**
     * Read by both initPaint and drawRing, so it decides paint style and colour together.
     */
    private boolean pressed = false;
    //圆形按钮的操作监听
    private CircleClickListener listener;
    private boolean enabled = true;

    /**
     * Reads no XML attributes, so widths, colours and showArc keep their Java defaults.
     */
    public FilterCircleView(Context context) {
        super(context);
    }

    /**
     * Attributes missing from XML fall back to a width of 0, a colour of 0 and no arc.
     */
    public FilterCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.FilterCircleView);

        ringWidth = (int) typedArray.getDimension(R.styleable.FilterCircleView_ringWidth, 0);
        arcWidth = (int) typedArray.getDimension(R.styleable.FilterCircleView_arcWidth, 0);

        color = typedArray.getColor(R.styleable.FilterCircleView_circleColor, 0);
        pressedColor = typedArray.getColor(R.styleable.FilterCircleView_pressedColor, 0);
        // Maps the XML integer to a mode; any value outside 0 to 2 falls back to NO_EFFECT.
        switch (typedArray.getInteger(R.styleable.FilterCircleView_effect, 0)) {
            case 0:
                effect = EffectMode.NO_EFFECT;
                break;
            case 1:
                effect = EffectMode.JUST_PRESS_EFFECT;
                break;
            case 2:
                effect = EffectMode.PRESS_RELEASE_EFFECT;
                break;
            default:
                effect = EffectMode.NO_EFFECT;
        }
        showArc = typedArray.getBoolean(R.styleable.FilterCircleView_showArc, false);

        typedArray.recycle();     //TypedArray使用完之后回收
    }

    /**
     * Each call cancels and replaces the running animator. onProgress receives the sweep angle in
     * degrees, not the input value, so a value of 50 reports up to 180.
     */
    private void animateSweep(float from, float to, int duration) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.setTarget(currentSweep);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                currentSweep = (float) animation.getAnimatedValue();
                invalidate();
                if(listener != null){
                    listener.onProgress((int)currentSweep);
                }
            }
        });
        animator.start();
    }

    /**
     * The stroke is centred on the radius: with width 100 and ringWidth 10 the circle has radius
     * 40 and paints from 35 to 45 px out. The radius uses halfWidth only, so the ring fits the
     * view's width. While pressed, a disc of radius halfWidth in pressedColor replaces the ring.
     */
    private void drawRing(Canvas canvas) {
        if (!pressed) {
            if (enabled) {
                paint.setColor(color);
            } else {
                paint.setColor(getResources().getColor(R.color.c_DCDCDC));
            }
            paint.setStrokeWidth(ringWidth);
            canvas.drawCircle(halfWidth, halfHeight, halfWidth - ringWidth, paint);
        } else {
            paint.setColor(pressedColor);
            paint.setStrokeWidth(halfWidth);
            canvas.drawCircle(halfWidth, halfHeight, halfWidth, paint);
        }
    }

    /**
     * Sweeps clockwise from startAngle (-90, the top) by currentSweep degrees, in the ring colour
     * whatever the enabled state.
     */
    private void drawArc(Canvas canvas) {
        paint.setColor(color);
        paint.setStrokeWidth(arcWidth);
        canvas.drawArc(arcRect, startAngle, currentSweep, false, paint);
    }

    /**
     * The paint style follows pressed: STROKE outlines the ring, and FILL turns the pressed circle
     * into a solid disc.
     */
    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        if (!pressed) {
            paint.setStyle(Paint.Style.STROKE);
        } else {
            paint.setStyle(Paint.Style.FILL);
        }
        setWillNotDraw(false);
    }

    /**
     * Changes only the look; no listener method is called, unlike a touch.
     */
    public void release() {
        pressed = false;
        invalidate();
    }

    /**
     * Sets the pressed look without a touch and without calling onPress.
     */
    public void press() {
        pressed = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        initPaint();
        drawRing(canvas);
        if (showArc) {
            drawArc(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getMeasuredWidth();
        height = getMeasuredHeight();

        halfWidth = width / 2;
        halfHeight = height / 2;

        arcRect = new RectF();
        arcRect.top = arcWidth / 2;
        arcRect.left = arcWidth / 2;
        arcRect.right = width - arcWidth / 2;
        arcRect.bottom = height - arcWidth / 2;

        scale = sweepRange / maxValue;
    }

    /**
     * Returning false for NO_EFFECT declines the gesture, so its later events never arrive here;
     * every other mode consumes all events.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (effect == EffectMode.NO_EFFECT){
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                invalidate();
                if(listener != null){
                    listener.onPress();
                }
                break;
            case MotionEvent.ACTION_UP:
                // In JUST_PRESS_EFFECT the view stays pressed after the finger lifts and onRelease
                // is not sent; only release() clears it.
                if(effect == EffectMode.JUST_PRESS_EFFECT){
                    return true;
                }
                pressed = false;
                invalidate();
                if(listener != null){
                    listener.onRelease();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A gesture taken over by a parent ends the press without a release.
                if(effect == EffectMode.PRESS_RELEASE_EFFECT){
                    pressed = false;
                    invalidate();
                }
                break;
        }
        return true;
    }

    /**
     * Clamps to the range 0 to maxValue and always animates up from 0, not from the current sweep.
     * It relies on scale from onLayout, so a value of 50 becomes 180 degrees over 1000 ms.
     */
    public void setAnimationCurrentValues(float currentValues) {
        if (currentValues > maxValue) {
            currentValues = maxValue;
        }
        if (currentValues < 0) {
            currentValues = 0;
        }
        float sweepAngle = scale * currentValues;    //求出应该扫完的角度
        animateSweep(0, sweepAngle, animDuration);
    }

    /**
     * Jumps without animation and without an onProgress call; the sweep is sweepRange times
     * value/100, so a value of 25 gives 90 degrees.
     */
    public void setCurrentValues(int currentValues) {
        if (currentValues > maxValue) {
            currentValues = (int) maxValue;
        }
        if (currentValues < 0) {
            currentValues = 0;
        }
        currentSweep = sweepRange * (currentValues / 100f);
        invalidate();
    }

    /**
     * Only the ring colour follows this flag; touches are still handled.
     */
    public void setEnable(boolean enable) {
        this.enabled = enable;
        invalidate();
    }

    public void setOnCircleClickListener(CircleClickListener listener){
        this.listener = listener;
    }

    /**
     * onProgress is called from the animator on each animation frame.
     */
    public interface CircleClickListener{
        void onPress();
        void onRelease();
        void onProgress(int progress);
    }

    public enum EffectMode {
        NO_EFFECT,
        JUST_PRESS_EFFECT,
        PRESS_RELEASE_EFFECT
    }
}
