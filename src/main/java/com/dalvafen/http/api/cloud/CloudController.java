/*
 * Maps each cloud-storage call to a form POST through BaseAPI.postForm. Most calls go to
 * /cloud/cloud or /cloud/order, a few to /cloud/sts or /app/app, and a "method" field names the
 * operation. Because postForm drops null values, a null argument leaves its field out of the form
 * entirely. The second half reads recordings from an object store. For each call it builds an OSS
 * client from the STS credentials in a StsChannelInfo or a TokenInfo, composes an object key or
 * prefix, and runs an async list or get. The SDK callbacks are turned into the listener's
 * RESULT_SUCCESS or RESULT_FAILED with an IOException. Those methods return the OSSAsyncTask, so
 * the caller can cancel the read.
 */
package com.dalvafen.http.api.cloud;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.ListObjectsRequest;
import com.alibaba.sdk.android.oss.model.ListObjectsResult;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.api.base.BaseCloudController;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.cloud.PrefixInfo;
import com.dalvafen.http.pojo.cloud.StsChannelInfo;
import com.dalvafen.http.pojo.cloud.TokenInfo;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Cloud storage service: goods, orders, binding a device's channel to a cloud plan, the plan
 * state, and reading the recordings from the object store with the STS credentials the service
 * hands out. Payment itself is not served: the pay-sign calls answer "unpaid" from the server.
 */
public class CloudController extends BaseCloudController {

    /**
     * Used only by the logging in the two getVideoSpanShot methods.
     */
    private static final String TAG = "CloudController";

    private static final String CLOUD = "/cloud/cloud";
    private static final String ORDER = "/cloud/order";

    @Override
    public <T extends BaseInfo> long getFreeGoods(Type typeOfT, JAResultListener<Integer, T> callback) {
        // REAL_APP_BUNDLE is read on every call, so a value replaced from the ODM configuration
        // after start is the one sent. The returned long is the request tag from BaseAPI.doCall.
        return postForm(CLOUD, typeOfT, callback, "method", "free_goods", "app_bundle", VRCamOpenApi.REAL_APP_BUNDLE);
    }

    @Override
    public <T extends BaseInfo> long cloudBind(String sessionId, String uid, String sign, Type typeOfT, JAResultListener<Integer, T> callback) {
        // The answer is parsed into typeOfT by BaseAPI. A non-zero "error" field, or HTTP 500,
        // reaches the callback as RESULT_SERVER_ERROR, with the parsed info still attached.
        return postForm(CLOUD, typeOfT, callback, "method", "bind", "access_token", sessionId, "uid", uid, "sign", sign);
    }

    /** Frees a camera's services; callers pass the app bundle, the access token, the device id and its channels. */
    @Override
    public <T extends BaseInfo> long cloudUnBind(String sessionId, String cloudId, String deviceId, String cloudType, Type typeOfT, JAResultListener<Integer, T> callback) {
        return postForm(CLOUD, typeOfT, callback, "method", "unbind", "app_bundle", sessionId, "access_token", cloudId,
                "eseeid", deviceId, "channel", cloudType);
    }

    @Override
    public <T extends BaseInfo> long trialDevice(String sessionId, String serviceType, String type, Type typeOfT, JAResultListener<Integer, T> callback) {
        // A null serviceType or type is left out of the form rather than sent empty, because
        // postForm skips null values.
        return postForm(CLOUD, typeOfT, callback, "method", "trial", "access_token", sessionId,
                "service_type", serviceType, "type", type);
    }

    @Override
    public <T extends BaseInfo> long getGoodsList(String langCode, Type typeOfT, JAResultListener<Integer, T> callback) {
        // Both the language code and the bundle go with the request, so the server can answer with
        // the goods of this app in that language.
        return postForm(CLOUD, typeOfT, callback, "method", "goods_list", "language", langCode,
                "app_bundle", VRCamOpenApi.REAL_APP_BUNDLE);
    }

