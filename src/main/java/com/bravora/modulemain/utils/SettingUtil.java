/*
 * Turns raw setting codes reported for a device into localized display text, and derives a few
 * non-text values from them. The codes cover language, video quality, night-vision mode, storage
 * card state, sensitivity and daylight-saving region. Every method is static and keeps no state,
 * so calls can come in any order. Most methods match the code exactly and case-sensitively in a
 * switch, then fetch a SrcStringManager string through the given Context. An unknown code is
 * handled in one of three ways, depending on the method: the raw code is echoed back, an empty
 * string is returned, or a fixed fallback is used.
 */
package com.bravora.modulemain.utils;

import android.content.Context;

import com.bravora.commonutils.utils.protocol.DaylightSavingTimeUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.util.Calendar;

public class SettingUtil {
    /**
     * Gives the same open/close wording as the "open"/"close" codes in getHumanoidFrame and
     * getFaceDetection, but takes a boolean instead of a code.
     */
    public static String getSwitchState(Context context, boolean state) {
        return context.getString(state ? SrcStringManager.SRC_play_open : SrcStringManager.SRC_play_close);
    }

    /**
     * A switch on a String throws NullPointerException when name is null, as do the other
     * switch-based methods here except getWarningToneType.
     */
    public static String getLanguageValue(Context context, String name) {
        // Zero means no match was found. Android never assigns resource ID 0, so it cannot collide
        // with a real string ID.
        int strId = 0;
        switch (name) {
            case "chinese":
                strId = SrcStringManager.SRC_Chinese;
                break;
            case "english":
                strId = SrcStringManager.SRC_English;
                break;
            case "german":
                strId = SrcStringManager.SRC_German;
                break;
            case "korean":
                strId = SrcStringManager.SRC_Korean;
                break;
            case "portuguese":
                strId = SrcStringManager.SRC_Portuguese;
                break;
            case "russian":
                strId = SrcStringManager.SRC_Russian;
                break;
            case "spanish":
                strId = SrcStringManager.SRC_Spanish;
                break;
            case "japanese":
                strId = SrcStringManager.SRC_Japanese;
                break;
            default:
                break;
        }
        // An unknown language such as "french" is returned unchanged, so the screen shows the raw
        // code instead of nothing.
        return strId != 0 ? context.getResources().getString(strId) : name;
    }

    /**
     * Short quality labels. The parameter is overwritten in place, so any code not listed, such as
     * "4K", falls through the default and comes back as given.
     */
    public static String getDefinitionValue(Context context, String quality) {
        switch (quality) {
            case "auto":
                quality = context.getResources().getString(SrcStringManager.SRC_auto);
                break;
            case "fluency":
                quality = context.getResources().getString(SrcStringManager.SRC_SD);
                break;
            case "BD":
                quality = context.getResources().getString(SrcStringManager.SRC_BD);
                break;
            case "HD":
                quality = context.getResources().getString(SrcStringManager.SRC_HD);
                break;
            default:
                break;
        }
        return quality;
    }

    /**
     * Long form of getDefinitionValue. Only "fluency" and "HD" use the longer device-setting
     * strings; "auto" and "BD" share their resources with the short form.
     */
    public static String getDefinitionLongValue(Context context, String quality) {
        switch (quality) {
            case "auto":
                quality = context.getResources().getString(SrcStringManager.SRC_auto);
                break;
            case "fluency":
                quality = context.getResources().getString(SrcStringManager.SRC_devicesetting_sd);
                break;
            case "BD":
                quality = context.getResources().getString(SrcStringManager.SRC_BD);
                break;
            case "HD":
                quality = context.getResources().getString(SrcStringManager.SRC_devicesetting_hd);
                break;
            default:
                break;
        }
        return quality;
    }

    /**
     * Maps six night-vision or filter modes to their labels, and echoes any other code unchanged.
     */
    public static String getIRCutFilterValue(Context context, String ir) {
        switch (ir) {
            case "ir":
                ir = context.getResources().getString(SrcStringManager.SRC_infrared);
                break;
            case "light":
                ir = context.getResources().getString(SrcStringManager.SRC_color_full);
                break;
            case "smart":
                ir = context.getResources().getString(SrcStringManager.SRC_smart);
                break;
            case "auto":
                ir = context.getResources().getString(SrcStringManager.SRC_auto);
                break;
            case "daylight":
                ir = context.getResources().getString(SrcStringManager.SRC_sunlight);
                break;
            case "night":
                ir = context.getResources().getString(SrcStringManager.SRC_night);
                break;
            default:
                break;
        }
        return ir;
    }

