/*
 * Stand-in for com.gyf.barlibrary.BarHide (see ImmersionBar.java): which bar to hide.
 */
package com.gyf.barlibrary;

public enum BarHide {
    /**
     * The library also has FLAG_HIDE_NAVIGATION_BAR, FLAG_HIDE_BAR and FLAG_SHOW_BAR.
     */
    FLAG_HIDE_STATUS_BAR
}
