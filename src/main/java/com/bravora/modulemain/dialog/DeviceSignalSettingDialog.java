/*
 * A DialogFragment pinned to the bottom of the screen that inflates the signal-setting layout,
 * binds its views through ButterKnife and fills in the middle label and the start-test button
 * text. onCreateView must run before onStart: the bind there gives initView its views, and onStart
 * then stretches the window to full width at the screen bottom. Both clickable areas report to one
 * DialogBtnListener. The back area also closes the dialog, while the bottom button leaves it open.
 */
package com.bravora.modulemain.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulesrc.SrcStringManager;

public class DeviceSignalSettingDialog extends DialogFragment {

    @BindView(R2.id.dialog_title_tv)
    public TextView titleTv;

    @BindView(R2.id.dialog_title_line)
    public View dialogTitleLine;

    @BindView(R2.id.dialog_content_ll)
    public LinearLayout dialogContentLl;

    @BindView(R2.id.dialog_content_first_tv)
    public TextView dialogFirstTv;

    @BindView(R2.id.dialog_content_second_tv)
    public TextView dialogSecondTv;

    @BindView(R2.id.dialog_middle_tv)
    public TextView dialogMiddleTv;

    @BindView(R2.id.dialog_bottom_tv)
    public TextView dialogBottomBtn;

    @BindView(R2.id.dialog_content_third_tv)
    public TextView dialogThirdTv;

    /**
     * Single listener for both click targets. It may stay null, in which case the back area still
     * dismisses and the bottom button does nothing.
     */
    private DialogBtnListener mListener;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set on the window attributes before the view exists, so the bottom animation style is
        // already in place when the dialog first appears.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.common_dialog_fragment_bottom_default;

        final View root = inflater.inflate(R.layout.main_dialog_signal_setting_layout,null);
        ButterKnife.bind(this , root);

        initView();
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initView(){
        // Only the middle and bottom texts are set here; the title and the first, second and third
        // content views keep their layout text unless outside code sets them through the public
        // fields.
        dialogMiddleTv.setText(getString(SrcStringManager.SRC_devicesetting_Device_signal_click));
        dialogBottomBtn.setText(getString(SrcStringManager.SRC_devicesetting_Device_signal_Start_test));

    }

    @OnClick(R2.id.dialog_voice_back_fl)
    void onClickDialogCancelVoid(View view){
        // Dismisses before notifying, so the listener is called on a closing dialog. It receives
        // the back view and can tell it from the bottom button by its id.
        dismiss();
        if(mListener != null){
            mListener.onClickBtn(view);
        }

    }
    @OnClick(R2.id.dialog_bottom_tv)
    void onClickBtn(View view){
        // Unlike the back area, this leaves the dialog open, so closing it is up to the listener.
        if(mListener != null){
            mListener.onClickBtn(view);
        }
    }

    public void setOnClickBtnListener(DialogBtnListener listener){
        mListener = listener;
    }

    public interface DialogBtnListener{
        void onClickBtn(View view);
    }

}
