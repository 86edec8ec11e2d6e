package com.bravora.modulemain.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Asks before deleting. The caller sets the title and content after show(); the listener hears
 * DialogInterface.BUTTON_POSITIVE (-1) for delete and BUTTON_NEGATIVE (-2) for cancel.
 */
public class DeleteTipDialog extends CommonTipDialog {

    public TextView tipTitleTv;
    public TextView tipContentTv;

    private OnItemClickListener mListener;

    public DeleteTipDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tipTitleTv = mTitleTv;
        tipContentTv = mContentTv;
        mConfirmBtn.setText(SrcStringManager.SRC_delete);
        mCancelBtn.setText(SrcStringManager.SRC_cancel);
        super.setClickListener(new ClickListener() {
            @Override
            public void cancel(View v) {
                if (mListener != null) {
                    mListener.onClick(DialogInterface.BUTTON_NEGATIVE);
                }
            }

            @Override
            public void confirm(View v) {
                if (mListener != null) {
                    mListener.onClick(DialogInterface.BUTTON_POSITIVE);
                }
            }

            @Override
            public void dismiss(boolean clickBtn) {
            }
        });
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {

        /**
         * @param which DialogInterface.BUTTON_POSITIVE to delete, BUTTON_NEGATIVE to cancel
         */
        void onClick(int which);
    }
}
