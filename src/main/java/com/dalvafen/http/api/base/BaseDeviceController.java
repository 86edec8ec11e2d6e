/*
 * Declares the device contract a concrete controller must implement, in two styles. Logs,
 * thumbnails, global device info, cloud video records, fisheye parameters and message read counts
 * use void methods; some report through a JAResultListener, while saveGlobalDeviceInfo,
 * deleteGlobalDeviceInfo, saveCloudVideoInfo and deleteCloudVideoInfo take no callback, so they
 * tell the caller nothing. Server requests for messages, sessions, device and group management,
 * online status, firmware and NVR repair checks, demos, tutk bonds and push nodes return a long
 * and deliver a T bounded by BaseInfo, chosen by the Type token. Nothing here holds state or fixes
 * a call order.
 */
package com.dalvafen.http.api.base;

import android.content.Context;

import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.cloud.database.CloudVideoInfo;
import com.dalvafen.http.pojo.device.DeviceFWInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.device.LocalDevice2XInfo;
import com.dalvafen.http.pojo.device.ThumbListInfo;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The class has no fields and every member is abstract; only the long-returning methods hand the
 * caller a value at call time, the void ones report, if at all, through the listener.
 */
public abstract class BaseDeviceController extends BaseAPI {
    /**
     * Takes no filter, so which entries come back is up to the implementation; removeLog is the
     * matching call that drops a single entry by int id.
     */
    public abstract <T extends BaseInfo> void readLog(Type typeOfT, JAResultListener<Integer, T> callback);

    /**
     * level is an int with no range set here, so which values are accepted is left to the
     * implementation; tag and msg are passed as given.
     */
    public abstract <T extends BaseInfo> void saveLog(int level, String tag, String msg, Type typeOfT, JAResultListener<Integer, T> callback);

    /**
     * Removal is keyed by an int id alone; the signature does not say where a caller gets that id.
     */
    public abstract <T extends BaseInfo> void removeLog(int id, Type typeOfT, JAResultListener<Integer, T> callback);

    /**
     * A thumbnail is addressed by deviceId plus channel, the same pair getThumb reads by. utcTime
     * is a long whose unit this signature does not fix, so send it in the unit the implementation
     * stores; width and height travel with the url.
     */
    public abstract <T extends BaseInfo> void updateThumb(String deviceId, int channel, String url, long utcTime, boolean needReload, int width, int height, Type typeOfT, JAResultListener<Integer, T> callback);

    /**
     * Reads by the deviceId and channel pair that updateThumb writes under, so both must match
     * exactly for a stored thumbnail to be found.
     */
    public abstract <T extends BaseInfo> void getThumb(String deviceId, int channel, Type typeOfT, JAResultListener<Integer, T> callback);

    /**
     * Batch form of updateThumb: the values come packed in one ThumbListInfo instead of separate
     * arguments.
     */
    public abstract <T extends BaseInfo> void updateThumbs(ThumbListInfo thumbListInfo, Type typeOfT, JAResultListener<Integer, T> callback);

    /**
     * 获取所有设备信息
     *
     * @param <T>      数据泛型
     * @param callback 回调接口 返回相关的抽象异常统一处理类型<code>Integer</code><br>
     * 以及包含的数据类型<code>T or Listentity</code>
     */
    public abstract <T extends BaseInfo> void readAllGlobalDeviceInfo(JAResultListener<Integer, T> callback);

    /**
     * 读取设备相关的数据信息
     *
     * @param deviceId 设备ID
     * @param <T>      数据泛型
     * @param callback 回调接口 返回相关的抽象异常统一处理类型<code>Integer</code><br>
     * 以及包含的数据类型<code>T or List entity</code>
     */
    public abstract <T extends BaseInfo> void readGlobalDeviceInfo(String deviceId, Type typeOfT, JAResultListener<Integer, T> callback);

