/*
 * Holds a camera's recorded-event list and its month-level record schedule, and answers time
 * lookups against them. The lookups assume mRecordList is sorted by start time with no overlaps:
 * find, findNext and the windowed find all share one binary search, which also stamps each visited
 * item with its list position so the windowed search can read it back through getIndex.
 * loadRecordSchedule needs bindCamera first, because it queries the camera's options for record
 * dates over about the past year and, on a zero message id, turns the returned JSON into one-day
 * entries. reset zeroes the session counters but keeps the list object, while clear drops the list
 * entirely.
 */
package com.dalvafen.bussiness.device.event.base;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.event.EventProperty;
import com.dalvafen.bussiness.device.event.Events;
import com.dalvafen.bussiness.device.event.SearchSession;
import com.dalvafen.bussiness.device.event.SearchSessionCallback;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.dalvafen.bussiness.pojo.RecordInfo;
import com.bravora.commonutils.pojo.RemoteInfo;
import com.bravora.commonutils.utils.Interval;
import com.bravora.commonutils.utils.JAGson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public abstract class CommonEvent implements Events {

    /**
     * Seconds in one day (86400), used as the step between day bits and as the length of each
     * schedule entry.
     */
    protected static final int DURATION_OF_DAY_IN_SEC = 24 * 3600;
    protected MonitorCamera mCamera;
    protected SearchSession mSession;
    /**
     * Set only inside the successful session callback, so later loadRecordSchedule calls answer at
     * once without a new query.
     */
    protected boolean mIsRecordScheduleLoaded;
    /**
     * Created lazily on the first set day bit and only ever appended to, so each successful parse
     * adds to whatever entries are already here.
     */
    protected List<EventProperty> mRecordScheduleList;

    /**
     * Drives isEmpty and getSecondDuration; a value of zero or below counts as empty even if
     * mRecordList still holds items.
     */
    protected int mTotalDurationInSecOfSession;
    protected int mMaxStartTime;
    protected Interval mRecInterval = new Interval();
    protected List<EventProperty> mRecordList;

    /**
     * Together with the next field, lets hasRecordFoundInXSecond treat a repeated search for the
     * same start time as already answered for a while.
     */
    protected int mLastSearchStartTimeInSec;
    protected long mPreviousSearchFinishTimeInMillis;

    /**
     * Empties mRecordList in place rather than replacing it, so references to the same list see it
     * cleared.
     */
    protected void reset() {
        mTotalDurationInSecOfSession = 0;
        mMaxStartTime = 0;
        mRecInterval.left = 0;
        mRecInterval.right = 0;
        if (null != mRecordList) {
            mRecordList.clear();
        }
    }

    @Override
    public void bindCamera(MonitorCamera camera) {
        mCamera = camera;
    }

    @Override
    public SearchSession getExistSession() {
        return mSession;
    }

    @Override
    public boolean isEmpty() {
        return mTotalDurationInSecOfSession <= 0;
    }

    @Override
    public int getSecondDuration() {
        return mTotalDurationInSecOfSession;
    }

    @Override
    public boolean hasRecordFoundInXSecond(int startTimeInSec, int timeoutInSec) {
        return mLastSearchStartTimeInSec == startTimeInSec &&
                System.currentTimeMillis() - mPreviousSearchFinishTimeInMillis < timeoutInSec * 1000;
    }

    @Override
    public List<EventProperty> getAllRecords() {
        List<EventProperty> properties = null;
        if (null != mRecordList) {
            properties = new ArrayList<>(mRecordList);
        }
        return properties;
    }

    @Override
    public EventProperty find(int timeInSec) {
        EventProperty property = null;
        if (null != mRecordList && !mRecordList.isEmpty()) {
            property = find(0, mRecordList.size() - 1, timeInSec, false);
        }
        return property;
    }

    @Override
    public EventProperty findNext(int timeInSec) {
        EventProperty property = null;
        if (null != mRecordList && !mRecordList.isEmpty()) {
            property = find(0, mRecordList.size() - 1, timeInSec, true);
        }
        return property;
    }

    @Override
    public List<EventProperty> find(int timeInSec, int millisecond) {
        List<EventProperty> result = new ArrayList<>();

        Interval interval;
        EventProperty nearest;
        int i;
        if (null != mRecordList && !mRecordList.isEmpty()) {
            interval = new Interval(timeInSec - millisecond, timeInSec + millisecond);
            nearest = findNext(timeInSec);
            if (null != nearest) {
                // The nearest record's index was written during the binary search inside findNext,
                // so it is valid here.
                i = nearest.getIndex() - 1;
                // Walks forward from the nearest record and stops at the first one that no longer
                // overlaps the window.
                for (int j = nearest.getIndex(); j < mRecordList.size(); j++) {
                    EventProperty item = mRecordList.get(j);
                    if (!interval.isCross(item.getStartTime(), item.getEndTime())) {
                        break;
                    }
                    result.add(item);
                }
            } else {
                // No record starts at or after timeInSec, so the backward scan starts from the
                // last record.
                i = mRecordList.size() - 1;
            }
        } else {
            return result;
        }
        // Walks backward, inserting at the front so the result stays in ascending order; it stops
        // at the first gap.
        for (; i >= 0; i--) {
            EventProperty item = mRecordList.get(i);
            if (!interval.isCross(item.getStartTime(), item.getEndTime())) {
                break;
            }
            result.add(0, item);
        }
        return result;
    }

    /**
     * Binary search over [left, right] that returns the record containing timeInSec. When there is
     * none and the flag is set, it returns the record with the smallest start time after
     * timeInSec. Example: for records [10,20] and [30,40] and time 25, the right move at index 1
     * remembers [30,40], so findNext returns it and find returns null.
     */
    private EventProperty find(int left, int right, int timeInSec, boolean equalAndGreaterThanTimeInSec) {
        if (right < left) {
            return null;
        }

        EventProperty closestEqualAndGreaterThan = null;

        while (left <= right) {
            int middle = (left + right) / 2;
            EventProperty current = mRecordList.get(middle);
            ((RecordInfo) current).setIndex(middle);
            if (current.getStartTime() <= timeInSec && timeInSec <= current.getEndTime()) {
                return current;
            }
            // Each time the search moves left, the current record starts after timeInSec, so the
            // last one remembered is the closest such record.
            if (current.getStartTime() > timeInSec) {
                right = middle - 1;
                closestEqualAndGreaterThan = current;
            } else {
                left = middle + 1;
            }
        }

        return equalAndGreaterThanTimeInSec && null != closestEqualAndGreaterThan ? closestEqualAndGreaterThan : null;
    }

    @Override
    public void clear() {
        mRecordList = null;
    }

    @Override
    public boolean isRecordScheduleLoaded() {
        return mIsRecordScheduleLoaded;
    }

    @Override
    public void loadRecordSchedule(final SearchSessionCallback callback) {
        // Once loaded, the callback fires synchronously with result 0 and no session is opened.
        if (mIsRecordScheduleLoaded) {
            if (null != callback) {
                callback.onSearchResult(mCamera, 0);
            }
        } else {
            // Builds the query start in GMT: if the month index is below 11, it goes back one year
            // to day 1 of the same month; in December it uses day 1 of the current year. The time
            // of day is left as now.
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            int month = calendar.get(Calendar.MONTH);
            if (month - 11 < 0) {
                calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 1);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
            } else {
                calendar.set(Calendar.DAY_OF_YEAR, 1);
            }
            int startTimeInSec = (int) (calendar.getTimeInMillis() / 1000);

            // The end adds the default zone's raw offset to the current UTC time, giving local
            // wall-clock seconds; daylight-saving shifts are not included in the raw offset.
            int endTimeInSec = (int) ((System.currentTimeMillis() + TimeZone.getDefault().getRawOffset()) / 1000);

            // A one-shot get session with a 20-second timeout that asks for record info on this
            // camera's channel and closes after it finishes.
            mCamera.getOptions().newGetSession().usePassword()
                    .closeAfterFinish().setTimeout(20 * 1000)
                    .appendRecordInfo(mCamera.getChannel(), startTimeInSec, endTimeInSec)
                    .addListener(new OptionSessionCallback() {
                        @Override
                        public void onSessionListener(MonitorDevice device, int msgId, int previousId, int extra) {
                            // Only message id 0 is handled, so on other ids the flag stays false
                            // and the callback is not called.
                            if (msgId == 0) {
                                mIsRecordScheduleLoaded = true;
                                parseRecordScheduleData(mCamera.getOptions().getRecordDateInfo());
                                if (null != callback) {
                                    callback.onSearchResult(mCamera, 0);
                                }
                            }
                        }
                    }).commit();
        }
    }

    @Override
    public List<EventProperty> getRecordSchedule() {
        if (null != mRecordScheduleList) {
            return new ArrayList<>(mRecordScheduleList);
        }
        return null;
    }

    @Override
    public int getRecordMaxEndTime() {
        int maxEndTime = -1;
        if (null != mRecordList && !mRecordList.isEmpty()) {
            maxEndTime = mRecordList.get(mRecordList.size() - 1).getEndTime();
        }
        return maxEndTime;
    }

    /**
     * Expects a JSON array of per-channel entries; each recordDay string carries a year-month
     * prefix and, after its last dash, a hex day bitmask.
     */
    private void parseRecordScheduleData(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }

        List<RemoteInfo.RecordScheduleDateInfoClass> recordScheduleList = JAGson.getInstance().fromJson(data,
                new TypeToken<List<RemoteInfo.RecordScheduleDateInfoClass>>() {
                }.getType());
        if (null == recordScheduleList || recordScheduleList.isEmpty()) {
            return;
        }

        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        for (RemoteInfo.RecordScheduleDateInfoClass scheduleInfo : recordScheduleList) {
            // Entries for other channels are skipped, so only this camera's days are added.
            if (scheduleInfo.getChnNum() != mCamera.getChannel()) continue;
            String[] recordDays = scheduleInfo.getRecordDay();
            if (null == recordDays || recordDays.length == 0) continue;

            for (String recordDay : recordDays) {
                long dayIndicateValue = parseDayIndicateValue(recordDay);
                int dayStartTimeInSecOfMonth = parseStartTimeInSecOfMonth(recordDay, dateFormatter);
                // Skips strings whose bitmask is zero or whose month failed to parse, which
                // parseStartTimeInSecOfMonth reports as 0.
                if (dayIndicateValue == 0 || dayStartTimeInSecOfMonth <= 0) continue;

                // each set bit marks a day of the month that has records
                for (int i = 0; i < 32; i ++) {
                    if ((byte) ((dayIndicateValue >> i) & 1) == 1) {
                        // Bit i is day i+1 of the month; for example, a mask of 0x5 sets bits 0
                        // and 2, giving entries that start at the month start and two days later.
                        int dayStartTimeInSec = dayStartTimeInSecOfMonth + i * DURATION_OF_DAY_IN_SEC;
                        if (null == mRecordScheduleList) {
                            mRecordScheduleList = new ArrayList<>();
                        }
                        // Each entry spans one whole day, from its start through the last second
                        // before the next day.
                        mRecordScheduleList.add(new RecordInfo(new Interval(dayStartTimeInSec,
                                dayStartTimeInSec + DURATION_OF_DAY_IN_SEC - 1), 0));
                    }
                }
            }
        }
    }

    /**
     * Takes the text after the last dash, strips an optional 0x prefix without regard to case, and
     * parses it as hex. Text without a dash yields 0; text that is not valid hex for an int makes
     * Integer.parseInt throw NumberFormatException, which is not caught here.
     */
    private static long parseDayIndicateValue(String recordDay) {
        long result = 0L;
        if (null != recordDay && recordDay.contains("-")) {
            String hexString = recordDay.toUpperCase().substring(recordDay.lastIndexOf("-") + 1);
            if (hexString.startsWith("0X")) {
                hexString = hexString.substring(2);
            }
            result = Integer.parseInt(hexString, 16);
        }
        return result;
    }

    /**
     * Replaces everything from the last dash onward with "-01" and parses the result as midnight
     * GMT on day 1 of that month, returning epoch seconds, or 0 if the text cannot be parsed.
     */
    private static int parseStartTimeInSecOfMonth(@NonNull String recordDay, @NonNull SimpleDateFormat dateFormatter) {
        String yearMonth = recordDay.substring(0, recordDay.lastIndexOf("-"));
        yearMonth += "-01";

        long timeInSec;
        try {
            // The time zone is set on the shared formatter on every call, so each parse is done in
            // GMT.
            dateFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date date = dateFormatter.parse(yearMonth);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            timeInSec = calendar.getTimeInMillis() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }

        return (int) timeInSec;
    }
}
