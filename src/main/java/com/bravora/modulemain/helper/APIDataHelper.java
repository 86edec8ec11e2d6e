/*
 * Fetches device and group lists from a cloud API through OpenAPIManager controllers and turns
 * them into DeviceInfo and GroupInfo items for a device-list screen. It also wraps device
 * deletion, cloud-storage channel commands, push mapping and online-status queries. The
 * device-list path is a chain of asynchronous callbacks: getDeviceList reads IP devices from the
 * private store, getTempDeviceList appends temporary devices, and getDeviceListHelper fetches the
 * main list through getDeviceListV3. getDeviceListHelper then merges the lists, caches them as
 * JSON, and hands them to handleDeviceList, which assigns types, connect keys, cameras and
 * preconnect flags and appends trailer items. Static state is shared across calls: sDeviceMap is
 * filled by handleDeviceList and read by handleGroupCamera, and isHasSingleDevice, mappingMap, the
 * ad URLs and mWifiManager are also kept here. Results reach callers through OnDataResultListener,
 * usually from inside the API callback.
 */
package com.bravora.modulemain.helper;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import com.app.jagles.connect.JAConnector;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.base.BaseCloudController;
import com.dalvafen.http.database.request.DeviceDBDataServer;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.cloud.ChannelStatusInfoList;
import com.dalvafen.http.pojo.cloud.CloudResultInfo;
import com.dalvafen.http.pojo.cloud.CloudResultInfoList;
import com.dalvafen.http.pojo.device.DemoListInfo;
import com.dalvafen.http.pojo.device.DeviceGroupListInfo;
import com.dalvafen.http.pojo.device.DeviceListInfo;
import com.dalvafen.http.pojo.device.DeviceServerInfo;
import com.dalvafen.http.pojo.device.DeviceServerListInfo;
import com.dalvafen.http.pojo.device.IPDeviceInfo;
import com.dalvafen.http.pojo.message.AlertMessageList;
import com.dalvafen.http.pojo.share.ShareQRCodeInfo;
import com.dalvafen.http.pojo.user.ConvenientStatusInfo;
import com.dalvafen.http.pojo.user.PrivateStoreInfo;
import com.bravora.commonutils.cache.DeviceCache;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.pojo.CameraInfo;
import com.bravora.commonutils.pojo.DeviceGWItemInfo;
import com.bravora.commonutils.pojo.DeviceInfo;
import com.bravora.commonutils.pojo.GroupInfo;
import com.bravora.commonutils.pojo.RemoteInfo;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.utils.LanguageUtil;
import com.bravora.commonutils.utils.encryption.EncryptionUtil;
import com.bravora.commonutils.utils.protocol.DeviceProtocolUtil;
import com.bravora.modulemain.R;
import com.bravora.modulemain.pojo.DemoDeviceInfo;
import com.bravora.modulesrc.SrcStringManager;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class APIDataHelper {

    private static final String TAG = "APIDataHelper";

    //是否需要映射开关
    public static boolean isMapping = true;

    //adview struct
    public static String adSkipImageUrl;
    /**
     * Both ad URLs are written only by setAdContent and copied onto the ad trailer item at the end
     * of handleDeviceList, so new values show up on the next list pass; a null or empty value
     * leaves that field of the ad item unset.
     */
    public static String adLoadImageUrl;

    /**
     * When true, handleDeviceType classifies a 4-channel device whose serial starts with JAG or
     * JAR as an NVR with item type 6 instead of a Gateway with item type 21.
     */
    public static boolean isGatewayODM2NVR;
    /**
     * When true, handleDeviceType turns a 4-channel device whose serial starts with JAT into a
     * Gateway with item type 21; when false, such a device stays an NVR.
     */
    public static boolean isNVRODM2Gateway;

    /** 列表中预连接的设备数量 */
    public static final int MAX_CONNECT = 3;

    /** 独立设备预连接的数量 */
    public static final int MAX_SINGLE_CONNECT = 8;

    /** 是否存在独立设备 */
    public static boolean isHasSingleDevice;

    /** 连接key对应的设备 */
    private static Map<String, DeviceInfo> sDeviceMap = new HashMap<>();

    public static boolean isItemODMAdd;

    /**
     * The listener is called without a null check, so it must be non-null. It always receives a
     * null state and a non-null list that ends with the wifi trailer item.
     */
    public static void getGroupList(boolean isAllGroup,final OnDataResultListener<String, List<GroupInfo>> listener) {

        OpenAPIManager.getInstance()
                .getDeviceController()
                .getGroupList(UserCache.getInstance().getAccessToken(), true, isAllGroup,
                        DeviceGroupListInfo.class, new JAResultListener<Integer, DeviceGroupListInfo>() {
                            @Override
                            public void onResultBack(Integer integer, DeviceGroupListInfo deviceGroupListInfo, IOException e) {
                                List<GroupInfo> result = null;
                                if (null != deviceGroupListInfo && null != deviceGroupListInfo.getList()){
                                    // The JSON round trip converts the API's element type into
                                    // GroupInfo objects, because Gson matches fields by name, so
                                    // only fields whose names agree are carried over.
                                    String temp = JAGson.getInstance().toJson(deviceGroupListInfo.getList());
                                    result = JAGson.getInstance().fromJson(temp, new TypeToken<List<GroupInfo>>(){}.getType());
                                }
                                // A null response, a null list or a null parse result all become
                                // an empty list, so handleGroupList still appends the trailer and
                                // the listener never sees null.
                                if (null == result){
                                    result = new ArrayList<>();
                                }
                                // handleGroupList edits the list in place; any server deletions it
                                // starts finish later and do not delay the listener.
                                handleGroupList(result);
                                listener.onDataResult(null, result);
                            }
                        });

    }

    /**
     * Removes empty groups, both locally and on the server, maps the remaining groups onto device
     * fields and layout types, reverses the order, and appends one trailer item of type 5.
     */
    private static void handleGroupList(List<GroupInfo> infoList){

        for (int i = 0; i < infoList.size(); i++) {

            GroupInfo item = infoList.get(i);
            if (item.getCameraCount() == 0){
                // A null listener makes this fire-and-forget: the group leaves the local list at
                // once, whatever the server answers.
                deleteGroup(item.getGroupId(), null);
                infoList.remove(i);
                // Stepping i back after a removal keeps the index on the element that slid into
                // the freed slot. Example: camera counts [0, 0, 3] remove index 0 twice, and the
                // group with 3 cameras is then handled at index 0.
                i--;
            } else {
                // The group reuses device fields: its group ID becomes the device ID, its name the
                // device name and its camera count the channel count, so list code can treat it
                // like a device.
                item.setDeviceID(item.getGroupId());
                item.setDeviceName(item.getName());
                item.setChannelCount(item.getCameraCount());
                // Split mode 0 is used for a single camera and 1 for every larger count.
                if (item.getCameraCount() == 1) {
                    item.setCurrentSplitMode(0);
                } else {
                    item.setCurrentSplitMode(1);
                }
                // handleGroupCamera looks up parents in sDeviceMap, so cameras get a non-null
                // parent only when handleDeviceList has already seen their connect key.
                handleGroupType(item);
                handleGroupCamera(item);
            }
        }
        // The reversal happens before the trailer is added, so the type 5 item always ends up
        // last.
        Collections.reverse(infoList);
        GroupInfo wifiItem = new GroupInfo();
        wifiItem.setItemType(5);
        infoList.add(wifiItem);
    }

    /**
     * Buckets the camera count into a layout item type: 1 gives 0, 2 to 4 give 6, 5 to 6 give 7, 7
     * to 8 give 8, 9 gives 9, and 10 to 12 give 12. Any other count falls into the final branch
     * and gives 11. Example: 5 cameras give 7, and 13 cameras give 11. Zero never reaches here
     * from handleGroupList, because empty groups are removed first.
     */
    private static void handleGroupType(GroupInfo item){
        item.setBaseDeviceType(DeviceInfo.BaseDeviceType.Group);
        int itemCount = item.getCameraCount();
        if (itemCount == 1){
            item.setItemType(0);
        }else if(itemCount > 1 && itemCount <= 4){
            item.setItemType(6);
        }else if (itemCount > 4 && itemCount <= 6){
            item.setItemType(7);
        }else if (itemCount > 6 && itemCount <= 8){
            item.setItemType(8);
        }else if (itemCount == 9){
            item.setItemType(9);
        }else if (itemCount > 9 && itemCount <= 12){
            item.setItemType(12);
        }else{
            item.setItemType(11);
        }
    }

    /**
     * Links each camera to the device registered under the camera's connect key. A key absent from
     * sDeviceMap gives a null parent, and a null camera list leaves the group untouched.
     */
    public static void handleGroupCamera(GroupInfo item){
        List<CameraInfo> cameraList = item.getCameraList();
        if (null == cameraList){
            return;
        }
        for (CameraInfo childItem : cameraList){
            childItem.setParent(sDeviceMap.get(childItem.getConnectKey()));
        }
    }

    /**
     * Rebuilds the list from the JSON stored by getDeviceListHelper, so it can be shown before the
     * network chain finishes. A null listener returns before any work. With no cached text, the
     * listener receives null rather than an empty list.
     */
    public static void getDeviceCacheList(Context context ,int selectPage, final OnDataResultListener<String, List<DeviceInfo>> listener) {
        if (listener == null) {
            return;
        }
        List<DeviceInfo> infoLists = null;
        String result = HabitCache.getDeviceListCache();
        Log.d(TAG, "getDeviceCacheList: ---->" + result);
        if (!TextUtils.isEmpty(result)){
            infoLists = JAGson.getInstance().fromJson(result, new TypeToken<List<DeviceInfo>>(){}.getType());
            Log.d(TAG, "getDeviceCacheList: ---->" + infoLists);
            // The new empty helper list makes handleUpdateDeviceConnect return at once and skips
            // the old-list disconnect, so cached items start without any previous connection
            // state. sDeviceMap is still refilled from the cached devices.
            handleDeviceList(context, infoLists, new ArrayList<DeviceInfo>(), selectPage);
        }
        listener.onDataResult("", infoLists);
    }

    /**
     * Only positive IDs reach the server; zero or a negative ID returns without any request or
     * callback. The listener may be null and receives only the status code.
     */
    public static void deleteGroup(long groupId, final OnDataResultListener<Integer, String> listener) {

        if (0 < groupId){
            OpenAPIManager.getInstance()
                    .getDeviceController()
                    .deleteGroup(UserCache.getInstance().getAccessToken(), ""+groupId, BaseInfo.class,
                            new JAResultListener<Integer, BaseInfo>() {
                                @Override
                                public void onResultBack(Integer integer, BaseInfo baseInfo, IOException e) {
                                    if (null != listener){
                                        listener.onDataResult(integer, null);
                                    }
                                }
                            });
        }
    }

    /**
     * Starts the device-list chain. A null listener returns before any request. tmpGroupList is
     * passed down as the previous list, whose connection state handleDeviceList merges into the
     * new items, and selectPage becomes every item's initial item type.
     */
    public static void getDeviceList(final Context context, final List<DeviceInfo> tmpGroupList , final int selectPage, final OnDataResultListener<String, List<DeviceInfo>> listener) {
        if (listener == null) {
            return;
        }
        OpenAPIManager.getInstance()
                .getDeviceController()
                .getPrivateStore(UserCache.getInstance().getAccessToken(), false,
                        PrivateStoreInfo.class, new JAResultListener<Integer, PrivateStoreInfo>() {
                            @Override
                            public void onResultBack(Integer integer, PrivateStoreInfo privateStoreInfo, IOException e) {
                                // A failed or empty private-store read does not stop the chain; it
                                // continues with an empty add list, so cloud and temporary devices
                                // still load.
                                if (integer <= 0 || privateStoreInfo == null) {
                                    getTempDeviceList(context, tmpGroupList, new ArrayList<DeviceInfo>(), selectPage, listener);
                                    return;
                                }
                                List<DeviceInfo> ipDeviceList = new ArrayList<>();
                                for (IPDeviceInfo device : privateStoreInfo.getIpList()) {
                                    DeviceInfo info = new DeviceInfo();
                                    // Long.parseLong throws NumberFormatException for a
                                    // non-numeric device_id, and nothing in this callback catches
                                    // it.
                                    info.setDeviceID(Long.parseLong(device.getDevice_id()));
                                    info.setChannelCount(device.getChannel_count());
                                    info.setDeviceType(device.getDevicetype());
                                    info.setDeviceEseeId(device.getEseeid());
                                    info.setDeviceName(device.getNickname());
                                    info.setDeviceUser(device.getUser());
                                    info.setDevicePwd(device.getPwd());
                                    info.setPort(device.getPort());
                                    info.setCMTY(device.isCMTY());
                                    // The verify value is generated from the current time and the
                                    // stored credentials, so it is rebuilt each time the list is
                                    // fetched.
                                    info.setVerify(DeviceDBDataServer.genDeviceVerify(System.currentTimeMillis(),
                                            device.getUser(), device.getPwd()));
                                    ipDeviceList.add(info);
                                }
                                // The IP devices become the add list; getTempDeviceList appends
                                // temporary devices to it before the main list is fetched.
                                getTempDeviceList(context, tmpGroupList, ipDeviceList, selectPage, listener);
                            }
                        });
    }

    /**
     * Always calls the listener, with an empty list when the status is not positive or the body
     * has no list. handleCloudStore runs only on these items, so IP and temporary devices appended
     * later keep whatever cloud flags they were parsed with.
     */
    private static void getDeviceListV3(final Context ctx, final OnDataResultListener<String, List<DeviceInfo>> listener){

        OpenAPIManager.getInstance()
                .getDeviceController()
                .getDeviceListV3(UserCache.getInstance().getAccessToken(), "", 1, true, false,
                        DeviceListInfo.class, new JAResultListener<Integer, DeviceListInfo>() {
                            @Override
                            public void onResultBack(Integer aInteger, DeviceListInfo deviceListInfo, IOException e) {
                                List<DeviceInfo> result = new ArrayList<>();
                                if (aInteger > 0 && null != deviceListInfo && null != deviceListInfo.getList()){
                                    String temp = JAGson.getInstance().toJson(deviceListInfo.getList());
                                    Log.d(TAG, "tmp Gray list v3:" + temp);
                                    result = JAGson.getInstance().fromJson(temp, new TypeToken<List<DeviceInfo>>(){}.getType());
                                }
                                for (DeviceInfo item : result){
                                    handleCloudStore(item);
                                }
                                listener.onDataResult("", result);
                            }
                        });
    }

    /**
     * 设备相关信息
     *  list 分组返回列表
     */
    public static void getTempDeviceList(Context context, List<DeviceInfo> list, List<DeviceInfo> addList, final int ODMAddSuccess,
                                         final OnDataResultListener<String, List<DeviceInfo>> listener) {

        // Accepts temporary devices only when the status is exactly 1, unlike the positive checks
        // used elsewhere. It appends them to the caller's addList in place and continues the chain
        // even on failure.
        OpenAPIManager.getInstance()
                .getDeviceController()
                .getTempDeviceList(UserCache.getInstance().getAccessToken(), UserCache.getInstance().getUserName(),
                        DeviceListInfo.class, new JAResultListener<Integer, DeviceListInfo>() {
                            @Override
                            public void onResultBack(Integer integer, DeviceListInfo deviceListInfo, IOException e) {
                                List<DeviceInfo> tempList = new ArrayList<>();
                                if (integer == 1 && deviceListInfo != null && deviceListInfo.getList() != null) {
                                    String temp = JAGson.getInstance().toJson(deviceListInfo.getList());
                                    tempList = JAGson.getInstance().fromJson(temp, new TypeToken<List<DeviceInfo>>(){}.getType());

                                    for (DeviceInfo childItem : tempList){
                                        // The temp flag travels with the item and is later passed
                                        // to the server delete call by deleteDevice.
                                        childItem.setTemp(true);
                                    }
                                    addList.addAll(tempList);
                                }
                                getDeviceListHelper(context, list, addList, ODMAddSuccess, listener);
                            }
                        });
    }

    /**
     * 处理收到的DeviceListInfo返回数据
     */
    public static void getDeviceListHelper(final Context ctx, final List<DeviceInfo> helperList, final List<DeviceInfo> addList, final int ODMAddSuccess,
                                           final OnDataResultListener<String, List<DeviceInfo>> listener){

        // Puts the main list first, followed by the IP devices and the temporary devices, in that
        // order. The merged list is normalized in place, and that same list object is given to the
        // listener.
        getDeviceListV3(ctx, new OnDataResultListener<String, List<DeviceInfo>>(){
            @Override
            public void onDataResult(String s, List<DeviceInfo> group) {
                group.addAll(addList);
                // The cache is written before handleDeviceList runs, so it holds neither the ad
                // and wifi trailer items nor merged connection state. This lets getDeviceCacheList
                // run the normalization again without duplicating trailers.
                HabitCache.setDeviceListCache(JAGson.getInstance().toJson(group));
                handleDeviceList(ctx, group, helperList, ODMAddSuccess);
                listener.onDataResult("", group);
            }
        });
    }

    /**
     * Normalizes each device: sets its type, camera list, connect key, password-derived verify and
     * previous state, and registers it in sDeviceMap. It then reverses the list, sorts by pinned
     * priority, may disconnect one old device, sets preconnect and newly-added state, and appends
     * the ad and wifi trailers. The first call's context also provides the cached WifiManager.
     */
    private static void handleDeviceList(Context context, List<DeviceInfo> result, List<DeviceInfo> helperList, final int ODMAddSuccess){

        if (mWifiManager == null){
            mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        }

        // The current SSID is read once per pass and used below to detect a phone joined to a
        // device's own access point.
        String ssid = mWifiManager.getConnectionInfo().getSSID();
        // Reset before the loop because handleDeviceType only ever sets the flag to true;
        // afterwards it reflects just this list.
        isHasSingleDevice = false;
        for (DeviceInfo item : result){
            item.setFromType(DeviceInfo.FromType.DeviceList);
            // The caller's value is a default: handleDeviceType overwrites it for NVRs and
            // gateways with known channel counts.
            item.setItemType(ODMAddSuccess);
            // One empty thumbnail slot per channel; handleDeviceThumb fills slots by channel index
            // and handleGWItemInit reads the first four.
            item.setThumbPaths(new String[item.getChannelCount()]);
            item.setConnectDescription(context.getResources().getString(SrcStringManager.SRC_myDevice_connection));

            //设备类型处理
            handleDeviceType(item);

            List<CameraInfo> cameraInfoList = item.getCameraList();
            // With no camera list from the server, one camera per channel is built, with channels
            // 0 to n-1 and IDs, verify and port copied from the device. An existing list only gets
            // its parent, IDs and verify refreshed; port and channel keep their parsed values.
            if (cameraInfoList == null){
                cameraInfoList = new ArrayList<>();
                for (int i = 0; i < item.getChannelCount(); i++){
                    CameraInfo cameraInfo = new CameraInfo();
                    cameraInfo.setParent(item);
                    cameraInfo.setEseeid(item.getDeviceEseeId());
                    cameraInfo.setTutkid(item.getDeviceTutkId());
                    cameraInfo.setVerify(item.getVerify());
                    cameraInfo.setPort(item.getPort());
                    cameraInfo.setChannel(i);
                    cameraInfoList.add(cameraInfo);
                }
                item.setCameraList(cameraInfoList);
            }else{
                for (CameraInfo cameraInfo : cameraInfoList){
                    cameraInfo.setParent(item);
                    cameraInfo.setEseeid(item.getDeviceEseeId());
                    cameraInfo.setTutkid(item.getDeviceTutkId());
                    cameraInfo.setVerify(item.getVerify());
                }
            }

            // An empty port marks a P2P device, whose key is the TUTK ID when present and
            // otherwise the esee ID. A non-empty port marks an IP device, whose esee ID field
            // holds a host name or address.
            if (TextUtils.isEmpty(item.getPort())){
                item.setDeviceConnectKey(TextUtils.isEmpty(item.getDeviceTutkId()) ? item.getDeviceEseeId() : item.getDeviceTutkId());

                // On a Wi-Fi network whose SSID starts with "IPC" and contains this device's esee
                // ID, the key is forced to the esee ID even when a TUTK ID exists. Example: TUTK
                // ID "ABC", esee ID "123" and SSID "IPC123" give the key "123".
                if (!TextUtils.isEmpty(ssid) && ssid.startsWith("IPC")){
                    Log.d(TAG, "handleDeviceList: ---->only AP connection!\t" + item.getDeviceConnectKey());
                    if (!TextUtils.isEmpty(item.getDeviceEseeId()) && ssid.contains(item.getDeviceEseeId())){
                        item.setDeviceConnectKey(item.getDeviceEseeId());
                    }
                }
            }else{
                String ip = item.getDeviceEseeId();
                try {
                    // InetAddress.getByName may perform a blocking DNS lookup on whatever thread
                    // delivers the API callback. If it fails, ip keeps the raw esee ID.
                    InetAddress address= InetAddress.getByName(item.getDeviceEseeId());
                    ip = address.getHostAddress();
                    Log.d(TAG, "handleDeviceList: --->" + ip);
                }catch (Exception e){
                    e.printStackTrace();
                    Log.d(TAG, "handleDeviceList: --->" + e.toString());
                }
                // IP device keys take the form host:port, so two ports on the same host get
                // separate keys and separate sDeviceMap entries.
                item.setDeviceConnectKey(ip +":" + item.getPort());

                // Cameras get the resolved address as their esee ID, so channel connections target
                // the same host as the device key.
                for (CameraInfo cameraInfo : cameraInfoList){
                    cameraInfo.setEseeid(ip);
                }
            }

            // For a device whose monopoly field is "1" and whose password is set, a new password
            // is derived from the connect key and the stored password, and the verify value is
            // rebuilt for user "admin". This must run after the key is final, because the key is
            // an input; the stored password is replaced and the cameras receive the new verify.
            if (!TextUtils.isEmpty(item.getMonopoly()) && item.getMonopoly().equals("1")
                    && !TextUtils.isEmpty(item.getDevicePwd())){
                String newPwd = DeviceTool.calcDevicePassword(item.getDeviceConnectKey(), item.getDevicePwd());
                item.setVerify(DeviceDBDataServer.genDeviceVerify(System.currentTimeMillis(), "admin", newPwd));
                item.setDevicePwd(newPwd);
                for (CameraInfo cameraInfo : item.getCameraList()){
                    cameraInfo.setVerify(item.getVerify());
                }
            }

            item.setThumbResourceId(R.mipmap.picture_split_screen_1);
            // handleGWItemInit needs the base type, the camera list and the thumbnail slots set
            // above. A gateway must have at least four cameras, or the index lookup there throws.
            handleGWItemInit(item);
            // Previous state is merged by connect key, so it must come after every key adjustment
            // above.
            handleUpdateDeviceConnect(context, item, helperList);
            // Entries are only added or overwritten here, so a key seen in an earlier pass stays
            // mapped to that older object until the same key appears again.
            sDeviceMap.put(item.getDeviceConnectKey(), item);
        }

        // Collections.sort is stable, so devices with equal priority keep this reversed server
        // order after sorting.
        Collections.reverse(result);

        int nps = result.size();
        SettingTopHelper sp = SettingTopHelper.getInstance();
        for (int i = 0; i < nps; i++){
            DeviceInfo item = result.get(i);
            item.setSettingTopPriority(sp.getSettingTopPriority(item.getDeviceConnectKey()));
        }

        // Sorts by descending pinned priority. Example: priorities 0, 2 and 0 put the device with
        // 2 first, and the two zeros keep their relative order.
        Collections.sort(result, new Comparator<DeviceInfo>() {
            @Override
            public int compare(DeviceInfo p1, DeviceInfo p2) {
                return p2.getSettingTopPriority() - p1.getSettingTopPriority();
            }
        });

        // Runs only when the previous list was non-empty and the new list is longer. It
        // disconnects the old list's third entry, the last position inside MAX_CONNECT. A Single
        // device has channels 0 to 3 closed and any other type only channel 0. An old list with
        // fewer than three entries throws, and the empty catch drops that.
        if (null != helperList && helperList.size() != 0 && nps > helperList.size()) {
            //列表变长时断开旧列表中第三个设备的连接
            try {
                DeviceInfo deviceInfo = helperList.get(2);
                Log.d(TAG, "Disconnect device by old!: --------->" + deviceInfo.getDeviceName() + "\t" + deviceInfo.getDeviceConnectKey());
                if (deviceInfo.getBaseDeviceType() == DeviceInfo.BaseDeviceType.Single) {
                    for (int i = 0; i < 4; i++) {
                        JAConnector.disconnectDevice(deviceInfo.getDeviceConnectKey(), i);
                    }
                } else {
                    JAConnector.disconnectDevice(deviceInfo.getDeviceConnectKey(), 0);
                }
            } catch (Exception e) {

            }
        }
        // 设置预连接状态
        for (int i = 0; i < nps; i++){
            DeviceInfo item = result.get(i);

            // The first three positions, plus Single devices in the first eight, are not marked
            // for preconnect. Example: a Single device at index 5 is not marked, an NVR at index 5
            // is, and a Single device at index 9 is.
            if (i < MAX_CONNECT){
                item.setNeedPreConnect(false);
                Log.d(TAG, "onResultBack: -------->预链接：" + item.getDeviceConnectKey() + " index:" + i);
            }else{
                item.setNeedPreConnect(true);
            }

            if (i < MAX_SINGLE_CONNECT && item.getBaseDeviceType() == DeviceInfo.BaseDeviceType.Single){
                item.setNeedPreConnect(false);
            }

            // Marked items are shown offline with connect parameter 9 until a later connection
            // updates them.
            if (item.isNeedPreConnect()){
                item.setConnectDescription(context.getResources().getString(SrcStringManager.SRC_myDevice_offline));
                item.setConnectParameter(9);
                item.refreshOfflineTime();
            }

            // The stored new-connect ID is read on every iteration and cleared after the first
            // match, so at most one item gets the freshly-added online state per pass.
            String newConnectId = DeviceCache.getNewConnectId(context);
            if (!TextUtils.isEmpty(newConnectId) && ((item.getDeviceTutkId() != null && item.getDeviceTutkId().equals(newConnectId))
                    || (item.getDeviceEseeId() != null &&item.getDeviceEseeId().equals(newConnectId)))){
                // The key changes after the sDeviceMap insertion above, so the map entry for this
                // item stays under its previous key.
                item.setDeviceConnectKey(newConnectId);
                // Parameter 6 is paired with the online text, the same pairing
                // handleUpdateDeviceConnect uses when copying an online state.
                item.setConnectParameter(6);
                item.setConnectDescription(context.getResources().getString(SrcStringManager.SRC_myDevice_online));
                item.refreshOfflineTime();
                item.setRemoteInfo(new RemoteInfo());
                item.setNeedPreConnect(false);
                item.setFromAddConnect(true);
                DeviceCache.setNewConnectId(context, "");
            }
        }

        // The ad item (type 13) and the wifi item (type 5) are appended after sorting, so they are
        // always the last two entries. They carry no connect key, which is why handleDeviceThumb
        // skips these types.
        DeviceInfo adItem = new DeviceInfo();
        adItem.setItemType(13);

        if(!TextUtils.isEmpty(adLoadImageUrl)){
            adItem.setAdImageUrl(adLoadImageUrl);
        }
        if(!TextUtils.isEmpty(adSkipImageUrl)){
            adItem.setAdSkipUrl(adSkipImageUrl);
        }
        result.add(adItem);
        DeviceInfo wifiItem = new DeviceInfo();
        wifiItem.setItemType(5);
        result.add(wifiItem);
    }

    /**
     * Note the argument order: load URL first, skip URL second. The values take effect on the next
     * handleDeviceList pass.
     */
    public static void setAdContent(String loadUrl, String skipUrl){
        adSkipImageUrl = skipUrl;
        adLoadImageUrl = loadUrl;
    }

    /** 根据设备ID处理设备类型
     * {@link DeviceInfo.BaseDeviceType}
     */
    private static void handleDeviceType(DeviceInfo item){

        // Without a serial ID only the channel count decides, and both local-mode branches apply
        // the same rule: more than one channel gives NVR, otherwise Single.
        if (TextUtils.isEmpty(item.getSerialID())){
            if (OpenAPIManager.getInstance().isLocalMode()){
                if (item.getChannelCount() > 1){
                    item.setBaseDeviceType(DeviceInfo.BaseDeviceType.NVR);
                }else{
                    item.setBaseDeviceType(DeviceInfo.BaseDeviceType.Single);
                }
            }else {
                if (item.getChannelCount() > 1) {
                    item.setBaseDeviceType(DeviceInfo.BaseDeviceType.NVR);
                } else {
                    item.setBaseDeviceType(DeviceInfo.BaseDeviceType.Single);
                }
            }
        }else{
            // These prefix checks are provisional; the channel-count check below always overrides
            // them. Example: a "JAN" serial with one channel ends up Single.
            if (item.getSerialID().startsWith("JAN")){
                item.setBaseDeviceType(DeviceInfo.BaseDeviceType.NVR);
            }else if (item.getSerialID().startsWith("JAF") || item.getSerialID().startsWith("JAS")){
                item.setBaseDeviceType(DeviceInfo.BaseDeviceType.Single);
            }

            if (item.getChannelCount() > 1){
                item.setBaseDeviceType(DeviceInfo.BaseDeviceType.NVR);

                // A JAG or JAR serial with exactly 4 channels becomes a Gateway with item type 21
                // unless isGatewayODM2NVR is set. Any other count, or the flag being set, gives an
                // NVR with item type 6.
                if ((item.getSerialID().startsWith("JAG") || item.getSerialID().startsWith("JAR"))){
                    if (!isGatewayODM2NVR && item.getChannelCount() == 4){
                        item.setBaseDeviceType(DeviceInfo.BaseDeviceType.Gateway);
                        item.setItemType(21);
                    }else{
                        item.setBaseDeviceType(DeviceInfo.BaseDeviceType.NVR);
                        item.setItemType(6);
                    }

                }else if (item.getSerialID().startsWith("JAT") && isNVRODM2Gateway && item.getChannelCount() == 4){
                    item.setBaseDeviceType(DeviceInfo.BaseDeviceType.Gateway);
                    item.setItemType(21);
                }
            }else{
                item.setBaseDeviceType(DeviceInfo.BaseDeviceType.Single);
            }
        }

        // NVR layouts by channel count: 4 gives 6, 6 gives 7, 8 gives 8, 9 gives 9, 12 gives 12,
        // and 16 or more gives 11. Other counts, such as 2 or 5, keep the item type already set.
        // Gateways keep 21.
        if (item.getBaseDeviceType() == DeviceInfo.BaseDeviceType.NVR){
            switch (item.getChannelCount()){
                case 4:
                    item.setItemType(6);
                    break;
                case 6:
                    item.setItemType(7);
                    break;
                case 8:
                    item.setItemType(8);
                    break;
                case 9:
                    item.setItemType(9);
                    break;
                case 12:
                    item.setItemType(12);
                    break;
                case 16:
                    item.setItemType(11);
                    break;
            }

            if (item.getChannelCount() > 16){
                item.setItemType(11);
            }
        }

        // Only sets the flag to true; handleDeviceList resets it before each pass.
        if (item.getBaseDeviceType() == DeviceInfo.BaseDeviceType.Single){
            isHasSingleDevice = true;
        }
    }

    /**
     * Scans the thumbnail cache directory for names that split on "_" into exactly three parts and
     * whose third part starts with the device's key. Single devices take the whole path. NVRs and
     * gateways use the middle part as a channel index into the thumbnail slots. Example:
     * "a_2_KEY..." fills slot 2 of a 4-slot NVR, while slot 5 is ignored. A non-numeric middle
     * part throws NumberFormatException.
     */
    public static void handleDeviceThumb(DeviceInfo item){

        File thumbPath = new File(FileUtil.getCacheThumbDir());
        if (thumbPath.exists()){
            File[] pathList = thumbPath.listFiles();
            if (pathList != null) {
                for (File thumb : pathList) {
                    // Trailer items of types 5 and 13 and empty files are skipped; the type check
                    // sits inside the loop, so trailers still iterate over the directory without
                    // matching anything.
                    if (thumb.length() <= 0 || item.getItemType() == 5 || item.getItemType() == 13){
                        continue;
                    }
                    String connectKey = item.getDeviceConnectKey();
                    // Any non-null port, even an empty one, switches matching to the numeric
                    // device ID instead of the connect key.
                    if (item.getPort() != null) {
                        connectKey = "" + item.getDeviceID();
                    }
                    String[] thumbSpilt = thumb.getName().split("_");
                    if (thumbSpilt != null && thumbSpilt.length == 3  && thumbSpilt[2].startsWith(connectKey)){
                        Log.d(TAG, "onResultBack: ------>" + connectKey + "---" + thumb.getAbsolutePath() + "\t file size:" + thumb.length());
                        if (item.getBaseDeviceType() != DeviceInfo.BaseDeviceType.NVR && item.getBaseDeviceType() != DeviceInfo.BaseDeviceType.Gateway){
                            item.setThumbPath(thumb.getAbsolutePath());
                        }else{
                            int index = Integer.parseInt(thumbSpilt[1]);
                            if (index < item.getThumbPaths().length){
                                item.getThumbPaths()[index] = thumb.getAbsolutePath();
                            }
                        }
                    }
                }
            }
        }

        item.setThumbResourceId(R.mipmap.picture_split_screen_1);
    }

    private static void handleShare(DeviceInfo item){
    }

    /** 云存储相关处理 */
    private static void handleCloudStore(DeviceInfo item){

        // When cloud storage is disabled, the capability flags keep whatever values the parsed
        // JSON gave them.
        if (!HabitCache.enableCloudStore()){
            return;
        }

        try {
            if (item.getCapabilities() != null) {
                // The loop sets the record flag to false after each non-matching value and breaks
                // on the first 5, 8 or 9, so the flag ends true exactly when one of those is
                // present. Example: [1, 8] sets false, then true. An empty array runs no iteration
                // and leaves the flag unchanged.
                for (int capabilities : item.getCapabilities()) {
                    if (capabilities == 5 || capabilities == 8 || capabilities == 9) {
                        item.setEnableCloudRecord(true);
                        break;
                    }

                    item.setEnableCloudRecord(false);
                }

                // Capability 11 sets the cloud card flag to true; nothing here sets it to false.
                for (int capabilities : item.getCapabilities()) {
                    if (capabilities == 11){
                        item.setEnableCloudCard(true);
                    }
                }

            } else {
                item.setEnableCloudRecord(false);
            }
        }catch (Exception e){

        }
    }

    /**
     * Builds four entries for a gateway from cameras 0 to 3 and thumbnail slots 0 to 3, copying
     * the current connect description. Thumbnail paths are usually still null at this point
     * because the slots were just created.
     */
    private static void handleGWItemInit(DeviceInfo item){

        if (item.getBaseDeviceType() == DeviceInfo.BaseDeviceType.Gateway){
            List<DeviceGWItemInfo> itemInfoList = new ArrayList<>();
            for (int i = 0; i < 4; i++){
                DeviceGWItemInfo info = new DeviceGWItemInfo();
                info.setConnectDescription(item.getConnectDescription());
                info.setNickName(item.getCameraList().get(i).getName());
                info.setThumbId(R.mipmap.picture_split_screen_1);
                info.setThumbPath(item.getThumbPaths()[i]);
                info.setChannel(i);
                itemInfoList.add(info);
            }
            item.setGwItemInfos(itemInfoList);
        }
    }

    /**
     * Copies live state from the previous list's entry with the same connect key. The message
     * count is always copied. A matching entry still pending preconnect stops there, and the
     * search goes on to later entries. Otherwise a changed password sets the wrong-credentials
     * state, a previous 6 restores online with its remote info, a previous 0 copies the parameter
     * and remote info, and the thumbnail signature is carried over.
     */
    private static void handleUpdateDeviceConnect(Context context, DeviceInfo item, List<DeviceInfo> helperList){

        if (helperList.size() == 0){
            return;
        }

        try {
            for (DeviceInfo assistItem : helperList) {
                if (TextUtils.isEmpty(assistItem.getDeviceConnectKey())) {
                    continue;
                }
                // The new item's key is dereferenced here; an item with a null key throws
                // NullPointerException, which the catch below only logs.
                if (item.getDeviceConnectKey().equals(assistItem.getDeviceConnectKey())) {
                    item.setMessageCount(assistItem.getMessageCount());

                    if (assistItem.isNeedPreConnect()) {
                        continue;
                    }

                    if (item.getDevicePwd() != null && !item.getDevicePwd().equals(assistItem.getDevicePwd())) {
                        item.setConnectParameter(9);
                        item.setConnectDescription(context.getResources().getString(SrcStringManager.SRC_devicelist_wrong_user_name_password));
                    }

                    // This check runs after the password check, so a previous parameter of 6
                    // overrides the wrong-password state. Example: a changed password on a device
                    // that was online ends up online.
                    if (assistItem.getConnectParameter() == 6) {
                        item.setConnectParameter(assistItem.getConnectParameter());
                        item.setConnectDescription(context.getResources().getString(SrcStringManager.SRC_myDevice_online));
                        item.refreshOfflineTime();
                        item.setRemoteInfo(assistItem.getRemoteInfo());
                    } else if (assistItem.getConnectParameter() == 0) {
                        item.setConnectParameter(assistItem.getConnectParameter());
                        item.setRemoteInfo(assistItem.getRemoteInfo());
                    }

                    item.setThumbStringSignature(assistItem.getThumbStringSignature());
                    break;

                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Routes each ID by its form. An ID containing "." is reported as status 1 without a request,
     * and all such IDs arrive together in one callback after the loop. An ID of 20 or more
     * characters gets a TUTK online check with a 10-second timeout, whose result does not pass
     * through this listener. Every other ID gets its own server lookup and its own later callback,
     * so the listener may fire many times.
     */
    public static void updateDeviceStateMaxConnect(List<String> eseeList, final OnDataResultListener<Integer, List<com.dalvafen.http.pojo.device.DeviceInfo>> listener){
        List<com.dalvafen.http.pojo.device.DeviceInfo> result = null;
        for (String item : eseeList){
            if (item.contains(".")){
                if (null == result){
                    result = new ArrayList<>();
                }
                com.dalvafen.http.pojo.device.DeviceInfo deviceInfo = new com.dalvafen.http.pojo.device.DeviceInfo();
                deviceInfo.setEseeid(item);
                deviceInfo.setStatus(1);
                result.add(deviceInfo);
                continue;
            }

            if (item.length() >= 20) {
                JAConnector.checkTutkOnline(item, item, 10*1000);
            }else{
                List<String> list = new ArrayList<>();
                list.add(item);
                getDeviceServer(list, listener);
            }
        }
        if (null != result){
            listener.onDataResult(1, result);
        }
    }

    /**
     * Two-step lookup: it asks which status server handles the IDs, takes the first server's
     * address and then queries status there. A failure at either step calls no listener.
     */
    public static void getDeviceServer(final List<String> list, final OnDataResultListener<Integer, List<com.dalvafen.http.pojo.device.DeviceInfo>> listener){
        OpenAPIManager.getInstance()
                .getDeviceController()
                .getDeviceListServer(list, DeviceServerListInfo.class,
                        new JAResultListener<Integer, DeviceServerListInfo>() {
                            @Override
                            public void onResultBack(Integer integer, DeviceServerListInfo deviceServerListInfo, IOException e) {
                                if (integer == 1 && null != deviceServerListInfo){
                                    Log.d(TAG, "onResultBack: ------->" + deviceServerListInfo.toString());
                                    List<DeviceServerInfo> serverList = deviceServerListInfo.getList();
                                    if (serverList != null && serverList.size() > 0) {
                                        getDeviceStatus(list, serverList.get(0).getSvr(), listener);
                                    }
                                }
                            }
                        });
    }

    /**
     * The listener fires only for status 1 with a non-null list; failures produce no callback.
     */
    public static void getDeviceStatus(List<String> list, String serverIP, final OnDataResultListener<Integer, List<com.dalvafen.http.pojo.device.DeviceInfo>> listener){
        OpenAPIManager.getInstance()
                .getDeviceController()
                .getDeviceListStatus(serverIP, list, DeviceListInfo.class,
                        new JAResultListener<Integer, DeviceListInfo>() {
                            @Override
                            public void onResultBack(Integer integer, DeviceListInfo deviceServerListInfo, IOException e) {
                                if (integer == 1 && null != deviceServerListInfo) {
                                    Log.d(TAG, "onResultBack: ------->" + deviceServerListInfo.toString());
                                    List<com.dalvafen.http.pojo.device.DeviceInfo> result = deviceServerListInfo.getList();
                                    if (result != null) {
                                        listener.onDataResult(integer, result);
                                    }
                                }
                            }
                        });
    }

    /**
     * A null or empty list returns with no request and no callback. The fetched bond list is
     * written back to the server without waiting, and the listener receives it immediately.
     */
    public static void getLocalDeviceStatus(List<String> list, final OnDataResultListener<Integer, List<com.dalvafen.http.pojo.device.DeviceInfo>> listener){

        if (null == list || list.size() == 0){
            return;
        }

        OpenAPIManager.getInstance()
                .getDeviceController()
                .getGroupTutkBond(list, DeviceListInfo.class, new JAResultListener<Integer, DeviceListInfo>() {
                    @Override
                    public void onResultBack(Integer integer, DeviceListInfo deviceListInfo, IOException e) {
                        if (integer == 1 && null != deviceListInfo){
                            List<com.dalvafen.http.pojo.device.DeviceInfo> result = deviceListInfo.getList();
                            if (result != null) {
                                OpenAPIManager.getInstance()
                                        .getDeviceController()
                                        .updateGroupTutkBond(result, BaseInfo.class,
                                                new JAResultListener<Integer, BaseInfo>() {
                                                    @Override
                                                    public void onResultBack(Integer integer, BaseInfo deviceServerListInfo, IOException e) {

                                                    }
                                                });
                                listener.onDataResult(integer, result);
                            }
                        }
                    }
                });
    }

    /**
     * Passes the raw status and body straight through, including a null body on failure.
     */
    public static void getCloudStatus(String accessToken, DeviceInfo info, final OnDataResultListener<Integer, ChannelStatusInfoList> listener){
        OpenAPIManager.getInstance()
                .getCloudController()
                .getCloudStatus(accessToken, info.getDeviceEseeId(),
                        ChannelStatusInfoList.class, new JAResultListener<Integer, ChannelStatusInfoList>() {
                            @Override
                            public void onResultBack(Integer integer, ChannelStatusInfoList channelStatusInfoList, IOException e) {
                                listener.onDataResult(integer, channelStatusInfoList);
                            }
                        });
    }

    /**
     * Sends one request per ID, asking for a single message only to learn the total count. When
     * the count is positive, it fetches the read count and reports total minus read. Example: 7
     * alerts with a read count of "3" report 4. A non-numeric or failed read count counts as 0, so
     * the full total is reported. IDs with no alerts get no callback.
     */
    public static void updateMessageNumber(List<String> eseeIds, final String date, final OnDataResultListener<Integer, DeviceInfo> listener) {

        for (int i = 0; i < eseeIds.size(); i++) {
            final String eseeid = eseeIds.get(i);
            OpenAPIManager.getInstance()
                    .getDeviceController()
                    .getAlertMessages(UserCache.getInstance().getAccessToken(), eseeid, 0, 1, date,
                            AlertMessageList.class, new JAResultListener<Integer, AlertMessageList>() {
                                @Override
                                public void onResultBack(Integer integer, final AlertMessageList alertMessageList, IOException e) {
                                    if (null != alertMessageList && alertMessageList.getCount() > 0){
                                        OpenAPIManager.getInstance()
                                                .getDeviceController()
                                                .getMessageReadCount(eseeid, date, BaseInfo.class,
                                                        new JAResultListener<Integer, BaseInfo>() {
                                                            @Override
                                                            public void onResultBack(Integer integer, BaseInfo baseInfo, IOException e) {
                                                                int readCount = 0;
                                                                if (integer == 1 && null != baseInfo){
                                                                    // The read count is parsed from the object's string
                                                                    // form; a NumberFormatException leaves it at 0.
                                                                    String count = baseInfo.toString();
                                                                    try {
                                                                        readCount = Integer.parseInt(count);
                                                                    }catch (NumberFormatException el){

                                                                    }
                                                                }

                                                                DeviceInfo item = new DeviceInfo();
                                                                item.setDeviceEseeId(eseeid);
                                                                item.setMessageCount(alertMessageList.getCount() - readCount);
                                                                listener.onDataResult(integer, item);
                                                            }
                                                        });
                                    }
                                }
                            });
        }
    }

    /**
     * Passes true to the same cloud operate call that deleteDevice calls with false to close
     * channels before removing a device.
     */
    public static void requestDeviceBind(String accessToken, DeviceInfo info, String channel, final OnDataResultListener<Integer, CloudResultInfoList> listener){
        OpenAPIManager.getInstance()
                .getCloudController()
                .operate(accessToken, info.getDeviceEseeId(), channel,
                        true, CloudResultInfoList.class, new JAResultListener<Integer, CloudResultInfoList>() {
                            @Override
                            public void onResultBack(Integer integer, CloudResultInfoList cloudResultInfoList, IOException e) {
                                listener.onDataResult(integer, cloudResultInfoList);
                            }
                        });
    }

    /**
     * @param isIP 是否为IP设备
     * @param deviceId 设备的 device_id
     * @param share_id isShare 为true 时传入 share_id
     */
    public static void deleteDevice(final String accessToken, final DeviceInfo deviceInfo,
                                    final boolean isIP, final boolean isShare, final long deviceId,
                                    final String share_id,
                                    final OnDataResultListener<Integer, String> listener){

        /* --- 收集已开启云存储的通道索引 --- */
        List<Integer> usingChannelIndexList = new ArrayList<>();
        usingChannelIndexList.clear();
        // IP devices skip the channel scan and go straight to deletion. A camera counts when its
        // cloud ID is positive and its cloud status is 1, and its position in the camera list is
        // recorded, not its channel field.
        if (!isIP) {
            for (int i = 0; i < deviceInfo.getCameraList().size(); i++) {
                if  (deviceInfo.getCameraList().get(i).getCloudId() > 0
                        && deviceInfo.getCameraList().get(i).getCloudStatus() == 1) {
                    usingChannelIndexList.add(i);
                }
            }
        }

        // 如果索引都没有，直接执行删除设备命令
        if (usingChannelIndexList.size() == 0) {
            // With no cloud channels in use, the device is deleted without any device command.
            deleteDevice(accessToken, isIP, isShare, deviceInfo.isTemp(), deviceId, share_id, listener);
            return;
        }
        // The indices are sent as a JSON array, for example [0, 2].
        String usingChannel = JAGson.getInstance().toJson(usingChannelIndexList);

        BaseCloudController cloudController = OpenAPIManager.getInstance().getCloudController();
        String eseeId = deviceInfo.getDeviceEseeId();
        JAResultListener<Integer, CloudResultInfoList> resultListener = new JAResultListener<Integer, CloudResultInfoList>() {
            @Override
            public void onResultBack(Integer integer, CloudResultInfoList cloudResultInfoList, IOException e) {
                if (integer == 1) {
                    // On success, the channels the server reports as closed are collected in list
                    // order and sent to the device as an upload-off command, and then the device
                    // is deleted. Any other status reports -1 and the device is kept. The body is
                    // assumed non-null on status 1.
                    int[] closedChannels = new int[cloudResultInfoList.getList().size()];
                    for (CloudResultInfo cloudResultInfo : cloudResultInfoList.getList()) {
                        closedChannels[cloudResultInfoList.getList().indexOf(cloudResultInfo)] =
                                cloudResultInfo.getChannel();
                    }
                    // The device command is sent over the existing connection for its key and is
                    // not awaited before the server delete starts.
                    setDeviceUploadStatus(deviceInfo, false, closedChannels, new int[0]);
                    deleteDevice(accessToken, isIP, isShare, deviceInfo.isTemp(), deviceId, share_id, listener);
                } else {
                    listener.onDataResult(-1, "");
                }
            }
        };
        cloudController.operate(accessToken, eseeId, usingChannel, false,
                CloudResultInfoList.class, resultListener);
    }

    /**
     * IP devices are removed from the private store by the numeric ID as text. Shared devices are
     * removed through the share controller by share ID, using type 2. Any other device is deleted
     * by device ID, with the temp flag passed along.
     */
    public static void deleteDevice(String accessToken, boolean isIPDevice,
                                    boolean isShare, boolean isTemp, long deviceId, String shareId,
                                    final OnDataResultListener<Integer, String> listener) {
        if (isIPDevice){
            deleteIPDevice(accessToken, ""+deviceId, listener);
        } else {
            if (!isShare) {
                OpenAPIManager.getInstance()
                        .getDeviceController()
                        .deleteDevice(accessToken, deviceId, isTemp, BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                            @Override
                            public void onResultBack(Integer integer, BaseInfo baseInfo, IOException e) {
                                // A -2 status that carries error 3301 is reported to the caller as
                                // 1.
                                if (integer == -2 && baseInfo != null && baseInfo.getError() == 3301){
                                    integer = 1;
                                }
                                listener.onDataResult(integer, null);
                            }
                        });
            }else{
                OpenAPIManager.getInstance()
                        .getShareController()
                        .deleteDevice(accessToken, shareId, 2, BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                            @Override
                            public void onResultBack(Integer integer, BaseInfo baseInfo, IOException e) {
                                listener.onDataResult(integer, null);
                            }
                        });
            }
        }
    }

    /**
     * Performs a read-modify-write on the private store. It removes the ID from the order list,
     * the first convenient entry with that ID and the first IP entry with that ID, and writes the
     * store back only if something was removed. A failed read reports its status without any
     * write.
     */
    private static void deleteIPDevice(final String accessToken, final String deviceId,
                                       final OnDataResultListener<Integer, String> listener) {
        OpenAPIManager.getInstance()
                .getDeviceController()
                .getPrivateStore(accessToken, false, PrivateStoreInfo.class,
                        new JAResultListener<Integer, PrivateStoreInfo>() {
                            @Override
                            public void onResultBack(Integer integer, PrivateStoreInfo info, IOException e) {
                                if (integer != 1 || info == null) {
                                    listener.onDataResult(integer, "");
                                    return;
                                }
                                boolean needSave = info.getOrder().remove(deviceId);
                                boolean needSave1 = false;
                                for (ConvenientStatusInfo item : info.getConvenient()) {
                                    if (item.getDevice_id() != null && item.getDevice_id().equals(deviceId)){
                                        // Removing inside the for-each is followed immediately by
                                        // break, so the iterator is never advanced after the
                                        // change and no ConcurrentModificationException occurs.
                                        needSave1 = info.getConvenient().remove(item);
                                        break;
                                    }
                                }

                                boolean needSave2 = false;
                                for (IPDeviceInfo ipItem : info.getIpList()) {
                                    // Unlike the convenient entries, IP entries are compared
                                    // without a null check on their device ID.
                                    if (ipItem.getDevice_id().equals(deviceId)) {
                                        needSave2 = info.getIpList().remove(ipItem);
                                        break;
                                    }
                                }
                                if (needSave || needSave1 || needSave2) {
                                    // excludeFieldsWithModifiers replaces Gson's default exclusion
                                    // of static and transient fields, so protected fields are left
                                    // out of the saved JSON as well.
                                    String data = new GsonBuilder().excludeFieldsWithModifiers(
                                            Modifier.PROTECTED, Modifier.STATIC, Modifier.TRANSIENT).create().toJson(info);
                                    OpenAPIManager.getInstance()
                                            .getDeviceController()
                                            .setPrivateStore(accessToken, data, BaseInfo.class,
                                                    new JAResultListener<Integer, BaseInfo>() {
                                                        @Override
                                                        public void onResultBack(Integer integer, BaseInfo baseInfo, IOException e) {
                                                            listener.onDataResult(integer, "");
                                                        }
                                                    });
                                } else {
                                    listener.onDataResult(integer, "");
                                }
                            }
                        });
    }

    /**
     * Requests up to 100 demo devices for the current system language. Depending on DDNS mode, the
     * esee ID is rebuilt by encoding either the URL (mode 2) or host:port (mode 1). A thumbnail is
     * attached when a cached file name has at least three "_" parts, its third part starts with
     * that ID and its middle part equals the channel ID. The listener receives null when the list
     * or its parse is missing.
     */
    public static void getDemoList(final Context ctx, final OnDataResultListener<String, List<DemoDeviceInfo>> listener) {

        OpenAPIManager.getInstance()
                .getDeviceController()
                .getDemoList(0, 100, LanguageUtil.getCurrentSystemLanguage(),
                        DemoListInfo.class, new JAResultListener<Integer, DemoListInfo>() {
                            @Override
                            public void onResultBack(Integer integer, DemoListInfo demoListInfo, IOException e) {
                                if (demoListInfo != null && demoListInfo.getList() != null) {
                                    String temp = JAGson.getInstance().toJson(demoListInfo.getList());
                                    List<DemoDeviceInfo> result = JAGson.getInstance().fromJson(temp, new TypeToken<List<DemoDeviceInfo>>() {
                                    }.getType());
                                    if (result == null) {
                                        listener.onDataResult("", null);
                                        return;
                                    }

                                    File thumbPath = new File(FileUtil.getCacheThumbDir());
                                    File[] pathList = null;
                                    if (thumbPath.exists()){
                                        pathList = thumbPath.listFiles();
                                    }

                                    for (DemoDeviceInfo item : result){

                                        if (item.getDdnsMode() == 2){
                                            item.setDeviceEseeId(EncryptionUtil.encode(item.getUrl().getBytes()));
                                        }else if (item.getDdnsMode() == 1){
                                            item.setDeviceEseeId(EncryptionUtil.encode((item.getDdnsHost() + ":" + item.getDdnsPort()).getBytes()));
                                        }

                                        // With no thumbnail directory the ID rewrite still happens
                                        // for every item, and only the file matching is skipped.
                                        if (pathList == null){
                                            continue;
                                        }
                                        for (File thumb : pathList) {
                                            if (thumb.length() <= 0){
                                                continue;
                                            }
                                            String[] thumbSpilt = thumb.getName().split("_");
                                            if (thumbSpilt.length < 3){
                                                continue;
                                            }

                                            if (thumbSpilt[2].startsWith(item.getDeviceEseeId()) && thumbSpilt[1].equals(""+item.getChannelId())){
                                                item.setThumbPath(thumb.getAbsolutePath());
                                                break;
                                            }
                                        }
                                    }

                                    listener.onDataResult("", result);
                                }else{
                                    listener.onDataResult("", null);
                                }
                            }
                        });
    }

    /**
     * Passes the status and QR code info straight through, including a null body on failure.
     */
    public static void getShare(String name, final OnDataResultListener<Integer, ShareQRCodeInfo> listener) {
        OpenAPIManager.getInstance()
                .getShareController()
                .getQRCode(UserCache.getInstance().getAccessToken(), name, 3, 300,
                        ShareQRCodeInfo.class, new JAResultListener<Integer, ShareQRCodeInfo>() {
                            @Override
                            public void onResultBack(Integer integer, ShareQRCodeInfo shareQRCodeInfo, IOException e) {
                                listener.onDataResult(integer, shareQRCodeInfo);
                            }
                        });
    }

    /**
     * Builds protocol message 117 from the open flag, channel count, channel arrays and stored
     * credentials, and sends it on channel 0 of the connection for the device's connect key.
     * deleteDevice uses it with false to stop uploads before removal.
     */
    public static void setDeviceUploadStatus(DeviceInfo item, boolean isOpen, int[] channels, int[] extraChannels) {
        String data = DeviceProtocolUtil.getString(117,
                isOpen, item.getChannelCount(), channels, "", item.getDeviceUser(), item.getDevicePwd(), extraChannels);
        Log.d(TAG, "setDeviceUploadStatus: tmpCheck-->" + data);
        JAConnector.sendDeviceData(item.getDeviceConnectKey(), 0, data);
    }

    /**
     * Same transport as setDeviceUploadStatus, with protocol code 119; its log line reuses that
     * method's label.
     */
    public static void setDeviceUploadMotion(DeviceInfo item, boolean isOpen, int[] channels, int[] extraChannels){
        String data = DeviceProtocolUtil.getString(119,
                isOpen, item.getChannelCount(), channels, "", item.getDeviceUser(), item.getDevicePwd(), extraChannels);
        Log.d(TAG, "setDeviceUploadStatus: tmpCheck-->" + data);
        JAConnector.sendDeviceData(item.getDeviceConnectKey(), 0, data);
    }

    /**
     * Builds query 118 for the channel field of the camera at the given list index; the index must
     * be valid for the camera list or get throws.
     */
    public static void getDeviceUploadStatus(DeviceInfo item, int index) {
        String data = DeviceProtocolUtil.getString(118,
                item.getChannelCount(), item.getCameraList().get(index).getChannel(),
                "", item.getDeviceUser(), item.getDevicePwd());
        JAConnector.sendDeviceData(item.getDeviceConnectKey(), 0, data);
    }

    /** 映射Map */
    private static Map<String, Boolean> mappingMap = new HashMap<>();

    /**
     * A uid already mapped successfully gets status 2 at once, with no request. Only a status of 1
     * records the mapping, so a failed attempt is retried on the next call. The local Boolean
     * hides the static isMapping field inside this method.
     */
    public static void mappingDevice(final String uid, final OnDataResultListener<Integer, String> listener) {

        Boolean isMapping = mappingMap.get(uid);
        if (isMapping != null && isMapping){
            if (null != listener) {
                listener.onDataResult(2, null);
            }
            return;
        }

        OpenAPIManager.getInstance()
                .getPushController()
                .mapping(uid, 0, BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer integer, BaseInfo baseInfo, IOException e) {
                        if (integer == 1){
                            mappingMap.put(uid, true);
                        }
                        if (null != listener) {
                            listener.onDataResult(integer, null);
                        }
                    }
                });
    }

    public static void unMappingDevices(final String uid, final OnDataResultListener<Integer, String> listener) {

        // With a null listener no result callback exists, so a successful unmapping is not
        // recorded in mappingMap, and a later mappingDevice for that uid still answers 2.
        JAResultListener<Integer, BaseInfo> resultListener = null;
        if (null != listener) {
            resultListener = new JAResultListener<Integer, BaseInfo>() {
                @Override
                public void onResultBack(Integer integer, BaseInfo baseInfo, IOException e) {
                    if (integer == 1){
                        mappingMap.put(uid, false);
                    }
                    listener.onDataResult(integer, null);
                }
            };
        }
        // An empty uid unmaps everything through the bulk call; the callback then stores false
        // under that empty uid rather than clearing other entries.
        if (TextUtils.isEmpty(uid)){
            OpenAPIManager.getInstance()
                    .getPushController()
                    .unMappings(null, 0, BaseInfo.class, resultListener);
        }else{
            OpenAPIManager.getInstance()
                    .getPushController()
                    .unMapping(uid, BaseInfo.class, resultListener);
        }

    }

    /**
     * An abstract class rather than an interface, so callers pass anonymous subclasses. The first
     * argument is either a status code or a string, depending on the method.
     */
    public static abstract class OnDataResultListener<States, Result> {
        public abstract void onDataResult(States states, Result result);
    }

    /**
     * Created lazily by handleDeviceList from the first context it is given, and reused by every
     * later pass.
     */
    public static WifiManager mWifiManager;

}
