/*
 * Wraps one Android SharedPreferences file behind typed getters and setters for app switches,
 * developer flags, data-usage counters and a few cached strings. The constructor chooses the file
 * name, and every later call reads or writes only that file. Each setter opens an editor, writes
 * its keys and calls apply, so the write is asynchronous. A setter that writes several keys lands
 * them together as one batch. Each getter supplies a fallback value for keys that were never
 * written.
 */
package com.bravora.commonutils.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bravora.commonutils.cache.UserCache;

public class SettingSharePreferencesManager {

    /**
     * These defaults are mutable statics, read on every call of isDiscoverDeviceNearbyEnabled and
     * isShakeEnabled. Changing one affects all instances, but only while the key is still unset in
     * the file.
     */
    public static boolean findNewDevice_default_value = false;
    public static boolean shake_default_value = false;

    /**
     * Passing this name to the constructor opens one shared file that is never suffixed with the
     * user name.
     */
    public static final String DATA_STATISTICS = "dataStatistics";

    // ------------------------------ preference key setting ------------------------------------ //
    private static final String displayMode = "enablePlayMode";
    private static final String enableHWDecoder = "enableHWDecoder";
    private static final String alarmForMobileNetwork = "alarmForMobileNetwork";
    private static final String discoverDeviceNearby   = "discoverDeviceNearby";
    private static final String tryToShake = "tryToShake";
    private static final String initValue = "initValue";
    private static final String thisTime = "thisTime";
    private static final String day = "day";
    private static final String month = "month";
    private static final String total = "total";
    private static final String noteDay = "noteDay";
    private static final String noteMonth = "noteMonth";
    private static final String KEY_SHOW_NEW_GUIDE = "show_new_guide";
    private static final String KEY_TEST_SWITCH = "test_switch";
    private static final String KEY_DEV_SETUP_TEST = "dev_setup_test";
    private static final String KEY_DEV_BETA_SERVER = "dev_beta_server";
    private static final String KEY_DEV_BETA_SERVER_IP_MODE = "dev_beta_server_ip_mode";
    // ------------------------------ preference key setting ------------------------------------ //

    private SharedPreferences mSharedPreferences;

    public SettingSharePreferencesManager(Context context, String preferenceName) {
        // Any other non-null name gets the cached user name appended. For example, "setting" with
        // user "u1" opens "settingu1", while an empty user name leaves it as "setting". The
        // literal "test" matches the TEST constant below.
        if(null != preferenceName && !preferenceName.equals(DATA_STATISTICS) && !preferenceName.equals("test")) {
            String name = UserCache.getInstance().getUserName();
            if(!TextUtils.isEmpty(name)) {
                preferenceName += name;
            }
        }

        // MODE_PRIVATE keeps the file readable only by this app.
        mSharedPreferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    public int getDisplayMode() {
        // Returns 1 when no mode was ever stored.
        return mSharedPreferences.getInt(displayMode, 1);
    }

    public void setDisplayMode(int value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(displayMode, value);
        editor.apply();
    }

    public boolean isEnableHWDecoder() {
        return mSharedPreferences.getBoolean(enableHWDecoder, false);
    }

    public void setEnableHWDecoder(boolean isOn) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(enableHWDecoder, isOn);
        editor.apply();
    }

    public boolean isAlarmForMobileNetwork() {
        // This switch defaults to true, unlike the other boolean switches here, which default to
        // false or to a static default.
        return mSharedPreferences.getBoolean(alarmForMobileNetwork, true);
    }

