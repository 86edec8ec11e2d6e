/*
 * Lets the user pick a year, month and day on three scrolling text pickers, and reports the choice
 * to OnDateSelectedListener when confirm is pressed. onCreate binds the views, seeds mYear, mMonth
 * and mDay from today, labels and sizes the panel, and registers this dialog as the change
 * listener of every picker. A change of year or month recomputes how many days that month has and
 * refills the day picker. mYear, mMonth and mDay hold the selection that the picker callback and
 * the confirm handler share, and the month is 1-based.
 */
package com.bradelor.moduleperson.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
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

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DatePickerDialog extends Dialog implements TextPickerView.OnPickerChangedListener {
    private Context context;

    @BindView(R2.id.dialog_ll)
    LinearLayout mDialogLl;
    @BindView(R2.id.title_tv)
    TextView mTitleTv;
    @BindView(R2.id.year_npv)
    TextPickerView mYearNpv;
    @BindView(R2.id.month_npv)
    TextPickerView mMonthNpv;
    @BindView(R2.id.day_npv)
    TextPickerView mDayNpv;
    @BindView(R2.id.left_btn)
    Button mLeftBtn;
    @BindView(R2.id.right_btn)
    Button mRightBtn;

    private int mYear;
    private int mMonth;
    private int mDay;

    /**
     * Rounded panel background, applied once the panel has been laid out.
     */
    private static final int DRAW_SELECT_BG = R.drawable.person_shape_dialog_date_picker;

    private OnDateSelectedListener mOnDateSelectedListener;

    public DatePickerDialog(@NonNull Context context) {
        super(context, R.style.dialog_alert_base);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.person_dialog_date_picker);
        // Binding must come before initData, because updateDaysOfAMonth reads mDayNpv.
        ButterKnife.bind(this);
        initData();
        initView();
        addListener();
    }

    @OnClick(R2.id.left_btn)
    public void onCancelClicked() {
        dismiss();
    }

    @OnClick(R2.id.right_btn)
    public void onConfirmClicked() {
        // The listener is optional, and the dialog closes either way; it receives the last values
        // set by the pickers.
        if (mOnDateSelectedListener != null) {
            mOnDateSelectedListener.OnDateSelected(mYear, mMonth, mDay);
        }

        dismiss();
    }

    private void initData() {
        Calendar calendar = Calendar.getInstance();

        mYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so adding 1 matches the month picker's range of 1 to 12.
        mMonth = calendar.get(Calendar.MONTH) + 1;
        // The day range is filled before today's day is stored, because updateDaysOfAMonth may
        // overwrite mDay from the picker's current text.
        updateDaysOfAMonth();
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    private void initView() {
        mTitleTv.setText(context.getResources().getString(SrcStringManager.SRC_alarmMessage_selecteDate));
        mLeftBtn.setText(context.getResources().getString(SrcStringManager.SRC_cancel));
        mRightBtn.setText(context.getResources().getString(SrcStringManager.SRC_confirm));

        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        // The panel takes 90% of the screen width; for example, 1080 px gives 972 px.
        mDialogLl.getLayoutParams().width = (int) (mDisplayMetrics.widthPixels * 0.9f);
        // Posting defers the background change until the panel is attached and measured.
        mDialogLl.post(new Runnable() {
            @Override
            public void run() {
                mDialogLl.setBackgroundResource(DRAW_SELECT_BG);
            }
        });

        // Ranges are set before values so each value lands inside its range; the day range was
        // already filled by initData.
        mYearNpv.setValueItems(1900, 2100);
        mMonthNpv.setValueItems(1, 12);
        mYearNpv.setValue(mYear);
        mMonthNpv.setValue(mMonth);
        mDayNpv.setValue(mDay);
    }

    private void addListener() {
        mYearNpv.setOnPickerChangedListener(this);
        mMonthNpv.setOnPickerChangedListener(this);
        mDayNpv.setOnPickerChangedListener(this);
    }

    public void setRightContent(String content) {
        mRightBtn.setText(content);
    }

    public void setRightContent(int resId) {
        mRightBtn.setText(context.getResources().getString(resId));
    }

    @Override
    public void OnPickerChanged(View view, String content) {
        // Dispatches on the picker's id. The content is parsed as an int, so a non-numeric item
        // throws NumberFormatException. Year and month changes refresh the day range because month
        // lengths differ, and February depends on the year.
        if (view.getId() == R.id.year_npv) {
            mYear = Integer.parseInt(content);
            updateDaysOfAMonth();
        } else if (view.getId() == R.id.month_npv) {
            mMonth = Integer.parseInt(content);
            updateDaysOfAMonth();
        } else if (view.getId() == R.id.day_npv) {
            mDay = Integer.parseInt(content);
        }
    }

    private void updateDaysOfAMonth() {
        // -1 means the year-month string could not be parsed; the dialog closes instead of showing
        // a bad range.
        int maxDays = getDaysOfMonth();
        // 防止异常状况
        if (maxDays == -1) {
            dismiss();
        } else {
            // After the day range is reset, mDay is read back from what the day picker now shows;
            // empty text leaves mDay unchanged.
            mDayNpv.setValueItems(1, maxDays);
            String current = mDayNpv.getSelectText();
            if (!TextUtils.isEmpty(current)) {
                mDay = Integer.parseInt(current);
            }
        }
    }

    private static boolean isLeapYear(int year) {
        return year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
    }

    private int getDaysOfMonth() {
        // Builds the first day of the selected month and asks Calendar for its actual maximum day.
        // For example, 2024/2 becomes 20240201 and returns 29, while 2023/2 returns 28.
        Date date = getPickerDate();
        if (date == null) {
            return -1;
        }
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(date);
        return mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private Date getPickerDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        // "00" pads the month to two digits, so 2024/3 becomes "20240301" for the yyyyMMdd
        // pattern. Years from the picker's range already have four digits.
        DecimalFormat decimalFormat = new DecimalFormat("00");
        String year = mYear + "";
        String month = decimalFormat.format(mMonth);
        String day = "01";
        Date date;
        try {
            date = simpleDateFormat.parse(year + month + day);
        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }

        return date;
    }

    public OnDateSelectedListener getOnDateSelectedListener() {
        return mOnDateSelectedListener;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener onDateSelectedListener) {
        this.mOnDateSelectedListener = onDateSelectedListener;
    }

    private List<String> getMonthDaysArray(int year, int month) {
        List<String> result = new ArrayList<>();
        int days = getMonthDays(year, month);
        for (int i = 1; i <= days; i++) {
            result.add(i + "");
        }

        return result;
    }

    private int getMonthDays(int year, int month) {
        if (month > 12) {
            month = 1;
            year++;
        } else if (month < 1) {
            month = 12;
            year--;
        }

        int[] arr = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        int days;

        if (isLeapYear(year)) {
            arr[1] = 29;
        }

        try {
            days = arr[month - 1];
        } catch (Exception e) {
            days = 0;
            e.getStackTrace();
        }

        return days;
    }

    /**
     * Receives the year, the 1-based month and the day of the month.
     */
    public interface OnDateSelectedListener {
        void OnDateSelected(int year, int month, int day);
    }
}
