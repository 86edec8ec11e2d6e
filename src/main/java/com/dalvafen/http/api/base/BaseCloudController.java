/*
 * Declares, as abstract methods only, the cloud-service calls a concrete controller must supply:
 * free and paid goods, orders and payments through several pay channels, cloud binding and status,
 * the Lv group of calls, STS tokens, promo codes and reads from OSS storage. Most methods take a
 * Type token plus a JAResultListener<Integer, T>, with T bounded by BaseInfo, so the caller names
 * the class the result should arrive as, and they return a long. The OSS readers instead return an
 * OSSAsyncTask and report List<String>, GetObjectResult or ListObjectsResult, while
 * getVideoSpanShot returns a String with no listener. No state or call order is fixed here.
 */
package com.dalvafen.http.api.base;

import android.content.Context;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.ListObjectsResult;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.cloud.StsChannelInfo;
import com.dalvafen.http.pojo.cloud.TokenInfo;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The class has no fields, so it fixes only signatures; what the returned long means, which thread
 * runs a callback and which Integer codes signal failure are all left to the subclass.
 */
public abstract class BaseCloudController extends BaseAPI {
    /**
     * Unlike most calls here it takes no sessionId. As everywhere in this class, typeOfT should
     * describe the same class as T, because Java cannot check that a runtime Type and the generic
     * parameter agree.
     */
    public abstract <T extends BaseInfo> long getFreeGoods(Type typeOfT, JAResultListener<Integer, T> callback);

    /**
     * uid and sign are passed on as plain strings; this contract does not say how sign is
     * produced, so the caller must build it as the implementation expects.
     */
    public abstract <T extends BaseInfo> long cloudBind(String sessionId, String uid, String sign, Type typeOfT, JAResultListener<Integer, T> callback);

    /**
     * cloudType is a String here, while operate takes a boolean of the same name, so the two
     * values cannot be passed between the methods unchanged.
     */
    public abstract <T extends BaseInfo> long cloudUnBind(String sessionId, String cloudId, String deviceId, String cloudType, Type typeOfT, JAResultListener<Integer, T> callback);

    /**
     * serviceType and type are both Strings and sit side by side, so passing them in the wrong
     * order still compiles.
     */
    public abstract <T extends BaseInfo> long trialDevice(String sessionId, String serviceType,
                                                          String type, Type typeOfT,
                                                          JAResultListener<Integer, T> callback);

    public abstract <T extends BaseInfo> long getGoodsList(String langCode, Type typeOfT,
                                                           JAResultListener<Integer, T> callback);

    /**
     * type and period are ints and langCode and currencyCode are Strings; no range is set for
     * period here, so any check on it rests with the subclass.
     */
    public abstract <T extends BaseInfo> long getRenewOrder(String sessionId, String serviceId, int type,
                                                            int period, String langCode,
                                                            String currencyCode, Type typeOfT,
                                                            JAResultListener<Integer, T> callback);

    public abstract <T extends BaseInfo> long getOrderCountIsSet(String sessionId, Type typeOfT,
                                                                 JAResultListener<Integer, T> callback);

    /**
     * goodsId is an int here and in getGoodsInfo, but a String in validateAliOrder and
     * checkLvGoodsLimit, so a caller moving an id between them must convert it without changing
     * its value.
     */
    public abstract <T extends BaseInfo> long getGoodsPrice(String sessionId, int goodsId, int period, Type typeOfT,
                                                            JAResultListener<Integer, T> callback);

    public abstract <T extends BaseInfo> long deviceCanBuyOssCloud(String sessionId, String serviceId,
                                                                   String exceptionsId, Type typeOfT,
                                                                   JAResultListener<Integer, T> callback);

    public abstract <T extends BaseInfo> long getGoodsInfo(String sessionId, int goodsId, Type typeOfT,
                                                           JAResultListener<Integer, T> callback);

