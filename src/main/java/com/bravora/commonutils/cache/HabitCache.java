package com.bravora.commonutils.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bravora.commonutils.pojo.DeviceInfoCacheInfo.DeviceDisplayBean;
import com.bravora.commonutils.utils.JAGson;

/**
 * The user's habits and the app's remembered choices: list layout, home side, reminders the user
 * turned off, the last device list, the display settings of each device channel, switches sent
 * by the server. Kept in one private preferences file, so they survive a restart.
 * initialize() must run before any other method.
 */
public class HabitCache {

    private static final String SAVE_HABIT_KEY = "habit_key";

    private static final String KEY_DEVICE_ITEM_TYPE = "device_item_type";
    private static final String KEY_DEVICE_LIST_CACHE = "device_list_cache";
    private static final String KEY_DEVICE_DISPLAY_PREFIX = "device_display_";
    private static final String KEY_ADVERT_CACHE = "advert_cache";
    private static final String KEY_SHOW_AD_TIME = "show_ad_time";
    private static final String KEY_CUSTOM_TIME = "custom_time";
    private static final String KEY_ENABLE_CLOUD_STORE = "enable_cloud_store";
    private static final String KEY_CHECK_FW_VERSION = "check_fw_version";
    private static final String KEY_IOT_4G = "iot_4g";
    private static final String KEY_PAY_WAY = "pay_way";
    private static final String KEY_HOME_SIDE = "home_side";
    private static final String KEY_HOME_SIDE_PROMPT = "home_side_prompt";
    private static final String KEY_NOT_REMIND_ALARM = "not_remind_alarm";
    private static final String KEY_NOT_REMIND_PROMO = "not_remind_promo";
    private static final String KEY_NO_REMIND_FW_UPGRADE = "no_remind_fw_upgrade";
    private static final String KEY_NOT_REMIND_FOUR_G = "not_remind_four_g_";
    private static final String KEY_OTHER_FOUR_G_TIPS = "other_four_g_tips_";
    private static final String KEY_CLOUD_SERVICE_FIRST_TIPS = "cloud_service_first_tips";
    private static final String KEY_PTZ_CRUISE_MODE = "ptz_cruise_mode";

    private static SharedPreferences sSP;

    private HabitCache() {
    }

    public static void initialize(Context context) {
        sSP = context.getApplicationContext().getSharedPreferences(SAVE_HABIT_KEY, Context.MODE_PRIVATE);
    }

    private static void putString(String key, String value) {
        sSP.edit().putString(key, value).apply();
    }

    private static void putBoolean(String key, boolean value) {
        sSP.edit().putBoolean(key, value).apply();
    }

    private static void putInt(String key, int value) {
        sSP.edit().putInt(key, value).apply();
    }

    private static void putLong(String key, long value) {
        sSP.edit().putLong(key, value).apply();
    }

    /**
     * The device list layout last chosen, -1 when none was chosen.
     */
    public static int deviceItemType() {
        return sSP.getInt(KEY_DEVICE_ITEM_TYPE, -1);
    }

    public static void setDeviceItemType(int type) {
        putInt(KEY_DEVICE_ITEM_TYPE, type);
    }

    /**
     * The device list as last received from the server (JSON), "" when none.
     */
    public static String getDeviceListCache() {
        return sSP.getString(KEY_DEVICE_LIST_CACHE, "");
    }

    public static void setDeviceListCache(String json) {
        putString(KEY_DEVICE_LIST_CACHE, json);
    }

    private static String displayKey(String connectKey, int channel) {
        return KEY_DEVICE_DISPLAY_PREFIX + connectKey + (channel < 0 ? "" : "_" + channel);
    }

