/*
 * Reads the light settings of the device found by uid and drives the view to show or change either
 * an LED lamp mode or a dual-light IR-cut mode, chosen by the bundle's double_light flag.
 * setArguments must run before init and the actions, because they all use mWrapper. NVRs at or
 * past the version threshold, gateways with the ODM gateway flag, and touch NVRs with the ODM
 * touch flag use sessions tied to mChannel; other devices use device-wide sessions. Each mode
 * setter commits a set session and updates the view at once with the requested mode, without
 * waiting for a reply. mSwitchByHand and mHandler stop late query results from overwriting a
 * manual change or reaching a detached view.
 */
package com.bravora.modulemain.mvpdisplay.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.device.option.SetOptionSession;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.mvpbase.BasePresenter;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.modulemain.mvpdisplay.contact.LightControlContact;

/**
 * 灯光控制Presenter
 */

public class LightControlPresenter extends BasePresenter<LightControlContact.IView> implements LightControlContact.Presenter {
    public static final String LIGHT_STANDARD = "standard";     // 标准
    public static final String LIGHT_INTELLIGENT = "intelligent";   // 智能
    public static final String LIGHT_AUTO = "auto";

    /**
     * IR-cut mode strings sent with setIRCutMode and passed to the view: turnOn uses ir, turnOff
     * uses light and auto uses smart.
     */
    public static final String DOUBLE_LIGHT_IR = "ir";
    public static final String DOUBLE_LIGHT_LIGHT = "light";
    public static final String DOUBLE_LIGHT_SMART = "smart";

    public static final String BRIDGE_TAG = "Light";
    public static final String BRIDGE_VALUE_TAG = "Light_Value";

    private DeviceWrapper mWrapper;

    /**
     * From the double_light bundle key; chooses between the IR-cut path and the LED lamp path in
     * init, setEnabled, turnOn, turnOff and auto.
     */
    private boolean mIsDoubleLight = false;

    /**
     * Last value given to setEnabled; the channel query callback drops its result while this is
     * false.
     */
    private boolean mEnabled;

    /**
     * Set true by a manual mode change on a channel-scoped device and cleared when the presenter
     * is disabled; volatile so the query callback's thread sees the write.
     */
    private volatile boolean mSwitchByHand;

    /**
     * Channel that channel-scoped sessions target; starts from the bundle (default 0) and
     * selectChannel only changes it for non-negative values.
     */
    private int mChannel;
    /**
     * Main-looper handler created in init; session callbacks post view updates through it, and
     * onDettach nulls it under the same lock the callbacks use.
     */
    private Handler mHandler;

    @Override
    public void setArguments(@Nullable Bundle bundle) {
        final String uid = bundle.getString("uid_key");
        mIsDoubleLight = bundle.getBoolean("double_light", false);
        mChannel = bundle.getInt("channel", 0);
        // The wrapper is resolved once here, so init and all later actions act on this device.
        mWrapper = DeviceListManager.getDefault().findDevice(uid);
    }

