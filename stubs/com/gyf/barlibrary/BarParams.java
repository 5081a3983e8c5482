/*
 * Stand-in for com.gyf.barlibrary.BarParams (see ImmersionBar.java): the settings init applies.
 */
package com.gyf.barlibrary;

public class BarParams {
    public boolean fullScreen;
    public int navigationBarColor;
    public BarHide barHide;
}
