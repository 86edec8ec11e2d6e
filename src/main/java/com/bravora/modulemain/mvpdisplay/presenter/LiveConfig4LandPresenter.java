/*
 * Decides which controls a landscape live view binds (PTZ, light, panorama, definition, talk or
 * call) from the device's type, channel count, version and option caches. The wrapper is found by
 * uid in the device list, falling back to the group list, and mDevice is taken from it. init
 * registers with ContactBridge under ptz_support_change and onDettach unregisters;
 * onContactAvailable rebinds PTZ from the cached display option. mIsDoubleLight is set only during
 * light setup after options are loaded, so supportDoubleLight reflects the last configFunction or
 * channel change. selectChannel stores the channel before reconfiguring so later calls use it.
 */
package com.bravora.modulemain.mvpdisplay.presenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.modulelist.absInterface.DisplayOption;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.manager.GroupListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.mvpbase.BasePresenter;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.modulemain.mvpdisplay.contact.LiveConfig4LandContact;

public class LiveConfig4LandPresenter extends BasePresenter<LiveConfig4LandContact.IView> implements LiveConfig4LandContact.Presenter, ContactBridge.Bridge {
    /**
     * IR-cut mode names matching those used by the light control presenter.
     */
    public static final String DOUBLE_LIGHT_IR = "ir";
    public static final String DOUBLE_LIGHT_LIGHT = "light";
    public static final String DOUBLE_LIGHT_SMART = "smart";

    /**
     * False until initLightFunction or a multi-on-single channel change sets it.
     */
    private boolean mIsDoubleLight;
    private int mChannel = 0;

    private MonitorDevice mDevice;
    private DeviceWrapper mWrapper;

    @Override
    public void setArguments(@Nullable Bundle bundle) {
        String uid = bundle.getString("uid_key");
        mWrapper = DeviceListManager.getDefault().findDevice(uid);
        // A uid not found among devices is looked up as a group.
        if (mWrapper == null) {
            mWrapper = GroupListManager.getDefault().findGroup(uid);
        }
        mDevice = mWrapper.getDevice();
    }

    @Override
    protected void init() {
        ContactBridge.register(this);
    }

    @Override
    public void onDettach() {
        super.onDettach();
        ContactBridge.unregister(this);
    }

    @Override
    public void selectChannel(int channel) {
        mChannel = channel;
        configFunctionWhenChannelChanged(channel);
    }

    @Override
    public void configFunction() {
        DisplayOption option = mWrapper.getDisplay().getCache();
        // PTZ is considered for standalone devices, groups, touch NVRs, NVRs, gateways, or
        // anything whose cached display option reports PTZ.
        if (mWrapper.isStandaloneDevMaybe() // 单路
                || mWrapper.isGroup()   // 组
                || mWrapper.isTouchNVR() // NVR小主机
                || mWrapper.isNVR() // NVR大屏设备
                || option.isSupportPTZ() // 支持PTZ
                || mWrapper.isGateway() ) {
            boolean bindPTZ;
            if (mWrapper.isStandaloneDevMaybe()) {
                // Standalone devices get PTZ only when the scene of the current channel is 0 or
                // less; a scene of 1 skips it.
                bindPTZ = option.getScene(mChannel) <= 0;
            } else {
                bindPTZ = true;
            }

            if (bindPTZ) {
                getView().bindPTZFunction();
            }

            // LV devices, and single-channel IP DDNS devices without a serial id, lose PTZ again
            // unless the cached option reports PTZ support.
            if ((mWrapper.isLvDevice() || (mWrapper.isIPDDNSDev() && mWrapper.getChannelCount() == 1 && TextUtils.isEmpty(mWrapper.getInfo().getSerial_id())))
                    && !option.isSupportPTZ()) {
                getView().unbindPTZFunction();
            }
        }

        // Option-based setup waits until device options have been got; groups skip the light, PTZ
        // and battery steps.
        if (mDevice.getOptions().isGot()) {
            if (!mWrapper.isGroup()) {
                initLightFunction(mDevice);
                initPTZFunction();
                initBatteryIndicator(mDevice);
            }

            // Version-gated NVRs bind the light control only when the current channel supports
            // light control.
            if (mWrapper.isNVR() && mWrapper.isGreaterOrEqualVersion("0208090c")
                    && mDevice.getOptions().isSupportLightControl(mChannel)) {
                getView().bindLightFunction();
            }
        }
    }

    @Override
    public boolean supportDoubleLight() {
        // Such NVRs and touch NVRs report dual light whatever mIsDoubleLight holds.
        if ((mWrapper.isNVR() && mWrapper.isGreaterOrEqualVersion("0208090c"))
                || mWrapper.isTouchNVR() ) {
            return true;
        }

        return mIsDoubleLight;
    }

    @Override
    public int getCurrentChannel() {
        return mChannel;
    }

    @Override
    public boolean isSupportTwoWayTalk() {
        // Two-way talk is offered only for single-channel devices that are neither groups nor
        // demos, and then only if options allow it.
        if (mWrapper.isGroup() || mWrapper.isDemo() || mWrapper.getChannelCount() > 1) { return false; }

        return mDevice.getOptions().supportTwoWayTalk();
    }

    @Override
    public boolean isMultiChannelDevice() {
        return mWrapper.getChannelCount() > 1 && !mWrapper.isMultiOnSingle();
    }