    /**
     * A renewal order. Its callers (the renew dialog) pass the app bundle, the access token, the
     * goods id, the amount, the device id and its channels as a JSON list, in that order.
     */
    @Override
    public <T extends BaseInfo> long getRenewOrder(String sessionId, String serviceId, int type, int period, String langCode, String currencyCode, Type typeOfT, JAResultListener<Integer, T> callback) {
        return postForm(ORDER, typeOfT, callback, "method", "renew", "app_bundle", sessionId, "access_token", serviceId,
                "goods_id", type, "amount", period, "eseeid", langCode, "channel", currencyCode);
    }

    @Override
    public <T extends BaseInfo> long getOrderCountIsSet(String sessionId, Type typeOfT, JAResultListener<Integer, T> callback) {
        // Only the token is sent; when sessionId is null the form carries just the method field.
        return postForm(ORDER, typeOfT, callback, "method", "count", "access_token", sessionId);
    }

    /** The price of an amount of a package; callers pass the app bundle, the goods id and the amount. */
    @Override
    public <T extends BaseInfo> long getGoodsPrice(String sessionId, int goodsId, int period, Type typeOfT, JAResultListener<Integer, T> callback) {
        // The int arguments are boxed and can never be null, so goods_id and amount are always
        // present, unlike the string fields.
        return postForm(CLOUD, typeOfT, callback, "method", "goods_price", "app_bundle", sessionId,
                "goods_id", goodsId, "amount", period);
    }

    @Override
    public <T extends BaseInfo> long deviceCanBuyOssCloud(String sessionId, String serviceId, String exceptionsId, Type typeOfT, JAResultListener<Integer, T> callback) {
        // Both ids are strings, so a null exceptionsId simply leaves that field out of the can_buy
        // request.
        return postForm(CLOUD, typeOfT, callback, "method", "can_buy", "access_token", sessionId, "service_id", serviceId,
                "exceptions_id", exceptionsId);
    }

    /** A package; callers pass the app bundle and the goods id. */
    @Override
    public <T extends BaseInfo> long getGoodsInfo(String sessionId, int goodsId, Type typeOfT, JAResultListener<Integer, T> callback) {
        // An int goodsId of 0 is still sent as a field, because only null values are dropped.
        return postForm(CLOUD, typeOfT, callback, "method", "goods_info", "app_bundle", sessionId, "goods_id", goodsId);
    }

    /** An order; callers pass the app bundle, the access token and the order id. */
    @Override
    public <T extends BaseInfo> long getOrderInfo(String sessionId, String orderId, int type, Type typeOfT, JAResultListener<Integer, T> callback) {
        return postForm(ORDER, typeOfT, callback, "method", "info", "app_bundle", sessionId, "access_token", orderId,
                "order_id", type);
    }

    @Override
    public <T extends BaseInfo> long getPaySignOrder(String sessionId, int type, int payMode, Type typeOfT, JAResultListener<Integer, T> callback) {
        // Like every call here, this completes asynchronously. The callback receives 1, -2 or -1
        // as BaseAPI defines them.
        return postForm(ORDER, typeOfT, callback, "method", "pay_sign", "access_token", sessionId, "type", type,
                "pay_mode", payMode);
    }

    @Override
    public <T extends BaseInfo> long getZeroPay(String sessionId, String orderId, String cloudId, Type typeOfT, JAResultListener<Integer, T> callback) {
        // Order and cloud ids go as strings; either one is dropped from the form when it is null.
        return postForm(ORDER, typeOfT, callback, "method", "zero_pay", "access_token", sessionId, "order_id", orderId,
                "cloud_id", cloudId);
    }

    @Override
    public <T extends BaseInfo> long executeStripePay(String sessionId, String orderId, int payState, int price, Type typeOfT, JAResultListener<Integer, T> callback) {
        // payState and price are ints and are always sent. Price is passed as given, with no unit
        // conversion here.
        return postForm(ORDER, typeOfT, callback, "method", "stripe_pay", "access_token", sessionId, "order_id", orderId,
                "pay_state", payState, "price", price);
    }

    @Override
    public <T extends BaseInfo> long getStripeKey(String sessionId, String cloudId, Type typeOfT, JAResultListener<Integer, T> callback) {
        // The cloud id selects whose key the order service returns; the access token ties the call
        // to the account.
        return postForm(ORDER, typeOfT, callback, "method", "stripe_key", "access_token", sessionId, "cloud_id", cloudId);
    }

