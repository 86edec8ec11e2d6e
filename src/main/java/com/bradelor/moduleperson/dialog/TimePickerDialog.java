/*
 * Lets the user choose a start hour and an end hour, then reports the pair to a listener on
 * confirm. The start picker lists 00:00 to 23:00 and the end picker 01:00 to 24:00. Picker changes
 * update mStartTime and mEndTime; mEndTime is kept one below the end hour shown, and confirm adds
 * the one back. onCreate binds the views, sizes the panel, sets both pickers to the preset hours or
 * else the current hour and then registers this dialog as their change listener. The views exist
 * only after onCreate, so
 * setTime must be called after the dialog is shown.
 */
package com.bradelor.moduleperson.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.R2;
import com.bravora.commonutils.weight.TextPickerView;
import com.bravora.modulesrc.SrcStringManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Description : 时间选择弹框
 */
public class TimePickerDialog extends Dialog implements TextPickerView.OnPickerChangedListener {

    /**
     * Drawable set as the panel background once the posted runnable runs.
     */
    private static final int DRAW_SELECT_BG = R.drawable.person_shape_dialog_date_picker;

    @BindView(R2.id.dialog_ll)
    LinearLayout mDialogLl;
    @BindView(R2.id.title_tv)
    TextView mTitleTv;
    @BindView(R2.id.start_time_npv)
    TextPickerView mStartNpv;
    @BindView(R2.id.hour_tv)
    TextView mScheduleToTv;
    @BindView(R2.id.end_time_npv)
    TextPickerView mEndNpv;

    @BindView(R2.id.left_btn)
    Button mCancelBtn;
    @BindView(R2.id.right_btn)
    Button mConfirmBtn;

    private Context mContext;

    private final String[] mStartTimeStrs = new String[]{"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00", "09:00",
            "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00",
            "20:00", "21:00", "22:00", "23:00"};

    private final String[] mEndTimeStrs = new String[]{"01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00", "09:00", "10:00",
            "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00",
            "21:00", "22:00", "23:00", "24:00"};

    /**
     * Start hour, from 0 to 23.
     */
    private int mStartTime;
    /**
     * One less than the end hour shown on the picker; for "06:00" it holds 5.
     */
    private int mEndTime;

    private OnTimeSelectedListener mOnTimeSelectedListener;

    private boolean mHasPresetTime;

    @OnClick(R2.id.left_btn)
    public void onCancelClicked() {
        dismiss();
    }

    @OnClick(R2.id.right_btn)
    public void onConfirmClicked() {
        // Rejects ranges that end at or before their start. With start 5 and the end picker at
        // "05:00", mEndTime is 4 and 5 >= 5 is true, so a toast is shown. With the end at "06:00",
        // mEndTime is 5, the check passes and the listener receives (5, 6).
        if(mStartTime >= (mEndTime + 1)){
            Toast.makeText(mContext, mContext.getResources().getString(SrcStringManager.SRC_devSettings_schedule_error_timeComparing), Toast.LENGTH_SHORT).show();
            return;
        }
        if(mOnTimeSelectedListener != null){
            // Reports the real end hour, from 1 to 24, by adding back the one subtracted in
            // OnPickerChanged.
            mOnTimeSelectedListener.OnTimeSelected(mStartTime, mEndTime + 1);
        }
        dismiss();
    }

    public TimePickerDialog(@NonNull Context context) {
        super(context, R.style.dialog_alert_base);
        mContext = context;
    }

    /**
     * initData runs in onCreate and sets both pickers to these values instead of the current hour.
     */
    public TimePickerDialog(@NonNull Context context, int startTime, int endTime) {
        super(context, R.style.dialog_alert_base);
        mContext = context;
        mStartTime = startTime;
        mEndTime = endTime;
        mHasPresetTime = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_dialog_time_picker);
        // Must follow setContentView, because the binding searches the window's decor view and the
        // views have to be in it already.
        ButterKnife.bind(this);
        initView();
        initData();
        addListener();
    }

    private void initView() {
        DisplayMetrics metrics = new DisplayMetrics();

        getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int width = metrics.widthPixels;

        // The panel is 90% of the screen width; a 1080-pixel-wide screen gives 972.
        mDialogLl.getLayoutParams().width = (int) (width * 0.9f);

        // Deferred with post, so the background is set on the UI thread after this setup returns.
        mDialogLl.post(new Runnable() {
            @Override
            public void run() {
                mDialogLl.setBackgroundResource(DRAW_SELECT_BG);
            }
        });

        mTitleTv.setText(mContext.getResources().getString(SrcStringManager.SRC_selection_time));
        mScheduleToTv.setText(mContext.getResources().getString(SrcStringManager.SRC_devSettings_schedule_to));
        mCancelBtn.setText(mContext.getResources().getString(SrcStringManager.SRC_cancel));
        mConfirmBtn.setText(mContext.getResources().getString(SrcStringManager.SRC_confirm));
    }

    private void initData() {

        mStartNpv.setTextItems(mStartTimeStrs);
        mEndNpv.setTextItems(mEndTimeStrs);
        if (mHasPresetTime) {
            setTime(mStartTime, mEndTime);
            return;
        }

        // "HH" yields 00 to 23, which parseInt turns into 0 to 23. At 09:xx the hour is 9, so
        // confirming without touching the pickers sends (9, 10).
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH");
        String hour = simpleDateFormat.format(Calendar.getInstance().getTimeInMillis());

        mStartNpv.setTextValue(Integer.parseInt(hour));
        mEndNpv.setTextValue(Integer.parseInt(hour));

        mStartTime = Integer.parseInt(hour);
        mEndTime = Integer.parseInt(hour);
    }

    private void addListener(){
        mStartNpv.setOnPickerChangedListener(this);
        mEndNpv.setOnPickerChangedListener(this);
    }

    public void setTime(int start, int end){
        mStartTime = start;
        mEndTime = end;

        // Touches the pickers, which stay null until ButterKnife.bind runs in onCreate.
        mStartNpv.setTextValue(mStartTime);
        mEndNpv.setTextValue(mEndTime);
    }

    @Override
    public void OnPickerChanged(View view, String text) {
        // Takes the digits before the colon, and every item in both arrays has one. "24:00" gives
        // 24, so mEndTime becomes 23.
        String result = text.substring(0, text.indexOf(":"));
        // The pickers are told apart by view id; the binding looked them up under these same R.id
        // values.
        if(view.getId() == R.id.start_time_npv){
            mStartTime = Integer.parseInt(result);
        }else if(view.getId() == R.id.end_time_npv){
            mEndTime = Integer.parseInt(result) - 1;
        }
    }

    public interface OnTimeSelectedListener{
        void  OnTimeSelected(int start, int end);
    }

    public OnTimeSelectedListener getOnTimeSelectedListener() {
        return mOnTimeSelectedListener;
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener onTimeSelectedListener) {
        mOnTimeSelectedListener = onTimeSelectedListener;
    }
}
