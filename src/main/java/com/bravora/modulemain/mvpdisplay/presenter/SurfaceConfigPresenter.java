/*
 * Drives the video surface screen for one device, device group or demo entry: it resolves the
 * wrapper from the bundle, sets the title, settings entry, aspect ratio, panorama scene and
 * display or install mode, and loads a preview thumbnail into the render pipe. setArguments must
 * run before init, because init and every later call read mWrapper. The wrapper's display cache
 * holds the shared state; most methods read from it and write to it per channel before they push
 * the result to the view. Surface setup happens in two phases: configBeforeSurfaceCreate picks the
 * default aspect, and configAfterSurfaceCreate takes the created RenderPipe for screen layout,
 * aspect, panorama and thumbnails. A local broadcast receiver is registered in init and removed in
 * onDettach.
 */
package com.bravora.modulemain.mvpdisplay.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.player.RenderPipe;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.manager.ThumbManager;
import com.dalvafen.http.pojo.device.FishParam;
import com.dalvafen.http.pojo.device.ThumbInfo;
import com.dalvafen.http.pojo.message.OSSLogInfo;
import com.dalvafen.http.pojo.message.OSSLogListInfo;
import com.dalvafen.modulelist.absInterface.DisplayOption;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.manager.GroupListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.mvpbase.BasePresenter;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.modulemain.mvpdisplay.contact.SurfaceConfigContact;
import com.bravora.modulemain.pojo.DisplayItemInfo;
import com.bravora.modulemain.pojo.MultiItemData;
import com.bravora.modulemain.utils.DisplayODMUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SurfaceConfigPresenter extends BasePresenter<SurfaceConfigContact.IView> implements SurfaceConfigContact.Presenter {

    private MonitorDevice mDevice;
    private DeviceWrapper mWrapper;
    /**
     * Currently selected channel; configTitle treats a negative value as no specific camera and
     * falls back to the device nickname.
     */
    private int mChannel;

    /**
     * Held so that onDettach can unregister the same instance that init registered.
     */
    private BroadcastReceiver mBroadcastReceiver;

    /**
     * Built lazily on first use in configDisplayOption and then reused for this presenter's
     * lifetime, so changes to the ODM display items after that are not picked up.
     */
    private List<MultiItemData> mPopDisplayMode180List;
    private List<MultiItemData> mPopDisplayMode360List;

    @Override
    public void setArguments(@Nullable Bundle bundle) {
        // The uid may name either a device or a group; devices are searched first, then groups,
        // and an unknown uid throws IllegalArgumentException.
        String uid = bundle.getString("uid_key");
        mChannel = bundle.getInt("channel");

        // The device list singleton may not exist yet when this screen is opened directly, so it
        // is created here before the lookup.
        if (DeviceListManager.getDefault() == null) {
            DeviceListManager.initialize(getContext());
        }

        mWrapper = DeviceListManager.getDefault().findDevice(uid);
        if (mWrapper == null) {
            mWrapper = GroupListManager.getDefault().findGroup(uid);
        }
        if (mWrapper == null) {
            throw new IllegalArgumentException();
        }
        mDevice = mWrapper.getDevice();
    }

    @Override
    protected void init() {
        // Order matters: the log state is reset and the logger tagged with this uid before the
        // pending logs are read and uploaded.
        ApplicationHelper.getLogEventListener().resetLogData();
        getView().getLogger().id(mWrapper.getUID());
        getView().getLogger().fromGroup(mWrapper.isGroup());
        uploadLogSync();

        resetAllChannelCruise();
        // Clears the cached device-option fetch state (with false) before configTitle reads the
        // cache for the first title.
        mWrapper.getDisplay().getCache().resetGetDeviceOption(false);
        configTitle();

        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The broadcast is ignored unless its option type is 5, its uid is this wrapper's
                // and its channel is the current one; a missing channel extra reads as -1 and is
                // dropped.
                if("DEVICE_OPTION_CHANGED".equals(intent.getAction())) {
                    int optionType = intent.getIntExtra("OPTION_TYPE", 0);
                    if(optionType != 5) {
                        return;
                    }
                    String uid = intent.getStringExtra("uid_key");
                    if(TextUtils.isEmpty(uid) || !uid.equals(mWrapper.getUID())) {
                        return;
                    }
                    int channel = intent.getIntExtra("channel", -1);
                    if(channel < 0 || channel != mChannel) {
                        return;
                    }

                    // The title is refreshed only in portrait; other orientations leave it
                    // unchanged.
                    if(context.getResources().getConfiguration().orientation !=
                            Configuration.ORIENTATION_PORTRAIT) {
                        return;
                    }
                    configTitle();
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("DEVICE_OPTION_CHANGED");
        // Registered with the local manager, so it receives only broadcasts sent in this app
        // process.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mBroadcastReceiver, filter);
    }

    @Override
    public void onDettach() {
        // The field is set to null afterwards, so a second detach skips unregistering and only
        // calls super.
        if(mBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
        super.onDettach();
    }

    @Override
    public void selectChannel(int channel) {
        // Choosing the current channel again does nothing. Only merged multi-channel views refresh
        // the title, aspect and panorama mode here; other device kinds just store the new channel.
        if (mChannel != channel) {
            mChannel = channel;
            if (mWrapper.isMultiOnSingle()) {
                getView().showTitle(mWrapper.getCameraInfo(mChannel).getName());

                //多频道合并成一行，选择频道时需要更新相应频道的播放模式
                configDevAspectMode();
                configPanoramaStatus();
            }
        }
    }

    @Override
    public int getChannel() {
        return mChannel;
    }

    @Override
    public void configSettingPath() {
        Bundle data = new Bundle();
        // The settings screen is keyed by the device's eseeid, not by the wrapper uid that
        // setArguments used.
        data.putString("uid_key", mWrapper.getInfo().getEseeid());
        data.putInt("from", 10);
        String path = null;
        // Only gateways pass the channel. An IP DDNS device on port 80 gets the not-supported
        // dialog instead, and path stays null so no navigation happens.
        if (mWrapper.isGateway()) {
            data.putInt("channel", mChannel);
            path = "com.bravora.modulemain.activity.setting.GatewayChannelSettingActivityV2";
        } else if (mWrapper.isTouchNVR()) {
            path = "com.bravora.modulemain.activity.setting.GatewaySettingActivityV2";
        } else if (mWrapper.isIPDDNSDev() && mWrapper.getPort() == 80) {
            getView().showNotSupportDialog();
        } else {
            path = "com.bravora.modulemain.activity.setting.SingleSettingActivityV2";
        }
        if(path!=null) {
            getView().goSettings(path, data);
        }
    }

    @Override
    public void configTitle() {
        // Title priority: group name, then demo description for the channel, then camera name for
        // merged multi-channel views (nickname if mChannel is negative), else the device nickname.
        String title = mWrapper.isGroup() ? mWrapper.getGroupInfo().getName()
                : mWrapper.isDemo() ? mWrapper.getDemoInfo(mChannel).getDesc()
                : mWrapper.isMultiOnSingle() ? (mChannel < 0 ? mWrapper.getInfo().getNickname() : mWrapper.getCameraInfo(mChannel).getName())
                : mWrapper.getInfo().getNickname();
        getView().showTitle(title);

        //分享设备时，只有拥有设置权限才显示设置入口
        if (mWrapper.isGroup() || mWrapper.isDemo() || mWrapper.isNVR() || (mWrapper.isFromShare() && !mWrapper.getShare().isAllow(8))) {
            getView().showSettingEntry(false);
        } else {
            if(mWrapper.getChannelCount() > 1 && !mWrapper.isTouchNVR() && !mWrapper.isGateway()) {
                getView().showSettingEntry(false);
                return;
            }
            getView().showSettingEntry(true);
        }
    }

    @Override
    public int getParam4PanoramaDoubleTap() {
        // Returns the cached scene for the current channel (for example 180, 360 or 720, or a
        // value of zero or less when unknown).
        return mWrapper.getDisplay().getCache().getScene(mChannel);
    }

    @Override
    public void configBeforeSurfaceCreate() {
        // DisplayODMUtil must be initialized here because initDefaultDisplayAspect reads its ODM
        // defaults straight away.
        DisplayODMUtil.initialize(getContext());
        //初始化视频比例
        initDefaultDisplayAspect();
    }

    @Override
    public void configAfterSurfaceCreate(RenderPipe renderPipe) {
        //设置播放器屏幕数量，用于视频分割显示
        renderPipe.setScreenCount(mWrapper.getChannelCount());
        //设置视频边框
        renderPipe.setBorderColor(mWrapper.getChannelCount() == 1 ? 0 : DisplayODMUtil.getVideoBorderColor());
        //动态修改播放比例为设备实际型号比例
        configDevAspectMode();
        //检测是否支持全景，如果是，配置相关参数
        configPanoramaStatus();

        // Thumbnails are loaded only if the ODM enables preview images.
        if (DisplayODMUtil.isShowPreviewEnabled()) {
            loadPreviewThumb(renderPipe);
        }
    }

    @Override
    public void configAspectOption(boolean useAspectOptions) {
        //根据是否使用ODM提供的可选项目重配置选项
        Map<String, Integer> aspectOptions = null;
        //比例选项
        if (useAspectOptions) {

            List<String> options;

            options = DisplayODMUtil.getODMDisplayAspectOptions(mWrapper);
            if (options != null) {
                // Each ODM label maps to its numeric aspect mode through DisplayODMUtil; an
                // ArrayMap keeps it small.
                aspectOptions = new ArrayMap<String, Integer>(options.size());
                for (String aspect : options) {
                    aspectOptions.put(aspect, DisplayODMUtil.convertAspectStringToAspectMode(aspect));
                }
            }
        }

        int selectedAspectMode = mWrapper.getDisplay().getCache().getAspectMode();
        // A stored mode of 0 (the 1:1 case in configDisplayAspect) is shown as mode 3, the custom
        // mode, in the dialog.
        selectedAspectMode = selectedAspectMode == 0 ? 3 : selectedAspectMode;

        ((SurfaceConfigContact.IView) getView()).updateAspectDialog(aspectOptions, selectedAspectMode);

    }

    @Override
    public void configChannelOption() {
        getView().updateChannelDialog(mWrapper.getChannelCount());
    }

    @Override
    public void configDisplayOption(boolean useDWallOption) {
        // The stored display mode for this channel, matched below against each item's value to
        // find the preselected entry.
        int currSelectedID = mWrapper.getDisplay().getCache().getDisplayMode(mChannel);
        List<MultiItemData> itemList = new ArrayList<>();
        // The ceiling (360) item set is used when the wall option is off or the scene is 720;
        // otherwise the wall item set is used.
        if (!useDWallOption
                || mWrapper.getDisplay().getCache().getScene(mChannel) == 720) {
            if (mPopDisplayMode360List == null) {
                // Called before either item list is read, so the panorama item tables are ready.
                DisplayODMUtil.initPanorama();
                List<DisplayItemInfo> infoList = DisplayODMUtil.getPortDisplayModeItemsCeil();
                mPopDisplayMode360List = new ArrayList<>(infoList.size());
                for (DisplayItemInfo info : infoList) {
                    MultiItemData itemData = new MultiItemData();
                    itemData.setValue(info.getModeParameter());
                    itemData.setSelectedImgResId(info.getIconPress());
                    itemData.setUnselectedImgResId(info.getIconNormal());
                    itemData.setDisplayImgResId(info.getIconDisplay());
                    itemData.setDisplayLandImgResId(info.getIconDisplayLand());
                    mPopDisplayMode360List.add(itemData);
                }
            }
            // Items are copied into a fresh list so the cached list itself is never handed to the
            // view.
            itemList.addAll(mPopDisplayMode360List);
        } else {
            if (mPopDisplayMode180List == null) {
                DisplayODMUtil.initPanorama();
                List<DisplayItemInfo> infoList = DisplayODMUtil.getDisplayModeItemsOfWall();
                mPopDisplayMode180List = new ArrayList<>(infoList.size());
                for (DisplayItemInfo info : infoList) {
                    MultiItemData itemData = new MultiItemData();
                    itemData.setValue(info.getModeParameter());
                    itemData.setSelectedImgResId(info.getIconPress());
                    itemData.setUnselectedImgResId(info.getIconNormal());
                    itemData.setDisplayImgResId(info.getIconDisplay());
                    itemData.setDisplayLandImgResId(info.getIconDisplayLand());
                    mPopDisplayMode180List.add(itemData);
                }
            }
            itemList.addAll(mPopDisplayMode180List);
        }

        int selectedIndex = -1;
        for (int i = 0; i < itemList.size(); i++) {
            if (itemList.get(i).getValue() == currSelectedID) {
                selectedIndex = i;
                break;
            }
        }
        // If the stored mode is not in the list, the item with value 1 is preselected, else index
        // 0; an empty list also ends with index 0.
        if (selectedIndex == -1) {
            selectedIndex = 0;
            for (int i = 0; i < itemList.size(); i++) {
                if (itemList.get(i).getValue() == 1) {
                    selectedIndex = i;
                    break;
                }
            }
        }
        ((SurfaceConfigContact.IView) getView()).updateDisplayModeDialog(itemList, selectedIndex);
    }

    @Override
    public void configDisplayMode(int mode) {
        // Only stores the mode in the cache for the current channel; the view is not updated here.
        mWrapper.getDisplay().getCache().setDisplayMode(mode, mChannel);
    }

    @Override
    public void configInstallMode(int mode) {
        // Only stores the mode in the cache for the current channel, as configDisplayMode does.
        mWrapper.getDisplay().getCache().setInstallMode(mode, mChannel);
    }

    @Override
    public void configDisplayAspect(int aspectMode, float... customAspects) {
        float aspect = 0;
        switch (aspectMode) {
            case 1:
                aspect = 4.0f / 3.0f;
                break;
            case 2:
                aspect = 16.0f / 9.0f;
                break;
            case 0:
                aspect = 1.0f;
                break;
            case 3:
                // Mode 3 without a custom value, or any other mode, leaves aspect at 0, so the
                // guard below drops the call and neither cache nor view changes.
                if (customAspects.length > 0) {
                    aspect = customAspects[0];
                }
                break;
            default:
                break;
        }
        if (aspect > 0) {
            mWrapper.getDisplay().getCache().setAspect(aspectMode, aspect);

            // The view may already be gone when this runs from a callback; the cache is written
            // anyway.
            if (getView() != null) {
                if(aspectMode ==
                        3 && aspect == 1.0f && mWrapper.isGroup()) {
                    aspect = 4.0f / 3.0f; // 多通道分组模式下16:9横屏竖屏矩阵显示内容不全
                }
                getView().setDisplayAspect(aspect);
            }
        }
    }

    @Override
    public void updateDisplayAspect(int index, float aspect) {
        // 设置开关
        if (!DisplayODMUtil.isODMSupportDisplayAspectSetup(mWrapper)) {
            return;
        }

        // 获取已保存的显示比例
        int selAspectMode = mWrapper.getDisplay().getCache().getAspectMode();
        float selAspectValue = mWrapper.getDisplay().getCache().getAspectValue();

        if (!mWrapper.isGroup() && (mWrapper.getChannelCount() == 1 || mWrapper.isMultiOnSingle())) {
            // The scene is read for the index argument, not for mChannel.
            if (mWrapper.getDisplay().getCache().getScene(index) <= 0) {
                if (selAspectMode != 3) {
                    // 如果当前模式不是自定义比例模式，设置成自定义比例模式，比例为视频的比例
                    configDisplayAspect(3, aspect);
                } else {
                    // 如果当前模式已经是自定义比例模式，但是跟视频的比例不符合，则修改当前比例为视频的比例
                    if (selAspectValue != (int) (aspect * 100) / 100.0f) {
                        configDisplayAspect(3, aspect);
                    }
                }
            } else {
                if (selAspectMode != 1) {
                    configDisplayAspect(1);
                }
            }
        } else if (mWrapper.getChannelCount() == 1) {
            if (selAspectMode != 3) {
                // 如果当前模式不是自定义比例模式，设置成自定义比例模式，比例为视频的比例
                configDisplayAspect(3, aspect);
            } else {
                // 如果当前模式已经是自定义比例模式，但是跟视频的比例不符合，则修改当前比例为视频的比例
                if (selAspectValue != (int) (aspect * 100) / 100.0f) {
                    configDisplayAspect(3, aspect);
                }
            }
        } else {
            if (selAspectMode != 2) {
                // The mode-2 branch of configDisplayAspect ignores the passed aspect and always
                // uses 16:9.
                configDisplayAspect(2, aspect);
            }
        }
    }

    private void initDefaultDisplayAspect() {
        // The ODM default label is turned into an aspect mode; only modes 1 to 3 count as a real
        // ODM default.
        int aspectODMOption = DisplayODMUtil.convertAspectStringToAspectMode(DisplayODMUtil.getODMDefaultDisplayAspect(mWrapper));
        if (aspectODMOption > 0 && aspectODMOption <= 3) {
            // 如果本体指定了默认值
            // 获取已保存的显示比例
            int selAspectMode = mWrapper.getDisplay().getCache().getAspectMode();
            float selAspectValue = mWrapper.getDisplay().getCache().getAspectValue();

            // Example: ODM default 2 and saved mode 1. If the ODM supports mode 1 the saved ratio
            // is kept; otherwise mode 2 is applied. Applying the ODM mode with no value works only
            // for modes 1 and 2, since mode 3 needs a custom value.
            if (aspectODMOption == selAspectMode) {
                // 如果本体的默认值跟已保存的比例一致，则直接应用
                configDisplayAspect(selAspectMode, selAspectValue);
            } else {
                // 如果本体的默认值跟已保存的比例不一致，首先判断需要应用的值是否适用于云端
                if (DisplayODMUtil.isODMSupportAspectMode(mWrapper, selAspectMode)) {
                    configDisplayAspect(selAspectMode, selAspectValue);
                } else {
                    configDisplayAspect(aspectODMOption);
                }
            }
            return;
        } else {
            //空值或是默认值，使用默认方案
            configDisplayAspect(2);
        }
    }

    /**
     * 设置播放比例
     */
    private void configDevAspectMode() {
        int scene;
        DisplayOption optionCache = mWrapper.getDisplay().getCache();
        //多通道合并时，因某些型号不一致，根据地址去判断类型并设置缓存
        scene = optionCache.getScene(mChannel);

        boolean needUserSet = false;
        if (mWrapper.isDemo() || mWrapper.isMultiOnSingle()) {
            //演示设备与多通道合并——多画面显示，用户进入页面要求用户去设置显示比例
            needUserSet = true;

            // Demo and merged views are marked as a single screen; they always end with 16:9 below
            // unless the IP DDNS rule applies first.
            getView().markSingleScreen(true);

            //如果无类型，去任意一个（由于第一参数表示单通道全景机型，此处设置不使用，)
            if (scene < 0) {
                //根据channel中的型号判断
                String model = mDevice.getOptions().getChannelModel(mChannel);
                scene = getScene(model);
                if (scene < 0) {
                    //根据channel中的序列号去判，因为门铃的型号可能会变更，这里用序列号去判断，如果不是门铃，使用默认显示
                    String serialNumber = mDevice.getOptions().getChannelSerialNum(mChannel);
                    if (serialNumber != null && serialNumber.startsWith("F")) {
                        scene = 180;
                    }
                }
                // Only positive scenes are cached; 0 (a PTZ or plain model) and -1 (unknown) are
                // left for a later attempt.
                if (scene > 0) {
                    optionCache.setScene(scene, mChannel);
                }
            }
        } else if (mWrapper.getChannelCount() == 1 && scene < 0) {
            //单通道设备——显示
            scene = getScene(mWrapper.getModel());
            if (scene > 0) {
                optionCache.setScene(scene, mChannel);
            }
        }

        // Panoramas (scene above 0) that are not groups or IP DDNS devices get 4:3. Groups,
        // unknown scenes and IP DDNS devices get 4:3 for a single-channel IP DDNS panorama, 16:9
        // for demo or merged views, or else the saved mode, and 16:9 if none is saved.
        if (mWrapper.isGroup() || scene <= 0 || mWrapper.isIPDDNSDev()) { //IPDDNS用户如果从用户名进入将不知道型号，不显示为默认比例
            //设用户设置了播放比例
            if ((mWrapper.isIPDDNSDev() && scene > 0 && mWrapper.getChannelCount() == 1)) {
                configDisplayAspect(1);
            } else if (needUserSet) {
                configDisplayAspect(2);
            } else {
                int oldMode = mWrapper.getDisplay().getCache().getAspectMode();
                float value = mWrapper.getDisplay().getCache().getAspectValue();
                if (oldMode > 0) {
                    configDisplayAspect(oldMode, value);
                } else {
                    configDisplayAspect(2);
                }
            }
        } else {
            configDisplayAspect(1);
        }
    }

    /**
     * 根据型号获取场景
     *
     * @param model 型号
     * @return 360，180，720
     */
    private int getScene(String model) {
        // Returns -1 for a null model. A model starting with PO gives 0. Another model starting
        // with P gives 720 if it contains 720; otherwise the digit after P decides: even gives
        // 360, odd gives 180. A model containing F5 gives 360, and any other model gives 0.
        int scene = -1;
        if (model != null) {
            if (model.startsWith("PO")) {
                //云台
                scene = 0;
            } else if (model.startsWith("P")) {
                //全景设备，通过型号判断是360还是180,型号添加720判断
                if (model.contains("720")) {
                    scene = 720;
                } else {
                    //唯独-xx型号的分辨比较麻烦，如果序号为奇数，为180设备，否则为360设备
                    int index = Integer.parseInt(model.substring(1, 2));
                    scene = index % 2 == 0 ? 360 : 180;
                }
            } else if (model.contains("F5")) {
                //门铃，360
                scene = 360;
            } else {
                scene = 0;
            }
        }

        //当前获取不到指定类型的设备，按设备类型判断
        if(scene <= 0) {
            if(mWrapper.isDemo()) {
                int deviceType = mWrapper.getDemoInfo(mChannel).getDevicetype();
                if(DeviceTool.is360Dev(deviceType)) {
                    scene = 360;
                } else if(DeviceTool.is180Dev(deviceType)) {
                    scene = 180;
                }
            } else if(mWrapper.isPanoramaDev()) {
                scene = 180;
            }
        }

        return scene;
    }

    /**
     * 配置全景设备相关设置项目等
     */
    private void configPanoramaStatus() {
        // Skipped for groups, multi-channel IP DDNS devices and gateways used as NVRs under the
        // ODM flag; those keep whatever modes the view already has.
        if (!mWrapper.isGroup() && !(mWrapper.isIPDDNSDev() && mWrapper.getChannelCount() > 1)
            && !(mWrapper.isGateway() && ListConstants.ODM_GW_USE_AS_NVR)) {

            //多频道合并时，不能获取当前播放（而是读取对应通道缓存
            //单通道设置需要根据缓存设置播放模式
            DisplayOption optionCache = mWrapper.getDisplay().getCache();
            int displayMode = optionCache.getDisplayMode(mChannel);
            int installMode = optionCache.getInstallMode(mChannel);
            int scene = optionCache.getScene(mChannel);

            //读取缓存比对，以缓存为准
            if (displayMode < 0) {
                if (scene > 0) {
                    displayMode = 1;

                    optionCache.setDisplayMode(displayMode, mChannel);
                }
            }

            if (installMode < 0) {
                if (scene == 180) {
                    installMode = 1;

                    optionCache.setInstallMode(installMode, mChannel);
                } else if (scene == 360) {
                    installMode = 0;

                    optionCache.setInstallMode(installMode, mChannel);
                }
            }

            // The view gets only values that exist (0 or more), whether cached or just defaulted.
            if (installMode >= 0) {
                getView().setInstallMode(installMode);
            }

            if (displayMode >= 0) {
                getView().setDisplayMode(displayMode);
            }
        }
    }


    /**
     * 加载默认预览图
     */
    private void loadPreviewThumb(final RenderPipe renderPipe) {
        // Single-view cases ask ThumbManager for the thumbnail through a callback. Groups and
        // other multi-channel devices look up each channel's thumbnail directly and place it in
        // cell i of the split layout.
        if (!mWrapper.isGroup() && (mWrapper.isDemo() || mWrapper.getChannelCount() == 1 || mWrapper.isMultiOnSingle())) {
            final String mediaKey = mWrapper.getMediaKey(mChannel);
            ThumbManager.getInstance().getThumb(mediaKey, mChannel, new ThumbManager.OnThumbCallback() {
                @Override
                public void onThumb(ThumbInfo thumbInfo) {
                    if (thumbInfo == null) {
                        // If the callback brings no thumbnail, a second lookup without a callback
                        // is tried and the image loads as a single plain texture, without fisheye
                        // parameters.
                        thumbInfo = ThumbManager.getInstance().getThumb(mediaKey, mChannel);
                        if (thumbInfo != null) {
                            renderPipe.loadImageTexture(thumbInfo.getPath(), 1, mChannel);
                        }
                    } else {
                        calcThumbParamAndLoad(renderPipe, thumbInfo);
                    }
                }
            });
        } else {
            for (int i = 0; i < mWrapper.getChannelCount(); i++) {
                String mediaKey = mWrapper.getMediaKey(i);
                MonitorCamera camera = mDevice.getCamera(i);
                // The lookup uses the camera's own channel number, while the texture goes into
                // cell i.
                ThumbInfo thumbInfo = ThumbManager.getInstance().getThumb(mediaKey, camera.getChannel());
                if (thumbInfo != null) {
                    renderPipe.loadImageTexture(thumbInfo.getPath(), mWrapper.getChannelCount(), i);
                }
            }
        }
    }

    /**
     * 计算缩略图实际预览size与视频size的偏移/增长
     *
     * @param thumbInfo 缩略图对象
     */

    private void calcThumbParamAndLoad(final RenderPipe renderPipe, ThumbInfo thumbInfo) {
        int previewWidth = 0;
        int previewHeight = 0;
        // If the width or height is 0, the source size is used; if both stay unknown, nothing is
        // loaded.
        if (thumbInfo.getWidth() == 0
                && thumbInfo.getSourceWidth() > 0) {
            thumbInfo.setWidth(thumbInfo.getSourceWidth());
        }
        if (thumbInfo.getHeight() == 0
                && thumbInfo.getSourceHeight() > 0) {
            thumbInfo.setHeight(thumbInfo.getSourceHeight());
        }
        previewWidth = thumbInfo.getWidth();
        previewHeight = thumbInfo.getHeight();

        if (previewWidth > 0 && previewHeight > 0) {

            List<FishParam> fishParams = thumbInfo.getFishParams();
            if (fishParams == null) {
                fishParams = new ArrayList<>();
            }
            // Without fisheye data, one centred circle is built from the source size. Example:
            // 1920x1080 gives centre (960, 540) and radius 540.
            if (fishParams.size() == 0) {
                if (thumbInfo.getSourceHeight() > 0 && thumbInfo.getSourceWidth() > 0) {
                    FishParam fishParam = new FishParam();
                    fishParam.setAngleData(null);
                    fishParam.setAngleX(0);
                    fishParam.setAngleX(0);
                    fishParam.setAngleZ(0);
                    fishParam.setIndex(0);


                    fishParam.setCenterX(thumbInfo.getSourceWidth() / 2.0f);
                    fishParam.setCenterY(thumbInfo.getSourceHeight() / 2.0f);
                    fishParam.setRadius(Math.min(thumbInfo.getSourceWidth(), thumbInfo.getSourceHeight()) / 2.0f);
                    fishParams.add(fishParam);
                }
            }

            if (!fishParams.isEmpty()) {
                // Each fisheye parameter set goes to the render pipe in turn; exactly two sets
                // mark a dual-fisheye image.
                boolean isTwoFish = fishParams.size() == 2;
                for (FishParam fishParam : fishParams) {
                    int angleDataCount = fishParam.getAngleData() != null ? fishParam.getAngleData().length : 0;
                    renderPipe.setFishEyeParams(previewWidth, previewHeight
                            , fishParam.getCenterX(), fishParam.getCenterY(), fishParam.getRadius()
                            , fishParam.getAngleX(), fishParam.getAngleY(), fishParam.getAngleZ()
                            , fishParam.getIndex(), fishParam.getAngleData(), angleDataCount, isTwoFish);
                }
            }
            // The image goes into cell 0 of a one-cell layout, whatever the current channel is.
            renderPipe.loadImageTexture(
                    thumbInfo.getPath(), 1, 0);
        }
    }

    private void uploadLogSync() {
        // Runs asynchronously; entries are uploaded one by one only when the result code is 1 and
        // the count is above zero.
        OpenAPIManager.getInstance().getDeviceController().readLog(OSSLogListInfo.class, new JAResultListener<Integer, OSSLogListInfo>() {
            @Override
            public void onResultBack(Integer integer, OSSLogListInfo ossLogListInfo, IOException e) {

                if(integer == 1 && ossLogListInfo.getCount() > 0) {
                    for (OSSLogInfo info : ossLogListInfo.getList()) {
                        ApplicationHelper.getLogEventListener().uploadData(info.getModule(), info.getContent());
                    }
                }
            }
        });
    }

    private void resetAllChannelCruise() {
        // Only NVRs, touch NVRs and groups reset cruise on each channel; channels with no camera
        // or no PTZ are skipped.
        if (mWrapper.isNVR() || mWrapper.isTouchNVR() || mWrapper.isGroup()) {
            for (int i = 0; i < mWrapper.getChannelCount(); i++) {
                MonitorCamera camera = mWrapper.getDevice().getCamera(i);
                if (camera != null && camera.getPTZ() != null) {
                    camera.getPTZ().resetCruise();
                }
            }
        }
    }


}