    @Override
    public <T extends BaseInfo> long getPaypalToken(String sessionId, String orderId, Type typeOfT, JAResultListener<Integer, T> callback) {
        // Only the order id and the token are sent; the reply is parsed into typeOfT.
        return postForm(ORDER, typeOfT, callback, "method", "paypal_token", "access_token", sessionId, "order_id", orderId);
    }

    @Override
    public <T extends BaseInfo> long executePaypalOrder(String sessionId, String accessToken, String cloudId, Type typeOfT, JAResultListener<Integer, T> callback) {
        // Two different tokens go out: the session's access_token and the token passed as
        // accessToken, which is sent under "paypal_token".
        return postForm(ORDER, typeOfT, callback, "method", "paypal_pay", "access_token", sessionId,
                "paypal_token", accessToken, "cloud_id", cloudId);
    }

    @Override
    public <T extends BaseInfo> long getCloudStatus(String sessionId, String deviceId, Type typeOfT, JAResultListener<Integer, T> callback) {
        // Status and trial status share the same fields, access_token and eseeid, and differ only
        // in the method value.
        return postForm(CLOUD, typeOfT, callback, "method", "status", "access_token", sessionId, "eseeid", deviceId);
    }

    @Override
    public <T extends BaseInfo> long getCloudTrialStatus(String sessionId, String deviceId, Type typeOfT, JAResultListener<Integer, T> callback) {
        return postForm(CLOUD, typeOfT, callback, "method", "trial_status", "access_token", sessionId, "eseeid", deviceId);
    }

    @Override
    public <T extends BaseInfo> long getAliSignOrder(String sessionId, String machineType, Type typeOfT, JAResultListener<Integer, T> callback) {
        // The sign-order calls send machine_type next to the token; a null machineType drops that
        // field.
        return postForm(ORDER, typeOfT, callback, "method", "ali_sign", "access_token", sessionId, "machine_type", machineType);
    }

    @Override
    public <T extends BaseInfo> long getWeChatSignOrder(String sessionId, String machineType, Type typeOfT, JAResultListener<Integer, T> callback) {
        return postForm(ORDER, typeOfT, callback, "method", "wechat_sign", "access_token", sessionId, "machine_type", machineType);
    }

    @Override
    public <T extends BaseInfo> long queryWeChatOrder(String sessionId, String orderId, Type typeOfT, JAResultListener<Integer, T> callback) {
        // Queries an order by its id; the answer type is chosen by the caller through typeOfT.
        return postForm(ORDER, typeOfT, callback, "method", "wechat_query", "access_token", sessionId, "order_id", orderId);
    }

    @Override
    public <T extends BaseInfo> long getCloudList(String sessionId, String deviceId, Type typeOfT, JAResultListener<Integer, T> callback) {
        // Same fields as the status call, with method "list".
        return postForm(CLOUD, typeOfT, callback, "method", "list", "access_token", sessionId, "eseeid", deviceId);
    }

    /** Cancels an order; callers pass the app bundle, the access token and the order id. */
    @Override
    public <T extends BaseInfo> long cancelOrder(String sessionId, String cloudId, String orderId, Type typeOfT, JAResultListener<Integer, T> callback) {
        return postForm(ORDER, typeOfT, callback, "method", "cancel", "app_bundle", sessionId, "access_token", cloudId,
                "order_id", orderId);
    }

    @Override
    public <T extends BaseInfo> long validateAliOrder(String sessionId, String cloudId, String goodsId, String goodsName, int goodsType, Type typeOfT, JAResultListener<Integer, T> callback) {
        // goodsType is an int and is always present; the goods id and name are dropped when null.
        return postForm(ORDER, typeOfT, callback, "method", "ali_validate", "access_token", sessionId, "cloud_id", cloudId,
                "goods_id", goodsId, "goods_name", goodsName, "goods_type", goodsType);
    }

    @Override
    public <T extends BaseInfo> long getLinkVisualSignOrder(String sessionId, int type, Type typeOfT, JAResultListener<Integer, T> callback) {
        // type is an int, so it is always sent next to the access token.
        return postForm(ORDER, typeOfT, callback, "method", "lv_sign", "access_token", sessionId, "type", type);
    }

