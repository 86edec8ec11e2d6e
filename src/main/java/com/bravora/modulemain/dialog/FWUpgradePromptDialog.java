/*
 * A dialog that tells the user a device's firmware is being updated, with a confirm view that
 * closes it. onCreate sets the layout, binds the views and labels the confirm view. setDeviceName
 * puts the device name into a resource string and writes it to a bound view, so onCreate must have
 * run first.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulesrc.SrcStringManager;

public class FWUpgradePromptDialog extends CommonDialog {

    @BindView(R2.id.update_fw_tv)
    TextView mUpdateFwTv;
    @BindView(R2.id.update_fw_ok_tv)
    TextView mUpdateFwOkTv;

    public FWUpgradePromptDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_dialog_update_fw_prompt_layout);
        ButterKnife.bind(this);

        mUpdateFwOkTv.setText(SrcStringManager.SRC_newbie_guide_text_1);
    }

    public void setDeviceName(String name) {

        String promptText = getContext().getResources().getString(SrcStringManager.SRC_devicelist_firmware_update_wait);

        try{
            // For a template with one %s and the name "Cam1", the result contains "Cam1". If
            // formatting throws, the unformatted template is shown instead.
            promptText = String.format(promptText, name);
        }catch (Exception e){

        }

        // mUpdateFwTv is bound in onCreate, so this throws if called before the dialog is first
        // shown.
        mUpdateFwTv.setText(promptText);
    }

    @OnClick(R2.id.update_fw_ok_tv)
    public void onConfirmClicked() {
        dismiss();
    }
}
