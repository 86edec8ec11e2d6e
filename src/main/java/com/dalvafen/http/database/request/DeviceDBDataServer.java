/*
 * Answers device, group, thumbnail, message, log, preset and cache requests from a greenDAO
 * DaoSession. Each public method reads or writes rows, then reports through the DBRequest
 * callback. The ok helper sends code 1 with JSON, fail sends code -2 with a serialized BaseInfo
 * error, and a few readers send -1 with null data when nothing is stored. Devices and their
 * cameras are kept in step: writeCameras rebuilds a device's camera rows whenever one is added or
 * its channel count changes. Rows owned by an account are matched on key(token), which maps a null
 * token to "".
 */
package com.dalvafen.http.database.request;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;

import com.dalvafen.http.api.base.BaseAPI;
import com.dalvafen.http.api.device.EseeDeviceController;
import com.dalvafen.http.api.nonce.ConfusionManager;
import com.dalvafen.http.database.gen.CloudVideoInfoDao;
import com.dalvafen.http.database.gen.DaoSession;
import com.dalvafen.http.database.gen.GlobalDeviceInfoDao;
import com.dalvafen.http.database.gen.LocalCameraInfoDao;
import com.dalvafen.http.database.gen.LocalDeviceFishParamDao;
import com.dalvafen.http.database.gen.LocalDeviceInfoDao;
import com.dalvafen.http.database.gen.LocalGroupInfoDao;
import com.dalvafen.http.database.gen.LocalGroupJoinCameraInfoDao;
import com.dalvafen.http.database.gen.LocalListInfoDao;
import com.dalvafen.http.database.gen.LocalLogInfoDao;
import com.dalvafen.http.database.gen.LocalMessageInfoDao;
import com.dalvafen.http.database.gen.LocalPrivateStoreInfoDao;
import com.dalvafen.http.database.gen.LocalThumbsMapInfoDao;
import com.dalvafen.http.database.gen.PresetInfoDao;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.cloud.database.CloudVideoInfo;
import com.dalvafen.http.pojo.device.CameraInfo;
import com.dalvafen.http.pojo.device.DeviceGroupInfo;
import com.dalvafen.http.pojo.device.DeviceGroupListInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.device.DeviceListInfo;
import com.dalvafen.http.pojo.device.LocalDevice2XInfo;
import com.dalvafen.http.pojo.device.ThumbInfo;
import com.dalvafen.http.pojo.device.ThumbListInfo;
import com.dalvafen.http.pojo.device.database.GlobalDeviceInfo;
import com.dalvafen.http.pojo.device.database.LocalCameraInfo;
import com.dalvafen.http.pojo.device.database.LocalDeviceFishParam;
import com.dalvafen.http.pojo.device.database.LocalDeviceInfo;
import com.dalvafen.http.pojo.device.database.LocalGroupInfo;
import com.dalvafen.http.pojo.device.database.LocalGroupJoinCameraInfo;
import com.dalvafen.http.pojo.device.database.LocalListInfo;
import com.dalvafen.http.pojo.device.database.LocalThumbsMapInfo;
import com.dalvafen.http.pojo.device.database.PresetInfo;
import com.dalvafen.http.pojo.message.OSSLogInfo;
import com.dalvafen.http.pojo.message.OSSLogListInfo;
import com.dalvafen.http.pojo.message.database.LocalLogInfo;
import com.dalvafen.http.pojo.message.database.LocalMessageInfo;
import com.dalvafen.http.pojo.user.LocalPrivateStoreInfo;
import com.dalvafen.http.pojo.user.PrivateStoreInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Local (no account) device backend: answers the device requests of DataBus from devices.db in
 * the JSON shapes the server uses, so the same POJOs read both.
 */
public class DeviceDBDataServer {

    private static final String TAG = "DeviceDBDataServer";

    /**
     * One shared Gson instance serializes every answer and parses the camera lists handed to
     * parseIds.
     */
    private static final Gson GSON = new Gson();

    /** Slots of LocalListInfo: 0 device list, 1 shared data, 2 private store, 4 device list v3. */
    private static final int SLOT_GROUP = 3;

    /**
     * A String is sent unchanged because callers pass text that is already JSON. A null becomes
     * "{}", and any other object is serialized with Gson. A null request reports nothing.
     */
    private static void ok(DBRequest request, Object data) {
        if (request != null) {
            request.callback(1, data == null ? "{}" : (data instanceof String ? (String) data : GSON.toJson(data)), null);
        }
    }

    /**
     * Failures use callback code -2 with a BaseInfo whose error number and description are set.
     * Examples are 3302 for a duplicate device, 3303 for an unknown device and 3304 for an unknown
     * camera.
     */
    private static void fail(DBRequest request, int error, String description) {
        if (request != null) {
            BaseInfo info = new BaseInfo();
            info.setError(error);
            info.setError_description(description);
            request.callback(-2, GSON.toJson(info), null);
        }
    }

    /**
     * Mapping null to "" lets rows written without a token and queries made without one meet under
     * the same key.
     */
    private static String key(String token) {
        return token == null ? "" : token;
    }

