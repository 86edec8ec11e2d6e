/*
 * Configures the event and playback screen for a single device or a device group. It resolves the
 * wrapper from the uid argument, then binds or unbinds view functions such as channel switching,
 * panorama and cruise, cloud service, download and the play-mode switch. setArguments must run
 * first, since every other method reads mWrapper and mDevice. selectChannel stores mChannel and
 * re-runs the per-channel setup, and the later navigation methods reuse that stored channel. For a
 * group, getRealWrapper maps the chosen camera back to the wrapper of the device that owns it, so
 * cloud checks and routed pages target that device and its own channel index.
 */
package com.bravora.modulemain.mvpdisplay.presenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chenenyu.router.Router;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.device.pojo.DeviceDetailInfo;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.manager.GroupListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.mvpbase.BasePresenter;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.utils.ServerErrorCodeToString;
import com.bravora.modulemain.mvpdisplay.contact.EventConfigContact;
import com.bravora.modulemain.utils.DisplayODMUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;

public class EventConfigPresenter extends BasePresenter<EventConfigContact.IView> implements EventConfigContact.Presenter {

    /**
     * Device held by mWrapper; for a group, its cameras are indexed by the group-wide channel and
     * each one reaches its owning device through getParentDevice.
     */
    private MonitorDevice mDevice;
    /**
     * Entry code read from "from"; configPlayMode treats the values 4, 5 and 7 differently from
     * all others when cloud is supported.
     */
    private int mFromType;
    private DeviceWrapper mWrapper;
    /**
     * Stays -1 until selectChannel is first called.
     */
    private int mChannel = -1;

    @Override
    protected void init() {

    }

    @Override
    public void setArguments(@Nullable Bundle arguments) {
        String uid = arguments.getString("uid_key");
        mFromType = arguments.getInt("from");
        // A uid that is not found among devices is looked up among groups, so the same presenter
        // serves both.
        mWrapper = DeviceListManager.getDefault().findDevice(uid);
        if (mWrapper == null) {
            mWrapper = GroupListManager.getDefault().findGroup(uid);
        }
        mDevice = mWrapper.getDevice();
    }

    /**
     * 切换通道
     */
    @Override
    public void selectChannel(int channel) {
        // Stored before configuring because configPanoramaFunction and configPlayMode read
        // mChannel rather than the parameter.
        mChannel = channel;
        configFunctionWhenChannelChanged(channel);
    }

    /**
     * 处理配置
     */
    @Override
    public void configFunction() {
        //事件录像颜色
        getView().setEventBlockColor(1, DisplayODMUtil.getTimingRecordColor());
        getView().setEventBlockColor(2, DisplayODMUtil.getMotionRecordColor());

        // configDownloadFunction changes the download button only for Lv devices, so this call is
        // the only one that removes it for OneNet devices.
        if (mWrapper.isOneNetDevice()) {
            getView().unbindDownloadVideoFunction();
        }

        // 时间线UI矫正
        final int aspectMode = mWrapper.getDisplay().getCache().getAspectMode();
        // Only aspect mode 1 changes the timeline, to 4/3 ≈ 1.333; every other mode leaves the
        // view's default.
        if (aspectMode == 1) {
            float mAspectRatio = 4 / 3f;
            getView().updateAspect(mAspectRatio);
        }
    }

    @Override
    public void configDownloadFunction(boolean isSupport) {
        // Non-Lv devices ignore isSupport and keep whatever download state the view already has.
        if (mWrapper.isLvDevice()) {
            if (isSupport) {
                getView().bindDownloadVideoFunction();
            } else {
                getView().unbindDownloadVideoFunction();
            }
        }
    }
    @Override
    public void gotoCloudStoreIfCan() {
        DeviceWrapper realWrapper = getRealWrapper(mChannel);
        // A group member that looks offline is rejected before any server request; a standalone
        // device always goes straight to the check.
        if (mWrapper.isGroup() && realWrapper.isLookAsOffline()) {
            getView().showToast(SrcStringManager.SRC_cloud_offline_device_not_buy);
            return;
        }
        // The callback decodes result by state: 1 means a Boolean purchasable flag, -2 means an
        // Integer server error code turned into text, and any other state is shown as a network
        // anomaly.
        realWrapper.getCloud().checkWhetherCanBuyOrNot(new JAResultListener<Integer, Object>() {
            @Override
            public void onResultBack(Integer state, Object result, IOException exception) {
                // The answer can arrive after the view has detached, so it is dropped when there
                // is no view or context.
                if (getView() == null || getContext() == null) {
                    return;
                }

                if (state == 1) {
                    if ((Boolean)result == true) {
                        gotoCloudStore();
                    } else {
                        getView().showToast(SrcStringManager.SRC_device_bound_unbindAndRetry);
                    }
                } else if (state == -2){
                    getView().showToast(ServerErrorCodeToString.getBackString(getContext(), ((Integer) result).intValue()));
                } else {
                    getView().showToast(SrcStringManager.SRC_cloud_network_anomalies);
                }

            }
        });
    }

