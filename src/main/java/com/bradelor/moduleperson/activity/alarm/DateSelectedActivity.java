/*
 * Screen for choosing one day to filter alarm messages by, out of today and the days before it.
 * initData reads the current date from the intent and builds one list row per day, each with an
 * MM-dd label and a weekday name, marking the row that matches. Row clicks only record the date
 * and position. Confirm returns the recorded date as the result, but only when its position
 * differs from the row that was marked at start.
 */
package com.bradelor.moduleperson.activity.alarm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.R2;
import com.bradelor.moduleperson.adapter.DateSelectAdapter;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.decoration.DefaultItemDecoration;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulesrc.SrcStringManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

@Route("com.bradelor.moduleperson.activity.alarm.DateSelectedActivity")
public class DateSelectedActivity extends BaseActivity implements DateSelectAdapter.OnDateItemClickListener {

    public static final String TAG = "DateSelectedActivity";

    /**
     * The same key string as the extra read in initData, so the chosen date goes back under the
     * name it arrived with.
     */
    public static final String BUNDLE_KEY_SELECTED_DATE = "selected_date";
    /**
     * Dates are matched on month and day only, so the year plays no part in finding the
     * preselected row.
     */
    public static final String COMMON_PATTERN = "MM-dd";
    /**
     * Number of rows: 3 gives today, yesterday and the day before.
     */
    public static final int SELECTED_DAY = 3;


    /**
     * Ordered to follow Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday, so the index is
     * the field value minus one.
     */
    private static final int[] RES_ID_WEEK_DAYS = {
            SrcStringManager.SRC_person_alarm_selct_time_sun,
            SrcStringManager.SRC_person_alarm_selct_time_monday,
            SrcStringManager.SRC_person_alarm_selct_time_tuesday,
            SrcStringManager.SRC_person_alarm_selct_time_wed,
            SrcStringManager.SRC_person_alarm_selct_time_thur,
            SrcStringManager.SRC_person_alarm_selct_time_fri,
            SrcStringManager.SRC_person_alarm_selct_time_sat
    };

    @BindView(R2.id.person_alarm_date_selected_rv)
    JARecyclerView mDateListRv;
    @BindView(R2.id.common_title_right_fl)
    FrameLayout mConfirmFl;
    @BindView(R2.id.common_title_right_tv)
    TextView mConfirmTv;

    private DateSelectAdapter mDateSelectAdapter;
    private Date mSelectedDate;
    private int mSelectedPosition;
    /**
     * Both positions start at 0, the index of today's row.
     */
    private int mOriginSelectedPosition;
    private boolean isFromAlertMessage = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_activity_date_selected);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView(){
        bindBack();
        setThemeTitle(SrcStringManager.SRC_person_alarm_filter);
        mConfirmFl.setVisibility(View.VISIBLE);
        mConfirmTv.setText(getString(SrcStringManager.SRC_confirm));
        // The adapter starts empty; initData fills it after the view is set up.
        mDateSelectAdapter = new DateSelectAdapter(this,isFromAlertMessage);
        mDateSelectAdapter.setOnItemClickListener(this);
        mDateListRv.setLayoutManager(new LinearLayoutManager(this));
        mDateListRv.addItemDecoration(new DefaultItemDecoration(this,
                R.dimen.common_utils_divider_height,
                R.color.src_line_c9));
        mDateListRv.setAdapter(mDateSelectAdapter);

    }

    private void initData() {
        // The extra must be present: formatting a null Date throws a NullPointerException.
        Date selectedDate = (Date) getIntent().getSerializableExtra("selected_date");
        SimpleDateFormat formatter = new SimpleDateFormat(COMMON_PATTERN, Locale.getDefault());
        Calendar today = GregorianCalendar.getInstance();
        // The date is captured before the loop because getWeekDay calls setTime on this calendar.
        Date todayDate = today.getTime();
        String selectedDateFormat = formatter.format(selectedDate);
        Log.d(TAG, "selectedDateFormat-->" + selectedDateFormat);
        Log.d(TAG, "selectedDateFormat-->"+ selectedDateFormat);
        // Example: if today is 03-15, row i is 03-15 minus i days, giving 03-15, 03-14 and 03-13
        // at positions 0, 1 and 2.
        for (int i = 0; i < SELECTED_DAY; i++) {
            Date currentDate = addDate(todayDate, -i);
            String currentFormatDate = formatter.format(currentDate);
            Log.d(TAG, "currentFormatDate-->" + currentFormatDate);
            boolean isSelected = false;
            // Comparing formatted strings ignores time of day. If no row matches, the original
            // position stays 0.
            if (currentFormatDate.equals(selectedDateFormat)) {
                isSelected = true;
                mOriginSelectedPosition = i;
                mSelectedPosition = i;
                mSelectedDate = currentDate;
            }
            String weekDay = getWeekDay(today, currentDate);
            Log.d(TAG, "week day-->" + weekDay);
            mDateSelectAdapter.addItem(currentDate, currentFormatDate, weekDay, isSelected);
        }
        // A single refresh after all rows have been added.
        mDateSelectAdapter.notifyDataSetChanged();

    }


    /**
     * Reuses and changes the caller's calendar. Example: a date falling on a Sunday gives
     * DAY_OF_WEEK 1, which reads RES_ID_WEEK_DAYS[0].
     */
    private String getWeekDay(Calendar calendar, Date date) {
        calendar.setTime(date);
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        Log.d(TAG, "week -->" + week);
        String weekDay = getString(RES_ID_WEEK_DAYS[week - 1]);
        Log.d(TAG, "weekDay -->" + weekDay);
        return weekDay;
    }

    /**
     * Calendar.add carries into month and year, so Jan 1 with day -1 gives Dec 31 of the year
     * before; a negative day steps back in time.
     */
    public Date addDate(Date date, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_YEAR, day);
        return calendar.getTime();
    }

    @Override
    public void onDateItemClick(Date date, int position) {
        mSelectedDate = date;
        mSelectedPosition = position;
    }

    @OnClick(R2.id.common_title_right_fl)
    void onClickConfirm() {
        // When the position is unchanged, no result is set, so the caller receives RESULT_CANCELED
        // with no data.
        if (mSelectedPosition != mOriginSelectedPosition) {
            Intent intent = new Intent();
            intent.putExtra(BUNDLE_KEY_SELECTED_DATE, mSelectedDate);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }
}
