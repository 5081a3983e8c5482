package com.velnoria.ewin.carairfilter.util;

import android.widget.Toast;

import com.velnoria.ewin.carairfilter.app.App;

public class ToastUtil {
    public static void show(String text) {
        Toast.makeText(App.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
