/*
 * A waiting dialog built once in the constructor from the loading layout. It blocks outside taps
 * by default and tells the listener when the back key is released.
 */
package com.velnoria.ewin.carairfilter.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velnoria.ewin.carairfilter.R;

/**
 * 等待弹框
 */

public class LoadingDialog {

    private BackKeyListener listener;
    private Dialog dialog;
    private TextView contentView;
    private TextView tipsView;
    private Context context;

    public interface BackKeyListener{
        void onBackKey();
    }

    /**
     * listener may be null; the back key then gets only the dialog's default handling.
     */
    public LoadingDialog(Context context, BackKeyListener listener){
        this.context = context;
        this.listener = listener;
        buildView();
    }

    private void buildView() {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(context, R.style.DialogStyle);
        View dialogView =
                LayoutInflater.from(this.context).inflate(R.layout.dialog_loading, null);
        bindViews(builder, dialogView);
    }

    private void bindViews(AlertDialog.Builder builder, View dialogView) {
        tipsView = dialogView.findViewById(R.id.tv_dialog_tips);
        contentView = dialogView.findViewById(R.id.tv_dialog_content);

        builder.setView(dialogView);
        // The key listener goes to the builder before builder.create() is called for the dialog.
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Reacts only to the key-up half, so one press calls onBackKey once.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if(listener!=null)
                        listener.onBackKey();
                }
                // Returning false leaves the event to the dialog, whose default back handling
                // cancels it, so the dialog closes as well.
                return false;
            }
        });
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
    }

    public void show(){
        dialog.show();
    }

    /**
     * Lets the caller undo the false value set when the dialog is built.
     */
    public void setCancelOnTouchOutside(boolean cancel){
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public void dismiss(){
        dialog.dismiss();
    }
}
