/*
 * Wraps an AlertDialog built from the confirm layout, with settable tips, body text and button
 * label. The dialog is created once in the constructor. Tapping the button calls the listener and
 * then dismisses the dialog. Outside taps do not close it, but the back key is left at the
 * builder's default cancel behaviour, and closing that way skips onConfirm.
 */
package com.velnoria.ewin.carairfilter.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velnoria.ewin.carairfilter.R;

/**
 * 带确认键的弹框
 */
public class ConfirmDialog {

    private Dialog dialog;
    //确认按钮
    private TextView confirmButton;
    private TextView contentView;
    private TextView tipsView;
    private ConfirmListener listener;
    private Context context;

    public interface ConfirmListener{
        void onConfirm();
    }

    public ConfirmDialog(Context context){
        this.context = context;
        buildView();
    }

    private void buildView(){
        // The view is inflated with no parent because the builder attaches it to the dialog.
        AlertDialog.Builder builder =
                new AlertDialog.Builder(context, R.style.DialogStyle);
        View dialogView =
                LayoutInflater.from(this.context).inflate(R.layout.dialog_confirm, null);
        bindViews(builder, dialogView);
    }

    private void bindViews(AlertDialog.Builder builder, View dialogView){
        confirmButton = dialogView.findViewById(R.id.tv_dialog_confirm);
        tipsView = dialogView.findViewById(R.id.tv_dialog_tips);
        contentView = dialogView.findViewById(R.id.tv_dialog_content);
        builder.setView(dialogView);
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);

        // The listener field is read at click time, so setListener works before or after show.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onConfirm();
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * The setters write straight into the views and can be called while the dialog is showing.
     */
    public void setTips(String tips){
        tipsView.setText(tips);
    }

    public void setContent(String bodyText){
        contentView.setText(bodyText);
    }

    public void setConfirmText(String confirmText){
        confirmButton.setText(confirmText);
    }

    public boolean isShowing(){
        return dialog.isShowing();
    }

    public void show(){
        dialog.show();
    }

    public void dismiss(){
        dialog.dismiss();
    }

    public void setListener(ConfirmListener listener){
        this.listener = listener;
    }

}
