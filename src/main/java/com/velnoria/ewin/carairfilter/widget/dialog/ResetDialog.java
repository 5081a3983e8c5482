/*
 * A two-button choice dialog built once from the choose layout, with cancel and reset actions.
 * Each button reports its choice to the callback and then dismisses, so the callback runs while
 * the dialog is still showing. Outside taps do not close it, and closing it with the back key
 * calls neither callback method.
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
 * 重置弹框
 */
public class ResetDialog {

    private Dialog dialog;
    private TextView cancelButton;
    private TextView resetButton;
    private TextView contentView;
    private TextView tipsView;
    private ChoiceListener callback;
    private Context context;

    public interface ChoiceListener{
        void onCancel();
        void onReset();
    }

    public ResetDialog(Context context){
        this.context = context;
        buildView();
    }

    private void buildView(){
        AlertDialog.Builder builder =
                new AlertDialog.Builder(context, R.style.DialogStyle);
        View dialogView =
                LayoutInflater.from(this.context).inflate(R.layout.dialog_choose, null);
        bindViews(builder, dialogView);
    }

    private void bindViews(AlertDialog.Builder builder, View dialogView){
        cancelButton = dialogView.findViewById(R.id.tv_dialog_cancel);
        resetButton = dialogView.findViewById(R.id.tv_dialog_reset);
        tipsView = dialogView.findViewById(R.id.tv_dialog_tips);
        contentView = dialogView.findViewById(R.id.tv_dialog_content);

        // The layout and views are handed to the builder before builder.create() is called for the
        // dialog.
        builder.setView(dialogView);
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);

        // callback is read when a button is tapped, so setCallback may come after show; with no
        // callback set the dialog just closes.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null){
                    callback.onCancel();
                }
                dialog.dismiss();
            }
        });

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null){
                    callback.onReset();
                }
                dialog.dismiss();
            }
        });
    }

    public void show(){
        dialog.show();
    }

    public void setCallback(ChoiceListener callback){
        this.callback = callback;
    }

    public void setTips(String tips){
        tipsView.setText(tips);
    }

    /**
     * Only the reset label can be set here; the cancel label comes from the layout.
     */
    public void setResetText(String text){
        resetButton.setText(text);
    }

    public void setContent(String content){
        contentView.setText(content);
    }
}
