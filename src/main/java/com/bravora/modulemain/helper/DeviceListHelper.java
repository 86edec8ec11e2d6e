/*
 * Runs the device list screen's background work. On each refresh it marks which devices still need
 * first-time attach handling, fetches an advertisement, and queues cloud, motion and firmware
 * checks. It also connects or disconnects each device and starts a throttled sync of temporary
 * devices to the server. Connection and option results come back through handleConnectResult,
 * handleOptionGot and handleOptionFailed, which consume per-device WaitParam flags (keyed by
 * connect key) to decide which prompts to raise. Every outcome reaches the UI as a ViewCommand
 * sent to the ListViewListener given to init, so init must run before the refresh and result
 * handlers.
 */
package com.bravora.modulemain.helper;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.option.GetOptionSession;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.device.option.SetOptionSession;
import com.dalvafen.bussiness.listener.CommandResultListener;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.listener.OnTaskChangedListener;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.task.DeviceTaskManager;
import com.dalvafen.device.task.dev.TaskBindLinkVisual;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.base.BaseDeviceController;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.cloud.CloudServiceInfo;
import com.dalvafen.http.pojo.cloud.GoodsInfo;
import com.dalvafen.http.pojo.device.CameraInfo;
import com.dalvafen.http.pojo.device.DeviceCheckFWInfo;
import com.dalvafen.http.pojo.device.DeviceFWInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.device.DeviceNvrUpdateInfo;
import com.dalvafen.http.pojo.user.LoginUserInfo;
import com.dalvafen.modulelist.absInterface.LTEAPI;
import com.dalvafen.modulelist.helper.wrapper.CloudHelper;
import com.dalvafen.modulelist.listener.ListChangedCallback;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.manager.GroupListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.utils.AppVersionUtil;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.modulemain.listenner.ListViewListener;
import com.bravora.modulemain.pojo.ViewCommand;
import com.bravora.modulemain.pojo.WaitParam;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

public class DeviceListHelper {

    public static final int NOTIFY_LIST = 0x00;             //刷新全列表
    public static final int NOTIFY_LIST_ITEM = 0x01;        //刷新单项

    /**
     * The values from here down are ViewCommand.type codes that tell the listener which prompt or
     * result to show. NOTIFY_LIST also appears as the result argument of many commands, where it
     * simply passes 0.
     */
    public static final int SHOW_ENABLE_CLOUD_UPLOAD_PROMPT = 0x03;
    public static final int SHOW_BUY_CLOUD_PROMPT = 0x04;
    public static final int SHOW_ENABLE_MOTION_PROMPT = 0x05;
    public static final int SHOW_BUY_PROMOTION_CLOUD_PROMPT = 0x06;         //促销提示
    public static final int SHOW_BUY_PROMOTION_CLOUD_RESULT_PROMPT = 0x07;  //促销结果提示
    public static final int SHOW_AUTO_BIND_CLOUD_FAILED_PROMPT = 0x08;
    public static final int SHOW_MIGRATE_CLOUD_PROMPT = 0x09;
    public static final int SHOW_MIGRATE_OFFLINE_CLOUD_PROMPT = 0x0a;
    public static final int SHOW_SYNC_CLOUD_STATE_PROMPT = 0x0b;

    public static final int SHOW_DELETE_DEVICE_PROMPT = 0x0d;
    public static final int SHOW_BIND_CLOUD_PROMPT = 0x0c;
    public static final int FOUND_A_DEVICE_NEED_TO_UPGRADE_FW = 0x0e;
    public static final int SHOW_UPGRADE_FIRMWARE_PROMPT_OK = 0x0f;
    public static final int SHOW_MODIFY_PASSWORD_PROMPT = 0x11;

    public static final int AD_AVAILABLE = 0x02;
    public static final int AD_EMPTY_OR_FAILED = 0x12;
    public static final int SHOW_LTE_GETTING_RESULT = 0x13;
    public static final int SHOW_LTE_RECHARGE_PROMPT = 0x14;
    public static final int SHOW_LTE_NOT_USE_OTHER_CARD_PROMPT = 0x15;
    public static final int SHOW_DEVICE_OFFLINE_CANNOT_BUY_CLOUD = 0x16;
    private static final String TAG = "ListHelperV21";

    private Activity mActivity;
    private FragmentManager mFM;
    private ListViewListener mListener;
    private TaskBindLinkVisual mBindLvTask;

    /**
     * Set after the first refresh pass. While it is false, checkCloudList arms the motion and
     * promotion prompts; once it is true, each refresh re-runs the motion check instead. reset
     * clears it.
     */
    private boolean mIsCloudChecked = false;
    /**
     * mIsADGot stops further ad requests after one successful response. mADHttpTag holds the id of
     * a request still in flight and returns to 0 in its callback, so at most one ad request runs
     * at a time.
     */
    private boolean mIsADGot = false;
    private long mADHttpTag = 0;
    /**
     * Once this is true after the first refresh, checkFirmware returns at once, so firmware
     * candidates are gathered only on the first pass; reset does not clear it.
     */
    private boolean mIsNVRFixChecked = false;
    /**
     * Becomes true when a pre-connected, cloud-supporting device that is not new has bought
     * channels but looks offline. It enables the offline-migrate prompt in tryTakeAction.
     */
    private boolean mOfflineCloudDeviceExist;
    /**
     * Read once when the class loads. In local mode the alarm, cloud and server-side checks below
     * are skipped.
     */
    private static final boolean sLocalMode = OpenAPIManager.getInstance().isLocalMode();

    /**
     * Devices that have not yet had attach handling. handleAttachList removes each one on first
     * use, and handleRefreshList replaces the whole contents with the new list.
     */
    private final List<DeviceWrapper> mAttachList = new ArrayList<>();

    private NvrUpdateHelper mNVRUpdateHelper;

    /**
     * The list starts with a single null entry until the first refresh replaces its contents.
     */
    public DeviceListHelper() {
        mAttachList.add(null);
    }

    /**
     * Must run before the refresh and result handlers, which call mListener and mNVRUpdateHelper.
     * The NVR helper is built only once, so later calls update the activity and listener fields
     * but keep the first helper and its callback.
     */
    public void init(Activity activity, FragmentManager fm, ListViewListener listener) {
        mActivity = activity;
        mFM = fm;
        mListener = listener;

        if (null == mNVRUpdateHelper) {
            mNVRUpdateHelper = new NvrUpdateHelper(mActivity, mFM, new NvrUpdateHelper.CallBack() {
                @Override
                public void updateFailIds(List<String> failIds) {
                    // Marks each failed id that is still in the list as NVR-fix failed, and ids no
                    // longer in the list are skipped. One full-list refresh is sent only if at
                    // least one device was marked.
                    if (null == failIds || failIds.isEmpty()) {
                        return;
                    }

                    boolean change = false;
                    for (String id : failIds) {
                        DeviceWrapper deviceWrapper = DeviceListManager.getDefault().findDevice(id);
                        if (null == deviceWrapper) {
                            continue;
                        }
                        deviceWrapper.setNVRFixFailed(true);
                        change = true;
                    }
                    if (change) {
                        mListener.onListViewCallback(createViewCommand(null, NOTIFY_LIST, NOTIFY_LIST, 0));
                    }
                }
            });
        }
    }

    /**
     * Releases the NVR helper, disconnects every pre-connected device and releases the shared
     * model upload helper. It needs init to have set mActivity.
     */
    public void destroy() {
        if (null != mNVRUpdateHelper) {
            mNVRUpdateHelper.release();
        }

        for (DeviceWrapper wrapper : DeviceListManager.getDefault().getList()) {
            if (wrapper.isPreConnect()) {
                wrapper.getDevice().disconnect();
            }
        }
        ModelUploadHelper.getInstance(mActivity.getApplicationContext()).release();
    }

    /**
     * Becoming active re-offers any pending forced firmware upgrade. The NVR helper is told about
     * focus changes in both directions.
     */
    public void onActiveChanged(boolean active) {
        if (active) {
            checkUpgradeFW(null);
        }
        if (null != mNVRUpdateHelper) {
            mNVRUpdateHelper.setFocus(active);
        }
    }

    /**
     * Lets the next refresh repeat the first-pass cloud checks and work out again whether an
     * offline device with bought cloud exists.
     */
    public void reset() {
        mIsCloudChecked = false;
        mOfflineCloudDeviceExist = false;
    }

