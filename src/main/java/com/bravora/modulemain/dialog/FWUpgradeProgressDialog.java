/*
 * A non-cancelable dialog that shows firmware-upgrade text, spins an icon while visible and shows
 * a seconds counter. On the first show, Dialog.show runs onCreate inside super.show(); onCreate
 * binds the views and builds the animator, and show then starts it. dismiss cancels the animator.
 * Callers push the counter through setProgress once the dialog has been shown.
 */
package com.bravora.modulemain.dialog;

import android.animation.Animator;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.commonutils.utils.AnimatorUtil;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulesrc.SrcStringManager;

public class FWUpgradeProgressDialog extends CommonDialog {

    @BindView(R2.id.update_fw_iv)
    ImageView mUpdateFwIv;
    @BindView(R2.id.update_fw_process_tv)
    TextView mUpdateFwProcessTv;
    @BindView(R2.id.update_fw_tv)
    TextView mUpdateFwTv;
    @BindView(R2.id.update_fw_ll)
    LinearLayout mUpdateFwLl;

    /**
     * Built in onCreate, so it is null until the first show; dismiss guards against that case.
     */
    private Animator mRotateAnimator;

    public FWUpgradeProgressDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_dialog_fw_upgrade_process_layout);

        ButterKnife.bind(this);

        setCanceledOnTouchOutside(false);
        // With both flags off, neither the back key nor a touch outside closes the dialog, so only
        // dismiss does.
        setCancelable(false);
        mUpdateFwTv.setText(SrcStringManager.SRC_devicelist_firmware_update_send_agreement);
        mRotateAnimator = AnimatorUtil.getRotateTransactionAni(0, 360, 1200, mUpdateFwIv);
    }

    @Override
    public void show() {
        super.show();
        // On the first call, super.show() has already run onCreate, so the animator exists by this
        // point.
        mRotateAnimator.start();
    }

    @Override
    public void dismiss() {
        // mRotateAnimator may still be null if dismiss runs before the first show.
        super.dismiss();
        if (mRotateAnimator != null) {
            mRotateAnimator.cancel();
        }
    }

    public void setProgress(int seconds) {
        // Example: setProgress(45) shows "(45s)". mUpdateFwProcessTv is bound only in onCreate, so
        // calling this before the first show throws a NullPointerException.
        mUpdateFwProcessTv.setText("(" + seconds + "s)");
    }
}