    private void initLightFunction(MonitorDevice device) {

        // With the ODM flags, gateways and touch NVRs bind light by per-channel support.
        if ((ListConstants.ODM_GW_CHANNEL_SUPPORT_LIGHT && mWrapper.isGateway())
                || (ListConstants.ODM_TOUCH_NVR_CHANNEL_SUPPORT_LIGHT && mWrapper.isTouchNVR())) {
            if (device.getOptions().isSupportLightControl(mChannel)) {
                mIsDoubleLight = true;
                getView().bindLightFunction();
            } else {
                mIsDoubleLight = false;
                getView().unbindLightFunction();
            }
        } else {
            String irCutMode = device.getOptions().getIRCutMode(false);
            Integer lightControl = device.getOptions().getLightControl();
            String ledProduct = device.getOptions().getLedProduct();
            Integer ledChannelCount = device.getOptions().getLedChannelCount();
            // Dual light needs a light-control value other than 2 and an IR-cut mode of ir, smart
            // or light. Otherwise the lamp is bound if a product exists with a null or
            // non-negative count, or no product with a positive count; product null with count 0
            // binds nothing and leaves mIsDoubleLight as it was.
            if (lightControl != null && lightControl != 2
                    && irCutMode != null && (irCutMode.equals("ir") || irCutMode.equals("smart") || irCutMode.equals("light"))) {
                mIsDoubleLight = true;
                getView().bindLightFunction();
            } else if ((ledProduct != null && (ledChannelCount == null || ledChannelCount > -1))
                    || (ledProduct == null && ledChannelCount != null && ledChannelCount > 0)) {
                mIsDoubleLight = false;
                getView().bindLightFunction();
            }
        }
    }

    private void initPTZFunction() {
        // Only an explicit false unbinds PTZ; null leaves the binding as it is.
        Boolean supportPTZ = mDevice.getOptions().supportPTZ();
        if (supportPTZ != null && !supportPTZ) {
            getView().unbindPTZFunction();
        }
    }

    private void configFunctionWhenChannelChanged(int channel) {
        DisplayOption option = mWrapper.getDisplay().getCache();
        int scene = option.getScene(channel);
        // Demo devices with a scene of 0 or less return before any panorama or definition change;
        // non-demo devices bind talk or call first.
        if (mWrapper.isDemo()) {
            if (scene <= 0) { return; }
        } else {
            if (isSupportTwoWayTalk()) {
                getView().bindCommunicationFunction();
            } else {
                getView().bindCallFunction();
            }
        }


        // Multi-on-single devices swap definition for panorama when the channel has a positive
        // scene, and drop PTZ there.
        if (mWrapper.isMultiOnSingle()) {
            if (scene <= 0) {
                getView().unbindPanoramaFunction();
                if (!mWrapper.isLvDevice()) {
                    getView().bindDefinitionFunction();
                }

                if (mWrapper.isGateway()) {
                    getView().bindPTZFunction();
                }
            } else {
                getView().unbindDefinitionFunction();
                getView().bindPanoramaFunction();
                getView().unbindPTZFunction();
            }

            // With the gateway ODM flag, light binding and mIsDoubleLight follow the new channel's
            // light-control support.
            if (ListConstants.ODM_GW_CHANNEL_SUPPORT_LIGHT) {
                if (mDevice.getOptions().isSupportLightControl(mChannel)) {
                    mIsDoubleLight = true;
                    getView().bindLightFunction();
                } else {
                    mIsDoubleLight = false;
                    getView().unbindLightFunction();
                }
            }
        } else if (mWrapper.isPanoramaDev() || (!mWrapper.isGroup() && scene > 0)) {
            getView().bindPanoramaFunction();
        } else {
            if (mWrapper.getChannelCount() > 1) {
                if (!mWrapper.isLvDevice()) {
                    getView().bindDefinitionFunction();
                }

                // Multi-channel NVRs at the version threshold, and touch NVRs with the ODM flag,
                // rebind light per channel without touching mIsDoubleLight.
                if ((mWrapper.isNVR() && mWrapper.isGreaterOrEqualVersion("0208090c"))
                        || (ListConstants.ODM_TOUCH_NVR_CHANNEL_SUPPORT_LIGHT && mWrapper.isTouchNVR())) {
                    if (mDevice.getOptions().isSupportLightControl(mChannel)) {
                        getView().bindLightFunction();
                    } else {
                        getView().unbindLightFunction();
                    }
                }
            } else {
                if (!mWrapper.isLvDevice()) {
                    getView().bindDefinitionFunction();
                }
            }
        }
    }

    @Override
    public String bridgeTag() {
        // Bridge tag this presenter listens on for PTZ support changes.
        return "ptz_support_change";
    }

    /**
     * Rebinds PTZ from the cached display option while a view is attached; always returns null.
     */
    @Override
    public Object onContactAvailable(Bundle bundle) {
        if (getView() != null) {
            DisplayOption option = mWrapper.getDisplay().getCache();
            if (option.isSupportPTZ()) {
                getView().bindPTZFunction();
            } else {
                getView().unbindPTZFunction();
            }
        }
        return null;
    }

    private void initBatteryIndicator(MonitorDevice device) {
    }
}