    /**
     * 保存设备相关信息
     *
     * @param key      key
     * @param userId   云纵账号id
     * @param deviceId 设备id
     * @param devName  设备名称
     * @param devVer   设备版本号
     * @param extra    额外信息
     */
    public abstract void saveGlobalDeviceInfo(String key, String userId, String deviceId, String devName, int devVer, String extra);

    /**
     * 删除某个设备
     *
     * @param key 设备唯一id
     */
    public abstract void deleteGlobalDeviceInfo(String key);

    /**
     * 保存记录
     *
     * @param info 信息
     */
    public abstract void saveCloudVideoInfo(CloudVideoInfo info);

    /**
     * 根据设备id查询所有记录
     *
     * @param deviceId 设备id
     * @param callback 回调
     * @param <T>      返回类型
     */
    public abstract <T extends BaseInfo> void readCloudVideoInfo(String deviceId, JAResultListener<Integer, T> callback);

    /**
     * Deletes by deviceId with no callback, so the caller cannot learn through this method whether
     * any record was removed or whether the call failed.
     */
    public abstract void deleteCloudVideoInfo(String deviceId);

    /**
     * 保存鱼眼参数
     */
    public abstract <T extends BaseInfo> void putFishParam(String deviceType, int dev_maxangle,
                                                                   float dev_Wscale, float dev_Hscale, float dev_xscale, float dev_yscale,
                                                                   float pano_Wscale, float pano_Hscale, byte[] maxangle_pos,
                                                                   int nRet_MaxRow, int nRet_MaxCol, Type typeOfT, JAResultListener<Integer, T> callback);

    /**
     * Takes the same parameters as getAlertMessages; page and pageSize do the paging, and
     * startDate is a String, so its format must match what the implementation sends.
     */
    public abstract <T extends BaseInfo> long getSystemMessageList(String userId, String deviceId, int page,
                                                                   int pageSize, String startDate, Type typeOfT,
                                                                   JAResultListener<Integer, T> callback);

    /**
     * Same parameter list as getSystemMessageList, so a call can be switched between the two
     * without changing arguments.
     */
    public abstract <T extends BaseInfo> long getAlertMessages(String userId, String deviceId, int page,
                                                               int pageSize, String startDate, Type typeOfT,
                                                               JAResultListener<Integer, T> callback);

    /**
     * Returns void and is keyed by userId and iotId, whereas updateMessageReadCount drops userId
     * and keys by iotId and message_id instead.
     */
    public abstract <T extends BaseInfo> void getMessageReadCount(String userId, String iotId, Type typeOfT,
                                                                  JAResultListener<Integer, T> callback);

    /**
     * count and isRead are sent together; the signature does not say how the two interact, so pass
     * both as the implementation expects.
     */
    public abstract <T extends BaseInfo> void updateMessageReadCount(String iotId, String message_id, int count,
                                                                     boolean isRead, Type typeOfT,
                                                                     JAResultListener<Integer, T> callback);

    /**
     * Keyed by a single iotId with a language string; no session or token is passed.
     */
    public abstract <T extends BaseInfo> long getPushStatus(String language, String iotId, Type typeOfT,
                                                            JAResultListener<Integer, T> callback);

    /**
     * Takes only a language code, with no user id or token.
     */
    public abstract <T extends BaseInfo> long getSessionId(String langCode, Type typeOfT, JAResultListener<Integer, T> callback);

    /**
     * channelId is an int and md5Id a String taken as given; no hashing happens in this contract.
     */
    public abstract <T extends BaseInfo> long iotThirdChannelLogin(int channelId, String md5Id, Type typeOfT,
                                                                   JAResultListener<Integer, T> callback);

    /**
     * Many adjacent String parameters (serialNum, nodeId, userName, password) mean a swapped
     * argument still compiles, so check the order by hand; channel and port are ints.
     */
    public abstract <T extends BaseInfo> long addDevice(String userId, String token, String serialNum,
                                                        String nodeId, String userName, String password,
                                                        int channel, int port, String ddns, String version,
                                                        Type typeOfT, JAResultListener<Integer, T> callback);