    @Override
    protected void init() {
        mHandler = new Handler(Looper.getMainLooper());

        Options options = mWrapper.getDevice().getOptions();
        if (!mIsDoubleLight) {
            Integer channelCount = options.getLedChannelCount();

            Integer project = options.getLedProject();
            boolean enable = options.isLedEnabled();
            String product = options.getLedProduct();

            Integer value = null;
            // Takes the first non-null level among LED channels 1 to 3; if channel 1 has no value
            // and channel 2 holds 40, the view gets 40. Channel 0 is not checked.
            for (int i = 1; i < 4; i++) {
                value = options.getLedChannelValue(i);
                if (value != null) {
                    break;
                }
            }

            // Nulls become 0 or an empty product so the view receives plain values.
            channelCount = channelCount == null ? 0 : channelCount;
            project = project == null ? 0 : project;
            product = product == null ? "" : product;
            value = value == null ? 0 : value;

            getView().initLampLight(channelCount, project, product, enable, value);
        } else {
            // && binds tighter than ||, so this matches the grouped condition in the other
            // methods. For these devices an empty mode falls back to ir, and smart is offered
            // without checking the mode list.
            if (mWrapper.isNVR() && mWrapper.isGreaterOrEqualVersion("0208090c")
                    || (ListConstants.ODM_GW_CHANNEL_SUPPORT_LIGHT && mWrapper.isGateway())
                    || (ListConstants.ODM_TOUCH_NVR_CHANNEL_SUPPORT_LIGHT && mWrapper.isTouchNVR())) {
                String cutMode = options.getIRCutMode(false);
                if (!TextUtils.isEmpty(cutMode)) {
                    getView().initDoubleLight(cutMode, true);
                } else {
                    getView().initDoubleLight(DOUBLE_LIGHT_IR, true);
                }
            } else {
                // Other devices offer smart only when the reported mode list contains it or no
                // list was reported; see isDoubleLightSupportSmart.
                getView().initDoubleLight(options.getIRCutMode(false), isDoubleLightSupportSmart(options));
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
        if (enabled) {
            Options options = mWrapper.getDevice().getOptions();
            if (mIsDoubleLight) {
                if ((mWrapper.isNVR() && mWrapper.isGreaterOrEqualVersion("0208090c"))
                        || (ListConstants.ODM_GW_CHANNEL_SUPPORT_LIGHT && mWrapper.isGateway())
                        || (ListConstants.ODM_TOUCH_NVR_CHANNEL_SUPPORT_LIGHT && mWrapper.isTouchNVR())) {
                    // Queries only when the device's channel manager is not already on mChannel;
                    // the null check comes first so the Integer is not unboxed while null. A
                    // manager channel of 2 with mChannel 0 triggers the query.
                    Integer managerChannel = options.getChannelManagerChannel();
                    if (managerChannel == null || managerChannel != mChannel) {
                        getCurrentChannelLightMode(options);
                    }
                } else {
                    // Devices without channel scoping fetch device info, mode settings and
                    // capabilities, then the callback posts the fresh IR-cut mode to the main
                    // thread.
                    options.newGetSession().usePassword()
                            .closeAfterFinish()
                            .appendDeviceInfo()
                            .appendModeSetting()
                            .appendCapabilitySet()
                            .addListener(new OptionSessionCallback() {
                                @Override
                                public void onSessionListener(final MonitorDevice device, int what, int arg1, int arg2) {
                                    if (getView() == null) { return; }

                                    // Locks against onDettach so the handler cannot be nulled
                                    // between the check and the post.
                                    synchronized (LightControlPresenter.this) {
                                        if (mHandler != null) {
                                            mHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    getView().showDoubleLight(device.getOptions().getIRCutMode(false));
                                                }
                                            });
                                        }
                                    }
                                }
                            }).commit();
                }
            } else {
                Integer lampProject = options.getLedChannelCount();
                boolean lampEnable = options.isLedEnabled();
                String lampProduct = options.getLedProduct();

                lampProject = lampProject == null ? 0 : lampProject;
                lampProduct = lampProduct == null ? "" : lampProduct;

                if (getView() == null) { return; }
                // lampProject holds the LED channel count here; the third argument is true only
                // when that count is non-zero.
                getView().showLampLight(lampProduct, lampEnable, lampProject == 0 ? false : true);
            }
        } else {
            // Clearing the manual flag on disable lets query results update the view again after
            // the next enable.
            mSwitchByHand = false;
        }
    }

    @Override
    public void turnOn() {
        MonitorDevice device = mWrapper.getDevice();
        Options options = device.getOptions();
        if (mIsDoubleLight) {
            if ((mWrapper.isNVR() && mWrapper.isGreaterOrEqualVersion("0208090c"))
                    || (ListConstants.ODM_GW_CHANNEL_SUPPORT_LIGHT && mWrapper.isGateway())
                    || (ListConstants.ODM_TOUCH_NVR_CHANNEL_SUPPORT_LIGHT && mWrapper.isTouchNVR())) {
                // Set before the commit so a channel query that answers afterwards does not
                // overwrite the mode the user just picked.
                mSwitchByHand = true;
                options.newSetSession().usePassword()
                        .closeAfterFinish()
                        .enableCombine(true)
                        .skipMatchExistsGettingField()
                        .setIRCutMode(DOUBLE_LIGHT_IR)
                        .enableChannelSetting(mChannel)
                        .commit();
            } else {
                options.newSetSession().usePassword()
                        .closeAfterFinish()
                        .enableCombine(true)
                        .setIRCutMode(DOUBLE_LIGHT_IR)
                        .commit();
            }
            // The view shows the requested mode without waiting for the device's reply.
            getView().showDoubleLight(DOUBLE_LIGHT_IR);
        } else {
            String lampProduct = options.getLedProduct();
            lampProduct = lampProduct == null ? "" : lampProduct;
            // Lamp on with infrared on; the current product is written back only when one is
            // known, so an empty product is not sent.
            SetOptionSession session = options.newSetSession().usePassword().closeAfterFinish().enableCombine(true);
            session.enableLamp(true).enableInfraredLamp(true);
            if (!TextUtils.isEmpty(lampProduct)) {
                session.setLedProduct(lampProduct);
            }
            session.commit();
            Integer lightProject = options.getLedChannelCount();
            // The third argument is true only for a non-null, non-zero LED channel count; null or
            // 0 gives false.
            getView().showLampLight(lampProduct, true, lightProject == null || lightProject == 0 ? false : true);
        }
    }

    @Override
    public void turnOff() {
        Options options = mWrapper.getDevice().getOptions();
        if (mIsDoubleLight) {
            if ((mWrapper.isNVR() && mWrapper.isGreaterOrEqualVersion("0208090c"))
                    || (ListConstants.ODM_GW_CHANNEL_SUPPORT_LIGHT && mWrapper.isGateway())
                    || (ListConstants.ODM_TOUCH_NVR_CHANNEL_SUPPORT_LIGHT && mWrapper.isTouchNVR())) {
                mSwitchByHand = true;
                options.newSetSession().usePassword()
                        .closeAfterFinish()
                        .enableCombine(true)
                        .skipMatchExistsGettingField()
                        .setIRCutMode(DOUBLE_LIGHT_LIGHT)
                        .enableChannelSetting(mChannel)
                        .commit();
            } else {
                options.newSetSession().usePassword()
                        .closeAfterFinish()
                        .enableCombine(true)
                        .setIRCutMode(DOUBLE_LIGHT_LIGHT)
                        .commit();
            }
            getView().showDoubleLight(DOUBLE_LIGHT_LIGHT);
        } else {
            String lampProduct = options.getLedProduct();
            lampProduct = lampProduct == null ? "" : lampProduct;
            SetOptionSession session = options.newSetSession().usePassword().closeAfterFinish().enableCombine(true);
            // Same as turnOn except the lamp is disabled; infrared stays enabled.
            session.enableLamp(false).enableInfraredLamp(true);
            if (!TextUtils.isEmpty(lampProduct)) {
                session.setLedProduct(lampProduct);
            }
            session.commit();
            Integer lightProject = options.getLedChannelCount();
            getView().showLampLight(lampProduct, false, lightProject == null || lightProject == 0 ? false : true);
        }
    }

    @Override
    public void auto() {
        MonitorDevice device = mWrapper.getDevice();
        Options options = device.getOptions();
        if (mIsDoubleLight) {
            if ((mWrapper.isNVR() && mWrapper.isGreaterOrEqualVersion("0208090c"))
                    || (ListConstants.ODM_GW_CHANNEL_SUPPORT_LIGHT && mWrapper.isGateway())
                    || (ListConstants.ODM_TOUCH_NVR_CHANNEL_SUPPORT_LIGHT && mWrapper.isTouchNVR())) {
                mSwitchByHand = true;
                options.newSetSession().usePassword()
                        .closeAfterFinish()
                        .enableCombine(true)
                        .skipMatchExistsGettingField()
                        .setIRCutMode(DOUBLE_LIGHT_SMART)
                        .enableChannelSetting(mChannel)
                        .commit();
            } else {
                options.newSetSession().usePassword()
                        .closeAfterFinish()
                        .enableCombine(true)
                        .setIRCutMode(DOUBLE_LIGHT_SMART)
                        .commit();
            }
            getView().showDoubleLight(DOUBLE_LIGHT_SMART);
        } else {
            // Auto mode writes product auto with the lamp on and infrared off, and the view is
            // shown auto.
            options.newSetSession().usePassword()
                    .closeAfterFinish()
                    .enableCombine(true)
                    .setLedProduct(LIGHT_AUTO)
                    .enableLamp(true)
                    .enableInfraredLamp(false)
                    .commit();
            Integer lightProject = options.getLedChannelCount();
            getView().showLampLight(LIGHT_AUTO, true, lightProject == null || lightProject == 0 ? false : true);
        }
    }

    @Override
    public void intelligent() {
        Options options = mWrapper.getDevice().getOptions();
        // Writes product auto like auto() but with the lamp off and infrared on, while the view is
        // shown LIGHT_INTELLIGENT.
        options.newSetSession().usePassword()
                .closeAfterFinish()
                .setLedProduct(LIGHT_AUTO)
                .enableLamp(false)
                .enableInfraredLamp(true)
                .commit();

        Integer lightProject = options.getLedChannelCount();
        getView().showLampLight(LIGHT_INTELLIGENT, true, lightProject == null || lightProject == 0 ? false : true);
    }

    @Override
    public void adjust(int level) {
        MonitorDevice device = mWrapper.getDevice();
        Options options = device.getOptions();
        // Writes the level to LED channel 1 only and leaves the view unchanged.
        options.newSetSession().usePassword()
                .closeAfterFinish()
                .setLedChannelValue(1, level)
                .commit();
    }

    @Override
    public boolean isDoubleLight() {
        return mIsDoubleLight;
    }

    @Override
    public void selectChannel(int channel) {
        // A negative channel is ignored and the previous one kept.
        if (channel >= 0) {
            mChannel = channel;
        }
    }

    @Override
    public void onDettach() {
        super.onDettach();

        // Removes pending posts and nulls the handler under the lock, so callbacks arriving later
        // skip their view update.
        synchronized (this) {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
        }
    }

    /**
     * Fetches the IR-cut mode and the channel manager for mChannel; the result is dropped if the
     * view is gone, the presenter is disabled, or a manual switch happened since enabling.
     */
    private void getCurrentChannelLightMode(Options options) {
        options.newGetSession().usePassword()
                .closeAfterFinish()
                .appendModeSettingWithIRCutMode()
                .appendChannelManager(mChannel)
                .addListener(new OptionSessionCallback() {
                    @Override
                    public void onSessionListener(final MonitorDevice device, final int what, int arg1, int arg2) {
                        if (getView() == null || !mEnabled || mSwitchByHand) { return; }
                        synchronized (LightControlPresenter.this) {
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Only a result code of 0 updates the view, and an empty
                                        // mode is ignored.
                                        if (what == 0) {
                                            String ircut = device.getOptions().getIRCutMode(false);
                                            if (!TextUtils.isEmpty(ircut)) {
                                                getView().showDoubleLight(ircut);
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                }).commit();
    }

    /**
     * False when not in dual-light mode; true when no mode list is reported; otherwise whether the
     * list contains smart. A list of ir and light gives false.
     */
    private boolean isDoubleLightSupportSmart(Options options) {
        if (!isDoubleLight()) { return false; }

        if (options != null && options.getIRCutModes() != null && !options.getIRCutModes().isEmpty()) {
            return options.getIRCutModes().contains(DOUBLE_LIGHT_SMART);
        }

        return true;
    }
}