    public abstract <T extends BaseInfo> long getOrderInfo(String sessionId, String orderId, int type, Type typeOfT,
                                                           JAResultListener<Integer, T> callback);

    public abstract <T extends BaseInfo> long getPaySignOrder(String sessionId, int type, int payMode, Type typeOfT,
                                                              JAResultListener<Integer, T> callback);

    public abstract <T extends BaseInfo> long getZeroPay(String sessionId, String orderId, String cloudId, Type typeOfT,
                                                         JAResultListener<Integer, T> callback);

    /**
     * price is a plain int whose unit this signature does not fix, so callers must send it in
     * whatever unit the implementation uses.
     */
    public abstract <T extends BaseInfo> long executeStripePay(String sessionId, String orderId, int payState, int price, Type typeOfT,
                                                               JAResultListener<Integer, T> callback);

    public abstract <T extends BaseInfo> long getStripeKey(String sessionId, String cloudId, Type typeOfT,
                                                           JAResultListener<Integer, T> callback);

    public abstract <T extends BaseInfo> long getPaypalToken(String sessionId, String orderId, Type typeOfT,
                                                             JAResultListener<Integer, T> callback);

    /**
     * accessToken is supplied by the caller; nothing in the contract ties it to getPaypalToken.
     */
    public abstract <T extends BaseInfo> long executePaypalOrder(String sessionId, String accessToken,
                                                                 String cloudId, Type typeOfT,
                                                                 JAResultListener<Integer, T> callback);

    public abstract <T extends BaseInfo> long getCloudStatus(String sessionId, String deviceId, Type typeOfT,
                                                             JAResultListener<Integer, T> callback);

    public abstract <T extends BaseInfo> long getCloudTrialStatus(String sessionId, String deviceId, Type typeOfT,
                                                                  JAResultListener<Integer, T> callback);

    /**
     * Shares its shape, sessionId plus machineType, with getWeChatSignOrder; only the name
     * differs.
     */
    public abstract <T extends BaseInfo> long getAliSignOrder(String sessionId, String machineType, Type typeOfT, JAResultListener<Integer, T> callback);

    public abstract <T extends BaseInfo> long getWeChatSignOrder(String sessionId, String machineType, Type typeOfT, JAResultListener<Integer, T> callback);

    public abstract <T extends BaseInfo> long queryWeChatOrder(String sessionId, String orderId, Type typeOfT, JAResultListener<Integer, T> callback);

    public abstract <T extends BaseInfo> long getCloudList(String sessionId, String deviceId, Type typeOfT,
                                                           JAResultListener<Integer, T> callback);

    public abstract <T extends BaseInfo> long cancelOrder(String sessionId, String cloudId,
                                                          String orderId, Type typeOfT,
                                                          JAResultListener<Integer, T> callback);

    /**
     * goodsId is a String and goodsType an int here, two adjacent id-like values easy to mix up
     * when calling.
     */
    public abstract <T extends BaseInfo> long validateAliOrder(String sessionId, String cloudId, String goodsId, String goodsName, int goodsType, Type typeOfT, JAResultListener<Integer, T> callback);

    public abstract <T extends BaseInfo> long getLinkVisualSignOrder(String sessionId, int type, Type typeOfT, JAResultListener<Integer, T> callback);

    public abstract <T extends BaseInfo> long queryLinkVisualOrder(String sessionId, String orderId, int goodsType, Type typeOfT, JAResultListener<Integer, T> callback);

    public abstract <T extends BaseInfo> long getLinkVisualCloudServiceList(Type typeOfT, JAResultListener<Integer, T> callback);

    /**
     * cloudType is a boolean here, unlike cloudUnBind, where it is a String.
     */
    public abstract <T extends BaseInfo> long operate(String sessionId, String videoCloudControl,
                                                      String cloudId, boolean cloudType, Type typeOfT,
                                                      JAResultListener<Integer, T> callback);

