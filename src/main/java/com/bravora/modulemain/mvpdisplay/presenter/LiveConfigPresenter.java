/*
 * Drives a live-view screen for one device, group or channel by choosing which buttons the view
 * binds and by passing battery, LTE, light, PTZ and install-mode state to it. setArguments
 * resolves the wrapper and device from a uid. init binds playback and registers a local broadcast
 * receiver and a bridge listener. configFunction and selectChannel bind controls from cached
 * display data first, then may start a device option session whose callback reruns the timezone,
 * light, PTZ and battery setup. Device and session callbacks post their view work through
 * mHandler, and onDettach clears that handler along with each registration.
 */
package com.bravora.modulemain.mvpdisplay.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.device.option.GetOptionSession;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.player.RenderPipe;
import com.dalvafen.device.pojo.DeviceDetailInfo;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.modulelist.absInterface.LTEAPI;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.manager.GroupListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.mvpbase.BasePresenter;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.modulemain.helper.display.DisplayConstants;
import com.bravora.modulemain.mvpdisplay.contact.LiveConfigContact;
import com.bravora.modulesrc.SrcStringManager;

import java.util.List;
import java.util.Map;

public class LiveConfigPresenter extends BasePresenter<LiveConfigContact.IView> implements LiveConfigContact.Presenter, ContactBridge.Bridge {

    /**
     * The three IR-cut mode strings that initLightFunction accepts as double-light, provided the
     * light control mode is also non-null and not 2.
     */
    private static final String DOUBLE_LIGHT_IR = "ir";
    private static final String DOUBLE_LIGHT_SMART = "smart";
    private static final String DOUBLE_LIGHT_LIGHT = "light";

    /**
     * Returned by bridgeTag, so the bridge message that initPTZFunction sends after caching PTZ
     * support is tagged with this value.
     */
    public static final String PTZ_SUPPORT_CHANGE_TAG = "ptz_support_change";

    /**
     * Resolved in setArguments, which searches the device list first and the group list only when
     * that finds nothing. Nearly every method reads it without a null check, so setArguments must
     * run before init.
     */
    private DeviceWrapper mWrapper;
    /**
     * Taken from mWrapper in setArguments. It is the source of every Options lookup and the
     * registry for both event callbacks.
     */
    private MonitorDevice mDevice;
    /**
     * Stays -1 until selectChannel runs. Battery, light, model and install-mode lookups all use it
     * as the channel index.
     */
    private int mChannel = -1;
    /**
     * Created in init on the main looper. Every device or session callback checks it for null
     * before posting, and onDettach nulls it so late callbacks post nothing.
     */
    private Handler mHandler;
    private OptionBroadcast mBroadcast;
    /**
     * Registered only when the device is not yet connected. Either option-session callback
     * unregisters it and nulls it once any answer arrives.
     */
    private DeviceEventCallback mDeviceEventCallback;
    /**
     * Install-mode and G-sensor listener registered at the end of getDeviceOptionIfCan and
     * unregistered in onDettach.
     */
    private DeviceEventCallback mOOBCallback;
    /**
     * Set by the light setup paths. When it is true, supportDoubleLight returns true whatever the
     * device type.
     */
    private boolean mIsDoubleLight;
    /**
     * Guards syncTime so the device clock is set at most once for each presenter.
     */
    private boolean mSyncTime;
    /**
     * Callers pass its negation to handleLowpowerBatteryLayout, so a false value selects the
     * per-channel dialog loop.
     */
    private boolean mIsOnSingleScreen = true;

    @Override
    public void setArguments(@Nullable Bundle arguments) {
        // arguments must be non-null and carry "uid_key" naming a device or group that one of the
        // two lists knows, because the wrapper is dereferenced right after.
        String uid = arguments.getString("uid_key");
        mWrapper = DeviceListManager.getDefault().findDevice(uid);
        if (null == mWrapper) {
            mWrapper = GroupListManager.getDefault().findGroup(uid);
        }
        mDevice = mWrapper.getDevice();
    }

