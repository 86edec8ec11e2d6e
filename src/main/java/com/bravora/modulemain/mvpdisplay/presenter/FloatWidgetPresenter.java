/*
 * Drives a floating overlay for a device or group. After setArguments resolves the wrapper, init
 * starts a 3 s main-thread poll that shows the stream speed of the attached players and raises a
 * weak-network warning, and it shows the remaining LTE traffic. selectChannel registers this
 * presenter as the state callback of the selected camera's PTZ, so onCruiseStop can turn the
 * cruise switch off. onDettach stops the poll, clears those callbacks and drops the device
 * references. The remaining methods answer view questions about the channel page, cruise
 * permission and LTE management.
 */
package com.bravora.modulemain.mvpdisplay.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.chenenyu.router.Router;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.ptz.PTZ;
import com.dalvafen.bussiness.device.ptz.PTZStateCallback;
import com.dalvafen.bussiness.player.PlayProperty;
import com.dalvafen.bussiness.player.Player;
import com.dalvafen.modulelist.absInterface.DisplayOption;
import com.dalvafen.modulelist.absInterface.LTEAPI;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.manager.GroupListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.mvpbase.BasePresenter;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.modulemain.mvpdisplay.contact.FloatWidgetContact;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

public class FloatWidgetPresenter extends BasePresenter<FloatWidgetContact.IView> implements FloatWidgetContact.Presenter, PTZStateCallback {

    private MonitorDevice mDevice;

    /** 巡航云台 */
    private List<PTZ> mPTZList;

    private int mChannel;

    private DeviceWrapper mWrapper;

    /**
     * Bound to the main looper so the poll updates the view on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * streamtype 0:主码流, 非0:子码流
     * 网络状况不佳的限速
     */
    private final Runnable mFPSRunnable = new Runnable() {
        // These counters live in the single runnable instance, so they persist across polls and
        // are shared by all players.
        private boolean isFirst = true;

        private int weekSpeedCount;

        private void calcWeekNetwork(Player player, int speedKB) {
            // Only panorama or standalone-maybe devices get weak-network detection.
            if (!mWrapper.isPanoramaDev() && !mWrapper.isStandaloneDevMaybe()) {
                return;
            }
            // Example: speeds 0, 0, 50 all return. The sample of 50 only clears isFirst, and
            // judging starts from the next sample.
            if (isFirst) {
                if (speedKB > 0) {
                    isFirst = false;
                }
                // 首次收到流速之前不判断弱网
                return;
            }
            PlayProperty playProperty = player.getProperty();
            if (playProperty == null) {
                return;
            }
            if (speedKB < calcLimitSpeed(player)) {
                weekSpeedCount++;
                // The warning only shows after more than 3 slow samples in a row, about 12 s at a
                // 3 s poll; a fast sample clears the warning and resets the counter, which also
                // resets when the warning fires.
                if (weekSpeedCount > 3) {
                    switch (player.getType()) {
                        case 0:
                            // Type 0 reads the stream state and type 1 the playback state, and the
                            // warning shows only if that state is true. Other types show nothing,
                            // but the counter still resets.
                            boolean isStreamRuning = (boolean) playProperty.get("PROP_STREAM_STATE");
                            getView().showWeekNetworkUI(isStreamRuning);
                            break;
                        case 1:
                            boolean isPlaybackRuning = (boolean) playProperty.get("PROP_PLAYBACK_STATE");
                            getView().showWeekNetworkUI(isPlaybackRuning);
                            break;
                    }
                    weekSpeedCount = 0;
                }
            } else {
                weekSpeedCount = 0;
                getView().showWeekNetworkUI(false);
            }
        }

        // Limits: type 0 gives 10 on stream type 0 and 2 otherwise, type 1 gives 10, and any other
        // type gives 0, so a non-negative speed never counts as slow.
        private int calcLimitSpeed(Player player) {
            int limitSpeed;
            switch (player.getType()) {
                case 0:
                    int streamtype = (Integer)player.getProperty().get("PROP_STREAM_TYPE", 0);
                    if (streamtype == 0) {
                        limitSpeed = 10;
                    } else {
                        limitSpeed = 2;
                    }
                    break;
                case 1:
                    limitSpeed = 10;
                    break;
                default:
                    limitSpeed = 0;
                    break;
            }
            return limitSpeed;
        }

        @Override
        public void run() {
            // Rescheduled before doing the work, so the 3 s cycle keeps running until onDettach
            // removes it.
            mHandler.postDelayed(mFPSRunnable, 3000);
            // Players are looked up by the hash code of this view's GL surface.
            List<Player> players = mDevice.getAttachPlayers(getView().getGLSurfaceView().hashCode());
            for (Player player : players) {
                if (player == null || player.isStopped()) {
                    continue;
                }
                // Integer division by 1024, e.g. 5120 becomes 5. With several running players, the
                // last one's speed is the one left displayed.
                int speed = player.getAllStreamSpeed() / 1024;
                getView().showStreamSpeed(speed + "");
                // 弱网状态计算
                calcWeekNetwork(player, speed);
            }
        }
    };

