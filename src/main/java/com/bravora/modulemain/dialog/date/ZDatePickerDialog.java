/*
 * Shows a month calendar in a dialog, lets the user page from month to month, and reports a
 * selected time to a listener. onCreateView binds the views, then initData builds three reusable
 * DateFragment pages and a GMT Calendar seeded from mSelectedTime, and initView labels the
 * weekdays and fills the starting month. Each page selection goes through handleChange, which
 * steps mCalendar by one month and refreshes the shown page and both neighbours through
 * updateTotalFragments. A day tap arrives as onMonthClick through OnMonthClickInstance, stores the
 * tapped time and runs the confirm path. setTime and setDateRecordList only reach the first drawn
 * month if called before the view is created.
 */
package com.bravora.modulemain.dialog.date;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravora.commonutils.pojo.TimeBarInfo;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulesrc.SrcStringManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class ZDatePickerDialog extends DialogFragment implements ViewPager.OnPageChangeListener, OnMonthClickListener {
    private static final String TAG = "ZDatePickerDialog";

    @BindView(R2.id.dialog_title_date_tv)
    TextView mTitleDateTv;
    @BindView(R2.id.dialog_date_picker_view_pager)
    DateViewPager mViewPager;
    @BindView(R2.id.dialog_cancel_btn)
    TextView mCancelTv;
    @BindView(R2.id.dialog_confirm_btn)
    TextView mConfirmTv;
    @BindView(R2.id.dialog_indicate_sun)
    TextView mSunTv;
    @BindView(R2.id.dialog_indicate_mon)
    TextView mMonTv;
    @BindView(R2.id.dialog_indicate_tue)
    TextView mTueTv;
    @BindView(R2.id.dialog_indicate_wed)
    TextView mWedTv;
    @BindView(R2.id.dialog_indicate_thu)
    TextView mThuTv;
    @BindView(R2.id.dialog_indicate_fri)
    TextView mFriTv;
    @BindView(R2.id.dialog_indicate_sta)
    TextView mSatTv;
    @BindView(R2.id.dialog_left_iv)
    ImageView mDialogLeftIv;
    @BindView(R2.id.dialog_right_iv)
    ImageView mDialogRightIv;

    private Context mContext;
    /**
     * Pager position from the previous selection; handleChange compares it with the new position
     * to decide whether to step back or forward.
     */
    private int mLastPosition;
    private Calendar mCalendar;
    private DateViewPagerAdapter mViewPagerAdapter;
    private List<DateFragment> mFragments;
    private DecimalFormat mDecimalFormat;
    /**
     * Copy of the list given to setDateRecordList, handed to a page each time that page is
     * refreshed.
     */
    private List<TimeBarInfo> mRecordDateList = new ArrayList<>();

    /**
     * Number of DateFragment pages; pager position modulo this picks the page, so the current,
     * previous and next months each use one.
     */
    private static final int MAX_COUNT = 3;
    /**
     * Epoch millis shifted by the default zone's offset, so that reading it back through the
     * GMT calendar below gives local wall-clock fields. The offset includes daylight saving.
     */
    private long mSelectedTime = System.currentTimeMillis() + TimeZone.getDefault().getOffset(System.currentTimeMillis());
    /**
     * Time of the last accepted arrow click, used to drop arrow clicks less than 400 ms apart.
     */
    private long mLastSelectTime;

    private OnDialogClickListener mOnDialogClickListener;

    public ZDatePickerDialog() {
        // The pattern pads to two digits after a hyphen, so month 3 formats as "-03" and the title
        // reads as the year followed by "-03".
        mDecimalFormat = new DecimalFormat("-00");
    }

    /**
     * Sets the context up front; with the no-argument constructor onCreateView takes it from the
     * inflater instead.
     */
    public ZDatePickerDialog(Context mContext) {
        this.mContext = mContext;
        mDecimalFormat = new DecimalFormat("-00");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (this.mContext == null) {
            mContext = inflater.getContext();
        }
        View view = inflater.inflate(R.layout.main_dialog_date_picker, container, false);
        ButterKnife.bind(this, view);
        // initData must run first: initView reads mCalendar and the pager state it sets up.
        initData();
        initView();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing is applied here because the dialog window exists by onStart, and it is repeated
        // on configuration changes since orientation decides the height.
        handleDialogSizeChanged();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        handleDialogSizeChanged();
    }

    private void handleDialogSizeChanged() {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        Window dialogWindow = getDialog().getWindow();
        if(dialogWindow!=null) {
            WindowManager.LayoutParams windowParams = dialogWindow.getAttributes();
            windowParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            // Landscape caps the height at 90% of the screen height, for example 1080 px gives 972
            // px; portrait wraps the content.
            if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                windowParams.height = (int) (dm.heightPixels * 0.9f);
            } else {
                windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            dialogWindow.setAttributes(windowParams);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

    }

    private void initData() {
        mFragments = new ArrayList<>();
        // Each page gets its slot number (0, 1 or 2) as the "INDEX" argument.
        for (int i = 0; i < MAX_COUNT; i++) {
            DateFragment fragment = new DateFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("INDEX", i);
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }
        mViewPagerAdapter = new DateViewPagerAdapter(getChildFragmentManager());
        mViewPagerAdapter.setData(mFragments);
        mViewPager.setAdapter(mViewPagerAdapter);
        // start in the middle so the pager can page in both directions
        mViewPager.setCurrentItem(Integer.MAX_VALUE / 2);

        // Reading the offset-shifted mSelectedTime through a GMT calendar yields local wall-clock
        // year, month and day.
        mCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        mCalendar.setTime(new Date(mSelectedTime));

        OnMonthClickInstance.getInstance().setOnMonthClickListener(this);
        // The page listener is attached after the jump to the middle position, so that jump does
        // not reach handleChange and step a month.
        mViewPager.addOnPageChangeListener(this);
    }

    private void initView() {
        // In right-to-left locales both arrows are turned around so they point in reading
        // direction.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            mDialogLeftIv.setRotation(180F);
            mDialogRightIv.setRotation(180F);
        }

        mSunTv.setText(mContext.getResources().getString(SrcStringManager.SRC_Sunday));
        mMonTv.setText(mContext.getResources().getString(SrcStringManager.SRC_Monday));
        mTueTv.setText(mContext.getResources().getString(SrcStringManager.SRC_Tuesday));
        mWedTv.setText(mContext.getResources().getString(SrcStringManager.SRC_Wednesday));
        mThuTv.setText(mContext.getResources().getString(SrcStringManager.SRC_Thursday));
        mFriTv.setText(mContext.getResources().getString(SrcStringManager.SRC_Friday));
        mSatTv.setText(mContext.getResources().getString(SrcStringManager.SRC_Saturday));
        mCancelTv.setText(SrcStringManager.SRC_cancel);
        mConfirmTv.setText(SrcStringManager.SRC_confirm);

        ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
        if (params != null) {
            int height = (int) DisplayUtil.dip2px(mContext, 240f);
            params.height = height;
            mViewPager.setLayoutParams(params);
        }
        // The middle position is 1073741823, which maps to page 0; init mode fills it and its
        // neighbours with the calendar's month without stepping.
        mLastPosition = mViewPager.getCurrentItem();
        handleChange(mLastPosition, true);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Any pending instance of this fragment is removed before showing; an exception from
        // either step is printed and swallowed, so the caller gets no error and no dialog.
        try {
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // mViewPager is null after unbinding; the listener is removed before the pager is reset so
        // the reset does not step the month.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
            mViewPager.setCurrentItem(Integer.MAX_VALUE / 2);
        }
    }

    /**
     * Gets the page slot as position mod 3; for example, moving from 1073741823 to 1073741824
     * gives slot 1, month + 1 is drawn there, and mCalendar moves to that month.
     */
    private void handleChange(int position, boolean init) {
        int index = position % MAX_COUNT;
        int year = mCalendar.get(Calendar.YEAR);
        int month = mCalendar.get(Calendar.MONTH);
        if(init){
            updateTotalFragments(index, year, month);
        } else {
            // Only the direction is used, so one call always moves exactly one month.
            if(mLastPosition > position){
                month = month - 1;
                // Going back from January (0) gives December (11) of the previous year; going
                // forward from December wraps to January of the next year.
                if(month < 0){
                    month = 11;
                    year --;
                }

            } else {
                month = month + 1;
                if(month > 11){
                    month = 0;
                    year ++;
                }
            }
            mLastPosition = position;
            updateTotalFragments(index, year, month);
            // The day of month is reset to 1 so it stays valid in the new month and the lenient
            // Calendar does not roll it over before the next get.
            mCalendar.set(Calendar.DAY_OF_MONTH, 1);
            mCalendar.set(Calendar.YEAR, year);
            mCalendar.set(Calendar.MONTH, month);
        }
        updateYearMonth();
    }

    /**
     * Fills the given slot with year/month, the next slot with the following month and the
     * previous slot with the preceding one, so a swipe either way lands on a filled page. Example:
     * slot 0 with December fills slot 1 with January of the next year and slot 2 with November.
     */
    private void updateTotalFragments(int index, int year, int month) {
        updateFragment(year, month, index);

        int rightIndex = (index + 1) % MAX_COUNT;
        int rightYear = year;
        int rightMonth = month + 1;
        if(rightMonth > 11){
            rightYear ++;
            rightMonth = 0;
        }
        updateFragment(rightYear, rightMonth, rightIndex);

        int leftIndex = index - 1;
        if(leftIndex < 0){
            leftIndex += MAX_COUNT;
        }
        int leftMonth = month - 1;
        int leftYear = year;
        if(leftMonth < 0){
            leftYear --;
            leftMonth = 11;
        }
        updateFragment(leftYear, leftMonth, leftIndex);
    }

    /**
     * Only read into mCalendar in initData; later calls change the time passed to the pages and to
     * the listener, not the shown month.
     */
    public void setTime(long timeInMillis) {
        mSelectedTime = timeInMillis;
    }

    public void setDateRecordList(List<TimeBarInfo> tbList) {
        // A null list is ignored and the previous records stay; otherwise the contents are copied
        // in.
        if (tbList != null) {
            mRecordDateList.clear();
            mRecordDateList.addAll(tbList);
        }
    }

    /**
     * A slot index outside the list is ignored, and any exception from the page is printed and
     * swallowed.
     */
    private void updateFragment(int year, int month, int index) {
        try {
            if (mFragments != null) {
                if(mFragments.size() <= index){
                    return;
                }
                DateFragment dateFragment = mFragments.get(index);
                if (dateFragment != null) {
                    // Records and the selected time are handed over before updateDay, which
                    // receives the month to show.
                    dateFragment.updateDateRecordList(mRecordDateList);
                    dateFragment.setClickDay(mSelectedTime);
                    dateFragment.updateDay(year, month);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }


    @Override
    public void onPageSelected(int position) {
        handleChange(position, false);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onMonthClick(DateDayInfo dateDayInfo) {
        // A day tap selects and confirms at once, passing the confirm view so the listener treats
        // it as a confirm.
        mSelectedTime = dateDayInfo.getTime();
        onClickConfirm(mConfirmTv);
    }

    @OnClick(R2.id.dialog_cancel_btn)
    void onClickCancel(View v) {
        // Cancel reports the same mSelectedTime as confirm; a listener can tell them apart only by
        // the view it receives.
        if (mOnDialogClickListener != null) {
            mOnDialogClickListener.onDialogClick(v, mSelectedTime);
        }
    }

    @OnClick(R2.id.dialog_confirm_btn)
    void onClickConfirm(View v) {
        if (mOnDialogClickListener != null) {
            mOnDialogClickListener.onDialogClick(v, mSelectedTime);
        }
    }

    @OnClick(R2.id.dialog_right_iv)
    void onClickRight(View v) {
        long now = System.currentTimeMillis();
        if(now - mLastSelectTime < 400){
            return;
        }
        mLastSelectTime = now;
        int postion = mViewPager.getCurrentItem();
        // Forward paging is allowed only while the current position is below the adapter count.
        if (postion < mViewPagerAdapter.getCount()) {
            mViewPager.setCurrentItem(postion + 1, true);
        }
    }

    @OnClick(R2.id.dialog_left_iv)
    void onClickLeft(View v) {
        long now = System.currentTimeMillis();
        if(now - mLastSelectTime < 400){
            return;
        }
        mLastSelectTime = now;
        int postion = mViewPager.getCurrentItem();
        if (postion > 0) {
            mViewPager.setCurrentItem(postion - 1, true);
        }
    }

    private void updateYearMonth() {
        if (mCalendar != null) {
            int year = mCalendar.get(Calendar.YEAR);
            // Calendar months are zero-based, so 1 is added before formatting.
            int month = mCalendar.get(Calendar.MONTH) + 1;
            int day = mCalendar.get(Calendar.DAY_OF_MONTH);
            mTitleDateTv.setText(String.format("%1$s%2$s", year, mDecimalFormat.format(month)));
        }
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.mOnDialogClickListener = onDialogClickListener;
    }

    /**
     * Receives the clicked view and the selected time, in the same offset-shifted form as
     * mSelectedTime.
     */
    public interface OnDialogClickListener {
        void onDialogClick(View v, long selectedTime);
    }
}