    private static DeviceDisplayBean readDisplay(String key) {
        String json = sSP.getString(key, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JAGson.getInstance().fromJson(json, DeviceDisplayBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The display settings saved for a device as a whole, or null when none were saved.
     */
    public static DeviceDisplayBean getDeviceDisplayCache(String connectKey) {
        return readDisplay(displayKey(connectKey, -1));
    }

    /**
     * The display settings saved for one channel of a device, or null when none were saved.
     */
    public static DeviceDisplayBean getDeviceDisplayCache(String connectKey, int channel) {
        return readDisplay(displayKey(connectKey, channel));
    }

    /**
     * Saves the settings under the bean's connect key, for the device as a whole.
     */
    public static void saveDeviceDisplayCache(DeviceDisplayBean bean) {
        if (bean == null || bean.getDeviceConnectKey() == null) {
            return;
        }
        putString(displayKey(bean.getDeviceConnectKey(), -1), JAGson.getInstance().toJson(bean));
    }

    /**
     * Saves the settings under the bean's connect key, for one channel.
     */
    public static void saveDeviceDisplayCache(DeviceDisplayBean bean, int channel) {
        if (bean == null || bean.getDeviceConnectKey() == null) {
            return;
        }
        putString(displayKey(bean.getDeviceConnectKey(), channel), JAGson.getInstance().toJson(bean));
    }

    public static String getAdvertCache() {
        return sSP.getString(KEY_ADVERT_CACHE, "");
    }

    public static void setAdvertCache(String advert) {
        putString(KEY_ADVERT_CACHE, advert);
    }

    /**
     * When the splash advert was last shown (ms), 0 when never.
     */
    public static long getShowAdTime() {
        return sSP.getLong(KEY_SHOW_AD_TIME, 0L);
    }

    public static void setShowAdTime(long time) {
        putLong(KEY_SHOW_AD_TIME, time);
    }

    /**
     * When the server's custom switches were last fetched (ms), 0 when never.
     */
    public static long getCustomTime() {
        return sSP.getLong(KEY_CUSTOM_TIME, 0L);
    }

    public static void setCustomTime(long time) {
        putLong(KEY_CUSTOM_TIME, time);
    }

    /**
     * Whether the cloud store is offered; on until the server turns it off.
     */
    public static boolean enableCloudStore() {
        return sSP.getBoolean(KEY_ENABLE_CLOUD_STORE, true);
    }

    public static void setEnableCloudStore(boolean enable) {
        putBoolean(KEY_ENABLE_CLOUD_STORE, enable);
    }

    /**
     * Whether device firmware versions are checked; off until the server turns it on.
     */
    public static boolean shouldCheckFWVersion() {
        return sSP.getBoolean(KEY_CHECK_FW_VERSION, false);
    }

    public static void setCheckFWVersion(boolean check) {
        putBoolean(KEY_CHECK_FW_VERSION, check);
    }

    /**
     * The server's 4G (IoT card) switch; 1 means recharge is offered, 0 when never sent.
     */
    public static int getIOT4G() {
        return sSP.getInt(KEY_IOT_4G, 0);
    }

    public static void setIOT4G(int value) {
        putInt(KEY_IOT_4G, value);
    }

    /**
     * The payment ways the server enables, as it sent them; "" when never sent.
     */
    public static String getPayWay() {
        return sSP.getString(KEY_PAY_WAY, "");
    }

    public static void setPayWay(String payWay) {
        putString(KEY_PAY_WAY, payWay);
    }

    /**
     * The home page side (1 or 2); 1 until the user changes it.
     */
    public static int getHomeSide() {
        return sSP.getInt(KEY_HOME_SIDE, 1);
    }

    public static void setHomeSide(int side) {
        putInt(KEY_HOME_SIDE, side);
    }

    /**
     * Whether to prompt about changing the home side; true until the user has seen it.
     */
    public static boolean getHomeSidePrompt() {
        return sSP.getBoolean(KEY_HOME_SIDE_PROMPT, true);
    }

    public static void setHomeSidePrompt(boolean prompt) {
        putBoolean(KEY_HOME_SIDE_PROMPT, prompt);
    }

    public static boolean getNotRemindAlarm() {
        return sSP.getBoolean(KEY_NOT_REMIND_ALARM, false);
    }

    public static void setNotRemindAlarm(boolean notRemind) {
        putBoolean(KEY_NOT_REMIND_ALARM, notRemind);
    }

    public static boolean getNotRemindPromo() {
        return sSP.getBoolean(KEY_NOT_REMIND_PROMO, false);
    }

    public static void setNotRemindPromo(boolean notRemind) {
        putBoolean(KEY_NOT_REMIND_PROMO, notRemind);
    }

    /**
     * JSON array of the device ids whose firmware upgrade reminder the user turned off.
     */
    public static String getNoRemindFWUpgrade() {
        return sSP.getString(KEY_NO_REMIND_FW_UPGRADE, "[]");
    }

    public static void setNoRemindFWUpgrade(String json) {
        putString(KEY_NO_REMIND_FW_UPGRADE, json);
    }

    /**
     * Whether the 4G recharge reminder of this device was turned off.
     */
    public static boolean getNotRemindFourG(String serialId) {
        return sSP.getBoolean(KEY_NOT_REMIND_FOUR_G + serialId, false);
    }

    public static void setNotRemindFourG(boolean notRemind, String serialId) {
        putBoolean(KEY_NOT_REMIND_FOUR_G + serialId, notRemind);
    }

    /**
     * Whether the other 4G tip of this device was turned off.
     */
    public static boolean getOtherFourGTips(String serialId) {
        return sSP.getBoolean(KEY_OTHER_FOUR_G_TIPS + serialId, false);
    }

    public static void setOtherFourGTips(boolean notRemind, String serialId) {
        putBoolean(KEY_OTHER_FOUR_G_TIPS + serialId, notRemind);
    }

    /**
     * Whether the cloud service tip is still to be shown the first time; true until shown.
     */
    public static boolean getCloudServiceFirstTips() {
        return sSP.getBoolean(KEY_CLOUD_SERVICE_FIRST_TIPS, true);
    }

    public static void setKeyCloudServiceFirstTips(boolean show) {
        putBoolean(KEY_CLOUD_SERVICE_FIRST_TIPS, show);
    }

    /**
     * The PTZ cruise mode kept for the device settings screen; "" when none.
     */
    public static String getPTZCruiseMode() {
        return sSP.getString(KEY_PTZ_CRUISE_MODE, "");
    }
}
