/*
 * Keeps the in-memory list of the user's monitoring devices in step with the server and builds a
 * connectable device object for each entry. A refresh runs as a chain of asynchronous calls chosen
 * by the ID and IP mode bits: the private store for IP/DDNS devices, then temporary and account
 * devices, then locally saved per-device records, and finally a merge that creates, updates or
 * releases wrappers held in a map keyed by eseeid. After each merge the wrappers are sorted by pin
 * priority and position and marked for pre-connection. Push-node and firmware lookups then start
 * for entries still missing those values. A shared clear flag makes in-flight callbacks drop their
 * results after clear(), and a refreshing flag stops a second refresh until a non-cache completion
 * resets it.
 */
package com.dalvafen.modulelist.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.app.jagles.realDevice.JACamera;
import com.app.jagles.realDevice.JADevProperty;
import com.app.jagles.realDevice.JADevice;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.base.MonitorDeviceBuilder;
import com.dalvafen.bussiness.device.common.CamProperty;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.base.BaseDeviceController;
import com.dalvafen.http.database.request.DeviceDBDataServer;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.CameraInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.device.DeviceListInfo;
import com.dalvafen.http.pojo.device.DeviceThirdParamInfo;
import com.dalvafen.http.pojo.device.IPDeviceInfo;
import com.dalvafen.http.pojo.device.PushNodeInfo;
import com.dalvafen.http.pojo.device.ThirdParamLinkVisual;
import com.dalvafen.http.pojo.device.database.GlobalDeviceInfo;
import com.dalvafen.http.pojo.user.ConvenientStatusInfo;
import com.dalvafen.http.pojo.user.DeviceVersionInfo;
import com.dalvafen.http.pojo.user.PrivateStoreInfo;
import com.dalvafen.modulelist.helper.ServerAPIHelper;
import com.dalvafen.modulelist.helper.SettingTopHelper;
import com.dalvafen.modulelist.helper.wrapper.CloudHelper;
import com.dalvafen.modulelist.listener.OnListChangedListener;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.dalvafen.onenet.moduleonenet.api.OneNetServerAPIHelper;
import com.dalvafen.onenet.moduleonenet.device.OneNetCamera;
import com.dalvafen.onenet.moduleonenet.device.OneNetDevProperty;
import com.dalvafen.onenet.moduleonenet.device.OneNetDevice;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.commonutils.utils.RegularUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceListManager {

    /**
     * Mode bits for refresh. ID covers account and temporary devices, and IP covers IP/DDNS
     * devices kept in the private store. They are tested with bitwise AND, so ALL (value 3)
     * selects both chains.
     */
    public static final int ID = 1;
    public static final int IP = 2;
    public static final int ALL = ID | IP;

    /**
     * 多路设备最大支持连接数
     */
    private static final int MAX_MULTI_CONNECTION = 3;

    /**
     * 单路设备最大支持连接数
     */
    private static final int MAX_SINGLE_CONNECTION = 8;

    private static final String TAG = "ListManagerV21";

    /**
     * 设备列表管理类单例
     */
    private static volatile DeviceListManager sManager;

    /**
     * Application context, used to read the MAC address sent with push-node requests.
     */
    private Context mContext;
    /**
     * Created lazily by getDemo; findDevice falls back to it when the map has no match.
     */
    private DemoListManager mDemoManager;

    /**
     * Recomputed by each merge: true when any listed device reports exactly one channel.
     */
    private boolean mContainSingleDevice = false;
    /**
     * One list reused by findDevices; each search clears and refills it, so a caller holding an
     * earlier result sees it replaced.
     */
    private List<DeviceWrapper> mFindList = new ArrayList<>();

    /**
     * Set by clear() and reset at the start of the next refresh. The server-list callbacks and the
     * push-node callback return early while it is set, and refreshDeviceData skips completion, so
     * replies to requests sent before clear() are dropped.
     */
    private volatile boolean mIsClear = false;

    /**
     * 存储当前的设备列表
     */
    private List<DeviceWrapper> mReadList = new ArrayList<>();

    /**
     * 保存用户账户下的所有设备信息
     */
    private final List<DeviceWrapper> mIPWriteList = new ArrayList<>();

    /**
     * 保存用户账户下的所有设备信息
     */
    private final List<DeviceWrapper> mIDWriteList = new ArrayList<>();

    /**
     * Every managed wrapper, keyed by the eseeid string from DeviceInfo. mergeDeviceList adds each
     * new wrapper both here and to one of the two write lists, and mReadList is the sorted
     * snapshot built from those lists.
     */
    private final ConcurrentHashMap<String, DeviceWrapper> mMap = new ConcurrentHashMap<>();

    /**
     * Wrapper made by createTemporaryDevice for a device not yet in the map. A merge that later
     * returns the same eseeid reuses this object instead of building a new one, so holders of the
     * reference see the updated data.
     */
    private DeviceWrapper mTemporaryDevice = null;

    /**
     * True from the moment refresh starts a chain until performComplete finishes a non-cache pass;
     * volatile so the value written by one thread is visible to others.
     */
    private volatile boolean mIsRefreshing = false;

    /**
     * 是否已从缓存读取过列表信息
     */
    private boolean mHasRefreshFromCache = false;

    /**
     * 设备列表排序比较器
     */
    private final Comparator mComparator = new Comparator<DeviceWrapper>() {
        @Override
        public int compare(DeviceWrapper wrapper1, DeviceWrapper wrapper2) {
            // Unpinned devices carry priority -1. When both are unpinned, the smaller index
            // (server order) comes first. Otherwise the higher priority comes first: priorities 5
            // and 2 order 5 before 2, and a pinned device with priority 0 or more sorts ahead of
            // an unpinned one. Two pinned devices with equal priority compare as equal, so the
            // stable sort keeps their list order.
            if (wrapper2.getSettingTopPriority() == -1 &&
                    wrapper1.getSettingTopPriority() == -1) {
                return Integer.compare(wrapper1.getIndex(), wrapper2.getIndex());
            }
            return Integer.compare(wrapper2.getSettingTopPriority(), wrapper1.getSettingTopPriority());
        }
    };

    public static DeviceListManager initialize(Context context) {
        // Double-checked locking: the volatile field plus the second null test inside the lock
        // ensure one instance is built even if two threads call this at once. Later calls ignore
        // their context argument.
        if (sManager == null) {
            synchronized (DeviceListManager.class) {
                if (sManager == null) {
                    sManager = new DeviceListManager(context);
                }
            }
        }
        return sManager;
    }

    /**
     * Returns null until initialize has run.
     */
    public static DeviceListManager getDefault() {
        return sManager;
    }

    private DeviceListManager(Context context) {
        // Keeps the application context so the long-lived singleton does not hold on to a caller's
        // activity or service context.
        mContext = context.getApplicationContext();
    }

    public void clear() {
        // Sets the clear flag first so callbacks already in flight see it and discard their
        // results. The saved list is set to an empty string, which refreshCacheList treats as no
        // cache. mHasRefreshFromCache is reset so the next refresh reloads pins and the cached
        // list.
        mIsClear = true;
        mTemporaryDevice = null;
        mReadList.clear();
        mIDWriteList.clear();
        mIPWriteList.clear();
        mMap.clear();
        mHasRefreshFromCache = false;
        mIsRefreshing = false;
        HabitCache.setDeviceListCache("");
        SettingTopHelper.getInstance().clearData();
        CloudHelper.clearServicesAndGoods();
    }

    public boolean containSingleDevice() {
        return mContainSingleDevice;
    }

    public boolean isRefreshing() {
        return mIsRefreshing;
    }

    /**
     * 查找设备
     */
    public DeviceWrapper findDevice(String eseeId) {
        // no id (the all-devices message list) finds nothing; the map takes no null key
        DeviceWrapper wrapper = eseeId == null ? null : mMap.get(eseeId);
        // A map miss falls through to the demo manager if getDemo has created one; otherwise null
        // is returned.
        if (wrapper == null && mDemoManager != null) {
            return mDemoManager.findDevice(eseeId);
        }
        return wrapper;
    }

    /**
     * 根据关键字查询设备
     *
     * @param key 关键字可以是设备eseeid、也可是设备昵称
     */
    public List<DeviceWrapper> findDevices(String key) {
        // Case-insensitive substring match on both UID and nickname over the current sorted list;
        // for key "ab" a device with UID "XAB12" matches. Only mReadList is searched, so demo
        // devices and devices merged after the last completed refresh are not found.
        mFindList.clear();
        key = key.toLowerCase();
        for (int i = 0; i < mReadList.size(); i++) {
            DeviceWrapper deviceWrapper = mReadList.get(i);
            String uid = deviceWrapper.getUID();
            String nickname = deviceWrapper.getInfo().getNickname();
            if (uid.toLowerCase().contains(key)
                    || nickname.toLowerCase().contains(key)) {
                mFindList.add(deviceWrapper);
            }
        }
        return mFindList;
    }

    /**
     * 创建临时设备
     */
    public DeviceWrapper createTemporaryDevice(DeviceInfo deviceInfo) {
        // An eseeid already in the map returns the existing wrapper and leaves mTemporaryDevice
        // untouched. Otherwise a new wrapper is built but not put into the map or lists, only
        // remembered so a later merge can adopt it.
        DeviceWrapper wrapper = mMap.get(deviceInfo.getEseeid());
        if (wrapper == null) {
            wrapper = createDeviceWrapper(deviceInfo);
            mTemporaryDevice = wrapper;
        }
        return wrapper;
    }

    /**
     * Persists the pin through SettingTopHelper under the current mode and user, then reads back
     * the priority it assigned. It then re-sorts the existing wrappers and reports completion
     * without any server request, since both lookup lists are null.
     */
    public void set2Top(DeviceWrapper wrapper, OnListChangedListener listener) {
        SettingTopHelper.getInstance().settingTop(OpenAPIManager.getInstance().isLocalMode(),
                UserCache.getInstance().getUserName(), wrapper.getDevice().getConnectKey());
        wrapper.setSettingTopPriority(SettingTopHelper.getInstance().
                getSettingTopPriority(wrapper.getDevice().getConnectKey()));
        refreshDeviceData(ALL, false, null, null, listener);
    }

    /**
     * Unpins and sets priority -1 directly, which returns the device to its server position in the
     * re-sort that follows.
     */
    public void cancelTop(DeviceWrapper wrapper, final OnListChangedListener listener) {
        SettingTopHelper.getInstance().cancelSettingTop(OpenAPIManager.getInstance().isLocalMode(),
                UserCache.getInstance().getUserName(), wrapper.getDevice().getConnectKey());
        wrapper.setSettingTopPriority(-1);
        refreshDeviceData(ALL, false, null, null, listener);
    }

    /**
     * 删除设备
     */
    public void delete(final DeviceWrapper wrapper, final OnListChangedListener listener) {
        // The order of the checks matters: an IP/DDNS device is handled through the private store
        // even if another flag is also set, and a shared device is removed by its share id rather
        // than its device id.
        if (wrapper.isIPDDNSDev()) {
            deleteIPOrDDNSDevice(wrapper, listener);
        } else if (wrapper.isLvDevice()) {
            deleteLvDevice(wrapper, listener);
        } else if (wrapper.isFromShare()) {
            deleteShareDevice(wrapper, listener);
        } else {
            deleteCommonDevice(wrapper, listener);
        }
    }

    /**
     * Deletes the share entry by share id; only result code 1 counts as success.
     */
    private void deleteShareDevice(final DeviceWrapper wrapper, final OnListChangedListener listener) {
        OpenAPIManager.getInstance().getShareController().deleteDevice(UserCache.getInstance().getAccessToken(),
                wrapper.getInfo().getShare_id(), 2, BaseInfo.class,
                new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer resultCode, BaseInfo deviceListInfo, IOException e) {
                        handleDeleteDevice(wrapper, resultCode == 1, listener);
                    }
                });
    }

    private void deleteCommonDevice(final DeviceWrapper wrapper, final OnListChangedListener listener) {
        OpenAPIManager.getInstance().getDeviceController().deleteDevice(UserCache.getInstance().getAccessToken(),
                wrapper.getInfo().getDevice_id(), wrapper.isTemporaryDev(), BaseInfo.class,
                new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer resultCode, BaseInfo deviceListInfo, IOException e) {
                        // Result -2 carrying this specific server error is counted as success, so
                        // the local clean-up in handleDeleteDevice still runs.
                        if (resultCode == -2 && deviceListInfo != null && deviceListInfo.getError() == 3301) {
                            resultCode = 1;
                        }
                        handleDeleteDevice(wrapper, resultCode == 1, listener);
                    }
                });
    }

    private void deleteLvDevice(final DeviceWrapper wrapper, final OnListChangedListener listener) {
    }

    private void deleteIPOrDDNSDevice(final DeviceWrapper wrapper, final OnListChangedListener listener) {
        // IP/DDNS devices live only in the private store, so deletion downloads it, strips every
        // entry tied to this device id and uploads the rest. The long id is turned into a string
        // because the store entries hold it as text.
        final String deviceId = wrapper.getInfo().getDevice_id() + "";
        OpenAPIManager.getInstance().getDeviceController().getPrivateStore(UserCache.getInstance().getAccessToken(),
                false, PrivateStoreInfo.class, new JAResultListener<Integer, PrivateStoreInfo>() {
                    @Override
                    public void onResultBack(Integer resultCode, PrivateStoreInfo deviceListInfo, IOException e) {
                        if (resultCode != 1 || deviceListInfo == null) {
                            // 取出当前设备列表数据失败，提示无法删除信息
                            handleDeleteDevice(wrapper, false, listener);
                            return;
                        }
                        //移除设备关联信息
                        // 移除order关联数据
                        boolean successRemoveOrder = deviceListInfo.getOrder().remove(deviceId);
                        boolean successRemoveConvenient, successRemoveIPBean;
                        // 移除Convenient关联数据
                        ConvenientStatusInfo convenientRemove = null;
                        // Only the first matching entry in each list is removed. In the convenient
                        // list, entries with a null device id are skipped.
                        for (ConvenientStatusInfo bean : deviceListInfo.getConvenient()) {
                            if (bean.getDevice_id() != null && bean.getDevice_id().equals(deviceId)) {
                                convenientRemove = bean;
                                break;
                            }
                        }
                        successRemoveConvenient = convenientRemove != null
                                && deviceListInfo.getConvenient().remove(convenientRemove);
                        // 移除IPBean关联数据
                        IPDeviceInfo ipBeanRemove = null;
                        for (IPDeviceInfo bean : deviceListInfo.getIpList()) {
                            if (bean.getDevice_id().equals(deviceId)) {
                                ipBeanRemove = bean;
                                break;
                            }
                        }
                        successRemoveIPBean = ipBeanRemove != null
                                && deviceListInfo.getIpList().remove(ipBeanRemove);

                        // Protected fields are left out of the JSON so they are not sent back with
                        // the store, and the delete then succeeds only if the upload returns 1.
                        if (successRemoveOrder || successRemoveConvenient || successRemoveIPBean) {
                            // 移除关联数据部分成功或全部都成功
                            // 提交修改数据到服务器
                            String str = new GsonBuilder().excludeFieldsWithModifiers(Modifier.PROTECTED).create().toJson(deviceListInfo);
                            OpenAPIManager.getInstance().getDeviceController().setPrivateStore(UserCache.getInstance().getAccessToken(), str, BaseInfo.class,
                                    new JAResultListener<Integer, BaseInfo>() {
                                        @Override
                                        public void onResultBack(Integer code, BaseInfo baseInfo, IOException e) {
                                            handleDeleteDevice(wrapper, code == 1, listener);
                                        }
                                    });
                        } else {
                            // 移除关联数据全部失败则认为删除成功
                            handleDeleteDevice(wrapper, true, listener);
                        }
                    }
                });
    }

    /**
     * Drops the wrapper from the map and both write lists, disconnects it if channel 0 still
     * reports a connection, then releases it. mReadList keeps the wrapper until the next merge or
     * re-sort rebuilds the snapshot.
     */
    public void removeDevice(String eseeId) {
        if (mMap != null) {
            DeviceWrapper wrapper = mMap.remove(eseeId);
            mIDWriteList.remove(wrapper);
            mIPWriteList.remove(wrapper);
            if (wrapper != null) {
                if (!wrapper.getDevice().isDisconnected(0)) {
                    wrapper.getDevice().disconnect();
                }
                wrapper.getDevice().release();
            }
        }
    }

    /**
     * 处理删除设备结果
     */
    private void handleDeleteDevice(final DeviceWrapper wrapper, boolean isSuccess, final OnListChangedListener listener) {
        // Maps the outcome to listener code 0 for success and -1 for failure. The wrapper stays in
        // the map and lists here; it goes when removeDevice is called or when a later refresh no
        // longer lists it.
        int resultCode = -1;
        if (isSuccess) {
            resultCode = 0;

            // 当前要删除的设备是Lv设备，需要更新设备同步状态为解绑状态
            try {
                // The unbind notice for Lv devices is fire-and-forget: its callback ignores the
                // result, and any exception thrown while sending is printed, so the delete result
                // is still reported.
                if (wrapper.isLvDevice() && !wrapper.isFromShare()) {
                    OpenAPIManager.getInstance().getDeviceController().updateThirdBindStatus(wrapper.getUID(), false,
                            DeviceThirdParamInfo.class, new JAResultListener<Integer, DeviceThirdParamInfo>() {
                                @Override
                                public void onResultBack(Integer code, DeviceThirdParamInfo baseInfo, IOException e) {
                                }
                            });
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            // Pin data is cleared so a re-added device with the same connect key starts unpinned.
            SettingTopHelper.getInstance().cancelSettingTop(OpenAPIManager.getInstance().isLocalMode(),
                    UserCache.getInstance().getUserName(), wrapper.getDevice().getConnectKey());

            // 删除接点模式数据
            if (wrapper.getAp().isEnable()) {
                wrapper.getAp().clear();
            }
        }
        listener.onCommandResult(resultCode);
    }

    /**
     * Lazy creation without locking; the same instance serves all later findDevice fallbacks.
     */
    public DemoListManager getDemo() {
        if (mDemoManager == null) {
            mDemoManager = new DemoListManager();
        }
        return mDemoManager;
    }

    /**
     * Returns a copy so callers can iterate while a refresh replaces mReadList.
     */
    public List<DeviceWrapper> getList() {
        return new ArrayList<>(mReadList);
    }

    public boolean refresh(OnListChangedListener listener) {
        return refresh(ALL, listener);
    }

    public boolean refresh(int mode, OnListChangedListener listener) {
        // Any call re-arms the callbacks after clear(), even one refused below because another
        // refresh is still running.
        if (mIsClear) {
            mIsClear = false;
        }
        // A second call while a chain is running returns false and starts nothing. The flag is
        // reset only by performComplete on a non-cache pass.
        if (mIsRefreshing) {
            return false;
        }
        mIsRefreshing = true;
        final boolean isLocalMode = OpenAPIManager.getInstance().isLocalMode();
        // On the first refresh after start-up or clear(), pin priorities are loaded. In cloud mode
        // the list saved by the last full refresh is also fed through the merge in cache mode.
        if (!mHasRefreshFromCache) {
            SettingTopHelper.getInstance().getSettingTopList(OpenAPIManager.getInstance().isLocalMode(),
                    UserCache.getInstance().getUserName());
            if (!isLocalMode) {
                refreshCacheList(listener);
            }
            mHasRefreshFromCache = true;
        }

        // tmpList is shared by every step of the chain and each step appends to it, so IP devices
        // come first, then temporary devices, then account devices.
        List<DeviceInfo> tmpList = new ArrayList<>();
        // The IP chain goes first and continues into the ID chain itself when ID is also set.
        // Local mode skips the temporary-device request and fetches the account list directly.
        if ((mode & IP) > 0) {
            getIPOrDDNSDeviceList(tmpList, mode, isLocalMode, listener);
        } else if ((mode & ID) > 0) {
            if (isLocalMode) {
                getCommonDeviceListV3(tmpList, mode, true, listener);
            } else {
                getTempDeviceList(tmpList, mode, false, listener);
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Restores the JSON written by save2Cache and merges it in cache mode with mode ALL. That pass
     * builds wrappers and notifies the listener only if the resulting list is non-empty.
     */
    private void refreshCacheList(OnListChangedListener listener) {
        String current = HabitCache.getDeviceListCache();
        if (TextUtils.isEmpty(current)) {
            return;
        }
        List<DeviceInfo> tmpList = JAGson.getInstance().fromJson(current, new TypeToken<List<DeviceInfo>>() {
        }.getType());
        if (tmpList.isEmpty()) {
            return;
        }
        getLocalPropertyData(tmpList, ALL, true, false, listener);
    }

    /**
     * Builds DeviceInfo objects for the IP/DDNS entries of the private store, then either
     * continues into the ID chain or merges directly.
     */
    private void getIPOrDDNSDeviceList(final List<DeviceInfo> tmpList, final int mode, final boolean isLocalMode, final OnListChangedListener listener) {
        BaseDeviceController deviceController = OpenAPIManager.getInstance().getDeviceController();
        String token = UserCache.getInstance().getAccessToken();
        JAResultListener<Integer, PrivateStoreInfo> resultListener = new JAResultListener<Integer, PrivateStoreInfo>() {
            @Override
            public void onResultBack(Integer resultCode, PrivateStoreInfo deviceListInfo, IOException e) {
                if (mIsClear) {
                    return;
                }
                if (resultCode == -2 && deviceListInfo != null && (deviceListInfo.getError() == 3002 || deviceListInfo.getError() == 3003)) {
                    // 返回码是 3002/3003 时直接 return，不合并列表
                    return;
                }
                int refreshMode = mode;
                if (deviceListInfo != null && deviceListInfo.getIpList() != null) {
                    List<IPDeviceInfo> list = deviceListInfo.getIpList();
                    for (IPDeviceInfo ipBean : list) {
                        String ese = ipBean.getEseeid();
                        String port = ipBean.getPort();

                        // The wrapper key for these devices is host plus port: host "h" and port
                        // "80" give "h:80", so one host on two ports forms two devices.
                        // createDeviceWrapper later splits on ':' to recover the host.
                        String eseeid = ese + ":" + port;

                        List<CameraInfo> cameraList = new ArrayList<>();

                        DeviceInfo deviceInfo = new DeviceInfo();
                        // Long.parseLong throws NumberFormatException if a stored device id is not
                        // numeric.
                        deviceInfo.setDevice_id(Long.parseLong(ipBean.getDevice_id()));
                        deviceInfo.setChannel_count(ipBean.getChannel_count());
                        deviceInfo.setDevicetype(ipBean.getDevicetype());
                        deviceInfo.setEseeid(eseeid);
                        deviceInfo.setNickname(ipBean.getNickname());
                        deviceInfo.setDevice_user(ipBean.getUser());
                        deviceInfo.setDevice_password(ipBean.getPwd());
                        deviceInfo.setPort(ipBean.getPort());
                        // The verify string comes from the current time and the stored
                        // credentials, and every camera of the device copies the same value.
                        deviceInfo.setVerify(DeviceDBDataServer.genDeviceVerify(System.currentTimeMillis(),
                                ipBean.getUser(), ipBean.getPwd()));
                        deviceInfo.setCameralist(cameraList);

                        // The store holds no camera list, so one CameraInfo per channel is built
                        // with channels 0 to count-1; a count of 0 gives an empty list.
                        for (int i = 0; i < ipBean.getChannel_count(); i++) {
                            CameraInfo cameraInfo = new CameraInfo();
                            cameraInfo.setEseeid(eseeid);
                            cameraInfo.setVerify(deviceInfo.getVerify());
                            cameraInfo.setPort(deviceInfo.getPort());
                            cameraInfo.setChannel(i);

                            cameraList.add(cameraInfo);
                        }
                        tmpList.add(deviceInfo);
                    }
                }

                // Results 1 and 2 keep the requested mode. Any other result drops the IP bit so
                // the merge does not release IP devices the failed request could not confirm: ALL
                // becomes ID, and IP alone becomes 0, which merges nothing and only completes the
                // refresh.
                if (resultCode == 1 || resultCode == 2) {
                    refreshMode = mode;
                } else if ((refreshMode & ID) > 0) {
                    refreshMode = ID;
                } else {
                    refreshMode = 0;
                }
                if (refreshMode != 0 && (refreshMode & ID) > 0) {
                    if (isLocalMode) {
                        getCommonDeviceListV3(tmpList, refreshMode, true, listener);
                    } else {
                        getTempDeviceList(tmpList, refreshMode, false, listener);
                    }
                } else {
                    mergeDeviceList(tmpList, null, refreshMode, false, isLocalMode, listener);
                }
            }
        };
        deviceController.getPrivateStore(token, false, PrivateStoreInfo.class, resultListener);
    }

    /**
     * Cloud mode only. Temporary devices are flagged with setTemp(true) and appended before the
     * account list is fetched. A failed or empty reply adds nothing, and the chain still
     * continues.
     */
    private void getTempDeviceList(final List<DeviceInfo> tmpList, final int mode, final boolean isLocalMode, final OnListChangedListener listener) {
        OpenAPIManager.getInstance().getDeviceController().getTempDeviceList(UserCache.getInstance().getAccessToken(),
                UserCache.getInstance().getUserName(), DeviceListInfo.class,
                new JAResultListener<Integer, DeviceListInfo>() {
                    @Override
                    public void onResultBack(Integer code, DeviceListInfo baseInfo, IOException e) {
                        if (mIsClear) {
                            return;
                        }
                        if (baseInfo != null && baseInfo.getList() != null) {
                            List<DeviceInfo> list = baseInfo.getList();
                            for (DeviceInfo dev : list) {
                                dev.setTemp(true);
                            }
                            tmpList.addAll(list);
                        }
                        getCommonDeviceListV3(tmpList, mode, false, listener);
                    }
                });
    }

    /**
     * V3接口：获取用户账户下的设备列表
     */
    private void getCommonDeviceListV3(final List<DeviceInfo> tmpList, final int mode, final boolean isLocalMode, final OnListChangedListener listener) {
        OpenAPIManager.getInstance().getDeviceController().getDeviceListV3(UserCache.getInstance().getAccessToken(),
                "", 1, true, false, DeviceListInfo.class,
                new JAResultListener<Integer, DeviceListInfo>() {
                    @Override
                    public void onResultBack(Integer code, DeviceListInfo deviceListInfo, IOException e) {
                        if (mIsClear) {
                            return;
                        }
                        if (code == -2 && deviceListInfo != null && (deviceListInfo.getError() == 3002 || deviceListInfo.getError() == 3003)) {
                            // 返回码是 3002/3003 时直接 return，不合并列表
                            return;
                        }
                        int refreshMode = mode;
                        if (deviceListInfo != null && deviceListInfo.getList() != null) {
                            List<DeviceInfo> list = deviceListInfo.getList();
                            // The server list is reversed in place before appending, so it lands
                            // after the IP and temporary entries, in reversed server order.
                            Collections.reverse(list);
                            tmpList.addAll(list);// 后来添加的数据往前面跑
                        } else {
                            // Without a list, the ID bit is dropped for the same reason as in the
                            // IP step. ALL becomes IP and ID alone becomes 0, so account devices
                            // already in the map are kept rather than released.
                            if ((refreshMode & IP) > 0) {
                                refreshMode = IP;
                            } else {
                                refreshMode = 0;
                            }
                        }
                        getLocalPropertyData(tmpList, refreshMode, false, isLocalMode, listener);
                    }
                });
    }

    /**
     * Reads every locally saved GlobalDeviceInfo record and passes it to the merge. A result other
     * than 1 gives null, and the merge then skips the local lookup.
     */
    private void getLocalPropertyData(final List<DeviceInfo> tmpList, final int mode, final boolean isCacheMode,
                                      final boolean isLocalMode, final OnListChangedListener listener) {
        JAResultListener<Integer, BaseInfo> resultListener = new JAResultListener<Integer, BaseInfo>() {
            @Override
            public void onResultBack(Integer resultCode, BaseInfo deviceListInfo, IOException e) {
                List<GlobalDeviceInfo> result = null;
                if (resultCode == 1) {
                    Type type = new TypeToken<List<GlobalDeviceInfo>>() {
                    }.getType();
                    // The payload is read back from the BaseInfo's string form as a JSON array.
                    result = JAGson.getInstance().fromJson(deviceListInfo.toString(), type);
                }
                mergeDeviceList(tmpList, result, mode, isCacheMode, isLocalMode, listener);
            }
        };
        OpenAPIManager.getInstance().getDeviceController().readAllGlobalDeviceInfo(resultListener);
    }

    /**
     * Reconciles the map with the collected list: new eseeids get wrappers and known ones are
     * updated in place. Wrappers missing from the list are released only for the kinds covered by
     * mode.
     */
    private void mergeDeviceList(final List<DeviceInfo> infoList, final List<GlobalDeviceInfo> localPropertyInfo,
                                 final int mode, final boolean isCacheMode, final boolean isLocalMode, final OnListChangedListener listener) {
        // Mode 0 means no list was fetched successfully. Completion runs with a null list, which
        // performComplete does not store, so the previous list stays.
        if ((mode & ALL) <= 0) {
            performComplete(mode, isCacheMode, null, listener);
            return;
        }

        // Only a cloud network pass that kept both mode bits is written to disk, so a pass that
        // fetched one kind alone does not overwrite the saved list.
        if (mode == ALL && !isCacheMode && !isLocalMode) {
            save2Cache(infoList);
        }
        List<String> pushNodeEseeidList = new ArrayList<>();// 需要推送节点信息的联网码集合
        List<String> deviceVersionList = new ArrayList<>();// 需要版本信息的联网码集合

        // Starts as a copy of every current key. Each listed eseeid is taken out, which leaves the
        // devices the server no longer returns.
        Map<String, DeviceWrapper> needReleaseMap = new HashMap<>(mMap);

        mContainSingleDevice = false;
        // The first occurrence wins when an eseeid repeats, so an IP or temporary entry shadows
        // the same eseeid later in the account list. The loop index still counts skipped
        // duplicates, so indexes can have gaps.
        List<String> existEseeIdList = new ArrayList<>();// 记录列表中已经存在的联网码
        for (int i = 0; i < infoList.size(); i++) {
            DeviceInfo deviceInfo = infoList.get(i);
            if (existEseeIdList.contains(deviceInfo.getEseeid())) {
                continue;
            }
            existEseeIdList.add(deviceInfo.getEseeid());
            if (deviceInfo.getChannel_count() == 1) {
                mContainSingleDevice = true;
            }
            needReleaseMap.remove(deviceInfo.getEseeid());
            DeviceWrapper wrapper = mMap.get(deviceInfo.getEseeid());
            if (wrapper == null) {
                // Adopts the wrapper from createTemporaryDevice when its eseeid matches, updating
                // it rather than building a second object for the same device.
                if (mTemporaryDevice != null && mTemporaryDevice.getInfo().getEseeid().equals(deviceInfo.getEseeid())) {
                    wrapper = mTemporaryDevice;
                    updateDeviceWrapper(wrapper, deviceInfo, listener);
                } else {
                    wrapper = createDeviceWrapper(deviceInfo);
                }

                if (wrapper.isIPDDNSDev()) {
                    mIPWriteList.add(wrapper);
                } else {
                    mIDWriteList.add(wrapper);
                }
                mMap.put(deviceInfo.getEseeid(), wrapper);
                if (listener != null) {
                    listener.onDeviceAdded(wrapper);
                }
            } else {
                // updateDeviceWrapper returns false only when the OneNet update throws. The old
                // wrapper is then released and replaced, and the new one is reported through
                // onDeviceAdded.
                if (!updateDeviceWrapper(wrapper, deviceInfo, listener)) {
                    // 更新失败，替换成新创建的设备
                    mIDWriteList.remove(wrapper);
                    wrapper.getDevice().release();
                    wrapper = createDeviceWrapper(deviceInfo);
                    mMap.put(deviceInfo.getEseeid(), wrapper);
                    mIDWriteList.add(wrapper);
                    if (listener != null) {
                        listener.onDeviceAdded(wrapper);
                    }
                }
            }

            // The index records the position in infoList and drives the unpinned sort order. The
            // pin priority is reloaded on each pass so pins set elsewhere take effect.
            wrapper.setIndex(i);
            wrapper.setSettingTopPriority(SettingTopHelper.getInstance().
                    getSettingTopPriority(wrapper.getDevice().getConnectKey()));

            // A firmware version is wanted only for NVRs and gateways reached by eseeid, not for
            // IP/DDNS or Tutk ones.
            boolean needDevFW = false;
            if ((wrapper.isNVR() || wrapper.isGateway()) && !wrapper.isIPDDNSDev() && !wrapper.isTutkDev()) {
                needDevFW = true;
            }
            // The local records are searched only when something is still missing: the model, a
            // required firmware version, a push node on an alarm-capable device, or, in local
            // mode, the serial id. In the first matching record, each field is copied only if
            // still empty, while the connected flag is copied unconditionally.
            if (localPropertyInfo != null && ((wrapper.getModel() == null
                    || (TextUtils.isEmpty(wrapper.getFwVersion()) && needDevFW)
                    || (wrapper.getAlarm().getPMNode() == null && wrapper.getAlarm().isSupport()))
                    || (OpenAPIManager.getInstance().isLocalMode() && wrapper.getSerialID() == null))) {
                // 在本地属性中查找匹配信息
                for (GlobalDeviceInfo data : localPropertyInfo) {
                    if (data.getConnectkey().equals(deviceInfo.getEseeid())) {
                        if (wrapper.getModel() == null) {
                            wrapper.setModel(data.getDevicetype());
                        }
                        if (TextUtils.isEmpty(wrapper.getFwVersion())) {
                            wrapper.setFwVersion(data.getFwversion());
                        }
                        if (wrapper.getAlarm().getPMNode() == null) {
                            wrapper.getAlarm().setPMNode(data.getPushNode());
                        }
                        if (wrapper.getSerialID() == null && data.getSerial_id() != null) {
                            wrapper.getInfo().setSerial_id(data.getSerial_id());
                        }
                        wrapper.setConnectedFlag(data.getConnectedFlag());
                        break;
                    }
                }
            }

            // Cache passes make no requests. In cloud mode a missing push node queues a push-node
            // lookup, and a missing required firmware version queues a version lookup; both lists
            // go to refreshDeviceData.
            if (!isCacheMode) {
                if (!isLocalMode && wrapper.getAlarm().getPMNode() == null && wrapper.getAlarm().isSupport()) {
                    pushNodeEseeidList.add(deviceInfo.getEseeid());
                }
                if (TextUtils.isEmpty(wrapper.getFwVersion()) && needDevFW) {
                    deviceVersionList.add(deviceInfo.getEseeid());
                }
            }
        }

        // 删除无用的对象
        existEseeIdList.clear();
        // 释放当前map里存在，但刷新回来的列表中不存在的设备
        if (!needReleaseMap.isEmpty()) {
            // A leftover wrapper is released only when mode includes its kind. With mode ID, for
            // example, a vanished IP device is kept because the IP list was not fetched on this
            // pass.
            for (String eseeId : needReleaseMap.keySet()) {
                DeviceWrapper unAddWrapper = mMap.get(eseeId);
                if (unAddWrapper.isIPDDNSDev()) {
                    if ((mode & IP) > 0) {
                        mMap.remove(eseeId);
                        mIPWriteList.remove(unAddWrapper);
                        if (listener != null) {
                            listener.onDeviceRemoved(unAddWrapper);
                        }
                        unAddWrapper.getDevice().release();
                    }
                } else {
                    if ((mode & ID) > 0) {
                        mMap.remove(eseeId);
                        mIDWriteList.remove(unAddWrapper);
                        if (listener != null) {
                            listener.onDeviceRemoved(unAddWrapper);
                        }
                        unAddWrapper.getDevice().release();
                    }
                }
            }
        }

        refreshDeviceData(mode, isCacheMode, pushNodeEseeidList, deviceVersionList, listener);
    }

    /**
     * Serialises the merged server list as JSON for refreshCacheList to read back on the next
     * first refresh.
     */
    private void save2Cache(List<DeviceInfo> infoList) {
        HabitCache.setDeviceListCache(JAGson.getInstance().toJson(infoList));
    }

    private DeviceWrapper createDeviceWrapper(DeviceInfo deviceInfo) {
        // A third-party channel value of "3" selects the OneNet device type; every other entry
        // becomes a JADevice.
        if (deviceInfo.getThirdDeviceInfo() != null && "3".equals(deviceInfo.getThirdDeviceInfo().getThirdChannel())) {
            return createOneNetDeviceWrapper(deviceInfo);
        }

        JADevProperty property = new JADevProperty();
        String eseeid = deviceInfo.getEseeid();
        // A port marks an IP/DDNS device, and the host part before ':' is kept as ddns. If
        // removing the dots leaves something that is not all digits, it is treated as a host name
        // and resolved with a blocking DNS lookup; the eseeId then becomes the resolved address
        // plus the port. A failed lookup is swallowed and the original eseeid is used.
        if (!TextUtils.isEmpty(deviceInfo.getPort())) {
            String url = eseeid.split(":")[0];
            if (!RegularUtil.isNumberPure(url.replace(".", ""))) {
                try {
                    eseeid = InetAddress.getByName(url).getHostAddress() + ":" + deviceInfo.getPort();
                } catch (Exception e) {
                }
            }
            property.ddns = url;
            // Integer.parseInt throws NumberFormatException for a non-numeric port.
            property.port = Integer.parseInt(deviceInfo.getPort());
        }
        property.eseeId = eseeid;
        property.tutkId = deviceInfo.getTutkid();
        property.system = deviceInfo.getSystem();
        property.user = deviceInfo.getDevice_user();
        property.password = deviceInfo.getDevice_password();
        property.verify = deviceInfo.getVerify();

        // Monopoly devices ("1") use a password derived from the eseeid and the stored password,
        // with a verify made for user admin. The DeviceInfo itself is rewritten, so later readers
        // of the extra see the derived values.
        boolean isMonopoly = "1".equals(deviceInfo.getMonopoly());
        if (isMonopoly) {
            String devPass = DeviceTool.calcDevicePassword(deviceInfo.getEseeid(), deviceInfo.getDevice_password());
            deviceInfo.setVerify(DeviceDBDataServer.genDeviceVerify(System.currentTimeMillis(), "admin", devPass));
            deviceInfo.setDevice_password(devPass);
            property.password = deviceInfo.getDevice_password();
            property.verify = deviceInfo.getVerify();
        }

        property.setExtra(deviceInfo);

        MonitorDeviceBuilder builder = new MonitorDeviceBuilder();
        builder.setProperty(property);

        List<CameraInfo> cameralist = deviceInfo.getCameralist();
        // With no camera list, one JACamera is made per channel index from 0 to count-1. Otherwise
        // cameras follow the list, take the monopoly verify, and missing eseeids are filled with
        // the resolved value.
        if (cameralist == null || cameralist.size() == 0) {
            for (int i = 0; i < deviceInfo.getChannel_count(); i++) {
                JACamera camera = new JACamera(i);
                builder.add(camera);
            }
        } else {
            for (CameraInfo cameraInfo : cameralist) {
                if (isMonopoly) {
                    cameraInfo.setVerify(deviceInfo.getVerify());
                }
                if (TextUtils.isEmpty(cameraInfo.getEseeid())) {
                    cameraInfo.setEseeid(eseeid);
                }
                CamProperty camProperty = new CamProperty();
                camProperty.channel = cameraInfo.getChannel();
                camProperty.setExtra(cameraInfo);

                JACamera camera = new JACamera(camProperty);
                builder.add(camera);
            }
        }

        // Each JA wrapper gets its own ServerAPIHelper; OneNet wrappers get the OneNet helper
        // instead.
        DeviceWrapper wrapper = new DeviceWrapper(new JADevice(builder));
        wrapper.bindServerAPI(new ServerAPIHelper());
        return wrapper;
    }

    /**
     * Updates a live wrapper in place from a fresh DeviceInfo, keeping the same device object and
     * connection. It returns false only when the OneNet path throws, which makes the merge rebuild
     * the wrapper.
     */
    public boolean updateDeviceWrapper(DeviceWrapper deviceWrapper, DeviceInfo deviceInfo, OnListChangedListener listener) {
        try {
            if (deviceWrapper.isOneNetDevice()) {
                updateOneNetDeviceProperty(deviceWrapper, deviceInfo, listener);
                return true;
            }
        } catch (Exception e) {
            return false;
        }

        deviceWrapper.setNew(false);// 已经写入列表设置为非新设备

        MonitorDevice device = deviceWrapper.getDevice();

        DeviceInfo info = deviceWrapper.getInfo();

        List<CameraInfo> cameraInfoList = deviceInfo.getCameralist();
        // The camera count follows the list size, not channel_count. Growing appends cameras for
        // the new positions and binds them to the device. Shrinking removes from the last index
        // down: 4 cameras and a list of 2 removes index 3, then 2.
        if (deviceWrapper.getChannelCount() != cameraInfoList.size()) {
            if (listener != null) {
                listener.onCameraCountChanged(deviceWrapper, deviceWrapper.getChannelCount(), cameraInfoList.size());
            }
            if (cameraInfoList.size() > deviceWrapper.getChannelCount()) {
                for (int i = deviceWrapper.getChannelCount(); i < cameraInfoList.size(); i++) {
                    CameraInfo cameraInfo = cameraInfoList.get(i);
                    JACamera add = new JACamera(cameraInfo.getChannel());
                    add.bind(device);
                    device.addCamera(add);
                }
            } else {
                for (int i = deviceWrapper.getChannelCount() - 1; i >= cameraInfoList.size(); i--) {
                    device.removeCamera(device.getCamera(i));
                }
            }
        }

        // 更新设备密码
        boolean isMonopoly = "1".equals(deviceInfo.getMonopoly());
        if (isMonopoly) {
            String devPass = DeviceTool.calcDevicePassword(deviceInfo.getEseeid(), deviceInfo.getDevice_password());
            deviceInfo.setVerify(DeviceDBDataServer.genDeviceVerify(System.currentTimeMillis(), "admin", devPass));
            deviceInfo.setDevice_password(devPass);
        }

        // 判断是否需要更新设备对象数据
        if (info != null) {
            // 判断临时设备类型是否相同
            if (deviceInfo.isTemp() != info.isTemp()) {
                // A change in the temp flag refreshes AP data and clears a pending removal mark.
                info.setTemp(deviceInfo.isTemp());
                deviceWrapper.getAp().refresh();
                if (deviceWrapper.isRemoving()) {
                    deviceWrapper.setRemoving(false);
                }
            }
            // Null monopoly values count as empty, so null and "" compare equal. When the flag
            // differs, the stored info takes the new password and verify, and every new camera
            // entry copies that verify.
            String ipDevFlag1 = info.getMonopoly() == null ? "" : info.getMonopoly();
            String ipDevFlag2 = deviceInfo.getMonopoly() == null ? "" : deviceInfo.getMonopoly();
            if (!ipDevFlag1.equals(ipDevFlag2)) {
                info.setVerify(deviceInfo.getVerify());
                info.setDevice_password(deviceInfo.getDevice_password());

                for (CameraInfo cameraInfo : cameraInfoList) {
                    cameraInfo.setVerify(info.getVerify());
                }
            }
        }
        // Each camera's extra is replaced by the entry at the same position; positions past the
        // device's camera count are skipped by the null check.
        for (int i = 0; i < cameraInfoList.size(); i++) {
            CameraInfo cameraInfo = cameraInfoList.get(i);
            MonitorCamera monitorCamera = device.getCamera(i);
            if (monitorCamera != null) {
                monitorCamera.getProperty().setExtra(cameraInfo);
            }
        }

        JADevProperty property = (JADevProperty) device.getProperty();
        // For DDNS devices the listener is told when the port, host, user or password differ. The
        // eseeId is rebuilt, resolving a host name as on creation, only when the host part
        // differs; the port is overwritten every time.
        if (!TextUtils.isEmpty(deviceInfo.getPort())) {// DDNS设备
            String ddns = deviceInfo.getEseeid().split(":")[0];
            int port = Integer.parseInt(deviceInfo.getPort());
            if (property.port != port
                    || !property.ddns.equals(ddns)
                    || !property.user.equals(deviceInfo.getDevice_user())
                    || !property.password.equals(deviceInfo.getDevice_password())) {
                if (listener != null) {
                    listener.onDeviceInfoChanged(deviceWrapper);
                }
            }

            if (!property.ddns.equals(ddns)) {
                // 更新设备联网码
                property.ddns = ddns;
                if (!RegularUtil.isNumberPure(ddns.replace(".", ""))) {
                    try {
                        ddns = InetAddress.getByName(ddns).getHostAddress();
                    } catch (Exception e) {
                    }
                }
                property.eseeId = ddns + ":" + port;
            }
            property.port = port;
        } else {
            // Other devices compare eseeid, user and password directly before overwriting them.
            if (!property.eseeId.equals(deviceInfo.getEseeid())
                    || !property.user.equals(deviceInfo.getDevice_user())
                    || !property.password.equals(deviceInfo.getDevice_password())) {
                if (listener != null) {
                    listener.onDeviceInfoChanged(deviceWrapper);
                }
            }

            property.eseeId = deviceInfo.getEseeid();
        }
        // Credentials, verify and extra are overwritten every time, whether or not anything
        // changed.
        property.user = deviceInfo.getDevice_user();
        property.password = deviceInfo.getDevice_password();
        property.verify = deviceInfo.getVerify();
        property.setExtra(deviceInfo);
        return true;
    }

    /**
     * 构造OneNet设备对象
     */
    private DeviceWrapper createOneNetDeviceWrapper(DeviceInfo deviceInfo) {
        // OneNet devices get the master key (empty when absent) and the OneNet id in the
        // third-party property map, a fixed admin user with an empty password, and a verify built
        // from those. No host resolution is done, and the port is optional.
        OneNetDevProperty property = new OneNetDevProperty();
        ThirdParamLinkVisual thirdParamLinkVisual = deviceInfo.getThirdDeviceInfo().getThirdParam();
        if(null != thirdParamLinkVisual){
            // 添加MasterKey到设备属性中
            property.getThirdProperty().put("key_master_key",
                    null == thirdParamLinkVisual.getMasterKey() ? "" : thirdParamLinkVisual.getMasterKey());
        }
        // 添加OneNetId到设备属性中
        property.getThirdProperty().put("key_onenet_id",
                deviceInfo.getThirdDeviceInfo().getThirdDeviceId());
        property.eseeId = deviceInfo.getEseeid();
        property.tutkId = deviceInfo.getTutkid();
        property.system = deviceInfo.getSystem();
        // 默认使用admin账号，空密码
        property.user = "admin";
        property.password = "";
        property.verify = DeviceDBDataServer.genDeviceVerify(System.currentTimeMillis(), property.user, property.password);
        if (!TextUtils.isEmpty(deviceInfo.getPort())) {
            property.port = Integer.parseInt(deviceInfo.getPort());
        }
        property.setExtra(deviceInfo);

        MonitorDeviceBuilder builder = new MonitorDeviceBuilder();
        builder.setProperty(property);

        List<CameraInfo> cameralist = deviceInfo.getCameralist();
        if (cameralist == null || cameralist.size() == 0) {
            for (int i = 0; i < deviceInfo.getChannel_count(); i++) {
                OneNetCamera camera = new OneNetCamera(i);
                builder.add(camera);
            }
        } else {
            for (CameraInfo cameraInfo : cameralist) {
                CamProperty camProperty = new CamProperty();
                camProperty.channel = cameraInfo.getChannel();
                camProperty.setExtra(cameraInfo);
                OneNetCamera camera = new OneNetCamera(camProperty);
                builder.add(camera);
            }
        }
        DeviceWrapper wrapper = new DeviceWrapper(new OneNetDevice(builder));
        wrapper.bindServerAPI(new OneNetServerAPIHelper());
        return wrapper;
    }

    /**
     * 更新OneNet设备属性
     */
    public void updateOneNetDeviceProperty(DeviceWrapper deviceWrapper, DeviceInfo deviceInfo, OnListChangedListener listener) {
        // Uses the same camera-count and extra handling as updateDeviceWrapper, but new
        // OneNetCameras are added without bind. Credentials stay as set on creation, and only an
        // eseeid change triggers onDeviceInfoChanged. An exception here, such as from a null
        // third-party info, makes updateDeviceWrapper return false.
        deviceWrapper.setNew(false);// 已经写入列表设置为非新设备
        MonitorDevice device = deviceWrapper.getDevice();
        List<CameraInfo> cameraInfoList = deviceInfo.getCameralist();
        if (deviceWrapper.getChannelCount() != cameraInfoList.size()) {
            if (listener != null) {
                listener.onCameraCountChanged(deviceWrapper, deviceWrapper.getChannelCount(), cameraInfoList.size());
            }
            if (cameraInfoList.size() > deviceWrapper.getChannelCount()) {
                for (int i = deviceWrapper.getChannelCount(); i < cameraInfoList.size(); i++) {
                    CameraInfo cameraInfo = cameraInfoList.get(i);
                    device.addCamera(new OneNetCamera(cameraInfo.getChannel()));
                }
            } else {
                for (int i = deviceWrapper.getChannelCount() - 1; i >= cameraInfoList.size(); i--) {
                    device.removeCamera(device.getCamera(i));
                }
            }
        }
        for (int i = 0; i < cameraInfoList.size(); i++) {
            CameraInfo cameraInfo = cameraInfoList.get(i);
            MonitorCamera monitorCamera = device.getCamera(i);
            if (monitorCamera != null) {
                monitorCamera.getProperty().setExtra(cameraInfo);
            }
        }
        OneNetDevProperty property = (OneNetDevProperty) device.getProperty();
        if (!property.eseeId.equals(deviceInfo.getEseeid())) {
            if (listener != null) {
                listener.onDeviceInfoChanged(deviceWrapper);
            }
        }
        // 更新OneNetId到设备属性中
        property.getThirdProperty().put("key_onenet_id",
                deviceInfo.getThirdDeviceInfo().getThirdDeviceId());
        property.eseeId = deviceInfo.getEseeid();
        property.setExtra(deviceInfo);
    }

    /**
     * Builds the sorted snapshot from the IP list followed by the ID list; Collections.sort is
     * stable, so equal keys keep that order. Push-node and firmware requests start before the
     * clear check, and completion is skipped when clear() has run.
     */
    private void refreshDeviceData(int mode, boolean isCacheMode, List<String> pushNodeEseeids, List<String> versionEseeids,
                                   final OnListChangedListener listener) {
        // 写入处理好的设备列表
        List<DeviceWrapper> pullList = new ArrayList<>();
        pullList.addAll(mIPWriteList);
        pullList.addAll(mIDWriteList);
        Collections.sort(pullList, mComparator);
        updateDeviceData(pullList);

        if (pushNodeEseeids != null && !pushNodeEseeids.isEmpty()) {
            requestPushNode(pushNodeEseeids);
        }
        if (versionEseeids != null && !versionEseeids.isEmpty()) {
            requestDevFW(versionEseeids);
        }

        if (mIsClear) {
            return;
        }

        performComplete(mode, isCacheMode, pullList, listener);
    }

    /**
     * A mode with neither bit leaves mReadList as it was. A cache pass notifies only when the list
     * is non-empty and leaves mIsRefreshing set, because the network chain started by the same
     * refresh call finishes it. A network pass notifies unconditionally and clears the flag.
     */
    private void performComplete(final int mode, final boolean isCacheMode, final List<DeviceWrapper> pullList, final OnListChangedListener listener) {
        if ((mode & ALL) > 0) {
            mReadList = pullList;
        }

        if (isCacheMode) {
            if (!mReadList.isEmpty() && listener != null) {
                listener.onRefreshCompleted(mode, isCacheMode);
            }
        } else {
            // 刷新列表结束回调
            if (listener != null) {
                listener.onRefreshCompleted(mode, isCacheMode);
            }
            mIsRefreshing = false;
        }
    }

    /**
     * Runs over the sorted snapshot, so positions reflect pins and server order.
     */
    private void updateDeviceData(List<DeviceWrapper> list) {
        // 更新连接状态
        for (int i = 0; i < list.size(); i++) {
            DeviceWrapper device = list.get(i);
            // Pre-connection goes to the first three entries of any kind, and to single-channel
            // entries up to position seven. Index 5 with 1 channel qualifies, index 5 with 4
            // channels does not, and index 8 does not either way.
            boolean canPreConnect = i < MAX_MULTI_CONNECTION || (i < MAX_SINGLE_CONNECTION && device.getChannelCount() == 1);
            device.setPreConnect(canPreConnect);
            // A description of 0 means none was set yet, so the connecting text is shown. A new
            // wrapper whose channel 0 is already connected shows online instead.
            if (device.getConnectDescription() == 0) {
                device.setConnectDescription(SrcStringManager.SRC_myDevice_connection);
            }
            if (device.isNew() && device.getDevice().isConnected(0)) {
                device.setConnectDescription(SrcStringManager.SRC_myDevice_online);
            }

            updateDeviceType(device);
        }
    }

    /**
     * Chooses the list layout from the channel count. A 4-channel gateway (unless the ODM flag
     * treats gateways as NVRs) or a 4-channel touch NVR (when the ODM flag treats NVRs as
     * gateways) gets type 8. Otherwise 1 gives 0, up to 4 gives 1, 5–6 give 2, 7–8 give 3, 9 gives
     * 4, 10–12 give 7 and above 12 gives 6; counts of 0, 2 and 3 also give 1.
     */
    private void updateDeviceType(DeviceWrapper deviceWrapper) {
        int type = -1;
        int channelCount = deviceWrapper.getChannelCount();
        if (channelCount == 1) {
            type = 0;// 单路
        } else {
            if (channelCount == 4 && ((!ListConstants.ODM_GW_USE_AS_NVR && deviceWrapper.isGateway())
                    || (ListConstants.ODM_NVR_USE_AS_GW && deviceWrapper.isTouchNVR()))) {
                type = 8;// 网关特殊处理
            }
        }
        if (type == -1) {
            if (channelCount <= 4) {
                type = 1;// 四路
            } else if (channelCount <= 6) {
                type = 2;// 六路
            } else if (channelCount <= 8) {
                type = 3;// 八路
            } else if (channelCount <= 9) {
                type = 4;// 九路
            } else if (channelCount <= 12) {
                type = 7;// 12路
            } else {
                type = 6;// 16路
            }
        }
        deviceWrapper.setViewType(type);
    }

    /**
     * Asks the push-node server about each queued eseeid, sending the phone's MAC address, or a
     * fixed default string when reading it throws.
     */
    private void requestPushNode(final List<String> pushNodeEseeidList) {
        String macAddress;
        try {
            macAddress = NetworkUtil.getAddressMAC(mContext);
        } catch (Exception e) {
            macAddress = "02:00:00:00:00:00";
        }

        OpenAPIManager.getInstance().getDeviceController().getPushNodeServer(pushNodeEseeidList.toArray(new String[0]),
                macAddress, PushNodeInfo.class, new JAResultListener<Integer, PushNodeInfo>() {
                    @Override
                    public void onResultBack(Integer resultCode, PushNodeInfo deviceVersionInfo, IOException e) {
                        if (mIsClear) {
                            return;
                        }
                        // Returned entries are removed from the queued list, stored on the wrapper
                        // and saved to the global device records. Eseeids the server did not
                        // return get an empty node, which is non-null, so later merges no longer
                        // queue them. A result other than 1 changes nothing, and those devices are
                        // queued again on the next pass.
                        if (resultCode == 1) {
                            List<PushNodeInfo.ListBean> list = deviceVersionInfo.getList();
                            if (list == null) {
                                return;
                            }
                            for (PushNodeInfo.ListBean version : list) {
                                Log.d(TAG, "onResultBack: update push node " + version.getEseeid());
                                pushNodeEseeidList.remove(version.getEseeid());
                                DeviceWrapper deviceWrapper = findDevice(version.getEseeid());
                                if (deviceWrapper != null) {
                                    deviceWrapper.getAlarm().setPMNode(version.getPmnode());
                                }
                                OpenAPIManager.getInstance().getDeviceController()
                                        .saveGlobalDeviceInfo(version.getEseeid(), null, null, null, 0,
                                                version.getPmnode());
                            }
                            for (String eseeId : pushNodeEseeidList) {
                                DeviceWrapper deviceWrapper = findDevice(eseeId);
                                if (deviceWrapper != null) {
                                    deviceWrapper.getAlarm().setPMNode("");
                                }
                                OpenAPIManager.getInstance().getDeviceController()
                                        .saveGlobalDeviceInfo(eseeId, null, null, null, 0,
                                                "");
                            }
                        }
                    }
                });
    }

    /**
     * Parses the reply's string form as a JSON array of version records. Each known wrapper gets
     * its firmware version, and every record is saved to the global device store with its channel
     * count.
     */
    private void requestDevFW(final List<String> deviceVersionList) {
        OpenAPIManager.getInstance().getDeviceController().getDeviceVersion(deviceVersionList,
                BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer resultCode, BaseInfo baseInfo, IOException e) {
                        if (baseInfo == null) {
                            return;
                        }
                        JsonParser jsonParser = new JsonParser();
                        JsonArray jsonArray = jsonParser.parse(baseInfo.toString()).getAsJsonArray();
                        for (JsonElement jsonElement : jsonArray) {
                            DeviceVersionInfo version = JAGson.getInstance().fromJson(jsonElement, DeviceVersionInfo.class);
                            DeviceWrapper deviceWrapper = findDevice(version.getEseeid());
                            String serialId = null;
                            if (deviceWrapper != null) {
                                deviceWrapper.setFwVersion(version.getFwversion());
                                // In cloud mode the wrapper's serial id is saved with the record
                                // only when it is exactly 16 characters long; otherwise null is
                                // passed.
                                if (!OpenAPIManager.getInstance().isLocalMode()) {
                                    serialId = deviceWrapper.getSerialID();
                                    if (serialId != null && serialId.length() != 16) {
                                        serialId = null;
                                    }
                                }
                            }
                            OpenAPIManager.getInstance().getDeviceController()
                                    .saveGlobalDeviceInfo(version.getEseeid(), serialId, null, version.getFwversion(),
                                            version.getCh_count(),null);
                        }
                    }
                });
    }
}