    @Override
    public <T extends BaseInfo> long queryLinkVisualOrder(String sessionId, String orderId, int goodsType, Type typeOfT, JAResultListener<Integer, T> callback) {
        // goodsType is an int, so it is sent even when it is 0.
        return postForm(ORDER, typeOfT, callback, "method", "lv_query", "access_token", sessionId, "order_id", orderId,
                "goods_type", goodsType);
    }

    @Override
    public <T extends BaseInfo> long getLinkVisualCloudServiceList(Type typeOfT, JAResultListener<Integer, T> callback) {
        // Needs no account: only the method and the app bundle are sent.
        return postForm(CLOUD, typeOfT, callback, "method", "lv_service_list", "app_bundle", VRCamOpenApi.REAL_APP_BUNDLE);
    }

    @Override
    public <T extends BaseInfo> long operate(String sessionId, String videoCloudControl, String cloudId, boolean cloudType, Type typeOfT, JAResultListener<Integer, T> callback) {
        // The boolean cloudType is sent as 1 for true and 0 for false.
        return postForm(CLOUD, typeOfT, callback, "method", "operate", "access_token", sessionId,
                "control", videoCloudControl, "cloud_id", cloudId, "cloud_type", cloudType ? 1 : 0);
    }

    @Override
    public <T extends BaseInfo> long bindLvDevice(String sessionId, String cloudId, String bindDeviceId, Type typeOfT, JAResultListener<Integer, T> callback) {
        // The device id travels as "eseeid", the same field name the status and list calls use.
        return postForm(CLOUD, typeOfT, callback, "method", "lv_bind", "access_token", sessionId, "cloud_id", cloudId,
                "eseeid", bindDeviceId);
    }

    @Override
    public <T extends BaseInfo> long setLvCloudStatus(String sessionId, int status, Type typeOfT, JAResultListener<Integer, T> callback) {
        // status is sent as given, with no range check here.
        return postForm(CLOUD, typeOfT, callback, "method", "lv_status", "access_token", sessionId, "status", status);
    }

    @Override
    public <T extends BaseInfo> long unBindLvDevice(String sessionId, String cloudId, Type typeOfT, JAResultListener<Integer, T> callback) {
        // Only the token and the cloud id are needed to release the binding.
        return postForm(CLOUD, typeOfT, callback, "method", "lv_unbind", "access_token", sessionId, "cloud_id", cloudId);
    }

    @Override
    public <T extends BaseInfo> long getLvTrialStatus(String sessionId, String deviceId, Type typeOfT, JAResultListener<Integer, T> callback) {
        // Same fields as getCloudTrialStatus, with the lv_trial_status method.
        return postForm(CLOUD, typeOfT, callback, "method", "lv_trial_status", "access_token", sessionId, "eseeid", deviceId);
    }

    @Override
    public <T extends BaseInfo> long getLvFreeGoods(String machineType, Type typeOfT, JAResultListener<Integer, T> callback) {
        // The only fields are method and machine_type; no access token is sent.
        return postForm(CLOUD, typeOfT, callback, "method", "lv_free_goods", "machine_type", machineType);
    }

    @Override
    public <T extends BaseInfo> long createLvFreeOrder(String sessionId, String cloudId, int deviceCount, Type typeOfT, JAResultListener<Integer, T> callback) {
        // deviceCount is an int and is always sent, even when it is 0.
        return postForm(ORDER, typeOfT, callback, "method", "lv_free_order", "access_token", sessionId, "cloud_id", cloudId,
                "device_count", deviceCount);
    }

    @Override
    public <T extends BaseInfo> long checkLvGoodsLimit(String sessionId, String cloudId, String goodsId, Type typeOfT, JAResultListener<Integer, T> callback) {
        // A null goodsId or cloudId is left out, as with every string field.
        return postForm(CLOUD, typeOfT, callback, "method", "lv_goods_limit", "access_token", sessionId,
                "cloud_id", cloudId, "goods_id", goodsId);
    }

