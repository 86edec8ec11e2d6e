package com.bravora.modulemain.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Tells why PIR detection cannot be switched from the list: type 1 when the device's firmware
 * must be upgraded first, type 0 when the device does not support switching it.
 */
public class PIRHintDialog extends CommonTipDialog {

    private int mType;

    public PIRHintDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleTv.setText(SrcStringManager.SRC_devicelist_pir);
        hideCancelBtn();
        updateContent();
    }

    public void setType(int type) {
        mType = type;
        updateContent();
    }

    private void updateContent() {
        if (mContentTv != null) {
            mContentTv.setText(mType == 1 ? R.string.main_pir_hint_upgrade_firmware : R.string.main_pir_hint_not_supported);
        }
    }
}
