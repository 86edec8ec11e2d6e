/*
 * Dialog for picking an hour from 0–23 and a minute from 0–59 on two text pickers; the choice goes
 * to a listener. onCreate sets the layout, binds the views through ButterKnife, then fills in
 * texts, colours and picker ranges. setHour and setMinute therefore need the dialog to have been
 * created first, since the pickers are null until binding. Confirm parses both selected texts and
 * leaves the dialog open unless the listener returns true.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.commonutils.weight.TextPickerView;
import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

public class TimePickerDialog extends CommonDialog {

    @BindView(R.layout.notification_template_big_media_narrow)
    Button mConfirmBtn;
    @BindView(R.layout.menu_text_view)
    Button mCancelBtn;
    @BindView(2131494040)
    TextPickerView mHourTpv;
    @BindView(2131494480)
    TextPickerView mMinTpv;
    @BindView(R.layout.person_activity_personal_information)
    TextView mTitleTv;
    @BindView(R.layout.person_activity_message_screen_info)
    View mSelectedItemV;
    private OnTimeSelectedListener mOnTimeSelectedListener;

    public TimePickerDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_dialog_time_picker);
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        mCancelBtn.setText(mContext.getResources().getString(SrcStringManager.SRC_cancel));
        mCancelBtn.setTextColor(mContext.getResources().getColor(com.dalvafen.device.R.color.common_utils_black_20_transparent));
        mConfirmBtn.setText(mContext.getResources().getString(SrcStringManager.SRC_confirm));
        mConfirmBtn.setTextColor(mContext.getResources().getColor(com.dalvafen.device.R.color.src_c1));
        mTitleTv.setText(mContext.getResources().getString(SrcStringManager.SRC_devicesetting_time_select));

        mHourTpv.setValueItems(0,23);
        mMinTpv.setValueItems(0,59);
        // Sizes the selected-row marker to one item height of the minute picker. Posting delays
        // this until queued UI work, such as the first layout, has run.
        mSelectedItemV.post(new Runnable() {
            @Override
            public void run() {
                int itemHeight = mMinTpv.getItemHeight();
                ViewGroup.LayoutParams layoutParams = mSelectedItemV.getLayoutParams();
                layoutParams.height = itemHeight;
                mSelectedItemV.setLayoutParams(layoutParams);
            }
        });
    }

    public void setHour(int hour){
        mHourTpv.setValue(hour);
    }

    public void setMinute(int minute){
        mMinTpv.setValue(minute);
    }

    /**
     * Cancel only dismisses; the listener is not told.
     */
    @OnClick(2131493381)
    public void onViewClicked() {
        dismiss();
    }

    @OnClick(2131493391)
    public void onConfirmClicked() {
        if (mOnTimeSelectedListener != null){
            // parseInt throws NumberFormatException if a picker's selected text is not a plain
            // integer.
            int hour = Integer.parseInt(mHourTpv.getSelectText());
            int min = Integer.parseInt(mMinTpv.getSelectText());

            // Seconds are always passed as 0. A false return keeps the dialog open, for example so
            // the listener can reject a time.
            if (mOnTimeSelectedListener.onTimeSelected(hour,min,0)){
                dismiss();
            }
        }
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener listener){
        this.mOnTimeSelectedListener = listener;
    }

    /**
     * The return value decides whether the dialog closes after confirm.
     */
    public interface OnTimeSelectedListener{
        boolean onTimeSelected(int hour, int minute, int sec);
    }
}
