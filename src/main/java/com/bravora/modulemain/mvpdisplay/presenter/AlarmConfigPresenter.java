/*
 * Drives the alarm playback screen for one device channel, found by the uid and channel passed in
 * the arguments. setArguments must run first, because every other method dereferences the wrapper
 * it resolves. init shows the title and, for shared devices, the playback permission state. Once
 * the render surface exists, configAfterSurfaceCreate sets up a single non-interactive screen on
 * the channel and chooses a flat or panoramic display mode from the cached or derived scene.
 * gotoCompleteVideo reopens the common display activity at a timestamp for the same device and
 * channel.
 */
package com.bravora.modulemain.mvpdisplay.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chenenyu.router.Router;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.player.RenderPipe;
import com.dalvafen.device.pojo.DeviceDetailInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.mvpbase.BasePresenter;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.modulemain.mvpdisplay.contact.AlarmConfigContact;

public class AlarmConfigPresenter extends BasePresenter<AlarmConfigContact.IView> implements AlarmConfigContact.Presenter {

    /**
     * Permission index passed to the share's isAllow check for playback access.
     */
    public static final int SHARE_PLAYBACK = 2;

    private DeviceWrapper mWrapper;
    private MonitorDevice mDevice;
    private int mChannel;

    @Override
    public void setArguments(@Nullable Bundle bundle) {
        String uid = bundle.getString("uid_key");
        mChannel = bundle.getInt("channel");
        mWrapper = DeviceListManager.getDefault().findDevice(uid);

        // Fails fast when the uid is not in the device list, because the presenter cannot work
        // without a wrapper.
        if (mWrapper == null) {
            throw new IllegalArgumentException();
        }

        mDevice = mWrapper.getDevice();
    }

    @Override
    protected void init() {
        configTitle();
        hasShareDevPlayBackPermission();
    }

    @Override
    public void configAfterSurfaceCreate(RenderPipe renderPipe) {
        // One screen per channel with split 0, focused on the selected channel, which shows a
        // loading state until video arrives.
        renderPipe.setScreenCount(mWrapper.getChannelCount());
        renderPipe.setSplit(0);
        //去除边框
        renderPipe.setBorderColor(0);
        renderPipe.selectScreen(mChannel);
        renderPipe.showLoading(mChannel);
        renderPipe.enableKeepAspect(true, mChannel);
        // Scrolling, double tap and pinch scaling are turned off, so the view stays fixed on the
        // selected channel.
        renderPipe.enableScroll(false);
        renderPipe.enableDoubleClick(false);
        renderPipe.enableScale(false);

        configDisplayMode(renderPipe);

        // Cloud sources are offered only when cloud storage is bound for this channel.
        if (mWrapper.getCloud().hasBound(mChannel)) {
            getView().enableCloudSources();
        }
    }

    @Override
    public int getParam4PanoramaDoubleTap() {
        // May return -1 when no scene is cached, the same value configDisplayMode treats as unset.
        return mWrapper.getDisplay().getCache().getScene(mChannel);
    }

    @Override
    public void gotoCompleteVideo(int timestamp, boolean fromShare) {
        Bundle bundle = new Bundle();
        bundle.putString("uid_key", mWrapper.getUID());
        // The origin code differs for shared and owned entry; the target activity reads it from
        // the bundle.
        bundle.putInt("from", fromShare ? 21 : 7);
        bundle.putInt("timestamp", timestamp);
        bundle.putInt("channel", mChannel);
        // CLEAR_TOP reuses an existing instance of the display activity in the task and removes
        // the activities above it.
        Router.build("com.bravora.modulemain.mvpdisplay.activity.CommonDisplayActivityV3")
                .with(bundle)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .go(getContext());
    }

    public void hasShareDevPlayBackPermission() {
        boolean isAlarmPictureVideoSee = false;
        // Only shared devices update the permission UI; owned devices leave it as it is.
        if (mWrapper.isFromShare()) {
            isAlarmPictureVideoSee = mWrapper.getShare().isAllow(SHARE_PLAYBACK);
            getView().handlePlayBackPermissionUi(isAlarmPictureVideoSee);
        }
    }


    private void configTitle() {
        String name;
        // A multi-camera device shown as one uses the selected camera's name; otherwise the device
        // nickname is shown.
        if (mWrapper.isMultiOnSingle()) {
            name = mWrapper.getCameraInfo(mChannel).getName();
        } else {
            name = mWrapper.getInfo().getNickname();
        }

        getView().showTitle(name);
    }

    public void configDisplayMode(RenderPipe pipe) {
        // Returns early unless the device is multi-on-single or has exactly one channel, so
        // multi-channel grids keep their current mode.
        if (!mWrapper.isMultiOnSingle() && mWrapper.getChannelCount() != 1) {
            return;
        }
        int scene = mWrapper.getDisplay().getCache().getScene(mChannel);
        // -1 means no cached scene; the derived default is replaced by 0 when the serial id
        // contains "JAS".
        if (scene == -1) {
            scene = getDefaultScene();
            if (!TextUtils.isEmpty(mWrapper.getSerialID()) && mWrapper.getSerialID().contains("JAS")) {
                scene = 0;
            }
        }
        int mode = 0;
        boolean twoWallMode = false;
        // 180 falls through into the 360 and 720 cases, so 180 gives mode 1 with two-wall mode,
        // 360 or 720 give mode 1 alone, and any other scene gives mode 0.
        switch (scene) {
            case 180:
                twoWallMode = true;
            case 360:
            case 720:
                mode = 1;
                break;
        }
        // Resets the view position before the mode changes, so no pan from the previous mode
        // carries over.
        pipe.resetPosition(false, mChannel);
        pipe.setDisplayMode(mode);
        pipe.setWallMode(twoWallMode);
    }

    /**
     * 获取场景
     */
    private int getDefaultScene() {
        // Derives the scene from the two leading bits of the device type, then lets the scene in
        // the detail JSON override it in some cases.
        DeviceWrapper currentWrapper = mWrapper;
        DeviceInfo info = currentWrapper.getInfo();
        DeviceDetailInfo infoDetail = null;
        if (!TextUtils.isEmpty(info.getDetail())) {
            infoDetail = JAGson.getInstance().fromJson(info.getDetail(), DeviceDetailInfo.class);
        }

        // Zero-padded to six digits, so type 32 gives "100000" (top set, scene 360) and type 16
        // gives "010000" (side set, scene 180). Values above 63 give longer strings, and then the
        // first two characters are the highest bits.
        String binaryString = Integer.toBinaryString(info.getDevicetype());
        while (binaryString.length() < 6) {
            binaryString = "0" + binaryString;
        }
        int wallTop = Integer.parseInt(binaryString.substring(0, 1));
        int wallSide = Integer.parseInt(binaryString.substring(1, 2));
        int scene = 0;
        int wallScene;
        if (wallTop == 1) {
            wallScene = 360;
        } else {
            wallScene = 180;
        }
        // When both bits are zero the scene stays 0, which is the flat view.
        if (wallTop != 0 || wallSide != 0) {
            scene = wallScene;
        }
        if (infoDetail != null) {
            int detailScene = infoDetail.getDeviceInfo().getScene();
            // The detail scene wins if it is 720, if it agrees with the bit-derived scene, or if
            // the device type is -1.
            if (detailScene == 720 || detailScene == scene || info.getDevicetype() == -1) {
                scene = detailScene;
            }
        }
        return scene;
    }
}
