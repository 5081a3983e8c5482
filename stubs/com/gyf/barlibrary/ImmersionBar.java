/*
 * Stand-in for com.gyf.barlibrary.ImmersionBar. The support-library release of this library is not
 * served, and the served release needs AndroidX. This does the window work the app asks for:
 * hides the status bar, sets the navigation bar's colour and the full-screen flag, and tells
 * whether the device has a navigation bar. It holds only the members the app calls.
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;

public class ImmersionBar {
    private final Activity activity;
    private final BarParams barParams = new BarParams();

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    /**
     * Makes a new object on each call, so settings made through one with() are lost to the next;
     * the library keeps one instance per activity.
     */
    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /**
     * True when the display's real size exceeds the size the app may use, the difference being
     * the navigation bar.
     */
    public static boolean hasNavigationBar(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics usable = new DisplayMetrics();
        display.getRealMetrics(real);
        display.getMetrics(usable);
        return real.heightPixels > usable.heightPixels || real.widthPixels > usable.widthPixels;
    }

    public BarParams getBarParams() {
        return barParams;
    }

    public ImmersionBar hideBar(BarHide barHide) {
        barParams.barHide = barHide;
        return this;
    }

    public ImmersionBar fullScreen(boolean fullScreen) {
        barParams.fullScreen = fullScreen;
        return this;
    }

    public ImmersionBar navigationBarColor(int colorRes) {
        barParams.navigationBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    public ImmersionBar transparentNavigationBar() {
        barParams.navigationBarColor = Color.TRANSPARENT;
        return this;
    }

    /**
     * Applies the settings to the activity's window.
     */
    public void init() {
        // Sets only the navigation bar colour and these flags, whereas the library's init also
        // colours the status bar.
        Window window = activity.getWindow();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (barParams.barHide == BarHide.FLAG_HIDE_STATUS_BAR) {
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if (barParams.fullScreen) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        window.setNavigationBarColor(barParams.navigationBarColor);
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
