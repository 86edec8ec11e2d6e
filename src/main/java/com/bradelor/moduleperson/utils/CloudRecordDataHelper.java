/*
 * Loads a device's cloud recordings from object storage. It builds the list of day folders and the
 * list of recordings inside one folder, then produces an M3U8 playlist text whose segment URLs
 * carry credentials. The two list builders walk a list of storage channel credentials one index at
 * a time. Type 0 goes through the OSS SDK, type 2 through plain HTTPS with query-string
 * signatures, and types 1 and 3 through an S3 client. Each step adds to a shared static list, then
 * either calls the listener at the last index or starts index + 1, so only one walk of each kind
 * should run at a time. The file also holds small helpers for device classification, time text and
 * dp/px conversion.
 */
package com.bradelor.moduleperson.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.bradelor.moduleperson.pojo.ObsCateInfo;
import com.bradelor.moduleperson.pojo.RecordInfo;
import com.bradelor.moduleperson.pojo.VideoInfo;
import com.google.gson.reflect.TypeToken;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.request.JARequestBuild;
import com.dalvafen.http.http.response.JAResponseListener;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.cloud.StsChannelInfo;
import com.dalvafen.http.pojo.cloud.StsTokenInfo;
import com.dalvafen.http.pojo.device.DeviceListInfo;
import com.dalvafen.http.s3.S3Client;
import com.dalvafen.http.s3.S3DataCallback;
import com.dalvafen.http.s3.S3ResultCallback;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.pojo.DeviceInfo;
import com.bravora.commonutils.utils.JAGson;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;

public class CloudRecordDataHelper {
    private static final String TAG = "CloudRecordDataHelper";
    /**
     * Shared result list for the getVideoList walk. The listener receives this same list object,
     * so the clear() at the start of the next walk also empties the list an earlier caller is
     * still holding.
     */
    private static List<RecordInfo> recordInfoList = new ArrayList<>();
    /**
     * Shared, de-duplicated folder list filled by the getVideoCatalog walk. Like recordInfoList,
     * it is handed to the listener by reference and cleared at the start of each new walk.
     */
    private static List<String> recordCatalogList = new ArrayList<>();
    /**
     * Single shared instance reused by every successful playlist fetch; each success overwrites
     * its content before handing it to the listener.
     */
    private static VideoInfo videoInfo = new VideoInfo();
    /**
     * Read only by handleDeviceType: when true, a JAG/JAR device with exactly 4 channels is typed
     * NVR (item type 6) instead of Gateway (item type 21).
     */
    public static boolean isGatewayODM2NVR = false;


    /**
     * 当前进行中的阿里云OSS请求
     */
    public static OSSAsyncTask mOssTask = null;

    /**
     * 获取设备信息，判断设备类型
     *
     * @param eseeId   设备id
     * @param listener 结果回调
     */
    public static  void getDeviceInfo(final String eseeId, final OnDataResultListener<Integer, DeviceInfo> listener) {
        // Requests the user's device list with the cached access token. The list is turned into
        // DeviceInfo objects by a Gson round trip: serialize to JSON, then parse back with a
        // List<DeviceInfo> type token.
        OpenAPIManager.getInstance().getDeviceController().getDeviceList(
                UserCache.getInstance().getAccessToken(), "", 1, true, false,
                DeviceListInfo.class, new JAResultListener<Integer, DeviceListInfo>() {
                    @Override
                    public void onResultBack(Integer states, DeviceListInfo deviceListInfo, IOException e) {
                        List<DeviceInfo> deviceInfoList = new ArrayList<>();
                        DeviceInfo deviceInfo = new DeviceInfo();
                        // When the call failed (states <= 0) or returned no list, deviceInfoList
                        // stays empty. The loop then finds nothing and a blank DeviceInfo is
                        // classified and passed on, with the original states code.
                        if (states > 0) {
                            if (deviceListInfo != null) {
                                if (deviceListInfo.getList() != null) {
                                    String json = JAGson.getInstance().toJson(deviceListInfo.getList());
                                    deviceInfoList = JAGson.getInstance().fromJson(json, new TypeToken<List<DeviceInfo>>() {
                                    }.getType());
                                }
                            }
                        }
                        // Every entry is checked without breaking, so if several entries share the
                        // id, the last one wins.
                        for (DeviceInfo device : deviceInfoList) {
                            if (device.getDeviceEseeId().equals(eseeId)) {
                                deviceInfo = device;
                            }
                        }
                        handleDeviceType(deviceInfo);
                        // The connect key prefers the TUTK id and falls back to the esee id when
                        // the TUTK id is null or empty.
                        deviceInfo.setDeviceConnectKey(TextUtils.isEmpty(deviceInfo.getDeviceTutkId()) ?
                                deviceInfo.getDeviceEseeId() : deviceInfo.getDeviceTutkId());
                        // The listener always fires, even on failure; callers must check states
                        // rather than rely on a null result.
                        listener.onDataResult(states, deviceInfo);
                    }
                });
    }

