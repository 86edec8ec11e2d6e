/*
 * Wraps a MonitorDevice and derives device facts from the DeviceInfo stored as its property extra:
 * identifiers, firmware version, device kind (from serial-number prefixes and channel count), and
 * connection, online, mapping and sharing state. Feature helpers for display, cloud, LTE, alarm
 * and AP are created on first access and then reused. Online checks and NVR mapping go through a
 * ServerAPI that must be supplied with bindServerAPI first; until then the server-backed parts of
 * those calls are skipped. Asynchronous callbacks update cached fields such as the online state,
 * connect description and mapped flag before forwarding the result to the caller's listener.
 */
package com.dalvafen.modulelist.pojo.wrapper;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.app.jagles.realDevice.JADevice;
import com.dalvafen.bussiness.api.ServerAPI;
import com.dalvafen.bussiness.bus.DataBus;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.listener.CommandResultListener;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.modulelist.absInterface.AlarmMessageAPI;
import com.dalvafen.modulelist.absInterface.ApAPI;
import com.dalvafen.modulelist.absInterface.CloudAPI;
import com.dalvafen.modulelist.absInterface.DisplayAPI;
import com.dalvafen.modulelist.absInterface.LTEAPI;
import com.dalvafen.modulelist.helper.wrapper.AlarmHelper;
import com.dalvafen.modulelist.helper.wrapper.ApHelper;
import com.dalvafen.modulelist.helper.wrapper.CloudHelper;
import com.dalvafen.modulelist.helper.wrapper.DeviceSharePermissionHelper;
import com.dalvafen.modulelist.helper.wrapper.DisplayHelper;
import com.dalvafen.modulelist.helper.wrapper.LTEHelper;
import com.dalvafen.modulelist.helper.wrapper.LvCloudHelper;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.modulesrc.SrcStringManager;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class DeviceWrapper extends BaseDevWrapper {

    /**
     * How long an online-state result stays valid, in milliseconds (60000 is one minute);
     * checkOnlineStatus replays mOnlineState while the last good server answer is younger than
     * this.
     */
    public static final int MILLISECOND_INTERVAL_OF_CHECK_ONLINE = 60000;

    private String mModel;
    private boolean mLookAsOffline;
    /**
     * Tri-state: null means the mapping status is not known yet; the callbacks of mapping,
     * unMapping and checkMappingStatus fill it in.
     */
    private Boolean mIsMapped;
    /**
     * Tri-state memory of whether the device has connected: null until decided, and read by
     * setConnectDescription and setConnectedFlag so the same save is not requested twice.
     */
    private Boolean mConnectedBefore;
    private boolean mIsNew;
    private boolean mIsPreConnect;
    /**
     * String resource id describing the current connection; set by setConnectDescription and
     * directly by checkOnlineStatus results.
     */
    private int mConnectDescriptionId;
    /**
     * Last online result from the server query; isLookAsOffline treats only 1 as online.
     */
    private int mOnlineState;
    /**
     * Time of the last non-negative server result; setConnectDescription resets it to 0, which
     * forces the next checkOnlineStatus to query again.
     */
    private long mOnlineStatusTime;
    private Date mOfflineTime;            // Last disconnected at
    private DeviceSharePermissionHelper mShareHelper;
    private boolean mIsNVRFixFailed;
    /**
     * Time of the last mapping or unMapping request, used to reject calls less than a second
     * apart.
     */
    private Long mMappingOperationTime;
    private String mFwVersion;

    /**
     * Needed for server online checks and mapping calls; stays null until bindServerAPI is called.
     */
    private ServerAPI sServerAPI;
    /**
     * Set once saveDeviceInfo has sent data, so later calls return null without sending again.
     */
    private boolean mHasBeenSaved = false;

    protected DisplayAPI mDisplay;
    private CloudAPI mCloud;
    private LTEAPI mLTE;
    private AlarmMessageAPI mAlarm;
    private ApAPI mAp;

    private boolean mLookAsOnline;

    public void bindServerAPI(ServerAPI serverAPI) {
        this.sServerAPI = serverAPI;
    }

    public DeviceWrapper(@NonNull MonitorDevice device) {
        super(device);
    }

    /**
     * 获取设备信息类
     */
    @Override
    public DeviceInfo getInfo() {
        // Assumes the device property extra holds a DeviceInfo; most getters in this class read
        // through this cast.
        return (DeviceInfo) mDevice.getProperty().getExtra();
    }

    @Override
    public int getChannelCount() {
        return getInfo().getChannel_count();
    }

    public String getUID() {
        return getInfo().getEseeid();
    }

    public String getMediaKey(int channelId) {
        // IPDDNS devices are keyed by their numeric device id, all others by UID; channelId is
        // unused here, but GroupWrapper uses it to choose the parent device.
        return isIPDDNSDev() ? String.valueOf(getInfo().getDevice_id()) : getUID();
    }

    public String getSerialID() {
        return getInfo().getSerial_id();
    }

    public int getPort() {
        return mDevice.getProperty().getPort();
    }

    public void setModel(String model) {
        mModel = model;
    }

    /**
     * Read once from the device options with channel -1 and then cached; a value set through
     * setModel takes precedence.
     */
    public String getModel() {
        if (mModel == null) {
            mModel = mDevice.getOptions().getChannelModel(-1);
        }
        return mModel;
    }

    public String getFwVersion() {
        // Turns a dotted decimal firmware string into two lowercase hex digits per part, e.g.
        // "1.10.255" gives "01"+"0a"+"ff" = "010aff"; a part above 255 yields more digits. A
        // non-numeric part stores "", which the isEmpty check recomputes on the next call; a null
        // option leaves the field as it was.
        if (TextUtils.isEmpty(mFwVersion)) {
            String fw = mDevice.getOptions().getChannelFWVersion(-1);
            if (fw != null) {
                String[] fws = fw.split("\\.");
                try {
                    StringBuilder builder = new StringBuilder();
                    for (String s : fws) {
                        int value = Integer.parseInt(s);
                        String hexString = Integer.toHexString(value);
                        if (hexString.length() == 1) {
                            builder.append("0").append(hexString);
                        } else {
                            builder.append(hexString);
                        }
                    }
                    mFwVersion = builder.toString();
                } catch (NumberFormatException e)
                {
                    e.printStackTrace();
                    mFwVersion = "";
                }
            }
        }

        return mFwVersion;
    }

    public void setFwVersion(String fw) {
        mFwVersion = fw;
    }

    /**
     * 查看此设备版本是否大于等于给定版本
     *
     * @param version
     * @return true 如果本设备版本大于或等于给定版本; 任意版本为空时返回 false
     */
    public boolean isGreaterOrEqualVersion(String version) {
        // Both strings get one leading 0 if their length is odd, are lowercased, and the shorter
        // is right-padded with zeros so a plain string comparison runs digit by digit; e.g. "010a"
        // against "0109ff" becomes "010a00" against "0109ff", and 'a' > '9' gives true.
        if (!TextUtils.isEmpty(version) && !TextUtils.isEmpty(getFwVersion())) {
            String cv = getFwVersion();
            if (cv.length() % 2 != 0) {
                cv = "0" + cv;
            }
            if (version.length() % 2 != 0) {
                version = "0" + version;
            }
            cv = cv.toLowerCase();
            version = version.toLowerCase();

            if (version.length() > cv.length()) {
                StringBuilder builder = new StringBuilder(cv);
                for (int i = 0; i < version.length() - cv.length(); i++) {
                    builder.append("0");
                }
                cv = builder.toString();
            } else if (version.length() < cv.length()) {
                StringBuilder builder = new StringBuilder(version);
                for (int i = 0; i < cv.length() - version.length(); i++) {
                    builder.append("0");
                }
                version = builder.toString();
            }
            return cv.compareTo(version) >= 0;
        } else {
            return false;
        }
    }

    /**
     * 获取设备显示类接口
     */
    public DisplayAPI getDisplay() {
        if (mDisplay == null) {
            mDisplay = new DisplayHelper(this);
        }
        return mDisplay;
    }

    /**
     * 获取设备云服务类接口
     */
    public CloudAPI getCloud() {
        if (mCloud == null) {
            // The cloud helper type is fixed at the first call, based on isLvDevice at that
            // moment.
            if (isLvDevice()) {
                mCloud = new LvCloudHelper(this);
            } else {
                mCloud = new CloudHelper(this);
            }
        }
        return mCloud;
    }

    /**
     * 获取设备4/5G流量类接口
     */
    public LTEAPI getLTE() {
        if (mLTE == null) {
            mLTE = new LTEHelper(this);
        }
        return mLTE;
    }

    /**
     * 获取设备报警类接口
     */
    public AlarmMessageAPI getAlarm() {
        if (mAlarm == null) {
            mAlarm = new AlarmHelper(this);
        }
        return mAlarm;
    }

    /**
     * 是否是最近新添加设备的标记
     */
    public void setNew(boolean isNew) {
        mIsNew = isNew;
    }

    public boolean isNew() {
        return mIsNew;
    }

    /**
     * 是否预链模式
     */
    @Override
    public Boolean isPreConnect() {
        return mIsPreConnect;
    }

    public void setPreConnect(boolean isPreConnect) {
        mIsPreConnect = isPreConnect;
    }

    /**
     * 设备当前的连接状态
     */
    public int getConnectDescription() {
        return mConnectDescriptionId;
    }

    /**
     * Resetting mOnlineStatusTime invalidates the cached online result. On the online description,
     * the first connected camera found marks the device as connected before and requests a save
     * with true; once marked true nothing more happens. On wrong user name or password, the flag
     * becomes false and a save with false is requested only if it was unknown or true, so repeated
     * failures do not resave.
     */
    public void setConnectDescription(int nConId) {
        mConnectDescriptionId = nConId;
        mOnlineStatusTime = 0;
        if (mConnectDescriptionId == SrcStringManager.SRC_myDevice_online) {
            if (mConnectedBefore != null && mConnectedBefore) {
                return;
            }

            for (int i = 0; i < getChannelCount(); i++) {
                MonitorCamera camera = mDevice.getCamera(i);
                if (camera != null && camera.isConnected()) {
                    mConnectedBefore = true;
                    DataBus.request(DataBus.RequestTag.SAVE_GLOBAL_DEVICE_INFO, getUID(), null, null, null, 0,
                            null, true);
                    break;
                }
            }
        } else if (mConnectDescriptionId == SrcStringManager.SRC_devicelist_wrong_user_name_password) {
            if (mConnectedBefore == null || mConnectedBefore) {
                mConnectedBefore = false;
                DataBus.request(DataBus.RequestTag.SAVE_GLOBAL_DEVICE_INFO, getUID(), null, null, null, 0,
                        null, false);
            }
        }
    }

    /**
     * 获取设备掉线时间
     *
     * @return 设备掉线时间, 未记录时返回当前时间
     */
    public Date getOfflineTime() {
        // When nothing is stored, the first call records the current time; later calls keep
        // returning that moment until refreshOfflineTime.
        if (mOfflineTime == null) {
            mOfflineTime = new Date();
        }

        return mOfflineTime;
    }

    public void refreshOfflineTime() {
        mOfflineTime = new Date();
    }

    /**
     * 不带4G转接
     */
    public boolean isSingleDev() {
        String serialId = getSerialID();
        return serialId != null && (serialId.startsWith("JAS") || serialId.startsWith("JAF")
                || serialId.startsWith("JAZ"));
    }

    /**
     * 非4G, 非全景单品
     *
     * @return 如果是单品返回 true, 否则返回 false
     */
    public boolean isStandaloneDev() {
        String serialId = getSerialID();
        return serialId != null && serialId.startsWith("JAS");
    }

    /**
     * Without a serial number, a single channel counts as standalone; with one, both JAS and JAZ
     * prefixes qualify, whereas isStandaloneDev accepts only JAS.
     */
    public boolean isStandaloneDevMaybe() {
        String serialId = getSerialID();
        if (TextUtils.isEmpty(serialId)) {
            // SN缺失时按通道数判断
            return getChannelCount() == 1;
        } else {
            return serialId.startsWith("JAS") || serialId.startsWith("JAZ");
        }
    }

    /**
     * 是否网关
     *
     * @return true 设备为网关, false 设备不是网关
     */
    public boolean isGateway() {
        String serialId = getSerialID();
        return serialId != null && (serialId.startsWith("JAG") || serialId.startsWith("JAR"));
    }

    /**
     * 是否为NVR设备
     *
     * @return true 该设备为NVR设备
     */
    public boolean isNVR() {
        // Checks run in order: JAN or JAD prefixes win, then gateway (JAG/JAR) and JAT prefixes
        // are excluded, and any other serial falls back to the channel count; e.g. an unknown
        // prefix with 4 channels returns true.
        String serialId = getSerialID();
        if (TextUtils.isEmpty(serialId)) {
            //无SN，依靠通道数大于1判断
            return getChannelCount() > 1;
        }

        if (serialId.startsWith("JAN") || serialId.startsWith("JAD")) {
            return true;
        }

        if (isGateway() || isTouchNVR()) {
            return false;
        }

        return getChannelCount() > 1;
    }

    public boolean isTouchNVR() {
        String serialId = getSerialID();
        return serialId != null && serialId.startsWith("JAT");
    }

    /**
     * 是否为全景单品
     *
     * @return true 为全景单品类型, false 为非全景单品类型
     */
    public boolean isPanoramaDev() {
        String serialId = getSerialID();
        boolean isPano = serialId != null && serialId.startsWith("JAF");
        // Also true for an IPDDNS device with one channel and device type 46.
        return isPano
                || (isIPDDNSDev() && getChannelCount() == 1 && getInfo().getDevicetype() == 46);
    }

    /**
     * 指定通道是否为全景
     *
     * @return true 该通道为全景
     */
    public boolean isPanoramaDev(int channelId) {
        // A gateway not configured to act as an NVR decides per channel, from whether the cached
        // display scene value is positive; every other device uses the device-wide check.
        if (isGateway() && !ListConstants.ODM_GW_USE_AS_NVR) {
            return getDisplay().getCache().getScene(channelId) > 0;
        }
        return isPanoramaDev();
    }

    public boolean isIPDDNSDev() {
        // Any non-empty port string in the info marks the device as IPDDNS.
        return !TextUtils.isEmpty(getInfo().getPort());
    }

    public boolean isTutkDev() {
        return "TUTK".equals(getInfo().getSystem());
    }

    public boolean isTemporaryDev() {
        return getInfo().isTemp();
    }

    /**
     * 该设备是否具有Lv能力
     */
    public boolean isHasLvCapabilities() {
        List<Integer> capabilities = getInfo().getCapabilities();
        // A null capability list means no Lv capability; otherwise capability code 15 must be
        // present.
        return capabilities != null && capabilities.contains(15);
    }

    /**
     * 是否Lv设备
     */
    public boolean isLvDevice() {
        return false;
    }

    /**
     * 是否OneNET设备
     */
    public boolean isOneNetDevice() {
        return getInfo().getThirdDeviceInfo() != null
                && "3".equals(getInfo().getThirdDeviceInfo().getThirdChannel());
    }

    /**
     * 是否第三方设备
     */
    public boolean isThirdDevice() {
        return isLvDevice() || isOneNetDevice();
    }

    public boolean isMultiOnSingle() {
        //Gateway可能当做NVR 或 NVR可能当做Gateway
        return (!ListConstants.ODM_GW_USE_AS_NVR && isGateway())
                || ListConstants.ODM_NVR_USE_AS_GW && isTouchNVR();
    }

    public boolean isDemo() {
        return false;
    }

    public boolean hasConnectedBefore() {
        // Only pre-connect devices rely on the remembered flag, and an unknown flag counts as
        // false; all other devices report true.
        if (mIsPreConnect) {
            if (mConnectedBefore != null) {
                return mConnectedBefore;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    public void setConnectedFlag(boolean connected) {
        // Only sets the flag while it is still null, so it never overrides a value already
        // decided.
        if (mConnectedBefore == null) {
            mConnectedBefore = connected;
        }
    }

    /**
     * 获取该设备是否处于离线状态
     *
     * @return true 该设备处于离线状态
     */
    public boolean isLookAsOffline() {
        // Pre-connect devices use the live connection state of channel 0; others use the cached
        // server result, where anything but 1 counts as offline, including the initial 0.
        return isPreConnect() ? !mDevice.isConnected(0) : mOnlineState != 1;
    }

    public boolean isLookAsOnline() {
        return mLookAsOnline;
    }

    /**
     * 联网检查设备是否在线
     * IPDDNS设备直接视为在线, TUTK设备通过TUTK查询, 其他通过服务器查询
     *
     * @param listener
     */
    public void checkOnlineStatus(final CommandResultListener listener) {
        // IPDDNS devices report online at once without touching the cache; a result younger than
        // the interval is replayed from mOnlineState; otherwise a fresh query is made.
        if (isIPDDNSDev()) {
            mConnectDescriptionId = SrcStringManager.SRC_myDevice_online;
            if (listener != null) {
                listener.onCommandResult(mDevice.getConnectKey(), 1, 0);
            }
        } else if (System.currentTimeMillis() - mOnlineStatusTime <= MILLISECOND_INTERVAL_OF_CHECK_ONLINE) {
            if (listener != null) {
                listener.onCommandResult(mDevice.getConnectKey(), mOnlineState, 0);
            }
        } else {
            // Connect keys of 20 or more characters are queried through the TUTK call with a 10000
            // ms timeout; that result is forwarded to the listener but not cached.
            if (mDevice.getConnectKey().length() >= 20) {
                // TUTK
                JADevice.getTutkOnlineStatus(mDevice.getConnectKey(), 10000, new CommandResultListener() {
                    @Override
                    public void onCommandResult(String apiName, int result, int extra) {
                        if (listener != null) {
                            listener.onCommandResult(mDevice.getConnectKey(), result, 0);
                        }
                    }
                });
            } else if (sServerAPI != null) {
                // OneNET devices send the master key and id from their third-party properties;
                // platform devices send the connect key; otherwise both stay empty.
                String masterKey = "";
                String deviceId = "";
                Map<String, String> thirdProperty = mDevice.getProperty().getThirdProperty();
                if (isOneNetDevice()) {
                    masterKey = thirdProperty.get("key_master_key");
                    deviceId = thirdProperty.get("key_onenet_id");
                } else if (!isLvDevice()) {
                    // platform
                    deviceId = mDevice.getConnectKey();
                }
                sServerAPI.getDeviceServerOnlineStatus(masterKey, deviceId, new CommandResultListener() {
                    @Override
                    public void onCommandResult(String apiName, int result, int extra) {
                        // Negative results leave the cache untouched, so the next call queries
                        // again.
                        if (result >= 0) {
                            mOnlineStatusTime = System.currentTimeMillis();
                            mOnlineState = result;
                        }
                        if (result == 1) {
                            // A result of 1 with a JAB serial prefix is described as dormant
                            // instead of online; every other result, negative ones included, sets
                            // the offline description.
                            mConnectDescriptionId = !TextUtils.isEmpty(getSerialID()) && getSerialID().startsWith("JAB") ?
                                    SrcStringManager.SRC_devicelist_dormancy : SrcStringManager.SRC_myDevice_online;
                        } else {
                            mConnectDescriptionId = SrcStringManager.SRC_myDevice_offline;
                        }
                        if (listener != null) {
                            listener.onCommandResult(mDevice.getConnectKey(), result, 0);
                        }
                    }
                });
            }
        }
    }

    /**
     * 是否是分享设备
     */
    public boolean isFromShare() {
        // A missing or non-numeric share id makes parseLong throw, which leaves 0, so the device
        // is treated as not shared.
        long shareId = 0L;
        try {
            shareId = Long.parseLong(getInfo().getShare_id());
        } catch (NumberFormatException e) {

        }
        return shareId != 0L;
    }

    /**
     * 获取分享者管理权限
     */
    public DeviceSharePermissionHelper getShare() {
        // The helper is created once, and its permission is synced with the current share status
        // on every call.
        int nPermission = getInfo().getShare_status();
        if (mShareHelper == null) {
            mShareHelper = new DeviceSharePermissionHelper();
            mShareHelper.setPermission(nPermission);
        }
        if (mShareHelper.getPermission() != nPermission) {
            mShareHelper.setPermission(nPermission);
        }
        return mShareHelper;
    }

    /**
     * NVR修复指令发送后是否未成功
     */
    public boolean isNVRFixFailed() {
        return mIsNVRFixFailed;
    }

    public void setNVRFixFailed(boolean isNVRFixFail) {
        mIsNVRFixFailed = isNVRFixFail;
    }

    /**
     * NVR 映射 开启
     *
     * @return boolean 调用正常返回 true
     */
    public boolean mapping(final CommandResultListener listener) {
        // Calls within 1000 ms of the previous mapping or unMapping return false. The timestamp is
        // updated even when no ServerAPI is bound, and true is returned in that case too.
        if (mMappingOperationTime != null && System.currentTimeMillis() - mMappingOperationTime < 1000) {
            return false;
        }
        mMappingOperationTime = System.currentTimeMillis();
        if (sServerAPI != null) {
            sServerAPI.mapping(getInfo().getEseeid(), 0, new CommandResultListener() {
                @Override
                public void onCommandResult(String apiName, int result, int extra) {
                    // Only result 1 marks the device as mapped; other results leave the flag
                    // unchanged before the listener is notified.
                    if (result == 1) {
                        mIsMapped = true;
                    }
                    if (listener != null) {
                        listener.onCommandResult(apiName, result, extra);
                    }
                }
            });
        }
        return true;
    }

    /**
     * NVR 映射 关闭
     *
     * @return boolean 调用正常返回 true
     */
    public boolean unMapping(final CommandResultListener listener) {
        // Shares the one-second guard and timestamp with mapping, so an unMapping right after a
        // mapping is rejected.
        if (mMappingOperationTime != null && System.currentTimeMillis() - mMappingOperationTime < 1000) {
            return false;
        }
        mMappingOperationTime = System.currentTimeMillis();
        if (sServerAPI != null) {
            sServerAPI.unMapping(getInfo().getEseeid(), new CommandResultListener() {
                @Override
                public void onCommandResult(String apiName, int result, int extra) {
                    if (result == 1) {
                        mIsMapped = false;
                    }
                    if (listener != null) {
                        listener.onCommandResult(apiName, result, extra);
                    }
                }
            });
        }
        return true;
    }

    /**
     * 是否有映射信息
     */
    public Boolean isMapped() {
        return mIsMapped;
    }

    /**
     * 查询 Gateway Mapping 情况
     */
    public void checkMappingStatus(final CommandResultListener listener) {
        if (sServerAPI != null) {
            sServerAPI.checkMappingStatus(getInfo().getEseeid(), new CommandResultListener() {
                @Override
                public void onCommandResult(String apiName, int result, int extra) {
                    // Results 0 and 1 set the flag directly; any other result sets it to true only
                    // while the state is still unknown, keeping an earlier known value.
                    if (result == 0) {
                        mIsMapped = false;
                    } else if (result == 1) {
                        mIsMapped = true;
                    } else {
                        if (mIsMapped == null) {
                            mIsMapped = true;
                        }
                    }
                    listener.onCommandResult(apiName, result, extra);
                }
            });
        }
    }

    /**
     * 保存设备信息
     *
     * @return 成功后返回 Eseeid
     */
    public String saveDeviceInfo(boolean isRemoveByTime) {
        // Runs at most once per wrapper. An empty id returns null before mHasBeenSaved is set, so
        // a later call tries again; the LTE save runs on each such attempt.
        if (mHasBeenSaved) {
            return null;
        }

        // 保存LTE数据
        getLTE().trySaveData();

        String eseeId = null;
        String serialNum = null;
        int channelCount = 0;
        String tempDeviceId = mDevice.getOptions().getDeviceId();
        // IPDDNS devices send the id converted from the options device id, with no serial and no
        // channel count; TUTK devices send only the info id.
        if (isIPDDNSDev()) {
            String devId = DeviceTool.getEseeIdFromSSID(tempDeviceId);
            //IPDDNS，把devId转成Eseeid
            eseeId = devId;
        } else {
            eseeId = getInfo().getEseeid();
            if (!isTutkDev()) {
                // When removing by time, the serial is sent without a channel count, and a missing
                // serial is rebuilt as "JA" plus the options device id; otherwise non-temporary
                // devices send both serial and channel count.
                if (isRemoveByTime) {
                    serialNum = getSerialID();
                    if (TextUtils.isEmpty(serialNum) && !TextUtils.isEmpty(tempDeviceId)) {
                        //SN为空时，用DeviceId补回“JA”前缀作为SN
                        serialNum = "JA" + tempDeviceId;
                    }
                } else {
                    if (!isTemporaryDev()) {
                        channelCount = getChannelCount();
                        if (serialNum == null) {
                            serialNum = getSerialID();
                        }
                    }
                }
            }
        }

        if (TextUtils.isEmpty(eseeId)) {
            return null;
        }

        // A serial that is not exactly 16 characters is dropped rather than sent.
        if (serialNum != null && serialNum.length() != 16) {
            serialNum = null;
        }

        String model = getModel();
        String version = getFwVersion();

        OpenAPIManager.getInstance().getDeviceController().saveGlobalDeviceInfo(eseeId, serialNum, model, version, channelCount, null);
        mHasBeenSaved = true;

        return eseeId;
    }

    /**
     * 获取热点模式相关功能
     */
    public ApAPI getAp() {
        if (mAp == null) {
            mAp = new ApHelper(this);
        }
        return mAp;
    }

    /**
     * Plain devices return false; GroupWrapper overrides this to return true.
     */
    public boolean isGroup() {
        return false;
    }

}
