package com.bravora.modulemain.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.bravora.modulemain.R;

/**
 * Asks before deleting a line of the cordon (line crossing) settings; the listener hears -1 when
 * the line is to be deleted.
 */
public class DeleteLineTipDialog extends DeleteTipDialog {

    public DeleteLineTipDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tipTitleTv.setText(R.string.main_cordon_delete_line_title);
        tipContentTv.setText(R.string.main_cordon_delete_line_content);
    }
}