    /**
     * Keeps addDevice's parameters in the same order and appends type, deviceTypeId,
     * isModifyChannel and channelType after version.
     */
    public abstract <T extends BaseInfo> long addDeviceWithType(String userId, String token, String serialNum,
                                                                String nodeId, String userName, String password,
                                                                int channel, int port, String ddns,
                                                                String version, int type, String deviceTypeId,
                                                                boolean isModifyChannel, String channelType,
                                                                Type typeOfT, JAResultListener<Integer, T> callback);

    /**
     * Addresses the device by a long id, as modifyDevice does, not by serial number;
     * isWatchSharedDevice is the only flag.
     */
    public abstract <T extends BaseInfo> long deleteDevice(String userId, long id, boolean isWatchSharedDevice,
                                                           Type typeOfT, JAResultListener<Integer, T> callback);

    /**
     * Every field, from name and serial to credentials, channel, type, ddns and the push flag, is
     * a required argument, so a caller changing one value must still pass all the others.
     */
    public abstract <T extends BaseInfo> long modifyDevice(String userId, long id, String name, String sn,
                                                           String user, String psw, int channel, int type,
                                                           String ddns, boolean push, Type typeOfT,
                                                           JAResultListener<Integer, T> callback);

    /**
     * The camera is found by deviceNodeId plus an int channelId, and only its name is changed.
     */
    public abstract <T extends BaseInfo> long modifyCamera(String userId, int channelId, String deviceNodeId,
                                                           String newCameraName, Type typeOfT,
                                                           JAResultListener<Integer, T> callback);

    /**
     * Same parameters as getDeviceList; the two differ only in name, so which one to call depends
     * on the implementation behind them.
     */
    public abstract <T extends BaseInfo> long getDeviceListV3(String userId, String groupId, int channelId,
                                                              boolean getShared, boolean bCloudOnly,
                                                              Type typeOfT, JAResultListener<Integer, T> callback);

    /**
     * getShared and bCloudOnly are adjacent booleans, so swapping them still compiles; check their
     * order by hand.
     */
    public abstract <T extends BaseInfo> long getDeviceList(String userId, String groupId, int channelId,
                                                            boolean getShared, boolean bCloudOnly,
                                                            Type typeOfT, JAResultListener<Integer, T> callback);

    /**
     * Takes only a list of strings, with no user id or token, unlike the other device-list calls.
     */
    public abstract <T extends BaseInfo> long getDeviceListServer(List<String> list, Type typeOfT,
                                                                  JAResultListener<Integer, T> callback);


    /**
     * Groups are created with a userId and token; the same pair keys deleteGroup and the group
     * camera calls below.
     */
    public abstract <T extends BaseInfo> long addGroup(String userId, String token, String name,
                                                       String description, Type typeOfT,
                                                       JAResultListener<Integer, T> callback);

    /**
     * Both oldName and newName are passed, so the caller must know the current name to rename a
     * group.
     */
    public abstract <T extends BaseInfo> long modifyGroup(String userId, String token, String oldName,
                                                          String newName, String description, Type typeOfT,
                                                          JAResultListener<Integer, T> callback);

    /**
     * Takes only userId and token, with no group name, so which group is removed depends on what
     * the implementation ties to those values.
     */
    public abstract <T extends BaseInfo> long deleteGroup(String userId, String token, Type typeOfT,
                                                          JAResultListener<Integer, T> callback);

    /**
     * The camera is named by serialNum and added under the userId and token pair used by the other
     * group calls.
     */
    public abstract <T extends BaseInfo> long addGroupCamera(String userId, String token,
                                                             String serialNum, Type typeOfT,
                                                             JAResultListener<Integer, T> callback);

