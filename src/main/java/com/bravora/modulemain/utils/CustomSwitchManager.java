/*
 * Decides when to fetch the app's customization settings from the cloud and stores the results in
 * HabitCache. controlCustom sends a request only when no fetch time is stored or the stored time
 * is more than an hour old. initCustom sends the asynchronous request, and on result code 1 it
 * records the fetch time, the cloud-storage flag, the 4G flag and the channel-3 advert JSON, plus
 * the pay way when fetching at start-up. A re-login fetch that turns cloud storage on also calls
 * the listener registered on CloudRefreshEvent.
 */
package com.bravora.modulemain.utils;

import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.cloud.AdvInfo;
import com.dalvafen.http.pojo.cloud.CustomInfo;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.modulemain.event.CloudRefreshEvent;

import java.io.IOException;
import java.util.List;

/**
 * @Description 客制化信息开关信息
 */
public class CustomSwitchManager {

    /**
     * Private constructor: the only instance is the one the nested holder class creates when
     * getInstance first loads it.
     */
    private CustomSwitchManager(){}

    public static class SingletonManager{
        private static final CustomSwitchManager instance = new CustomSwitchManager();
    }

    public static CustomSwitchManager getInstance(){
        return SingletonManager.instance;
    }

    /**
     * 开机，重新登录调用此方法
     * 1 未获取过 2 上次获取时间大于1小时
     * @param location 0 开机获取 1 重新登录获取
     */
    public void controlCustom(int location) {
        // A stored time of 0 means no successful fetch has been recorded. The limit is 3,600,000
        // ms: with a stored time of 10:00, a call at 10:59 does nothing and a call at 11:01
        // fetches again. The time is saved only on success, so after a failed fetch every later
        // call retries.
        long customTime = HabitCache.getCustomTime();
        if (customTime == 0){
            initCustom(location);
        }else{
            //如果毫秒差大于一小时
            if ((System.currentTimeMillis() - customTime) > 60*60*1000){
                initCustom(location);
            }
        }
    }

    /**
     * 初始化客制化状态信息
     *
     * @param location 0 开机获取
     *                 1 重新登录获取
     */
    private void initCustom(int location) {
        // The result arrives later through the listener, so the firmware-check flag set after this
        // call is set at once, before any response is handled.
        OpenAPIManager.getInstance().getCloudController().customApp(VRCamOpenApi.REAL_APP_BUNDLE, CustomInfo.class, new JAResultListener<Integer, CustomInfo>() {
            @Override
            public void onResultBack(Integer integer, CustomInfo customInfo, IOException e) {
                // Only result code 1 with a non-null body updates the cache; any other outcome
                // leaves all cached customization values unchanged.
                if (integer.intValue() == 1 && customInfo != null){
                    //保存客制化信息获取时间
                    HabitCache.setCustomTime(System.currentTimeMillis());

                    //是否显示云储存
                    if (customInfo.getCustom_display().contains("cloud")){
                        HabitCache.setEnableCloudStore(true);
                        // Re-login listeners are told to refresh only when the response turns
                        // cloud storage on, and only if a listener is registered.
                        if (location == 1){
                            //如果是重新登录，云视频有回调刷新
                            if (CloudRefreshEvent.getInstance().getOnResourceRefreshListener() != null){
                                CloudRefreshEvent.getInstance().getOnResourceRefreshListener().onCloudRefresh();
                            }
                        }
                    }else {
                        HabitCache.setEnableCloudStore(false);
                    }
                    //4g开关
                    HabitCache.setIOT4G(customInfo.getIOT4G());
                    //广告信息
                    getAdInfo(customInfo);
                    //如果开机获取，才更新
                    if (location == 0){
                        // The pay way and the beta-host override apply only to the start-up fetch;
                        // on the beta host, cloud storage is set back to true even when the
                        // display list left it off.
                        if (customInfo.getCloud_pay() != null) {
                            HabitCache.setPayWay(customInfo.getCloud_pay().toString());
                        }
                        //是否使用测试服务器
                        if (VRCamOpenApi.USE_BETA_HOST){
                            HabitCache.setEnableCloudStore(true);
                        }
                    }

                }
            }
        });
        //重置固件版本检测标志
        HabitCache.setCheckFWVersion(true);
    }

    /**
     * Walks every advert entry and caches those on channel 3 as JSON; each match overwrites the
     * one before, so the last channel-3 entry wins. A null or empty list, or one with no channel-3
     * entry, leaves the earlier cached advert in place.
     */
    private void getAdInfo(CustomInfo customInfo) {
        List<AdvInfo> adv_data = customInfo.getApp_adv();
        if (adv_data != null && adv_data.size() > 0){
            AdvInfo advInfo;
            for (int i = 0;i < adv_data.size(); i++){
                if (adv_data.get(i).getChannel() == 3){
                    advInfo = adv_data.get(i);
                    HabitCache.setAdvertCache(JAGson.getInstance().toJson(advInfo));
                }
            }
        }
    }


}
