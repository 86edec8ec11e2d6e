/*
 * Shows a popup filter anchored below a view, with three interchangeable panels: a list of today
 * and the two days before it, a pair of 24-hour start and end time pickers, and a list of message
 * types. The constructor inflates and binds the layout, fixes the screen position once, then fills
 * titles, adapters, pickers and date rows in that order. show picks the panel and resets the
 * pickers, and every pick is forwarded to an OnAlertMessageListener. The time strings handed out
 * join the shared mSelectedDateStr with the pickers' HH:mm values, so a date click changes the
 * date that later time picks report.
 */
package com.bradelor.moduleperson.dialog;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.R2;
import com.bradelor.moduleperson.adapter.DateSelectAdapter;
import com.bradelor.moduleperson.adapter.MsgAlertTypeAdapter;
import com.bradelor.moduleperson.decoration.DefaultItemDecoration;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulesrc.SrcStringManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class AlertMessagePopupWindow implements DateSelectAdapter.OnDateItemClickListener, MsgAlertTypeAdapter.OnMsgAlertTypeItemClickListener {

    public static final String TAG = "AlertMessagePopupWindow";
    /**
     * Number of date rows built by initDayData: today plus the SELECTED_DAY - 1 days before it.
     */
    public static final int SELECTED_DAY = 3;
    /**
     * Indexed by Calendar.DAY_OF_WEEK - 1, so slot 0 must stay Sunday and slot 6 Saturday.
     */
    private static final int[] RES_ID_WEEK_DAYS = { SrcStringManager.SRC_person_alarm_selct_time_sun, SrcStringManager.SRC_person_alarm_selct_time_monday,
            SrcStringManager.SRC_person_alarm_selct_time_tuesday, SrcStringManager.SRC_person_alarm_selct_time_wed,
            SrcStringManager.SRC_person_alarm_selct_time_thur, SrcStringManager.SRC_person_alarm_selct_time_fri,
            SrcStringManager.SRC_person_alarm_selct_time_sat };
    public static final String DATE_FORMAT_YYYY_MM_DD = "yyyy-MM-dd";
    public static final String DATE_FORMAT_HH_MM = "HH:mm";
    public static final String DATE_FORMAT_YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm";
    public static final String BUNDLE_KEY_SELECTED_DATE = "selected_date";
    /**
     * Format of the date row labels; matching the selected row with it compares only month and
     * day.
     */
    public static final String COMMON_PATTERN = "MM-dd";
    @BindView(R2.id.person_alarm_message_date_selected_rv)
    JARecyclerView mDateListRv;
    @BindView(R2.id.person_alarm_message_type_selected_rv)
    JARecyclerView mTypeListRv;
    @BindView(R2.id.alert_message_cancle)
    TextView mCancle;
    @BindView(R2.id.alert_message_choose_time)
    TextView mChooseTimeTitle;
    @BindView(R2.id.alert_message_comfirm)
    TextView mComfirm;

    @BindView(R2.id.alert_message_time_ll)
     LinearLayout mAlertMessageTimeLl;

    @BindView(R2.id.alert_message_start_time)
     TextView mStartTimeTitle;
    @BindView(R2.id.alert_message_end_time)
     TextView mEndTimeTitle;

    @BindView(R2.id.timepicker_end)
     TimePicker mTimepickerEnd;

    @BindView(R2.id.timepicker_start)
     TimePicker mTimepickerStart;

    private Context mContext;
    private Point mDisplayLocation;
    private PopupWindow mWindow;
    private View mRelativeView;
    private DateSelectAdapter mDateSelectAdapter;
    private OnAlertMessageListener mListener;
    private MsgAlertTypeAdapter mMsgAlertTypeAdapter;
    private Date mSelectedDate, mSelectedDateFromLast;
    private int mSelectedPosition, mOriginSelectedPosition;
    private int seleteType;

    /**
     * type picks the panel as in initView, and date marks the matching row in the date list, so it
     * must be non-null because it is formatted there. init has to run first because it binds the
     * views that every later step uses. initDay has to come before initDayData, which adds rows to
     * the adapter that initDay creates.
     */
    public AlertMessagePopupWindow(Context context, View relativeView, Date date, int type) {
        this.mContext = context;
        this.mRelativeView = relativeView;
        this.mSelectedDateFromLast = date;
        this.seleteType = type;
        init();
        initView(type);
        initTitleData();
        initDay();
        intTime();
        initType();
        initDayData();
    }

    private void initTitleData() {
        mCancle.setText(mContext.getResources().getString(SrcStringManager.SRC_cancel));
        mComfirm.setText(mContext.getResources().getString(SrcStringManager.SRC_confirm));
        mChooseTimeTitle.setText(mContext.getResources().getString(SrcStringManager.SRC_AlarmMessage_select_time));
        mStartTimeTitle.setText(mContext.getResources().getString(SrcStringManager.SRC_deviceSetting_videoBackup_startTime));
        mEndTimeTitle.setText(mContext.getResources().getString(SrcStringManager.SRC_deviceSetting_videoBackup_endTime));
    }

    private void init() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.person_activity_alert_message_filter, null);
        v.setFocusable(true);
        initWindow(v, calcLocation(v));
    }

    /**
     * 0 shows the date list, 1 the time pickers and 2 the type list; any other value leaves the
     * visibility as it was.
     */
    private void initView(int type) {
        switch (type) {
            case 0:
                mDateListRv.setVisibility(View.VISIBLE);
                mAlertMessageTimeLl.setVisibility(View.GONE);
                mTypeListRv.setVisibility(View.GONE);
                break;
            case 1:
                mDateListRv.setVisibility(View.GONE);
                mAlertMessageTimeLl.setVisibility(View.VISIBLE);
                mTypeListRv.setVisibility(View.GONE);
                break;
            case 2:
                mDateListRv.setVisibility(View.GONE);
                mAlertMessageTimeLl.setVisibility(View.GONE);
                mTypeListRv.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * isFromAlertMessage is already true here, because its field initializer runs before the
     * constructor body. mCurrentDateStr holds today as yyyy-MM-dd, which show compares against to
     * choose the end-time default.
     */
    private void initDay() {
        mDateSelectAdapter = new DateSelectAdapter(mContext, isFromAlertMessage);
        mDateSelectAdapter.setOnItemClickListener(this);
        mDateListRv.setLayoutManager(new LinearLayoutManager(mContext));
        mDateListRv.addItemDecoration(new DefaultItemDecoration(mContext, R.dimen.common_utils_divider_height, R.color.src_line_c9));
        mDateListRv.setAdapter(mDateSelectAdapter);
        mCurrentDateStr = getCurrentDay();
    }

    /**
     * Builds rows from today backwards. If today is 03-15 and the constructor date formats as
     * 03-14, row 1 is marked and mOriginSelectedPosition becomes 1. With no match, no row is
     * marked and mOriginSelectedPosition stays 0.
     */
    private void initDayData() {
        String pattern = COMMON_PATTERN;
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        Calendar calendar = GregorianCalendar.getInstance();
        // Captured before the loop, because getWeekDay moves the shared calendar to each row's
        // date.
        Date tempDate = calendar.getTime();

        String selectedDateStr = sdf.format(mSelectedDateFromLast);
        for (int i = 0; i < SELECTED_DAY; i++) {
            Date date = addDate(tempDate, -i);
            String dateStr = sdf.format(date);
            boolean isSelected = false;
            if (dateStr.equals(selectedDateStr)) {
                mOriginSelectedPosition = i;
                isSelected = true;
            }
            String weekDayStr = getWeekDay(calendar, date);
            mDateSelectAdapter.addItem(date, dateStr, weekDayStr, isSelected);
        }
        mDateSelectAdapter.notifyDataSetChanged();
    }

    /**
     * Snapshot of the clock taken once by intTime; after that, changes touch only the time
     * strings.
     */
    private int Year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private String startTime;
    private String endTime;
    private String startTimeHM;
    private String endTimeHM;
    private String mSelectedDateStr;
    private String mCurrentDateStr;
    private boolean isFromAlertMessage = true;
    private Calendar calendar;

    /**
     * Starts the range at 00:00 of today and ends it at the current minute. The pickers' listeners
     * then keep the HH:mm and full date-time strings in step with each change.
     */
    private void intTime() {
        calendar = Calendar.getInstance();
        Year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        // Calendar.MONTH counts from 0, hence the +1; month index 2 and day 5 give "-03-05" after
        // zero padding.
        mSelectedDateStr = Year + "-" + ((month + 1) < 10 ? "0" + (month + 1) : (month + 1)) + "-" +
                (day < 10 ? "0" + day : day);
        startTimeHM= "00:00";
        endTimeHM= currentTimeHm();
        startTime = mSelectedDateStr + " " + startTimeHM;
        endTime = mSelectedDateStr + " " + endTimeHM;

        // Stops the picker's inner fields from taking focus.
        mTimepickerStart.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        mTimepickerStart.setIs24HourView(true);
        mTimepickerStart.setCurrentHour(0);
        mTimepickerStart.setCurrentMinute(0);
        mTimepickerStart.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                // Zero-pads both parts, so hour 7 and minute 5 become "07:05". The date part is
                // read from mSelectedDateStr at the moment of the change.
                startTimeHM = (hourOfDay < 10 ? "0" + hourOfDay : hourOfDay) + ":" + (minute < 10 ? "0" + minute : minute);
                startTime = mSelectedDateStr + " " + startTimeHM;
            }
        });

        // The end picker gets no initial value here; show sets it before the window appears.
        mTimepickerEnd.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        mTimepickerEnd.setIs24HourView(true);
        mTimepickerEnd.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                endTimeHM = (hourOfDay < 10 ? "0" + hourOfDay : hourOfDay) + ":" + (minute < 10 ? "0" + minute : minute);
                endTime = mSelectedDateStr + " " + endTimeHM;
            }
        });
    }

    private void initType() {
        mMsgAlertTypeAdapter = new MsgAlertTypeAdapter(mContext);
        mMsgAlertTypeAdapter.setMsgAlertTypeItemClickListener(this);
        mTypeListRv.setLayoutManager(new LinearLayoutManager(mContext));
        mTypeListRv.addItemDecoration(new DefaultItemDecoration(mContext, R.dimen.common_utils_divider_height, R.color.src_line_c9));
        mTypeListRv.setAdapter(mMsgAlertTypeAdapter);
    }

    /**
     * The views are bound here, so the annotated fields are usable only after init has run. The
     * background drawable lets outside touches dismiss the focusable window.
     */
    private void initWindow(View v, int[] offset) {
        mWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this, v);
        mWindow.setBackgroundDrawable(new BitmapDrawable());
        mWindow.setTouchable(true);
        mWindow.setOutsideTouchable(true);
        mWindow.setFocusable(true);
        // Fires on every dismissal, whether from a pick, a tap outside or dismiss(), so the
        // listener hears about each close.
        mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (null != mListener) {
                    mListener.onPopupWindowDismiss();
                }
            }
        });
    }

    /**
     * Measures the popup with unspecified specs and places it just below the anchor, shifted left
     * by its width minus the anchor height. With the anchor at x 100, y 200, height 40 and a popup
     * 300 wide, anchorLeft is -260 and the display point is (-160, 240); the returned array is
     * {260, 300, -40, 0}. The anchor must be laid out at construction time, because the position
     * is not recomputed later.
     */
    private int[] calcLocation(View v) {
        int distance = mRelativeView.getHeight();
        int[] location = new int[2];
        mRelativeView.getLocationOnScreen(location);
        final int widthMeasure = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(widthMeasure, widthMeasure);
        int anchorLeft = -(v.getMeasuredWidth() - distance);
        mDisplayLocation = new Point(location[0] + anchorLeft, location[1] + distance);
        int mAnchorRight = -anchorLeft;
        int mAnchorLeft = mAnchorRight + distance;
        int mAnchorTop = -distance;
        int mAnchorBottom = mAnchorTop + distance;
        if (mAnchorBottom > 0) {
            mAnchorBottom = 0;
        }

        return new int[]{ mAnchorRight, mAnchorLeft, mAnchorTop, mAnchorBottom };
    }

    public boolean isShowing() {
        return null != mWindow && mWindow.isShowing();
    }

    /**
     * Does nothing while the window is already showing. The passed date only decides the end
     * default: now for today, 23:59 for any other day. The start and end strings still take their
     * date part from mSelectedDateStr.
     */
    public void show(int type, Date selectedDate) {
        if (null != mWindow && !mWindow.isShowing()) {
            initView(type);

            mSelectedListDateStr = dateToString(selectedDate);
            startTime = mSelectedDateStr + " 00:00";
            mTimepickerStart.setCurrentHour(0);
            mTimepickerStart.setCurrentMinute(0);
            // Both strings are yyyy-MM-dd, so this is true only when the chosen day is today.
            if (mCurrentDateStr.equals(mSelectedListDateStr)) {
                Calendar calendar = Calendar.getInstance();
                mTimepickerEnd.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
                mTimepickerEnd.setCurrentMinute(calendar.get(Calendar.MINUTE));
                int endHour = calendar.get(Calendar.HOUR_OF_DAY);
                int endMinute = calendar.get(Calendar.MINUTE);
                endTime = mSelectedDateStr + " " + (endHour < 10 ? "0" + endHour : endHour) + ":" + (endMinute < 10 ? "0" + endMinute : endMinute);
            } else {
                mTimepickerEnd.setCurrentHour(23);
                mTimepickerEnd.setCurrentMinute(59);
                endTime = mSelectedDateStr + " 23:59";
            }
            // Uses the point fixed in calcLocation.
            mWindow.showAtLocation(mRelativeView, Gravity.NO_GRAVITY, mDisplayLocation.x, mDisplayLocation.y);
        }
    }

    private String mSelectedListDateStr;

    public void dismiss() {
        if (null != mWindow && mWindow.isShowing()) {
            mWindow.dismiss();
        }
    }

    /**
     * The listener gets the new date with the current HH:mm values. mSelectedDateStr is updated
     * only afterwards, so time strings built later carry this date.
     */
    @Override
    public void onDateItemClick(Date date, int position) {
        mSelectedDate = date;
        mSelectedPosition = position;
        if (null != mListener) {
            mListener.onDateSeleteItemClick(mSelectedDate, startTimeHM, endTimeHM);
        }
        mSelectedDateStr = dateToString(mSelectedDate);
        dismiss();
    }

    /**
     * Formats as yyyy-MM-dd in the default locale and returns null if formatting throws, for
     * example on a null date.
     */
    private String dateToString(Date data) {
        String str = null;
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_YYYY_MM_DD);
        try {
            str = sdf.format(data);
        } catch (Exception e) {
        }
        return str;
    }

    /**
     * Forwards the picked type and its name, then closes the window, which also triggers
     * onPopupWindowDismiss.
     */
    @Override
    public void onAlertTypeItemClick(String type, String name) {
        if (null != mListener) {
            mListener.onTypeSeleteItemClick(type, name);
        }
        dismiss();
    }

    public void setOnAlertMessageItemClickListener(OnAlertMessageListener listener) {
        this.mListener = listener;
    }

    /**
     * Cancel and confirm share this callback, so the listener tells them apart by the view's id.
     * The window stays open until something dismisses it.
     */
    @OnClick({ R2.id.alert_message_cancle, R2.id.alert_message_comfirm })
    void onClickItem(View view) {
        if (null != mListener) {
            mListener.onTimeSeleteItemClick(view, startTime, endTime, startTimeHM, endTimeHM);
        }
    }

    /**
     * True only when start is strictly before end. Equal times, or a string that does not parse as
     * yyyy-MM-dd HH:mm, give false; 10:00 to 10:00 on the same day returns false.
     */
    public boolean checkChooseTime(String st, String et) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_YYYY_MM_DD_HH_MM);
            Date startDate = sdf.parse(st);
            Date endDate = sdf.parse(et);
            if (startDate.before(endDate)) {
                return true;
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return false;
    }

    /**
     * Current time as HH:mm, or null if formatting throws.
     */
    public static String currentTimeHm() {
        String getDate = null;
        try {
            Date data = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_HH_MM);
            getDate = sdf.format(data);
        } catch (Exception ee) {
            Log.e(TAG, ee.toString());
        }
        return getDate;
    }

    /**
     * Today as yyyy-MM-dd, or null if formatting throws.
     */
    public static String getCurrentDay() {
        String getDate = null;
        try {
            Date data = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_YYYY_MM_DD);
            getDate = sdf.format(data);
        } catch (Exception ee) {
            Log.e(TAG, ee.toString());
        }
        return getDate;
    }

    /**
     * 获取日期对应的星期名称
     */
    private String getWeekDay(Calendar calendar, Date tempDate) {
        calendar.setTime(tempDate);
        // 0~6，星期日~星期六
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return mContext.getString(RES_ID_WEEK_DAYS[weekDay]);
    }

    /**
     * Adding to DAY_OF_YEAR rolls over month and year ends, so -1 on the first day of a year gives
     * the last day of the year before.
     */
    public Date addDate(Date date, int num) {
        Calendar temp = Calendar.getInstance();
        temp.setTime(date);
        temp.add(Calendar.DAY_OF_YEAR, num);
        return temp.getTime();
    }

    /**
     * 弹窗选择结果的监听回调接口
     */
    public interface OnAlertMessageListener {
        /**
         * Called after a date row is picked, before the window closes.
         */
        void onDateSeleteItemClick(Date date, String startTimeHM, String endTimeHM);

        void onTypeSeleteItemClick(String type, String name);

        /**
         * Called for both cancel and confirm with the full yyyy-MM-dd HH:mm strings and their
         * HH:mm parts.
         */
        void onTimeSeleteItemClick(View view, String startTime, String endTime, String startTimeHM, String endTimeHM);

        /**
         * Called once for each close of the window.
         */
        void onPopupWindowDismiss();
    }

}
