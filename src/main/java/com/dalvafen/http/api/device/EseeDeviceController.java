/*
 * Sends HTTP requests to a device cloud service for these operations: adding, listing, modifying
 * and deleting devices, groups and cameras; checking firmware; reading alert and system messages;
 * private storage; third-party IoT channel calls; QR session lookups. Many methods fetch a nonce
 * first through an anonymous NonceAbstract or FixNonceAbs subclass. In its getMessageNonce
 * callback the method derives a verify value from the nonce and request id, builds the real
 * request, tags it with the callback's tag, and returns that tag so callers can match the later
 * result. The other methods build a JARequestBuild directly, with query parameters set through
 * setEntityForGET and a body through setEntity, and hand it to the inherited doCall with a client
 * tag, the response Type and the listener. The third-party IoT calls sign their parameters by
 * encoding a concatenated key string with EncryptionUtil instead of using a nonce.
 */
package com.dalvafen.http.api.device;

import android.content.Context;
import android.text.TextUtils;

import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.api.base.BaseAPI;
import com.dalvafen.http.api.base.BaseDeviceController;
import com.dalvafen.http.api.nonce.ConfusionManager;
import com.dalvafen.http.api.nonce.FixNonceAbs;
import com.dalvafen.http.api.nonce.NonceAbstract;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.JAHttpManager.ClientTag;
import com.dalvafen.http.http.request.JARequestBuild;
import com.dalvafen.http.http.response.JAResponseListener;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.cloud.database.CloudVideoInfo;
import com.dalvafen.http.pojo.device.DeviceFWInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.device.DeviceTempInfo;
import com.dalvafen.http.pojo.device.LocalDevice2XInfo;
import com.dalvafen.http.pojo.device.ThumbListInfo;
import com.dalvafen.http.pojo.nonce.NonceInfo;
import com.bravora.commonutils.utils.AppVersionUtil;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.utils.RegularUtil;
import com.bravora.commonutils.utils.encryption.EncryptionUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EseeDeviceController extends BaseDeviceController {

    private static final String TAG = "EseeDeviceController";

    /**
     * Client tag passed to doCall for most requests here, and used when the nonce objects fetch
     * their nonce; some methods send on ClientTag.COMMON instead.
     */
    private static final ClientTag CLIENT_TAG = ClientTag.ESEE;

    /**
     * Sent as osType by iotThirdChannelLogin and also concatenated into its signature key, so both
     * places always carry the same value, 1.
     */
    private static final int OS_TYPE_ANDROID = 1;
    public static final int LV_IOT_CHANNEL_NUM = 2;


    /**
     * Adds a device with method=add once a nonce round trip has finished, so the request is sent
     * asynchronously from the callback. The long returned is the nonce object's tag, which the
     * callback also sets on the add request, so the caller's id covers both steps.
     */
    @Override
    public <T extends BaseInfo> long addDevice(final String access_token, final String eseeid, final String sn,
                                               final String device_user, final String device_password,
                                               final String device_nick, final int devicetype,
                                               final int ch_count, final String detail,
                                               final String extra, final Type type,
                                               final JAResultListener<Integer, T> listener) {
         return new NonceAbstract(CLIENT_TAG) {
             @Override
             protected void getMessageNonce(NonceInfo nonceInfo, long tag, IOException e) {
                 // A null NonceInfo means the nonce fetch failed; the listener receives -1 with
                 // the IOException and no add request is sent.
                 if(null == nonceInfo){
                     BaseAPI.resultCallback(-1, e, listener);
                     return;
                 }
                 String nonce = nonceInfo.getNonce();
                 String request_id = nonceInfo.getRequest_id();
                 // The verify value mixes nonce and request id with an empty third argument. It is
                 // always computed but only sent when devicetype is positive.
                 String verify = ConfusionManager.stringConfusion(nonce, request_id, "");
                 String url = VRCamOpenApi.getHostName() + "/device/device";

                 JARequestBuild build = new JARequestBuild();
                 HashMap<String, Object> entity = new HashMap<>();
                 entity.put("method", "add");
                 entity.put("access_token", access_token);
                 entity.put("eseeid", eseeid);
                 entity.put("device_user", device_user);
                 entity.put("device_password", device_password);
                 entity.put("device_nick", device_nick);
                 // A devicetype of zero or less leaves out devicetype, request_id and verify
                 // together, so such a request carries no nonce proof at all.
                 if(devicetype > 0){
                     entity.put("devicetype", devicetype);
                     entity.put("request_id", request_id);
                     entity.put("verify", verify);
                 }

                 // A positive ch_count is sent as given. Otherwise a 20-character eseeid defaults
                 // to one channel and any other length omits the field: ch_count 0 with a
                 // 20-character id sends ch_count=1, and with a 9-character id sends nothing.
                 // eseeid must be non-null here because length() is called on it.
                 if (ch_count > 0) {
                     entity.put("ch_count", ch_count);
                 } else {
                     if (eseeid.length() == 20) {
                         entity.put("ch_count", 1);
                     }
                 }

                 if (!TextUtils.isEmpty(detail)) {
                     entity.put("detail", detail);
                 }

                 // Ids of exactly 20 characters also get a fixed system parameter, using the same
                 // length test as the channel default above.
                 if(eseeid.length() == 20){
                     entity.put("system", "TUTK");
                 }

                 // Every field goes into the query parameters through setEntityForGET; this
                 // request sets no body entity.
                 build.setEntityForGET(entity);
                 build.setUrl(url);
                 build.setTag(tag);
                 doCall(CLIENT_TAG, build.build(), type, listener);
             }
        }.getTag();
    }

    /**
     * Same nonce flow as addDevice but with method add_v2. real_type is always sent, and the
     * capabilities string travels in the request body while everything else is a query parameter.
     */
    @Override
    public <T extends BaseInfo> long addDeviceWithType(final String access_token, final String eseeid, final String sn,
                                                       final String device_user, final String device_password,
                                                       final String device_nick, final int devicetype,
                                                       final int ch_count, final String detail,
                                                       final String extra,  final int real_type,
                                                       final String capabilities, final boolean isSupportCz,
                                                       final String supportMaxRes, final Type type, final JAResultListener<Integer, T> listener) {
         return new NonceAbstract(CLIENT_TAG) {
            @Override
            protected void getMessageNonce(NonceInfo nonceInfo, long tag, IOException e) {
                // Nonce failure reports -1 with the IOException and stops before any request is
                // built.
                if(null == nonceInfo){
                    BaseAPI.resultCallback(-1, e, listener);
                    return;
                }

                String nonce = nonceInfo.getNonce();
                String request_id = nonceInfo.getRequest_id();
                String verify = ConfusionManager.stringConfusion(nonce, request_id, "");
                String url = VRCamOpenApi.getHostName() + "/device/device";

                HashMap<String, Object> entity = new HashMap<>();
                entity.put("method", "add_v2");
                entity.put("access_token", access_token);
                entity.put("eseeid", eseeid);
                entity.put("device_user", device_user);
                entity.put("device_password", device_password);
                entity.put("device_nick", device_nick);
                entity.put("real_type", real_type);
                // As in addDevice, devicetype, request_id and verify are sent only when devicetype
                // is positive.
                if(devicetype > 0){
                    entity.put("devicetype", devicetype);
                    entity.put("request_id", request_id);
                    entity.put("verify", verify);
                }

                // Unlike addDevice there is no one-channel default here; a non-positive ch_count
                // simply omits the field, even for 20-character ids.
                if (ch_count > 0) {
                    entity.put("ch_count", ch_count);
                }

                if (!TextUtils.isEmpty(detail)) {
                    entity.put("detail", detail);
                }

                if(eseeid.length() == 20){
                    entity.put("system", "TUTK");
                }

                // The capabilities map is built even when capabilities is null, and the null value
                // is put into it as is.
                HashMap<String, Object> end = new HashMap<>();
                end.put("capabilities", capabilities);

                JARequestBuild build = new JARequestBuild();
                // Query parameters and body are set on the same builder, so this request carries
                // both.
                build.setEntityForGET(entity);
                build.setEntity(end);
                build.setUrl(url);
                build.setTag(tag);
                doCall(CLIENT_TAG, build.build(), type, listener);
            }
        }.getTag();
    }

    /**
     * Deletes a device with no nonce step. The method, token and device id are concatenated
     * straight into the URL, and the id returned is whatever doCall returns.
     */
    @Override
    public <T extends BaseInfo> long deleteDevice(String access_token, long device_id, boolean checkDevice, Type type, final JAResultListener<Integer, T> listener) {
        String url = VRCamOpenApi.getHostName() + "/device/device?method=delete&access_token="
                + access_token + "&device_id=" + device_id;
        JARequestBuild build = new JARequestBuild();
        build.setUrl(url);
        return doCall(CLIENT_TAG, build.build(), type,listener);
    }

    /**
     * Fetches the device list with method list_v2. This goes through JAHttpManager directly
     * instead of doCall, so the raw response string and HTTP code reach the inherited
     * resultCallback, which turns them into the listener's result.
     */
    @Override
    public <T extends BaseInfo> long getDeviceList(String access_token, String no_status, int share, boolean is_setting, boolean isFilterVr, Type type, final JAResultListener<Integer, T> listener) {
        String serverAddress = VRCamOpenApi.getHostName() + "/device/device";
        // no_status is sent as an empty value whatever the argument holds; share is appended as
        // the given integer.
        String url = serverAddress + "?access_token="
                + access_token + "&no_status=&method=list_v2&share=" + share;

        JARequestBuild jaBuild = new JARequestBuild();
        jaBuild.setUrl(url);

        return JAHttpManager.getInstance().doCall(CLIENT_TAG, jaBuild.build(), new JAResponseListener<String>() {
            @Override
            public void onResponse(Call call, int code, String response) {
                // The parsing of the response string into type is done by the inherited
                // resultCallback; the first argument is passed as false.
                resultCallback(false, code, response, type, listener);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures are reported as -1 with the exception.
                BaseAPI.resultCallback(-1, e, listener);
            }
        });
    }

    /**
     * Same as getDeviceList but with method list_v3 and the real app bundle added to the query.
     */
    @Override
    public <T extends BaseInfo> long getDeviceListV3(String access_token, String no_status, int share, boolean is_setting, boolean isFilterVr, Type type, final JAResultListener<Integer, T> listener) {
        // An empty or null token is rejected before any network call. The listener gets -1 with a
        // null response, and 0 is returned instead of a request id, so callers should treat 0 as
        // meaning nothing was sent.
        if(TextUtils.isEmpty(access_token)){
            resultCallback(-1, null, type, listener);
            return 0;
        }

        String serverAddress = VRCamOpenApi.getHostName() + "/device/device";
        String url = serverAddress + "?access_token="
                + access_token + "&no_status=&method=list_v3&share=" + share + "&app_bundle=" + VRCamOpenApi.REAL_APP_BUNDLE;

        JARequestBuild jaBuild = new JARequestBuild();
        jaBuild.setUrl(url);

        return JAHttpManager.getInstance().doCall(CLIENT_TAG, jaBuild.build(), new JAResponseListener<String>() {
            @Override
            public void onResponse(Call call, int code, String response) {
                resultCallback(false, code, response, type, listener);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                BaseAPI.resultCallback(-1, e, listener);
            }
        });
    }

    /**
     * Fetches a page of public shared demos after a nonce round trip; start and count page through
     * the list and language is passed through.
     */
    @Override
    public <T extends BaseInfo> long getDemoList(final int start, final int count, final String language, Type type, final JAResultListener<Integer, T> listener) {
        return new NonceAbstract(CLIENT_TAG) {
            @Override
            protected void getMessageNonce(NonceInfo nonceInfo, long tag, IOException e) {
                if(null == nonceInfo){
                    BaseAPI.resultCallback(-1, e, listener);
                    return;
                }
                String nonce = nonceInfo.getNonce();
                String request_id = nonceInfo.getRequest_id();
                // This uses the two-argument cloud variant of the confusion helper, not
                // stringConfusion, so the verify value here is derived differently from the device
                // endpoints.
                String verify = ConfusionManager.stringCloudConfusion(nonce, request_id);
                // All parameters, including request_id and verify, are concatenated into the URL
                // directly; language is appended without encoding.
                String url = VRCamOpenApi.getHostName() + "/share/share?app_bundle=" + VRCamOpenApi.REAL_APP_BUNDLE + "&method=publiclist_v2&request_id=" + request_id + "&verify=" + verify + "&start=" + start + "&count=" + count + "&language=" + language;
                JARequestBuild jaBuild = new JARequestBuild();
                jaBuild.setUrl(url);
                jaBuild.setTag(tag);
                doCall(CLIENT_TAG,jaBuild.build(),type,listener);
            }
        }.getTag();
    }

    /**
     * Records a play of a shared demo through method playlog, after a nonce round trip.
     */
    @Override
    public <T extends BaseInfo> long updateDemoList( final long id, Type type, final JAResultListener<Integer, T> listener) {
        return new NonceAbstract(CLIENT_TAG) {
            @Override
            protected void getMessageNonce(NonceInfo nonceInfo, long tag, IOException e) {
                if(null == nonceInfo){
                    BaseAPI.resultCallback(-1, e, listener);
                    return;
                }
                String nonce = nonceInfo.getNonce();
                String request_id = nonceInfo.getRequest_id();

                // The share id is turned into its decimal text and mixed between nonce and request
                // id; for example id 42 contributes "42".
                String verify = ConfusionManager.stringConfusion(nonce, id+"", request_id);
                String url = VRCamOpenApi.getHostName() + "/share/share";
                JARequestBuild jaBuild = new JARequestBuild();
                HashMap<String, Object> entity = new HashMap<>();
                entity.put("method", "playlog");
                entity.put("request_id", request_id);
                entity.put("verify", verify);
                entity.put("shareid", id);

                jaBuild.setEntityForGET(entity);
                jaBuild.setUrl(url);
                jaBuild.setTag(tag);
                doCall(CLIENT_TAG,jaBuild.build(),type,listener);
            }
        }.getTag();
    }

    /**
     * Reads one device's info by eseeid, signed with a verify value built from the nonce, the
     * eseeid and the request id. That ties the proof to this particular device.
     */
    @Override
    public <T extends BaseInfo> long getDeviceInfo(final String eseeid, Type type, final JAResultListener<Integer, T> listener) {
        return new NonceAbstract(CLIENT_TAG) {
            @Override
            protected void getMessageNonce(NonceInfo nonceInfo, long tag, IOException e) {
                if(null == nonceInfo){
                    BaseAPI.resultCallback(-1, e, listener);
                    return;
                }
                String nonce = nonceInfo.getNonce();
                String request_id = nonceInfo.getRequest_id();

                String verify = ConfusionManager.stringConfusion(nonce, eseeid, request_id);
                String url = VRCamOpenApi.getHostName() + "/device/device";
                JARequestBuild jaBuild = new JARequestBuild();
                HashMap<String, Object> entity = new HashMap<>();
                entity.put("method", "info");
                entity.put("request_id", request_id);
                entity.put("eseeid", eseeid);
                entity.put("verify", verify);
                // This sends APP_BUNDLE, while several other methods send REAL_APP_BUNDLE; the two
                // constants are distinct fields of VRCamOpenApi.
                entity.put("app_bundle", VRCamOpenApi.APP_BUNDLE);

                jaBuild.setEntityForGET(entity);
                jaBuild.setUrl(url);
                jaBuild.setTag(tag);
                doCall(CLIENT_TAG,jaBuild.build(),type,listener);
            }
        }.getTag();
    }

    /**
     * Modifies a stored device with method=modify and no nonce step; only the token and device id
     * are mandatory.
     */
    @Override
    public <T extends BaseInfo> long modifyDevice(String access_token, long device_id, String sn, String device_user,
                                                  String device_password, String device_nick, int devicetype,
                                                  int ch_count, String detail, boolean checkDevicePass, Type type, final JAResultListener<Integer, T> listener) {
        String url = VRCamOpenApi.getHostName() + "/device/device";
        JARequestBuild jaBuild = new JARequestBuild();
        HashMap<String, Object> entity = new HashMap<>();
        entity.put("method", "modify");
        entity.put("access_token", access_token);
        entity.put("device_id", device_id);
        // User and nick are sent only when non-empty, so an empty value leaves the stored one
        // unchanged.
        if (!TextUtils.isEmpty(device_user)) {
            entity.put("device_user", device_user);
        }
        // The password test is for null rather than empty, so an empty string is still sent,
        // unlike user and nick.
        if (device_password != null) {
            entity.put("device_password", device_password);
        }
        if (!TextUtils.isEmpty(device_nick)) {
            entity.put("device_nick", device_nick);
        }

        jaBuild.setEntityForGET(entity);
        jaBuild.setUrl(url);
        return doCall(CLIENT_TAG, jaBuild.build(), type, listener);
    }

    /**
     * Modifies a camera's name or remark on the camera endpoint; each field is sent only when
     * non-empty, so this call cannot set either to an empty string.
     */
    @Override
    public <T extends BaseInfo> long modifyCamera(String access_token, int camera_id, String name, String remark, Type type, final JAResultListener<Integer, T> listener) {

        String url = VRCamOpenApi.getHostName() + "/device/camera";

        JARequestBuild jaBuild = new JARequestBuild();

        HashMap<String, Object> entity = new HashMap<>();
        entity.put("method", "modify");
        entity.put("access_token", access_token);
        entity.put("camera_id", camera_id);
        if (!TextUtils.isEmpty(name)) {
            entity.put("name", name);
        }
        if (!TextUtils.isEmpty(remark)) {
            entity.put("remark", remark);
        }

        jaBuild.setEntityForGET(entity);
        jaBuild.setUrl(url);
        return doCall(CLIENT_TAG, jaBuild.build(), type, listener);
    }

    /**
     * Asks the firmware update service whether a newer build exists. The version string is
     * normalised first, then everything goes into one GET URL. SWVersion must be non-null because
     * contains() is called on it.
     */
    @Override
    public <T extends BaseInfo> long checkFirmware(Context context, String SWVersion, String ODMNum, String DeviceSN, String FirmwareMagic, Type type, final JAResultListener<Integer, T> listener) {
        // When the last dot-separated segment contains English letters, that segment is replaced
        // by "0"; for example "V1.2.3b" has tail "3b" and becomes "V1.2.0".
        if(SWVersion.contains(".") && RegularUtil.isContainEnglish(SWVersion.substring(SWVersion.lastIndexOf(".") + 1))) {
            SWVersion = SWVersion.replace(SWVersion.substring(SWVersion.lastIndexOf(".") + 1), "0");
        }

        // A version with any dot and a "_CW" suffix already lost that suffix in the step above,
        // because "C" and "W" are letters. So this branch only changes versions without a dot:
        // "1000_CW" becomes "1000.0".
        if(SWVersion.endsWith("_CW")) {
            SWVersion = SWVersion.replace(SWVersion.substring(SWVersion.lastIndexOf("_CW")), ".0");
        }

        // A null magic is treated as the empty string so the equals check and the URL
        // concatenation below cannot fail.
        String magic = FirmwareMagic == null ? "" : FirmwareMagic;
//        FirmwareMagic 是这个的话，需要追加VQU4=，只追一次
        if(magic.equals("SlVBTiBBSzM5MThFVjIwMCBQWC1YLUEgRklSTVdBUkUgQ09QWVJJR0hUIEJZIEp")){
            magic += "VQU4=";
        }

        // App name and version are read from the given Context; Release is always 1 and the bundle
        // is sent under the appBound key.
        String apiUrl = VRCamOpenApi.getHostName() + "/XVR/common/checkCommonUpdate.php?SWVersion=" + SWVersion + "&ODMNum=" + ODMNum + "&DeviceSN=" + DeviceSN + "&FirmwareMagic=" + magic + "&Release=1" + "&app_name=" + AppVersionUtil.getAppName(context) + "&app_version=" + AppVersionUtil.getAppVersionName(context) + "&appBound="  + VRCamOpenApi.REAL_APP_BUNDLE;
        JARequestBuild build = new JARequestBuild();
        build.setUrl(apiUrl);
        return doCall(CLIENT_TAG, build.build(), type, listener);
    }

    /**
     * Lists alert messages through the user endpoint with method newmessagelist_v2 and no nonce
     * step.
     */
    @Override
    public <T extends BaseInfo> long getAlertMessages(String access_token, String eseeid, int start,
                                                      int count, String time, Type type, final JAResultListener<Integer, T> listener) {
        String url = VRCamOpenApi.getHostName() + "/user/user";

        JARequestBuild jaBuild = new JARequestBuild();
        HashMap<String, Object> entity = new HashMap<>();
        entity.put("method", "newmessagelist_v2");
        entity.put("access_token", access_token);
        entity.put("start", start);
        // start is always sent, while count is sent only when positive and time only when
        // non-empty, so zero or empty means the server's default.
        if (count > 0) {
            entity.put("count", count);
        }
        if (!TextUtils.isEmpty(time)) {
            entity.put("time", time);
        }
        // A single eseeid is wrapped in a one-element array and serialised by Gson, so "ABC" is
        // sent as ["ABC"].
        if (!TextUtils.isEmpty(eseeid)){
            String[] eseeids = { eseeid };
            entity.put("eseeid", JAGson.getInstance().toJson(eseeids));
        }
        jaBuild.setEntityForGET(entity);
        jaBuild.setUrl(url);
        return doCall(CLIENT_TAG, jaBuild.build(), type, listener);
    }

    /**
     * Asks which push node serves the given devices; all three fields go in the body, and the id
     * array is sent as Gson JSON text.
     */
    @Override
    public <T extends BaseInfo> long getPushNodeServer(String[] eseeids, String mac_token, Type type, final JAResultListener<Integer, T> listener) {
        String url = VRCamOpenApi.getHostName() + "/device/device";

        JARequestBuild jaBuild = new JARequestBuild();

        HashMap<String, Object> entity = new HashMap<>();
        entity.put("method", "pmnode");
        entity.put("mac_token", mac_token);
        entity.put("eseeid", JAGson.getInstance().toJson(eseeids));

        jaBuild.setEntity(entity);
        jaBuild.setUrl(url);

        return doCall(CLIENT_TAG, jaBuild.build(), type, listener);
    }

    /**
     * Reads alert messages from a push node host in two chained requests. The first fetches a
     * nonce from that node, and its listener builds and sends the message list request, so the
     * caller's listener fires only once, after the second request.
     */
    @Override
    public <T extends BaseInfo> long getAlertMessagesWithPushNode(String pmnode, final String eseeid,
                                                                  final String mac_token, final int start,
                                                                  final int count, final String time,
                                                                  final String alertType, final int start_time, final int end_time,
                                                                  Type type, final JAResultListener<Integer,T> listener) {

        JARequestBuild jaBuild = new JARequestBuild();
        // pmnode is used as the host part of a plain http URL, so it must be a host name or
        // host:port without a scheme.
        String url = "http://" + pmnode + "/message/nonce?method=get";

        jaBuild.setUrl(url);

        Request request = jaBuild.build();

        // This intermediate listener handles the nonce response; the caller's listener is
        // untouched until the nonce step has either failed or the list request has been sent.
        doCall(CLIENT_TAG, request, type, new JAResultListener<Integer, BaseInfo>() {
            @Override
            public void onResultBack(Integer result, BaseInfo baseInfo, IOException e) {
                // Any non-success result from the nonce request is forwarded to the caller
                // unchanged, with a null payload.
                if(result != RESULT_SUCCESS){
                    listener.onResultBack(result, null, e);
                    return;
                }

                // The nonce result is turned back into text with toString and parsed again as
                // NonceInfo; a null parse is reported as RESULT_FAILED.
                final NonceInfo nonceInfo = JAGson.getInstance().fromJson(baseInfo.toString(), NonceInfo.class);
                if(null == nonceInfo){
                    listener.onResultBack(RESULT_FAILED, null, e);
                    return;
                }
                // Both nonce and request id are upper-cased before the fixed suffix is appended,
                // and the whole string is encoded to form verify. The push node must derive it the
                // same way.
                String s = nonceInfo.getNonce().toUpperCase() + nonceInfo.getRequest_id().toUpperCase() + "<PUSH_NODE_SALT>";

                String verify = EncryptionUtil.encode(s.getBytes());

                String url = "http://" + pmnode + "/message/message";
                HashMap<String, Object> entity = new HashMap<>();
                // Method, start, count and time go into the query, while request_id, verify and
                // the optional filters go into the body.
                entity.put("method", "newlist_v5");
                entity.put("start", start);
                if (count > 0) {
                    entity.put("count", count);
                }
                if (!TextUtils.isEmpty(time)) {
                    entity.put("time", time);
                }

                HashMap<String, Object> orginEntity = new HashMap<>();
                orginEntity.put("request_id", nonceInfo.getRequest_id());
                orginEntity.put("verify", verify);
                if (!TextUtils.isEmpty(mac_token)){
                    orginEntity.put("mac_token", mac_token);
                }
                if (!TextUtils.isEmpty(eseeid)){
                    orginEntity.put("eseeid", JAGson.getInstance().toJson(new String[]{eseeid}));
                }
                if (!TextUtils.isEmpty(alertType)){
                    orginEntity.put("type", alertType);
                }
                // start_time and end_time are only sent when positive, so 0 means that side of the
                // range is open.
                if (start_time > 0 ){
                    orginEntity.put("start_time", start_time);
                }
                if (end_time > 0){
                    orginEntity.put("end_time", end_time);
                }
                JARequestBuild jaBuild1 = new JARequestBuild();
                // The follow-up request reuses the first request's tag, so the one id returned to
                // the caller identifies both requests.
                jaBuild1.setTag(request.tag());
                jaBuild1.setEntityForGET(entity);
                jaBuild1.setEntity(orginEntity);
                jaBuild1.setUrl(url);
                doCall(CLIENT_TAG,jaBuild1.build(),type,listener);

            }
        });
        // The value returned is the tag of the nonce request, which the list request reuses.
        return (Long) request.tag();
    }

    /**
     * Stores a data string in the user's private store; the token travels in the URL and the data
     * in the body.
     */
    @Override
    public <T extends BaseInfo> long setPrivateStore(String access_token, String data, Type type, final JAResultListener<Integer,T> listener) {
        String url = VRCamOpenApi.getHostName() + "/user/privateStore?method=put&access_token=" + access_token;
        HashMap<String, Object> entity = new HashMap<>();
        entity.put("data", data);

        JARequestBuild build = new JARequestBuild();
        build.setEntity(entity);
        build.setUrl(url);

        return doCall(CLIENT_TAG, build.build(), type, listener);
    }

    /**
     * Reads the user's private store with a plain GET built from the token.
     */
    @Override
    public <T extends BaseInfo> long getPrivateStore(String access_token, boolean is_buffer, Type type, final JAResultListener<Integer,T> listener) {
        String url = VRCamOpenApi.getHostName() + "/user/privateStore?method=get&access_token=" + access_token;

        JARequestBuild build = new JARequestBuild();
        build.setUrl(url);

        return doCall(CLIENT_TAG, build.build(), type, listener);
    }

    /**
     * Creates a device group. name and remark are always sent, even when empty, and the camera
     * list goes in the body under the key cameralist.
     */
    @Override
    public <T extends BaseInfo> long addGroup(String access_token, String name, String remark, String camera_list, Type type, final JAResultListener<Integer,T> listener) {
        String url = VRCamOpenApi.getHostName() + "/device/group";

        JARequestBuild jaBuild = new JARequestBuild();

        HashMap<String, Object> entity = new HashMap<>();
        entity.put("method", "add");
        entity.put("access_token", access_token);
        entity.put("name", name);
        entity.put("remark", remark);

        HashMap<String, Object> orginEntity = new HashMap<>();
        orginEntity.put("cameralist", camera_list);

        jaBuild.setEntityForGET(entity);
        jaBuild.setEntity(orginEntity);
        jaBuild.setUrl(url);

        return doCall(CLIENT_TAG, jaBuild.build(), type, listener);
    }

    /**
     * Deletes a group by id; all fields are query parameters.
     */
    @Override
    public <T extends BaseInfo> long deleteGroup(String access_token, String group_id, Type type, final JAResultListener<Integer,T> listener) {
        String url = VRCamOpenApi.getHostName() + "/device/group";

        JARequestBuild jaBuild = new JARequestBuild();

        HashMap<String, Object> entity = new HashMap<>();
        entity.put("method", "delete");
        entity.put("access_token", access_token);
        entity.put("group_id", group_id);

        jaBuild.setEntityForGET(entity);
        jaBuild.setUrl(url);

        return doCall(CLIENT_TAG, jaBuild.build(), type, listener);
    }

    /**
     * Modifies a group, sending only the fields that are non-empty.
     */
    @Override
    public <T extends BaseInfo> long modifyGroup(String access_token, String group_id, String name, String remark,
                                                 String camera_list, Type type, final JAResultListener<Integer,T> listener) {
        String url = VRCamOpenApi.getHostName() + "/device/group";

        JARequestBuild jaBuild = new JARequestBuild();

        HashMap<String, Object> entity = new HashMap<>();
        entity.put("method", "modify");
        entity.put("access_token", access_token);
        entity.put("group_id", group_id);
        if (!TextUtils.isEmpty(name)) {
            entity.put("name", name);
        }
        if (!TextUtils.isEmpty(remark)) {
            entity.put("remark", remark);
        }

        // The body map exists only when a camera list is given, so a rename-only call sets no body
        // entity at all.
        HashMap<String, Object> orginEntity = null;
        if (!TextUtils.isEmpty(camera_list)) {
            orginEntity = new HashMap<>();
            orginEntity.put("cameralist", camera_list);
        }

        jaBuild.setEntityForGET(entity);
        if (orginEntity != null){
            jaBuild.setEntity(orginEntity);
        }
        jaBuild.setUrl(url);

        return doCall(CLIENT_TAG, jaBuild.build(), type, listener);
    }

    /**
     * Lists the user's groups with just the token and method; no other argument is sent.
     */
    @Override
    public <T extends BaseInfo> long getGroupList(String access_token, boolean isMode, boolean isFilterVr, Type type, final JAResultListener<Integer,T> listener) {
        String url = VRCamOpenApi.getHostName() + "/device/group";

        JARequestBuild jaBuild = new JARequestBuild();

        HashMap<String, Object> entity = new HashMap<>();
        entity.put("method", "list");
        entity.put("access_token", access_token);

        jaBuild.setEntityForGET(entity);
        jaBuild.setUrl(url);
        return doCall(CLIENT_TAG, jaBuild.build(), type, listener);
    }

    /**
     * Adds a camera to a group with method addcam; removal below uses rmcam with the same three
     * parameters.
     */
    @Override
    public <T extends BaseInfo> long addGroupCamera(String access_token, String group_id, String camera_id, Type type, final JAResultListener<Integer,T> listener) {
        String url = VRCamOpenApi.getHostName() + "/device/group";

        JARequestBuild jaBuild = new JARequestBuild();

        HashMap<String, Object> entity = new HashMap<>();
        entity.put("method", "addcam");
        entity.put("access_token", access_token);
        entity.put("group_id", group_id);
        entity.put("camera_id", camera_id);

        jaBuild.setEntityForGET(entity);
        jaBuild.setUrl(url);
        return doCall(CLIENT_TAG, jaBuild.build(), type, listener);
    }

    @Override
    public <T extends BaseInfo> long deleteGroupCamera(String access_token, String group_id, String camera_id, Type type, final JAResultListener<Integer,T> listener) {
        String url = VRCamOpenApi.getHostName() + "/device/group";

        JARequestBuild jaBuild = new JARequestBuild();

        HashMap<String, Object> entity = new HashMap<>();
        entity.put("method", "rmcam");
        entity.put("access_token", access_token);
        entity.put("group_id", group_id);
        entity.put("camera_id", camera_id);

        jaBuild.setEntityForGET(entity);
        jaBuild.setUrl(url);
        return doCall(CLIENT_TAG, jaBuild.build(), type, listener);
    }

    /**
     * Queries one device's status by device id through the device endpoint.
     */
    @Override
    public <T extends BaseInfo> long getDeviceStatus(String access_token, long device_id, Type type, final JAResultListener<Integer,T> listener) {
        String url = VRCamOpenApi.getHostName() + "/device/device";

        JARequestBuild jaBuild = new JARequestBuild();

        HashMap<String, Object> entity = new HashMap<>();
        entity.put("method", "status");
        entity.put("access_token", access_token);
        entity.put("device_id", device_id);

        jaBuild.setEntityForGET(entity);
        jaBuild.setUrl(url);

        return doCall(CLIENT_TAG, jaBuild.build(), type, listener);
    }

    /**
     * Asks a fixed gateway host for the online status of several devices at once. The ids are
     * wrapped in DeviceTempInfo and sent as JSON text in the body.
     */
    @Override
    public <T extends BaseInfo> long getDeviceListStatus(List<String> eseeids, Type type, final JAResultListener<Integer,T> listener) {
        String url = "http://gateway.example/gwsvr/device";

        JARequestBuild jaBuild = new JARequestBuild();
        String jsonEseeids = "";
        // If serialisation throws, the stack trace is printed and the request still goes out with
        // an empty eseeids value.
        try {
            DeviceTempInfo deviceTempInfo = new DeviceTempInfo(eseeids);
            jsonEseeids = JAGson.getInstance().toJson(deviceTempInfo);
        }catch (Exception e){
            e.printStackTrace();
        }

        HashMap<String, Object> entity = new HashMap<>();
        entity.put("method", "liststatus");
        HashMap<String, Object> orginEntity = new HashMap<>();
        orginEntity.put("eseeids", jsonEseeids);
        jaBuild.setEntityForGET(entity);
        jaBuild.setEntity(orginEntity);
        jaBuild.setUrl(url);

        return doCall(CLIENT_TAG, jaBuild.build(), type, listener);
    }


    /**
     * Same request shape as the status query on the same gateway, but with method listsvr.
     */
    @Override
    public <T extends BaseInfo> long getDeviceListServer(List<String> eseeids, Type type, final JAResultListener<Integer,T> listener) {
        String url = "http://gateway.example/gwsvr/device";

        JARequestBuild jaBuild = new JARequestBuild();
        String jsonEseeids = "";
        try {
            DeviceTempInfo deviceTempInfo = new DeviceTempInfo(eseeids);
            jsonEseeids = JAGson.getInstance().toJson(deviceTempInfo);
        }catch (Exception e){
            e.printStackTrace();
        }

        HashMap<String, Object> entity = new HashMap<>();
        entity.put("method", "listsvr");
        HashMap<String, Object> orginEntity = new HashMap<>();
        orginEntity.put("eseeids", jsonEseeids);
        jaBuild.setEntityForGET(entity);
        jaBuild.setEntity(orginEntity);
        jaBuild.setUrl(url);

        return doCall(CLIENT_TAG, jaBuild.build(), type, listener);
    }

    /**
     * Overload that sends the status query to a given pnode server host instead of the fixed
     * gateway; the path and body are otherwise built the same way.
     */
    @Override
    public <T extends BaseInfo> long getDeviceListStatus(String pnode_server, List<String> eseeids, Type type, final JAResultListener<Integer,T> listener) {
        String url = "http://" + pnode_server + "/pnode/device";

        JARequestBuild jaBuild = new JARequestBuild();
        String jsonEseeids = "";
        try {
            DeviceTempInfo deviceTempInfo = new DeviceTempInfo(eseeids);
            jsonEseeids = JAGson.getInstance().toJson(deviceTempInfo);
        }catch (Exception e){
            e.printStackTrace();

        }

        HashMap<String, Object> entity = new HashMap<>();
        entity.put("method", "liststatus");
        HashMap<String, Object> orginEntity = new HashMap<>();
        orginEntity.put("eseeids", jsonEseeids);

        jaBuild.setEntityForGET(entity);
        jaBuild.setEntity(orginEntity);
        jaBuild.setUrl(url);

        return doCall(CLIENT_TAG, jaBuild.build(), type, listener);
    }

    /**
     * Requests the bond record for one device after a nonce round trip, signed over nonce, eseeid
     * and request id just like getDeviceInfo.
     */
    @Override
    public <T extends BaseInfo> long getSingleTutkBond(final String eseeid, Type type, final JAResultListener<Integer, T> listener) {
        return new NonceAbstract(CLIENT_TAG) {
            @Override
            protected void getMessageNonce(NonceInfo nonceInfo, long tag, IOException e) {
                if(null == nonceInfo){
                    BaseAPI.resultCallback(-1, e, listener);
                    return;
                }

                String nonce = nonceInfo.getNonce();
                String request_id = nonceInfo.getRequest_id();

                String verify = ConfusionManager.stringConfusion(nonce, eseeid, request_id);
                String url = VRCamOpenApi.getHostName() + "/device/device";
                JARequestBuild jaBuild = new JARequestBuild();
                HashMap<String, Object> entity = new HashMap<>();
                entity.put("method", "tutk");
                entity.put("request_id", request_id);
                entity.put("verify", verify);
                entity.put("eseeid", eseeid);

                jaBuild.setEntityForGET(entity);
                jaBuild.setUrl(url);
                jaBuild.setTag(tag);
                doCall(CLIENT_TAG,jaBuild.build(),type,listener);
            }
        }.getTag();
    }

    /**
     * Requests bond charge data for many devices after a nonce round trip. The ids are serialised
     * inside the callback and sent as JSON text in the body.
     */
    @Override
    public <T extends BaseInfo> long getGroupTutkBond(final List<String> eseeids, Type type, final JAResultListener<Integer, T> listener) {
        return new NonceAbstract(CLIENT_TAG) {
            @Override
            protected void getMessageNonce(NonceInfo nonceInfo, long tag, IOException e) {
                if (null == nonceInfo) {
                    BaseAPI.resultCallback(-1, e, listener);
                    return;
                }
                String nonce = nonceInfo.getNonce();
                String request_id = nonceInfo.getRequest_id();
                String jsonEseeids = "";
                // The wrapper is built outside the try, so only the Gson call is covered; a
                // serialisation failure leaves jsonEseeids empty and the request is still sent.
                DeviceTempInfo deviceTempInfo = new DeviceTempInfo(eseeids);
                try {
                    jsonEseeids = JAGson.getInstance().toJson(deviceTempInfo);
                } catch (Exception ee) {
                    ee.printStackTrace();

                }
                // This is the three-argument cloud variant with an empty middle argument, so it
                // differs from the two-argument form used by getDemoList.
                String verify = ConfusionManager.stringCloudConfusion(nonce, "", request_id);
                String url = VRCamOpenApi.getHostName() + "/device/tutk";
                JARequestBuild jaBuild = new JARequestBuild();
                HashMap<String, Object> entity = new HashMap<>();
                entity.put("method", "charge");
                entity.put("request_id", request_id);
                entity.put("verify", verify);
                entity.put("app_bundle", VRCamOpenApi.REAL_APP_BUNDLE);

                HashMap<String, Object> orginEntity = new HashMap<>();
                orginEntity.put("eseeids", jsonEseeids);
                jaBuild.setEntityForGET(entity);
                jaBuild.setEntity(orginEntity);
                jaBuild.setUrl(url);
                jaBuild.setTag(tag);

                doCall(CLIENT_TAG, jaBuild.build(), type, listener);
            }
        }.getTag();
    }

    /**
     * Checks firmware for many devices in one POST. Each entry's version and magic are normalised
     * with the same rules as checkFirmware, and the whole array is then serialised as the body.
     */
    @Override
    public <T extends BaseInfo> long checkFWVersion(DeviceFWInfo[] fwInfos, Type type, JAResultListener<Integer, T> listener) {
        int size = fwInfos.length;

        for (int i = 0; i < size; i++) {
            // Each swVersion must be non-null. An empty array skips the loop and sends an empty
            // JSON array.
            String swVersion = fwInfos[i].getSwVersion();
            if(swVersion.contains(".") && RegularUtil.isContainEnglish(swVersion.substring(swVersion.lastIndexOf(".") + 1))) {
                swVersion = swVersion.replace(swVersion.substring(swVersion.lastIndexOf(".") + 1), "0");
            }
            if(swVersion.endsWith("_CW")) {
                swVersion = swVersion.replace(swVersion.substring(swVersion.lastIndexOf("_CW")), ".0");
            }

            String firmwareMagic = fwInfos[i].getFirmwareMagic();
            firmwareMagic = firmwareMagic == null ? "" : firmwareMagic;
//        FirmwareMagic 是这个的话，需要追加VQU4=，只追一次
            if(firmwareMagic.equals("SlVBTiBBSzM5MThFVjIwMCBQWC1YLUEgRklSTVdBUkUgQ09QWVJJR0hUIEJZIEp")){
                firmwareMagic += "VQU4=";
            }
            // The normalised values are written back into the caller's DeviceFWInfo objects, so
            // after this call the caller's array holds the rewritten version and magic.
            fwInfos[i].setSwVersion(swVersion);
            fwInfos[i].setFirmwareMagic(firmwareMagic);
        }

        JARequestBuild jaBuild = new JARequestBuild();
        // The body here is the Gson JSON text of the whole array, passed as a string rather than a
        // map.
        jaBuild.setEntity(JAGson.getInstance().toJson(fwInfos));
        jaBuild.setUrl(VRCamOpenApi.getHostName() + "/XVR/common/checkCommonUpdate_v3.php");

        return doCall(CLIENT_TAG, jaBuild.build(), type, listener);
    }

    /**
     * Asks a repair service whether the given devices need an NVR fix. It uses FixNonceAbs on the
     * COMMON client instead of the device nonce flow.
     */
    @Override
    public <T extends BaseInfo> long checkNvrFwShouldFix(final String[] eseeid, Type type, final JAResultListener<Integer, T> listener) {
        return new FixNonceAbs(ClientTag.COMMON) {
            @Override
            protected void getMessageNonce(NonceInfo nonceInfo, long tag, IOException e) {
                if (null == nonceInfo) {
                    BaseAPI.resultCallback(-1, e, listener);
                    return;
                }
                // verify is the encoding of the upper-cased nonce, the upper-cased request id and
                // a fixed suffix. requestFixNvr builds it the same way, so the two must change
                // together.
                String originStr = nonceInfo.getNonce().toUpperCase() + nonceInfo.getRequest_id().toUpperCase() + "<NVR_FIX_SALT>";
                JARequestBuild jaBuild = new JARequestBuild();
                HashMap<String, Object> entity = new HashMap<>();
                entity.put("request_id", nonceInfo.getRequest_id());
                entity.put("verify", EncryptionUtil.encode(originStr.getBytes()));
                // The whole id array is serialised by Gson into one body field.
                entity.put("eseeid", JAGson.getInstance().toJson(eseeid));
                jaBuild.setEntity(entity);
                jaBuild.setUrl("https://repair.example:4443/device/nvr?method=check");
                jaBuild.setTag(tag);
                doCall(ClientTag.COMMON, jaBuild.build(), type, listener);
            }
        }.getTag();
    }

    /**
     * Asks the repair service to apply the NVR fix. It is identical to checkNvrFwShouldFix except
     * that the query uses method=do.
     */
    @Override
    public <T extends BaseInfo> long requestFixNvr(final String[] eseeid, Type type, final JAResultListener<Integer, T> listener) {
        return new FixNonceAbs(ClientTag.COMMON) {
            @Override
            protected void getMessageNonce(NonceInfo nonceInfo, long tag, IOException e) {
                if (null == nonceInfo) {
                    BaseAPI.resultCallback(-1, e, listener);
                    return;
                }
                String originStr = nonceInfo.getNonce().toUpperCase() + nonceInfo.getRequest_id().toUpperCase() + "<NVR_FIX_SALT>";
                JARequestBuild jaBuild = new JARequestBuild();
                HashMap<String, Object> entity = new HashMap<>();
                entity.put("request_id", nonceInfo.getRequest_id());
                entity.put("verify", EncryptionUtil.encode(originStr.getBytes()));
                entity.put("eseeid", JAGson.getInstance().toJson(eseeid));
                jaBuild.setEntity(entity);
                jaBuild.setUrl("https://repair.example:4443/device/nvr?method=do");
                jaBuild.setTag(tag);
                doCall(ClientTag.COMMON, jaBuild.build(), type, listener);
            }
        }.getTag();
    }

    @Override
    public <T extends BaseInfo> void updateMessageReadCount(String eseeid, String messageType, int messageId, boolean isRead, Type type, JAResultListener<Integer, T> listener) {

    }

    @Override
    public <T extends BaseInfo> void getMessageReadCount(String eseeid, String messageType, Type type, JAResultListener<Integer, T> listener) {

    }

    @Override
    public <T extends BaseInfo> void getThumb(String eseeid, int channel, Type type, JAResultListener<Integer, T> listener) {

    }

    @Override
    public <T extends BaseInfo> void updateThumb(String eseeid, int channel, String thumb, long duration, boolean cache, int width, int height, Type type, JAResultListener<Integer, T> listener) {

    }

    @Override
    public <T extends BaseInfo> void updateThumbs(ThumbListInfo thumbList, Type type, JAResultListener<Integer, T> listener) {

    }

    /**
     * Reads version info for several devices after a nonce round trip, signed with an empty middle
     * argument.
     */
    @Override
    public <T extends BaseInfo> long getDeviceVersion(final List<String> eseeids, Type type, final JAResultListener<Integer, T> listener) {
        return new NonceAbstract(CLIENT_TAG){
            @Override
            protected void getMessageNonce(NonceInfo nonceInfo, long tag, IOException e) {
                if(null == nonceInfo){
                    BaseAPI.resultCallback(-1, e, listener);
                    return;
                }
                String nonce = nonceInfo.getNonce();
                String request_id = nonceInfo.getRequest_id();
                String verify = ConfusionManager.stringConfusion(nonce, "", request_id);
                String url = VRCamOpenApi.getHostName() + "/device/device";

                // The ids are collected into an org.json JSONArray and put into the map as that
                // object, while other methods here pass JSON text produced by Gson.
                JSONArray jsonEseeids = new JSONArray();

                for (String id : eseeids){
                    jsonEseeids.put(id);
                }
                JARequestBuild jaBuild = new JARequestBuild();
                HashMap<String, Object> entity = new HashMap<>();
                entity.put("method", "ngw_info");
                entity.put("request_id", request_id);
                entity.put("verify", verify);
                entity.put("eseeid", jsonEseeids);
                // APP_BUNDLE, not REAL_APP_BUNDLE, is sent alongside the ids.
                entity.put("app_bundle", VRCamOpenApi.APP_BUNDLE);

                jaBuild.setEntityForGET(entity);
                jaBuild.setUrl(url);
                jaBuild.setTag(tag);
                doCall(CLIENT_TAG,jaBuild.build(),type,listener);
            }
        }.getTag();
    }

    @Override
    public <T extends BaseInfo> long getTempDeviceList(String access_token, String no_status, Type type, JAResultListener<Integer, T> listener) {
        return 0;
    }

    @Override
    public <T extends BaseInfo> long addGroupDevices(List<LocalDevice2XInfo> deviceInfoList, Type type, JAResultListener<Integer, T> listener) {
        return 0;
    }

    @Override
    public <T extends BaseInfo> void readLog(Type type, JAResultListener<Integer, T> listener) {

    }

    @Override
    public <T extends BaseInfo> void removeLog(int logID, Type type, JAResultListener<Integer, T> listener) {

    }

    @Override
    public <T extends BaseInfo> void saveLog(int type, String function, String logInfo, Type type1, JAResultListener<Integer, T> listener) {

    }

    @Override
    public void saveGlobalDeviceInfo(String eseeid, String user, String password, String nick, int channelCount, String model) {

    }

    @Override
    public void deleteGlobalDeviceInfo(String eseeid) {

    }

    @Override
    public <T extends BaseInfo> void readGlobalDeviceInfo(String eseeid, Type type, JAResultListener<Integer, T> listener) {

    }

    @Override
    public <T extends BaseInfo> void readAllGlobalDeviceInfo(JAResultListener<Integer, T> listener) {

    }

    @Override
    public void saveCloudVideoInfo(CloudVideoInfo cloudVideoInfo) {

    }

    @Override
    public void deleteCloudVideoInfo(String deviceId) {

    }

    @Override
    public <T extends BaseInfo> void readCloudVideoInfo(String deviceId, JAResultListener<Integer, T> listener) {

    }

    @Override
    public <T extends BaseInfo> long updateGroupTutkBond(List<DeviceInfo> deviceInfos, Type type, JAResultListener<Integer, T> listener) {
        return 0;
    }

    @Override
    public <T extends BaseInfo> void putFishParam(String deviceId, int channel, float data0, float data1, float data2, float data3, float data4, float data5, byte[] dataBuffer, int bufferLength, int channelType, Type type, JAResultListener<Integer, T> listener) {

    }

    /**
     * Fetches a device's third-party parameters from the 4G traffic host on the COMMON client.
     * There is no nonce; the request carries a sign built from its own parameters.
     */
    @Override
    public <T extends BaseInfo> long getDeviceThirdParam(final String eseeid, Type type, final JAResultListener<Integer, T> listener) {
        String url = VRCamOpenApi.get4GTrafficBalanceHost() + "/ThirdIotChannelAppApi/getDeviceThirdParam";

        // The key joins each parameter name and value in alphabetical name order, then a fixed
        // suffix. For example, bundle "b" and id "X" give "appBoundbeseeidX" plus the suffix, so
        // the values sent must match the ones signed.
        String key = "appBound"+ VRCamOpenApi.REAL_APP_BUNDLE+"eseeid"+eseeid+"<IOT_SIGN_SALT>";

        String sign = EncryptionUtil.encode(key.getBytes());
        HashMap<String, Object> entity = new HashMap<>();
        entity.put("sign", sign);
        entity.put("appBound", VRCamOpenApi.REAL_APP_BUNDLE);
        entity.put("eseeid", eseeid);

        JARequestBuild build = new JARequestBuild();
        build.setUrl(url);
        build.setEntity(entity);

        return doCall(ClientTag.COMMON, build.build(), type, listener);
    }

    /**
     * Reports one device's third-party bind status. The status is sent as a JSON array holding a
     * single object, and that exact text is also signed.
     */
    @Override
    public <T extends BaseInfo> long updateThirdBindStatus(final String eseeid, final boolean bindStatus, Type type, final JAResultListener<Integer, T> listener) {
        String eseeidStatus = null;
        try {
            JSONObject eseeidStatusObj = new JSONObject();
            eseeidStatusObj.put("eseeid",eseeid);
            // The boolean becomes 1 or 0, so true gives [{"eseeid":"X","bind":1}] for id "X".
            eseeidStatusObj.put("bind", bindStatus ? 1 : 0);
            JSONArray data = new JSONArray();
            data.put(eseeidStatusObj);
            eseeidStatus = data.toString();
        }catch (JSONException e){
            e.printStackTrace();
            return 0;
        }

        String url = VRCamOpenApi.get4GTrafficBalanceHost() + "/ThirdIotChannelAppApi/updateDeviceThirdBindStatus";

        // The signed key contains the same eseeidStatus string that goes in the body, so any
        // change to how the JSON is built changes the sign too.
        String key = "eseeidStatus"+eseeidStatus + "<IOT_SIGN_SALT>";

        String sign = EncryptionUtil.encode(key.getBytes());
        HashMap<String, Object> entity = new HashMap<>();
        entity.put("sign", sign);
        entity.put("eseeidStatus", eseeidStatus);

        JARequestBuild build = new JARequestBuild();
        build.setUrl(url);
        build.setEntity(entity);

        return doCall(ClientTag.COMMON, build.build(), type, listener);
    }

    /**
     * Uploads the third-party id for a device; the sign covers eseeid and thirdId in that order
     * plus the fixed suffix.
     */
    @Override
    public <T extends BaseInfo> long uploadDeviceThirdId(String eseeid, String thirdId, Type type, JAResultListener<Integer, T> listener) {
        String url = VRCamOpenApi.get4GTrafficBalanceHost() + "/ThirdIotChannelAppApi/uploadDeviceThirdId";

        String key = "eseeid"+eseeid+"thirdId"+thirdId+"<IOT_SIGN_SALT>";

        String sign = EncryptionUtil.encode(key.getBytes());
        HashMap<String, Object> entity = new HashMap<>();
        entity.put("sign", sign);
        entity.put("eseeid", eseeid);
        entity.put("thirdId", thirdId);

        JARequestBuild build = new JARequestBuild();
        build.setUrl(url);
        build.setEntity(entity);

        return doCall(ClientTag.COMMON, build.build(), type, listener);
    }

    /**
     * Logs in to a third-party IoT channel. The four parameters are signed in alphabetical name
     * order: accessToken, appBound, iotChannelNum, osType.
     */
    @Override
    public <T extends BaseInfo> long iotThirdChannelLogin(final int iotChannelNum, final String accessToken, Type type, final JAResultListener<Integer, T> listener) {
        String url = VRCamOpenApi.get4GTrafficBalanceHost() + "/ThirdIotChannelAppApi/iotThirdChannelLogin";

        // With iotChannelNum 2 the key contains "iotChannelNum2osType1" before the suffix, because
        // OS_TYPE_ANDROID is 1.
        String key = "accessToken"+accessToken+"appBound"+VRCamOpenApi.REAL_APP_BUNDLE+"iotChannelNum"+iotChannelNum+"osType"+OS_TYPE_ANDROID+"<IOT_SIGN_SALT>";

        String sign = EncryptionUtil.encode(key.getBytes());
        HashMap<String, Object> entity = new HashMap<>();
        entity.put("sign", sign);
        entity.put("osType", OS_TYPE_ANDROID);
        entity.put("iotChannelNum", iotChannelNum);
        entity.put("appBound", VRCamOpenApi.REAL_APP_BUNDLE);
        entity.put("accessToken", accessToken);

        JARequestBuild build = new JARequestBuild();
        build.setUrl(url);
        build.setEntity(entity);

        return doCall(ClientTag.COMMON, build.build(), type, listener);
    }

    /**
     * Queries a device's online status on the third-party channel, signing only the eseeid and the
     * fixed suffix.
     */
    @Override
    public <T extends BaseInfo> long getDeviceOnLineStatus(String eseeid, Type type, JAResultListener<Integer, T> listener) {
        String url = VRCamOpenApi.get4GTrafficBalanceHost() + "/ThirdIotChannelAppApi/getDeviceOnLineStatus";

        String key = "eseeid"+eseeid+ "<IOT_SIGN_SALT>";

        String sign = EncryptionUtil.encode(key.getBytes());
        HashMap<String, Object> entity = new HashMap<>();
        entity.put("sign", sign);
        entity.put("eseeid", eseeid);

        JARequestBuild build = new JARequestBuild();
        build.setUrl(url);
        build.setEntity(entity);

        return doCall(ClientTag.COMMON, build.build(), type, listener);
    }

    /**
     * Uploads a device module description after a nonce round trip. Only the method is a query
     * parameter; request_id, verify, token, modules and bundle go in the body.
     */
    @Override
    public <T extends BaseInfo> long uploadModel(final String model, final String access_token, Type type, final JAResultListener<Integer, T> listener) {
        return new NonceAbstract(CLIENT_TAG) {
            @Override
            protected void getMessageNonce(NonceInfo nonceInfo, long tag, IOException e) {
                if(null == nonceInfo){
                    BaseAPI.resultCallback(-1, e, listener);
                    return;
                }
                String nonce = nonceInfo.getNonce();
                String request_id = nonceInfo.getRequest_id();
                String verify = ConfusionManager.stringConfusion(nonce, "", request_id);
                String url = VRCamOpenApi.getHostName() + "/device/device";

                JARequestBuild jaBuild = new JARequestBuild();
                HashMap<String, Object> entity = new HashMap<>();
                entity.put("method", "upload_module");

                HashMap<String, Object> orginEntity = new HashMap<>();
                orginEntity.put("request_id", request_id);
                orginEntity.put("verify", verify);
                orginEntity.put("access_token", access_token);
                orginEntity.put("device_modules", model);
                orginEntity.put("app_bundle", VRCamOpenApi.APP_BUNDLE);

                jaBuild.setEntityForGET(entity);
                jaBuild.setEntity(orginEntity);
                jaBuild.setUrl(url);
                jaBuild.setTag(tag);
                doCall(CLIENT_TAG,jaBuild.build(),type,listener);
            }
        }.getTag();
    }

    /**
     * Requests a session id after a nonce round trip. The nonce is fetched through CLIENT_TAG but
     * the request itself is sent on ClientTag.COMMON.
     */
    @Override
    public <T extends BaseInfo> long getSessionId(String access_token, Type type, JAResultListener<Integer, T> listener) {
        return new NonceAbstract(CLIENT_TAG) {
            @Override
            protected void getMessageNonce(NonceInfo nonceInfo, long tag, IOException e) {
                if(null == nonceInfo){
                    BaseAPI.resultCallback(-1, e, listener);
                    return;
                }
                String nonce = nonceInfo.getNonce();
                String request_id = nonceInfo.getRequest_id();
                String verify = ConfusionManager.stringConfusion(nonce, "", request_id);
                String url = VRCamOpenApi.getHostName() + "/device/device";

                JARequestBuild jaBuild = new JARequestBuild();
                HashMap<String, Object> entity = new HashMap<>();
                entity.put("method", "get_session_id");

                HashMap<String, Object> orginEntity = new HashMap<>();
                orginEntity.put("request_id", request_id);
                orginEntity.put("verify", verify);
                orginEntity.put("access_token", access_token);
                // Both bundle constants are sent, REAL_APP_BUNDLE as real_bundle and APP_BUNDLE as
                // app_bundle.
                orginEntity.put("real_bundle", VRCamOpenApi.REAL_APP_BUNDLE);
                orginEntity.put("app_bundle", VRCamOpenApi.APP_BUNDLE);

                jaBuild.setEntityForGET(entity);
                jaBuild.setEntity(orginEntity);
                jaBuild.setUrl(url);
                jaBuild.setTag(tag);
                doCall(ClientTag.COMMON,jaBuild.build(),type,listener);
            }
        }.getTag();
    }

    /**
     * Queries the device bound to a session id after a nonce round trip. All fields are query
     * parameters and the request goes out on the COMMON client.
     */
    @Override
    public <T extends BaseInfo> long queryQrDevice(String sessionId, String access_token, Type type, JAResultListener<Integer, T> listener) {
        return new NonceAbstract(CLIENT_TAG) {
            @Override
            protected void getMessageNonce(NonceInfo nonceInfo, long tag, IOException e) {
                if(null == nonceInfo){
                    BaseAPI.resultCallback(-1, e, listener);
                    return;
                }
                String nonce = nonceInfo.getNonce();
                String request_id = nonceInfo.getRequest_id();
                String verify = ConfusionManager.stringConfusion(nonce, "", request_id);
                String url = VRCamOpenApi.getHostName() + "/device/device";

                JARequestBuild jaBuild = new JARequestBuild();
                HashMap<String, Object> entity = new HashMap<>();
                entity.put("method", "query");
                entity.put("verify", verify);
                entity.put("request_id", request_id);
                entity.put("sessionId", sessionId);
                entity.put("access_token", access_token);
                entity.put("app_bundle", VRCamOpenApi.APP_BUNDLE);

                jaBuild.setEntityForGET(entity);
                jaBuild.setUrl(url);
                jaBuild.setTag(tag);
                doCall(ClientTag.COMMON,jaBuild.build(),type,listener);
            }
        }.getTag();
    }

    /**
     * Lists demo videos for a language. The body carries the real bundle, a fixed app version
     * string and source 1.
     */
    @Override
    public <T extends BaseInfo> long getVideoDemoToList(String accessToken, String language, Type type, JAResultListener<Integer, T> listener) {
        String url = VRCamOpenApi.getHostName() + "/NewAppApi/VideoDemo/getVideoDemoToList";

        JARequestBuild jaBuild = new JARequestBuild();
        HashMap<String, Object> orginEntity = new HashMap<>();
        orginEntity.put("appBundle", VRCamOpenApi.REAL_APP_BUNDLE);
        orginEntity.put("appVersion", "3.3.20");
        orginEntity.put("source", 1);
        orginEntity.put("language", language);
        jaBuild.setUrl(url);
        jaBuild.setEntity(orginEntity);

        return doCall(ClientTag.ESEE, jaBuild.build(), type, listener);
    }

    /**
     * Reads the play count of one shared demo, with the share id sent in the body.
     */
    @Override
    public <T extends BaseInfo> long getShareIdToPlayCount(long shareId, Type type, JAResultListener<Integer, T> listener) {
        String url = VRCamOpenApi.getHostName() + "/NewAppApi/VideoDemo/getShareIdToPlayCount";

        JARequestBuild jaBuild = new JARequestBuild();
        HashMap<String, Object> orginEntity = new HashMap<>();
        orginEntity.put("shareId", shareId);
        jaBuild.setUrl(url);
        jaBuild.setEntity(orginEntity);

        return doCall(ClientTag.ESEE, jaBuild.build(), type, listener);
    }

    /**
     * Lists personal system messages from the alarm host on the COMMON client. listType, token,
     * bundle and start are always sent; count is sent only when positive and time only when
     * non-empty.
     */
    @Override
    public <T extends BaseInfo> long getSystemMessageList(String listType, String accessToken, int start, int count, String time, Type type, JAResultListener<Integer, T> listener) {
        String url = VRCamOpenApi.getAlarmHostName() + "/PersonApi/personMessageList";
        HashMap<String, Object> orginEntity = new HashMap<>();
        orginEntity.put("listType", listType);
        orginEntity.put("accessToken", accessToken);
        orginEntity.put("appBundle", VRCamOpenApi.REAL_APP_BUNDLE);
        orginEntity.put("start", start);
        if(count > 0){
            orginEntity.put("count", count);
        }
        if(!TextUtils.isEmpty(time)){
            orginEntity.put("time", time);
        }

        JARequestBuild build = new JARequestBuild();
        build.setUrl(url);
        build.setEntity(orginEntity);

        return doCall(ClientTag.COMMON, build.build(), type, listener);
    }

    /**
     * Reads push status for devices. eseeids is passed through as a caller-formatted string, not
     * serialised here.
     */
    @Override
    public <T extends BaseInfo> long getPushStatus(String accessToken, String eseeids, Type type, JAResultListener<Integer, T> listener) {
        String url = VRCamOpenApi.getHostName() + "/NewAppApi/DeviceApi/getPushStatus";

        JARequestBuild jaBuild = new JARequestBuild();
        HashMap<String, Object> orginEntity = new HashMap<>();
        orginEntity.put("accessToken", accessToken);
        orginEntity.put("eseeids", eseeids);

        jaBuild.setUrl(url);
        jaBuild.setEntity(orginEntity);

        return doCall(ClientTag.ESEE, jaBuild.build(), type, listener);
    }

    /**
     * Turns push on or off for one device; the boolean is sent as status 1 or 0.
     */
    @Override
    public <T extends BaseInfo> long enablePush(String accessToken, String eseeid, boolean enablePush, Type type, JAResultListener<Integer, T> listener) {
        String url = VRCamOpenApi.getHostName() + "/NewAppApi/DeviceApi/setPushStatus";

        JARequestBuild jaBuild = new JARequestBuild();
        HashMap<String, Object> orginEntity = new HashMap<>();
        orginEntity.put("accessToken", accessToken);
        orginEntity.put("eseeid", eseeid);
        orginEntity.put("status", enablePush ? 1 : 0);

        jaBuild.setUrl(url);
        jaBuild.setEntity(orginEntity);

        return doCall(ClientTag.ESEE, jaBuild.build(), type, listener);
    }
}