    @Override
    public void setArguments(@Nullable Bundle arguments) {
        String uid = arguments.getString("uid_key");
        mChannel = arguments.getInt("channel");
        mWrapper = DeviceListManager.getDefault().findDevice(uid);
        if (mWrapper == null) {
            mWrapper = GroupListManager.getDefault().findGroup(uid);
        }
        // An unknown uid leaves both fields null, and init then returns without starting anything.
        mDevice = mWrapper != null ? mWrapper.getDevice() : null;
    }

    @Override
    protected void init() {
        if (mWrapper == null) {
            return;
        }
        // 展示流速
        mHandler.postDelayed(mFPSRunnable, 3000);
        getView().showPage(mChannel, mWrapper.getChannelCount());
        // 展示 LTE 流量
        initLteData();
    }

    @Override
    public void onDettach() {
        // Removed before the references are nulled, because the runnable reads mWrapper and
        // mDevice.
        mHandler.removeCallbacks(mFPSRunnable);
        if (mPTZList != null) {
            for (PTZ ptz : mPTZList) {
                ptz.setStateCallback(null);
            }
        }
        mWrapper = null;
        mDevice = null;
        super.onDettach();
    }

    /**
     * 切换通道
     */
    @Override
    public void selectChannel(int position) {
        mChannel = position;
        // A camera without PTZ returns early and leaves the cruise switch unchanged.
        PTZ mPTZ = mDevice.getCamera(mChannel).getPTZ();
        if (mPTZ == null) {
            return;
        }
        if (mPTZList == null) {
            mPTZList = new ArrayList<>();
        }
        if (!mPTZList.contains(mPTZ)) {
            mPTZ.setStateCallback(this);
            mPTZList.add(mPTZ);
        }
        getView().switchCruise(mPTZ.isCruising());
    }

    @Override
    public boolean shouldShowPage() {
        // The page shows for groups and NVRs. Gateways show it only when the gateway-as-NVR flag
        // is set, and touch NVRs only when the NVR-as-gateway flag is not set.
        return mWrapper.isGroup()
                || mWrapper.isNVR()
                || (mWrapper.isGateway() && ListConstants.ODM_GW_USE_AS_NVR)
                || (mWrapper.isTouchNVR() && !ListConstants.ODM_NVR_USE_AS_GW);
    }

    private void initLteData() {
        LTEAPI lte = mWrapper.getLTE();
        if (lte.isSupport()) {
            float allFlow = lte.getAllFlow();
            float leftFlow = lte.getLeftFlow();
            //100M
            if (allFlow != -1 && leftFlow > 100) {
                getView().showLTEDataTraffic(leftFlow);
            }
        }
    }

    @Override
    public boolean checkCanCruise() {
        DisplayOption cache = mWrapper.getDisplay().getCache();
        if (cache.isSupportPTZ() || mWrapper.isPanoramaDev()) {
            // 巡航
            if (cache.getDisplayMode(mChannel) == 3) {
                getView().showToast(SrcStringManager.SRC_preview_does_not_support_cruise);
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean checkAndManagementLte(boolean isManagement) {
        float allFlow = mWrapper.getLTE().getAllFlow();
        // Unlike initLteData, a total of 0 counts as no LTE here. When a positive total is found,
        // the result is true even if no context allows navigation.
        if (allFlow > 0) {
            // 流量管理
            if (isManagement) {
                Context context = getContext();
                if (context != null) {
                    Router.build("com.bravora.modulemain.activity.lte.LTEManagerActivity")
                            .with("uid_key", mWrapper.getUID())
                            .with("from", 4)
                            .go(context);
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void onCruiseStop(int mode) {
        // Any stop mode turns the cruise switch off.
        getView().switchCruise(false);
    }
}
