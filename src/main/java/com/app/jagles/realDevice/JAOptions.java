/*
 * Caches a device's option values in one merged JSON object. Get and set sessions exchange JSON
 * with the device over the vcon data channel of the camera matching mChannel. A get session asks
 * for the sections not got yet and merges the reply's Data into the cache. A set session sends
 * collected changes and named actions, then writes its own changes into the cache on success. Each
 * session is its own vcon entry, matches replies by Seq and Method, settles each send at most
 * once, and reports on the main thread. Getters read the cache, or a pending set change, coercing
 * loose JSON into the type asked for.
 */
package com.app.jagles.realDevice;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.VconEventDispatchEntry;
import com.dalvafen.bussiness.device.option.GetOptionSession;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.device.option.SetOptionSession;
import com.dalvafen.bussiness.listener.CommandResultListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Options of a JA device, read and written over the device's data channel (vcon) in JSON.
 * <p>
 * A get session sends {"Method":"get","Seq":n,"Channel":c,"Auth":verify?,"Sections":{"Name":{params}}};
 * the device answers {"Method":"get","Seq":n,"Result":0,"Data":{"Key":value,...}} and the data is
 * merged into the values got so far. A set session sends {"Method":"set",...,"Data":{changes},
 * "Actions":[...]} and, on Result 0, its changes are merged into the got values too.
 * <p>
 * Every getter reads one key (named after the getter: getWirelessSSID reads "WirelessSSID",
 * isMotionEnabled reads "MotionEnabled"). Getters taking isGetSession read the got value when it is
 * true, and the pending value of the open set session (falling back to the got value) when false.
 * Getters taking a channel read element [channel] of an array (or key "channel" of an object).
 * <p>
 * Session results: 0 success, 1 the device refused (its Result), -1 timeout, -2 send failed.
 */
public class JAOptions implements Options {

    /**
     * Session result codes passed to OptionSessionCallback. With RESULT_REFUSED the device's own
     * Result goes along as the last argument; with a send failure, the connector's result does.
     */
    public static final int RESULT_OK = 0;
    public static final int RESULT_REFUSED = 1;
    public static final int RESULT_TIMEOUT = -1;
    public static final int RESULT_SEND_FAILED = -2;

    /**
     * Default wait for a reply, in milliseconds (10 s); setTimeout on a session replaces it.
     */
    private static final int DEFAULT_TIMEOUT = 10 * 1000;

    /**
     * Timeouts run, and callbacks are delivered, on the main thread through this handler, whatever
     * thread the reply arrives on.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private MonitorDevice mDevice;
    /**
     * Set by setChannel. It is sent as the request's Channel and used to find the camera whose own
     * channel matches. Both are read at commit time, so changing it before a commit changes where
     * that session goes.
     */
    private int mChannel;

    /**
     * Every value got or committed so far, keyed by option name. It also serves as the lock for
     * all reads and writes of itself.
     */
    private final JSONObject mGot = new JSONObject();
    /**
     * elapsedRealtime of the last successful get reply; 0 means nothing has been got yet.
     */
    private long mGotTime;
    /**
     * Get sessions counted between commit and finish; isGetting is true while this is above 0.
     */
    private int mGettingCount;
    /**
     * While true, a get commit leaves out sections that have no arguments and are already in
     * mGotSections.
     */
    private boolean mMatchExistsGettingObj = true;
    /**
     * Names of the sections answered by a successful get; guarded by its own lock, not by mGot.
     */
    private final List<String> mGotSections = new ArrayList<>();

    /**
     * The set session that restoreSession and the pending-value getters use: the last one made by
     * newSetSession or kept by save.
     */
    private JASetSession mSetSession;

    public JAOptions(MonitorDevice device) {
        bindDevice(device);
    }

    @Override
    public void bindDevice(MonitorDevice device) {
        mDevice = device;
    }

    @Override
    public Options disableMatchExistsGettingObj() {
        mMatchExistsGettingObj = false;
        return this;
    }

    @Override
    public void restoreExistsGettingObj() {
        mMatchExistsGettingObj = true;
    }

    @Override
    public GetOptionSession newGetSession() {
        // Get sessions are not kept; only their results reach the shared cache.
        return new JAGetSession();
    }

    @Override
    public SetOptionSession newSetSession() {
        // A new set session replaces the previous one as the shared session, even if the old one
        // still holds changes; the old object keeps working for whoever holds it.
        mSetSession = new JASetSession();
        return mSetSession;
    }

    /**
     * The set session still open (not closed, not committed) keeps its changes; otherwise a new one.
     */
    @Override
    public SetOptionSession restoreSession() {
        // A session counts as committed only after a successful reply, so one whose commit failed
        // or timed out is restored with its changes still in place.
        if (mSetSession == null || mSetSession.mClosed || mSetSession.mCommitted) {
            return newSetSession();
        }
        return mSetSession;
    }

    @Override
    public Object optObject(String... jsonTags) {
        synchronized (mGot) {
            Object value = mGot;
            for (String tag : jsonTags) {
                if (value instanceof JSONObject) {
                    value = ((JSONObject) value).opt(tag);
                } else {
                    return null;
                }
            }
            return value;
        }
    }

    @Override
    public void setChannel(int mCurChnNum) {
        // Only records the channel; values already got are neither cleared nor kept per channel.
        mChannel = mCurChnNum;
    }

    public int getChannel() {
        return mChannel;
    }

    @Override
    public boolean isGot() {
        // True after the first successful get reply; the update methods alone do not set it.
        return mGotTime != 0;
    }

    @Override
    public boolean isGetting() {
        return mGettingCount > 0;
    }

    /**
     * Seconds since the last successful get; -1 before any.
     */
    @Override
    public int gotTimeFromNowInSec() {
        if (mGotTime == 0) {
            return -1;
        }
        // Whole seconds, truncated: a get at 5,000 ms and a call at 17,900 ms give 12.
        return (int) ((SystemClock.elapsedRealtime() - mGotTime) / 1000);
    }

    @Override
    public void updateMotionEnabled(boolean enabled) {
        // The update methods write straight into the cache without asking the device, so getters
        // see the new value at once; they do not touch mGotTime.
        putGot("MotionEnabled", enabled);
    }

    @Override
    public void updatePIREnabled(boolean isOpen, int delayTime) {
        putGot("PIREnabled", isOpen);
        putGot("PIRDelayTime", delayTime);
    }

    @Override
    public void updateOSDFormat(int osdFormat) {
        putGot("OSDFormat", osdFormat);
    }

    @Override
    public void updateTimezone(int timezone) {
        putGot("Timezone", timezone);
    }

    @Override
    public void updateFeatureEnabled(boolean isOpen) {
        // One flag sets both the live and the playback feature keys.
        putGot("LiveFeatureEnabled", isOpen);
        putGot("PlaybackFeatureEnabled", isOpen);
    }

    /**
     * Led output counts as on when any led channel has a value above 0.
     */
    @Override
    public boolean isLedEnabled() {
        // A missing count gives false. For a count of 3 and values [0, null, 40], the loop returns
        // true at channel 2. Values come from the cache only.
        Integer count = getLedChannelCount();
        for (int i = 0; count != null && i < count; i++) {
            Integer value = getLedChannelValue(i);
            if (value != null && value > 0) {
                return true;
            }
        }
        return false;
    }

    /* ---------------- getters (one key each) ---------------- */

    @Override
    public String getWirelessSSID() {
        // value(true, ...) reads only the cache and ignores any pending set change. The index -1
        // takes the whole value rather than an element, and a JSON array or object comes back as
        // its JSON text.
        return optString(value(true, "WirelessSSID"), -1);
    }

