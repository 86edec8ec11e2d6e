package com.bravora.modulemain.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bravora.modulesrc.SrcStringManager;

import java.util.Calendar;
import java.util.Locale;

/**
 * Wheel dialog of the video backup range, in steps: 10 start date (year, month 1-12, day), 11
 * start time of day (hour, minute, second), 12 end date and 13 end time of day. The caller fills
 * the wheels with updateSelected and reads them with getValue(1..3). Confirm reports the step to
 * onClickConfirm and, except after the last step (13), goes on to the next one (the end date
 * follows the start date, so 11 goes on to 13); "back" goes to the step before and reports it to
 * onHandleNextDone so the caller can fill it again.
 */
public class SelectTimeDialog extends Dialog {

    public static final int TYPE_START_DATE = 10;
    public static final int TYPE_START_TIME = 11;
    public static final int TYPE_END_DATE = 12;
    public static final int TYPE_END_TIME = 13;

    private final TextView mTitleTv;
    private final TextView mZoneTv;
    private final TextView mBackTv;
    private final TextView mConfirmTv;
    private final NumberPicker[] mPickers = new NumberPicker[3];
    private final TextView[] mUnitTvs = new TextView[3];

    private OnClickListener mListener;
    private int mType = TYPE_START_DATE;
    /**
     * The step the current editing run began with; back is not offered before it.
     */
    private int mFirstType = TYPE_START_DATE;
    private final int[] mConfirmedValues = new int[3];
    private boolean mInConfirm;

    public SelectTimeDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = dp(16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);

