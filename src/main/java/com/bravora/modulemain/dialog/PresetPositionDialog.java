/*
 * Shows a preset position dialog with a numeric entry field and three action buttons whose labels
 * come from SrcStringManager. Each button passes the clicked view and the field's raw text to one
 * listener, which tells the buttons apart by the view. These taps leave the dialog open, and only
 * the cancel area dismisses it.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

public class PresetPositionDialog extends CommonDialog {
    @BindView(R.id.dialog_control_edit)
    public EditText mControlEdt;
    @BindView(R.id.dialog_cancel_fl)
    FrameLayout mCancelFl;
    @BindView(R.id.dialog_control_tv)
    TextView mControlTv;
    @BindView(R.id.dialog_left_btn)
    Button mLeftBtn;
    /**
     * The dialog's own context reference, set in the constructor and used for every string and
     * colour lookup in initView.
     */
    private Context mContext;
    private DialogItemListener mListener;
    @BindView(R.id.dialog_middle_btn)
    Button mMiddleBtn;
    @BindView(R.id.dialog_right_btn)
    Button mRightBtn;
    @BindView(R.id.dialog_title_tv)
    TextView mTitleTv;

    /**
     * Receives the tapped button and the unparsed field text, which may be empty or outside the
     * hinted range; nothing in this dialog checks it.
     */
    public interface DialogItemListener {
        void onClickDialogItem(View view, String text);
    }

    public PresetPositionDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_dialog_preset_position_layout);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Runs after ButterKnife binding in onCreate, since every line uses a bound view.
     */
    private void initView() {
        this.mTitleTv.setText(this.mContext.getResources().getString(SrcStringManager.SRC_person_setting_preview_Preset_setting));
        this.mLeftBtn.setText(this.mContext.getResources().getString(SrcStringManager.SRC_person_setting_preview_Clear));
        this.mRightBtn.setText(this.mContext.getResources().getString(SrcStringManager.SRC_person_setting_preview_transfer));
        this.mMiddleBtn.setText(this.mContext.getResources().getString(SrcStringManager.SRC_setting));
        this.mControlTv.setText(this.mContext.getResources().getString(SrcStringManager.SRC_person_setting_preview_enterpreset));
        this.mControlEdt.setHintTextColor(this.mContext.getResources().getColor(R.color.src_text_c4));
        // The hint only shows the expected range; input type 3 brings up a phone-style keypad,
        // which shapes the keyboard but does not limit the value.
        this.mControlEdt.setHint("0 ~ 255");
        this.mControlEdt.setInputType(3);
    }

    @OnClick({2131493382})
    void onClickCancelFl(View v) {
        dismiss();
    }

    @OnClick({2131493418})
    void onClickLeftBtn(View v) {
        DialogItemListener dialogItemListener = this.mListener;
        if (dialogItemListener != null) {
            // With no listener the tap does nothing, and none of the three button handlers
            // dismisses the dialog.
            dialogItemListener.onClickDialogItem(v, this.mControlEdt.getText().toString());
        }
    }

    @OnClick({2131493429})
    void onClickRightBtn(View v) {
        DialogItemListener dialogItemListener = this.mListener;
        if (dialogItemListener != null) {
            dialogItemListener.onClickDialogItem(v, this.mControlEdt.getText().toString());
        }
    }

    @OnClick({2131493425})
    void onClickMiddleBtn(View v) {
        DialogItemListener dialogItemListener = this.mListener;
        if (dialogItemListener != null) {
            dialogItemListener.onClickDialogItem(v, this.mControlEdt.getText().toString());
        }
    }

    public void setDialogItemListener(DialogItemListener dialogItemListener) {
        this.mListener = dialogItemListener;
    }
}