    @Override
    public Integer getWirelessSignal() {
        return optInteger(value(true, "WirelessSignal"), -1);
    }

    @Override
    public String getTFCardStatus() {
        return optString(value(true, "TFCardStatus"), -1);
    }

    @Override
    public String getTFCardTotalSpace() {
        return optString(value(true, "TFCardTotalSpace"), -1);
    }

    @Override
    public String getTFCardLeaveSpace() {
        return optString(value(true, "TFCardLeaveSpace"), -1);
    }

    @Override
    public String getWirelessAPs() {
        return optString(value(true, "WirelessAPs"), -1);
    }

    @Override
    public String getLTEPhone() {
        return optString(value(true, "LTEPhone"), -1);
    }

    @Override
    public String getLTEOperator() {
        return optString(value(true, "LTEOperator"), -1);
    }

    @Override
    public Integer getLTESignal() {
        return optInteger(value(true, "LTESignal"), -1);
    }

    @Override
    public String getLTEICCID() {
        return optString(value(true, "LTEICCID"), -1);
    }

    @Override
    public Integer getWirelessChannel(boolean isGetSession) {
        // When isGetSession is false, a pending change in the open set session is returned before
        // the got value.
        return optInteger(value(isGetSession, "WirelessChannel"), -1);
    }

    @Override
    public Integer getWirelessThroughput() {
        return optInteger(value(true, "WirelessThroughput"), -1);
    }

    @Override
    public Integer[] getVideoResolution() {
        // Read as an integer list from an array, or from a string such as "[1920,1080]" or
        // "1920,1080", then turned into an array.
        return optIntArray(value(true, "VideoResolution"), -1);
    }

    @Override
    public String getFixParams(boolean isGetSession) {
        return optString(value(isGetSession, "FixParams"), -1);
    }

    @Override
    public String getImageDefinition(boolean isGetSession) {
        return optString(value(isGetSession, "ImageDefinition"), -1);
    }

    @Override
    public String getImageStyle(boolean isGetSession) {
        return optString(value(isGetSession, "ImageStyle"), -1);
    }

    @Override
    public String getIRCutMode(boolean isGetSession) {
        return optString(value(isGetSession, "IRCutMode"), -1);
    }

    @Override
    public String getFixMode(boolean isGetSession) {
        return optString(value(isGetSession, "FixMode"), -1);
    }

    @Override
    public String getVideoCoverAreas(boolean isGetSession) {
        return optString(value(isGetSession, "VideoCoverAreas"), -1);
    }

    @Override
    public String getOSDFormat(boolean isGetSession) {
        return optString(value(isGetSession, "OSDFormat"), -1);
    }

    @Override
    public Boolean isTimeRecordEnabled(boolean isGetSession) {
        // Boolean getters return null for a missing or unreadable value, so callers can tell
        // unknown apart from false.
        return optBool(value(isGetSession, "TimeRecordEnabled"), -1);
    }

    @Override
    public String getTimeRecordSchedule(boolean isGetSession) {
        return optString(value(isGetSession, "TimeRecordSchedule"), -1);
    }

    @Override
    public String getRecordMode(boolean isGetSession) {
        return optString(value(isGetSession, "RecordMode"), -1);
    }

    @Override
    public Boolean isMotionEnabled(boolean isGetSession) {
        return optBool(value(isGetSession, "MotionEnabled"), -1);
    }

    @Override
    public String getMotionLevel(boolean isGetSession) {
        return optString(value(isGetSession, "MotionLevel"), -1);
    }

    @Override
    public List<Integer> getAlarmSchedule(boolean isGetSession, int type) {
        // type selects element [type] of the schedule before it is read as an integer list. A list
        // of lists, or an object keyed "0", "1" and so on, therefore gives one schedule per type.
        return optIntList(value(isGetSession, "AlarmSchedule"), type);
    }

    @Override
    public String getMotionType(boolean isGetSession) {
        return optString(value(isGetSession, "MotionType"), -1);
    }

    @Override
    public Boolean isPushEnabled(boolean isGetSession) {
        return optBool(value(isGetSession, "PushEnabled"), -1);
    }

    @Override
    public Boolean supportPTZ() {
        return optBool(value(true, "SupportPTZ"), -1);
    }

    @Override
    public String getPTZCruiseMode(boolean isGetSession) {
        return optString(value(isGetSession, "PTZCruiseMode"), -1);
    }

    @Override
    public boolean isSupportWirelessCheck() {
        // optBoolean turns a missing or unreadable value into false, so these support checks
        // cannot tell absent from off.
        return optBoolean(value(true, "SupportWirelessCheck"), -1);
    }

    @Override
    public boolean isSupportChannelSetting() {
        return optBoolean(value(true, "SupportChannelSetting"), -1);
    }

    @Override
    public boolean isSupportSetWifi() {
        return optBoolean(value(true, "SupportSetWifi"), -1);
    }

    @Override
    public boolean isSupportReboot() {
        return optBoolean(value(true, "SupportReboot"), -1);
    }

    @Override
    public String getRecordDateInfo() {
        return optString(value(true, "RecordDateInfo"), -1);
    }

    @Override
    public boolean isSupportCoverSetting() {
        return optBoolean(value(true, "SupportCoverSetting"), -1);
    }

    @Override
    public Integer getPIRPushTime(boolean isGetSession) {
        return optInteger(value(isGetSession, "PIRPushTime"), -1);
    }

    @Override
    public List<Integer> getPIRSchedule(boolean isGetSession) {
        return optIntList(value(isGetSession, "PIRSchedule"), -1);
    }

    @Override
    public Integer getChannelSignal(int channel) {
        // channel picks element [channel] of an array, or key "channel" of an object such as one
        // built by putAt.
        return optInteger(value(true, "ChannelSignal"), channel);
    }

    @Override
    public Integer getChannelBattery(int channel) {
        return optInteger(value(true, "ChannelBattery"), channel);
    }

    @Override
    public String getChannelModel(int channel) {
        return optString(value(true, "ChannelModel"), channel);
    }

    @Override
    public Integer getOutputVolume(boolean isGetSession) {
        return optInteger(value(isGetSession, "OutputVolume"), -1);
    }

    @Override
    public Integer getInputVolume(boolean isGetSession) {
        return optInteger(value(isGetSession, "InputVolume"), -1);
    }

    @Override
    public Integer getPowerLineFrequency(boolean isGetSession) {
        return optInteger(value(isGetSession, "PowerLineFrequency"), -1);
    }

    @Override
    public Boolean isVideoFlipEnabled(boolean isGetSession) {
        return optBool(value(isGetSession, "VideoFlipEnabled"), -1);
    }

    @Override
    public Boolean isVideoMirrorEnabled(boolean isGetSession) {
        return optBool(value(isGetSession, "VideoMirrorEnabled"), -1);
    }

    @Override
    public String getChannelInfo(boolean isGetSession) {
        return optString(value(isGetSession, "ChannelInfo"), -1);
    }

    @Override
    public Boolean isChannelEnabled(int channel) {
        return optBool(value(true, "ChannelEnabled"), channel);
    }

    @Override
    public String getChannelRecordMode(int channel) {
        return optString(value(true, "ChannelRecordMode"), channel);
    }

    @Override
    public Integer getChannelStatus(int channel) {
        return optInteger(value(true, "ChannelStatus"), channel);
    }

    @Override
    public Boolean isChannelOnCharging(int channel) {
        return optBool(value(true, "ChannelOnCharging"), channel);
    }

    @Override
    public Boolean isMotionRecordEnabled(boolean isGetSession) {
        return optBool(value(isGetSession, "MotionRecordEnabled"), -1);
    }