    /**
     * Verify value a device accepts for the given credentials at the given time.
     */
    public static String genDeviceVerify(long time, String user, String password) {
        // Nulls become empty strings and the millisecond time is cut to whole seconds. For user
        // "admin", password "" and time 1500 the plain text is "admin::1". The text "admin:1:"
        // plus the ConfusionManager.md5 result is then Base64-encoded with NO_WRAP, so the output
        // has no line breaks.
        String plain = (user == null ? "" : user) + ":" + (password == null ? "" : password) + ":" + (time / 1000);
        String sign = ConfusionManager.md5(plain);
        String text = (user == null ? "" : user) + ":" + (time / 1000) + ":" + sign;
        return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }

    /**
     * The private store of a new account: no IP devices, no display states, no order.
     */
    public static String genEmptyPrivateInfo() {
        // Empty lists are set instead of leaving nulls, because Gson drops null fields by default.
        // The JSON therefore carries each field as an empty array.
        PrivateStoreInfo info = new PrivateStoreInfo();
        info.setIpList(new ArrayList<com.dalvafen.http.pojo.device.IPDeviceInfo>());
        info.setConvenient(new ArrayList<com.dalvafen.http.pojo.user.ConvenientStatusInfo>());
        info.setOrder(new ArrayList<Object>());
        return GSON.toJson(info);
    }

    /* ------------------------------ devices ------------------------------ */

    private static DeviceInfo toDeviceInfo(LocalDeviceInfo local, DaoSession session) {
        // Copies the stored device fields into the DeviceInfo shape, then attaches its cameras,
        // each stamped with the device's eseeid.
        DeviceInfo info = new DeviceInfo();
        info.setDevice_id(local.getDevice_id());
        info.setEseeid(local.getEseeid());
        info.setSerial_id(local.getSerial_id());
        info.setStatus(local.getStatus());
        info.setVerify(local.getVerify());
        info.setChannel_count(local.getChannel_count());
        info.setNickname(local.getNickname());
        info.setImgurl(local.getImgurl());
        info.setDevicetype(local.getDevicetype());
        info.setTutkid(local.getTutkid());
        info.setDetail(local.getDetail());
        info.setDevice_user(local.getDevice_user());
        info.setDevice_password(local.getDevice_password());
        info.setMonopoly(local.getMonopoly());
        info.setIs_editpwd(local.getIs_editpwd());
        info.setReal_type(local.getReal_type());
        List<CameraInfo> cameras = new ArrayList<>();
        // Cameras are fetched by device_id through the to-many query, so every call reads the
        // camera rows as they now stand.
        for (LocalCameraInfo camera : session.getLocalCameraInfoDao()._queryLocalDeviceInfo_Cameralist(local.getDevice_id())) {
            CameraInfo cameraInfo = new CameraInfo();
            cameraInfo.setCamera_id(camera.getCamera_id());
            cameraInfo.setChannel(camera.getChannel());
            cameraInfo.setName(camera.getName());
            cameraInfo.setRemark(camera.getRemark());
            cameraInfo.setEseeid(local.getEseeid());
            cameras.add(cameraInfo);
        }
        info.setCameralist(cameras);
        return info;
    }

    private static long nextDeviceId(LocalDeviceInfoDao dao) {
        // Scans every device row for the largest device_id and returns one more. An empty table
        // gives 1, and ids 1 and 4 give 5. Deleting the highest device lets its id be handed out
        // again.
        long max = 0;
        for (LocalDeviceInfo info : dao.loadAll()) {
            max = Math.max(max, info.getDevice_id());
        }
        return max + 1;
    }

    private static void writeCameras(DaoSession session, long deviceId, String eseeid, int channelCount) {
        LocalCameraInfoDao cameraDao = session.getLocalCameraInfoDao();
        // Existing cameras of the device are deleted first, so calling this again replaces the set
        // instead of adding to it.
        cameraDao.deleteInTx(cameraDao._queryLocalDeviceInfo_Cameralist(deviceId));
        // At least one camera is written even when channelCount is 0 or negative. With a count of
        // 2, channels 0 and 1 are created.
        for (int channel = 0; channel < Math.max(1, channelCount); channel++) {
            LocalCameraInfo camera = new LocalCameraInfo();
            camera.setDevice_id(deviceId);
            // Camera ids derive from the device id. Device 3, channel 2 gets camera_id 3002 and
            // the name "CH3".
            camera.setCamera_id((int) (deviceId * 1000 + channel));
            camera.setChannel(channel);
            camera.setName("CH" + (channel + 1));
            camera.setEseeid(eseeid);
            cameraDao.insert(camera);
        }
    }

