/*
 * Counts service-map actions and adds up time spent on the map, then reports them as one key/value
 * map under the ServiceMap module. Callers bump counters through the collector methods and bracket
 * each visit with startStayMapTime and stopStayMapTime. upload and save both build the same map
 * through genLogMap before handing it to the application's log event listener. One instance can be
 * parked in a static slot with setServiceMapLogger and fetched again with restoreFromMemory.
 */
package com.bravora.modulemain.helper.log;

import android.content.Context;

import com.dalvafen.http.api.OpenAPIManager;
import com.bravora.commonutils.helper.ApplicationHelper;

import java.util.HashMap;

public class ServiceMapLogger implements ServiceMapLogCollector {

    public static final String LOG_MODULE_SERVICE_MAP = "ServiceMap";

    public static final String LOG_KEY_SEARCH_CNT = "SearchCnt";
    public static final String LOG_KEY_VIEW_CNT = "ViewCnt";
    public static final String LOG_KEY_NAVIGATE_CNT = "NavigateCnt";
    public static final String LOG_KEY_RESERVE_CNT = "ReserveCnt";
    public static final String LOG_KEY_STAY_DUR = "StayDur";
    public static final String LOG_KEY_SWITCH_CITY_CNT = "SwitchCityCnt";

    /**
     * Static slot shared by all instances, written only by setServiceMapLogger and cleared by
     * discardFromMemory, because saveInMemory here leaves it untouched.
     */
    private static ServiceMapLogger mServiceMapLogger;

    private int mSearchCnt;
    private int mViewCnt;
    private int mNavigateCnt;
    private int mReserveCnt;
    private long mStayDur;
    private int mSwitchCityCnt;

    // 进入服务地图的起始时间点
    private long mStartStayMapTime;


    public void setServiceMapLogger(ServiceMapLogger logger) {
        mServiceMapLogger = logger;
    }

    public static ServiceMapLogger restoreFromMemory() {
        return mServiceMapLogger;
    }

    @Override
    public void saveInMemory() {

    }
    @Override
    public boolean isUploaded() {
        return false;
    }

    @Override
    public void searchMapData() {
        ++mSearchCnt;
    }

    @Override
    public void viewMapData() {
        ++mViewCnt;
    }

    @Override
    public void navigate() {
        ++mNavigateCnt;
    }

    @Override
    public void reserve() {
        ++mReserveCnt;
    }

    @Override
    public void startStayMapTime() {
        mStartStayMapTime = System.currentTimeMillis();
    }

    @Override
    public void stopStayMapTime() {
        // A start time of 0 means startStayMapTime was never called, so nothing is added.
        if (mStartStayMapTime <= 0) {
            return;
        }

        long curTime = System.currentTimeMillis();
        mStayDur += curTime - mStartStayMapTime;
        // Moving the start to now lets repeated stops add only the newly elapsed time: start at
        // 1000, a stop at 4000 adds 3000, and a second stop at 5000 adds 1000 more instead of
        // 4000.
        mStartStayMapTime = curTime;
    }

    @Override
    public void switchCity() {
        ++mSwitchCityCnt;
    }

    @Override
    public void upload(Context context, int tfCardStampRequestCode) {
        HashMap<String, Object> map = genLogMap(context);
        ApplicationHelper.getLogEventListener().addData(LOG_MODULE_SERVICE_MAP, map);
        ApplicationHelper.getLogEventListener().uploadData();
        // After the upload request, asks the device controller to remove the log tied to the same
        // request code.
        OpenAPIManager.getInstance().getDeviceController().removeLog(tfCardStampRequestCode, null, null);
    }

    @Override
    public void save(Context context, int tfCardStampRequestCode) {
        HashMap<String, Object> map = genLogMap(context);
        ApplicationHelper.getLogEventListener().addData(LOG_MODULE_SERVICE_MAP, map);
        ApplicationHelper.getLogEventListener().saveData(tfCardStampRequestCode);
    }

    @Override
    public void discardFromMemory() {
        // Clears the static slot only when it holds this logger, so discarding another instance
        // leaves the parked one in place.
        if (equals(mServiceMapLogger)) {
            mServiceMapLogger = null;
        }
    }

    private HashMap<String, Object> genLogMap(Context context) {
        HashMap<String, Object> map = new HashMap<>();
        // Counters still at 0 are left out of the map instead of being sent as zero.
        if (mSearchCnt > 0) {
            map.put(LOG_KEY_SEARCH_CNT, mSearchCnt);
        }

        if (mViewCnt > 0) {
            map.put(LOG_KEY_VIEW_CNT, mViewCnt);
        }

        if (mNavigateCnt > 0) {
            map.put(LOG_KEY_NAVIGATE_CNT, mNavigateCnt);
        }

        if (mReserveCnt > 0) {
            map.put(LOG_KEY_RESERVE_CNT, mReserveCnt);
        }

        if (mSwitchCityCnt > 0) {
            map.put(LOG_KEY_SWITCH_CITY_CNT, mSwitchCityCnt);
        }

        // Stay time is always present, converted from milliseconds by integer division: 2500 ms
        // becomes 2, and anything under 1000 ms becomes 0.
        map.put(LOG_KEY_STAY_DUR, mStayDur / 1000);

        return map;
    }
}