    @Override
    public void gotoCloudMigrateIfCan() {
        // Unlike gotoCloudStoreIfCan, this has no offline check for group members.
        DeviceWrapper realWrapper = getRealWrapper(mChannel);
        realWrapper.getCloud().checkWhetherCanBuyOrNot(new JAResultListener<Integer, Object>() {
            @Override
            public void onResultBack(Integer state, Object result, IOException exception) {
                if (getView() == null || getContext() == null) {
                    return;
                }
                if (state == 1) {
                    if ((Boolean)result == true) {
                        // The rebind page gets the real device's uid, not the group's uid.
                        Router.build("com.bradelor.moduleperson.activity.cloud.CloudRebindActivityV2")
                                .with("uid_key", realWrapper.getUID())
                                .go(getContext());
                    } else {
                        getView().showToast(SrcStringManager.SRC_device_bound_unbindAndRetry);
                    }
                } else if (state == -2){
                    getView().showToast(ServerErrorCodeToString.getBackString(getContext(), ((Integer) result).intValue()));
                } else {
                    getView().showToast(SrcStringManager.SRC_cloud_network_anomalies);
                }

            }
        });
    }

    private void gotoCloudStore() {
        DeviceWrapper realWrapper = getRealWrapper(mChannel);
        MonitorCamera camera = mDevice.getCamera(mChannel);
        // Converts the group-wide channel into an index within the owning device. For example, if
        // group channel 3 is the second camera of its parent device, the result is 1. For a plain
        // device, realWrapper is mWrapper, so the same device's camera list is searched.
        int channel = realWrapper.getDevice().indexOf(camera);
        Bundle bundle = new Bundle();
        bundle.putString("uid_key", realWrapper.getUID());
        bundle.putInt("channel", channel);
        bundle.putInt("from", 10);
        Router.build("com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03")
                .with(bundle)
                .go(getContext());
    }

    @Override
    public void gotoDownloadPage(boolean isCloud, long selectInfoTime) {
        DeviceWrapper realWrapper = getRealWrapper(mChannel);
        MonitorCamera camera = mDevice.getCamera(mChannel);
        int channel = realWrapper.getDevice().indexOf(camera);
        Bundle bundle = new Bundle();
        // The same isCloud flag sets both the download type (0 for cloud, 1 otherwise) and which
        // download activity is opened.
        bundle.putInt("key_download_type", isCloud ? 0 : 1);
        bundle.putString("uid_key", realWrapper.getUID());
        bundle.putInt("channel", channel);
        bundle.putLong("key_select_info_time", selectInfoTime);
        Router.build(isCloud ? "com.bravora.modulemain.activity.videodownload.CloudVideoDownloadActivity" : "com.bravora.modulemain.activity.videodownload.TFCardVideoDownloadActivity")
                .with(bundle)
                .go(getContext());
    }

    @Override
    public Bundle getCloudServiceBundle() {
        // Builds the same uid and per-device channel pair as gotoCloudStore, but without
        // navigating.
        DeviceWrapper realWrapper = getRealWrapper(mChannel);
        MonitorCamera camera = mDevice.getCamera(mChannel);
        int channel = realWrapper.getDevice().indexOf(camera);
        Bundle bundle = new Bundle();
        bundle.putString("uid_key", realWrapper.getUID());
        bundle.putInt("channel", channel);
        return bundle;
    }

    /**
     * 通道切换后配置功能入口
     */
    private void configFunctionWhenChannelChanged(int position) {
        //分组和多通道
        if (mWrapper.isGroup() || mWrapper.getChannelCount() > 1) {
            // The channel switcher is shown for groups or devices with more than one channel; it
            // is never unbound here.
            getView().bindChangeChannelFunction();
        }
        // 全景和巡航
        configPanoramaFunction();
        //云存储套餐
        DeviceWrapper realWrapper = getRealWrapper(position);
        // Cloud service is bound only when the real device supports it and is not shared. In group
        // mode, the channel must also have been bought, and hasBought is asked with the group
        // position.
        if (realWrapper.getCloud().isSupport()
                && !realWrapper.isFromShare()) {
            if (mWrapper.isGroup() && !realWrapper.getCloud().hasBought(position)) {
                // 分组模式 : 通道未购买云存储服务
                getView().unbindCloudServiceFunction();
            } else {
                getView().bindCloudServiceFunction();
            }
        } else {
            getView().unbindCloudServiceFunction();
        }
        // Runs last; it reads mChannel, which selectChannel has already updated.
        configPlayMode();
    }

