/*
 * Two-button alert dialog on top of CommonDialog. onCreate inflates
 * common_utils_dialog_alert_layout and looks up its views into public fields, so those fields stay
 * null until onCreate has run. Both buttons pass the click to an optional listener and then
 * dismiss. Confirm also passes the channel number stored by setOnChannelAlertDialogClickListener.
 * An opt-in flag makes the dialog dismiss itself when its window is detached.
 */
package com.bravora.commonutils.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravora.commonutils.R;

public class AlertDialog extends CommonDialog {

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

    public LinearLayout bottomButtonLl;
    public LinearLayout alertRootLayout;
    public View dividerLine;

    public View line;

    private OnAlertDialogClickListener mListener ;
    /**
     * A tag supplied by the caller; this class only stores it and returns it.
     */
    private String mSign;

    private OnChannelAlertDialogClickListener mChannelListener;
    private int selectChannel;

    public AlertDialog(@NonNull Context context) {
        super(context);
    }

    public AlertDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_utils_dialog_alert_layout);
        initView();
    }
    private void initView() {
        titleTv = findViewById(R.id.dialog_title_tv);
        contentTv = findViewById(R.id.dialog_content_tv);
        cancelBtn = findViewById(R.id.dialog_cancel_btn);
        confirmBtn = findViewById(R.id.dialog_confirm_btn);

        editText = findViewById(R.id.dialog_edit_text);
        editLl = findViewById(R.id.dialog_edit_ll);
        dividerLine = findViewById(R.id.divider_line);
        bottomButtonLl = findViewById(R.id.dialog_bottom_btn_ll);
        alertRootLayout = findViewById(R.id.alertroot_layout);
        line = findViewById(R.id.line);
        // Cancel notifies only the general listener, never the channel listener, and dismisses
        // whether or not a listener is set.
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
                } if (null != mChannelListener){
                    mChannelListener.onChannelAlertDialogClick(v,selectChannel);
                }
                dismiss();
            }
        });
    }

    public void setOnAlertDialogClickListener(OnAlertDialogClickListener listener){
        mListener = listener;
    }

    /**
     * The channel is captured when the listener is registered. A later change of selection reaches
     * the confirm callback only after calling this method again.
     */
    public void setOnChannelAlertDialogClickListener(OnChannelAlertDialogClickListener listener,int selectChannel){
        mChannelListener = listener;
        this.selectChannel = selectChannel;
    }

    public interface OnAlertDialogClickListener{
        void onAlertDialogClick(View v);
    }

    public interface OnChannelAlertDialogClickListener{
        void onChannelAlertDialogClick(View v,int selectChannel);
    }

    public String getSign() {
        return mSign;
    }

    public void setSign(String mSign) {
        this.mSign = mSign;
    }

    /**
     * Set only by whenDetachDoDismiss and never reset. Once it is true, onDetachedFromWindow
     * dismisses the dialog if it is still showing.
     */
    private boolean mFocusDismiss;
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(mFocusDismiss && isShowing()){
            dismiss();
        }
    }

    public void whenDetachDoDismiss() {
        mFocusDismiss = true;
    }
}
