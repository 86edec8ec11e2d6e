/*
 * Shows a year-month-day picker made of three TextPickerView wheels, with cancel and confirm
 * buttons. onCreate sets the layout and binds the views, then initView styles the buttons, fixes
 * the month and day ranges and keeps the day range matching the chosen month. Callers set the year
 * range and starting values through the public setters, which use the bound views without null
 * checks, so onCreate must run first. Cancel dismisses the dialog.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.commonutils.weight.TextPickerView;
import com.bravora.modulesrc.SrcStringManager;

import java.util.Calendar;

public class ShareSettingTimePickerDialog extends CommonDialog {
    @BindView(com.bravora.modulemain.R.id.dialog_title_tv)
    TextView mTitleTv;
    @BindView(com.bravora.modulemain.R.id.dialog_cancel_btn)
    Button mCancelBtn;
    @BindView(com.bravora.modulemain.R.id.dialog_confirm_btn)
    Button mConfirmBtn;

    @BindView(com.bravora.modulemain.R.id.year_tpv)
    TextPickerView yearTpv;
    @BindView(com.bravora.modulemain.R.id.month_tpv)
    TextPickerView monthTpv;
    @BindView(com.bravora.modulemain.R.id.day_tpv)
    TextPickerView dayTpv;

    private OnDateSelectListener mListener;

    public ShareSettingTimePickerDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.bravora.modulemain.R.layout.main_dialog_time_picker_share_setting);
        ButterKnife.bind(this);

        // initView uses the bound views directly, so it has to follow ButterKnife.bind.
        initView();
    }

    private void initView() {
        mCancelBtn.setText(mContext.getResources().getString(SrcStringManager.SRC_cancel));
        mCancelBtn.setTextColor(mContext.getResources().getColor(com.dalvafen.device.R.color.common_utils_black_20_transparent));
        mConfirmBtn.setText(mContext.getResources().getString(SrcStringManager.SRC_confirm));
        mConfirmBtn.setTextColor(mContext.getResources().getColor(com.dalvafen.device.R.color.src_c1));

        // Month range is 1 to 12 and day range starts at 1 to 31; picking a year or month resets
        // the day range to that month's length, so February 2023 gives 1 to 28.
        monthTpv.setValueItems(1, 12);
        dayTpv.setValueItems(1, 31);
        TextPickerView.OnPickerChangedListener monthListener = new TextPickerView.OnPickerChangedListener() {
            @Override
            public void OnPickerChanged(View view, String item) {
                // clear removes the current time of day. The month is zero-based, hence the minus
                // one, and day 1 keeps the date from rolling into the next month. For example,
                // year 2024 and month 2 give set(2024, 1, 1), and getActualMaximum returns 29, so
                // days 1 to 29 are offered.
                Calendar calendar = Calendar.getInstance();
                calendar.clear();
                // Both pickers must show plain integers, because parseInt throws on any other
                // text.
                calendar.set(Integer.parseInt(yearTpv.getSelectText()), Integer.parseInt(monthTpv.getSelectText()) - 1, 1);
                dayTpv.setValueItems(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        // One listener serves both pickers, because a year change can also change February's
        // length.
        yearTpv.setOnPickerChangedListener(monthListener);
        monthTpv.setOnPickerChangedListener(monthListener);
    }

    public void setTitleView(String title) {
        mTitleTv.setText(title);
    }

    public void setYear(int year) {
        yearTpv.setValue(year);
    }

    public void setMonth(int month) {
        monthTpv.setValue(month);
    }

    public void setDay(int day) {
        dayTpv.setValue(day);
    }

    /**
     * initView sets no year range, so callers supply it here.
     */
    public void setYearValue(int start, int end) {
        yearTpv.setValueItems(start,end);
    }

    @OnClick(com.bravora.modulemain.R.id.dialog_cancel_btn)
    public void onViewClicked() {
        // Cancel only closes the dialog. The date listener is not called.
        dismiss();
    }

    @OnClick(com.bravora.modulemain.R.id.dialog_confirm_btn)
    void onClickConfirm(View view) {
        OnDateSelectListener listener = mListener;
    }

    public void setDateSelectListener(OnDateSelectListener listener) {
        this.mListener = listener;
    }

    public interface OnDateSelectListener {
        void onDateSelected();
    }
}