    /**
     * 处理列表项的绑定，每个设备只处理一次
     *
     * @param deviceWrapper {@link DeviceWrapper}
     */
    public void handleAttachList(final DeviceWrapper deviceWrapper) {
        // A device is handled only while it is still in mAttachList. Removing it first makes any
        // later call for the same wrapper return here until the next refresh refills the list.
        if (!mAttachList.contains(deviceWrapper)) {
            Log.d(TAG, "already attach: " + deviceWrapper.getInfo().getEseeid());
            return;
        }
        mAttachList.remove(deviceWrapper);
        Log.d(TAG, "Attach: " + deviceWrapper.getInfo().getEseeid());

        //检查设备报警信息(本地模式不进行网络请求)
        if (!sLocalMode && deviceWrapper.getAlarm().isSupport()) {
            // The unread alarm count is checked only for supported devices outside local mode, and
            // its result only triggers a redraw of this item.
            deviceWrapper.getAlarm().checkUnreadCount(new CommandResultListener() {
                @Override
                public void onCommandResult(String deviceId, int result, int cmdID) {
                    mListener.onListViewCallback(createViewCommand(deviceWrapper, NOTIFY_LIST, NOTIFY_LIST_ITEM, 0));
                }
            });
        }

        //检查设备在线状态
        if (!deviceWrapper.isPreConnect()) {
            deviceWrapper.checkOnlineStatus(new CommandResultListener() {
                @Override
                public void onCommandResult(String deviceId, int result, int cmdID) {
                    // A result of 0 or below on an LTE device whose used flow is still -1 leads to
                    // a traffic check instead. checkLteTraffic redraws the item itself, so the
                    // else branch is only needed for the other cases.
                    if (result <= 0 && deviceWrapper.getLTE().isSupport()
                            && deviceWrapper.getLTE().getUsedFlow() == -1f) {
                        checkLteTraffic(deviceWrapper);
                    } else {
                        mListener.onListViewCallback(createViewCommand(deviceWrapper, NOTIFY_LIST, NOTIFY_LIST_ITEM, 0));
                    }
                }
            });
        }
    }

    /**
     * 网络变化时重新连接设备
     *
     * @param devices 需要重新连接的设备列表
     */
    public void handleNetworkChanged(List<DeviceWrapper> devices, final OptionSessionCallback callback) {
        // Runs connectDevice for each device, so pre-connected devices reconnect and the others
        // are disconnected.
        for (DeviceWrapper deviceWrapper : devices) {
            connectDevice(deviceWrapper, callback);
        }
    }

    /**
     * 当列表刷新时调用
     *
     * @param context    {@link Context}
     * @param deviceList 需要进行检测的设备列表
     * @param callback   Options回调
     */
    public void handleRefreshList(Context context, List<DeviceWrapper> deviceList, final OptionSessionCallback callback) {
        // Every device in the new list becomes eligible for attach handling once more.
        mAttachList.clear();
        mAttachList.addAll(deviceList);

        //如果广告未获取则从服务器重新获取
        getAD(context);

        // The ad request above still runs for an empty list, but the device loop, the flag
        // updates, the NVR check and the temp-device sync are all skipped.
        if (deviceList.isEmpty()) {
            return;
        }
        for (DeviceWrapper deviceWrapper : deviceList) {
            // Cloud, firmware and motion checks apply only to devices that are not IP/DDNS, while
            // every device goes through connectDevice.
            if (!deviceWrapper.isIPDDNSDev()) {
                checkCloudList(deviceWrapper);
                checkFirmware(deviceWrapper);
                //完成云表检测后，重新检测移动侦测提示
                if (mIsCloudChecked) {
                    // On the first refresh mIsCloudChecked is still false, so this recheck only
                    // happens from the second refresh on.
                    recheckPromptMotion(deviceWrapper);
                }
            }
            connectDevice(deviceWrapper, callback);
        }

        // Both flags are set after the loop so that the first pass sees them false. Only on that
        // pass does checkCloudList arm prompts and checkFirmware gather candidates.
        mIsCloudChecked = true;
        mIsNVRFixChecked = true;

        // mNVRUpdateHelper is created in init, so init must have run before any refresh.
        if (mNVRUpdateHelper.isShouldCheck()) {
            mNVRUpdateHelper.checkDeviceShouldUpdate(0);
        }

        // Inside, a sync starts at most once every 30 seconds.
        syncTempDeviceToServer();
    }

    /**
     * 从服务器获取广告
     */
    @SuppressWarnings("PointlessBooleanExpression")
    private void getAD(Context context) {
        // Skips the request when an ad was already received or a request is still pending (a
        // non-zero tag).
        if (mIsADGot || mADHttpTag != 0) {
            return;
        }

        mADHttpTag = OpenAPIManager.getInstance().getUserController().getAdvertisementUrl(AppVersionUtil.getAppVersionName(context), "eseecloud_deviceList", LoginUserInfo.class, new JAResultListener<Integer, LoginUserInfo>() {
            @Override
            public void onResultBack(Integer requestID, LoginUserInfo loginUserInfo, IOException exception) {
                mADHttpTag = 0;

                // Only request id 1 counts as success. Any other id reports failure and leaves
                // mIsADGot false, so the next refresh asks again.
                if (requestID != 1) {
                    mListener.onListViewCallback(createViewCommand(null, requestID, AD_EMPTY_OR_FAILED, 0));
                    return;
                }

                // A successful but empty response still counts as received, so no further request
                // is made.
                mIsADGot = true;
                if (loginUserInfo == null || loginUserInfo.getList() == null || loginUserInfo.getList().size() <= 0) {
                    mListener.onListViewCallback(createViewCommand(null, requestID, AD_EMPTY_OR_FAILED, 0));
                    return;
                }

                // Only the first entry of the list is shown; its load URL and skip URL travel as
                // the two extras.
                mListener.onListViewCallback(createViewCommand(null, requestID, AD_AVAILABLE, 0, loginUserInfo.getList().get(0).getImg_loadurl(), loginUserInfo.getList().get(0).getImg_skipurl()));
            }
        });
    }