    /**
     * Unlike the other lookups, this method never echoes the raw status. Every case, including the
     * default, picks a resource.
     */
    public static String getTFStateValue(Context context, String status) {
        int resId = 0;
        switch (status) {
            case "ok":
                resId = SrcStringManager.SRC_tfCard_normal;
                break;
            case "no_format":
                resId = SrcStringManager.SRC_tfCard_noFormat;
                break;
            // "abnormal" and "exception" are two codes for the same state and share one message.
            case "abnormal":
            case "exception":
                resId = SrcStringManager.SRC_alarm_tf_exception;
                break;
            case "formatting":
                resId = SrcStringManager.SRC_formatting;
                break;
            case "no_tfcard":
                resId = SrcStringManager.SRC_tfCard_nothing;
                break;
            // Any unrecognized status, for example "unknown", falls through with "already_format"
            // and is shown as the already-formatted message.
            case "already_format":
            default:
                resId = SrcStringManager.SRC_tfCard_already_for_mat;
                break;
        }
        return resId != 0 ? context.getResources().getString(resId) : status;
    }

    /**
     * Picture style labels; an unlisted style is returned unchanged.
     */
    public static String getImageStyleValue(Context context, String value) {
        switch (value) {
            case "standard":
                value = context.getResources().getString(SrcStringManager.SRC_standard);
                break;
            case "bright":
                value = context.getResources().getString(SrcStringManager.SRC_bright);
                break;
            case "gorgeous":
                value = context.getResources().getString(SrcStringManager.SRC_gorgeous);
                break;
            default:
                break;
        }
        return value;
    }

    /**
     * "normal" uses the generic medium label, the same resource getDeviceSignal shows for a
     * mid-range signal.
     */
    public static String getMotionSensitivity(Context context, String value) {
        switch (value) {
            case "lowest":
                value = context.getResources().getString(SrcStringManager.SRC_deviceSetting_lowest);
                break;
            case "low":
                value = context.getResources().getString(SrcStringManager.SRC_low);
                break;
            case "normal":
                value = context.getResources().getString(SrcStringManager.SRC_centre);
                break;
            case "high":
                value = context.getResources().getString(SrcStringManager.SRC_high);
                break;
            case "highest":
                value = context.getResources().getString(SrcStringManager.SRC_deviceSetting_highest);
                break;
            default:
                break;
        }
        return value;
    }

    /**
     * Same mapping as getFaceDetection; other codes are echoed.
     */
    public static String getHumanoidFrame(Context context, String value) {
        switch (value) {
            case "open":
                value = context.getResources().getString(SrcStringManager.SRC_play_open);
                break;
            case "close":
                value = context.getResources().getString(SrcStringManager.SRC_play_close);
                break;
            default:
                break;
        }
        return value;
    }

    public static String getFaceDetection(Context context, String value) {
        switch (value) {
            case "open":
                value = context.getResources().getString(SrcStringManager.SRC_play_open);
                break;
            case "close":
                value = context.getResources().getString(SrcStringManager.SRC_play_close);
                break;
            default:
                break;
        }
        return value;
    }

    /**
     * Uses the same keys as getDSTJson, so the label shown for a region matches the rule data sent
     * for it. "default" is labelled as Germany, matching getDSTJson, where it uses Germany's code.
     * Unknown countries are echoed here.
     */
    public static String getDaylightSavingTimeCountry(Context context, String country) {
        switch (country) {
            case "default":
            case "Germany":
                country = context.getResources().getString(SrcStringManager.SRC_devSetting_Germany);
                break;
            case "Netherlands":
                country = context.getResources().getString(SrcStringManager.SRC_devSetting_Netherlands);
                break;
            case "Poland":
                country = context.getResources().getString(SrcStringManager.SRC_devSetting_Poland);
                break;
            case "Iran":
                country = context.getResources().getString(SrcStringManager.SRC_devSetting_Iran);
                break;
            case "Israel":
                country = context.getResources().getString(SrcStringManager.SRC_devSetting_Israel);
                break;
            case "Greenland":
                country = context.getResources().getString(SrcStringManager.SRC_devSetting_Brazil);
                break;
            case "Washington":
                country = context.getResources().getString(SrcStringManager.SRC_United_States);
                break;
            case "Canberra":
                country = context.getResources().getString(SrcStringManager.SRC_Australia);
                break;
            default:
                break;
        }
        return country;
    }

