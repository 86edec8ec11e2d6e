/*
 * Shows a tip dialog from the fourg_tip_to_recharge layout and exposes its title, content,
 * checkbox, divider and button views as public fields that callers fill in. The fields are looked
 * up in onCreate, so they stay null until the dialog has been created, normally by show(). Each of
 * the two buttons passes the clicked view to the listener set through
 * setOnAlertDialogClickListener and then dismisses the dialog, so the listener tells the buttons
 * apart by the view it receives.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.modulemain.R;

/**
 *  ~  4g流量充值提示对话框
 */

public class FourGTipToRechargeDIalog extends CommonDialog {

    public TextView titleTv;
    public TextView contentTv;
    public Button cancelBtn;
    public Button confirmBtn;
    public CheckBox checkBox;
    public TextView checkBoxTv;
    public View line;
    public LinearLayout mBottomLayout;

    /**
     * Optional; when it is null, a button click only dismisses the dialog.
     */
    private AlertDialog.OnAlertDialogClickListener mListener;

    public interface OnChannelAlertDialogClickListener{

        void onChannelAlertDialogClick(View view, int position);

    }
    public FourGTipToRechargeDIalog(@NonNull Context context) {
        super(context);
    }

    /**
     * viewResId goes to CommonDialog unchanged, but onCreate still calls setContentView with
     * fourg_tip_to_recharge, which replaces any content view set earlier.
     */
    public FourGTipToRechargeDIalog(@NonNull Context context, int viewResId) {
        super(context, viewResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fourg_tip_to_recharge);
        initView();
    }

    private void initView() {
        titleTv = findViewById(R.id.dialog_title_tv);
        contentTv = findViewById(R.id.dialog_content_tv);
        cancelBtn = findViewById(R.id.dialog_cancel_btn);
        confirmBtn = findViewById(R.id.dialog_confirm_btn);
        checkBox = findViewById(R.id.dialog_checkbox);
        checkBoxTv = findViewById(R.id.dialog_check_tv);
        line = findViewById(R.id.line);
        mBottomLayout = findViewById(R.id.dialog_bottom_btn_ll);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss(), so it can still read the checkbox and other
                // views while the dialog is open.
                if (null != mListener){
                    mListener.onAlertDialogClick(v);
                }
                dismiss();
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener){
                    mListener.onAlertDialogClick(v);
                }
                dismiss();
            }
        });
    }


    public void setOnAlertDialogClickListener(AlertDialog.OnAlertDialogClickListener listener){
        mListener = listener;
    }

}