    @Override
    public Integer getMotionRecordDuration(boolean isGetSession) {
        return optInteger(value(isGetSession, "MotionRecordDuration"), -1);
    }

    @Override
    public List<Integer> getMotionSchedule(boolean isGetSession, int type) {
        // Indexed by type in the same way as getAlarmSchedule.
        return optIntList(value(isGetSession, "MotionSchedule"), type);
    }

    @Override
    public List<Integer> getTimerSchedule(boolean isGetSession, int type) {
        return optIntList(value(isGetSession, "TimerSchedule"), type);
    }

    @Override
    public String getDeviceId() {
        return optString(value(true, "DeviceId"), -1);
    }

    @Override
    public String getChannelFWMagic(int channel) {
        return optString(value(true, "ChannelFWMagic"), channel);
    }

    @Override
    public String getChannelFWVersion(int channel) {
        return optString(value(true, "ChannelFWVersion"), channel);
    }

    @Override
    public String getChannelSerialNum(int channel) {
        return optString(value(true, "ChannelSerialNum"), channel);
    }

    @Override
    public Boolean isChannelVersionLastest(int channel) {
        return optBool(value(true, "ChannelVersionLastest"), channel);
    }

    @Override
    public Boolean isPromptEnabled(boolean isGetSession) {
        return optBool(value(isGetSession, "PromptEnabled"), -1);
    }

    @Override
    public Boolean isLiveFeatureEnabled(boolean isGetSession) {
        return optBool(value(isGetSession, "LiveFeatureEnabled"), -1);
    }

    @Override
    public Boolean isPlaybackFeatureEnabled(boolean isGetSession) {
        return optBool(value(isGetSession, "PlaybackFeatureEnabled"), -1);
    }

    @Override
    public Boolean isCloudBound() {
        return optBool(value(true, "CloudBound"), -1);
    }

    @Override
    public Boolean supportAudioInput(boolean isGetSession) {
        return optBool(value(isGetSession, "SupportAudioInput"), -1);
    }

    @Override
    public Boolean supportAudioOutput(boolean isGetSession) {
        return optBool(value(isGetSession, "SupportAudioOutput"), -1);
    }

    @Override
    public List<Integer> getPushSchedule(boolean isGetSession) {
        return optIntList(value(isGetSession, "PushSchedule"), -1);
    }

    @Override
    public String getWorkMode(boolean isGetSession) {
        return optString(value(isGetSession, "WorkMode"), -1);
    }

    @Override
    public String getDaylightSavingTime(boolean isGetSession) {
        return optString(value(isGetSession, "DaylightSavingTime"), -1);
    }

    @Override
    public String getDaylightSavingCountry(boolean isGetSession) {
        return optString(value(isGetSession, "DaylightSavingCountry"), -1);
    }

    @Override
    public String getModeSetting(boolean isGetSession) {
        return optString(value(isGetSession, "ModeSetting"), -1);
    }

    @Override
    public String getConvenientSetting() {
        return optString(value(true, "ConvenientSetting"), -1);
    }

    @Override
    public List<String> getPromptLanguages() {
        // String lists accept a JSON array, or a string with a JSON array or comma-separated
        // items.
        return optStringList(value(true, "PromptLanguages"), -1);
    }

    @Override
    public String getPromptLanguage(boolean isGetSession) {
        return optString(value(isGetSession, "PromptLanguage"), -1);
    }

    @Override
    public Integer getUpgradeIndex() {
        return optInteger(value(true, "UpgradeIndex"), -1);
    }

    @Override
    public Integer getUpgradeProgress() {
        return optInteger(value(true, "UpgradeProgress"), -1);
    }

    @Override
    public String getUpgradeStatus() {
        return optString(value(true, "UpgradeStatus"), -1);
    }

    @Override
    public String getUpgradeErrDescription() {
        return optString(value(true, "UpgradeErrDescription"), -1);
    }

    @Override
    public String getChannelODMNum(int channel) {
        return optString(value(true, "ChannelODMNum"), channel);
    }

    @Override
    public String getLedProduct() {
        return optString(value(true, "LedProduct"), -1);
    }

    @Override
    public Integer getLedProject() {
        return optInteger(value(true, "LedProject"), -1);
    }

    @Override
    public Integer getChannelManagerChannel() {
        return optInteger(value(true, "ChannelManagerChannel"), -1);
    }

    @Override
    public Integer getMaxChannel() {
        return optInteger(value(true, "MaxChannel"), -1);
    }

    @Override
    public Integer getLedChannelCount() {
        return optInteger(value(true, "LedChannelCount"), -1);
    }

    @Override
    public Integer getLedChannelValue(int channel) {
        return optInteger(value(true, "LedChannelValue"), channel);
    }

    @Override
    public Integer getLedChannelType(int channel) {
        return optInteger(value(true, "LedChannelType"), channel);
    }

    @Override
    public String getLedData(boolean isGetSession) {
        return optString(value(isGetSession, "LedData"), -1);
    }

    @Override
    public Boolean isAudioEnabled(boolean isGetSession) {
        return optBool(value(isGetSession, "AudioEnabled"), -1);
    }

    @Override
    public Integer getPIRDelayTime(boolean isGetSession) {
        return optInteger(value(isGetSession, "PIRDelayTime"), -1);
    }

    @Override
    public Boolean isPIREnabled(boolean isGetSession) {
        return optBool(value(isGetSession, "PIREnabled"), -1);
    }

    @Override
    public Integer getAudioSample() {
        return optInteger(value(true, "AudioSample"), -1);
    }

    @Override
    public String getChannelDevType(int channel) {
        return optString(value(true, "ChannelDevType"), channel);
    }

    @Override
    public String getUsageScenario(boolean isGetSession) {
        return optString(value(isGetSession, "UsageScenario"), -1);
    }

    @Override
    public Integer[] getMotionAreaRect() {
        return optIntArray(value(true, "MotionAreaRect"), -1);
    }

    @Override
    public Integer getMotionAreaMaxLine() {
        return optInteger(value(true, "MotionAreaMaxLine"), -1);
    }

    @Override
    public String getMotionAreaLine(boolean isGetSession) {
        return optString(value(isGetSession, "MotionAreaLine"), -1);
    }

    @Override
    public List<Long> getMotionAreaGrid(boolean isGetSession) {
        // Grid rows are read as longs, so values beyond the int range are kept whole.
        return optLongList(value(isGetSession, "MotionAreaGrid"), -1);
    }

    @Override
    public int getCloudChannelCount() {
        // Unlike the Integer getters, a missing count comes back as 0, not null.
        return optInt(value(true, "CloudChannelCount"), -1);
    }

    @Override
    public Integer getChannelCloudType(int channel) {
        return optInteger(value(true, "ChannelCloudType"), channel);
    }

    @Override
    public Boolean isChannelCloudEnabled(int channel) {
        return optBool(value(true, "ChannelCloudEnabled"), channel);
    }

    @Override
    public Boolean isGatewayMotionRingEnabled(boolean isGetSession) {
        return optBool(value(isGetSession, "GatewayMotionRingEnabled"), -1);
    }

    @Override
    public Boolean isMotionRingEnabled(boolean isGetSession) {
        return optBool(value(isGetSession, "MotionRingEnabled"), -1);
    }

    @Override
    public Boolean isDoorbellRingEnabled(boolean isGetSession) {
        return optBool(value(isGetSession, "DoorbellRingEnabled"), -1);
    }

    @Override
    public Boolean isGatewayMotionRingCustom(boolean isGetSession) {
        return optBool(value(isGetSession, "GatewayMotionRingCustom"), -1);
    }

    @Override
    public Boolean isMotionRingCustom(boolean isGetSession) {
        return optBool(value(isGetSession, "MotionRingCustom"), -1);
    }

