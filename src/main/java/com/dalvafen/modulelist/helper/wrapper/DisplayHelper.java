/*
 * Derives time-display values for one wrapped device from its device options and a per-UID display
 * cache. Timezones are handled as hours times 100, so +5:30 becomes 550. getTimezoneOffset turns
 * that value into milliseconds, and getDST compares the current time with the device's daylight
 * saving rule for this year. The offset and DST values stay cached in fields until reset clears
 * them, and the display cache is created on first use.
 */
package com.dalvafen.modulelist.helper.wrapper;

import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.modulelist.absInterface.DisplayAPI;
import com.dalvafen.modulelist.absInterface.DisplayOption;
import com.dalvafen.modulelist.cache.DisplayCache;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.pojo.RemoteInfo;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.utils.protocol.DaylightSavingTimeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DisplayHelper implements DisplayAPI {

    public static final String RECORD_DATE_NVR_VERSION = "02080900";
    public static final String SUPPORT_LIGHT_NVR_VERSION = "0208090c";
    public static final String REFACTOR_GATEWAY_VERSION = "3000000";
    private DeviceWrapper mWrapper;
    /**
     * -1 means not yet computed and is restored by reset; getTimezoneOffset reuses only values of
     * 0 or more.
     */
    private int mTimezoneOffset = -1;
    /**
     * Holds offset*100/60 of the active DST rule, or -1; the 0 returned outside the DST period or
     * for a missing rule is not stored.
     */
    private int mDST = -1;
    private DisplayOption mDisplayOption;

    public DisplayHelper(DeviceWrapper wrapper) {
        mWrapper = wrapper;
    }

    /**
     * Converts hours*100 plus minutes into hours*100 with a decimal fraction: 530 gives 500 + 50 =
     * 550, and -330 gives minute -30, then -300 + (-50) = -350.
     */
    private static int convertDevTimezone2RealTimezone(int timezone) {
        int minute = timezone % 100;
        timezone = timezone - minute;
        timezone += (int) (minute * 1.0f / 60 * 100);
        return timezone;
    }

    @Override
    public void reset() {
        mTimezoneOffset = -1;
        mDST = -1;
    }

    @Override
    public boolean isLiveEnabled() {
        // Live stays enabled unless the options have been fetched and report a non-null value;
        // isPlaybackEnabled follows the same rule.
        boolean enabled = true;
        Options options = mWrapper.getDevice().getOptions();
        if (options.isGot()) {
            Boolean option = options.isLiveFeatureEnabled(false);
            if (option != null) {
                enabled = option;
            }
        }
        return enabled;
    }

    @Override
    public boolean isPlaybackEnabled() {
        boolean enabled = true;
        Options options = mWrapper.getDevice().getOptions();
        if (options.isGot()) {
            Boolean option = options.isPlaybackFeatureEnabled(false);
            if (option != null) {
                enabled = option;
            }
        }
        return enabled;
    }

    @Override
    public Integer getTimezone() {
        Options options = mWrapper.getDevice().getOptions();
        Integer timezone = options.getTimezone(false);
        int timezoneCache = mWrapper.getDisplay().getCache().getTimezone();
        // A 0 from the options is treated as unknown and falls through to the cached timezone,
        // where -1 means none, so a timezone of 0 can only come from the cache.
        if (timezone != null && timezone != 0) {
            return convertDevTimezone2RealTimezone(timezone);
        } else if (timezoneCache != -1) {
            return convertDevTimezone2RealTimezone(timezoneCache);
        } else {
            return null;
        }
    }

    @Override
    public int getTimezoneOffset() {
        if (mTimezoneOffset >= 0) {
            return mTimezoneOffset;
        }
        //计算下发时间戳的时区差值
        if (mWrapper.isNVR() //本地NVR设备不需要处理，设备会根据下发的秒数+设备端时区处理
                || mWrapper.isTouchNVR()
                || mWrapper.isOneNetDevice()
                || mWrapper.isLvDevice()
                || (mWrapper.isGateway() && mWrapper.isGreaterOrEqualVersion(REFACTOR_GATEWAY_VERSION))) {
            // 0 is cached for these device types, including gateways at or above
            // REFACTOR_GATEWAY_VERSION.
            mTimezoneOffset = 0;
        } else {
            Integer timezone = getTimezone();
            if (timezone != null) {
                // timezone is hours*100, so multiplying by 36000 gives milliseconds: 800 becomes
                // 28,800,000, which is 8 hours. With no known timezone the field stays -1 and is
                // returned, and a negative offset is recomputed on every call.
                mTimezoneOffset = timezone * 36000;
            }
        }

        return mTimezoneOffset;
    }

    @Override
    public int getDST() {
        if (mDST >= 0) {
            return mDST;
        }

        Options options = mWrapper.getDevice().getOptions();
        Boolean isDstSupported = options.isDaylightSavingTimeEnabled(false);
        // Only an explicit false disables DST; a null value goes on to the rule check.
        if (isDstSupported != null && !isDstSupported) {
            return 0;
        }

        String dst = options.getDaylightSavingTime(false);
        RemoteInfo.DaylightSavingTimeClass daylightSavingTimeClass = JAGson.getInstance().fromJson(dst, RemoteInfo.DaylightSavingTimeClass.class);
        // A rule that fails to parse, or has no week entries, yields 0 without caching.
        if (daylightSavingTimeClass == null) {
            return 0;
        }
        List<RemoteInfo.WeekClass> week = daylightSavingTimeClass.getWeek();
        if (week == null || week.isEmpty()) {
            return 0;
        }

        long currentTimestamp = System.currentTimeMillis() / 1000;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.ENGLISH);
        // The year is formatted in the JVM's default timezone, not the device's, and it feeds the
        // rule dates computed below.
        int currentYear = Integer.parseInt(sdf.format(new Date(currentTimestamp * 1000)));

        // getTimezone() returns hours*100; times 36 gives seconds, so 800 becomes 28800. If no
        // timezone is known, no adjustment is added.
        Integer timezone = getTimezone();
        if (timezone != null) {
            currentTimestamp += timezone * 36;
        }

        int start = 0;
        int end = 0;

        int beginMonth = 0;
        int endMonth = 0;
        // An entry whose type is "start" sets start and beginMonth, and every other entry is taken
        // as the end; a later entry of the same type overwrites an earlier one.
        for (RemoteInfo.WeekClass weekClass : week) {
            if ("start".equals(weekClass.getType())) {
                beginMonth = weekClass.getMonth();
                start = DaylightSavingTimeUtil.getTimeFromDaylightByInteger(currentYear, weekClass.getMonth(), weekClass.getWeek(), weekClass.getWeekday(), weekClass.getHour(), weekClass.getMinute());
            } else {
                endMonth = weekClass.getMonth();
                end = DaylightSavingTimeUtil.getTimeFromDaylightByInteger(currentYear, weekClass.getMonth(), weekClass.getWeek(), weekClass.getWeekday(), weekClass.getHour(), weekClass.getMinute());
            }

            //针对北半球的时间段,跨越两个年份
            if (beginMonth > endMonth && "Greenland".equals(daylightSavingTimeClass.getCountry())) {
                // This check runs inside the loop with the months read so far, so the end moves to
                // next year only when the start entry comes before the end entry. For example,
                // start month 10 followed by end month 3 puts the end in currentYear + 1.
                if ("start".equals(weekClass.getType())) {
                    start = DaylightSavingTimeUtil.getTimeFromDaylightByInteger(currentYear, weekClass.getMonth(), weekClass.getWeek(), weekClass.getWeekday(), weekClass.getHour(), weekClass.getMinute());
                } else {
                    end = DaylightSavingTimeUtil.getTimeFromDaylightByInteger(currentYear + 1, weekClass.getMonth(), weekClass.getWeek(), weekClass.getWeekday(), weekClass.getHour(), weekClass.getMinute());
                }
            }
        }

        // The end check adds the DST offset in seconds (offset minutes * 60) to the current time,
        // so a 60-minute offset ends the period an hour earlier on standard-time clocks.
        // When the start month is after the end month (and the end was not moved to next year),
        // the period runs from the start to the year end and from the year start to the end.
        boolean wrapsYear = beginMonth > endMonth && !"Greenland".equals(daylightSavingTimeClass.getCountry());
        if (wrapsYear
                ? (currentTimestamp < start && end <= currentTimestamp + daylightSavingTimeClass.getOffset() * 60)
                : (currentTimestamp < start || end <= currentTimestamp + daylightSavingTimeClass.getOffset() * 60)) {
            return 0;
        } else {
            // A 60-minute offset is stored as 100, matching the hours*100 form of getTimezone.
            mDST = daylightSavingTimeClass.getOffset() * 100 / 60;
            return mDST;
        }
    }

    @Override
    public int getDSTOffset() {
        return 0;
    }

    @Override
    public DisplayOption getCache() {
        // Created once per helper from the wrapper's UID and reused after that; reset does not
        // clear it.
        if (mDisplayOption == null) {
            mDisplayOption = DisplayCache.getNewInstance(mWrapper.getUID());
        }
        return mDisplayOption;
    }
}
