package com.dalvafen.modulelist.absInterface;

import com.dalvafen.bussiness.listener.CommandResultListener;
import com.dalvafen.http.pojo.device.PackageListInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * LTE SIM-card and data-traffic state for one device; the int constants below are the only values
 * the int-returning status methods use.
 */
public interface LTEAPI {

    /**
     * Results of a traffic request: negative codes mean failure, unknown or unsupported; 0 means
     * the check completed, 1 means success.
     */
    int  REQUEST_TRAFFIC_ERROR = -1;
    int REQUEST_TRAFFIC_SUCCESS = 1;
    int REQUEST_TRAFFIC_COMPLETE = 0;
    int REQUEST_TRAFFIC_UNKNOWN = -2;
    int REQUEST_TRAFFIC_UNSUPPORTED = -3;

    /**
     * Values returned by getOnLineStatus.
     */
    int SIM_CARD_NETWORK_STATE_UNKNOWN = 0;
    int SIM_CARD_NETWORK_STATE_ONLINE = 1;
    int SIM_CARD_NETWORK_STATE_OFFLINE = 2;

    /**
     * Values returned by getCardStatus; 0 means the state is not yet known.
     */
    int LTE_CARD_STATE_UNKNOWN = 0;
    int LTE_CARD_STATE_ACTIVATED = 1;
    int LTE_CARD_STATE_CAN_ACTIVATE = 2;
    int LTE_CARD_STATE_DEACTIVATE = 3;
    int LTE_CARD_STATE_INVALID = 4;
    int LTE_CARD_STATE_CAN_TESTING = 5;
    int LTE_CARD_STATE_RESERVE = 6;
    int LTE_CARD_STATE_REPLACED = 7;

    /**
     * Valid packType arguments for getPackList.
     */
    int LTE_PACK_LIST_UNUSED = 0;
    int LTE_PACK_LIST_USING = 1;
    int LTE_PACK_LIST_USED = 2;

    /**
     * Result codes for refreshing the pack list; 0 means success here, unlike
     * REQUEST_TRAFFIC_SUCCESS which is 1.
     */
    int REQUEST_GET_PACK_LIST_FAIL = -1;
    int REQUEST_GET_PACK_LIST_SUCCESS = 0;


    /**
     * Source-only marker for packType arguments; it has no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface LtePackType {
    }

    /**
     * **
     * 是否为出厂模式
     *
     * @return true：出厂模式，false：非出厂模式
     *
     *
     */
    boolean isFactoryMode();

    /**
     * 是否支持查询lte信息
     * @return true，支持
     */
    boolean isSupport();

    /**
     * **
     * 获取流量结束时间
     *
     * @return 结束时间
     *
     */
    long getFlowStopTime();


    /**
     * **
     * 是否可以充值
     *
     * @return true，可以充值
     *
     *
     */
    boolean canRecharge();

    /**
     * **
     * 网络平台在线状态
     *
     * @return 值：<code>SIM_CARD_NETWORK_STATE_OFFLINE</code>,
     * <code>SIM_CARD_NETWORK_STATE_ONLINE</code>,
     * <code>SIM_CARD_NETWORK_STATE_UNKNOWN</code>
     *
     */
    int getOnLineStatus();

    /**
     * **
     * 获取ICCID
     *
     * @return ICCID值
     *
     *
     */
    String getICCID();

    /**
     * **
     * 获取手机号
     *
     * @return 手机号
     *
     *
     */
    String getPhoneNumber();

    /**
     * ** 获取卡状态
     *
     * @return 值：<code>LTE_CARD_STATE_CAN_ACTIVATE</code>,
     * <code>LTE_CARD_STATE_ACTIVATED</code>,
     * <code>LTE_CARD_STATE_DEACTIVATE</code>,
     * <code>LTE_CARD_STATE_INVALID</code>,
     * <code>LTE_CARD_STATE_CAN_TESTING</code>,
     * <code>LTE_CARD_STATE_RESERVE</code>,
     * <code>LTE_CARD_STATE_REPLACED</code>
     *
     *
     */
    int getCardStatus();

    /**
     * ** 获取运营商名称
     *
     * @return 运营商名称
     *
     *
     */
    String getOperatorName();

    /**
     * 获取流量查询时间
     */
    long getTrafficTime();

    /**
     * Persists the current LTE data; when and where it is stored is up to the implementation.
     */
    void trySaveData();

    /**
     * **
     * 获取流量开始时间
     *
     * @return 开始时间
     *
     *
     */
    long getFlowStartTime();

    /**
     * **
     * 获取流量总量
     *
     * @return 单位：MB
     *
     *
     */
    float getAllFlow();

    /**
     * **
     * 获取已使用流量量
     *
     * @return 单位：MB
     *
     *
     */
    float getUsedFlow();

    /**
     * **
     * 获取剩余流量量
     *
     * @return 单位：MB
     *
     *
     */
    float getLeftFlow();

    /**
     * **
     * 获取剩余流量百分率
     *
     * @return 百分率
     *
     *
     */
    float getLeftFlowPercent();

    /**
     * * 获取信号强度
     *
     * @return 信号强度，整型数值
     *
     *
     */
    int getSignal();

    /**
     * **
     * 获取channel
     *
     * @return channel
     *
     *
     */
    int getChannelType();

    /**
     * **
     * 是否已到期
     *
     * @return true: 已到期
     *
     *
     */
    boolean isExpired();

    /**
     * **
     * 是否为低流量
     *
     * @return true: 低流量
     *
     *
     */
    boolean isLowFlow();

    /**
     * 刷新套餐列表
     *
     * @param listener 刷新结果的监听者
     */
    void refreshPackList(CommandResultListener listener);

    /**
     * 获取容量套餐列表
     *
     * @param packType 值：<code>LTE_PACK_LIST_UNUSED</code>,
     * <code>LTE_PACK_LIST_USING</code>,
     * <code>LTE_PACK_LIST_USED</code>
     * @return 返回容量套餐列表
     */
    List<PackageListInfo.DataBean> getPackList(@LtePackType int packType);

    /**
     * 获取充值链接
     * @return 充值链接
     */
    String getRechargeUrl();

    /**
     * 检测移动流量
     * @param listener 检测结果监听者
     * @param isRefresh 是否发出网络刷新，true，重新走一遍逻辑
     */
    void checkMobileTraffic(CommandResultListener listener, boolean isRefresh);
}