    public abstract <T extends BaseInfo> long bindLvDevice(String sessionId, String cloudId, String bindDeviceId, Type typeOfT, JAResultListener<Integer, T> callback);

    public abstract <T extends BaseInfo> long setLvCloudStatus(String sessionId, int status, Type typeOfT, JAResultListener<Integer, T> callback);

    public abstract <T extends BaseInfo> long unBindLvDevice(String sessionId, String cloudId, Type typeOfT, JAResultListener<Integer, T> callback);

    public abstract <T extends BaseInfo> long getLvTrialStatus(String sessionId, String deviceId, Type typeOfT, JAResultListener<Integer, T> callback);

    /**
     * Takes machineType but no sessionId, unlike the other Lv calls around it.
     */
    public abstract <T extends BaseInfo> long getLvFreeGoods(String machineType, Type typeOfT, JAResultListener<Integer, T> callback);

    public abstract <T extends BaseInfo> long createLvFreeOrder(String sessionId, String cloudId, int deviceCount, Type typeOfT, JAResultListener<Integer, T> callback);

    public abstract <T extends BaseInfo> long checkLvGoodsLimit(String sessionId, String cloudId, String goodsId, Type typeOfT, JAResultListener<Integer, T> callback);

    /**
     * channels is a single String, so more than one channel, if the implementation accepts that,
     * has to be packed into it in the implementation's format.
     */
    public abstract <T extends BaseInfo> long getStsToken(String appName, String sessionId, String eseeId, String channels, Type typeOfT, JAResultListener<Integer, T> callback);

    /**
     * Overloaded with the TokenInfo form below. Returning the OSSAsyncTask lets the caller cancel
     * the OSS request or wait on it, which the SDK's task type offers.
     */
    public abstract OSSAsyncTask getCatalog(Context context, StsChannelInfo channelInfo, String connectMode, JAResultListener<Integer, List<String>> listener);

    public abstract OSSAsyncTask getCatalog(Context context, TokenInfo tokenInfo, String connectMode, JAResultListener<Integer, List<String>> listener);

    /**
     * The TokenInfo overload below adds index and connectMode, which this form does not take.
     */
    public abstract OSSAsyncTask getVideoIndex(Context context, StsChannelInfo channelInfo, String cloudId, String cameraCustomId, JAResultListener<Integer, GetObjectResult> listener);

    public abstract OSSAsyncTask getVideoIndex(Context context, TokenInfo tokenInfo, String cloudId, String cameraCustomId, String index, String connectMode, JAResultListener<Integer, GetObjectResult> listener);

    /**
     * This form names the bucket through bucketName, while the TokenInfo form takes connectMode in
     * that position; offsetTime is a String in both.
     */
    public abstract OSSAsyncTask getVideoInfo(Context context, StsChannelInfo channelInfo, String bucketName, String cloudId, String cameraCustomId, String offsetTime, JAResultListener<Integer, ListObjectsResult> listener);

    public abstract OSSAsyncTask getVideoInfo(Context context, TokenInfo tokenInfo, String connectMode, String cloudId, String cameraCustomId, String offsetTime, JAResultListener<Integer, ListObjectsResult> listener);

    /**
     * Returns its String directly and takes no listener, so its result is there on return and it
     * has no way to report an Integer error code as the listener methods do.
     */
    public abstract String getVideoSpanShot(Context context, StsChannelInfo channelInfo, String objectKey);

    public abstract String getVideoSpanShot(Context context, TokenInfo tokenInfo, String objectKey);

    /**
     * goodsType is an int and type a String; both travel with redemptionCode and cloudId in one
     * request.
     */
    public abstract <T extends BaseInfo> long addServiceByPromo(String sessionId, String cloudId, int goodsType, String redemptionCode, String type, Type typeOfT, JAResultListener<Integer, T> callback);

    /**
     * Takes only a type string, with no session or device.
     */
    public abstract <T extends BaseInfo> long customApp(String type, Type typeOfT, JAResultListener<Integer, T> callback);

}