    /**
     * 检测设备云表信息
     *
     * @param deviceWrapper {@link DeviceWrapper}
     */
    private void checkCloudList(final DeviceWrapper deviceWrapper) {
        // Only pre-connected devices that support cloud are checked, and never in local mode.
        if (sLocalMode
                || !deviceWrapper.isPreConnect() || !deviceWrapper.getCloud().isSupport()) {
            return;
        }

        // The bought-channel array is fetched at most once per call and reused by the three blocks
        // below.
        JSONArray boughtChannel = null;
        //记录是否存在已购云的离线设备
        if (!mOfflineCloudDeviceExist) {
            boughtChannel = deviceWrapper.getCloud().getBoughtChannel(false);
            if (boughtChannel.length() > 0 && deviceWrapper.isLookAsOffline() && !deviceWrapper.isNew()) {
                mOfflineCloudDeviceExist = true;
            }
        }
        // A new device that already has bought channels gets its cloud bound automatically. On
        // success autoBindCloud is armed so handleOptionGot later syncs cloud state; on failure
        // the auto-bind failure prompt is shown.
        if (deviceWrapper.isNew()) {
            if (boughtChannel == null) {
                boughtChannel = deviceWrapper.getCloud().getBoughtChannel(false);
            }
            //新设备已购云时自动绑定
            if (boughtChannel.length() > 0) {
                deviceWrapper.getCloud().operate(true, false, new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer requestId, BaseInfo baseInfo, IOException exception) {
                        if (requestId == 1) {
                            getWaitParam(deviceWrapper.getDevice().getConnectKey()).autoBindCloud = 0;
                        } else {
                            mListener.onListViewCallback(createViewCommand(deviceWrapper, NOTIFY_LIST, SHOW_AUTO_BIND_CLOUD_FAILED_PROMPT, 0));
                        }
                    }
                }, null);
            }
            // When fewer channels are bought than the device has, a migrate prompt is armed for
            // the next successful connection. For example, 1 bought channel out of 4 arms it,
            // while 4 out of 4 does not.
            if (boughtChannel.length() < deviceWrapper.getChannelCount()) {
                WaitParam waitParam = getWaitParam(deviceWrapper.getDevice().getConnectKey());
                waitParam.promptMigrateCloud = 0;
            }
        }

        // Runs only on the first pass. Bought cloud arms the motion prompt. The promotion prompt
        // is armed when nothing is bought or the bought count is below channelCount - 1, unless
        // the user chose not to be reminded. With 4 channels, 2 bought gives 2 < 3 and arms it; 3
        // bought does not.
        if (!mIsCloudChecked) {
            WaitParam waitParam = getWaitParam(deviceWrapper.getDevice().getConnectKey());
            if (boughtChannel == null) {
                boughtChannel = deviceWrapper.getCloud().getBoughtChannel(false);
            }
            if (boughtChannel.length() > 0) {
                waitParam.promptMotionStatus = 0;
            }
            if(!HabitCache.getNotRemindPromo()){
                if (boughtChannel.length() == 0 || boughtChannel.length() < deviceWrapper.getChannelCount() - 1) {
                    waitParam.promptCloudPromotion = 1;
                }
            }
        }
    }

    /**
     * 检测设备固件版本
     *
     * @param deviceWrapper {@link DeviceWrapper}
     */
    private void checkFirmware(final DeviceWrapper deviceWrapper) {
        // Firmware candidates are gathered only until the first refresh completes.
        if (mIsNVRFixChecked) {
            return;
        }

        //不再提醒固件升级的设备列表
        List<String> noRemindIds = (List<String>) JAGson.getInstance().fromJson(HabitCache.getNoRemindFWUpgrade(), new TypeToken<List<String>>() {}.getType());

        // NVRs go to the NVR helper with status -1 unless they are shared or excluded. Other
        // devices must be pre-connected, and shared ones also need share permission 8.
        if (deviceWrapper.isNVR()) {
            if (deviceWrapper.isFromShare()
                    || (noRemindIds != null && noRemindIds.contains(deviceWrapper.getUID()))) {
                return;
            }
            DeviceNvrUpdateInfo info = new DeviceNvrUpdateInfo();
            info.setDeviceId(deviceWrapper.getInfo().getEseeid());
            info.setDeviceName(deviceWrapper.getInfo().getNickname());
            info.setStatus(-1);
            mNVRUpdateHelper.add2CheckList(info);
        } else {
            if (!deviceWrapper.isPreConnect()
                    || (deviceWrapper.isFromShare() && !deviceWrapper.getShare().isAllow(8))) {
                return;
            }
            if (noRemindIds != null && noRemindIds.contains(deviceWrapper.getUID())) {
                return;
            }
            // An empty DeviceFWInfo keyed by UID marks the device as waiting for its options.
            // handleOptionGot later fills it in, and handleReady2CheckFW waits until every entry
            // has a serial.
            mCheckFWMap.put(deviceWrapper.getUID(), new DeviceFWInfo());
        }
    }

    /**
     * 连接设备
     *
     * @param deviceWrapper    {@link DeviceWrapper}
     * @param defaultCallback  Options回调
     */
    private void connectDevice(final DeviceWrapper deviceWrapper, final OptionSessionCallback defaultCallback) {
        // Pre-connected devices handle only camera 0 when single-channel and up to 4 cameras
        // otherwise, stopping at the first null camera. For example, an 8-channel device handles
        // cameras 0-3, and a single-channel one only camera 0.
        if (deviceWrapper.isPreConnect()) {
            int count = 1;
            if (deviceWrapper.getChannelCount() != 1) {
                count = 4;
            }

            MonitorDevice device;
            for (int i = 0; i < count; i++) {
                device = deviceWrapper.getDevice();
                MonitorCamera camera = device.getCamera(i);
                if (camera == null) {
                    break;
                }

                // When camera 0 is already connected, options are fetched if needed and pending
                // post-connect prompts run right away instead of waiting for a connect callback.
                if (i == 0 && camera.isConnected()) {
                    //获取DeviceOptions（NVR等条件不获取）
                    getDeviceOptionsIfCan(deviceWrapper, defaultCallback);

                    tryTakeAction(deviceWrapper);
                }

                if (camera.isConnected()) {
                    //连接成功
                    if (deviceWrapper.getConnectDescription() != SrcStringManager.SRC_myDevice_online && deviceWrapper.isLvDevice()) {
                        deviceWrapper.setConnectDescription(SrcStringManager.SRC_myDevice_online);
                        mListener.onListViewCallback(createViewCommand(deviceWrapper, NOTIFY_LIST, NOTIFY_LIST_ITEM, 0));
                    }
                } else if (!camera.isConnecting()) {
                    camera.connect();
                }
            }
        } else if (!deviceWrapper.getDevice().isDisconnected(0)) {
            //非预连接设备则断开连接
            deviceWrapper.getDevice().disconnect();
        }
    }

    /**
     * 若条件允许，则获取DeviceOptions
     *
     * @param deviceWrapper   {@link DeviceWrapper}
     * @param defaultCallback Options回调
     */
    private void getDeviceOptionsIfCan(DeviceWrapper deviceWrapper, final OptionSessionCallback defaultCallback) {
        // NVRs and IP/DDNS devices on port 80 never fetch options. For other devices a fetch
        // starts only when options are neither got nor being fetched.
        if (deviceWrapper.isNVR() || (deviceWrapper.isIPDDNSDev() && deviceWrapper.getPort() == 80)) {
            return;
        }

        //获取设备参数
        Options options = deviceWrapper.getDevice().getOptions();
        if (!options.isGot() && !options.isGetting()) {
            performGetDeviceOptions(deviceWrapper, defaultCallback);
        }
    }

    /**
     * 设备连接结果回调
     *
     * @param deviceWrapper   {@link DeviceWrapper}
     * @param connectResult   连接结果
     * @param channel         通道
     * @param defaultCallback Options回调
     */
    public void handleConnectResult(DeviceWrapper deviceWrapper, int connectResult,
                                    int channel, final OptionSessionCallback defaultCallback) {
        // Results for devices no longer in the list are ignored.
        if (DeviceListManager.getDefault().findDevice(deviceWrapper.getInfo().getEseeid()) == null) {
            return;
        }

        // A value of 0 means no description change, and it stays 0 for codes outside the switch.
        int connectDesc = 0;
        MonitorDevice device = deviceWrapper.getDevice();
        boolean handleConnectFailedCase = true;

        // Codes 0 and 1 show the connecting text. Codes 2, 9, 10 and 11 are failures, with 10
        // showing the wrong user name or password text. Code 6 leads either to online or to an
        // options fetch.
        switch (connectResult) {
            case 0:
            case 1:
                connectDesc = SrcStringManager.SRC_myDevice_connection;
                break;
            case 2:
            case 9:
            case 10:
            case 11:
                if (connectResult == 10) {
                    connectDesc = SrcStringManager.SRC_devicelist_wrong_user_name_password;
                } else {
                    //JAB单通道设备只有一个连接时视为在线
                    if (deviceWrapper.isPreConnect() && deviceWrapper.getChannelCount() == 1) {
                        // A single-channel pre-connected device with a JAB serial, its AP
                        // disabled, not third-party and with at most one connection on its key is
                        // shown online and handled as connected, so failure handling is skipped.
                        String serialID = deviceWrapper.getSerialID();
                        if (!TextUtils.isEmpty(serialID) && serialID.startsWith("JAB") && !deviceWrapper.getAp().isEnable()) {
                            int connectCount = device.getConnector().getConnectCount(device.getConnectKey());
                            if (!deviceWrapper.isThirdDevice() && connectCount <= 1) {
                                handleConnectFailedCase = false;
                                connectDesc = SrcStringManager.SRC_myDevice_online;
                                tryTakeAction(deviceWrapper);
                            }
                        }
                    }
                    if (handleConnectFailedCase) {
                        connectDesc = SrcStringManager.SRC_myDevice_offline;
                        deviceWrapper.refreshOfflineTime();
                    }
                }
                // Code 10 also reaches handleConnectFailed, which unmaps the device for that code.
                if (handleConnectFailedCase) {
                    //连接失败的处理
                    handleConnectFailed(deviceWrapper, connectResult);
                }
                break;
            case 6:
                boolean needGetOptions = false;
                boolean isNVRFixFailedMode = false;
                // NVRs, devices that are not pre-connected and port-80 IP devices are shown online
                // without fetching options. An NVR with bought cloud still fetches options and
                // arms autoBindCloud, so handleOptionGot syncs its cloud status.
                if ((deviceWrapper.isNVR() || !deviceWrapper.isPreConnect())
                        || (deviceWrapper.isIPDDNSDev() && deviceWrapper.getPort() == 80)) {
                    //NVR、非预连接设备或80端口的IP设备不获取Options
                    connectDesc = SrcStringManager.SRC_myDevice_online;
                    isNVRFixFailedMode = deviceWrapper.isNVR();
                } else {
                    needGetOptions = true;
                }

                if (isNVRFixFailedMode && deviceWrapper.getCloud().getBoughtChannel(true).length() > 0) {
                    WaitParam waitParam = getWaitParam(device.getConnectKey());
                    waitParam.autoBindCloud = 0;
                    needGetOptions = true;
                }
                // Only channel 0's result drives the options fetch and the post-connect prompts.
                // If options are already got the device is shown online; if a fetch is started the
                // description stays 0 here and is left unchanged.
                if (channel == 0) {
                    if (needGetOptions) {
                        Options options = device.getOptions();
                        if (options.isGot()) {
                            connectDesc = SrcStringManager.SRC_myDevice_online;
                        } else if (!options.isGetting()) {
                            performGetDeviceOptions(deviceWrapper, defaultCallback);
                        }
                    }
                    tryTakeAction(deviceWrapper);
                }
                break;
            default:
                break;
        }

        // For devices that are not pre-connected, codes 0 and 9 leave the description as it is.
        if (!deviceWrapper.isPreConnect() && (connectResult == 0 || connectResult == 9)) {
            return;
        }
        // The item is redrawn only when the description actually changes.
        if (connectDesc != 0 && connectDesc != deviceWrapper.getConnectDescription()) {
            deviceWrapper.setConnectDescription(connectDesc);
            mListener.onListViewCallback(createViewCommand(deviceWrapper, NOTIFY_LIST, NOTIFY_LIST_ITEM, 0));
        }
    }

    /**
     * 连接成功时需要进行的操作
     *
     * @param deviceWrapper {@link DeviceWrapper}
     */
    private void tryTakeAction(final DeviceWrapper deviceWrapper) {
        // Consumes the per-device prompt flags armed elsewhere. A value of 0 or above is pending
        // and is set to -1 before the prompt is sent, so each prompt fires once per arming.
        WaitParam param = getWaitParam(deviceWrapper.getDevice().getConnectKey());
        if (param.promptCloudUploadStatus >= 0) {
            int status = param.promptCloudUploadStatus;
            param.promptCloudUploadStatus = -1;

            mListener.onListViewCallback(createViewCommand(deviceWrapper, NOTIFY_LIST, SHOW_ENABLE_CLOUD_UPLOAD_PROMPT, status));
        }

        if (param.promptBuyCloud >= 0) {
            int result = param.promptBuyCloud;
            param.promptBuyCloud = -1;

            // If the device has idle cloud services, a migrate prompt replaces the buy prompt and
            // the device's new mark is cleared.
            List<CloudServiceInfo> services = deviceWrapper.getCloud().getIdleServices();
            if (services == null || services.isEmpty()) {
                mListener.onListViewCallback(createViewCommand(deviceWrapper, NOTIFY_LIST, SHOW_BUY_CLOUD_PROMPT, result));
            } else {
                if (deviceWrapper.isNew()) {
                    deviceWrapper.setNew(false);
                }
                mListener.onListViewCallback(createViewCommand(deviceWrapper, NOTIFY_LIST, SHOW_MIGRATE_CLOUD_PROMPT, 0));
            }
        }

        // promptCloudPromotion is 1 when armed, 0 while the server check is in flight and -1 when
        // finished. A failed check sets it back to 1 so the next connection tries again. If the
        // user opted out, it becomes -1 and this method returns at once, skipping the migrate and
        // mapping steps below.
        if (param.promptCloudPromotion == 1) {
            if(HabitCache.getNotRemindPromo()){
                param.promptCloudPromotion = -1;
                return;
            }
            param.promptCloudPromotion = 0;
            deviceWrapper.getCloud().checkWhetherCanBuyPromotionOrNot(new JAResultListener<Integer, Object>() {
                @Override
                public void onResultBack(Integer requestId, Object o, IOException e) {
                    if (HabitCache.getNotRemindPromo()) {
                        param.promptCloudPromotion = -1;
                        return;
                    }
                    // Request id 1 ends the promotion check, and a prompt is shown only when the
                    // result is a GoodsInfo.
                    if (requestId == 1) {
                        param.promptCloudPromotion = -1;
                        if (o instanceof GoodsInfo) {
                            mListener.onListViewCallback(createViewCommand(deviceWrapper, NOTIFY_LIST, SHOW_BUY_PROMOTION_CLOUD_PROMPT, 0, o));
                        }
                    } else {
                        param.promptCloudPromotion = 1;
                    }
                }
            });
        }

        if (param.promptMigrateCloud >= 0) {
            param.promptMigrateCloud = -1;

            // Runs the migrate check for armed devices. When there are no idle services, it
            // prompts about offline bought cloud only if such a device was seen and this one is
            // not an LV device.
            deviceWrapper.getCloud().checkWhetherCanMigrateCloudOrNot(new JAResultListener<Integer, Object>() {
                @Override
                public void onResultBack(Integer requestId, Object o, IOException e) {
                    if (!(o instanceof Boolean)) {
                        return;
                    }
                    if ((boolean) o) {
                        List<CloudServiceInfo> services = deviceWrapper.getCloud().getIdleServices();
                        if (services == null || services.isEmpty()) {
                            if (mOfflineCloudDeviceExist && !deviceWrapper.isLvDevice()) {
                                mListener.onListViewCallback(createViewCommand(deviceWrapper, requestId,
                                        SHOW_MIGRATE_OFFLINE_CLOUD_PROMPT, 0));
                            }
                        } else {
                            if (deviceWrapper.isNew()) {
                                deviceWrapper.setNew(false);
                            }
                            mListener.onListViewCallback(createViewCommand(deviceWrapper, requestId, SHOW_MIGRATE_CLOUD_PROMPT, 0));
                        }
                    }
                }
            });
        }
        // Devices never connected before are mapped here once, with no callback.
        if (!deviceWrapper.hasConnectedBefore()) {
            deviceWrapper.mapping(null);
        }
    }

    /**
     * 设备连接失败时需要进行的操作
     *
     * @param deviceWrapper {@link DeviceWrapper}
     * @param connectResult 连接失败代码
     */
    private void handleConnectFailed(DeviceWrapper deviceWrapper, int connectResult) {
        // wait4Reconnect arms one retry that is used only for code 9. Multi-channel devices
        // reconnect with connect(0, 3) and single-channel ones with connect().
        WaitParam param = getWaitParam(deviceWrapper.getDevice().getConnectKey());
        if (connectResult == 9 && param.reconnect) {
            param.reconnect = false;
            if (deviceWrapper.getChannelCount() > 1) {
                deviceWrapper.getDevice().connect(0, 3);
            } else {
                deviceWrapper.getDevice().connect();
            }
        }
        // A firmware candidate that fails to connect is dropped, so the batch no longer waits for
        // it.
        if (mCheckFWMap.containsKey(deviceWrapper.getInfo().getEseeid())) {
            mCheckFWMap.remove(deviceWrapper.getInfo().getEseeid());
            handleReady2CheckFW();
        }
        //连接失败则重置自动绑定条件
        if (param.autoBindCloud >= 0) {
            param.autoBindCloud = -1;
            mListener.onListViewCallback(createViewCommand(deviceWrapper, NOTIFY_LIST, SHOW_AUTO_BIND_CLOUD_FAILED_PROMPT, 0));
        }

        // A pending buy-cloud prompt is replaced by the offline-cannot-buy-cloud prompt.
        int offlineReason = SHOW_DEVICE_OFFLINE_CANNOT_BUY_CLOUD;
        if(param.promptBuyCloud >= 0){
            param.promptBuyCloud = -1;
            mListener.onListViewCallback(createViewCommand(deviceWrapper, NOTIFY_LIST,
                    offlineReason, 0));
        }

        // Code 10 unmaps the device when its mapping is true or unknown. Other failures check LTE
        // traffic when the used flow is still -1.
        if (connectResult == 10) {
            Boolean isMapped = deviceWrapper.isMapped();
            if (isMapped == null || isMapped) {
                deviceWrapper.unMapping(null);
            }
        } else if (deviceWrapper.getLTE().isSupport() && deviceWrapper.getLTE().getUsedFlow() == -1f) {
            checkLteTraffic(deviceWrapper);
        }
    }

    /**
     * 获取设备的DeviceOptions参数
     *
     * @param deviceWrapper   {@link DeviceWrapper}
     * @param defaultCallback Session回调
     */
    private void performGetDeviceOptions(final DeviceWrapper deviceWrapper, final OptionSessionCallback defaultCallback) {
        // Every session carries device info and OSS cloud settings and closes when finished.
        // Non-NVRs also add mode and alarm settings plus a set chosen by type: gateways get LTE
        // and channel data, touch NVRs get channel data, and others get LTE, features and
        // capabilities.
        GetOptionSession session = deviceWrapper.getDevice().getOptions().newGetSession().usePassword().closeAfterFinish()
                .appendDeviceInfo().appendOSSCloudSetting();
        if (!deviceWrapper.isNVR()) {
            session.appendModeSetting().appendAlarmSetting();
            if (deviceWrapper.isGateway()) {
                session.appendLTE().appendChannelStatus().appendChannelInfo();
            } else if (deviceWrapper.isTouchNVR()) {
                session.appendChannelStatus().appendChannelInfo();
            } else {
                session.appendLTE().appendFeature().appendCapabilitySet();
            }
        }
        session.addListener(defaultCallback).commit();
    }

    /**
     * Fetches TF card info for pre-connected devices other than NVRs and touch NVRs, then redraws
     * the item whatever the result.
     */
    private void getDeviceTFcardInfo(final DeviceWrapper deviceWrapper) {
        if (!deviceWrapper.isPreConnect() || deviceWrapper.isNVR() || deviceWrapper.isTouchNVR()) {
            return;
        }

        deviceWrapper.getDevice().getOptions().newGetSession().usePassword().closeAfterFinish()
                .appendDeviceInfo().appendTFCardManager(false)
                .addListener(new OptionSessionCallback() {
                    @Override
                    public void onSessionListener(MonitorDevice monitorDevice, int result, int sessionID, int errCode) {
                        mListener.onListViewCallback(createViewCommand(deviceWrapper, NOTIFY_LIST, NOTIFY_LIST_ITEM, 0));
                    }
                }).commit();
    }

    /**
     * Maps a device key to its firmware data. Entries are added in checkFirmware, filled in
     * handleOptionGot, and removed on connect or option failure. handleReady2CheckFW iterates over
     * a copy of its keys.
     */
    private final ConcurrentHashMap<String, DeviceFWInfo> mCheckFWMap = new ConcurrentHashMap<>();

    /**
     * Sends one server check only when every entry still present has a serial; entries removed
     * while counting are subtracted. For example, 3 keys with 2 serials and one key now gone gives
     * count 2 and realCount 2, so the batch is sent. The map is cleared right after sending, so
     * each batch goes out once.
     */
    private void handleReady2CheckFW() {
        if (mCheckFWMap.size() == 0) {
            return;
        }

        Set<String> keys = new HashSet<>(((AbstractMap<String, DeviceFWInfo>) mCheckFWMap).keySet());
        int count = keys.size();
        int realCount = 0;
        DeviceFWInfo value;
        for (String id : keys) {
            value = mCheckFWMap.get(id);
            if (value == null) {
                count--;
                continue;
            }
            if (value.getDeviceSn() != null) {
                realCount++;
            }
        }
        if (realCount != count) {
            return;
        }

        OpenAPIManager.getInstance().getDeviceController().checkFWVersion(mCheckFWMap.values().toArray(new DeviceFWInfo[0]), BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
            @Override
            public void onResultBack(Integer requestID, BaseInfo o, IOException e) {
                // Only request id 1 with a non-empty body is parsed, as a JSON list of
                // DeviceCheckFWInfo.
                if (requestID != 1 || o == null || TextUtils.isEmpty(o.toString())) {
                    return;
                }

                try {
                    List<DeviceCheckFWInfo> fwInfoList = (List<DeviceCheckFWInfo>) JAGson.getInstance().fromJson(o.toString(), new TypeToken<List<DeviceCheckFWInfo>>() {}.getType());
                    if (fwInfoList == null || fwInfoList.isEmpty()) {
                        return;
                    }

                    List<String> ids = new ArrayList<>();
                    for (DeviceCheckFWInfo info : fwInfoList) {
                        // Keeps only serials that have new firmware and a forced update, each one
                        // once. They replace mUpgradeFWList, and the first matching device is then
                        // offered.
                        if (info.getNewFirmware() == 1 && info.getForceUpdate() == 1 && !ids.contains(info.getDeviceSN())) {
                            ids.add(info.getDeviceSN());
                        }
                    }
                    if (!ids.isEmpty()) {
                        mUpgradeFWList = ids;
                        checkUpgradeFW(null);
                    }
                } catch (JsonSyntaxException e1) {
                    // Malformed JSON is logged and otherwise ignored.
                    e1.printStackTrace();
                }
            }
        });
        mCheckFWMap.clear();
    }

    /**
     * Blocks checkUpgradeFW prompts while an upgrade runs; performUpgradeFW keeps it set until its
     * session callback.
     */
    private boolean mIsFWUpgrading = false;

    /**
     * 重新发起NVR固件升级
     */
    public void upgradeNVRFirmwareAgain(DeviceWrapper deviceWrapper) {
        if (null == mNVRUpdateHelper
                || TextUtils.isEmpty(deviceWrapper.getInfo().getEseeid())) {
            return;
        }

        List<DeviceNvrUpdateInfo> infoList = new ArrayList<>();
        DeviceNvrUpdateInfo info = new DeviceNvrUpdateInfo();
        info.setStatus(-1);
        info.setDeviceName(deviceWrapper.getInfo().getNickname());
        info.setDeviceId(deviceWrapper.getInfo().getEseeid());
        infoList.add(info);

        mNVRUpdateHelper.updateNvrFw(infoList, true, 0);
    }

    /**
     * 检测是否需要升级固件
     *
     * @param deviceId 已执行过固件检测的设备ID
     */
    public void checkUpgradeFW(String deviceId) {
        // Removes the device just handled, then walks the list, turning each id into a lookup id
        // with getEseeIdFromSSID. Ids whose device is gone are dropped, and the first device found
        // is offered with its id as the extra. The flag ends false either way.
        if (mUpgradeFWList == null || mUpgradeFWList.isEmpty()) {
            return;
        }
        if (deviceId != null) {
            mUpgradeFWList.remove(deviceId);
        }

        if (mIsFWUpgrading) {
            return;
        }
        mIsFWUpgrading = true;

        String serialId;
        DeviceWrapper deviceWrapper;
        Iterator<String> iterator = mUpgradeFWList.iterator();
        while (iterator.hasNext()) {
            deviceId = iterator.next();
            serialId = DeviceTool.getEseeIdFromSSID(deviceId);
            deviceWrapper = DeviceListManager.getDefault().findDevice(serialId);
            if (deviceWrapper == null) {
                iterator.remove();
            } else {
                mIsFWUpgrading = false;
                mListener.onListViewCallback(createViewCommand(deviceWrapper, NOTIFY_LIST, FOUND_A_DEVICE_NEED_TO_UPGRADE_FW, 0, deviceId));
                break;
            }
        }
        mIsFWUpgrading = false;
    }

    /**
     * Ids of forced-upgrade candidates from the last firmware check; it stays null until a check
     * finds any.
     */
    private List<String> mUpgradeFWList;

    /**
     * 开始升级指定设备的固件
     *
     * @param deviceWrapper {@link DeviceWrapper}
     * @param deviceId      待升级列表中的设备ID
     */
    public void performUpgradeFW(final DeviceWrapper deviceWrapper, final String deviceId) {
        // The flag stays set until the upgrade callback, so prompts from checkUpgradeFW stop
        // while the upgrade runs.
        if (mIsFWUpgrading) {
            return;
        }
        mIsFWUpgrading = true;

        // The set session has a 30-second timeout. Single-channel devices use upgradeFirmware()
        // and others use upgradeFirmware(false).
        SetOptionSession session = deviceWrapper.getDevice().getOptions().newSetSession().usePassword().closeAfterFinish().setTimeout(30000);
        if (deviceWrapper.getChannelCount() == 1) {
            session.upgradeFirmware();
        } else {
            session.upgradeFirmware(false);
        }
        session.addListener(new OptionSessionCallback() {
            @Override
            public void onSessionListener(MonitorDevice monitorDevice, int result, int sessionID, int errCode) {
                // Whatever the result, the flag clears and the id leaves the list, so the device
                // is not offered again until a later firmware check adds it back.
                mIsFWUpgrading = false;
                mUpgradeFWList.remove(deviceId);
                mListener.onListViewCallback(createViewCommand(deviceWrapper, result, SHOW_UPGRADE_FIRMWARE_PROMPT_OK, 0));
            }
        }).commit();
    }


    /**
     * Runs when options arrive. In order it uploads a newly saved model, handles the motion
     * prompt, runs any armed cloud sync, fills firmware data for a pending candidate, then checks
     * LTE traffic and TF card info.
     */
    public void handleOptionGot(final DeviceWrapper deviceWrapper) {
        Options options = deviceWrapper.getDevice().getOptions();
        WaitParam param = getWaitParam(deviceWrapper.getDevice().getConnectKey());

        // A non-null model returned by saveDeviceInfo is uploaded, except for IP/DDNS devices.
        String deviceModel = deviceWrapper.saveDeviceInfo(sLocalMode);
        if (null != deviceModel && !deviceWrapper.isIPDDNSDev()) {
            ModelUploadHelper.getInstance(mActivity.getApplicationContext()).uploadDeviceModel(deviceModel, deviceWrapper.getModel());
        }
        handlePromptMotion(deviceWrapper);
        // Server cloud status is pushed to the device once per arming. A failed server call
        // reports -1 in the sync prompt, and the device session's result 0 is reported as 1
        // (anything else as -1).
        if (param.autoBindCloud >= 0) {
            param.autoBindCloud = -1;
            deviceWrapper.getCloud().syncServerCloudStatus2Device(new JAResultListener<Integer, BaseInfo>() {
                @Override
                public void onResultBack(Integer requestID, BaseInfo o, IOException e) {
                    if (requestID != 1) {
                        mListener.onListViewCallback(createViewCommand(deviceWrapper, requestID, SHOW_SYNC_CLOUD_STATE_PROMPT, -1));
                    }
                }
            }, new OptionSessionCallback() {
                @Override
                public void onSessionListener(MonitorDevice monitorDevice, int result, int sessionID, int errCode) {
                    mListener.onListViewCallback(createViewCommand(deviceWrapper, (result == 0 ? 1 : -1), SHOW_SYNC_CLOUD_STATE_PROMPT, -1));
                }
            });
        }
        //检测固件是否可升级
        if (mCheckFWMap.containsKey(deviceWrapper.getInfo().getEseeid())) {
            // Values are read with channel -1. Without a version the entry stays as it was, and
            // the batch keeps waiting for it.
            String version = options.getChannelFWVersion(-1);
            if (!TextUtils.isEmpty(version)) {
                DeviceFWInfo deviceFWInfo = new DeviceFWInfo();
                deviceFWInfo.setFirmwareMagic(options.getChannelFWMagic(-1));
                deviceFWInfo.setDeviceSn(options.getDeviceId());
                deviceFWInfo.setOdmNum(options.getChannelODMNum(-1));
                deviceFWInfo.setSwVersion(version);
                deviceFWInfo.setRelease(1);
                mCheckFWMap.put(deviceWrapper.getInfo().getEseeid(), deviceFWInfo);
                handleReady2CheckFW();
            }
        }
        LTEAPI lte = deviceWrapper.getLTE();
        // Traffic is checked when LTE is supported, the used flow is -1 and an ICCID exists;
        // otherwise the LTE result prompt is sent directly.
        if(lte.isSupport() && lte.getUsedFlow() == -1f && !TextUtils.isEmpty(lte.getICCID())){
            checkLteTraffic(deviceWrapper, true);
        }else{
            mListener.onListViewCallback(createViewCommand(deviceWrapper, NOTIFY_LIST, SHOW_LTE_GETTING_RESULT, 0));
        }
        getDeviceTFcardInfo(deviceWrapper);
    }

    /**
     * Handles failed option fetches: drops a firmware candidate and settles LTE as handleOptionGot
     * does, but without requiring an ICCID.
     */
    public void handleOptionFailed(final DeviceWrapper deviceWrapper) {
        if (mCheckFWMap.containsKey(deviceWrapper.getInfo().getEseeid())) {
            mCheckFWMap.remove(deviceWrapper.getInfo().getEseeid());
            handleReady2CheckFW();
        }
        LTEAPI lte = deviceWrapper.getLTE();
        if(lte.isSupport() && lte.getUsedFlow() == -1f){
            checkLteTraffic(deviceWrapper, true);
        }else{
            mListener.onListViewCallback(createViewCommand(deviceWrapper, NOTIFY_LIST, SHOW_LTE_GETTING_RESULT, 0));
        }
    }

    /**
     * 删除设备
     *
     * @param deviceWrapper {@link DeviceWrapper}
     */
    public void deleteDevice(final DeviceWrapper deviceWrapper) {
        // Server code 0 is success and is reported as result 1. Any other code clears the removing
        // mark and reports -1.
        final ListChangedCallback callback = new ListChangedCallback() {
            @Override
            public void onCommandResult(int server) {
                if (server != 0) {
                    deviceWrapper.setRemoving(false);
                }
                mListener.onListViewCallback(createViewCommand(deviceWrapper, (server == 0 ? 1 : -1), SHOW_DELETE_DEVICE_PROMPT, -1));
            }
        };

        // The device is marked as removing and flagged in the groups before any deletion starts.
        deviceWrapper.setRemoving(true);
        if (GroupListManager.getDefault() != null) {
            GroupListManager.getDefault().markDeleteWrapper(deviceWrapper.getUID());
        }
        // For devices with a bought channel, LV devices are deleted directly. Others first unbind
        // cloud on the server and are deleted only on request id 1 with a body; operate returning
        // false means no unbind is needed. Cached services and goods are cleared right away, not
        // after the callbacks.
        if (deviceWrapper.getCloud().findFirstBoughtChannel() >= 0) {
            if (deviceWrapper.isLvDevice()) {
                DeviceListManager.getDefault().delete(deviceWrapper, callback);
            } else { //先解绑云服务，成功后再删除设备；无需解绑则直接删除
                boolean needDeleteServerCloudState = deviceWrapper.getCloud().operate(false, true, new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer requestID, BaseInfo baseInfo, IOException e) {
                        if (requestID == 1 && baseInfo != null) {
                            DeviceListManager.getDefault().delete(deviceWrapper, callback);
                        } else {
                            deviceWrapper.setRemoving(false);
                            mListener.onListViewCallback(createViewCommand(deviceWrapper, -1, SHOW_DELETE_DEVICE_PROMPT, -1));
                        }
                    }
                }, null);
                if (!needDeleteServerCloudState) {
                    DeviceListManager.getDefault().delete(deviceWrapper, callback);
                }
            }
            CloudHelper.clearServicesAndGoods();
        } else {
            DeviceListManager.getDefault().delete(deviceWrapper, callback);
        }
    }

    /**
     * 绑定设备的云存储服务
     *
     * @param deviceWrapper {@link DeviceWrapper}
     * @param channel       通道
     * @param callback      结果回调
     */
    public void bindCloud(final DeviceWrapper deviceWrapper, final int channel, final ListViewListener callback) {
        // Only a failed server bind reports SHOW_BIND_CLOUD_PROMPT, with the response as the
        // extra. The device session result reports the sync prompt, with 0 mapped to 1 and
        // anything else to -1.
        deviceWrapper.getCloud().operate(true, channel, true, new JAResultListener<Integer, BaseInfo>() {
            @Override
            public void onResultBack(Integer requestId, BaseInfo s, IOException e) {
                if (requestId != 1) {
                    callback.onListViewCallback(createViewCommand(deviceWrapper, requestId, SHOW_BIND_CLOUD_PROMPT, -1, s));
                }
            }
        }, new OptionSessionCallback() {
            @Override
            public void onSessionListener(MonitorDevice monitorDevice, int result, int sessionId, int errCode) {
                callback.onListViewCallback(createViewCommand(deviceWrapper, (result == 0 ? 1 : -1), SHOW_SYNC_CLOUD_STATE_PROMPT, -1));
            }
        });
    }

    /**
     * 创建促销云服务
     *
     * @param deviceWrapper {@link DeviceWrapper}
     * @param listener      结果回调
     */
    public void bindPromotionCloud(final DeviceWrapper deviceWrapper, final GoodsInfo info, final ListViewListener listener) {
        // The server's request id goes straight to the listener as the result.
        deviceWrapper.getCloud().createPromotionService(info, new JAResultListener<Integer, BaseInfo>() {
            @Override
            public void onResultBack(Integer requestID, BaseInfo baseInfo, IOException e) {
                listener.onListViewCallback(createViewCommand(deviceWrapper, requestID, SHOW_BUY_PROMOTION_CLOUD_RESULT_PROMPT, 0));
            }
        });
    }

    public void modifyDevicePassword(final DeviceWrapper deviceWrapper, final String newPassword, final ListViewListener listener) {
        // The device password is changed first, and the server copy changes only if that succeeds;
        // a failed device change reports -1.
        deviceWrapper.getDevice().getOptions().newSetSession().usePassword().closeAfterFinish().modifyPassword(deviceWrapper.getInfo().getDevice_user(), newPassword).addListener(new OptionSessionCallback() {
            @Override
            public void onSessionListener(MonitorDevice monitorDevice, int result, int sessionID, int errCode) {
                if (result == 0) {
                    modifyServerPassword(deviceWrapper, newPassword, 0, listener);
                } else {
                    listener.onListViewCallback(createViewCommand(deviceWrapper, -1, SHOW_MODIFY_PASSWORD_PROMPT, 0));
                }
            }
        }).commit();
    }

    private void modifyServerPassword(final DeviceWrapper deviceWrapper, final String newPassword, final int retryCount, final ListViewListener listener) {
        BaseDeviceController controller = OpenAPIManager.getInstance().getDeviceController();
        controller.modifyDevice(UserCache.getInstance().getAccessToken(),
                deviceWrapper.getInfo().getDevice_id(),
                null,
                null,
                newPassword,
                null,
                -1,
                0,
                null,
                deviceWrapper.isTemporaryDev(),
                BaseInfo.class,
                new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer requestId, BaseInfo s, IOException e) {
                        // A request id of -1 on the first try retries once with retryCount 1. The
                        // second outcome is reported whatever it is.
                        if (requestId == -1 && retryCount == 0) {
                            modifyServerPassword(deviceWrapper, newPassword, retryCount + 1, listener);
                            return;
                        }
                        listener.onListViewCallback(createViewCommand(deviceWrapper, requestId, SHOW_MODIFY_PASSWORD_PROMPT, 0));
                    }
                });
    }


    /**
     * 连接设备，并在连接成功后提示设备IPC通道开启云存储上传状态
     *
     * @param deviceWrapper {@link DeviceWrapper}
     * @param status        上传状态
     */
    public void connectAndWait4PromptCloudUploadStatus(DeviceWrapper deviceWrapper, int status) {
        // Starts connecting channel 0 and arms the upload-status prompt, which tryTakeAction sends
        // after connecting. A failed connection leaves the prompt armed.
        deviceWrapper.getDevice().connect(0);
        WaitParam waitParam = getWaitParam(deviceWrapper.getDevice().getConnectKey());
        waitParam.promptCloudUploadStatus = status;
    }

    /**
     * 连接设备，并在连接成功后提示购买云存储
     *
     * @param deviceWrapper {@link DeviceWrapper}
     * @param buyCloud      购买提示参数
     */
    public void connectAndWait4PromptBuyCloud(DeviceWrapper deviceWrapper, int buyCloud) {
        // Arms the buy-cloud prompt for the next connection; if the connection fails,
        // handleConnectFailed turns it into the offline prompt.
        deviceWrapper.getDevice().connect(0);
        WaitParam waitParam = getWaitParam(deviceWrapper.getDevice().getConnectKey());
        waitParam.promptBuyCloud = buyCloud;
    }

    /**
     * 连接失败时重新连接一次
     */
    public void wait4Reconnect(DeviceWrapper deviceWrapper) {
        // Arms one reconnect, which handleConnectFailed uses on code 9.
        WaitParam waitParam = getWaitParam(deviceWrapper.getDevice().getConnectKey());
        waitParam.reconnect = true;
    }

    /**
     * Before looking at the outcome, redraws the item, or sends the LTE result prompt when called
     * after options. Negative results stop there.
     */
    private void checkLteTraffic(final DeviceWrapper deviceWrapper, final boolean isFromGetOptionResult) {
        deviceWrapper.getLTE().checkMobileTraffic(new CommandResultListener() {
            @Override
            public void onCommandResult(String deviceId, int result, int cmdID) {
                mListener.onListViewCallback(createViewCommand(deviceWrapper, NOTIFY_LIST,
                        isFromGetOptionResult ? SHOW_LTE_GETTING_RESULT : NOTIFY_LIST_ITEM, 0));
                if (result < 0) {
                    return;
                }
                // Times are treated as seconds: this is the distance of the flow period from 15
                // days, rounded to whole days. For example, stop - start = 15 days + 3600 gives
                // 3600 s, about 0.04 days, rounded to 0. With total flow 1024 the recharge prompt
                // then shows unless it is muted for this serial.
                long useableTime = Math.abs(deviceWrapper.getLTE().getFlowStopTime()
                        - deviceWrapper.getLTE().getFlowStartTime() - 15 * 24 * 60 * 60L);
                int useableDay = new BigDecimal(useableTime / (24 * 60 * 60f)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                if (deviceWrapper.getLTE().getAllFlow() == 1024 && useableDay == 0) {
                    // Muting the recharge prompt returns early and also skips the other-card check
                    // below.
                    if(HabitCache.getNotRemindFourG(deviceWrapper.getSerialID())){
                        return;
                    }
                    mListener.onListViewCallback(createViewCommand(deviceWrapper, NOTIFY_LIST, SHOW_LTE_RECHARGE_PROMPT, 0));
                }
                // A non-zero traffic time on a card that cannot be recharged shows the other-card
                // prompt, unless it is muted for this serial.
                if(deviceWrapper.getLTE().isSupport()){
                    if(deviceWrapper.getLTE().getTrafficTime() != 0L
                            && !deviceWrapper.getLTE().canRecharge()){
                        if(HabitCache.getOtherFourGTips(deviceWrapper.getSerialID())){
                            return;
                        }
                        mListener.onListViewCallback(createViewCommand(deviceWrapper, NOTIFY_LIST, SHOW_LTE_NOT_USE_OTHER_CARD_PROMPT, 0));
                    }
                }
            }
        }, false);
    }
    /**
     * 检测4G流量
     *
     * @param deviceWrapper
     */
    private void checkLteTraffic(DeviceWrapper deviceWrapper) {
        // Used from the attach and connect-failure paths, which get an item redraw rather than the
        // LTE result prompt.
        checkLteTraffic(deviceWrapper, false);
    }

    /**
     * 更新时区
     *
     * @param deviceWrapper
     */
    private void updateTimezone(final DeviceWrapper deviceWrapper) {
        // Copies a non-zero device timezone into the display cache for single-channel or
        // multi-on-single devices. A null or 0 timezone leaves the cache unchanged.
        if (deviceWrapper == null || deviceWrapper.getDevice() == null) {
            return;
        }
        MonitorDevice device = deviceWrapper.getDevice();
        if (device.getChannelCount() == 1 || deviceWrapper.isMultiOnSingle()) {
            Options options = device.getOptions();
            Integer timezone = options.getTimezone(false);
            if (timezone != null && timezone != 0) {
                deviceWrapper.getDisplay().getCache().setTimezone(timezone);
            }
        }
    }

    /**
     * Returns the WaitParam for a connect key, creating and storing one on first use, so all flags
     * for one device live in one object.
     */
    private WaitParam getWaitParam(String connectKey) {
        WaitParam waitParam = mWaitMap.get(connectKey);
        if (waitParam == null) {
            waitParam = new WaitParam();
            mWaitMap.put(connectKey, waitParam);
        }
        return waitParam;
    }

    /**
     * Lives as long as the helper. reset does not clear it, so armed flags persist across
     * refreshes.
     */
    private final HashMap<String, WaitParam> mWaitMap = new HashMap<>();

    /**
     * The extras array is stored only when non-empty; otherwise extras keeps its default.
     */
    private static ViewCommand createViewCommand(DeviceWrapper deviceWrapper, int result, int type,
                                                 int channel, Object... extra) {
        ViewCommand command = new ViewCommand();
        command.wrapper = deviceWrapper;
        command.result = result;
        command.type = type;
        command.channel = channel;
        if (extra.length > 0) {
            command.extras = extra;
        }
        return command;
    }

    private void recheckPromptMotion(DeviceWrapper deviceWrapper) {
        // Rechecks only after the first cloud pass, with options got and a listener present, and
        // under the same device conditions as checkCloudList.
        if(!mIsCloudChecked || deviceWrapper == null || !deviceWrapper.getDevice().getOptions().isGot() || mListener == null){
            return;
        }
        if (sLocalMode
                || !deviceWrapper.isPreConnect() || !deviceWrapper.getCloud().isSupport()) {
            return;
        }
        WaitParam waitParam = getWaitParam(deviceWrapper.getDevice().getConnectKey());
        // promptedMotion 0 means the prompt was already shown, so it is not repeated.
        if(waitParam.promptedMotion == 0){
            return;
        }
        JSONArray boughtChannel = deviceWrapper.getCloud().getBoughtChannel(false);
        if (boughtChannel != null && boughtChannel.length() > 0) {
            waitParam.promptMotionStatus = 0;
        }
        handlePromptMotion(deviceWrapper);
    }

    /**
     * Consumes an armed promptMotionStatus and collects 1-based channel numbers that need motion
     * detection. Only cloud-bound channels (cloud id above 0, status 1) whose cloud type is 0 or 2
     * are considered.
     */
    private void handlePromptMotion(DeviceWrapper deviceWrapper) {
        if(deviceWrapper == null){
            return;
        }
        WaitParam waitParam = getWaitParam(deviceWrapper.getDevice().getConnectKey());
        //发送通知给UI
        if(waitParam.promptMotionStatus >= 0){
            waitParam.promptMotionStatus = -1;

            Options options = deviceWrapper.getDevice().getOptions();
            JSONArray array = new JSONArray();
            int count = deviceWrapper.getChannelCount();
            CameraInfo cameraInfo;
            for (int i = 0; i < count; i++) {
                cameraInfo = deviceWrapper.getCameraInfo(i);
                if (cameraInfo.getCloud_id() <= 0 || cameraInfo.getCloud_status() != 1) {
                    continue;
                }
                if(options.getChannelCloudType(i) == null){
                    continue;
                }
                if(options.getChannelCloudType(i) != 0
                        && options.getChannelCloudType(i) != 2){ //只有云类型为0或2的通道需要提示开启移动侦测
                    continue;
                }
                // A single-channel device is listed when motion is explicitly off; a null motion
                // state is skipped.
                if(count == 1){
                    Boolean motionState = options.isMotionEnabled(false);
                    if (motionState != null && !motionState) {
                        array.put(i + 1);
                    }
                }else{
                    // Missing channel status, PIR status or type default to 0, 0 and empty. A
                    // battery IPC channel is listed when its status is 1 or 3 and PIR is 1.
                    Integer channelStatus = options.getChannelStatus(i);
                    Integer pirState = options.getChannelPIRStatus(i);
                    String type = options.getChannelDevType(i);
                    if(channelStatus == null){
                        channelStatus = 0;
                    }
                    if(pirState == null){
                        pirState = 0;
                    }
                    if(type == null){
                        type = "";
                    }
                    if(!type.contains("BATTERY_IPC")){ //多通道设备只提示低功耗IPC通道
                        continue;
                    }
                    if((channelStatus == 1
                            || channelStatus == 3)
                            && pirState == 1){
                        array.put(i + 1);
                    }
                }
            }
            if(array.length() > 0){
                // The JSON array text loses its brackets, so [1,3] becomes "1,3". The extras are
                // the nickname, the channel text and whether the device is single-channel;
                // promptedMotion 0 then stops repeats.
                String temp = array.toString();
                String channels = temp.substring(1, temp.length() - 1);
                mListener.onListViewCallback(createViewCommand(deviceWrapper, NOTIFY_LIST, SHOW_ENABLE_MOTION_PROMPT, 0,
                        deviceWrapper.getInfo().getNickname(),
                        channels, count == 1));
                waitParam.promptedMotion = 0;
            }
        }
    }

    /**
     * mTimeOfLastSync is the start time of the last sync run, and 0 allows an immediate start.
     */
    private long mTimeOfLastSync;
    private DeviceTaskManager mTaskManager;
    private DeviceSetupInfo mSetupInfo;

    /**
     * 检测并同步临时设备至服务器
     */
    private void syncTempDeviceToServer() {
        // Allows at most one start per 30 seconds, and the time is stored only when a run actually
        // starts. For example, a refresh 20 s after a start is skipped.
        long now = System.currentTimeMillis();
        if (now - mTimeOfLastSync <= 30 * 1000) {
            return;
        }
        if (startSyncTempDevice2Server()) {
            mTimeOfLastSync = now;
        }
    }

    private boolean startSyncTempDevice2Server() {
        // The manager and its callback are built once and reused for every later sync.
        if (null == mTaskManager) {
            mTaskManager = new DeviceTaskManager(mActivity);
            mTaskManager.setType(DeviceSetupType.SYNC_TEMP);
            mTaskManager.setCallback(new OnTaskChangedListener() {
                @Override
                public void onTaskError(DeviceSetupTag tag, Object extra) {
                    // After an ADD_TO_SERVER error the chain moves on, unless the error code is
                    // 3001-3004, which stops it. Errors from other tasks also stop the chain.
                    if (tag == DeviceSetupTag.ADD_TO_SERVER && handleError(extra)) {
                        doNextTask();
                    }
                }

                /**
                 * 错误码为3001~3004时不继续执行下一任务
                 *
                 * @param extra Object
                 * @return boolean
                 */
                private boolean handleError(Object extra) {
                    int errorCode = 0;
                    if (extra instanceof BaseInfo) {
                        errorCode = ((BaseInfo) extra).getError();
                    }

                    switch (errorCode) {
                        case 3001:
                        case 3002:
                        case 3003:
                        case 3004:
                            return false;
                        default:
                            return true;
                    }
                }

                @Override
                public boolean onTaskTimeout(DeviceSetupTag tag, Object extra, long executeCount) {
                    // An ADD_TO_SERVER timeout stops the tasks and clears the sync time, so the
                    // next refresh can start again at once.
                    if (tag == DeviceSetupTag.ADD_TO_SERVER) {
                        mTimeOfLastSync = 0;
                        mTaskManager.stopTask();
                    }

                    return false;
                }

                @Override
                public void onTaskChanged(DeviceSetupTag tag, Object extra, boolean result) {
                    // The temp device returned by the list task fills mSetupInfo, which
                    // ADD_TO_SERVER and DELETE_TEMP_DEVICE then use.
                    if (tag == DeviceSetupTag.GET_TEMP_DEVICE_LIST) {
                        DeviceInfo deviceInfo = (DeviceInfo) extra;
                        if (null == mSetupInfo) {
                            mSetupInfo = new DeviceSetupInfo();
                        }
                        mSetupInfo.setEseeId(deviceInfo.getEseeid());
                        mSetupInfo.setDeviceUser(deviceInfo.getDevice_user());
                        mSetupInfo.setDevicePassword(deviceInfo.getDevice_password());
                        mSetupInfo.setDeviceNick(deviceInfo.getNickname());
                        mSetupInfo.setDeviceType(deviceInfo.getDevicetype());
                        mSetupInfo.setChannelCount(deviceInfo.getChannel_count());
                        mSetupInfo.setlDeviceId(deviceInfo.getDevice_id());
                    }
                    if (result) {
                        //任务完成，执行下一任务
                        doNextTask();
                    }
                }
            });
        }
        // A running chain is not restarted, and the sync time is not updated.
        if (mTaskManager.isRunning()) {
            return false;
        }

        // No sync starts while the phone is on a Wi-Fi network whose SSID starts with IPC and
        // yields an id through DeviceTool.
        Object[] wifiInfo = NetworkUtil.getCurrentConnectWifi(mActivity);
        if (null != wifiInfo) {
            String currentSSID = (String) wifiInfo[0];
            if (currentSSID.startsWith("IPC") && null != DeviceTool.getEseeIdFromSSID(currentSSID)) {
                Log.d(TAG, "doFirstTask: connect on ap, return");
                return false;
            }
        }
        // Starts from the first task; each completed task then chains to the next through the
        // callback.
        mTaskManager.moveToFirst();
        doNextTask();
        return true;
    }


    private boolean doNextTask() {
        // Returns false once no tasks remain.
        DeviceSetupTag tag = mTaskManager.nextTask();
        if (tag == null) {
            Log.d(TAG, "doNextTask: 所有任务执行完毕");

            return false;
        }

        if (!doTask(tag)) {
            doNextTask();
        }
        return true;
    }

    /**
     * Builds each task's parameters. The list task needs the token and user name, adding needs the
     * token and mSetupInfo, and deleting needs the stored device id, so mSetupInfo must be set by
     * then.
     */
    private boolean doTask(DeviceSetupTag tag) {
        Object[] params = null;
        switch (tag) {
            case GET_TEMP_DEVICE_LIST:
                params = new Object[]{UserCache.getInstance().getAccessToken(), UserCache.getInstance().getUserName()};

                break;
            case ADD_TO_SERVER:
                params = new Object[]{UserCache.getInstance().getAccessToken(), mSetupInfo};

                break;
            case DELETE_TEMP_DEVICE:
                params = new Object[]{mSetupInfo.getlDeviceId()};

                break;
        }
        // Every task runs with first argument 0 and the params above, or null params for any other
        // tag.
        mTaskManager.doTask(0, params);
        return true;
    }
}