    /**
     * 配置回放相关信息
     */
    private void configPlayMode() {
        DeviceWrapper realWrapper = getRealWrapper(mChannel);
        int type;
        boolean isSupportCloud;
        // Shared devices always start in type 1 and skip the record-type title.
        if (mWrapper.isFromShare()) {
            isSupportCloud = realWrapper.getCloud().isSupport();
            type = 1;
        } else {
            isSupportCloud = realWrapper.getCloud().isSupport();

            int lastPlayType;
            if (isSupportCloud) {
                // Example: from 5 with a cached play type of 0 gives type 0, and with a cached -1
                // gives type 1. From any other value gives type 0 and ignores the cache. Without
                // cloud support the type is always 1.
                if (mFromType == 4
                        || mFromType == 7
                        || mFromType == 5) {
                    lastPlayType = 1;
                } else {
                    lastPlayType = 0;
                }
                int cachePlayType;
                if (lastPlayType == 1 && (cachePlayType = mWrapper.getDisplay().getCache().getPlayType()) != -1) {
                    type = cachePlayType;
                } else {
                    type = lastPlayType;
                }
                // Passes no listener, so the services are loaded without waiting for a result.
                realWrapper.getCloud().loadServices(null);
            } else {
                type = 1;
            }

            // 录像类型标题
            if (!realWrapper.isDemo() && !realWrapper.isGroup()) {
                // NVRs, and multi-channel devices that are neither gateways nor touch NVRs, get
                // the device-storage title. All others get the TF card title, while demo and group
                // wrappers keep their current title.
                if (realWrapper.isNVR()
                        || (realWrapper.getChannelCount() > 1 && !realWrapper.isGateway() && !realWrapper.isTouchNVR())) {
                    getView().changeRecordTypeTitle(SrcStringManager.SRC_playback_device_storage);
                } else {
                    getView().changeRecordTypeTitle(SrcStringManager.SRC_playback_tf_card_record);
                }
            }
        }
        getView().updatePlayModeSwitch(isSupportCloud, type, mChannel);
    }

    /**
     * 配置全景相关信息
     */
    private void configPanoramaFunction() {
        // Scene above 0 binds panorama and cruise. A model of "F5" also unbinds install mode.
        // Groups and multi-channel devices that are not multi-on-single are left unchanged.
        int scene = mWrapper.getDisplay().getCache().getScene(mChannel);
        if (mWrapper.isMultiOnSingle()) {
            if (scene > 0) {
                getView().bindPanoramaFunction();
                getView().bindCruiseFunction();
                // Multi-on-single devices take the model per channel from the device options
                // instead of from the wrapper.
                String channelModel = mWrapper.getDevice().getOptions().getChannelModel(mChannel);
                if (!TextUtils.isEmpty(channelModel) && "F5".equals(channelModel)) {
                    getView().unbindInstallModeFunction();
                }
            } else {
                getView().unbindPanoramaFunction();
            }
        } else if (!mWrapper.isGroup() && mWrapper.getChannelCount() == 1) {
            if (scene > 0) {
                getView().bindPanoramaFunction();
                getView().bindCruiseFunction();
                String model = mWrapper.getModel();
                if (!TextUtils.isEmpty(model)) {
                    if ("F5".equals(model)) {
                        getView().unbindInstallModeFunction();
                    }
                } else {
                    // When the wrapper has no model, the mode inside the detail JSON is used
                    // instead. A missing detail, or a parse giving null or no device info, leaves
                    // install mode as it is.
                    String detail = mWrapper.getInfo().getDetail();
                    if (!TextUtils.isEmpty(detail)) {
                        DeviceDetailInfo deviceDetailInfo = JAGson.getInstance().fromJson(detail, DeviceDetailInfo.class);
                        if (deviceDetailInfo != null && deviceDetailInfo.getDeviceInfo() != null && "F5".equals(deviceDetailInfo.getDeviceInfo().getMode())) {
                            getView().unbindInstallModeFunction();
                        }
                    }
                }
            }
        }
    }

    private DeviceWrapper getRealWrapper(int position) {
        if (mWrapper.isGroup()) {
            // Group: the camera at the group position leads to its parent device, whose extra
            // holds that device's DeviceWrapper.
            return  (DeviceWrapper)mDevice.getCamera(position).getParentDevice().getExtra();
        }
        return mWrapper;
    }
}
