/*
 * Lets the user pick an hour and a minute, starting from the current time. It reuses the two
 * pickers of the start/end layout as an hour wheel (0 to 23) and a minute wheel (0 to 59). Picker
 * changes are not tracked; confirm reads the selected texts, and the listener's return value
 * decides whether the dialog closes.
 */
package com.bradelor.moduleperson.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.R2;
import com.bravora.commonutils.weight.TextPickerView;
import com.bravora.modulesrc.SrcStringManager;

import java.util.Calendar;

public class TimePickerDialog02 extends Dialog {

    private static final int DRAW_SELECT_BG = R.drawable.person_shape_dialog_date_picker;

    @BindView(R2.id.dialog_ll)
    LinearLayout mDialogLl;
    @BindView(R2.id.title_tv)
    TextView mTitleTv;
    @BindView(R2.id.start_time_npv)
    TextPickerView mHourTpv;
    @BindView(R2.id.hour_tv)
    TextView mHourTv;
    @BindView(R2.id.min_tv)
    TextView mMinTv;
    @BindView(R2.id.end_time_npv)
    TextPickerView mMinTpv;

    @BindView(R2.id.left_btn)
    Button mCancelBtn;
    @BindView(R2.id.right_btn)
    Button mConfirmBtn;

    private Context mContext;

    private OnTimeSelectedListener mOnTimeSelectedListener;

    public TimePickerDialog02(@Nullable Context context) {
        super(context, R.style.dialog_alert_base);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_dialog_time_picker);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        DisplayMetrics metrics = new DisplayMetrics();

        getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int width = metrics.widthPixels;

        mDialogLl.getLayoutParams().width = (int) (width * 0.9f);

        mDialogLl.post(new Runnable() {
            @Override
            public void run() {
                mDialogLl.setBackgroundResource(DRAW_SELECT_BG);
            }
        });

        mTitleTv.setText(mContext.getResources().getString(SrcStringManager.SRC_selection_time));
        mHourTv.setText(mContext.getResources().getString(SrcStringManager.SRC_deviceSetting_videoBackup_startTimeHH));
        mMinTv.setText(mContext.getResources().getString(SrcStringManager.SRC_deviceSetting_videoBackup_startTimemm));
        mCancelBtn.setText(mContext.getResources().getString(SrcStringManager.SRC_cancel));
        mConfirmBtn.setText(mContext.getResources().getString(SrcStringManager.SRC_confirm));
    }

    private void initData() {
        // Both ranges are inclusive: 24 hour values and 60 minute values.
        mHourTpv.setValueItems(0, 23);
        mMinTpv.setValueItems(0, 59);

        Calendar calendar = Calendar.getInstance();
        // HOUR_OF_DAY gives 0 to 23, which matches the hour picker's range.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);

        mHourTpv.setValue(hour);
        mMinTpv.setValue(min);
    }

    @OnClick(R2.id.left_btn)
    public void onCancelClicked(View v) {
        dismiss();
    }

    @OnClick(R2.id.right_btn)
    public void onConfirmClicked(View v) {
        if (mOnTimeSelectedListener != null) {
            // The selected texts are parsed back into the numbers that were placed in the pickers
            // by initData.
            int hour = Integer.parseInt(mHourTpv.getSelectText());
            int min = Integer.parseInt(mMinTpv.getSelectText());
            // Seconds are always 0. The dialog closes only when the listener returns true, so the
            // listener can reject a time by returning false. With no listener set, confirm does
            // nothing.
            if(mOnTimeSelectedListener.onTimeSelected(hour, min, 0)){
                dismiss();
            }
        }
    }

    public interface OnTimeSelectedListener{

        /**
         * Return true to let the dialog dismiss itself.
         */
        boolean  onTimeSelected(int hour, int min, int second);
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener onTimeSelectedListener) {
        mOnTimeSelectedListener = onTimeSelectedListener;
    }
}