    @Override
    public <T extends BaseInfo> long getStsToken(String appName, String sessionId, String eseeId, String channels, Type typeOfT, JAResultListener<Integer, T> callback) {
        // The object-store methods below need STS credentials: endpoint, key id, secret, security
        // token and bucket, read from a StsChannelInfo or TokenInfo. This is the call that asks
        // the service for a token. It posts to /cloud/sts.
        return postForm("/cloud/sts", typeOfT, callback, "method", "token", "access_token", sessionId,
                "eseeid", eseeId, "app_bundle", appName, "channel", channels);
    }

    @Override
    public <T extends BaseInfo> long addServiceByPromo(String sessionId, String cloudId, int goodsType, String redemptionCode, String type, Type typeOfT, JAResultListener<Integer, T> callback) {
        // goodsType is an int and always sent; the redemption code and type are dropped when null.
        return postForm(CLOUD, typeOfT, callback, "method", "promo", "access_token", sessionId, "cloud_id", cloudId,
                "goods_type", goodsType, "code", redemptionCode, "type", type);
    }

    @Override
    public <T extends BaseInfo> long customApp(String type, Type typeOfT, JAResultListener<Integer, T> callback) {
        // The only call posting to /app/app; it sends the type and the app bundle, with no token.
        return postForm("/app/app", typeOfT, callback, "method", "custom", "type", type,
                "app_bundle", VRCamOpenApi.REAL_APP_BUNDLE);
    }

    /* ------------------------------ object store ------------------------------ */

    private static OSS client(Context context, String endpoint, String keyId, String keySecret, String securityToken) {
        // A new client is built for every object-store call, so the credentials in the given info
        // are the ones used, with nothing cached between calls.
        ClientConfiguration conf = new ClientConfiguration();
        // Timeouts are given in milliseconds: 15 * 1000 is 15 seconds for both connecting and
        // reading.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        // At most one retry, so a failing request is attempted no more than twice before
        // onFailure.
        conf.setMaxErrorRetry(1);
        // Takes the application context so the client never keeps an Activity that was passed in.
        return new OSSClient(context.getApplicationContext(), endpoint,
                new OSSStsTokenCredentialProvider(keyId, keySecret, securityToken), conf);
    }

    /**
     * Both overloads feed the same four credential fields into the client builder; only the type
     * holding them differs.
     */
    private static OSS client(Context context, StsChannelInfo info) {
        return client(context, info.getEndpoint(), info.getAccessKeyId(), info.getAccessKeySecret(), info.getSecurityToken());
    }

    private static OSS client(Context context, TokenInfo info) {
        return client(context, info.getEndpoint(), info.getAccessKeyId(), info.getAccessKeySecret(), info.getSecurityToken());
    }

    /**
     * Key prefix of one camera's recordings: {prefix}/{user}/{cloudId}/{channel}/
     */
    private static String channelPath(String prefix, String usrId, String cloudId, String channel) {
        // The trailing slash matters. For prefix p, user 7, cloud c1 and channel 0 this gives
        // p/7/c1/0/, so the listing cannot also match a sibling such as p/7/c1/01.
        return prefix + "/" + usrId + "/" + cloudId + "/" + channel + "/";
    }

    private static String tokenPrefix(TokenInfo info, String cameraCustomId) {
        // The token's prefix list decides the top path segment for a camera.
        List<PrefixInfo> prefixes = info.getPrefix();
        if (prefixes != null) {
            for (PrefixInfo prefixInfo : prefixes) {
                // Chooses the entry whose channel key equals cameraCustomId. A null cameraCustomId
                // never matches, so it falls through to the first entry.
                if (cameraCustomId != null && cameraCustomId.equals(prefixInfo.getChannelKey())) {
                    return String.valueOf(prefixInfo.getFilePrefix());
                }
            }
            // If nothing matched but the list has entries, the first one is used.
            if (!prefixes.isEmpty()) {
                return String.valueOf(prefixes.get(0).getFilePrefix());
            }
        }
        // With no list, or an empty one, the top segment is "0".
        return "0";
    }