    public static void addDeviceWithType(String token, String eseeid, String sn, String user, String password,
                                         String nickname, Integer deviceType, Integer channelCount, String detail,
                                         String extra, Integer realType, String capabilities, Boolean isSupportCz,
                                         String supportMaxRes, DBRequest request, @NonNull DaoSession session) {
        // A missing eseeid fails with error 1 before anything else, including the hand-off to the
        // server.
        if (TextUtils.isEmpty(eseeid)) {
            fail(request, 1, "device id missing");
            return;
        }
        // The screens mark every add for the bus; a signed-in user's devices are kept by the
        // server, so outside local mode the add is handed on to it and its answer passed back.
        if (!BaseAPI.isLocalAPIEnabled() && !TextUtils.isEmpty(token)) {
            final DBRequest pending = request;
            // Null Integers are passed as 0 and a null isSupportCz as false. The server's code,
            // raw response text and exception go back unchanged through the saved request.
            new EseeDeviceController().addDeviceWithType(token, eseeid, sn, user, password, nickname,
                    deviceType == null ? 0 : deviceType, channelCount == null ? 0 : channelCount, detail, extra,
                    realType == null ? 0 : realType, capabilities, isSupportCz != null && isSupportCz, supportMaxRes,
                    BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                        @Override
                        public void onResultBack(Integer code, BaseInfo info, IOException e) {
                            if (pending != null) {
                                pending.callback(code, info == null ? null : info.getRawData(), e);
                            }
                        }
                    });
            return;
        }
        LocalDeviceInfoDao dao = session.getLocalDeviceInfoDao();
        // An eseeid that is already stored is rejected with 3302, so each eseeid has at most one
        // local row.
        List<LocalDeviceInfo> same = dao.queryBuilder().where(LocalDeviceInfoDao.Properties.Eseeid.eq(eseeid)).list();
        if (!same.isEmpty()) {
            fail(request, 3302, "device already added");
            return;
        }
        LocalDeviceInfo info = new LocalDeviceInfo();
        info.setDevice_id(nextDeviceId(dao));
        info.setEseeid(eseeid);
        info.setSerial_id(sn);
        info.setDevice_user(user);
        info.setDevice_password(password);
        // Defaults for missing input: the nickname falls back to the eseeid, the device type and
        // real type to 0, and a null or non-positive channel count to 1.
        info.setNickname(TextUtils.isEmpty(nickname) ? eseeid : nickname);
        info.setDevicetype(deviceType == null ? 0 : deviceType);
        info.setChannel_count(channelCount == null || channelCount <= 0 ? 1 : channelCount);
        info.setDetail(detail);
        info.setReal_type(realType == null ? 0 : realType);
        info.setCapabilities(capabilities);
        info.setAccount(key(token));
        // The device row is inserted before its cameras. The reply then includes the fresh camera
        // list read back by toDeviceInfo.
        dao.insert(info);
        writeCameras(session, info.getDevice_id(), eseeid, info.getChannel_count());
        ok(request, toDeviceInfo(info, session));
    }

    /**
     * Inserts each LocalDevice2XInfo whose eseeid is not yet stored and skips any other element
     * type. Each insert calls nextDeviceId again, so devices in one batch get rising ids.
     */
    public static void addGroupDevices(List devices, DBRequest request, @NonNull DaoSession session) {
        int added = 0;
        if (devices != null) {
            for (Object o : devices) {
                if (!(o instanceof LocalDevice2XInfo)) {
                    continue;
                }
                LocalDevice2XInfo d = (LocalDevice2XInfo) o;
                LocalDeviceInfoDao dao = session.getLocalDeviceInfoDao();
                if (!dao.queryBuilder().where(LocalDeviceInfoDao.Properties.Eseeid.eq(d.getEseeid())).list().isEmpty()) {
                    continue;
                }
                LocalDeviceInfo info = new LocalDeviceInfo();
                info.setDevice_id(nextDeviceId(dao));
                info.setEseeid(d.getEseeid());
                info.setNickname(d.getNickname());
                info.setDevice_user(d.getUser());
                info.setDevice_password(d.getPwd());
                info.setVerify(d.getVerify());
                info.setChannel_count(Math.max(1, d.getChannel_count()));
                info.setDevicetype(d.getDevicetype());
                dao.insert(info);
                writeCameras(session, info.getDevice_id(), info.getEseeid(), info.getChannel_count());
                added++;
            }
        }
        BaseInfo result = new BaseInfo();
        // The reply is {"count":N}, where N counts only the devices actually inserted, not the
        // skipped ones.
        ok(request, "{\"count\":" + added + "}");
    }

    public static void deleteDevice(String token, Long deviceId, DBRequest request, @NonNull DaoSession session) {
        LocalDeviceInfoDao dao = session.getLocalDeviceInfoDao();
        // A null deviceId is replaced by -1, which nextDeviceId never assigns, so the lookup finds
        // nothing and the call fails with 3303.
        List<LocalDeviceInfo> found = dao.queryBuilder()
                .where(LocalDeviceInfoDao.Properties.Device_id.eq(deviceId == null ? -1 : deviceId)).list();
        if (found.isEmpty()) {
            fail(request, 3303, "no such device");
            return;
        }
        for (LocalDeviceInfo info : found) {
            LocalCameraInfoDao cameraDao = session.getLocalCameraInfoDao();
            // A device's cameras are removed before the device row itself, so no camera rows are
            // left pointing at a deleted device_id.
            cameraDao.deleteInTx(cameraDao._queryLocalDeviceInfo_Cameralist(info.getDevice_id()));
            dao.delete(info);
        }
        ok(request, null);
    }

    public static void getDeviceList(String token, String noStatus, Integer share, Boolean enableLocal, Boolean isLocal,
                                     DBRequest request, @NonNull DaoSession session) {
        List<DeviceInfo> list = new ArrayList<>();
        for (LocalDeviceInfo info : session.getLocalDeviceInfoDao().queryBuilder()
                .orderAsc(LocalDeviceInfoDao.Properties.Device_id).list()) {
            if (!info.getIsTemp()) {
                list.add(toDeviceInfo(info, session));
            }
        }
        DeviceListInfo listInfo = new DeviceListInfo();
        listInfo.setCount(list.size());
        listInfo.setList(list);
        ok(request, listInfo);
    }

    /**
     * Devices added for a moment (e.g. while pairing) for the given account.
     */
    public static void getTempDeviceList(String token, String account, DBRequest request, @NonNull DaoSession session) {
        List<DeviceInfo> list = new ArrayList<>();
        for (LocalDeviceInfo info : session.getLocalDeviceInfoDao().loadAll()) {
            // A null account returns every temporary device; otherwise only those whose stored
            // account equals it.
            if (info.getIsTemp() && (account == null || account.equals(info.getAccount()))) {
                list.add(toDeviceInfo(info, session));
            }
        }
        DeviceListInfo listInfo = new DeviceListInfo();
        listInfo.setCount(list.size());
        listInfo.setList(list);
        ok(request, listInfo);
    }

    public static void modifyDevice(String token, Long deviceId, String sn, String user, String password, String nickname,
                                    Integer deviceType, Integer channelCount, String detail, DBRequest request,
                                    @NonNull DaoSession session) {
        LocalDeviceInfoDao dao = session.getLocalDeviceInfoDao();
        List<LocalDeviceInfo> found = dao.queryBuilder()
                .where(LocalDeviceInfoDao.Properties.Device_id.eq(deviceId == null ? -1 : deviceId)).list();
        if (found.isEmpty()) {
            fail(request, 3303, "no such device");
            return;
        }
        // Only the first match is changed. Null or empty arguments keep the stored value, except
        // that password is applied whenever it is non-null, so "" clears it. A deviceType is
        // applied only when it is 0 or more.
        LocalDeviceInfo info = found.get(0);
        if (!TextUtils.isEmpty(sn)) {
            info.setSerial_id(sn);
        }
        if (deviceType != null && deviceType >= 0) {
            info.setDevicetype(deviceType);
        }
        if (!TextUtils.isEmpty(user)) {
            info.setDevice_user(user);
        }
        if (password != null) {
            info.setDevice_password(password);
        }
        if (!TextUtils.isEmpty(nickname)) {
            info.setNickname(nickname);
        }
        if (!TextUtils.isEmpty(detail)) {
            info.setDetail(detail);
        }
        // Cameras are rebuilt only when a positive count differs from the stored one. Rebuilding
        // resets names to "CHn" and drops remarks.
        if (channelCount != null && channelCount > 0 && channelCount != info.getChannel_count()) {
            info.setChannel_count(channelCount);
            writeCameras(session, info.getDevice_id(), info.getEseeid(), channelCount);
        }
        dao.update(info);
        ok(request, toDeviceInfo(info, session));
    }

    public static void modifyCamera(String token, Integer cameraId, String name, String remark, DBRequest request,
                                    @NonNull DaoSession session) {
        LocalCameraInfoDao dao = session.getLocalCameraInfoDao();
        // A null cameraId becomes -1 for the query. Every row with that camera_id is updated, and
        // empty name or remark values leave the old ones.
        List<LocalCameraInfo> found = dao.queryBuilder()
                .where(LocalCameraInfoDao.Properties.Camera_id.eq(cameraId == null ? -1 : cameraId)).list();
        if (found.isEmpty()) {
            fail(request, 3304, "no such camera");
            return;
        }
        for (LocalCameraInfo camera : found) {
            if (!TextUtils.isEmpty(name)) {
                camera.setName(name);
            }
            if (!TextUtils.isEmpty(remark)) {
                camera.setRemark(remark);
            }
            dao.update(camera);
        }
        ok(request, null);
    }

    /**
     * Whether any stored device is reached by id or address (the local user has something to
     * show).
     */
    public static void queryIdOrIpDevices(DBRequest request, @NonNull DaoSession session) {
        // Counts every device row, temporary ones included, and replies {"count":N}.
        long devices = session.getLocalDeviceInfoDao().count();
        ok(request, "{\"count\":" + devices + "}");
    }

    /* ------------------------------ private store and caches ------------------------------ */

    public static void setPrivateStore(String token, String data, DBRequest request, @NonNull DaoSession session) {
        LocalPrivateStoreInfoDao dao = session.getLocalPrivateStoreInfoDao();
        // One row is kept per token key. Reusing the found entity keeps its key, so
        // insertOrReplace overwrites that row instead of adding another.
        List<LocalPrivateStoreInfo> found = dao.queryBuilder()
                .where(LocalPrivateStoreInfoDao.Properties.Token.eq(key(token))).list();
        LocalPrivateStoreInfo info = found.isEmpty() ? new LocalPrivateStoreInfo() : found.get(0);
        info.setToken(key(token));
        info.setData(data);
        dao.insertOrReplace(info);
        ok(request, null);
    }

    public static void getPrivateStore(String token, Boolean isBuffer, DBRequest request, @NonNull DaoSession session) {
        List<LocalPrivateStoreInfo> found = session.getLocalPrivateStoreInfoDao().queryBuilder()
                .where(LocalPrivateStoreInfoDao.Properties.Token.eq(key(token))).list();
        // A missing row or empty data yields the empty private store from genEmptyPrivateInfo, so
        // callers always receive parseable JSON.
        String data = found.isEmpty() || TextUtils.isEmpty(found.get(0).getData()) ? genEmptyPrivateInfo()
                : found.get(0).getData();
        ok(request, data);
    }

    /**
     * Finds the row for a token key and slot type. With create true, a missing row is returned as
     * a new unsaved entity that the caller must store.
     */
    private static LocalListInfo listSlot(DaoSession session, String token, int slot, boolean create) {
        LocalListInfoDao dao = session.getLocalListInfoDao();
        List<LocalListInfo> found = dao.queryBuilder().where(LocalListInfoDao.Properties.Token.eq(key(token)),
                LocalListInfoDao.Properties.Type.eq(slot)).list();
        if (!found.isEmpty()) {
            return found.get(0);
        }
        if (!create) {
            return null;
        }
        LocalListInfo info = new LocalListInfo();
        info.setToken(key(token));
        info.setType(slot);
        return info;
    }

    /**
     * The answer last cached in a slot (-1 when none was kept).
     */
    public static void getLocalData(String token, Integer slot, DBRequest request, @NonNull DaoSession session) {
        LocalListInfo info = listSlot(session, token, slot == null ? 0 : slot, false);
        // A null slot reads slot 0. Slot 4 reads the device_list_v3 column and every other slot
        // reads device_list.
        String data = info == null ? null : (slot != null && slot == 4 ? info.getDevice_list_v3() : info.getDevice_list());
        if (TextUtils.isEmpty(data)) {
            // Nothing cached gives code -1 with null data. Unlike ok, this calls request directly,
            // so the request must not be null here.
            request.callback(-1, null, null);
        } else {
            ok(request, data);
        }
    }

    public static void setLocalData(String token, Integer slot, String data, @NonNull DaoSession session) {
        int s = slot == null ? 0 : slot;
        LocalListInfo info = listSlot(session, token, s, true);
        if (s == 4) {
            info.setDevice_list_v3(data);
        } else {
            info.setDevice_list(data);
        }
        // insertOrReplace stores a new slot row or overwrites the found one in place.
        session.getLocalListInfoDao().insertOrReplace(info);
    }

    /* ------------------------------ groups ------------------------------ */

    private static List<Long> parseIds(String cameraList) {
        // Parses camera ids from either a JSON array or a comma list. "[3001,\"3002\"]" gives
        // [3001, 3002] (Gson reads the number as a Double, then longValue). "3001, x, 3002" is not
        // JSON, so the split path gives [3001, 3002] and drops "x". Null or empty input gives an
        // empty list.
        List<Long> ids = new ArrayList<>();
        if (TextUtils.isEmpty(cameraList)) {
            return ids;
        }
        try {
            List<Object> raw = GSON.fromJson(cameraList, new TypeToken<List<Object>>() {
            }.getType());
            for (Object o : raw) {
                ids.add(o instanceof Number ? ((Number) o).longValue() : Long.parseLong(String.valueOf(o)));
            }
        } catch (Exception e) {
            for (String part : cameraList.split(",")) {
                try {
                    ids.add(Long.parseLong(part.trim()));
                } catch (NumberFormatException ignored) {
                    // not an id
                }
            }
        }
        return ids;
    }

    private static void writeGroupCameras(DaoSession session, long groupId, List<Long> cameraIds) {
        LocalGroupJoinCameraInfoDao dao = session.getLocalGroupJoinCameraInfoDao();
        // All join rows of the group are removed before the given ids are inserted, so an empty
        // list leaves the group with no cameras.
        dao.deleteInTx(dao.queryBuilder().where(LocalGroupJoinCameraInfoDao.Properties.Group_id.eq(groupId)).list());
        for (Long cameraId : cameraIds) {
            dao.insert(new LocalGroupJoinCameraInfo(null, groupId, cameraId));
        }
    }

    public static void addGroup(String token, String name, String remark, String cameraList, DBRequest request,
                                @NonNull DaoSession session) {
        if (TextUtils.isEmpty(name)) {
            fail(request, 1, "group name missing");
            return;
        }
        // insert fills group.get_id() with the new row id, and the camera links and the reply both
        // use it.
        LocalGroupInfo group = new LocalGroupInfo(null, key(token), name, remark, null);
        session.getLocalGroupInfoDao().insert(group);
        writeGroupCameras(session, group.get_id(), parseIds(cameraList));
        // The reply is {"group_id":"N"}, with the id written as a JSON string.
        ok(request, "{\"group_id\":\"" + group.get_id() + "\"}");
    }

    public static void deleteGroup(String token, String groupId, DBRequest request, @NonNull DaoSession session) {
        long id;
        try {
            // A non-numeric groupId fails with error 1. Otherwise the group is deleted by key and
            // its camera links cleared, and the call reports success even when no such group
            // existed.
            id = Long.parseLong(groupId);
        } catch (NumberFormatException e) {
            fail(request, 1, "bad group id");
            return;
        }
        session.getLocalGroupInfoDao().deleteByKey(id);
        writeGroupCameras(session, id, new ArrayList<Long>());
        ok(request, null);
    }

    public static void modifyGroup(String token, String groupId, String name, String remark, String cameraList,
                                   DBRequest request, @NonNull DaoSession session) {
        LocalGroupInfo group;
        try {
            // A non-numeric id and an unknown id both end in "no such group".
            group = session.getLocalGroupInfoDao().load(Long.parseLong(groupId));
        } catch (NumberFormatException e) {
            group = null;
        }
        if (group == null) {
            fail(request, 1, "no such group");
            return;
        }
        if (!TextUtils.isEmpty(name)) {
            group.setName(name);
        }
        if (!TextUtils.isEmpty(remark)) {
            group.setRemark(remark);
        }
        session.getLocalGroupInfoDao().update(group);
        // An empty cameraList leaves membership as it was; any other value replaces it entirely.
        if (!TextUtils.isEmpty(cameraList)) {
            writeGroupCameras(session, group.get_id(), parseIds(cameraList));
        }
        ok(request, null);
    }

    public static void getGroupList(String token, Boolean hasCamera, Boolean hasShare, DBRequest request,
                                    @NonNull DaoSession session) {
        List<DeviceGroupInfo> groups = new ArrayList<>();
        // Lists the groups stored under this token key. Each camera entry carries only its
        // camera_id.
        for (LocalGroupInfo group : session.getLocalGroupInfoDao().queryBuilder()
                .where(LocalGroupInfoDao.Properties.Token.eq(key(token))).list()) {
            DeviceGroupInfo info = new DeviceGroupInfo();
            info.setGroup_id(group.get_id());
            info.setName(group.getName());
            info.setRemark(group.getRemark());
            List<CameraInfo> cameras = new ArrayList<>();
            for (LocalGroupJoinCameraInfo join : session.getLocalGroupJoinCameraInfoDao().queryBuilder()
                    .where(LocalGroupJoinCameraInfoDao.Properties.Group_id.eq(group.get_id())).list()) {
                CameraInfo camera = new CameraInfo();
                camera.setCamera_id((int) join.getCamera_id());
                cameras.add(camera);
            }
            info.setCamera_count(cameras.size());
            // camera_count is set either way, but the list is attached only when hasCamera is null
            // or true.
            if (hasCamera == null || hasCamera) {
                info.setCameralist(cameras);
            }
            groups.add(info);
        }
        DeviceGroupListInfo listInfo = new DeviceGroupListInfo();
        listInfo.setCount(groups.size());
        listInfo.setList(groups);
        ok(request, listInfo);
    }

    /**
     * Records the TUTK account kind of each device in the device's detail.
     */
    public static void updateGroupTutkBond(List devices, DBRequest request, @NonNull DaoSession session) {
        // For each DeviceInfo in the list, copies its tutkid onto every stored row with the same
        // eseeid. Other element types are skipped, and the reply is always success.
        LocalDeviceInfoDao dao = session.getLocalDeviceInfoDao();
        if (devices != null) {
            for (Object o : devices) {
                if (o instanceof DeviceInfo) {
                    DeviceInfo d = (DeviceInfo) o;
                    for (LocalDeviceInfo info : dao.queryBuilder()
                            .where(LocalDeviceInfoDao.Properties.Eseeid.eq(d.getEseeid())).list()) {
                        info.setTutkid(d.getTutkid());
                        dao.update(info);
                    }
                }
            }
        }
        ok(request, null);
    }

    /* ------------------------------ thumbnails, fisheye ------------------------------ */

    private static ThumbInfo toThumb(LocalThumbsMapInfo t) {
        // Stored eseeid becomes the thumbnail key and url becomes its path.
        ThumbInfo info = new ThumbInfo();
        info.setKey(t.getEseeid());
        info.setChannel(t.getChannel());
        info.setPath(t.getUrl());
        info.setTime(t.getUtcTime());
        info.setSourceWidth(t.getSourceWidth());
        info.setSourceHeight(t.getSourceHeight());
        return info;
    }

    public static void getThumb(String eseeid, Integer channel, DBRequest request, @NonNull DaoSession session) {
        LocalThumbsMapInfoDao dao = session.getLocalThumbsMapInfoDao();
        // A null or negative channel returns the thumbnails of every channel of the device;
        // otherwise only that channel's.
        List<LocalThumbsMapInfo> found = channel == null || channel < 0
                ? dao.queryBuilder().where(LocalThumbsMapInfoDao.Properties.Eseeid.eq(eseeid)).list()
                : dao.queryBuilder().where(LocalThumbsMapInfoDao.Properties.Eseeid.eq(eseeid),
                LocalThumbsMapInfoDao.Properties.Channel.eq(channel)).list();
        List<ThumbInfo> list = new ArrayList<>();
        for (LocalThumbsMapInfo t : found) {
            list.add(toThumb(t));
        }
        ThumbListInfo listInfo = new ThumbListInfo();
        listInfo.setList(list);
        ok(request, listInfo);
    }

    private static void saveThumb(DaoSession session, String eseeid, int channel, String url, long time, int width,
                                  int height) {
        // Keeps one row per eseeid and channel. Reusing the found row keeps its key, so
        // insertOrReplace overwrites it.
        LocalThumbsMapInfoDao dao = session.getLocalThumbsMapInfoDao();
        List<LocalThumbsMapInfo> found = dao.queryBuilder().where(LocalThumbsMapInfoDao.Properties.Eseeid.eq(eseeid),
                LocalThumbsMapInfoDao.Properties.Channel.eq(channel)).list();
        LocalThumbsMapInfo info = found.isEmpty() ? new LocalThumbsMapInfo() : found.get(0);
        info.setEseeid(eseeid);
        info.setChannel(channel);
        info.setUrl(url);
        info.setUtcTime(time);
        info.setSourceWidth(width);
        info.setSourceHeight(height);
        dao.insertOrReplace(info);
    }

    public static void updateThumb(String eseeid, Integer channel, String url, Long time, Boolean needReload,
                                   Integer width, Integer height, DBRequest request, @NonNull DaoSession session) {
        // Null channel, time, width and height are stored as 0.
        saveThumb(session, eseeid, channel == null ? 0 : channel, url, time == null ? 0 : time,
                width == null ? 0 : width, height == null ? 0 : height);
        ok(request, null);
    }

    public static void updateThumbs(ThumbListInfo thumbs, DBRequest request, @NonNull DaoSession session) {
        if (thumbs != null && thumbs.getList() != null) {
            for (ThumbInfo t : thumbs.getList()) {
                saveThumb(session, t.getKey(), t.getChannel(), t.getPath(), t.getTime(), t.getSourceWidth(),
                        t.getSourceHeight());
            }
        }
        ok(request, null);
    }

    public static void putFishParam(String eseeid, Integer channel, Float p0, Float p1, Float p2, Float p3, Float p4,
                                    Float p5, byte[] buffer, Integer bufferLength, Integer channelType,
                                    DBRequest request, @NonNull DaoSession session) {
        LocalDeviceFishParamDao dao = session.getLocalDeviceFishParamDao();
        int ch = channel == null ? 0 : channel;
        // Deletes any stored parameters for this eseeid and channel before inserting, so one row
        // per pair remains. A null channel is 0, and null floats become 0 through f.
        dao.deleteInTx(dao.queryBuilder().where(LocalDeviceFishParamDao.Properties.Eseeid.eq(eseeid),
                LocalDeviceFishParamDao.Properties.Channel.eq(ch)).list());
        dao.insert(new LocalDeviceFishParam(null, eseeid, ch, f(p0), f(p1), f(p2), f(p3), f(p4), f(p5), buffer,
                bufferLength == null ? 0 : bufferLength, channelType == null ? 0 : channelType));
        ok(request, null);
    }

    private static float f(Float value) {
        return value == null ? 0f : value;
    }

    /* ------------------------------ messages, logs ------------------------------ */

    public static void getMessageReadCount(String eseeid, String messageType, DBRequest request, @NonNull DaoSession session) {
        List<LocalMessageInfo> found = session.getLocalMessageInfoDao().queryBuilder()
                .where(LocalMessageInfoDao.Properties.Eseeid.eq(eseeid),
                        LocalMessageInfoDao.Properties.MessageType.eq(messageType == null ? "" : messageType)).list();
        // Reads the count from the first matching row, or 0 when none exists, and replies
        // {"count":N}.
        int count = found.isEmpty() ? 0 : found.get(0).getReadCount();
        ok(request, "{\"count\":" + count + "}");
    }

    public static void updateMessageReadCount(String eseeid, String messageType, Integer count, Boolean isRead,
                                              DBRequest request, @NonNull DaoSession session) {
        LocalMessageInfoDao dao = session.getLocalMessageInfoDao();
        String type = messageType == null ? "" : messageType;
        List<LocalMessageInfo> found = dao.queryBuilder().where(LocalMessageInfoDao.Properties.Eseeid.eq(eseeid),
                LocalMessageInfoDao.Properties.MessageType.eq(type)).list();
        // A new row starts with readCount 0 and isRead false. Both are then overwritten, with null
        // count stored as 0 and null isRead as false.
        LocalMessageInfo info = found.isEmpty() ? new LocalMessageInfo(null, eseeid, type, 0, false) : found.get(0);
        info.setReadCount(count == null ? 0 : count);
        info.setIsRead(isRead != null && isRead);
        dao.insertOrReplace(info);
        ok(request, null);
    }

    public static void saveLog(Integer tag, String module, String content, DBRequest request, @NonNull DaoSession session) {
        // The id is left null so the database assigns it; a null tag is stored as 0.
        session.getLocalLogInfoDao().insert(new LocalLogInfo(null, module, content, tag == null ? 0 : tag));
        ok(request, null);
    }

    public static void readLog(DBRequest request, @NonNull DaoSession session) {
        List<OSSLogInfo> list = new ArrayList<>();
        // Logs are returned oldest first by _id, with each id narrowed to int for OSSLogInfo.
        for (LocalLogInfo log : session.getLocalLogInfoDao().queryBuilder().orderAsc(LocalLogInfoDao.Properties._id).list()) {
            OSSLogInfo info = new OSSLogInfo();
            info.setId(log.get_id().intValue());
            info.setModule(log.getModule());
            info.setContent(log.getContent());
            list.add(info);
        }
        OSSLogListInfo listInfo = new OSSLogListInfo();
        listInfo.setCount(list.size());
        listInfo.setList(list);
        ok(request, listInfo);
    }

    public static void removeLog(Integer id, DBRequest request, @NonNull DaoSession session) {
        if (id != null) {
            // A null id deletes nothing, but the reply is still success.
            session.getLocalLogInfoDao().deleteByKey(id.longValue());
        }
        ok(request, null);
    }

    /* ------------------------------ presets ------------------------------ */

    public static void savePresetCache(String eseeid, Integer channel, Integer position, String path,
                                       @NonNull DaoSession session) {
        PresetInfoDao dao = session.getPresetInfoDao();
        // Removes any preset at the same eseeid, channel and position before inserting, so the new
        // path replaces the old one.
        dao.deleteInTx(dao.queryBuilder().where(PresetInfoDao.Properties.Eseeid.eq(eseeid),
                PresetInfoDao.Properties.Channel.eq(channel), PresetInfoDao.Properties.Position.eq(position)).list());
        dao.insert(new PresetInfo(null, eseeid, channel == null ? 0 : channel, position == null ? 0 : position, path));
    }

    public static void readPresetCache(String eseeid, DBRequest request, @NonNull DaoSession session) {
        List<PresetInfo> list = session.getPresetInfoDao().queryBuilder()
                .where(PresetInfoDao.Properties.Eseeid.eq(eseeid)).orderAsc(PresetInfoDao.Properties.Position).list();
        // Presets come sorted by position and are wrapped as {"list":[...]} in Gson's form of
        // PresetInfo.
        ok(request, "{\"list\":" + GSON.toJson(list) + "}");
    }

    public static void delPresetCache(String eseeid, Integer position, @NonNull DaoSession session) {
        PresetInfoDao dao = session.getPresetInfoDao();
        // No channel condition is applied, so the preset at this position is removed for every
        // channel of the device.
        dao.deleteInTx(dao.queryBuilder().where(PresetInfoDao.Properties.Eseeid.eq(eseeid),
                PresetInfoDao.Properties.Position.eq(position)).list());
    }

    /* ------------------------------ cloud video cache ------------------------------ */

    public static void saveCloudVideoCacheInfo(CloudVideoInfo info, @NonNull DaoSession session) {
        if (info != null) {
            // A null info is ignored; otherwise the entity's key decides whether a row is inserted
            // or overwritten.
            session.getCloudVideoInfoDao().insertOrReplace(info);
        }
    }

    /**
     * Cached recordings whose media path names the device.
     */
    public static void readCloudVideoCacheInfo(String deviceId, DBRequest request, @NonNull DaoSession session) {
        List<CloudVideoInfo> list = session.getCloudVideoInfoDao().queryBuilder()
                .where(CloudVideoInfoDao.Properties.MediaCachePath.like("%" + deviceId + "%")).list();
        ok(request, "{\"list\":" + GSON.toJson(list) + "}");
    }

    public static void deleteCloudVideoCacheInfo(String deviceId, @NonNull DaoSession session) {
        CloudVideoInfoDao dao = session.getCloudVideoInfoDao();
        // Deletes with the same substring match as readCloudVideoCacheInfo, so both calls touch
        // the same rows.
        dao.deleteInTx(dao.queryBuilder().where(CloudVideoInfoDao.Properties.MediaCachePath.like("%" + deviceId + "%")).list());
    }

    /* ------------------------------ global device info ------------------------------ */

    public static void saveGlobalDeviceInfo(String connectKey, String serialId, String deviceType, String fwVersion,
                                            Integer channelCount, String pushNode, Boolean connected,
                                            @NonNull DaoSession session) {
        GlobalDeviceInfoDao dao = session.getGlobalDeviceInfoDao();
        List<GlobalDeviceInfo> found = dao.queryBuilder().where(GlobalDeviceInfoDao.Properties.Connectkey.eq(connectKey)).list();
        // One row is kept per connectKey, and the found row is reused so insertOrReplace
        // overwrites it. A null channel count becomes 0 and a null connected flag becomes false.
        GlobalDeviceInfo info = found.isEmpty() ? new GlobalDeviceInfo() : found.get(0);
        info.setConnectkey(connectKey);
        info.setSerial_id(serialId);
        info.setDevicetype(deviceType);
        info.setFwversion(fwVersion);
        info.setChannelCount(channelCount == null ? 0 : channelCount);
        info.setPushNode(pushNode);
        info.setConnectedFlag(connected != null && connected);
        dao.insertOrReplace(info);
    }

    public static void readGlobalDeviceInfo(String connectKey, DBRequest request, @NonNull DaoSession session) {
        List<GlobalDeviceInfo> found = session.getGlobalDeviceInfoDao().queryBuilder()
                .where(GlobalDeviceInfoDao.Properties.Connectkey.eq(connectKey)).list();
        if (found.isEmpty()) {
            // No stored row gives code -1 with null data; as in getLocalData, the request must not
            // be null here.
            request.callback(-1, null, null);
        } else {
            ok(request, found.get(0));
        }
    }

    public static void deleteGlobalDeviceInfo(String connectKey, @NonNull DaoSession session) {
        GlobalDeviceInfoDao dao = session.getGlobalDeviceInfoDao();
        dao.deleteInTx(dao.queryBuilder().where(GlobalDeviceInfoDao.Properties.Connectkey.eq(connectKey)).list());
    }

    /** Every stored device property, as the JSON array its callers read (List<GlobalDeviceInfo>). */
    public static void readAllGlobalDeviceInfo(DBRequest request, @NonNull DaoSession session) {
        // Replies with a bare JSON array of every row, not wrapped in a {"list":...} object like
        // the preset and video readers.
        ok(request, GSON.toJson(session.getGlobalDeviceInfoDao().loadAll()));
    }
}
