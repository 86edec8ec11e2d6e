package com.dalvafen.modulelist.absInterface;

import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.cloud.CloudServiceInfo;
import com.dalvafen.http.pojo.cloud.CloudServiceInfoList;
import com.dalvafen.http.pojo.cloud.GoodsInfo;
import com.dalvafen.http.pojo.cloud.LvCloudServiceInfo;
import com.dalvafen.http.pojo.cloud.LvCloudServiceInfoList;

import java.util.List;

import org.json.JSONArray;

/**
 * Cloud-service state for one device; the channel codes 0, 1, 2, 7 and 8 used by several methods
 * are listed on getBoughtChannel and findFirstBoughtChannel.
 */
public interface CloudAPI {

    /**
     * Whether the device can use cloud services at all.
     */
    boolean isSupport();

    /**
     * Whether card-based binding is offered; the isCard flags elsewhere choose this path.
     */
    boolean isSupportCard();

    boolean isSupportSuit();

    /**
     * The loaded and loading flags let callers avoid starting a second loadServices while one is
     * still in flight.
     */
    boolean isServicesLoaded();

    boolean isServicesLoading();

    /**
     * 获取已购买的云服务通道
     * <p>0: 安全侦测(云录像+消息推送，App版本),
     * 1: 通知服务（只有消息推送，App版本）,
     * 2: 无云服务
     * </p>
     * 7：（只有消息推送，密钥版本）</p>
     * 8: (云录像+消息推送，密钥版本）</p>
     * @return 云录像版本
     */
    JSONArray getBoughtChannel(boolean isCard);

    /**
     * 检测设备是否达到新版本升级条件，是否可以使用升级版功能
     * @param listener 网络交互完成的监听者
     */
    void checkWhetherCanBuyOrNot(JAResultListener<Integer, Object> listener);

    /**
     * 检测设备是否达到新版本升级条件，是否可以使用升级版功能
     * @param listener 网络交互完成的监听者
     */
    void checkWhetherCanBuyPromotionOrNot(JAResultListener<Integer, Object> listener);

    /**
     * 检测设备是否可以迁移云服务
     * @param listener 网络交互完成的监听者
     */
    void checkWhetherCanMigrateCloudOrNot(JAResultListener<Integer, Object> listener);

    /**
     * 绑定升级版
     * @param goodsInfo 订单信息
     * @param listener 网络交互响应结果的监听者
     */
    void createPromotionService(GoodsInfo goodsInfo, JAResultListener<Integer, BaseInfo> listener);

    /**
     * 获取空闲服务
     * @return 云服务列表
     */
    List<CloudServiceInfo> getIdleServices();

    /**
     * 获取有地空闲服务
     * @return 云服务列表
     */
    List<LvCloudServiceInfo> getLvIdleServices();

    /**
     * 获取绑定的云服务列表
     * @return 云服务列表
     */
    List<CloudServiceInfo> getBindServiceInfoList();

    /**
     * 获取指定类型的绑定云服务列表
     * @param codeInfo 云服务类型
     * @return 云服务列表
     */
    List<CloudServiceInfo> getChannelServices(int codeInfo);

    /**
     * 获取第一个绑定的云服务的索引号
     *  0: 安全侦测(云录像+消息推送，App版本),
     *  1: 通知服务（只有消息推送，App版本）,
     *  2: 无云服务
     *  7：（只有消息推送，密钥版本）</p>
     *  8: (云录像+消息推送，密钥版本）</p>
     * @return 其中的一个值，默认-1
     */
    int findFirstBoughtChannel();

    /**
     * 设备是否已经购买过对应的云服务
     * @param fromChannel 所要查找的云服务{@link #findFirstBoughtChannel()}
     * @return 返回true，表示已经买了对应的通道服务
     */
    boolean hasBought(int fromChannel);

    /**
     * 设备是否已经绑定对应的云服务
     * @param fromChannel 所要查找的云服务{@link #findFirstBoughtChannel()}
     * @return 返回true，表示已经连接了对应的通道服务
     */
    boolean hasBound(int fromChannel);

    /**
     * 获取云服务数据
     * @param resultListener 请求结果的监听者
     */
    void loadServices(JAResultListener<Integer, CloudServiceInfoList> resultListener);

    /**
     * 获取有地云服务数据
     * @param resultListener 请求结果的监听者
     */
    void loadLvServices(JAResultListener<Integer, LvCloudServiceInfoList> resultListener);

    /**
     * 请求服务器，进行连接或者断开云服务
     * serviceSid 是云服务列表中的sid值
     * @param isBind 是否绑定操作，true 绑定，false 解绑
     * @param channelIndex 云服务的索引值，见{@link #findFirstBoughtChannel()}
     * @param isCard 若为卡绑定，则设置为true
     * @param resultListener 网络请求结果的监听者
     * @param sessionCallback 调用取设备缓存的会话
     */
    void operate(boolean isBind, int channelIndex, boolean isCard, JAResultListener<Integer, BaseInfo> resultListener, OptionSessionCallback sessionCallback);

    /**
     * 一次性请求云服务，即该用户所有的设备，均要进行连接或者断开
     * @param isBind 是否绑定服务
     * @param isCard 是否是卡绑定
     * @param resultListener 请求结果的监听者
     * @param sessionCallback 调用取设备缓存的会话
     * @return 是否支持该操作，true 支持
     */
    boolean operate(boolean isBind, boolean isCard, JAResultListener<Integer, BaseInfo> resultListener, OptionSessionCallback sessionCallback);

    /**
     * 将该设备的云服务状态，同步到设备上
     * @param resultListener 网络请求结果的监听者
     * @param sessionCallback 调用取设备缓存的会话
     * @return 进行同步的结果，true 该功能支持；false 该功能不支持
     */
    boolean syncServerCloudStatus2Device(JAResultListener<Integer, BaseInfo> resultListener, OptionSessionCallback sessionCallback);

}