    /**
     * Mirror of addGroupCamera with the same three strings, so an add and its undo take identical
     * arguments.
     */
    public abstract <T extends BaseInfo> long deleteGroupCamera(String userId, String token,
                                                                String serialNum, Type typeOfT,
                                                                JAResultListener<Integer, T> callback);

    /**
     * Takes a list of LocalDevice2XInfo and no userId or token, unlike addGroup and
     * addGroupCamera.
     */
    public abstract <T extends BaseInfo> long addGroupDevices(List<LocalDevice2XInfo> localDevices, Type typeOfT,
                                                              JAResultListener<Integer, T> callback);

    /**
     * Keyed by unionId, not userId; hasCamera and hasShare are adjacent booleans whose order must
     * be kept.
     */
    public abstract <T extends BaseInfo> long getGroupList(String unionId, boolean hasCamera, boolean hasShare,
                                                           Type typeOfT, JAResultListener<Integer, T> callback);

    /**
     * filterKey is a free String passed along with userId.
     */
    public abstract <T extends BaseInfo> long getTempDeviceList(String userId, String filterKey, Type typeOfT,
                                                                JAResultListener<Integer, T> callback);

    /**
     * 获取临时设备的数量并存储到临时缓存中
     */
    public abstract <T extends BaseInfo> long getDeviceStatus(String iot_id, long tempCacheHashCode, Type typeOfT,
                                                              JAResultListener<Integer, T> callback);

    /**
     * 获取设备版本号
     *
     * @param iotDeviceIdArray sn码
     */
    public abstract <T extends BaseInfo> long getDeviceVersion(List<String> iotDeviceIdArray, Type typeOfT, JAResultListener<Integer, T> callback);

    /**
     * 获取设备在线状态
     */
    public abstract <T extends BaseInfo> long getDeviceOnLineStatus(String iotDeviceId, Type typeOfT,
                                                                    JAResultListener<Integer, T> callback);

    /**
     * 同步在线状态
     */
    public abstract <T extends BaseInfo> long getDeviceListStatus(String token, List<String> localDeviceList, Type typeOfT,
                                                                  JAResultListener<Integer, T> callback);

    /**
     * Overload of getDeviceListStatus without the token argument; the list of device ids is passed
     * the same way.
     */
    public abstract <T extends BaseInfo> long getDeviceListStatus(List<String> localDeviceList, Type typeOfT,
                                                                  JAResultListener<Integer, T> callback);

    /**
     * 获取第三方参数
     */
    public abstract <T extends BaseInfo> long getDeviceThirdParam(String iotDeviceId, Type typeOfT,
                                                                  JAResultListener<Integer, T> callback);

    /**
     * 获取用户隐私数据
     */
    public abstract <T extends BaseInfo> long getPrivateStore(String token, boolean isPublic, Type typeOfT,
                                                              JAResultListener<Integer, T> callback);

    /**
     * 设置用户隐私数据
     */
    public abstract <T extends BaseInfo> long setPrivateStore(String key, String value, Type typeOfT,
                                                              JAResultListener<Integer, T> callback);

    /**
     * 启用推送开关
     */
    public abstract <T extends BaseInfo> long enablePush(String token, String serialNum, boolean push,
                                                         Type typeOfT, JAResultListener<Integer, T> callback);

    /**
     * 判断固件版本号-是否需要更新固件
     */
    public abstract <T extends BaseInfo> long checkFirmware(Context mContext, String sn, String
            version, String extInfo, String model, Type typeOfT, JAResultListener<Integer, T> callback);

    /**
     * 批量判断固件版本号-是否需要更新固件
     */
    public abstract <T extends BaseInfo> long checkFWVersion(DeviceFWInfo[] mCheckDeviceFwInfoArray, Type typeOfT, JAResultListener<Integer, T> callback);

    /**
     * 绑定物联网第三方id
     */
    public abstract <T extends BaseInfo> long uploadDeviceThirdId(String token, String extParamBool, Type typeOfT,
                                                                  JAResultListener<Integer, T> callback);

