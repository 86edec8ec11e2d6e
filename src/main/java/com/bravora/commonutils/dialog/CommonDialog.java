/*
 * Base dialog using the library's default style. On each start it centres its window and sizes it
 * to 80% of the display width, and it gives subclasses NEGATIVE_ID and POSITIVE_ID as their button
 * ids.
 */
package com.bravora.commonutils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;

import com.bravora.commonutils.R;

public class CommonDialog extends Dialog {

    public static final int NEGATIVE_ID = R.id.dialog_cancel_btn;
    public static final int POSITIVE_ID = R.id.dialog_confirm_btn;

    protected Context mContext;

    public CommonDialog(@NonNull Context context) {
        this(context, R.style.common_utils_dialog);
        mContext = context;
    }

    public CommonDialog(@NonNull Context context,int style){
        super(context,style);
        mContext = context;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The context must be an Activity because of this cast. A 1080 px wide display gives a
        // width of (int)(1080 × 0.8) = 864 px.
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = (int) (display.getWidth() * 0.8);
        getWindow().setAttributes(lp);
    }
}
