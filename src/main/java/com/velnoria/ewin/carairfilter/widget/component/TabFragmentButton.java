package com.velnoria.ewin.carairfilter.widget.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velnoria.ewin.carairfilter.R;

/**
 * 主页底部的页签按钮: selected shows blue text, deselected grey.
 */
public class TabFragmentButton extends TextView {

    public TabFragmentButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void select() {
        setSelected(true);
        setTextColor(getResources().getColor(R.color.c_00A0FF));
    }

    public void deselect() {
        setSelected(false);
        setTextColor(getResources().getColor(R.color.c_646464));
    }
}
