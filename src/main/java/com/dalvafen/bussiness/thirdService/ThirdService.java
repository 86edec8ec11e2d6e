package com.dalvafen.bussiness.thirdService;

import android.app.Application;

import com.dalvafen.bussiness.thirdService.listener.BindDeviceCallback;
import com.dalvafen.bussiness.thirdService.listener.LoginCallback;

/**
 * 第三方服务的统一接口，由宿主实现并通过 ThirdServiceManager 调用。
 */
public interface ThirdService {
    /**
     * 初始化三方
     *
     * @param application
     */
    void initService(Application application);

    /**
     * 登录三方
     */
    void login(String account,LoginCallback callback);

    /**
     * 选择设备并绑定
     *
     * @param devsn
     */
    void bindDevice(String devsn, String nickName, String packageName, BindDeviceCallback cb);

    /**
     * 解绑三方admin的设备
     *
     * @param devsn
     */
    void unbindDevice(String devsn, BindDeviceCallback callback);

    /**
     * 生成设备的二维码
     * @param devsn
     */
    void genShareQRCode(String devsn,BindDeviceCallback callback);

    /**
     * 扫一扫的结果添加设备
     * @param jsonStr
     */
    void addShareDev(String jsonStr,BindDeviceCallback callback);

    /**
     * 设备拥有者主动解除分享出去的授权
     *
     * @param devsn
     * @param shareUserId
     * @param callback
     */
    void deleteDevOfShareOut(String devsn, String shareUserId, BindDeviceCallback callback);

    /**
     * 查询设备的第三方授权状态
     *
     * @param devsn
     * @param callback
     */
    void listBindingByDev(String devsn, BindDeviceCallback callback);

    /***
     * 修改设备别名
     * @param devsn
     * @param nickName
     * @param callback
     */
    void setNickName(String devsn, String nickName, BindDeviceCallback callback);

    /**
     * 语言切换回调
     * @param language
     */
    void systemLanguageChange(String language);
}
