/*
 * Two-button alert dialog like AlertDialog, but it inflates common_utils_dialog_alert_v2_layout,
 * which adds a check row (icon, text and container) to the title, content, input and button views.
 * All of these views are exposed as public fields. Both buttons send the click to one optional
 * listener and then dismiss. The listener tells the buttons apart by the View it receives.
 */
package com.bravora.commonutils.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravora.commonutils.R;

public class AlertDialogV2 extends CommonDialog {

    //显示标题
    public TextView titleTv;
    //显示内容
    public TextView contentTv;
    //取消按钮
    public Button cancelBtn;
    //确定按钮
    public Button confirmBtn;
    //输入框的布局
    public EditText editText;
    public LinearLayout editLl;
    public ImageView checkIv;
    public TextView checkTv;
    public LinearLayout bottomButtonLl;
    public LinearLayout checkLl;
    /**
     * Public flag that nothing in this class reads or writes. No click handler is attached to the
     * check row here.
     */
    public boolean notRemind;
    private OnAlertDialogClickListener mListener ;

    public AlertDialogV2(@NonNull Context context) {
        super(context);
    }

    public AlertDialogV2(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_utils_dialog_alert_v2_layout);
        initView();
    }
    /**
     * Runs after setContentView so that the lookups find views in the v2 layout. Until then every
     * public view field is null, so callers must configure the views only after the dialog has
     * been created or shown.
     */
    private void initView() {
        titleTv = findViewById(R.id.dialog_title_tv);
        contentTv = findViewById(R.id.dialog_content_tv);
        checkIv = findViewById(R.id.dialog_check_iv);
        checkTv = findViewById(R.id.dialog_check_tv);
        cancelBtn = findViewById(R.id.dialog_cancel_btn);
        confirmBtn = findViewById(R.id.dialog_confirm_btn);

        editText = findViewById(R.id.dialog_edit_text);
        editLl = findViewById(R.id.dialog_edit_ll);
        bottomButtonLl = findViewById(R.id.dialog_bottom_btn_ll);
        checkLl = findViewById(R.id.dialog_check_ll);

        // Cancel and confirm behave the same: each notifies the listener if one is set, then
        // always dismisses, so the dialog closes even with no listener.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    /**
     * Passing null removes the listener, after which both buttons only dismiss.
     */
    public void setOnAlertDialogClickListener(OnAlertDialogClickListener listener){
        mListener = listener;
    }


    public interface OnAlertDialogClickListener{
        void onAlertDialogClick(View v);
    }

}