        mTitleTv = new TextView(context);
        mTitleTv.setTextSize(17);
        mTitleTv.setTextColor(Color.BLACK);
        mTitleTv.setGravity(Gravity.CENTER);
        root.addView(mTitleTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mZoneTv = new TextView(context);
        mZoneTv.setTextSize(12);
        mZoneTv.setTextColor(Color.GRAY);
        mZoneTv.setGravity(Gravity.CENTER);
        root.addView(mZoneTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        for (int i = 0; i < 3; i++) {
            NumberPicker picker = new NumberPicker(context);
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (isDateType(mType) && picker != mPickers[2]) {
                        updateDayRange();
                    }
                }
            });
            mPickers[i] = picker;
            wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            TextView unit = new TextView(context);
            unit.setTextColor(Color.DKGRAY);
            mUnitTvs[i] = unit;
            wheels.addView(unit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        mBackTv = createButton(context);
        mConfirmTv = createButton(context);
        buttons.addView(mBackTv, new LinearLayout.LayoutParams(0, dp(44), 1f));
        buttons.addView(mConfirmTv, new LinearLayout.LayoutParams(0, dp(44), 1f));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mType == mFirstType) {
                    dismiss();
                    return;
                }
                int previous = previousType(mType);
                setType(previous);
                if (mListener != null) {
                    mListener.onHandleNextDone(previous);
                }
            }
        });
        mConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int type = mType;
                // The confirmed values are kept, then the next step is shown, so the caller's
                // getValue reads what was confirmed and its updateSelected fills the new step.
                for (int i = 0; i < 3; i++) {
                    mConfirmedValues[i] = mPickers[i].getValue();
                }
                if (type != TYPE_END_TIME) {
                    setType(nextType(type));
                }
                mInConfirm = true;
                try {
                    if (mListener != null) {
                        mListener.onClickConfirm(type);
                    }
                } finally {
                    mInConfirm = false;
                }
            }
        });

        setContentView(root);
        setType(TYPE_START_DATE);
    }

    private TextView createButton(Context context) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(16);
        button.setTextColor(Color.parseColor("#FF3A8FE8"));
        return button;
    }

    private int dp(float value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.9f);
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }

    public void setListener(OnClickListener listener) {
        mListener = listener;
    }

    /**
     * Offset in milliseconds of the device's time zone (with daylight saving) from GMT; the times
     * edited are in that zone, which the dialog names under its title.
     */
    public void setTimeOffset(long offset) {
        long minutes = Math.abs(offset) / 60000;
        mZoneTv.setText(String.format(Locale.ENGLISH, "GMT%s%02d:%02d", offset < 0 ? "-" : "+", minutes / 60, minutes % 60));
    }

    /**
     * Shows the step type. With isFirst the run of steps starts here, so back closes the dialog.
     */
    public void updateStatus(int type, boolean isFirst) {
        if (isFirst) {
            mFirstType = type;
        }
        setType(type);
    }

    /**
     * Sets the three wheels: year, month, day for the date steps; hour, minute, second otherwise.
     */
    public void updateSelected(int first, int second, int third) {
        if (isDateType(mType)) {
            mPickers[0].setMinValue(Math.min(1970, first));
            mPickers[0].setMaxValue(Math.max(Calendar.getInstance().get(Calendar.YEAR) + 1, first));
        }
        mPickers[0].setValue(first);
        mPickers[1].setValue(second);
        if (isDateType(mType)) {
            updateDayRange();
        }
        mPickers[2].setValue(third);
    }

    /**
     * Value of wheel 1, 2 or 3 (see updateSelected); inside onClickConfirm, the confirmed value.
     * -1 for another index.
     */
    public int getValue(int index) {
        if (index < 1 || index > 3) {
            return -1;
        }
        return mInConfirm ? mConfirmedValues[index - 1] : mPickers[index - 1].getValue();
    }

    private void setType(int type) {
        mType = type;
        Context context = getContext();
        String title;
        if (type == TYPE_START_DATE || type == TYPE_START_TIME) {
            title = context.getString(SrcStringManager.SRC_deviceSetting_videoBackup_startTime);
        } else {
            title = context.getString(SrcStringManager.SRC_deviceSetting_videoBackup_endTime);
        }
        mTitleTv.setText(title);
        mBackTv.setText(type == mFirstType ? context.getString(SrcStringManager.SRC_cancel) : "\u2190");
        mConfirmTv.setText(context.getString(type == TYPE_END_TIME ? SrcStringManager.SRC_confirm : SrcStringManager.SRC_next));

        if (isDateType(type)) {
            int year = Calendar.getInstance().get(Calendar.YEAR);
            setRange(mPickers[0], 1970, year + 1);
            setRange(mPickers[1], 1, 12);
            setRange(mPickers[2], 1, 31);
            updateDayRange();
            mUnitTvs[0].setText(SrcStringManager.SRC_deviceSetting_videoBackup_startTimeYY);
            mUnitTvs[1].setText(SrcStringManager.SRC_deviceSetting_videoBackup_startTimeMM);
            mUnitTvs[2].setText(SrcStringManager.SRC_deviceSetting_videoBackup_startTimeDD);
        } else {
            setRange(mPickers[0], 0, 23);
            setRange(mPickers[1], 0, 59);
            setRange(mPickers[2], 0, 59);
            mUnitTvs[0].setText(SrcStringManager.SRC_deviceSetting_videoBackup_startTimeHH);
            mUnitTvs[1].setText(SrcStringManager.SRC_deviceSetting_videoBackup_startTimemm);
            mUnitTvs[2].setText(SrcStringManager.SRC_deviceSetting_videoBackup_startTimeSS);
        }
    }

    private static void setRange(NumberPicker picker, int min, int max) {
        int value = picker.getValue();
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(Math.max(min, Math.min(max, value)));
    }

    /**
     * The day wheel runs to the last day of the chosen month.
     */
    private void updateDayRange() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mPickers[0].getValue(), mPickers[1].getValue() - 1, 1);
        setRange(mPickers[2], 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private static boolean isDateType(int type) {
        return type == TYPE_START_DATE || type == TYPE_END_DATE;
    }

    private static int nextType(int type) {
        switch (type) {
            case TYPE_START_DATE:
                return TYPE_START_TIME;
            case TYPE_START_TIME:
                return TYPE_END_TIME;
            case TYPE_END_DATE:
                return TYPE_END_TIME;
            default:
                return TYPE_END_TIME;
        }
    }

    private static int previousType(int type) {
        switch (type) {
            case TYPE_END_TIME:
                return TYPE_START_TIME;
            case TYPE_START_TIME:
            case TYPE_END_DATE:
                return TYPE_START_DATE;
            default:
                return TYPE_START_DATE;
        }
    }

    public interface OnClickListener {
        /**
         * The dialog went back to this step; fill its wheels again.
         */
        void onHandleNextDone(int type);

        /**
         * The values of this step were confirmed; read them with getValue.
         */
        void onClickConfirm(int type);
    }
}
