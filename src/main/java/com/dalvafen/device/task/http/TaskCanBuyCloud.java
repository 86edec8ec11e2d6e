/*
 * Decides whether the device being set up can be offered cloud storage, using up to three chained
 * requests. First it finds the device in the user's device list by its esee id, then it checks the
 * per-channel cloud package status, and, when no channel is idle, it fetches a promotion image
 * URL. Findings go into the shared mSetupInfo, and each branch that runs to its end calls
 * requestComplete(mSetupInfo, true), even when the device is missing or a request fails.
 * onTaskInit must supply the setup info before onTaskStart begins the chain. onTaskStop only
 * raises mStopped, which makes any later callback return without acting.
 */
package com.dalvafen.device.task.http;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.cloud.ChannelStatusInfoList;
import com.dalvafen.http.pojo.device.DeviceListInfo;
import com.dalvafen.http.pojo.user.LoginUserInfo;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.pojo.DeviceInfo;
import com.bravora.commonutils.utils.AppVersionUtil;
import com.bravora.commonutils.utils.JAGson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TaskCanBuyCloud extends BaseTask {

    private static final String TAG = "MyTaskCanBuyCloud";

    /**
     * Setup info passed to onTaskInit; each step writes its findings into it, and it is the result
     * handed to requestComplete.
     */
    private DeviceSetupInfo mSetupInfo;

    /**
     * Set by onTaskStop and read first by every network callback, so a response arriving after
     * stop changes nothing; volatile makes a write from one thread visible to readers on any
     * other.
     */
    private volatile boolean mStopped;

    public TaskCanBuyCloud(@NonNull Context context, DeviceSetupTag tag, int callbackCode) {
        super(context, tag, callbackCode);
    }

    @Override
    protected boolean onTaskInit(Object... objects) {
        if(objects != null){
            // Only the first argument is read, and init fails unless it is a setup info with a
            // non-empty esee id, which lets onTaskStart use mSetupInfo without a null check.
            mSetupInfo = (DeviceSetupInfo)objects[0];
        }
        return mSetupInfo != null && !TextUtils.isEmpty(mSetupInfo.getEseeId());
    }

    @Override
    protected void onTaskStart() {
        // Cleared on each start so a task stopped earlier can run again.
        mStopped = false;
        findDeviceFromList(mSetupInfo.getEseeId());
    }

    @Override
    protected void onTaskStop() {
        mStopped = true;
    }

    /**
     * 根据序列号，在设备列表中找到已添加的设备
     */
    private void findDeviceFromList(String eseeId){
        // Requests the account's device list with the cached access token; the callback then looks
        // for the device matching eseeId.
        OpenAPIManager.getInstance().getDeviceController().getDeviceListV3(UserCache.getInstance().getAccessToken(), "", 1, true,
                false, DeviceListInfo.class, new JAResultListener<Integer, DeviceListInfo>() {
                    @Override
                    public void onResultBack(Integer s, DeviceListInfo deviceListInfo, IOException e) {
                        if (mStopped) return;
                        List<DeviceInfo> list = new ArrayList<>();
                        // A positive code with a non-null list is converted by a Gson round trip
                        // into commonutils DeviceInfo objects; otherwise the list stays empty,
                        // nothing matches and the task completes with the setup info unchanged.
                        if ((int)s > 0 && deviceListInfo != null && deviceListInfo.getList() != null){
                            String json = JAGson.getInstance().toJson(deviceListInfo.getList());
                            list = JAGson.getInstance().fromJson(json,new TypeToken<List<DeviceInfo>>(){}.getType());
                        }

                        for (DeviceInfo deviceInfo : list) {
                            // Only the first device whose id equals eseeId is handled; the return
                            // below ends the search, so later duplicates are ignored.
                            if (!TextUtils.isEmpty(deviceInfo.getDeviceEseeId()) && deviceInfo.getDeviceEseeId().equals(eseeId)) {
                                //对后台返回的能力码进行判断
                                handleCloudStore(deviceInfo);
                                // The flags come from the server response and may have just been
                                // rewritten by handleCloudStore; a device with neither flag skips
                                // the status check.
                                if (deviceInfo.isEnableCloudRecord() || deviceInfo.isEnableCloudCard()){
                                    checkCloudStatus(deviceInfo);
                                } else {
                                    requestComplete(mSetupInfo, true);
                                }
                                return;
                            }
                        }
                        // A missing device is not an error: the task still completes successfully.
                        requestComplete(mSetupInfo, true);
                    }
                });
    }

    /**
     * Flags are rewritten only when HabitCache.enableCloudStore() is true. The record flag ends
     * true if any code is 5, 8 or 9 and false otherwise: for example, [3, 8] sets false, then
     * true, and breaks. An empty list leaves that flag untouched and a null list sets it false.
     * The card flag becomes true when any code is 11 and is never cleared here.
     */
    private void handleCloudStore(DeviceInfo deviceInfo){
        if (HabitCache.enableCloudStore()){
            try {
                if (deviceInfo.getCapabilities() != null){
                    for (Integer capability : deviceInfo.getCapabilities()) {
                        if (5 == capability || 8 == capability || 9 == capability){
                            deviceInfo.setEnableCloudRecord(true);
                            break;
                        }
                        deviceInfo.setEnableCloudRecord(false);
                    }

                    for (Integer capability : deviceInfo.getCapabilities()) {
                        if (11 == capability){
                            deviceInfo.setEnableCloudCard(true);
                        }
                    }

                } else {
                    deviceInfo.setEnableCloudRecord(false);
                }
            }catch (Exception e){

            }
        }
    }

    /**
     * 获取设备的云存储套餐状态
     */
    private void checkCloudStatus(DeviceInfo deviceInfo){
        // Asks the cloud service for the per-channel package status of the matched device.
        OpenAPIManager.getInstance().getCloudController().getCloudStatus(UserCache.getInstance().getAccessToken(),
                deviceInfo.getDeviceEseeId(),
                ChannelStatusInfoList.class, new JAResultListener<Integer, ChannelStatusInfoList>() {
                    @Override
                    public void onResultBack(Integer s, ChannelStatusInfoList info, IOException e) {
                        if (mStopped) return;
                        // Only code 1 with a list is inspected; any other result completes without
                        // touching the cloud fields.
                        if (s == 1 && info.getList() != null){
                            //若有空闲套餐，记录空闲通道
                            boolean isEmpty = true;
                            // The first channel whose status is 0 is stored as the cloud channel
                            // index; for example, statuses [1, 0, 0] record channel 1.
                            out: for (int i = 0; i < info.getList().size(); i++){
                                if (info.getList().get(i).getStatus() == 0){
                                    mSetupInfo.setCloudChannel(i);
                                    isEmpty = false;
                                    break out;
                                }
                            }

                            // No status-0 entry, including an empty list, leaves no idle channel,
                            // so the trial status is saved and the promotion URL is fetched before
                            // completing.
                            if (isEmpty){
                                //设置设备是否可以使用优惠套餐
                                mSetupInfo.setCloudTrialStatus(deviceInfo.getTrial_status());
                                getCloudPromotionUrl();
                            } else {
                                requestComplete(mSetupInfo, true);
                            }
                        } else {
                            requestComplete(mSetupInfo, true);
                        }
                    }
                });
    }

    /**
     * 获取云存储推广图片网址
     */
    private void getCloudPromotionUrl(){
        // Requests advertisement entries using the current app version name and "addDevice".
        OpenAPIManager.getInstance().getUserController().getAdvertisementUrl(AppVersionUtil.getAppVersionName(mContext), "addDevice",
                LoginUserInfo.class, new JAResultListener<Integer, LoginUserInfo>() {
                    @Override
                    public void onResultBack(Integer integer, LoginUserInfo loginUserInfo, IOException e) {
                        if (mStopped) return;
                        // A null response or empty list stores an empty URL; otherwise only the
                        // first entry's image URL is kept, and both branches complete
                        // successfully.
                        if (loginUserInfo == null || loginUserInfo.getList() == null || loginUserInfo.getList().size() < 1){
                            //若无推荐图url或者获取推荐图结果错误，直接判断为无
                            mSetupInfo.setCloudUrl("");
                            requestComplete(mSetupInfo, true);
                        } else {
                            mSetupInfo.setCloudUrl(loginUserInfo.getList().get(0).getImg_loadurl());
                            requestComplete(mSetupInfo, true);
                        }
                    }
                });
    }

}