    public void setAlarmForMobileNetwork(boolean enable) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(alarmForMobileNetwork, enable);
        editor.apply();
    }

    public boolean isDiscoverDeviceNearbyEnabled() {
        return mSharedPreferences.getBoolean(discoverDeviceNearby, findNewDevice_default_value);
    }

    public void setDiscoverDeviceNearbyEnable(boolean enable) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(discoverDeviceNearby, enable);
        editor.apply();
    }

    public boolean isShakeEnabled() {
        return mSharedPreferences.getBoolean(tryToShake, shake_default_value);
    }

    public void setShakeEnable(boolean enable) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(tryToShake, enable);
        editor.apply();
    }

    public boolean isTestEnabled() {
        return mSharedPreferences.getBoolean(KEY_TEST_SWITCH, false);
    }

    public void setTestEnable(boolean enable) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(KEY_TEST_SWITCH, enable);
        editor.apply();
    }

    public boolean isDeviceSetupTestEnabled() {
        return mSharedPreferences.getBoolean(KEY_DEV_SETUP_TEST, false);
    }

    public void setDeviceSetupTestEnable(boolean enable) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(KEY_DEV_SETUP_TEST, enable);
        editor.apply();
    }

    /**
     * Zeroes only the thisTime counter. The initValue, day, month and total counters are left
     * unchanged.
     */
    public void initThisTimeData() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putLong(thisTime, 0);
        editor.apply();
    }

    public void noteInitValue(long value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putLong(initValue, value);
        editor.apply();
    }

    public long getInitValue() {
        // Returns 0 until noteInitValue, noteOnceStatisticsData or clearStatisticsData has stored
        // a value.
        return mSharedPreferences.getLong(initValue, 0);
    }

    public long getThisTimeData() {
        return mSharedPreferences.getLong(thisTime, 0);
    }

    public long getDayData() {
        return mSharedPreferences.getLong(day, 0);
    }

    public long getMonthData() {
        return mSharedPreferences.getLong(month, 0);
    }

    public long getTotalData() {
        return mSharedPreferences.getLong(total, 0);
    }

    public int getNoteDay() {
        // Returns 0 when clearStatisticsData or one of the partial clears has never recorded a
        // day.
        return mSharedPreferences.getInt(noteDay, 0);
    }

    public int getNoteMonth() {
        return mSharedPreferences.getInt(noteMonth, 0);
    }

    /**
     * Overwrites all four counters with the caller's values and stores max under initValue, all in
     * one apply. Any adding is left to the caller, so pass running totals here, not increments.
     */
    public void noteOnceStatisticsData(long thisDay, long dataDay, long dataMonth, long dataTotal, long max) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putLong(thisTime, thisDay);
        editor.putLong(day, dataDay);
        editor.putLong(month, dataMonth);
        editor.putLong(total, dataTotal);
        editor.putLong(initValue, max);
        editor.apply();
    }

    /**
     * Full reset: thisTime, day, month and total become 0, initValue becomes max, and d and m are
     * recorded as the current day and month. For example, clearStatisticsData(500, 3, 7) leaves
     * getTotalData() at 0, getInitValue() at 500 and getNoteMonth() at 7.
     */
    public void clearStatisticsData(long max, int d, int m) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putLong(initValue, max);
        editor.putLong(thisTime, 0);
        editor.putLong(day, 0);
        editor.putLong(month, 0);
        editor.putLong(total, 0);
        editor.putInt(noteDay, d);
        editor.putInt(noteMonth, m);
        editor.apply();
    }

    /**
     * Resets only the day counter and its noted day. The thisTime, month and total counters and
     * noteMonth keep their values.
     */
    public void clearStatisticsDataOfDay(int d) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putLong(day, 0);
        editor.putInt(noteDay, d);
        editor.apply();
    }

    /**
     * A month reset also zeroes the day counter and updates noteDay. The thisTime and total
     * counters and initValue stay as they are.
     */
    public void clearStatisticsDataOfMonth(int d, int m) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putLong(day, 0);
        editor.putInt(noteDay, d);
        editor.putLong(month, 0);
        editor.putInt(noteMonth, m);
        editor.apply();
    }

    public boolean useBetaServer() {
        // Defaults to false, so the beta server is used only after setUseBetaServer(true).
        return mSharedPreferences.getBoolean(KEY_DEV_BETA_SERVER, false);
    }

    public void setUseBetaServer(boolean enable) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(KEY_DEV_BETA_SERVER, enable);
        editor.apply();
    }

    public boolean getUseBetaServerIpMode() {
        // This flag is stored separately from useBetaServer, and the two are never checked against
        // each other here.
        return mSharedPreferences.getBoolean(KEY_DEV_BETA_SERVER_IP_MODE, false);
    }

    public void setUseBetaServerIpMode(boolean enable) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(KEY_DEV_BETA_SERVER_IP_MODE, enable);
        editor.apply();
    }

    public boolean shouldShowGuide() {
        // Defaults to true, so the guide counts as pending until setShowGuide(false) is stored in
        // this file.
        return mSharedPreferences.getBoolean(KEY_SHOW_NEW_GUIDE, true);
    }

    public void setShowGuide(boolean showGuide) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(KEY_SHOW_NEW_GUIDE, showGuide);
        editor.apply();
    }

    private static final String KEY_LRU_USE_WIFI_LIST = "lru_use_wifi_list";

    public String getLruUseWifiList() {
        // Returns an empty string when nothing has been cached. The list is kept as one opaque
        // string, and this class neither parses nor orders it.
        return mSharedPreferences.getString(KEY_LRU_USE_WIFI_LIST, "");
    }

    public void cacheLruUseWifiList(String wifiList) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_LRU_USE_WIFI_LIST, wifiList);
        editor.apply();
    }

    private static final String KEY_UPLOAD_MODEL = "upload_model";

    public String getUploadModel() {
        // Returns an empty string when no model was cached. cacheUploadModel replaces any earlier
        // value as a whole.
        return mSharedPreferences.getString(KEY_UPLOAD_MODEL, "");
    }

    public void cacheUploadModel(String model) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_UPLOAD_MODEL, model);
        editor.apply();
    }

    /**
     * With SETTING as the name, the constructor adds the user-name suffix. TEST equals the literal
     * checked there, so it opens an unsuffixed file.
     */
    public static final String SETTING = "setting";
    public static final String TEST = "test";
}
