/*
 * Reuses DeleteTipDialog's layout and behaviour as a download-failure prompt. Only the title, body
 * and confirm texts change, to download-failed messages from SrcStringManager.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.bravora.modulesrc.SrcStringManager;

public class RestartDownloadDialog extends DeleteTipDialog {
    public RestartDownloadDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent's setup runs first, so these three texts are applied after anything the
        // parent sets.
        super.onCreate(savedInstanceState);
        tipTitleTv.setText(getContext().getResources().getString(SrcStringManager.SRC_deviceSetting_Videobackup_download_failed));
        tipContentTv.setText(getContext().getResources().getString(SrcStringManager.SRC_deviceSetting_Videobackup_download_fluctuations));
        dialogConfirmTv.setText(getContext().getResources().getString(SrcStringManager.SRC_deviceSetting_Videobackup_download_again));
    }
}