    private static OSSAsyncTask listDays(OSS oss, String bucket, String path, final JAResultListener<Integer, List<String>> listener) {
        ListObjectsRequest request = new ListObjectsRequest(bucket);
        request.setPrefix(path);
        // With "/" as the delimiter, the store returns the next path level as common prefixes
        // instead of every object below it. Each returned entry is a full key prefix ending in
        // "/", not just the last segment.
        request.setDelimiter("/");
        return oss.asyncListObjects(request, new OSSCompletedCallback<ListObjectsRequest, ListObjectsResult>() {
            @Override
            public void onSuccess(ListObjectsRequest request, ListObjectsResult result) {
                // The common prefixes are copied into a new list, in the order the store returned
                // them.
                List<String> days = new ArrayList<>();
                for (String prefix : result.getCommonPrefixes()) {
                    days.add(prefix);
                }
                // Reports only what this one list response holds; no further pages are requested.
                listener.onResultBack(RESULT_SUCCESS, days, null);
            }

            @Override
            public void onFailure(ListObjectsRequest request, ClientException clientException, ServiceException serviceException) {
                // The listener is called without a null check, so callers must pass one.
                listener.onResultBack(RESULT_FAILED, null, toIOException(clientException, serviceException));
            }
        });
    }

    /**
     * A client-side exception becomes the cause of the IOException. Otherwise the service's raw
     * message is used, or "oss failure" when there is no exception at all.
     */
    private static IOException toIOException(ClientException clientException, ServiceException serviceException) {
        if (clientException != null) {
            return new IOException(clientException);
        }
        return new IOException(serviceException == null ? "oss failure" : serviceException.getRawMessage());
    }

    @Override
    public OSSAsyncTask getCatalog(Context context, StsChannelInfo channelInfo, String connectMode, JAResultListener<Integer, List<String>> listener) {
        // connectMode fills the cloudId slot of channelPath, so the path is
        // prefix/user/connectMode/channel/.
        String path = channelPath(String.valueOf(channelInfo.getPrefix()), String.valueOf(channelInfo.getUsr_id()),
                connectMode, String.valueOf(channelInfo.getChannel()));
        return listDays(client(context, channelInfo), channelInfo.getBucket(), path, listener);
    }

    @Override
    public OSSAsyncTask getCatalog(Context context, TokenInfo tokenInfo, String connectMode, JAResultListener<Integer, List<String>> listener) {
        // There is no channel segment here. The prefix is picked with a null camera id, so it is
        // the first prefix entry, or "0". For prefix p, user 7 and connectMode m the listed path
        // is p/7/m/.
        String path = tokenPrefix(tokenInfo, null) + "/" + tokenInfo.getUsr_id() + "/" + connectMode + "/";
        return listDays(client(context, tokenInfo), tokenInfo.getBucket(), path, listener);
    }