    /**
     * Sets the base device type, and for some serials the item type, from the serial prefix and
     * the channel count. Without a serial, both the local-mode and remote branches pick NVR for
     * more than one channel and Single otherwise.
     */
    private static void handleDeviceType(DeviceInfo deviceInfo) {
        if (TextUtils.isEmpty(deviceInfo.getSerialID())) {
            if (OpenAPIManager.getInstance().isLocalMode()) {
                if (deviceInfo.getChannelCount() > 1) {
                    deviceInfo.setBaseDeviceType(DeviceInfo.BaseDeviceType.NVR);
                } else {
                    deviceInfo.setBaseDeviceType(DeviceInfo.BaseDeviceType.Single);
                }
            } else {
                if (deviceInfo.getChannelCount() > 1) {
                    deviceInfo.setBaseDeviceType(DeviceInfo.BaseDeviceType.NVR);
                } else {
                    deviceInfo.setBaseDeviceType(DeviceInfo.BaseDeviceType.Single);
                }
            }
        } else {
            if (deviceInfo.getSerialID().startsWith("JAN")) {
                deviceInfo.setBaseDeviceType(DeviceInfo.BaseDeviceType.NVR);
            } else if (deviceInfo.getSerialID().startsWith("JAF")
                    || deviceInfo.getSerialID().startsWith("JAS")) {
                deviceInfo.setBaseDeviceType(DeviceInfo.BaseDeviceType.Single);
            }
            // With a serial present, this channel-count check runs after the prefix checks and
            // sets the type again. The final type therefore follows the channel count: for
            // example, a JAN serial with 1 channel ends up Single.
            if (deviceInfo.getChannelCount() > 1) {
                deviceInfo.setBaseDeviceType(DeviceInfo.BaseDeviceType.NVR);
                // JAG/JAR serials with more than one channel are split further. Flag false and 4
                // channels give Gateway with item type 21; for example, 8 channels, or the flag
                // set, give NVR with item type 6.
                if (deviceInfo.getSerialID().startsWith("JAG")
                        || deviceInfo.getSerialID().startsWith("JAR")) {
                    if (!isGatewayODM2NVR && deviceInfo.getChannelCount() == 4) {
                        deviceInfo.setBaseDeviceType(DeviceInfo.BaseDeviceType.Gateway);
                        deviceInfo.setItemType(21);
                    } else {
                        deviceInfo.setBaseDeviceType(DeviceInfo.BaseDeviceType.NVR);
                        deviceInfo.setItemType(6);
                    }
                }
            } else {
                deviceInfo.setBaseDeviceType(DeviceInfo.BaseDeviceType.Single);
            }
        }
    }

    /**
     * 獲取存儲空間的Token
     */
    public static void getStsToken(final String eseeid, final String appSecret, final OnDataResultListener<Integer, StsTokenInfo> listener) {
        // Thin pass-through: the result code and token go to the listener unchanged, and the
        // IOException is dropped.
        OpenAPIManager.getInstance().getCloudController().getStsToken(VRCamOpenApi.REAL_APP_BUNDLE, UserCache.getInstance().getAccessToken(),
                eseeid, appSecret, StsTokenInfo.class, new JAResultListener<Integer, StsTokenInfo>() {
                    @Override
                    public void onResultBack(Integer resultCode, StsTokenInfo stsTokenInfo, IOException e) {
                        listener.onDataResult(resultCode, stsTokenInfo);
                    }
                });
    }

    /**
     * 获得全部Catalog
     */
    public static void getVideoCatalog(Context context, List<StsChannelInfo> StsChannelInfos,
                                       final String eseeId, OnDataResultListener<Integer, List<String>> listener) {
        // Resets the shared folder list, then starts the walk at index 0, so StsChannelInfos must
        // hold at least one entry.
        recordCatalogList.clear();
        getVideoCatalog(context, StsChannelInfos, 0, eseeId, listener);
    }

    public static void getVideoCatalog(final Context context, final List<StsChannelInfo> StsChannelInfos, final int index,
                                       final String eseeId, final OnDataResultListener<Integer, List<String>> listener) {
        // Dispatches on the channel's storage type. A type other than 0, 1, 2 or 3 matches no
        // branch, so the walk stops there and the listener is never called.
        final StsChannelInfo StsChannelInfo = StsChannelInfos.get(index);
        if (StsChannelInfo.getType() == 0) {      //Ali
            getAliyunCatalog(context, StsChannelInfos, index, StsChannelInfo, eseeId, listener);

        } else if (StsChannelInfo.getType() == 2) {  //HuaWei
            getHwyunCatalog(context, StsChannelInfos, index, StsChannelInfo, eseeId, listener);
        } else if (StsChannelInfo.getType() == 1 || StsChannelInfo.getType() == 3) {//AWS
            getAWSCatalog(context, StsChannelInfos, index, StsChannelInfo, eseeId, listener);
        }
    }

    /**
     * 获取Catalog
     */
    private static void getAliyunCatalog(final Context context, final List<StsChannelInfo> StsChannelInfos,
                                         final int index, final StsChannelInfo StsChannelInfo, String eseeId,
                                         final OnDataResultListener<Integer, List<String>> listener) {
        // The returned task is kept in mOssTask so other code can reach the in-flight OSS request.
        mOssTask = OpenAPIManager.getInstance().getCloudController().getCatalog(context, StsChannelInfo, eseeId,
                new JAResultListener<Integer, List<String>>() {
                    @Override
                    public void onResultBack(Integer states, List<String> list, IOException e) {
                        if (states == 1 && list.size() > 0) {
                            for (String str : list) {
                                // Each key is taken as ending in a folder slash. The search for
                                // the previous slash starts at length - 2 to skip the trailing
                                // one. For "p/u/dev/0/folder/", start is the slash before "folder"
                                // and end is the final slash, giving "folder".
                                int start = str.lastIndexOf("/", str.length() - 2);
                                int end = str.lastIndexOf("/");
                                String catalog = str.substring(start + 1, end);
                                if (!recordCatalogList.contains(catalog)) {
                                    recordCatalogList.add(catalog);
                                }
                            }
                        }
                        // The walk advances whether this channel succeeded or not, and the final
                        // callback always reports 1.
                        if (index == (StsChannelInfos.size() - 1)) {    //如果是最后一个Token了
                            listener.onDataResult(1, recordCatalogList);
                        } else {
                            getVideoCatalog(context, StsChannelInfos, index + 1, eseeId, listener);
                        }
                    }
                });
    }