    @Override
    public Boolean isDoorbellRingCustom(boolean isGetSession) {
        return optBool(value(isGetSession, "DoorbellRingCustom"), -1);
    }

    @Override
    public Boolean isFaceDetectionEnabled(boolean isGetSession) {
        return optBool(value(isGetSession, "FaceDetectionEnabled"), -1);
    }

    @Override
    public Boolean isHumanDetectionEnabled(boolean isGetSession) {
        return optBool(value(isGetSession, "HumanDetectionEnabled"), -1);
    }

    @Override
    public Boolean isMotionTrackEnabled(boolean isGetSession) {
        return optBool(value(isGetSession, "MotionTrackEnabled"), -1);
    }

    @Override
    public Boolean isDrawFaceRegionEnabled(boolean isGetSession) {
        return optBool(value(isGetSession, "DrawFaceRegionEnabled"), -1);
    }

    @Override
    public Boolean isDrawHumanRegionEnabled(boolean isGetSession) {
        return optBool(value(isGetSession, "DrawHumanRegionEnabled"), -1);
    }

    @Override
    public Boolean isLightAlarmEnable(boolean isGetSession) {
        return optBool(value(isGetSession, "LightAlarmEnable"), -1);
    }

    @Override
    public Integer getLightAlarmDuration(boolean isGetSession) {
        return optInteger(value(isGetSession, "LightAlarmDuration"), -1);
    }

    @Override
    public Integer getChannelPIRStatus(int channel) {
        return optInteger(value(true, "ChannelPIRStatus"), channel);
    }

    @Override
    public Boolean isDaylightSavingTimeEnabled(boolean isGetSession) {
        return optBool(value(isGetSession, "DaylightSavingTimeEnabled"), -1);
    }

    @Override
    public Integer getTimezone(boolean isGetSession) {
        return optInteger(value(isGetSession, "Timezone"), -1);
    }

    @Override
    public Integer getUTCTime(boolean isGetSession) {
        return optInteger(value(isGetSession, "UTCTime"), -1);
    }

    @Override
    public Integer getLightControl() {
        return optInteger(value(true, "LightControl"), -1);
    }

    @Override
    public Boolean isSupportLightControl(int channel) {
        return optBool(value(true, "SupportLightControl"), channel);
    }

    @Override
    public Boolean isSupportLv() {
        return optBool(value(true, "SupportLv"), -1);
    }

    @Override
    public String getIPCam() {
        return optString(value(true, "IPCam"), -1);
    }

    @Override
    public String getChannelBatteryStatus(int index) {
        // index works like the channel of the other per-channel getters.
        return optString(value(true, "ChannelBatteryStatus"), index);
    }

    @Override
    public boolean supportTwoWayTalk() {
        return optBoolean(value(true, "SupportTwoWayTalk"), -1);
    }

    @Override
    public String getCapabilitySet() {
        return optString(value(true, "CapabilitySet"), -1);
    }

    @Override
    public Integer getPTZSpeed() {
        return optInteger(value(true, "PTZSpeed"), -1);
    }

    @Override
    public String getHumanDetectionLevel(boolean isGetSession) {
        return optString(value(isGetSession, "HumanDetectionLevel"), -1);
    }

    @Override
    public List<String> getWorkModes() {
        return optStringList(value(true, "WorkModes"), -1);
    }

    @Override
    public List<String> getIRCutModes() {
        return optStringList(value(true, "IRCutModes"), -1);
    }

    /* ---------------- value access ---------------- */

    private void putGot(String key, Object value) {
        synchronized (mGot) {
            try {
                // JSONObject.put throws only for a null key or a non-finite number; that case is
                // dropped and the old value stays.
                mGot.put(key, value);
            } catch (JSONException ignore) {
            }
        }
    }

