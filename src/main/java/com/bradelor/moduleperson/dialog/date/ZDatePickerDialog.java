/*
 * Shows a calendar in a dialog, one month per page, with the title showing year and month as, for
 * example, 2024-03. The pager starts near Integer.MAX_VALUE so the user can page back through
 * earlier months, and four DateFragment pages are reused in turn. Each page change moves mTmpYear
 * and mTmpMonth by one month, then refills the current page and its neighbours with the record
 * list and the chosen time. A day click from the shared OnMonthClickInstance, or either button,
 * passes mClickTime to the OnDialogClickListener. setTime and setDateRecordList take effect when
 * initData or the next page refill reads them.
 */
package com.bradelor.moduleperson.dialog.date;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.R2;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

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

    private DateViewPagerAdapter mViewPagerAdapter;
    private Calendar mCalendar;
    /**
     * Time of the last accepted arrow click, shared by both arrows, so that a click within 400 ms
     * of it is dropped.
     */
    private long mLastSelectePagerTime = 0;
    /**
     * Year, zero-based month (0 to 11, as Calendar.MONTH) and day of the month shown in the title.
     */
    private int mTmpYear, mTmpMonth, mTmpDay;
    private View mRootView;
    /**
     * Four pages reused in turn: pager position p uses mFragments.get(p % 4).
     */
    private List<DateFragment> mFragments;
    /**
     * Filled by copying from setDateRecordList; every page gets this list in updateFragment.
     */
    private List<String> mRecordDateList = new ArrayList<>();

    /**
     * Pager position of the month held in mTmpYear and mTmpMonth; handleChange compares each newly
     * selected position with it.
     */
    private int mTmpPosition = 0;
    /**
     * The pattern "-00" prints the month with a leading dash and two digits, so 3 becomes "-03"
     * and the title reads 2024-03.
     */
    private DecimalFormat mDecimalFormat;
    /**
     * Chosen time in milliseconds; defaults to when the dialog object is built and is replaced by
     * setTime or a day click.
     */
    private long mClickTime = System.currentTimeMillis();
    private Context mContext;

    private OnDialogClickListener mOnDialogClickListener;

    public ZDatePickerDialog() {
    }

    /**
     * mContext and mDecimalFormat are set by this constructor; with the no-argument
     * constructor they are set in onCreateView.
     */
    public ZDatePickerDialog(Context context) {
        mContext = context;
        mDecimalFormat = new DecimalFormat("-00");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mContext == null) {
            mContext = getActivity();
        }
        if (mDecimalFormat == null) {
            mDecimalFormat = new DecimalFormat("-00");
        }
        mRootView = inflater.inflate(R.layout.person_dialog_calendar_picker, null);
        // Binding must come before initData and initView, as both use the bound views.
        ButterKnife.bind(this, mRootView);
        initData();
        initView();

        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizes the window each time the fragment starts, as well as on configuration changes.
        handleDialogSizeChanged();
    }

    /**
     * 大小改变时，修改弹出框的大小
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        handleDialogSizeChanged();
    }

    /**
     * Centres the window and wraps its width; the height is 90% of the screen height in landscape
     * and 344 dp otherwise. The window background is replaced with a transparent colour.
     */
    private void handleDialogSizeChanged() {

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window window = getDialog().getWindow();

        if (window != null) {

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                lp.height = (int) (dm.heightPixels * 0.9f);
            } else {
                lp.height = (int) DisplayUtil.dip2px(mContext, 344);
            }

            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }


    private void initData() {

        // Four pages, enough for the current month, the next month and the two months before, as
        // filled by updateFragments.
        mFragments = new ArrayList<>();

        mFragments.add(new DateFragment());
        mFragments.add(new DateFragment());
        mFragments.add(new DateFragment());
        mFragments.add(new DateFragment());

        // Uses the child fragment manager because the pages live inside this dialog fragment.
        mViewPagerAdapter = new DateViewPagerAdapter(getChildFragmentManager());
        mViewPagerAdapter.setData(mFragments);
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.addOnPageChangeListener(this);

        // The last page is this month, or the month of mClickTime when that is later.
        mCalendar = Calendar.getInstance();
        mCalendar.setTime(new Date(Math.max(System.currentTimeMillis(), mClickTime)));

        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(mClickTime));

        // The last page, Integer.MAX_VALUE - 1, lets the pager page backward almost without limit;
        // the selected month sits one page per month before it. Example: today is March 2024 and
        // mClickTime is December 2023, so the offset is (2024-2023)*12 + (2-11) = 3, giving
        // position MAX_VALUE - 4.
        mTmpPosition = Integer.MAX_VALUE - 1
                - ((mCalendar.get(Calendar.YEAR) - cal.get(Calendar.YEAR)) * 12
                + (mCalendar.get(Calendar.MONTH) - cal.get(Calendar.MONTH)));

        mViewPager.setCurrentItem(mTmpPosition);

        mTmpYear = cal.get(Calendar.YEAR);
        mTmpMonth = cal.get(Calendar.MONTH);
        mTmpDay = cal.get(Calendar.DAY_OF_MONTH);

        Log.i(TAG, "initData: ----->" + mTmpYear + "\t" + mTmpMonth + "\t" + mTmpDay);

        // Year followed by the formatted one-based month; for example, year 2023 and month 11 give
        // 2023-12.
        mTitleDateTv.setText(mTmpYear + mDecimalFormat.format(mTmpMonth + 1));
        mCancelTv.setText(SrcStringManager.SRC_cancel);
        mConfirmTv.setText(SrcStringManager.SRC_confirm);
        // Registers with a shared singleton, so that day clicks on the pages reach onMonthClick.
        OnMonthClickInstance.getInstance().setOnMonthClickListener(this);

        // Runs only after mTmpYear and mTmpMonth are set, because updateFragments reads them.
        updateFragments(mTmpPosition);
    }

    private void initView() {

        // In right-to-left locales, both arrow images are turned 180 degrees.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            mRootView.findViewById(R.id.dialog_left_iv).setRotation(180);
            mRootView.findViewById(R.id.dialog_right_iv).setRotation(180);
        }
        mSunTv.setText(mContext.getResources().getString(SrcStringManager.SRC_Sunday));
        mMonTv.setText(mContext.getResources().getString(SrcStringManager.SRC_Monday));
        mTueTv.setText(mContext.getResources().getString(SrcStringManager.SRC_Tuesday));
        mWedTv.setText(mContext.getResources().getString(SrcStringManager.SRC_Wednesday));
        mThuTv.setText(mContext.getResources().getString(SrcStringManager.SRC_Thursday));
        mFriTv.setText(mContext.getResources().getString(SrcStringManager.SRC_Friday));
        mSatTv.setText(mContext.getResources().getString(SrcStringManager.SRC_Saturday));

    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        return super.show(transaction, tag);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        Log.d(TAG, "onPageSelected: ------>" + position + "\t" + position % mFragments.size() + "\t" + Integer.MAX_VALUE + "\t" + mTmpPosition);
        int last = mTmpPosition;
        // Steps the month by one in the direction of the move.
        handleChange(position);


    }

    /**
     * Moves one month forward when the new position is past mTmpPosition, and one month back
     * otherwise, wrapping across years: stepping forward from month 11 of 2023 gives month 0 of
     * 2024. The pages around the new position are refilled before mTmpPosition is updated.
     */
    private void handleChange(int position) {
        if (position > mTmpPosition) {
            mTmpMonth++;
            if (mTmpMonth > 11) {
                mTmpYear++;
                mTmpMonth = 0;
            }
        } else {
            mTmpMonth--;
            if (mTmpMonth < 0) {
                mTmpYear--;
                mTmpMonth = 11;
            }
        }
        mTitleDateTv.setText(mTmpYear + mDecimalFormat.format(mTmpMonth + 1));

        //get the update data
        updateFragments(position);

        // Stored last, so that the next selection is compared against this position.
        mTmpPosition = position;

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Log.d(TAG, "onPageScrollStateChanged: ---->" + state + "\t" + mTmpPosition);
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                // When the pager stops, the page at the current position reloads its data;
                // mTmpPosition % 4 picks the same page that updateFragments filled as the current
                // month.
                mFragments.get(mTmpPosition % mFragments.size()).notifyData();
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                break;
            default:
                break;

        }
    }

    /**
     * initData reads this to choose the starting month, and updateFragment passes it to each page
     * as the clicked day.
     */
    public void setTime(long time) {
        this.mClickTime = time;
    }


    /**
     * Copies the entries into mRecordDateList; a null list leaves the current records as they are.
     */
    public void setDateRecordList(List<String> recordList) {
        if (recordList != null) {
            mRecordDateList.clear();
            mRecordDateList.addAll(recordList);
        }
    }

    /**
     * Fills the page at position with the current month, the next page with the following month,
     * and the two pages before with the two earlier months. Example: for position 10 with month
     * March, pages 2, 3, 1 and 0 get March, April, February and January.
     */
    private void updateFragments(int position) {
        int index = position % mFragments.size();
        updateFragment(mTmpYear, mTmpMonth, index);
        updateFragment(mTmpYear, mTmpMonth + 1, (position + 1) % mFragments.size());
        updateFragment(mTmpYear, mTmpMonth - 1, (position - 1) % mFragments.size());
        updateFragment(mTmpYear, mTmpMonth - 2, (position - 2) % mFragments.size());
    }

    private void updateFragment(int year, int month, int position) {
        // This handles up to a year of overflow: months 12 and -1 become January of the next year
        // and December of the previous year, and -2 becomes November of the previous year.
        if (month > 11) {
            year++;
            month -= 12;
        } else if (month < 0) {
            year--;
            month += 12;
        }
        // An exception while updating a page is printed and otherwise ignored, so updateFragments
        // still goes on to the remaining pages.
        try {
            Log.d(TAG, "updateFragment: ----->" + year + "\t" + month + "\t" + position);
            mFragments.get(position).updateDateRecordList(mRecordDateList);
            mFragments.get(position).updateDay(year, month);
            mFragments.get(position).setClickDay(mClickTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onMonthClick(DateDayInfo date) {

        // The clicked day's time becomes the chosen time and is confirmed at once, as if the
        // confirm button were pressed.
        mClickTime = date.getTime();
        onClickConfirm(mConfirmTv);
    }

    @OnClick(R2.id.dialog_cancel_btn)
    void onClickCancel(View view) {

        // Cancel reports the same mClickTime as confirm; the listener tells the two apart by the
        // view passed in.
        if (mOnDialogClickListener != null)
            mOnDialogClickListener.onDialogClick(view, mClickTime);
    }

    @OnClick(R2.id.dialog_confirm_btn)
    void onClickConfirm(View view) {
        if (mOnDialogClickListener != null)
            mOnDialogClickListener.onDialogClick(view, mClickTime);
    }

    @OnClick(R2.id.dialog_right_iv)
    void onClickRight(View view) {

        // Ignored if within 400 ms of the last accepted click on either arrow.
        long curTime = System.currentTimeMillis();
        if (curTime - mLastSelectePagerTime < 400) {
            return;
        }

        mLastSelectePagerTime = curTime;
        int currentPosition = mViewPager.getCurrentItem();
        if (currentPosition < mViewPagerAdapter.getCount()) {
            // Animated move one page forward, which onPageSelected turns into the next month.
            mViewPager.setCurrentItem(currentPosition + 1, true);
        }

    }

    @OnClick(R2.id.dialog_left_iv)
    void onClickLeft(View view) {
        long curTime = System.currentTimeMillis();
        if (curTime - mLastSelectePagerTime < 400) {
            return;
        }

        mLastSelectePagerTime = curTime;
        int currentPosition = mViewPager.getCurrentItem();
        // Stops at position 0; from a start near Integer.MAX_VALUE, that leaves about two billion
        // months to page back through.
        if (currentPosition > 0) {
            mViewPager.setCurrentItem(currentPosition - 1, true);
        }
    }

    /**
     * Without a listener, a button or day click only updates mClickTime.
     */
    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.mOnDialogClickListener = listener;
    }

    /**
     * Receives the clicked view and the chosen time in milliseconds.
     */
    public interface OnDialogClickListener {
        void onDialogClick(View view, long time);
    }
}