    /**
     * Lists folder prefixes under prefix/usr_id/eseeId/channel/ with an HTTP GET. The request is
     * signed by putting AccessKeyId, Policy and Signature in the query string. delimiter=/ asks
     * the service to group keys into CommonPrefixes entries instead of listing every object.
     */
    private static void getHwyunCatalog(final Context context, final List<StsChannelInfo> StsChannelInfos,
                                        final int index, StsChannelInfo StsChannelInfo, String eseeId,
                                        final OnDataResultListener<Integer, List<String>> listener) {
        String bucket = StsChannelInfo.getBucket();
        String endpoint = StsChannelInfo.getEndpoint();
        int startPoint = endpoint.lastIndexOf("/");
        if ((startPoint + 1) < endpoint.length()) {
            endpoint = endpoint.substring(startPoint + 1);
        }
        String accessKeyID = StsChannelInfo.getAccessKeyId();
        int usr_id = StsChannelInfo.getUsr_id();
        int channel = StsChannelInfo.getChannel();
        int prefix = StsChannelInfo.getPrefix();
        //拼装Catalog地址
        String recordCatalogUrl = "https://" + bucket + "." + endpoint + "/?" +
                "prefix=" + prefix + "/" + usr_id + "/" + eseeId + "/" + channel + "/" +
                "&AccessKeyId=" + accessKeyID + "&Policy=" + StsChannelInfo.getPolicy()
                + "&Signature=" + StsChannelInfo.getSecurityToken() + "&delimiter=/";
        JARequestBuild jaRequestBuild = new JARequestBuild();
        jaRequestBuild.setUrl(recordCatalogUrl);
        JAHttpManager.getInstance().doCall(jaRequestBuild.build(), new JAResponseListener<String>() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // A network failure skips this channel but still continues the walk, so one
                // unreachable channel does not stop the others.
                if (index == (StsChannelInfos.size() - 1)) {   //如果是最后一个Token了
                    listener.onDataResult(1, recordCatalogList);
                } else {
                    getVideoCatalog(context, StsChannelInfos, index + 1, eseeId, listener);
                }
            }

            @Override
            public void onResponse(Call call, int code, String response) {
                // XML2Json returns an empty string on bad XML, which the check below uses to skip
                // parsing.
                String Catalog = XML2Json(response);
                //判断是否是空的
                if (!Catalog.isEmpty()) {
                    // Needed before Gson: with a single prefix the XML converter yields an object,
                    // not an array, and the list field would not parse.
                    Catalog = wrapCommonPrefixes(Catalog);
                    ObsCateInfo obsCateInfo = JAGson.getInstance().fromJson(Catalog, new TypeToken<ObsCateInfo>() {
                    }.getType());
                    List<ObsCateInfo.ListBucketResultBean.CommonPrefixesBean> commonPrefixes = obsCateInfo.getListBucketResult().getCommonPrefixes();
                    if (commonPrefixes == null) {
                        commonPrefixes = new ArrayList<>();
                    }
                    for (ObsCateInfo.ListBucketResultBean.CommonPrefixesBean common : commonPrefixes) {
                        String prefix = common.getPrefix();
                        // The folder name is taken as the 8 characters just before the prefix's
                        // last slash; for "p/u/dev/0/abcdefgh/" that is "abcdefgh".
                        int start = prefix.lastIndexOf("/");
                        int end = start - 8;
                        String catalog = prefix.substring(end, start);
                        if (!recordCatalogList.contains(catalog)) {
                            recordCatalogList.add(catalog);
                        }
                    }
                }
                if (index == (StsChannelInfos.size() - 1)) {
                    listener.onDataResult(1, recordCatalogList);
                } else {
                    getVideoCatalog(context, StsChannelInfos, index + 1, eseeId, listener);
                }
            }
        });
    }

    /**
     * Lists folder keys through the S3 client with the same prefix layout as the other providers.
     * The endpoint's scheme is removed because the builder takes a bare host. The "/" end marker
     * plays the role of a delimiter.
     */
    private static void getAWSCatalog(final Context context, final List<StsChannelInfo> StsChannelInfos, final int index,
                                      final StsChannelInfo StsChannelInfo, final String eseeId,
                                      final OnDataResultListener<Integer, List<String>> listener) {
        int type_pri = StsChannelInfo.getPrefix();
        int usr_id = StsChannelInfo.getUsr_id();
        int channel = StsChannelInfo.getChannel();
        String prefix = type_pri + "/" + usr_id + "/" + eseeId + "/" + channel + "/";
        S3Client.Builder builder = new S3Client.Builder();
        builder.host(StsChannelInfo.getEndpoint().replace("https://", "").replace("http://", ""))
                .region(StsChannelInfo.getType_area()).target(StsChannelInfo.getBucket())
                .listKey(null).endOf("/");
        S3Client s3 = builder.build();
        s3.requestList(StsChannelInfo.getAccessKeyId(), StsChannelInfo.getAccessKeySecret(),
                StsChannelInfo.getSecurityToken(), prefix, new S3ResultCallback() {
                    @Override
                    public boolean onResponse(int code, String content, int index) {
                        // The callback receives a JSON array of key strings. For each key, the 8
                        // characters before its last slash become the folder name, as in the other
                        // branches.
                        if (content == null) {
                            return true;
                        }
                        JSONArray jsonArray;
                        try {
                            jsonArray = new JSONArray(content);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String Catalog = (String) jsonArray.get(i);
                                int start = Catalog.lastIndexOf("/");
                                int end = start - 8;
                                Catalog = Catalog.substring(end, start);
                                if (!recordCatalogList.contains(Catalog)) {
                                    recordCatalogList.add(Catalog);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                });
        // This step runs right after requestList returns, not from inside its callback. The
        // callback's folders are in the list only if it has already run by this point.
        if (index == (StsChannelInfos.size() - 1)) {
            listener.onDataResult(1, recordCatalogList);
        } else {
            getVideoCatalog(context, StsChannelInfos, index + 1, eseeId, listener);
        }
    }

    /**
     * 获得全部录像信息
     *
     * @param time     目录（时间）
     * @param listener 回调结果
     */
    public static void getVideoList(final Context context, final  List<StsChannelInfo> StsChannelInfos,
                                    final  String eseeId, final   String time, final OnDataResultListener<Integer, List<RecordInfo>> listener) {
        // Resets the shared record list, then walks every channel from index 0 for the given
        // folder; at least one channel is required.
        recordInfoList.clear();
        getVideoList(context, StsChannelInfos, 0, eseeId, time, listener);
    }

    private static void getVideoList(final Context context, final List<StsChannelInfo> StsChannelInfos, final int index,
                                     final String eseeId, final String time, final OnDataResultListener<Integer, List<RecordInfo>> listener) {
        // Same dispatch as the folder walk; an unknown type ends the walk without calling the
        // listener.
        final StsChannelInfo StsChannelInfo = StsChannelInfos.get(index);
        if (StsChannelInfo.getType() == 0) {      //Ali
            getAliyunVideoList(context, StsChannelInfos, index, StsChannelInfo, eseeId, time, listener);
        } else if (StsChannelInfo.getType() == 2) {  //HuaWei
            getHwyunRecordInfoList(context, StsChannelInfos, index, StsChannelInfo, eseeId, time, listener);
        } else if (StsChannelInfo.getType() == 1 || StsChannelInfo.getType() == 3) {//AWS
            getAWSVideoList(context, StsChannelInfos, index, StsChannelInfo, eseeId, time, listener);
        }
    }

    // 获取阿里云视频索引文件
    private static void getAliyunVideoList(final Context context, final List<StsChannelInfo> StsChannelInfos, final int index,
                                           final StsChannelInfo StsChannelInfo, String eseeId, String time,
                                           final OnDataResultListener<Integer, List<RecordInfo>> listener) {
        // Fetches the folder's index object through the OSS controller. mOssTask is cleared in the
        // callback once this request has finished.
        mOssTask = OpenAPIManager.getInstance().getCloudController().getVideoIndex(context, StsChannelInfo, eseeId, time,
                new JAResultListener<Integer, GetObjectResult>() {
                    @Override
                    public void onResultBack(Integer states, GetObjectResult getObjectResult, IOException e) {
                        mOssTask = null;
                        if (states == 1 && getObjectResult.getContentLength() > 0) {
                            InputStream inputStream = getObjectResult.getObjectContent();
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            int ch = 0;
                            try {
                                // Copies the stream one byte at a time into memory. toString()
                                // then decodes the bytes with the platform default charset.
                                while ((ch = inputStream.read()) != -1) {
                                    baos.write(ch);
                                }
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                            String content = baos.toString();
                            Log.d(TAG, content);
                            try {
                                baos.close();
                                inputStream.close();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                            // The regex pulls out each flat {"m3u8name...} object and joins them
                            // with commas; the brackets turn them into a JSON array. With no
                            // matches this is "[]", and the list stays empty.
                            String json = "[" + getVideoString(content) + "]";
                            List<RecordInfo> tinyRecordList = new ArrayList<>();
                            // A parse failure leaves the empty list, so this channel adds nothing
                            // but the walk still continues.
                            try {
                                tinyRecordList = JAGson.getInstance().fromJson(json, new TypeToken<List<RecordInfo>>() {
                                }.getType());
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                            // Each record is tagged with its provider type, channel index and the
                            // channel's credentials. getVideoUrl later reads the token to pick the
                            // provider and to sign requests.
                            for (RecordInfo tinyRecordInfo : tinyRecordList) {
                                tinyRecordInfo.setType(StsChannelInfo.getType());
                                tinyRecordInfo.setIndex(index);
                                tinyRecordInfo.setToken(StsChannelInfo);
                            }
                            recordInfoList.addAll(tinyRecordList);
                        }
                        if (index == (StsChannelInfos.size() - 1)) {   //如果是最后一个Token了
                            listener.onDataResult(1, recordInfoList);
                        } else {
                            getVideoList(context, StsChannelInfos, index + 1, eseeId, time, listener);
                        }
                    }
                });
    }

    /**
     * Downloads the folder's index file at prefix/usr_id/eseeId/channel/time/index/time.index. The
     * download uses the same query-string signature as the folder listing.
     */
    private static void getHwyunRecordInfoList(final Context context, final List<StsChannelInfo> StsChannelInfos, final int index,
                                               final StsChannelInfo StsChannelInfo, String eseeId, String time,
                                               final OnDataResultListener<Integer, List<RecordInfo>> listener) {
        String bucket = StsChannelInfo.getBucket();
        String endpoint = StsChannelInfo.getEndpoint();
        int startPoint = endpoint.lastIndexOf("/");
        if ((startPoint + 1) < endpoint.length()) {
            endpoint = endpoint.substring(startPoint + 1);
        }
        String accessKeyID = StsChannelInfo.getAccessKeyId();
        String policy = StsChannelInfo.getPolicy();
        String signature = StsChannelInfo.getSecurityToken();
        int usr_id = StsChannelInfo.getUsr_id();
        int channel = StsChannelInfo.getChannel();
        int prefix = StsChannelInfo.getPrefix();
        String objectKey = prefix + "/" + usr_id + "/" + eseeId + "/" + channel + "/" + time + "/index/" + time + ".index";
        String m3u8Url = "https://" + bucket + "." + endpoint + "/" + objectKey + "?AccessKeyId=" + accessKeyID +
                "&Policy=" + policy + "&Signature=" + signature;
        JARequestBuild jaRequestBuild = new JARequestBuild();
        jaRequestBuild.setUrl(m3u8Url);
        JAHttpManager.getInstance().doCall(jaRequestBuild.build(), new JAResponseListener<String>() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                if (index == (StsChannelInfos.size() - 1)) {   //如果是最后一个Token了
                    listener.onDataResult(1, recordInfoList);
                } else {
                    getVideoList(context, StsChannelInfos, index + 1, eseeId, time, listener);
                }
            }

            @Override
            public void onResponse(Call call, int code, String response) {
                // The HTTP status code is not checked; an error body simply has no matching
                // objects and adds no records.
                String json = "[" + getVideoString(response) + "]";
                List<RecordInfo> tinyRecordList = new ArrayList<>();
                try {
                    tinyRecordList = JAGson.getInstance().fromJson(json, new TypeToken<List<RecordInfo>>() {
                    }.getType());
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                for (RecordInfo tinyRecordInfo : tinyRecordList) {
                    tinyRecordInfo.setType(StsChannelInfo.getType());
                    tinyRecordInfo.setIndex(index);
                    tinyRecordInfo.setToken(StsChannelInfo);
                }
                recordInfoList.addAll(tinyRecordList);
                if (index == (StsChannelInfos.size() - 1)) {   //如果是最后一个Token了
                    listener.onDataResult(1, recordInfoList);
                } else {
                    getVideoList(context, StsChannelInfos, index + 1, eseeId, time, listener);
                }
            }
        });
    }

    /**
     * Fetches the same index key through the S3 client. The credentials come from the current
     * channel, with the scheme removed from the endpoint.
     */
    private static void getAWSVideoList(final Context context, final List<StsChannelInfo> StsChannelInfos, final int index,
                                        final StsChannelInfo StsChannelInfo, final String eseeId, final String time,
                                        final OnDataResultListener<Integer, List<RecordInfo>> listener) {
        String host = StsChannelInfo.getEndpoint().replace("https://", "").replace("http://", "");
        String region = StsChannelInfo.getType_area();
        // The bucket, host, region and keys all come from the current channel.
        String target = StsChannelInfo.getBucket();
        S3Client client = new S3Client.Builder().host(host).region(region).target(target).build();
        int type_private = StsChannelInfo.getPrefix();
        int usr_id = StsChannelInfo.getUsr_id();
        int channel = StsChannelInfo.getChannel();
        String objKey = type_private + "/" + usr_id + "/" + eseeId + "/" + channel
                + "/" + time + "/index/" + time + ".index";
        client.requestObject(StsChannelInfo.getAccessKeyId(), StsChannelInfo.getAccessKeySecret(),
                StsChannelInfo.getSecurityToken(), objKey, new S3DataCallback() {
                    @Override
                    public void onResponse(int code, byte[] content) {
                        String data = null;
                        if (content != null) {
                            // Decodes with the platform default charset. A null body or a parse
                            // error adds nothing for this channel.
                            data = new String(content);
                        }
                        if (data != null) {
                            String videoStr = "[" + getVideoString(data) + "]";
                            try {
                                List<RecordInfo> tinyRecordList;
                                tinyRecordList = JAGson.getInstance().fromJson(videoStr, new TypeToken<List<RecordInfo>>() {
                                }.getType());
                                for (RecordInfo tinyRecordInfo : tinyRecordList) {
                                    tinyRecordInfo.setType(StsChannelInfo.getType());
                                    tinyRecordInfo.setIndex(index);
                                    tinyRecordInfo.setToken(StsChannelInfo);
                                }
                                recordInfoList.addAll(tinyRecordList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

        // As in the AWS folder listing, the walk moves on right after requestObject returns rather
        // than from inside its callback.
        if (index == (StsChannelInfos.size() - 1)) {   //如果是最后一个Token了
            listener.onDataResult(1, recordInfoList);
        } else {
            getVideoList(context, StsChannelInfos, index + 1, eseeId, time, listener);
        }
    }

    /**
     * 获取视频流信息
     *
     * @param tinyRecord 录像文件
     * @param listener   回调结果
     */
    public static void getVideoUrl(Context context, final RecordInfo tinyRecord, final OnDataResultListener<Integer, VideoInfo> listener) {
        // The record's token was attached during the list walk, so records that did not come from
        // getVideoList have no provider to dispatch on.
        int type = tinyRecord.getToken().getType();
        if (type == 0) {    //Ali
            getAliyunVideoUrl(context, tinyRecord, listener);
        } else if (type == 2) { //HuaWei
            getHwyunVideoUrl(tinyRecord, listener);
        } else if (type == 1 || type == 3) {//AWS
            getAWSVideoUrl(tinyRecord, listener);
        }
    }

    /**
     * 获取阿里云视频流信息
     *
     * @param tinyRecord 录像文件
     * @param listener   回调结果
     */
    private static void getAliyunVideoUrl(Context context, RecordInfo tinyRecord, final OnDataResultListener<Integer, VideoInfo> listener) {
        // Downloads the record's playlist with a client built from the record's STS credentials.
        // getObject is the blocking OSS call, so this method does network work on the caller's
        // thread before the listener fires.
        final StsChannelInfo StsChannelInfo = tinyRecord.getToken();
        final OSSClient client = new OSSClient(context, StsChannelInfo.getEndpoint(),
                new OSSStsTokenCredentialProvider(StsChannelInfo.getAccessKeyId(), StsChannelInfo.getAccessKeySecret(), StsChannelInfo.getSecurityToken()));
        GetObjectRequest getObjectRequest = new GetObjectRequest(StsChannelInfo.getBucket(), tinyRecord.getM3u8name());
        String str = null;
        try {
            GetObjectResult result = client.getObject(getObjectRequest);
            // The buffer is sized from the reported content length. Chunks of up to 1 KB are
            // copied in at pos, so the body is expected to be no longer than that length.
            int length = (int) result.getContentLength();
            InputStream stream = result.getObjectContent();
            byte[] content = new byte[length];
            int pos = 0;
            byte[] buffer = new byte[1024];
            int size;
            try {
                while ((size = stream.read(buffer)) != -1) {
                    System.arraycopy(buffer, 0, content, pos, size);
                    pos += size;
                }
            } finally {
                stream.close();
            }

            // Each URL line in the playlist is replaced by a presigned URL valid for 300 seconds.
            // A signing failure returns "", which leaves that line empty.
            str = CloudRecordDataHelper.signM3U8Content(content, new SignOperator() {
                @Override
                public String sign(String srcURL) {
                    try {
                        return client.presignConstrainedObjectURL(StsChannelInfo.getBucket(), srcURL, 300L);
                    } catch (ClientException pE) {
                        pE.printStackTrace();
                        return "";
                    }
                }
            });

        } catch (ClientException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            // A service error leaves str null, so the listener gets code 0.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // str is still null if any client, service or IO exception was caught, and the listener
        // then gets 0 and null.
        if (str != null) {
            videoInfo.setContent(str);
            listener.onDataResult(1, videoInfo);
        } else {
            listener.onDataResult(0, null);
        }
    }

    /**
     * 获取华为云视频流信息
     *
     * @param tinyRecord 录像文件
     * @param listener   回调结果
     */
    private static void getHwyunVideoUrl(RecordInfo tinyRecord, final OnDataResultListener<Integer, VideoInfo> listener) {
        // Fetches the playlist with the query-string signature, then signs each segment reference
        // by appending the same credentials. Unlike the other providers, this needs no per-segment
        // signing call.
        StsChannelInfo StsChannelInfo = tinyRecord.getToken();
        String bucket = StsChannelInfo.getBucket();
        String endpoint = StsChannelInfo.getEndpoint();
        int off = endpoint.lastIndexOf("/");
        if ((off + 1) < endpoint.length()) {
            endpoint = endpoint.substring(off + 1);
        }
        final String accessKeyID = StsChannelInfo.getAccessKeyId();
        final String policy = StsChannelInfo.getPolicy();
        final String signature = StsChannelInfo.getSecurityToken();

        String m3u8Url = "https://" + bucket + "." + endpoint + "/" + tinyRecord.getM3u8name() +
                "?AccessKeyId=" + accessKeyID + "&Policy=" + policy + "&Signature=" + signature;
        // Logs the URL without its query, so the credentials are kept out of the log.
        Log.d(TAG, "huawei m3u8 url--->" + "https://" + bucket + "." + endpoint + "/" + tinyRecord.getM3u8name());
        JARequestBuild jaRequestBuild = new JARequestBuild();
        jaRequestBuild.setUrl(m3u8Url);
        JAHttpManager.getInstance().doCall(jaRequestBuild.build(), new JAResponseListener<String>() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                listener.onDataResult(0, null);
            }

            @Override
            public void onResponse(Call call, int code, String response) {
                Log.d(TAG, "huawei m3u8 content--->" + response);
                // Every ".ts" in the text gets the credentials appended, so "seg1.ts" becomes
                // "seg1.ts?AccessKeyId=...&Policy=...&Signature=...". Any other ".ts" occurrence
                // in the text is changed the same way.
                String content = response.replace(".ts", ".ts?AccessKeyId=" + accessKeyID +
                        "&Policy=" + policy + "&Signature=" + signature);
                videoInfo.setContent(content);
                listener.onDataResult(1, videoInfo);
            }
        });
    }

    /**
     * 获取aws视频流信息
     *
     * @param tinyRecord 录像文件
     * @param listener   回调结果
     */
    private static void getAWSVideoUrl(RecordInfo tinyRecord, final OnDataResultListener<Integer, VideoInfo> listener) {
        // Downloads and signs the playlist with the S3 client. Both requestObject and
        // requestSignedUrl are given a null callback, and their return values are used directly.
        final StsChannelInfo StsChannelInfo = tinyRecord.getToken();
        String host = StsChannelInfo.getEndpoint().replace("https://", "").replace("http://", "");
        String target = StsChannelInfo.getBucket();
        final S3Client client2 = new S3Client.Builder().host(host).region(StsChannelInfo.getType_area())
                .target(target).build();
        byte[] data = client2.requestObject(StsChannelInfo.getAccessKeyId(), StsChannelInfo.getAccessKeySecret(),
                StsChannelInfo.getSecurityToken(), tinyRecord.getM3u8name(), null);

        // If the download returned null, signM3U8Content returns null and the listener gets 0 and
        // null.
        String str = signM3U8Content(data, new SignOperator() {
            @Override
            public String sign(String srcURL) {
                String url = client2.requestSignedUrl(StsChannelInfo.getAccessKeyId(), StsChannelInfo.getAccessKeySecret(),
                        StsChannelInfo.getSecurityToken(), srcURL, null);
                return url;
            }
        });

        if (str != null) {
            videoInfo.setContent(str);
            listener.onDataResult(1, videoInfo);
        } else {
            listener.onDataResult(0, null);
        }
    }

    /**
     * Turns an object path taken from a playlist line into a full signed URL; each provider
     * supplies its own signing call.
     */
    private interface SignOperator {
        String sign(String srcURL);
    }

    /**
     * 将M3U8文件中的路径替换成完整带签名路径
     *
     * @param content M3U8所构成的字节数组
     * @param o       签名操作
     * @return 加工过后的M3U8文本
     */
    private static String signM3U8Content(final byte[] content, SignOperator o) {

        // Rewrites a playlist line by line and returns null when the bytes or the signer are null.
        // Lines that start with "http" and contain ".com/" are replaced by the signed URL of the
        // path after ".com/". Every other line is copied as is.
        if (content != null && o != null) {
            StringBuilder builder = new StringBuilder();
            StringBuilder destBdr = builder;
            byte[] srcBts = content;
            ByteArrayInputStream bais = new ByteArrayInputStream(srcBts);
            BufferedReader bfr = new BufferedReader(new InputStreamReader(bais));

            String line;

            while (true) {
                try {
                    if ((line = bfr.readLine()) == null) break;
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
                String srcURL = getTSSubjectFormURL(line);
                if (srcURL != null) {
                    line = o.sign(srcURL);
                }
                // Every line, including the last, is followed by "\n\r". A read error ends the
                // loop and returns whatever was built so far.
                destBdr.append(line + "\n\r");
            }
            String destStr = destBdr.toString();
            return destStr;
        } else {
            return null;
        }
    }

    /**
     * 将url中的域名部分剥离，留下路径
     *
     * @param url URL
     * @return url接收请求的路径部分
     */
    private static String getTSSubjectFormURL(String url) {
        // Returns null for lines that do not start with "http" or contain no ".com/", so
        // signM3U8Content leaves such lines unchanged.
        String ts = null;
        if (!url.startsWith("http")) {   //不是HTTP的URL就返回NULL
            return ts;
        }
        String COM_KEY = ".com/";
        int off = url.indexOf(COM_KEY);
        if (off > 0) {
            try {
                ts = url.substring(off + COM_KEY.length());
            } catch (IndexOutOfBoundsException e) {
                ts = null;
            }
        }
        return ts;
    }

    /**
     * 加工生成华为云对象的缩略图完整带签名路径
     *
     * @param StsChannelInfo 云服务提供商对象
     * @param object         对象路径
     * @return 在授权时间内有效的对象路径
     */
    public static String getHwyunThumbnail(StsChannelInfo StsChannelInfo, String object) {
        // Builds the URL locally, with no network call. It uses the same endpoint trimming and
        // query-string signature as the Huawei list requests, so it is valid only while the
        // channel's policy is.
        String bucket = StsChannelInfo.getBucket();
        String endpoint = StsChannelInfo.getEndpoint();
        String accessKeyID = StsChannelInfo.getAccessKeyId();
        int off = endpoint.lastIndexOf("/");
        if ((off + 1) < endpoint.length()) {
            endpoint = endpoint.substring(off + 1);
        }

        String url = "https://" + bucket + "." + endpoint + "/" + object + "?AccessKeyId=" + accessKeyID +
                "&Policy=" + StsChannelInfo.getPolicy() + "&Signature=" + StsChannelInfo.getSecurityToken();
        return url;
    }

    /**
     * 加工生成AWS对象的缩略图完整带签名路径
     *
     * @param StsChannelInfo 云服务提供商对象
     * @param object         对象路径
     * @return 在授权时间内有效的对象路径
     */
    public static String getAWSThumbnail(StsChannelInfo StsChannelInfo, String object) {
        // Asks the S3 client for a signed URL for the object. The endpoint is passed without its
        // scheme, as in the other S3 calls.
        String host = StsChannelInfo.getEndpoint().replace("https://", "").replace("http://", "");
        String target = StsChannelInfo.getBucket();
        S3Client client = new S3Client.Builder().host(host).region(StsChannelInfo.getType_area()).target(target).build();
        String url = client.requestSignedUrl(StsChannelInfo.getAccessKeyId(), StsChannelInfo.getAccessKeySecret(),
                StsChannelInfo.getSecurityToken(), object, null);
        return url;
    }

    /**
     * 初步剔除json串中不需要的内容
     *
     * @param json 原始json串
     * @return 加工过后的json串
     */
    private static String getVideoString(String json) {
        String result = "";
        // Matches "{" + "\"m3u8name" up to the first "}". A record object therefore has to be
        // flat, since a nested object would cut the match short.
        String videoPattern = "\\{\"m3u8name([^}]*)\\}";
        Pattern pattern = Pattern.compile(videoPattern);
        Matcher matcher = pattern.matcher(json);
        // For `x{"m3u8name":"a"}y{"m3u8name":"b"}`, the result is
        // `{"m3u8name":"a"},{"m3u8name":"b"}`: each match gets a comma, and the final comma is
        // removed below.
        while (matcher.find()) {
            result = result + matcher.group() + ",";
        }
        if (result.isEmpty()) {
            return result;
        }
        return result.substring(0, result.length() - 1);
    }

    /**
     * 将秒数转换成时间
     *
     * @param duration 秒
     * @return 分钟:秒
     */
    public static String mill2Str(int duration) {
        // Minutes are not wrapped into hours: 125 gives "02:05", and 3600 gives "60:00".
        int minutes = duration / 60;
        int seconds = duration % 60;
        DecimalFormat decimalFormat = new DecimalFormat("00");
        String str = decimalFormat.format(minutes) + ":" + decimalFormat.format(seconds);
        return str;
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dp(Context context, float pxValue) {
        // Adding 0.5 before the int cast rounds to nearest for positive values: at density 2.0, 45
        // px gives 22.5 + 0.5 = 23 dp.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(Context context, float dpValue) {
        // At density 3.0, 10.1 dp gives 30.3 + 0.5 = 30.8, which the cast truncates to 30 px.
        float scale = context.getResources().getDisplayMetrics().density;
        int v = (int) (dpValue * scale + 0.5f);
        return v;
    }

    /**
     * 将String类型yyyyMMddHHmmss的时间加上offset秒，然后格式化
     *
     * @param str    时间
     * @param offset 秒
     * @return yyyy-MM-dd HH:mm:ss格式的时间
     */
    public static String strToTime(String str, int offset) {
        // Parses the text in the device's default time zone and adds offset seconds as
        // milliseconds; for example, an offset of 90 adds 90000 ms. The date and clock parts are
        // formatted separately and joined with a space.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        SimpleDateFormat format1 = new SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
        String date = str;
        long millis = 0;
        try {
            // If parsing fails, millis stays 0, and the returned text is the epoch instant shown
            // in the local time zone.
            millis = format.parse(date).getTime() + (offset * 1000L);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String clock = format1.format(millis);
        String day = format2.format(millis);
        String time = day + " " + clock;
        return time;
    }

    /**
     * 将yyyyMMddHHmmss格式的数字时间转换成毫秒
     *
     * @param longTime 时间
     * @return 毫秒
     */
    public static long longToUTC(long longTime) {
        // The number's decimal digits are read as yyyyMMddHHmmss in the device's default time
        // zone, and the result is epoch milliseconds for that local time. A value that does not
        // parse yields 0.
        long millis = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String str = String.valueOf(longTime);
        try {
            millis = format.parse(str).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

    /**
     * Converts the listing XML to JSON text with org.json. A parse error returns "", which
     * getHwyunCatalog treats as an empty listing.
     */
    private static String XML2Json(String xmlString) {
        try {
            JSONObject jsonObject = XML.toJSONObject(xmlString);
            Log.d("JSON", jsonObject.toString());
            return jsonObject.toString();
        } catch (JSONException e) {
            Log.e("JSON exception", e.getMessage());
            e.printStackTrace();
            return "";
        }
    }

    /**
     * With one prefix, the XML converter gives CommonPrefixes as a single object, and this wraps
     * it in an array. {"ListBucketResult":{"CommonPrefixes":{"Prefix":"x/"}}} becomes ...
     * "CommonPrefixes":[{"Prefix":"x/"}]. The input is returned unchanged when CommonPrefixes is
     * absent, already an array, or the JSON is invalid.
     */
    private static String wrapCommonPrefixes(String json) {
        try {
            JSONObject root = new JSONObject(json);
            JSONObject result = root.optJSONObject("ListBucketResult");
            if (result != null) {
                JSONObject single = result.optJSONObject("CommonPrefixes");
                if (single != null) {
                    result.put("CommonPrefixes", new JSONArray().put(single));
                    return root.toString();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }



    /**
     * Callback used by every async method here. The first argument is a status code: the list
     * walks always report 1, and the playlist fetches report 1 for success and 0 with a null
     * result for failure.
     */
    public abstract static class OnDataResultListener<States, Result> {
        public abstract void onDataResult(States states, Result result);
    }

}