    /**
     * Builds daylight-saving data for a region by passing a per-region code and the current year
     * to DaylightSavingTimeUtil.getString.
     */
    public static String getDSTJson(String country) {
        // Calendar.getInstance uses the default time zone. The year is read on every call, so the
        // same country gives data for a new year once the calendar rolls over.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        String value;
        switch (country) {
            case "default":
            case "Germany":
                value = DaylightSavingTimeUtil.getString(101, year);
                break;
            case "Netherlands":
                value = DaylightSavingTimeUtil.getString(102, year);
                break;
            case "Poland":
                value = DaylightSavingTimeUtil.getString(103, year);
                break;
            case "Iran":
                value = DaylightSavingTimeUtil.getString(104, year);
                break;
            case "Israel":
                value = DaylightSavingTimeUtil.getString(105, year);
                break;
            case "Greenland":
                value = DaylightSavingTimeUtil.getString(106, year);
                break;
            case "Washington":
                value = DaylightSavingTimeUtil.getString(107, year);
                break;
            case "Canberra":
                value = DaylightSavingTimeUtil.getString(108, year);
                break;
            // An unknown country does not fail or echo. It reuses the code used for "Greenland",
            // whereas "default" uses Germany's code, so the two fallbacks differ.
            default:
                value = DaylightSavingTimeUtil.getString(106, year);
                break;

        }
        return value;
    }

    /**
     * Buckets a signal level into three labels. 30 or below is weak and 50 or above is strong.
     * Anything in between, for example 40, gets the medium label, so the strong and weak ranges
     * never overlap.
     */
    public static String getDeviceSignal(Context context, int level) {
        String signal;
        if (level <= 30) {
            signal = context.getResources().getString(SrcStringManager.SRC_weak);
        } else if (level >= 50) {
            signal = context.getResources().getString(SrcStringManager.SRC_strong);
        } else {
            signal = context.getResources().getString(SrcStringManager.SRC_centre);
        }
        return signal;
    }

    /**
     * Returns the date-order label for on-screen date display by joining the year, month and day
     * unit strings in the code's order. For "DDMMYYYY" this gives the day, month and year labels
     * concatenated with no separator.
     */
    public static String getOSDDateFormat(Context context, String value) {
        String val = "";
        switch (value) {
            case "YYYYMMDD":
                val = context.getResources().getString(SrcStringManager.SRC_deviceSetting_videoBackup_startTimeYY) +
                        context.getResources().getString(SrcStringManager.SRC_deviceSetting_videoBackup_startTimeMM) +
                        context.getResources().getString(SrcStringManager.SRC_deviceSetting_videoBackup_startTimeDD);

                break;
            case "MMDDYYYY":
                val = context.getResources().getString(SrcStringManager.SRC_deviceSetting_videoBackup_startTimeMM) +
                        context.getResources().getString(SrcStringManager.SRC_deviceSetting_videoBackup_startTimeDD) +
                        context.getResources().getString(SrcStringManager.SRC_deviceSetting_videoBackup_startTimeYY);
                break;
            case "DDMMYYYY":
                val = context.getResources().getString(SrcStringManager.SRC_deviceSetting_videoBackup_startTimeDD) +
                        context.getResources().getString(SrcStringManager.SRC_deviceSetting_videoBackup_startTimeMM) +
                        context.getResources().getString(SrcStringManager.SRC_deviceSetting_videoBackup_startTimeYY);
                break;
            // Unknown formats give an empty string rather than the raw code.
            default:
                break;
        }
        return val;
    }

    /**
     * Maps away and at-home mode codes; any other code yields an empty string.
     */
    public static String getHomeMode(Context context, String value) {
        String val = "";
        switch (value) {
            case "outside":
                val = context.getResources().getString(SrcStringManager.SRC_deviceSetting_offhome);

                break;
            case "inside":
                val = context.getResources().getString(SrcStringManager.SRC_deviceSetting_athome);

                break;
            default:
                break;
        }
        return val;
    }

    /**
     * Text for the alert tone choice. Any type other than "default" or "custom" yields an empty
     * string.
     */
    public static String getAlertVoiceType(Context context, String type) {
        String value = "";
        switch (type) {
            case "default":
                value = context.getResources().getString(SrcStringManager.SRC_deviceSetting_tone_Settings_default);

                break;
            case "custom":
                value = context.getResources().getString(SrcStringManager.SRC_deviceSetting_tone_Settings_Custom);

                break;
            default:
                break;
        }
        return value;
    }

    /**
     * Boolean counterpart of getAlertVoiceType: true only for "custom".
     */
    public static boolean getWarningToneType(String type) {
        // A null check is needed here because switching on a null String would throw. Null is
        // treated like the default tone.
        if (type == null) return false;
        boolean isCustom = false;
        switch (type) {
            case "custom":
                isCustom = true;
                break;
            // "default" and every unlisted type leave isCustom false.
            case "default":
            default:
                break;
        }
        return isCustom;
    }
}
