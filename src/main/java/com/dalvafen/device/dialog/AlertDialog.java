/*
 * A two-button alert dialog with a title and an optional content line. Its views are bound in
 * `onCreate`, so the setters work only after the dialog has been created, for example after
 * `show()`. Before that the view fields are null. Each button, once set up, dismisses the dialog
 * first and then calls the caller's listener.
 */
package com.dalvafen.device.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvafen.device.R;
import com.dalvafen.device.R2;
import com.bravora.commonutils.dialog.CommonDialog;

public class AlertDialog extends CommonDialog {

    @BindView(R2.id.dialog_title_tv)
    TextView titleTv;
    @BindView(R2.id.dialog_content_tv)
    TextView contentTv;
    @BindView(R2.id.dialog_cancel_btn)
    Button cancelBtn;
    @BindView(R2.id.dialog_confirm_btn)
    Button confirmBtn;

    public AlertDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.device_dialog_alert_layout);
        // Binding must follow `setContentView`, because the views are looked up in the window
        // content set there.
        ButterKnife.bind(this);
    }

    /**
     * This override writes into the layout's title view, not the window title used by the base
     * dialog.
     */
    @Override
    public void setTitle(int resId) {
        titleTv.setText(resId);
    }

    public void setTitle(String id){
        titleTv.setText(id);
    }

    /**
     * Both content setters also make the content view visible, so it shows even if the layout
     * starts with it hidden.
     */
    public void setContent(int resId){
        contentTv.setText(resId);
        contentTv.setVisibility(View.VISIBLE);
    }

    public void setContent(String msg){
        contentTv.setText(msg);
        contentTv.setVisibility(View.VISIBLE);
    }

    /**
     * `color` is passed straight to `setTextColor`, so it must be a colour value, not a resource
     * id.
     */
    public void setContentColor(int color){
        contentTv.setTextColor(color);
    }

    /**
     * Takes a `View` visibility constant (`VISIBLE`, `INVISIBLE` or `GONE`).
     */
    public void setNegativeButtonVisibility(int visibility){
        cancelBtn.setVisibility(visibility);
    }

    public void setNegativeButton(int resId, int colorRes, View.OnClickListener listener){
        cancelBtn.setText(resId);
        updateButton(cancelBtn, colorRes, listener);
    }

    public void setNegativeButton(String msg, int colorRes, View.OnClickListener listener){
        cancelBtn.setText(msg);
        updateButton(cancelBtn, colorRes, listener);
    }

    public void setPositiveButton(int resId, int colorRes, View.OnClickListener listener){
        confirmBtn.setText(resId);
        updateButton(confirmBtn, colorRes, listener);
    }

    public void setPositiveButton(String msg, int colorRes, View.OnClickListener listener){
        confirmBtn.setText(msg);
        updateButton(confirmBtn, colorRes, listener);
    }


    /**
     * `setTextColor` takes an ARGB colour value, so `colorRes` must already be a resolved colour.
     * A resource id passed here is read as a colour.
     */
    private void updateButton(Button btn, int colorRes, View.OnClickListener listener){
        btn.setTextColor(colorRes);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means the listener always runs after the dialog
                // is closed. A null listener makes the button only close the dialog.
                dismiss();
                if(listener != null)
                    listener.onClick(v);
            }
        });
    }

}
