/*
 * Tracks mobile data use in four running totals, this session, today, this month and overall, kept
 * in the dataStatistics preferences. A baseline reading of the device traffic counter is stored
 * first; each later check adds the growth since that baseline to all four totals and stores them
 * with the new reading. Day and month totals are cleared when the calendar has moved on, before
 * new usage is added.
 */
package com.bravora.commonutils.helper;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bravora.commonutils.utils.NetworkUtil;

import java.util.Calendar;

/**
 * 流量统计帮助类
 */
public class MobileDataStatisticsHelper {


    public MobileDataStatisticsHelper() {
    }

    private static final String TAG = "MobileHelper";
    /*
    * 初始化
    * */
    public static void initialize(Context context) {
        // Resets the session total, then sets the baseline only when the current network is
        // mobile, so on Wi-Fi the old baseline stays in place.
        SettingSharePreferencesManager mSPMgr = new SettingSharePreferencesManager(context, "dataStatistics");
        mSPMgr.initThisTimeData();
        if(NetworkUtil.isMobile(context)){
            mSPMgr.noteInitValue(NetworkUtil.getDataTrafficValue(context));
        }
    }

    /*
    * 记录当前流量值作为初始值
    * */
    public static void noteMobileValue(@NonNull Context context){
        // Locks on the application context, the same object noteOnceValue locks, so a new baseline
        // cannot land between its read and its store.
        synchronized ((context.getApplicationContext())){
            long val = NetworkUtil.getDataTrafficValue(context);
            SettingSharePreferencesManager mSPMgr = new SettingSharePreferencesManager(context, "dataStatistics");
            mSPMgr.noteInitValue(val);
        }
    }

    /*
     * 查看流量使用差值并累加到统计数据
     * */
    public static void noteOnceValue(@NonNull Context context) {
        SettingSharePreferencesManager mSPMgr = new SettingSharePreferencesManager(context, "dataStatistics");
        synchronized ((context.getApplicationContext())){
            long current = NetworkUtil.getDataTrafficValue(context);
            // Example: baseline 1000 and current 1500 give 500, added to every total; a zero or
            // negative difference stores nothing.
            long dataUsed = current - mSPMgr.getInitValue();
            Log.w(TAG, "noteOnceValue: dataUsed = "+dataUsed);
            if(dataUsed > 0){
                // Rollover runs before the totals are read, so usage is added to freshly cleared
                // day or month totals.
                handleDateChanged(mSPMgr);
                long[] values = getAllValue(mSPMgr);
                for (int i=0; i<values.length; i++){
                    values[i] += dataUsed;
                }
                mSPMgr.noteOnceStatisticsData(values[0], values[1], values[2], values[3], current);
            }
        }
    }

    /*
     * 获取最新数据
     * @return  本次、当日、当月及总计的统计
     */
    public static long[] getAllValue(Context context) {
        return getAllValue(new SettingSharePreferencesManager(context, "dataStatistics"));
    }

    private static long[] getAllValue(SettingSharePreferencesManager mSPMgr) {
        // Order is fixed as 0 session, 1 day, 2 month, 3 total, and noteOnceValue passes them back
        // by these indexes.
        long[] values = new long[4];
        long thisTimeData, dayData, monthData, totalData;
        thisTimeData = mSPMgr.getThisTimeData();
        dayData = mSPMgr.getDayData();
        monthData = mSPMgr.getMonthData();
        totalData = mSPMgr.getTotalData();
        values[0] = thisTimeData;
        values[1] = dayData;
        values[2] = monthData;
        values[3] = totalData;
        return values;
    }

    /**
     * 传递当前总流量，重置统计数据
     */
    public static void clearValue(Context context) {
        long total = NetworkUtil.getDataTrafficValue(context);
        SettingSharePreferencesManager mSPMgr = new SettingSharePreferencesManager(context, "dataStatistics");
        Calendar calendar = Calendar.getInstance();
        // Day is the day of the year, 1 to 366, and month is shifted from Calendar's 0-based value
        // to 1 to 12, the same forms handleDateChanged compares against.
        mSPMgr.clearStatisticsData(total, calendar.get(Calendar.DAY_OF_YEAR), (calendar.get(Calendar.MONTH) + 1));
    }

    /*
     * 判断日期是否变更
     */
    private static void handleDateChanged(@NonNull SettingSharePreferencesManager mSPMgr) {
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_YEAR);
        int savedMonth = mSPMgr.getNoteMonth();
        int savedDay = mSPMgr.getNoteDay();
        // A month change is tested first and clears month data; only within the same month does a
        // changed day clear day data. Example: saved month 1 and current month 2 take the month
        // branch whatever the day.
        if (month != savedMonth) {
            mSPMgr.clearStatisticsDataOfMonth(day, month);
        } else if (day != savedDay) {
            mSPMgr.clearStatisticsDataOfDay(day);
        }
    }
}