    private static OSSAsyncTask getObject(OSS oss, String bucket, String key, final JAResultListener<Integer, GetObjectResult> listener) {
        GetObjectRequest request = new GetObjectRequest(bucket, key);
        // The result goes to the listener as it comes, with its content not yet read; consuming it
        // is the caller's job.
        return oss.asyncGetObject(request, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                listener.onResultBack(RESULT_SUCCESS, result, null);
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                listener.onResultBack(RESULT_FAILED, null, toIOException(clientException, serviceException));
            }
        });
    }

    @Override
    public OSSAsyncTask getVideoIndex(Context context, StsChannelInfo channelInfo, String cloudId, String cameraCustomId, JAResultListener<Integer, GetObjectResult> listener) {
        // The caller (CloudRecordDataHelper) passes the eseeid and the day (yyyyMMdd): the day's index is
        // {prefix}/{user}/{eseeid}/{channel}/{day}/index/{day}.index, as its other providers read it.
        String key = channelPath(String.valueOf(channelInfo.getPrefix()), String.valueOf(channelInfo.getUsr_id()),
                cloudId, String.valueOf(channelInfo.getChannel())) + cameraCustomId + "/index/" + cameraCustomId + ".index";
        // For prefix p, user 7, cloudId E, channel 0 and day D, the key is
        // p/7/E/0/D/index/D.index.
        return getObject(client(context, channelInfo), channelInfo.getBucket(), key, listener);
    }

    @Override
    public OSSAsyncTask getVideoIndex(Context context, TokenInfo tokenInfo, String cloudId, String cameraCustomId, String index, String connectMode, JAResultListener<Integer, GetObjectResult> listener) {
        // Here cameraCustomId is both the prefix match key and the channel segment. A null index
        // reads the object named "index", for example p/7/c1/cam/index.
        String key = channelPath(tokenPrefix(tokenInfo, cameraCustomId), tokenInfo.getUsr_id(), cloudId, cameraCustomId)
                + (index == null ? "index" : index);
        return getObject(client(context, tokenInfo), tokenInfo.getBucket(), key, listener);
    }

    private static OSSAsyncTask listVideos(OSS oss, String bucket, String path, String offsetTime,
                                           final JAResultListener<Integer, ListObjectsResult> listener) {
        ListObjectsRequest request = new ListObjectsRequest(bucket);
        request.setPrefix(path);
        // A non-empty offsetTime sets the marker, so the listing starts after the key path +
        // offsetTime. For path p/7/c1/cam/ and offset X it resumes after p/7/c1/cam/X; a null or
        // empty offset lists from the start.
        if (offsetTime != null && !offsetTime.isEmpty()) {
            request.setMarker(path + offsetTime);
        }
        // No delimiter is set, so every object under the path is listed, not only the first level.
        return oss.asyncListObjects(request, new OSSCompletedCallback<ListObjectsRequest, ListObjectsResult>() {
            @Override
            public void onSuccess(ListObjectsRequest request, ListObjectsResult result) {
                listener.onResultBack(RESULT_SUCCESS, result, null);
            }

            @Override
            public void onFailure(ListObjectsRequest request, ClientException clientException, ServiceException serviceException) {
                listener.onResultBack(RESULT_FAILED, null, toIOException(clientException, serviceException));
            }
        });
    }

    @Override
    public OSSAsyncTask getVideoInfo(Context context, StsChannelInfo channelInfo, String bucketName, String cloudId, String cameraCustomId, String offsetTime, JAResultListener<Integer, ListObjectsResult> listener) {
        String path = channelPath(String.valueOf(channelInfo.getPrefix()), String.valueOf(channelInfo.getUsr_id()),
                cloudId, cameraCustomId);
        // A non-null bucketName overrides the bucket from the channel info; the credentials still
        // come from channelInfo.
        String bucket = bucketName == null ? channelInfo.getBucket() : bucketName;
        return listVideos(client(context, channelInfo), bucket, path, offsetTime, listener);
    }

    @Override
    public OSSAsyncTask getVideoInfo(Context context, TokenInfo tokenInfo, String connectMode, String cloudId, String cameraCustomId, String offsetTime, JAResultListener<Integer, ListObjectsResult> listener) {
        // The prefix is matched on cameraCustomId, which is also the last path segment.
        String path = channelPath(tokenPrefix(tokenInfo, cameraCustomId), tokenInfo.getUsr_id(), cloudId, cameraCustomId);
        return listVideos(client(context, tokenInfo), tokenInfo.getBucket(), path, offsetTime, listener);
    }

    @Override
    public String getVideoSpanShot(Context context, StsChannelInfo channelInfo, String objectKey) {
        try {
            // The signed URL is valid for 30 * 60 = 1800 seconds, that is 30 minutes.
            return client(context, channelInfo).presignConstrainedObjectURL(channelInfo.getBucket(), objectKey, 30 * 60);
        } catch (Exception e) {
            Log.w(TAG, "getVideoSpanShot: " + e);
            // Any failure, including a credential or key error, comes back as null, so callers
            // must check the result before loading it.
            return null;
        }
    }

    @Override
    public String getVideoSpanShot(Context context, TokenInfo tokenInfo, String objectKey) {
        try {
            // Same 30-minute signed URL, built from the token's bucket and credentials. It also
            // returns null on any exception.
            return client(context, tokenInfo).presignConstrainedObjectURL(tokenInfo.getBucket(), objectKey, 30 * 60);
        } catch (Exception e) {
            Log.w(TAG, "getVideoSpanShot: " + e);
            return null;
        }
    }
}