    /**
     * Copies each top-level key of data over the cache. Nested objects are replaced whole, not
     * merged, so a reply holding part of an object drops the keys it leaves out. Null data does
     * nothing.
     */
    private void mergeGot(JSONObject data) {
        if (data == null) {
            return;
        }
        synchronized (mGot) {
            Iterator<String> keys = data.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    mGot.put(key, data.get(key));
                } catch (JSONException ignore) {
                }
            }
        }
    }

    private Object value(boolean isGetSession, String key) {
        // A pending value wins only when isGetSession is false and the set session is not closed.
        // A change stored as JSONObject.NULL still counts as pending, so a cleared value reads as
        // null instead of falling back to the got one.
        if (!isGetSession && mSetSession != null && !mSetSession.mClosed) {
            Object pending = mSetSession.mChanges.get(key);
            if (pending != null) {
                return pending;
            }
        }
        synchronized (mGot) {
            return mGot.opt(key);
        }
    }

    /**
     * Picks element index of an array, or key index of an object; index -1 keeps the value.
     */
    private static Object at(Object value, int index) {
        // For [5, 6, 7], index 1 gives 6; for {"0": 5, "2": 7}, index 2 gives 7. An index past the
        // array end, or any index on a plain value, gives null.
        if (index < 0 || value == null) {
            return value;
        }
        if (value instanceof JSONArray) {
            return ((JSONArray) value).opt(index);
        }
        if (value instanceof JSONObject) {
            return ((JSONObject) value).opt(String.valueOf(index));
        }
        return null;
    }

    private static Object optAny(Object value, int index) {
        value = at(value, index);
        // JSON null becomes Java null, so the typed helpers treat it as missing.
        return value == JSONObject.NULL ? null : value;
    }

    private static String optString(Object value, int index) {
        value = optAny(value, index);
        // Any non-null value becomes text, so numbers, booleans and JSON containers are all
        // accepted as strings.
        return value == null ? null : value.toString();
    }

    /**
     * Numbers are truncated (3.7 gives 3) and booleans give 1 or 0. Strings are trimmed and
     * parsed, so " 42 " gives 42 and "4.5" gives null. Anything else is null.
     */
    private static Integer optInteger(Object value, int index) {
        value = optAny(value, index);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    private static int optInt(Object value, int index) {
        Integer result = optInteger(value, index);
        return result == null ? 0 : result;
    }

    /**
     * 2 and -1 are true and 0 is false; 0.5 is false because intValue truncates it to 0. "true",
     * "open", "false" and "close" match in any case, "1" and "0" only exactly; any other text is
     * null.
     */
    private static Boolean optBool(Object value, int index) {
        value = optAny(value, index);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            if ("true".equalsIgnoreCase(text) || "1".equals(text) || "open".equalsIgnoreCase(text)) {
                return true;
            }
            if ("false".equalsIgnoreCase(text) || "0".equals(text) || "close".equalsIgnoreCase(text)) {
                return false;
            }
        }
        return null;
    }

    private static boolean optBoolean(Object value, int index) {
        Boolean result = optBool(value, index);
        // A missing or unreadable value becomes false.
        return result != null && result;
    }

    /**
     * A list is a JSON array, or a string holding a JSON array or comma separated items.
     */
    private static List<Object> optList(Object value, int index) {
        // " a, ,b " gives ["a", "b"], with items trimmed and blanks dropped, while "[1,2]" is
        // parsed as JSON. A string starting with [ that does not parse, or a value that is neither
        // a string nor an array, gives null.
        value = optAny(value, index);
        if (value instanceof String) {
            String text = ((String) value).trim();
            if (text.startsWith("[")) {
                try {
                    value = new JSONArray(text);
                } catch (JSONException e) {
                    return null;
                }
            } else {
                List<Object> list = new ArrayList<>();
                // Comma items stay strings; the typed list helpers parse them afterwards.
                for (String item : TextUtils.split(text, ",")) {
                    if (!TextUtils.isEmpty(item.trim())) {
                        list.add(item.trim());
                    }
                }
                return list;
            }
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(array.opt(i));
            }
            return list;
        }
        return null;
    }

    /**
     * Items that do not read as integers are dropped, not kept as null: "1,x,3" gives [1, 3].
     */
    private static List<Integer> optIntList(Object value, int index) {
        List<Object> items = optList(value, index);
        if (items == null) {
            return null;
        }
        List<Integer> list = new ArrayList<>(items.size());
        for (Object item : items) {
            // Index -1, so the item itself is converted.
            Integer number = optInteger(item, -1);
            if (number != null) {
                list.add(number);
            }
        }
        return list;
    }

    private static Integer[] optIntArray(Object value, int index) {
        List<Integer> list = optIntList(value, index);
        return list == null ? null : list.toArray(new Integer[0]);
    }

    private static List<Long> optLongList(Object value, int index) {
        List<Object> items = optList(value, index);
        if (items == null) {
            return null;
        }
        List<Long> list = new ArrayList<>(items.size());
        for (Object item : items) {
            // Numbers keep their long value. Other items are parsed from their text, and those
            // that fail, JSON null included, are skipped.
            if (item instanceof Number) {
                list.add(((Number) item).longValue());
            } else if (item != null) {
                try {
                    list.add(Long.parseLong(item.toString().trim()));
                } catch (NumberFormatException ignore) {
                }
            }
        }
        return list;
    }

    private static List<String> optStringList(Object value, int index) {
        List<Object> items = optList(value, index);
        if (items == null) {
            return null;
        }
        List<String> list = new ArrayList<>(items.size());
        for (Object item : items) {
            // JSON null items are skipped instead of becoming the text "null".
            if (item != null && item != JSONObject.NULL) {
                list.add(item.toString());
            }
        }
        return list;
    }

    /* ---------------- sessions ---------------- */

    private MonitorCamera camera() {
        // Scans positions 0 to count - 1 for the camera whose own channel equals mChannel. If none
        // matches, position 0 is used; for a device without cameras that is null, and send then
        // goes through the connector.
        if (mDevice == null) {
            return null;
        }
        for (int i = 0; i < mDevice.getChannelCount(); i++) {
            MonitorCamera camera = mDevice.getCamera(i);
            if (camera != null && camera.getChannel() == mChannel) {
                return camera;
            }
        }
        return mDevice.getCamera(0);
    }

    /**
     * What both sessions share: the request sequence number, the reply matching, the timeout and
     * the delivery of the result on the main thread.
     */
    private abstract class JASession implements VconEventDispatchEntry {

        /**
         * Identifies this session's requests; a reply counts only when it echoes this Seq together
         * with the same Method.
         */
        final int mSeq = System.identityHashCode(this);
        OptionSessionCallback mCallback;
        boolean mUsePassword;
        boolean mCloseAfterFinish;
        /**
         * How long send waits before mTimeoutTask reports RESULT_TIMEOUT.
         */
        int mTimeout = DEFAULT_TIMEOUT;
        volatile boolean mClosed;
        /**
         * True from just before the request is sent until one outcome claims it through
         * claimWaiting; replies arriving while it is false are ignored.
         */
        volatile boolean mWaiting;
        /**
         * The camera the last send went to, or null when it went through the connector;
         * closeSession unregisters from the same place.
         */
        private MonitorCamera mCamera;

        private final Runnable mTimeoutTask = new Runnable() {
            @Override
            public void run() {
                // Fires only if no reply or send failure has claimed the session first; the last
                // callback argument is 0.
                if (claimWaiting()) {
                    finish(RESULT_TIMEOUT, mSeq, 0);
                }
            }
        };

        abstract String method();

        abstract void onReply(JSONObject reply);

        JSONObject newRequest() throws JSONException {
            JSONObject request = new JSONObject();
            request.put("Method", method());
            request.put("Seq", mSeq);
            request.put("Channel", mChannel);
            // Auth is added only after usePassword and carries getVerify(false); for a JA device
            // that is the stored verify or user:password.
            if (mUsePassword && mDevice != null) {
                request.put("Auth", mDevice.getVerify(false));
            }
            return request;
        }

        int send(JSONObject request) {
            // The target camera is looked up at every send, so it follows the channel selected at
            // that moment.
            mCamera = camera();
            if (mCamera == null && mDevice == null) {
                return RESULT_SEND_FAILED;
            }
            // Set before sending, so a reply that arrives before the send call returns is not
            // dropped.
            mWaiting = true;
            CommandResultListener listener = new CommandResultListener() {
                @Override
                public void onCommandResult(String key, int result, int extra) {
                    // A non-zero command result ends the session as RESULT_SEND_FAILED, with the
                    // connector's result as the last callback argument. 0 means the request was
                    // sent, and the session keeps waiting for its reply.
                    if (result != 0 && claimWaiting()) {
                        finish(RESULT_SEND_FAILED, mSeq, result);
                    }
                }
            };
            // a device of no known channel count (a camera being added) has no cameras: its own connection
            int ret = mCamera == null ? ("get".equals(method())
                    ? mDevice.getConnector().sendGettingData(mDevice.getConnectKey(), request.toString(), mChannel, this, listener)
                    : mDevice.getConnector().sendSettingData(mDevice.getConnectKey(), request.toString(), mChannel, this, listener))
                    : "get".equals(method())
                    ? mCamera.sendGettingData(request.toString(), this, listener)
                    : mCamera.sendSettingData(request.toString(), this, listener);
            // A failed send returns the connector's own code, not RESULT_SEND_FAILED, and posts
            // neither a timeout nor a callback.
            if (ret != 0) {
                mWaiting = false;
                return ret;
            }
            // The timeout is posted only after a successful send; finish and closeSession remove
            // it.
            sMainHandler.postDelayed(mTimeoutTask, mTimeout);
            return 0;
        }

        @Override
        public void dispatchVconEvent(String data, int length) {
            // The entry may see data meant for other requests, so anything that does not match is
            // skipped quietly.
            if (!mWaiting || TextUtils.isEmpty(data)) {
                return;
            }
            try {
                JSONObject reply = new JSONObject(data);
                // claimWaiting is checked last, so a reply meant for another session never uses up
                // this session's waiting flag.
                if (reply.optInt("Seq", -1) != mSeq || !method().equals(reply.optString("Method"))
                        || !claimWaiting()) {
                    return;
                }
                onReply(reply);
                // A reply without Result counts as success. The device's Result goes along as the
                // last callback argument, so RESULT_REFUSED carries the device's reason code.
                finish(reply.optInt("Result", 0) == 0 ? RESULT_OK : RESULT_REFUSED, mSeq,
                        reply.optInt("Result", 0));
            } catch (JSONException ignore) {
                // not a reply of ours
            }
        }

        @Override
        public void dispatchVconResendEvent(int type, int channel, int status, int resendIndex, int blockLength, int lenAfter) {
            // option sessions send no blocks, so there is nothing to resend
        }

        /**
         * Clears the waiting flag and the timeout, and runs onFinished at once on the calling
         * thread. It then posts the callback (device, result, Seq, arg2) and any close to the main
         * thread.
         */
        void finish(final int result, final int arg1, final int arg2) {
            mWaiting = false;
            sMainHandler.removeCallbacks(mTimeoutTask);
            // Runs before the callback, so the listener already sees the updated getting count.
            onFinished(result);
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null) {
                        mCallback.onSessionListener(mDevice, result, arg1, arg2);
                    }
                    // The close comes after the callback, so the session is still open while the
                    // listener runs.
                    if (mCloseAfterFinish) {
                        closeSession();
                    }
                }
            });
        }

        /**
         * Hook for subclasses; the get session uses it to lower mGettingCount.
         */
        void onFinished(int result) {
        }

        /**
         * Atomic test-and-clear: when a reply, a send failure, the timeout and a close race for
         * the same send, only the first gets true.
         */
        private synchronized boolean claimWaiting() {
            boolean waiting = mWaiting;
            mWaiting = false;
            return waiting;
        }

        void closeSession() {
            mClosed = true;
            // Closing while a request is outstanding settles it as a timeout for bookkeeping only;
            // no callback is posted.
            if (claimWaiting()) {
                onFinished(RESULT_TIMEOUT);
            }
            sMainHandler.removeCallbacks(mTimeoutTask);
            if (mCamera != null) {
                // Unregisters from the camera the last send used. If the send went through the
                // connector, or nothing was sent, it unregisters from the connector by connect
                // key.
                mCamera.unregisterVconEntry(this);
            } else if (mDevice != null) {
                mDevice.getConnector().unregisterVcon(mDevice.getConnectKey(), this);
            }
        }
    }

    private class JAGetSession extends JASession implements GetOptionSession {

        /**
         * Section name mapped to its argument object, in the order appended; appending a name
         * again replaces its arguments but keeps its place.
         */
        private final Map<String, JSONObject> mSections = new LinkedHashMap<>();

        @Override
        String method() {
            return "get";
        }

        /**
         * Arguments become Arg0, Arg1 and so on, in order: appendRecordInfo(1, 100, 200) gives
         * {"Arg0": 1, "Arg1": 100, "Arg2": 200}. A section without arguments gets an empty object.
         */
        private GetOptionSession append(String section, Object... params) {
            JSONObject args = new JSONObject();
            try {
                for (int i = 0; i < params.length; i++) {
                    args.put("Arg" + i, params[i]);
                }
            } catch (JSONException ignore) {
            }
            mSections.put(section, args);
            return this;
        }

        @Override
        void onReply(JSONObject reply) {
            // Only a successful reply touches the cache. It marks every section of this session as
            // got, including ones skipped at commit, whether or not Data held their keys.
            if (reply.optInt("Result", 0) == 0) {
                mergeGot(reply.optJSONObject("Data"));
                synchronized (mGotSections) {
                    for (String section : mSections.keySet()) {
                        if (!mGotSections.contains(section)) {
                            mGotSections.add(section);
                        }
                    }
                }
                mGotTime = SystemClock.elapsedRealtime();
            }
        }

        @Override
        void onFinished(int result) {
            // Undoes the count that commit added once this session's send is settled.
            if (mGettingCount > 0) {
                mGettingCount--;
            }
        }

        @Override
        public GetOptionSession addListener(OptionSessionCallback callback) {
            mCallback = callback;
            return this;
        }

        @Override
        public GetOptionSession usePassword() {
            mUsePassword = true;
            return this;
        }

        @Override
        public GetOptionSession closeAfterFinish() {
            mCloseAfterFinish = true;
            return this;
        }

        @Override
        public GetOptionSession setTimeout(int value) {
            mTimeout = value;
            return this;
        }

        @Override
        public void close() {
            closeSession();
        }

        /**
         * Sections already got are not asked again while matching is on (sections with arguments,
         * such as a record range, always are); when nothing is left the listener gets 0 at once.
         */
        @Override
        public int commit() {
            if (mClosed) {
                // -5007 marks a closed session.
                return -5007;
            }
            try {
                JSONObject sections = new JSONObject();
                for (Map.Entry<String, JSONObject> entry : mSections.entrySet()) {
                    boolean got;
                    synchronized (mGotSections) {
                        got = mGotSections.contains(entry.getKey());
                    }
                    // A section is skipped only while matching is on, it was got before, and it
                    // has no arguments; sections with arguments, such as RecordInfo, are always
                    // asked.
                    if (mMatchExistsGettingObj && got && entry.getValue().length() == 0) {
                        continue;
                    }
                    sections.put(entry.getKey(), entry.getValue());
                }
                // With nothing left to ask, the counter is raised and finish lowers it again at
                // once. The listener gets RESULT_OK with the cache unchanged, and mGotTime is not
                // refreshed.
                if (sections.length() == 0) {
                    mGettingCount++;
                    finish(RESULT_OK, mSeq, 0);
                    return 0;
                }
                JSONObject request = newRequest();
                request.put("Sections", sections);
                int ret = send(request);
                if (ret == 0) {
                    // Counted only when the send went out; a failed send leaves isGetting
                    // unchanged.
                    mGettingCount++;
                }
                return ret;
            } catch (JSONException e) {
                // A failure while building the JSON is reported as RESULT_SEND_FAILED without any
                // callback.
                return RESULT_SEND_FAILED;
            }
        }

        @Override
        public GetOptionSession appendAlarmSetting() {
            return append("AlarmSetting");
        }

        @Override
        public GetOptionSession appendCapabilitySet() {
            return append("CapabilitySet");
        }

        @Override
        public GetOptionSession appendChannelInfo() {
            return append("ChannelInfo");
        }

        @Override
        public GetOptionSession appendChannelManager() {
            return append("ChannelManager");
        }

        @Override
        public GetOptionSession appendChannelManager(int channel) {
            return append("ChannelManager", channel);
        }

        @Override
        public GetOptionSession appendChannelStatus() {
            return append("ChannelStatus");
        }

        @Override
        public GetOptionSession appendChnCapabilitySet() {
            return append("ChnCapabilitySet");
        }

        @Override
        public GetOptionSession appendCoverSetting() {
            return append("CoverSetting");
        }

        @Override
        public GetOptionSession appendDeviceInfo() {
            return append("DeviceInfo");
        }

        @Override
        public GetOptionSession appendFeature() {
            return append("Feature");
        }

        @Override
        public GetOptionSession appendFisheyeSetting() {
            return append("FisheyeSetting");
        }

        @Override
        public GetOptionSession appendFrequencyMode() {
            return append("FrequencyMode");
        }

        @Override
        public GetOptionSession appendLTE() {
            return append("LTE");
        }

        @Override
        public GetOptionSession appendLedPwm() {
            return append("LedPwm");
        }

        @Override
        public GetOptionSession appendModeSetting() {
            return append("ModeSetting");
        }

        @Override
        public GetOptionSession appendModeSettingWithIRCutMode() {
            return append("ModeSettingWithIRCutMode");
        }

        @Override
        public GetOptionSession appendOSSCloudSetting() {
            return append("OSSCloudSetting");
        }

        @Override
        public GetOptionSession appendPromptSounds() {
            return append("PromptSounds");
        }

        @Override
        public GetOptionSession appendPtzManager() {
            return append("PtzManager");
        }

        @Override
        public GetOptionSession appendRecordInfo(int channel, int startTime, int endTime) {
            // The channel and time range become Arg0 to Arg2, so this section is sent even when
            // RecordInfo was got before.
            return append("RecordInfo", channel, startTime, endTime);
        }

        @Override
        public GetOptionSession appendRecordManager() {
            return append("RecordManager");
        }

        @Override
        public GetOptionSession appendSystemOperation(boolean enable) {
            // The flag becomes Arg0, so matching never skips this section.
            return append("SystemOperation", enable);
        }

        @Override
        public GetOptionSession appendSystemOperation(boolean enable, boolean second) {
            return append("SystemOperation", enable, second);
        }

        @Override
        public GetOptionSession appendTFCardManager(boolean enable) {
            return append("TFCardManager", enable);
        }

        @Override
        public GetOptionSession appendVideoManager() {
            return append("VideoManager");
        }

        @Override
        public GetOptionSession appendWirelessCheck() {
            return append("WirelessCheck");
        }

        @Override
        public GetOptionSession appendWirelessManager() {
            return append("WirelessManager");
        }

        @Override
        public GetOptionSession appendWirelessStation() {
            return append("WirelessStation");
        }

        @Override
        public GetOptionSession appendWorkMode() {
            return append("WorkMode");
        }
    }

    private class JASetSession extends JASession implements SetOptionSession {

        /**
         * Pending changes keyed by option name, in insertion order: a plain value, JSONObject.NULL
         * for null, or an index map built by putAt.
         */
        final Map<String, Object> mChanges = new LinkedHashMap<>();
        /**
         * Actions in order: a bare name string, or {"Name": n, "Args": [...]} when arguments are
         * given.
         */
        private final List<Object> mActions = new ArrayList<>();
        private boolean mSkipMatch;
        /**
         * Set by a successful reply; after that, restoreSession hands out a fresh session.
         */
        volatile boolean mCommitted;

        @Override
        String method() {
            return "set";
        }

        /**
         * A value equal to the one got is no change, unless skipMatchExistsGettingField was called.
         */
        private SetOptionSession put(String key, Object value) {
            if (!mSkipMatch) {
                Object got;
                synchronized (mGot) {
                    got = mGot.opt(key);
                }
                // Compared as text, so a got 1 equals "1". With MotionEnabled got as true,
                // put(true) drops any earlier pending MotionEnabled change, while put(false)
                // stores it. A null value never matches and is stored as JSONObject.NULL.
                if (got != null && value != null && got.toString().equals(value.toString())) {
                    mChanges.remove(key);
                    return this;
                }
            }
            mChanges.put(key, value == null ? JSONObject.NULL : value);
            return this;
        }

        /**
         * No match check is done here. Entries for one key gather in one object keyed by index
         * text: setLedChannelValue(0, 10) then (2, 30) gives {"0": 10, "2": 30}. A plain pending
         * value for the key is replaced by a new map.
         */
        private SetOptionSession putAt(String key, int index, Object value) {
            JSONObject map;
            Object pending = mChanges.get(key);
            if (pending instanceof JSONObject) {
                map = (JSONObject) pending;
            } else {
                map = new JSONObject();
                mChanges.put(key, map);
            }
            try {
                map.put(String.valueOf(index), value);
            } catch (JSONException ignore) {
            }
            return this;
        }

        /**
         * modifyWifi(s, p, b) adds {"Name": "ModifyWifi", "Args": [s, p, b]}, and reboot adds
         * "Reboot". Actions are not compared against the cache, and they repeat if added twice.
         */
        private SetOptionSession action(String name, Object... args) {
            if (args.length == 0) {
                mActions.add(name);
            } else {
                JSONObject action = new JSONObject();
                try {
                    action.put("Name", name);
                    JSONArray array = new JSONArray();
                    for (Object arg : args) {
                        array.put(arg);
                    }
                    action.put("Args", array);
                } catch (JSONException ignore) {
                }
                mActions.add(action);
            }
            return this;
        }

        @Override
        void onReply(JSONObject reply) {
            // On success the sent changes are written into the cache, so getters agree with the
            // device without a new get; the changes themselves stay in mChanges.
            if (reply.optInt("Result", 0) == 0) {
                JSONObject data = new JSONObject();
                for (Map.Entry<String, Object> entry : mChanges.entrySet()) {
                    try {
                        // mergeAt first folds index maps into the got container, so elements that
                        // were not changed survive the merge.
                        data.put(entry.getKey(), mergeAt(entry.getKey(), entry.getValue()));
                    } catch (JSONException ignore) {
                    }
                }
                mergeGot(data);
                mCommitted = true;
            }
        }

        private Object mergeAt(String key, Object value) throws JSONException {
            synchronized (mGot) {
                Object got = mGot.opt(key);
                // Plain values, and index maps with no got array or object to fold into, are
                // stored as they are.
                if (!(value instanceof JSONObject) || !(got instanceof JSONArray || got instanceof JSONObject)) {
                    return value;
                }
                JSONObject changes = (JSONObject) value;
                Iterator<String> indexes = changes.keys();
                while (indexes.hasNext()) {
                    String index = indexes.next();
                    // A got LedChannelValue of [0, 0, 0] and a change of {"2": 30} give [0, 0,
                    // 30]. The got container is changed in place under the cache lock and
                    // returned.
                    if (got instanceof JSONArray) {
                        ((JSONArray) got).put(Integer.parseInt(index), changes.get(index));
                    } else {
                        ((JSONObject) got).put(index, changes.get(index));
                    }
                }
                return got;
            }
        }

        @Override
        public SetOptionSession addListener(OptionSessionCallback callback) {
            mCallback = callback;
            return this;
        }

        @Override
        public SetOptionSession usePassword() {
            mUsePassword = true;
            return this;
        }

        @Override
        public SetOptionSession closeAfterFinish() {
            mCloseAfterFinish = true;
            return this;
        }

        @Override
        public SetOptionSession setTimeout(int value) {
            mTimeout = value;
            return this;
        }

        @Override
        public SetOptionSession skipMatchExistsGettingField() {
            // From now on, put stores every value, even one equal to the got value.
            mSkipMatch = true;
            return this;
        }

        @Override
        public boolean hasSomethingChanged() {
            // True if anything is pending; otherwise commit refuses with -5008.
            return !mChanges.isEmpty() || !mActions.isEmpty();
        }

        @Override
        public void discard() {
            // Drops the pending changes and actions but leaves the session open and shared.
            mChanges.clear();
            mActions.clear();
        }

        @Override
        public void close() {
            closeSession();
        }

        @Override
        public int commit() {
            if (mClosed) {
                return -5007;
            }
            if (!hasSomethingChanged()) {
                // -5008 means there was nothing to send.
                return -5008;
            }
            try {
                JSONObject request = newRequest();
                JSONObject data = new JSONObject();
                for (Map.Entry<String, Object> entry : mChanges.entrySet()) {
                    data.put(entry.getKey(), entry.getValue());
                }
                request.put("Data", data);
                // Actions is always sent, as an empty array when none were added.
                JSONArray actions = new JSONArray();
                for (Object action : mActions) {
                    actions.put(action);
                }
                request.put("Actions", actions);
                return send(request);
            } catch (JSONException e) {
                return RESULT_SEND_FAILED;
            }
        }

        @Override
        public SetOptionSession enableMotionRing(boolean enable, boolean second) {
            // second selects the gateway key instead of the camera key.
            return put(second ? "GatewayMotionRingEnabled" : "MotionRingEnabled", enable);
        }

        @Override
        public SetOptionSession customMotionRing(boolean enable, boolean second) {
            return put(second ? "GatewayMotionRingCustom" : "MotionRingCustom", enable);
        }

        @Override
        public SetOptionSession enableChannelCloudUpload(boolean enable, int channel, int type) {
            // The enabled flag and the upload type go in at the same channel index, in two
            // separate maps.
            putAt("ChannelCloudEnabled", channel, enable);
            return putAt("ChannelCloudType", channel, type);
        }

        @Override
        public SetOptionSession setLedChannelValue(int channel, int value) {
            return putAt("LedChannelValue", channel, value);
        }

        @Override
        public SetOptionSession modifyPassword(String user, String password) {
            // The user and password go only into the action arguments; on success nothing of them
            // is written to the cache.
            return action("ModifyPassword", user, password);
        }

        @Override
        public SetOptionSession modifyMonopolyPassword(String user, String password) {
            return action("ModifyMonopolyPassword", user, password);
        }

        @Override
        public SetOptionSession modifyWifi(String ssid, String password, String bundle) {
            return action("ModifyWifi", ssid, password, bundle);
        }

        @Override
        public SetOptionSession upgradeFirmware() {
            return action("UpgradeFirmware");
        }

        @Override
        public SetOptionSession upgradeFirmware(boolean enable) {
            return action("UpgradeFirmware", enable);
        }

        @Override
        public SetOptionSession customDoorbellRing(boolean enable) {
            return put("DoorbellRingCustom", enable);
        }

        @Override
        public SetOptionSession enableAudio(boolean enable) {
            return put("AudioEnabled", enable);
        }

        @Override
        public SetOptionSession enableChannelSetting(int value) {
            return put("ChannelSetting", value);
        }

        @Override
        public SetOptionSession enableCombine(boolean enable) {
            return put("CombineEnabled", enable);
        }

        @Override
        public SetOptionSession enableDaylightSavingTime(boolean enable) {
            return put("DaylightSavingTimeEnabled", enable);
        }

        @Override
        public SetOptionSession enableDoorbellRing(boolean enable) {
            return put("DoorbellRingEnabled", enable);
        }

        @Override
        public SetOptionSession enableFaceDetection(boolean enable) {
            return put("FaceDetectionEnabled", enable);
        }

        @Override
        public SetOptionSession enableFaceDrawRegion(boolean enable) {
            return put("DrawFaceRegionEnabled", enable);
        }

        @Override
        public SetOptionSession enableHumanDetection(boolean enable) {
            return put("HumanDetectionEnabled", enable);
        }

        @Override
        public SetOptionSession enableHumanDrawRegion(boolean enable) {
            return put("DrawHumanRegionEnabled", enable);
        }

        @Override
        public SetOptionSession enableInfraredLamp(boolean enable) {
            return put("InfraredLampEnabled", enable);
        }

        @Override
        public SetOptionSession enableLamp(boolean enable) {
            return put("LampEnabled", enable);
        }

        @Override
        public SetOptionSession enableLightAlarm(boolean enable) {
            return put("LightAlarmEnable", enable);
        }

        @Override
        public SetOptionSession enableLiveFeature(boolean enable) {
            return put("LiveFeatureEnabled", enable);
        }

        @Override
        public SetOptionSession enableMotionDetection(boolean enable) {
            return put("MotionEnabled", enable);
        }

        @Override
        public SetOptionSession enableMotionPush(boolean enable) {
            return put("PushEnabled", enable);
        }

        @Override
        public SetOptionSession enableMotionRecord(boolean enable) {
            return put("MotionRecordEnabled", enable);
        }

        @Override
        public SetOptionSession enableMotionTrack(boolean enable) {
            return put("MotionTrackEnabled", enable);
        }

        @Override
        public SetOptionSession enableNewSwitch(boolean enable) {
            return put("NewSwitchEnabled", enable);
        }

        @Override
        public SetOptionSession enablePIR(boolean enable) {
            return put("PIREnabled", enable);
        }

        @Override
        public SetOptionSession enablePlaybackFeature(boolean enable) {
            return put("PlaybackFeatureEnabled", enable);
        }

        @Override
        public SetOptionSession enablePromptSound(boolean enable) {
            return put("PromptEnabled", enable);
        }

        @Override
        public SetOptionSession enableTimeRecord(boolean enable) {
            return put("TimeRecordEnabled", enable);
        }

        @Override
        public SetOptionSession enableVideoFlip(boolean enable) {
            return put("VideoFlipEnabled", enable);
        }

        @Override
        public SetOptionSession enableVideoMirror(boolean enable) {
            return put("VideoMirrorEnabled", enable);
        }

        @Override
        public SetOptionSession formatTFCard() {
            return action("FormatTFCard");
        }

        @Override
        public SetOptionSession ptzCtrlSpeed(int value) {
            return put("PTZSpeed", value);
        }

        @Override
        public SetOptionSession reboot() {
            return action("Reboot");
        }

        @Override
        public SetOptionSession repairTFCard() {
            return action("RepairTFCard");
        }

        /**
         * Keeps this session as the one restoreSession hands out (a settings screen does so on each
         * return, so its child screens add to it); nothing is queued for the camera.
         */
        @Override
        public SetOptionSession save() {
            mSetSession = this;
            return this;
        }

        @Override
        public SetOptionSession setConvenientSetting(String value) {
            return put("ConvenientSetting", value);
        }

        @Override
        public SetOptionSession setDaylightSavingTime(String value) {
            return put("DaylightSavingTime", value);
        }

        @Override
        public SetOptionSession setDefinition(String value) {
            return put("ImageDefinition", value);
        }

        @Override
        public SetOptionSession setFixMode(String value) {
            return put("FixMode", value);
        }

        @Override
        public SetOptionSession setFixParam(String value) {
            return put("FixParams", value);
        }

        @Override
        public SetOptionSession setHumanoidLevel(String value) {
            return put("HumanDetectionLevel", value);
        }

        @Override
        public SetOptionSession setIRCutMode(String value) {
            return put("IRCutMode", value);
        }

        @Override
        public SetOptionSession setImageStyle(String value) {
            return put("ImageStyle", value);
        }

        @Override
        public SetOptionSession setInputVolume(int value) {
            return put("InputVolume", value);
        }

        @Override
        public SetOptionSession setLedProduct(String value) {
            return put("LedProduct", value);
        }

        @Override
        public SetOptionSession setLightAlarmDuration(int value) {
            return put("LightAlarmDuration", value);
        }

        @Override
        public SetOptionSession setMotionAreaGrid(String value) {
            return put("MotionAreaGrid", value);
        }

        @Override
        public SetOptionSession setMotionAreaLine(String value) {
            return put("MotionAreaLine", value);
        }

        @Override
        public SetOptionSession setMotionLevel(String value) {
            return put("MotionLevel", value);
        }

        @Override
        public SetOptionSession setMotionRecordDuration(int value) {
            return put("MotionRecordDuration", value);
        }

        @Override
        public SetOptionSession setMotionType(String value) {
            return put("MotionType", value);
        }

        @Override
        public SetOptionSession setOSDFormat(String value) {
            return put("OSDFormat", value);
        }

        @Override
        public SetOptionSession setOutputVolume(int value) {
            return put("OutputVolume", value);
        }

        @Override
        public SetOptionSession setPIRDelayTime(int value) {
            return put("PIRDelayTime", value);
        }

        @Override
        public SetOptionSession setPIRMediaPushTime(int value) {
            return put("PIRPushTime", value);
        }

        @Override
        public SetOptionSession setPIRSchedule(String value) {
            return put("PIRSchedule", value);
        }

        @Override
        public SetOptionSession setPowerLineFrequency(Integer value) {
            // A null frequency is stored as JSONObject.NULL and sent as JSON null.
            return put("PowerLineFrequency", value);
        }

        @Override
        public SetOptionSession setPushSchedule(String value) {
            return put("PushSchedule", value);
        }

        @Override
        public SetOptionSession setPromptSoundLanguage(String value) {
            return put("PromptLanguage", value);
        }

        @Override
        public SetOptionSession setRecordSchedule(String value) {
            return put("TimeRecordSchedule", value);
        }

        @Override
        public SetOptionSession setTimezone(int value) {
            return put("Timezone", value);
        }

        @Override
        public SetOptionSession setUsageScenario(String value) {
            return put("UsageScenario", value);
        }

        @Override
        public SetOptionSession setVideoCoverAreas(String value) {
            return put("VideoCoverAreas", value);
        }

        @Override
        public SetOptionSession setWirelessChannel(int value) {
            return put("WirelessChannel", value);
        }

        @Override
        public SetOptionSession setWorkMode(String value) {
            return put("WorkMode", value);
        }

        @Override
        public SetOptionSession synchronisedTime(int value) {
            return put("UTCTime", value);
        }
    }
}