    /**
     * Same shape as uploadDeviceThirdId except the first argument is a serial number instead of a
     * token.
     */
    public abstract <T extends BaseInfo> long uploadModel(String sn, String extParamBool, Type typeOfT,
                                                          JAResultListener<Integer, T> callback);

    /**
     * 请求修复NVR固件
     */
    public abstract <T extends BaseInfo> long requestFixNvr(String[] snList, Type typeOfT,
                                                            JAResultListener<Integer, T> callback);

    /**
     * 检查固件版本是否可以修复
     *
     * @param nvrStatus sn码
     */
    public abstract <T extends BaseInfo> long checkNvrFwShouldFix(String[] nvrStatus, Type typeOfT,
                                                                  JAResultListener<Integer, T> callback);

    /**
     * Paging uses pageIndex and pageSize, both ints, with language passed as a String.
     */
    public abstract <T extends BaseInfo> long getDemoList(int pageIndex, int pageSize, String language,
                                                          Type typeOfT, JAResultListener<Integer, T> callback);

    /**
     * Keyed by a long shareId, as updateDemoList is by a long id.
     */
    public abstract <T extends BaseInfo> long getShareIdToPlayCount(long shareId, Type typeOfT,
                                                                    JAResultListener<Integer, T> callback);

    /**
     * Takes only a long id, with no session or token.
     */
    public abstract <T extends BaseInfo> long updateDemoList(long id, Type typeOfT,
                                                             JAResultListener<Integer, T> callback);

    /**
     * url and sn are both Strings in adjacent positions, so their order must be kept.
     */
    public abstract <T extends BaseInfo> long getVideoDemoToList(String url, String sn, Type typeOfT,
                                                                 JAResultListener<Integer, T> callback);

    /**
     * @param devices  设备集合对应一个tutkBond
     */
    public abstract <T extends BaseInfo> long updateGroupTutkBond(List<DeviceInfo> devices, Type typeOfT,
                                                                  JAResultListener<Integer, T> callback);

    /**
     * 获取单个设备的tutk帐号类型 :1表示使用公共tutk帐号 2表示使用TP-Link帐号申请tutk用户名
     */
    public abstract <T extends BaseInfo> long getSingleTutkBond(String iotId, Type typeOfT, JAResultListener<Integer, T> callback);

    /**
     * Group form of getSingleTutkBond, taking a list of iot ids instead of one.
     */
    public abstract <T extends BaseInfo> long getGroupTutkBond(List<String> iotIds, Type typeOfT, JAResultListener<Integer, T> callback);

    /**
     * 获取设备信息
     */
    public abstract <T extends BaseInfo> long getDeviceInfo(String iotId, Type typeOfT, JAResultListener<Integer, T> callback);

    /**
     * 获取推送节点服务器
     */
    public abstract <T extends BaseInfo> long getPushNodeServer(String[] iotIds, String type, Type typeOfT, JAResultListener<Integer, T> callback);

    /**
     * Takes nine request values before typeOfT, several of them neighbouring ints (platform and
     * cameraCount, single and system), so a swap compiles silently and argument order must be
     * checked by hand.
     */
    public abstract <T extends BaseInfo> long getAlertMessagesWithPushNode(String sversion, String type, String language, int platform, int cameraCount, String pnsType, String cameraId, int single, int system, Type typeOfT,
                                                                           JAResultListener<Integer, T> callback);

    /**
     * Sends a token with a single ifBind flag.
     */
    public abstract <T extends BaseInfo> long updateThirdBindStatus(String token, boolean ifBind, Type typeOfT,
                                                                    JAResultListener<Integer, T> callback);

    /**
     * Looks up a device by iot_id together with the qrInfo string, both passed as given.
     */
    public abstract <T extends BaseInfo> long queryQrDevice(String iot_id, String qrInfo, Type typeOfT,
                                                            JAResultListener<Integer, T> callback);
}
