/*
 * Confirmation dialog for clearing the cache. onCreate sets the layout, fills the title and both
 * buttons with localized text, and wires the buttons: cancel closes the dialog and clean calls the
 * registered listener.
 */
package com.bradelor.moduleperson.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bradelor.moduleperson.R;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.modulesrc.SrcStringManager;

public class CleanCacheDialog extends CommonDialog {

    private OnCleanClickListener mOnCleanClickListener;
    private TextView tv_title,tv_cancel,tv_clean;
    private Context mContext;
    public CleanCacheDialog(Context context) {
        super(context);
        this.mContext=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clean_cache_dialog);
        tv_title=findViewById(R.id.tv_title);
        tv_cancel=findViewById(R.id.tv_cancel);
        tv_clean=findViewById(R.id.tv_clean);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The dialog stays open after this tap, so closing it is left to the listener. Without a
        // listener, the tap does nothing.
        tv_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnCleanClickListener != null){
                    mOnCleanClickListener.OnCleanClick();
                }
            }
        });
        tv_title.setText(mContext.getResources().getString(SrcStringManager.SRC_person_set_clean_cache_influences));
        tv_cancel.setText(mContext.getResources().getString(SrcStringManager.SRC_cancel));
        tv_clean.setText(mContext.getResources().getString(SrcStringManager.SRC_person_set_clean_cache_immediately));
    }

    /**
     * Can be set before or after the dialog is shown, because the field is read at click time.
     */
    public void setOnCleanClickListener(OnCleanClickListener listener) {
        this.mOnCleanClickListener = listener;
    }

    public interface OnCleanClickListener{
        void OnCleanClick();
    }
}