    @Override
    protected void init() {
        // Tied to the main looper so that posted runnables touch the view on the UI thread,
        // whichever thread ran the device callback.
        mHandler = new Handler(Looper.getMainLooper());

        if (mWrapper.isDemo()
                || (mWrapper.isFromShare() && !mWrapper.getShare().isAllow(2))) {
            // 演示设备或共享权限中无回放权限不可查看回放
        } else {
            getView().bindPlaybackFunction();
        }

        // 设备配置改变通知
        IntentFilter filter = new IntentFilter("DEVICE_OPTION_CHANGED");
        // The inner-class receiver reads this presenter's current mWrapper and mDevice. Android
        // requires it to be unregistered, which onDettach does.
        mBroadcast = new OptionBroadcast();
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mBroadcast, filter);
        // The bridge registration is what lets initPTZFunction send under bridgeTag.
        // ContactBridge.unregister in onDettach undoes it.
        ContactBridge.register(this);
    }

    @Override
    public void onDettach() {
        // Each release step is null-guarded, so onDettach does no harm if a callback was never
        // created or a session already removed it.
        if (null != mBroadcast) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mBroadcast);
            mBroadcast = null;
        }
        if (null != mDeviceEventCallback) {
            mDevice.unregisterEventCallback(mDeviceEventCallback);
        }
        if (null != mOOBCallback) {
            mDevice.unregisterEventCallback(mOOBCallback);
            mOOBCallback = null;
        }
        super.onDettach();
        // This runs after super.onDettach. Removing all messages drops runnables that were posted
        // but not yet run, and nulling the handler makes later callbacks skip posting.
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        ContactBridge.unregister(this);
    }

    @Override
    public void selectChannel(int channel) {
        // The channel is stored first because configFunctionWhenChannelChanged and the battery
        // checks it triggers read mChannel, not only the argument.
        mChannel = channel;
        configFunctionWhenChannelChanged(channel);
    }

    @Override
    public void changeScreenVisibility(int screenStatus) {
        // Statuses 0 and 2 count as single screen: the battery bar is refreshed and only the
        // current channel is checked for low power. Every other status switches to pager mode, and
        // only status 1 also clears the battery bar with "none".
        if (screenStatus == 0 || screenStatus == 2) {
            mIsOnSingleScreen = true;
            configBatteryFunction();
            handleLowpowerBatteryLayout(false);
        } else {
            mIsOnSingleScreen = false;
            if (screenStatus == 1){
                showBatteryInfo("none", 0, false);
            }
            handleLowpowerBatteryLayout(true);
        }
    }

    /**
     * With isInPagerScreen false, or for any wrapper that is not a touch NVR, only mChannel is
     * checked and a play error is shown. A touch NVR in pager mode scans every channel and may
     * show one dialog for each low channel. Batteries from 0 to 3 form the lower band, 4 to 5 the
     * upper band, and any other value shows nothing.
     */
    protected void handleLowpowerBatteryLayout(boolean isInPagerScreen) {
        // Groups and demo devices skip every battery warning, including the hide call below.
        if (mWrapper.isGroup() || mWrapper.isDemo()) {
            return;
        }
        Options options = mDevice.getOptions();
        if (!mWrapper.isTouchNVR() ||
                !isInPagerScreen) {
            // The old warning is hidden first, so a channel that recovered or is filtered out
            // below is left with no stale error.
            getView().hidePowerLowError();
            // Gateway channels need a non-zero channel status and touch-NVR channels must be
            // enabled. A null answer counts as off and ends the check.
            if (mWrapper.isGateway() || mWrapper.isTouchNVR()) {
                if (mWrapper.isGateway()) {
                    Integer status = mDevice.getOptions().getChannelStatus(mChannel);
                    if (status == null || status == 0) {
                        return;
                    }
                } else {
                    Boolean enabled = mDevice.getOptions().isChannelEnabled(mChannel);
                    if (enabled == null || !enabled) {
                        return;
                    }
                }
            }
            String status = options.getChannelBatteryStatus(mChannel);
            Integer battery = mDevice.getOptions().getChannelBattery(mChannel);
            // The "none" test ignores case. For example, battery 2 gives error -90, battery 5
            // gives -80, and battery 6 gives nothing.
            if (battery != null && status != null && !"none".equals(status.toLowerCase())) {
                if (0 <= battery && battery <= 3) {
                    getView().showPlayError(-90, mChannel);
                } else if (3 < battery && battery <= 5) {
                    getView().showPlayError(-80, mChannel);
                }
            }
        } else {
            getView().hidePowerLowError();
            // Channels are shown 1-based: index 0 appears as the channel string followed by 1.
            for (int i = 0; i < mWrapper.getChannelCount(); i++) {
                String chargeType = options.getChannelBatteryStatus(i);
                String type = options.getChannelDevType(i);
                Integer battery = options.getChannelBattery(i);
                // Only enabled channels whose device type contains BATTERY_IPC and whose charge
                // status is not "none" are considered. A null isChannelEnabled counts as disabled.
                if (!TextUtils.isEmpty(type) && type.contains("BATTERY_IPC") && Boolean.TRUE.equals(options.isChannelEnabled(i)) && battery != null && chargeType != null && !"none".equals(chargeType.toLowerCase())) {
                    if (0 <= battery && battery <= 3) {
                        getView().showLowPowerBatteryDialog(getContext().getString(SrcStringManager.SRC_channel) + (i+1) + getContext().getString(SrcStringManager.SRC_alarm_battery_run_out), i);
                    }
                    // The two ranges do not overlap, so each channel gets at most one dialog per
                    // pass.
                    if (3 < battery && battery <= 5) {
                        getView().showLowPowerBatteryDialog(getContext().getString(SrcStringManager.SRC_channel) + (i+1) + getContext().getString(SrcStringManager.SRC_alarm_battery_low), i);
                    }
                }
            }
        }
    }

    @Override
    public void configFunction() {
        // Buttons are built from cached state first. The option fetch comes last because its
        // callback may later bind or unbind some of those same buttons.
        initSecondFunctionArea();
        configLTEStatus();
        getDeviceOptionIfCan();
    }

    @Override
    public void configSplitOption() {
        // 显示窗口对应的分屏数可能与实际设备的通道数不同, 需要根据设备的通道数调整
        Map<Integer, Integer> splitOption = new ArrayMap<>();
        // A mode is kept when its count fits the channels, when it sits at index 0, or when the
        // previous mode is strictly below the channel count. If the counts were 1, 4, 9 and 16,
        // two channels would keep 1 and 4. Four channels would keep 1 and 4 but not 9, since 4 is
        // not below 4.
        for (int i = DisplayConstants.SPLIT_MODE.length - 1; i >= 0; i--) {
            // 在分屏数高于通道数的情况下, 只显示第一个高于通道数的分屏, 如: 设备通道数为2, 则显示方式只有四个分屏和单个, 其他分屏不可选
            if (DisplayConstants.SPLIT_MODE[i] <= mWrapper.getChannelCount()
                    || i - 1 < 0  // 数组下标非作用索引可以忽略
                    || DisplayConstants.SPLIT_MODE[i - 1] < mWrapper.getChannelCount()) {
                splitOption.put(i, DisplayConstants.SPLIT_MODE[i]);
            }
        }
        getView().updateSplitDialog(splitOption);
    }

    @Override
    public void configPlayChannel() {
        getView().initPlayChannel(mChannel);
    }

    @Override
    public void configRenderStatus(RenderPipe pipe, boolean requestMode) {
        // Scrolling is on by default and only demo devices turn it off. Multi-on-single wrappers
        // keep it on with mode 0.
        pipe.enableScroll(true);
        int mode = 0;
        if (mWrapper.isDemo()) {
            pipe.enableScroll(false); // 演示设备不允许滑动
        } else if (mWrapper.isMultiOnSingle()) {
            pipe.enableScroll(true);
        } else if (mWrapper.getChannelCount() > 1) {
            mode = 1;
        }
        pipe.enableDoubleClick(true);
        // When requestMode is false, only the pipe flags change and the view's split mode is left
        // alone.
        if (!requestMode) {
            return;
        }
        getView().setDisplaySplitMode(mode);
    }

    @Override
    public boolean supportDoubleLight() {
        // True for NVRs at or above version "0208090c", for any touch NVR, or once a light setup
        // path has set mIsDoubleLight.
        return ((mWrapper.isNVR() && mWrapper.isGreaterOrEqualVersion("0208090c")) || mWrapper.isTouchNVR()) || mIsDoubleLight;
    }

    @Override
    public int getCurrentChannel() {
        return mChannel;
    }

    @Override
    public boolean isSupportTwoWayTalk() {
        // Groups, demo devices and multi-channel wrappers never offer two-way talk. A single
        // device relies on its fetched options.
        if (mWrapper.isGroup() || mWrapper.isDemo() || mWrapper.getChannelCount() > 1) {
            return false;
        }
        return mDevice.getOptions().supportTwoWayTalk();
    }

    @Override
    public void pageChange(int page) {
        // The page number is not used; the low-power check is rerun for the current screen mode.
        handleLowpowerBatteryLayout(!mIsOnSingleScreen);
    }

    @Override
    public boolean isMultiChannelDevice() {
        // A multi-channel device shown as a single stream does not count as multi-channel.
        return mWrapper.getChannelCount() > 1 && !mWrapper.isMultiOnSingle();
    }

    /**
     * 当通道发生改变后,更新部分功能的显示状态
     */
    private void configFunctionWhenChannelChanged(int channel) {
        // The cached scene for this channel. A value above 0 takes the panorama branches below,
        // and 0 or less takes the normal ones.
        final int cacheVr = mWrapper.getDisplay().getCache().getScene(channel);

        // A demo device with no cached scene returns here, so even the battery refresh at the end
        // is skipped.
        if (mWrapper.isDemo() && cacheVr <= 0) {
            return;
        } else if (mWrapper.isMultiOnSingle()) {
            getView().bindChangeChannelFunction();

            // 根据缓存的VR模式重新判断
            if (cacheVr <= 0) {
                getView().unbindPanoramaFunction();
                if (mWrapper.isGateway()) {
                    getView().bindPTZFunction();
                    getView().bindCruiseFunction();
                } else {
                    getView().unbindCruiseFunction();
                }
                getView().bindDefinitionFunction();
            } else {
                getView().unbindDefinitionFunction();
                getView().bindPanoramaFunction();
                // A gateway not used as an NVR loses PTZ in panorama view. Every other wrapper
                // gets cruise bound instead.
                if (mWrapper.isGateway() && !ListConstants.ODM_GW_USE_AS_NVR) {
                    getView().unbindPTZFunction();
                } else {
                    getView().bindCruiseFunction();
                }

                // This reads mChannel, which selectChannel set to the same value as the channel
                // argument before calling here.
                String channelModel = mDevice.getOptions().getChannelModel(mChannel);
                if (!TextUtils.isEmpty(channelModel) && "F5".equals(channelModel)){
                    getView().unbindInstallModeFunction();
                }
                // Panorama view always switches to stream 0.
                getView().changeStream(0);
            }

            // When the build flag allows channel lights, the light button follows the channel
            // capability, and mIsDoubleLight is kept in step so supportDoubleLight agrees with the
            // button.
            if (ListConstants.ODM_GW_CHANNEL_SUPPORT_LIGHT) {
                if (mDevice.getOptions().isSupportLightControl(mChannel)) {
                    mIsDoubleLight = true;
                    getView().bindLightFunction();
                } else {
                    mIsDoubleLight = false;
                    getView().unbindLightFunction();
                }
            }
        } else if (mWrapper.isPanoramaDev(mChannel) || !mWrapper.isGroup() && cacheVr > 0 && mWrapper.getChannelCount() == 1) {
            getView().bindPanoramaFunction();
            getView().bindCruiseFunction();

            // Model "F5" removes the install-mode control. The model comes from the wrapper, or
            // from the JSON detail string when the wrapper's model is empty.
            if (!mWrapper.isDemo() && !mWrapper.isGroup()) {
                String model = mWrapper.getModel();
                if (!TextUtils.isEmpty(model)) {
                    if ("F5".equals(model)) {
                        getView().unbindInstallModeFunction();
                    }
                } else {
                    String detail = mWrapper.getInfo().getDetail();
                    if (!TextUtils.isEmpty(detail)) {
                        DeviceDetailInfo deviceDetailInfo = JAGson.getInstance().fromJson(detail, DeviceDetailInfo.class);
                        if (null != deviceDetailInfo && null != deviceDetailInfo.getDeviceInfo() && "F5".equals(deviceDetailInfo.getDeviceInfo().getMode())) {
                            getView().unbindInstallModeFunction();
                        }
                    }
                }
            }
            getView().changeStream(0);
        } else {
            if (mWrapper.getChannelCount() > 1 || mWrapper.isGroup()) { // 分组设备重新显示清晰度
                getView().bindSplitFunction();
                getView().bindDefinitionFunction();
                // Only NVRs at or above "0208090c", or touch NVRs when the build flag is set,
                // update the light button here. Other wrappers keep whatever light state they had.
                if (((mWrapper.isNVR() && mWrapper.isGreaterOrEqualVersion("0208090c")) || (ListConstants.ODM_TOUCH_NVR_CHANNEL_SUPPORT_LIGHT && mWrapper.isTouchNVR()))) {
                    if (mDevice.getOptions().isSupportLightControl(mChannel)) {
                        getView().bindLightFunction();
                    } else {
                        getView().unbindLightFunction();
                    }
                }
                if (mWrapper.isTouchNVR()) {
                    getView().bindPTZFunction();
                    getView().bindCruiseFunction();
                }
            } else if (!mWrapper.isLvDevice()) {
                getView().bindDefinitionFunction();
            }
        }
        // Every path except the early demo return ends with a battery refresh for the new channel.
        configBatteryFunction();
    }

    /**
     * 初始化第二行布局的内容,(即初始化一些没有延迟且可以直接显示的功能按钮)
     */
    private void initSecondFunctionArea() {
        getView().bindEmptyFunctionInMinor();
        // Demo devices get a second empty slot where other devices get the call button.
        if (mWrapper.isDemo()) {
            getView().bindEmptyFunctionInMinor();
        } else {
            getView().bindCallFunction();
        }

        // PTZ is offered at once for these wrapper kinds, or when the cache already records PTZ
        // support, before any option fetch answers.
        if (mWrapper.isStandaloneDevMaybe()
                || mWrapper.isGroup()
                || mWrapper.isNVR()
                || mWrapper.getDisplay().getCache().isSupportPTZ()
                || mWrapper.isGateway()) {
            getView().bindPTZFunction();
            boolean displayCruise = !mWrapper.isDemo();
            // For a pre-connected standalone device whose options are already fetched, an explicit
            // false removes PTZ and cruise. A null answer keeps them.
            if (mWrapper.isStandaloneDevMaybe() && mWrapper.isPreConnect()) {
                Options op = mDevice.getOptions();
                if (op.isGot() && op.supportPTZ() != null && !op.supportPTZ()) {
                    getView().unbindPTZFunction();
                    displayCruise = false;
                }
            }
            // Lv devices, single-channel IP/DDNS devices with no serial id, and demo or no-PTZ
            // cases end with PTZ unbound and no cruise button.
            if (mWrapper.isLvDevice()
                    || mWrapper.isIPDDNSDev() && mWrapper.getChannelCount() == 1 && TextUtils.isEmpty(mWrapper.getInfo().getSerial_id())
                    || !displayCruise) {
                getView().unbindPTZFunction();
            } else {
                getView().bindCruiseFunction();
            }
        } else {
            getView().bindEmptyFunctionInMinor();
        }
    }

    /**
     * 配置设备选项中的时区选项
     */
    private void initTimezone(final MonitorDevice device) {
        if (null == device) {
            return;
        }
        //单个IPC或者GW当普通通道用时，才设置通道时区
        if (device.getChannelCount() == 1 || (mWrapper.isGateway() && !ListConstants.ODM_GW_USE_AS_NVR)) {
            mDevice.getOptions().getTimezone(false);
            Integer displayTimezone = mWrapper.getDisplay().getTimezone();
            if (displayTimezone != null) {
                // The display offset is the display timezone plus its DST value, so 8 plus 1 gives
                // 9.
                int zone = displayTimezone + mWrapper.getDisplay().getDST();
                int format = getOSDFormat();
                for (int channel = 0; channel < device.getChannelCount(); channel++) {
                    // This if has no braces, so it guards only setTimezone. Devices at or above
                    // "3000000" get only the OSD date format, on every channel.
                    if (!mWrapper.isGreaterOrEqualVersion("3000000"))
                        device.setTimezone(zone, channel);
                    device.setOSDFormat(format, channel);
                }
            }
        }
    }

    /**
     * 配置设备灯光功能按钮显示
     */
    private void initLightFunction(MonitorDevice device) {
        // Gateway and touch-NVR channels use the per-channel light capability when their build
        // flags allow. All other devices decide from the IR-cut and LED options.
        if ((ListConstants.ODM_GW_CHANNEL_SUPPORT_LIGHT && mWrapper.isGateway()) || (ListConstants.ODM_TOUCH_NVR_CHANNEL_SUPPORT_LIGHT && mWrapper.isTouchNVR())) {
            if (device.getOptions().isSupportLightControl(mChannel)) {
                mIsDoubleLight = true;
                getView().bindLightFunction();
            } else {
                mIsDoubleLight = false;
                getView().unbindLightFunction();
            }
        } else {
            String doubleMode = device.getOptions().getIRCutMode(false);
            Integer lightMode = device.getOptions().getLightControl();
            String ledProduct = device.getOptions().getLedProduct();
            Integer ledChannelCount = device.getOptions().getLedChannelCount();
            // Double-light needs a light control mode that is non-null and not 2, and an IR-cut
            // mode of ir, smart or light.
            if (lightMode != null && lightMode != 2 && doubleMode != null && (doubleMode.equals(DOUBLE_LIGHT_IR) || doubleMode.equals(DOUBLE_LIGHT_SMART) || doubleMode.equals(DOUBLE_LIGHT_LIGHT))) {
                mIsDoubleLight = true;
                getView().bindLightFunction();
            } else if (ledProduct != null && (ledChannelCount == null || ledChannelCount > -1)
                    || ledProduct == null && ledChannelCount != null && ledChannelCount > 0) {
                mIsDoubleLight = false;
                getView().bindLightFunction();
            }
        }
    }

    /**
     * 配置设备云台功能按钮显示
     */
    private void initPTZFunction() {
        Boolean supportPTZ = mDevice.getOptions().supportPTZ();
        // A null answer means PTZ support is still unknown, so nothing is bound, cached or sent.
        if (supportPTZ != null) {
            if (supportPTZ) {
                getView().bindPTZFunction();
                getView().bindCruiseFunction();
            } else {
                getView().unbindPTZFunction();
                // Groups, NVRs and panorama devices keep their cruise button even without PTZ.
                if (!mWrapper.isGroup() && !mWrapper.isNVR() && !mWrapper.isPanoramaDev()) {
                    getView().unbindCruiseFunction();
                }
            }
            // Cached so that initSecondFunctionArea can offer PTZ on a later visit before any
            // options are fetched.
            mWrapper.getDisplay().getCache().setSupportPTZ(supportPTZ);
            // 发送PTZ支持改变通知
            ContactBridge.send(this, null);
        }
    }

    /**
     * Shows the battery bar only for single-channel wrappers, or for gateways and touch NVRs while
     * a single screen is shown, and only when the channel is on.
     */
    private void configBatteryFunction() {
        if (mWrapper.isGroup()) {
            return;
        }
        // Touch NVRs check isChannelEnabled and everything else checks channel status. A null
        // answer or an off state shows "none" and stops.
        if ((mWrapper.getChannelCount() == 1) || (mIsOnSingleScreen && (mWrapper.isGateway() || mWrapper.isTouchNVR()))) {
            if (mWrapper.isTouchNVR()) {
                Boolean enabled = mDevice.getOptions().isChannelEnabled(mChannel);
                if (enabled == null || !enabled) {
                    showBatteryInfo("none", 0, false);
                    return;
                }
            } else {
                Integer status = mDevice.getOptions().getChannelStatus(mChannel);
                if (status == null || status == 0) {
                    showBatteryInfo("none", 0, false);
                    return;
                }
            }
            configBatteryInfo();
        }
    }

    /**
     * Reads the current channel's battery values and passes them to the view through
     * showBatteryInfo. For touch NVRs, only channels whose device type contains "BATTERY_IPC"
     * count.
     */
    private void configBatteryInfo() {
        Options options = mDevice.getOptions();
        String status = options.getChannelBatteryStatus(mChannel);
        boolean isEnable;
        if (mWrapper.isTouchNVR()) {
            String type = options.getChannelDevType(mChannel);
            isEnable = !(TextUtils.isEmpty(type) || !type.contains("BATTERY_IPC"));
        } else {
            isEnable = true;
        }
        if (!isEnable || status == null || "none".equals(status.toLowerCase())) {
            showBatteryInfo("none", 0, false);
            return;
        }
        // A null charging flag is shown as not charging, while a null battery level is shown as
        // "none".
        Boolean isCharging = options.isChannelOnCharging(mChannel);
        Integer battery = options.getChannelBattery(mChannel);
        // A null battery is shown as no battery info.
        if (battery == null) {
            showBatteryInfo("none", 0, false);
        } else {
            showBatteryInfo(status, battery, isCharging != null && isCharging);
        }
        String serialID = mWrapper.getSerialID();
        // Serial ids beginning with "JAB" also log the battery level and bind the communication
        // button when two-way talk is supported.
        if (!TextUtils.isEmpty(serialID) && serialID.startsWith("JAB")) {
            if (battery != null) {
                getView().getLogger().battery(battery);
            }
            if (options.supportTwoWayTalk()) {
                getView().bindCommunicationFunction();
            }
        }
    }

    /**
     * Groups and demo devices never get the bar. Others get it only when their capability list is
     * null or lacks 19.
     */
    private void showBatteryInfo(String statusType, int value, boolean isCharge) {
        if (mWrapper.isGroup() || mWrapper.isDemo()) {
            return;
        }
        List<Integer> cap = mWrapper.getInfo().getCapabilities();
        if (null == cap || !cap.contains(19)) {
            getView().showBatteryInfo(statusType, value, isCharge);
        }
    }

    /**
     * LTE info is shown only when it is supported and the total flow is above zero. The remaining
     * flow is then read from the wrapper again.
     */
    private void configLTEStatus() {
        LTEAPI lteapi = mWrapper.getLTE();
        if (!lteapi.isSupport() || lteapi.getAllFlow() <= 0.0F) {
            return;
        }
        float leftFlow = mWrapper.getLTE().getLeftFlow();
        getView().showLTEInfo(leftFlow);
    }

    /**
     * 获取设备配置,如果需要的话
     */
    private void getDeviceOptionIfCan() {
        // Groups never fetch options or register install-mode callbacks.
        if (mWrapper.isGroup()) {
            return;
        }
        //如果是双光源设备
        if (mWrapper.isNVR()) {
            // NVRs at or above this version fetch only the channel capability set and return
            // before the install-mode callback is registered.
            if(mWrapper.isGreaterOrEqualVersion("0208090c")) {
                checkConnectAndGetOption();
                return;
            }
        }
        // Demo devices skip fetching, as do multi-channel NVRs below the version.
        if (!mWrapper.isDemo()
                && (mWrapper.getChannelCount() == 1 || !mWrapper.isNVR())) {
            // 不是多通道则开启获取设备选项(NVR不能获取设备选项)
            checkConnectAndGetOption();
        }

        // Touch NVRs not used as gateways stop here, before the install-mode callback is created.
        if(mWrapper.isTouchNVR() && !ListConstants.ODM_NVR_USE_AS_GW){
            return;
        }

        // 根据设备的安装方式选择窗口样式
        mOOBCallback = new DeviceEventCallback() {
            @Override
            public void onOOBParamAvailable(int installationMode, int defaultRegion) {
                // Mode 3 is ignored. Any other report is passed on with time 0, which makes the
                // overload below apply the cached-scene check.
                if (installationMode == 3) {
                    return;
                }
                onOOBParamAvailable(installationMode, defaultRegion, 0);
            }

            @Override
            public void onGSensorParamAvailable(long l, double v, double v1, double v2) {
                // The fourth reading between -40 and 40 (exclusive) maps to mode 0 with region
                // 360; anything else maps to mode 1 with region 180. For example, 10 gives (0,
                // 360). A non-zero time skips the cached-scene check.
                if (v2 < 40 && v2 > -40) {
                    onOOBParamAvailable(0, 360, System.currentTimeMillis());
                } else {
                    onOOBParamAvailable(1, 180, System.currentTimeMillis());
                }
                if (null != mHandler) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A G-sensor reading also removes the manual install-mode control from
                            // the view.
                            getView().unbindInstallModeFunction();
                        }
                    });
                }
            }

            private void onOOBParamAvailable(int installationMode, int defaultRegion, long time) {
                final int installMode = installationMode;
                if (null != mHandler) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run(){
                            if (null == getView()) {
                                return;
                            }
                            // Logs 0 for mode 1 and 1 for every other mode.
                            getView().getLogger().oob(installMode == 1 ? 0 : 1);
                        }
                    });
                }

                // Standalone devices with a serial id are only logged; their scene cache is left
                // alone.
                if (mWrapper.getSerialID() != null
                        && mWrapper.isStandaloneDevMaybe()) {
                    return;
                }
                int documentValue = mWrapper.getDisplay().getCache().getInstallMode(mChannel);
                // For OOB reports (time 0), a stored install mode other than -1, or a region equal
                // to the cached scene, ends here. For example, stored -1 with scene 180 and report
                // (1, 360) goes on and sets the scene to 360.
                if (time == 0) {
                    final int scene = mWrapper.getDisplay().getCache().getScene(mChannel);
                    if (documentValue != -1 || defaultRegion == scene) {
                        return;
                    }
                }
                // On both paths, an install mode equal to the stored one changes nothing.
                if (installationMode == documentValue) {
                    return;
                }

                // The scene is cached before the post, so configFunctionWhenChannelChanged sees
                // the new value when the runnable runs.
                mWrapper.getDisplay().getCache().setScene(defaultRegion, mChannel);
                if (null != mHandler) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mWrapper.isMultiOnSingle()) {
                                configFunctionWhenChannelChanged(mChannel);
                                // Multi-on-single wrappers rebuild their controls for the new
                                // scene and switch to a 4:3 aspect, since 4 divided by 3 is about
                                // 1.3333334.
                                getView().setDisplayAspect(1.3333334F);
                            }
                            // Multi-channel IP/DDNS devices do not receive the install-mode
                            // change.
                            if(mWrapper.isIPDDNSDev() && mWrapper.getChannelCount() > 1){
                                return;
                            }
                            getView().installModeChange(installationMode);
                        }
                    });
                }
            }

            @Override
            public int onRegisterParamGet() {
                return 2;
            }
        };
        // Removed in onDettach.
        mDevice.registerEventCallback(mOOBCallback);
    }

    private void checkConnectAndGetOption() {
        // Only channel 0's connection is checked. When it is not connected, the fetch waits for a
        // connect change with errCode 0 and mode 6, then runs on the main thread.
        if (mDevice.isConnected(0)) {
            performGetDeviceOption();
        } else {
            mDeviceEventCallback = new DeviceEventCallback() {
                @Override
                public void onConnectChanged(MonitorDevice monitorDevice, int mode, int errCode) {
                    if (0 == errCode) {
                        if (mode == 6) {
                            if (null != mHandler) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        performGetDeviceOption();
                                    }
                                });
                            }
                        }
                    }
                }

                @Override
                public int onRegisterParamGet() {
                    return 1;
                }
            };
            // Stays registered until a session callback or onDettach removes it.
            mDevice.registerEventCallback(mDeviceEventCallback);
        }
    }

    private void performGetDeviceOption() {
        // For NVRs at or above "0208090c", a capability-only session runs. On success, the light
        // button is bound if the current channel supports it; no cache, timezone or battery work
        // follows.
        if (mWrapper.isNVR()) {
            if(mWrapper.isGreaterOrEqualVersion("0208090c")) {
                mDevice.getOptions().newGetSession()
                        .usePassword().closeAfterFinish()
                        .appendChnCapabilitySet()
                        .addListener(new OptionSessionCallback() {
                            @Override
                            public void onSessionListener(MonitorDevice device, int errCode, int optionSeesionId, int millis) {
                                // The connection listener is no longer needed once any session
                                // answers, whether it succeeded or not.
                                if (null != mDeviceEventCallback) {
                                    mDevice.unregisterEventCallback(mDeviceEventCallback);
                                    mDeviceEventCallback = null;
                                }
                                if (0 == errCode && mHandler != null) {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (device.getOptions().isSupportLightControl(mChannel)) {
                                                getView().bindLightFunction();
                                            }
                                        }
                                    });
                                }
                            }
                        }).commit();
                return;
            }
        }

        // When the cache says options should not be fetched again, the same setup runs from the
        // options already held, without a session or a clock sync.
        if(!mWrapper.getDisplay().getCache().canGetDeviceOption()){
            updateTimezone(mDevice);
            initTimezone(mDevice);
            initLightFunction(mDevice);
            initPTZFunction();
            configBatteryFunction();
            handleLowpowerBatteryLayout(!mIsOnSingleScreen);
            return;
        }

        // The sections are appended before the listener is attached, and nothing is sent until
        // commit at the end.
        GetOptionSession optionSession = mDevice.getOptions().newGetSession()
                .usePassword().closeAfterFinish()
                .appendDeviceInfo()
                .appendModeSetting()
                .appendSystemOperation(false)
                .appendChannelStatus()
                .appendChannelInfo()
                .appendLedPwm()
                .appendTFCardManager(false)
                .appendPtzManager()
                .appendCapabilitySet()
                .addListener(new OptionSessionCallback() {
                    @Override
                    public void onSessionListener(final MonitorDevice device, int errCode, int optionSeesionId, int millis) {
                        if (null != mDeviceEventCallback) {
                            mDevice.unregisterEventCallback(mDeviceEventCallback);
                            mDeviceEventCallback = null;
                        }
                        if (0 == errCode) {
                            // Device info is saved before the UI work is posted, using the
                            // local-mode flag from OpenAPIManager.
                            mWrapper.saveDeviceInfo(OpenAPIManager.getInstance().isLocalMode());
                            if (null != mHandler) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The view may be detached by the time this runs; without
                                        // this check the setup calls below would reach a null
                                        // view.
                                        if(null == getView()){
                                            return;
                                        }
                                        // Runs the same setup steps as the cached path, then syncs
                                        // the clock once, sets the cache's option flag and logs
                                        // the TF card status.
                                        updateTimezone(device);
                                        initTimezone(device);
                                        initLightFunction(device);
                                        initPTZFunction();
                                        configBatteryFunction();
                                        handleLowpowerBatteryLayout(!mIsOnSingleScreen);
                                        syncTime(device);

                                        mWrapper.getDisplay().getCache().resetGetDeviceOption(true);
                                        getView().getLogger().setTfCardStatus(device.getOptions().getTFCardStatus());
                                    }
                                });
                            }
                        }
                    }
                });

        // The channel capability set is added under the same build-flag conditions as
        // initLightFunction's per-channel branch, which reads isSupportLightControl for each
        // channel.
        if ((ListConstants.ODM_GW_CHANNEL_SUPPORT_LIGHT && mWrapper.isGateway()) || (ListConstants.ODM_TOUCH_NVR_CHANNEL_SUPPORT_LIGHT && mWrapper.isTouchNVR())) {
            optionSession.appendChnCapabilitySet();
        }
        optionSession.commit();
    }

    private void updateTimezone(MonitorDevice device) {
        // Only single-channel or multi-on-single wrappers cache the device timezone. A null or 0
        // value leaves the cache as it was.
        if (device.getChannelCount() == 1 || mWrapper.isMultiOnSingle()) {
            Integer timezone = device.getOptions().getTimezone(false);
            if (null != timezone && timezone != 0) {
                mWrapper.getDisplay().getCache().setTimezone(timezone);
            }
        }
    }

    /**
     * Maps the OSD format to a number: "MMDDYYYY" gives 1, "DDMMYYYY" gives 2, and any other text,
     * an empty value or options not yet fetched give 0.
     */
    private int getOSDFormat() {
        Options options = mDevice.getOptions();
        if (!options.isGot()) {
            return 0;
        }
        String type = options.getOSDFormat(false);
        if (TextUtils.isEmpty(type)) {
            return 0;
        }
        int value = 0;
        if (type.equals("MMDDYYYY")) {
            value = 1;
        } else if (type.equals("DDMMYYYY")) {
            value = 2;
        }
        return value;
    }

    protected void syncTime(final MonitorDevice device) {
        // The device clock is set to the current epoch time in seconds; for example, 5000 ms
        // becomes 5. The flag is set before the commit, so the sync is never retried, even after a
        // failed session.
        if (device == null || mSyncTime) {
            return;
        }
        mSyncTime = true;
        device.getOptions().newSetSession()
                .synchronisedTime((int) (System.currentTimeMillis() / 1000L))
                .closeAfterFinish().usePassword().commit();
    }

    @Override
    public String bridgeTag() {
        return PTZ_SUPPORT_CHANGE_TAG;
    }

    @Override
    public Object onContactAvailable(Bundle bundle) {
        return null;
    }

    /**
     * Listens for the local "DEVICE_OPTION_CHANGED" broadcast and reapplies the timezone and OSD
     * format when the uid matches this presenter's wrapper.
     */
    private class OptionBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("DEVICE_OPTION_CHANGED".equals(intent.getAction())) {
                String uid = intent.getStringExtra("uid_key");
                // A missing or empty uid is ignored.
                if (TextUtils.isEmpty(uid)) {
                    return;
                }
                // 每个UID的设备对应同一种Intent,所以这里需要判断对应的UID
                if (null != mWrapper && uid.equals(mWrapper.getUID())) {
                    initTimezone(mDevice);
                }
            }
        }
    }

}
