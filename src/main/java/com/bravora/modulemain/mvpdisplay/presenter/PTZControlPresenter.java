/*
 * Presenter for pan, tilt, zoom, focus and preset control on one channel of a device looked up by
 * a uid key, plus on-screen scaling and preset snapshot capture. setArguments resolves the wrapper
 * and device, init picks the render pipe of the attached type-0 player, and selectChannel sets
 * mCamera and mPTZ, which every PTZ command checks first. Presets are shown from the PTZ cache or
 * loaded through a callback. capture4Preset writes a JPEG named from the device media key, channel
 * and next free preset position, and the player's capture callback matches the result by a random
 * request code.
 */
package com.bravora.modulemain.mvpdisplay.presenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.device.ptz.PTZ;
import com.dalvafen.bussiness.device.ptz.PTZPreset;
import com.dalvafen.bussiness.device.ptz.PTZPresetCallback;
import com.dalvafen.bussiness.listener.CaptureCallback;
import com.dalvafen.bussiness.player.Player;
import com.dalvafen.bussiness.player.RenderPipe;
import com.dalvafen.bussiness.pojo.CaptureRequest;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.manager.GroupListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.mvpbase.BasePresenter;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.modulemain.mvpdisplay.contact.PTZControlContact;

import java.util.List;
import java.util.Random;

public class PTZControlPresenter extends BasePresenter<PTZControlContact.IView> implements PTZControlContact.Presenter {
    public static final String BRIDGE_TAG = "PTZ";
    public static final String BRIDGE_CHANGE_TAG = "PTZ_CHANGE";
    public static final String BRIDGE_VALUE_TAG = "PTZ_VALUE";
    //当前的观看设备 通道
    private DeviceWrapper mWrapper;
    //当前的观看设备
    private MonitorDevice mDevice;
    //当前的观看通道
    private MonitorCamera mCamera;
    //设备事件回调
    private DeviceEventCallback mDeviceEventCallback;

    private PTZ mPTZ;
    private Player mPlayer;
    private RenderPipe mRenderPipe;
    /**
     * Channel last passed to selectChannel; it is compared in loadPresetIfChanged and passed to
     * the player when capturing.
     */
    private int mCurrentChannel;

    /**
     * Starts at -1, so loadPresetIfChanged proceeds for any current channel other than -1.
     */
    private int mLastChannelOfPresetLoaded = -1;
    /**
     * Pending snapshot request; onCapture matches its code, reports it and clears it, and a new
     * capture replaces it.
     */
    protected CaptureRequest mCaptureRequest;

    @Override
    public void setArguments(@Nullable Bundle arguments) {
        // Arguments must be non-null and hold "uid_key"; the device list is searched before the
        // group list, and if neither matches, the getDevice call throws a NullPointerException.
        String uidKey = arguments.getString("uid_key");
        mWrapper = DeviceListManager.getDefault().findDevice(uidKey);
        if (mWrapper == null) {
            mWrapper = GroupListManager.getDefault().findGroup(uidKey);
        }
        mDevice = mWrapper.getDevice();
    }

    @Override
    protected void init() {
        // Players are looked up by the view's GL surface hashCode, and the first of type 0
        // supplies the render pipe; with none, mRenderPipe stays null and the scale methods do
        // nothing.
        List<Player> attachPlayers = mDevice.getAttachPlayers(getView().getGLSurfaceView().hashCode());
        for (Player eachPlayer : attachPlayers) {
            if (eachPlayer.getType() == 0) {
                mRenderPipe = eachPlayer.getCurrentRender();
                break;
            }
        }
    }

    @Override
    public void setEnabled(boolean enable) {
        // Registration happens only if a callback object is set, so enabling and disabling pair up
        // on the same instance.
        if (enable) {
            if (mDeviceEventCallback != null) {
                mDevice.registerEventCallback(mDeviceEventCallback);
            }
        } else {
            if (mDeviceEventCallback != null) {
                mDevice.unregisterEventCallback(mDeviceEventCallback);
            }
        }
    }

    @Override
    public void selectChannel(int channel) {
        mCurrentChannel = channel;
        // An unknown channel clears both mCamera and mPTZ, so PTZ commands do nothing until a known
        // channel is selected.
        mCamera = mDevice.getCamera(channel);
        if (mCamera == null) {
            mPTZ = null;
            return;
        }
        mPTZ = mCamera.getPTZ();
    }

    @Override
    public void configSpeed() {
        if (mPTZ != null) {
            // Rounds the speed up to the nearest of 3, 6 or 8 before showing the dialog: 2 gives
            // 3, 5 gives 6, 8 stays 8, while values above 8 pass unchanged, so 10 stays 10.
            int speed = mPTZ.getSpeed();
            if (speed <= 3) {
                speed = 3;
            } else if (speed <= 6) {
                speed = 6;
            } else if (speed <= 8) {
                speed = 8;
            }

            getView().updateSpeedDialog(speed);
        }
    }

    @Override
    public void moveLeft() {
        if (mPTZ != null) {
            mPTZ.moveLeft();
        }
    }

    @Override
    public void moveRight() {
        if (mPTZ != null) {
            mPTZ.moveRight();
        }
    }

    @Override
    public void moveUp() {
        if (mPTZ != null) {
            mPTZ.moveUp();
        }
    }

    @Override
    public void moveDown() {
        if (mPTZ != null) {
            mPTZ.moveDown();
        }
    }

    @Override
    public boolean isSupportZoom() {
        // Zoom and focus support both depend only on the wrapper's isLvDevice flag, not on the
        // selected channel.
        return !mWrapper.isLvDevice();
    }

    @Override
    public void zoomIn() {
        if (mPTZ != null) {
            mPTZ.zoomIn();
        }
    }

    @Override
    public void zoomOut() {
        if (mPTZ != null) {
            mPTZ.zoomOut();
        }
    }

    @Override
    public boolean isSupportFocus() {
        return !mWrapper.isLvDevice();
    }

    @Override
    public void focusNear() {
        if (mPTZ != null) {
            mPTZ.focusNear();
        }
    }

    @Override
    public void focusFar() {
        if (mPTZ != null) {
            mPTZ.focusFar();
        }
    }

    @Override
    public void scaleIn(float... params) {
        if (mRenderPipe != null) {
            // The first argument picks the scale mode: 1 enlarges, 0 shrinks and -1 stops, with
            // any gesture parameters forwarded unchanged.
            mRenderPipe.scaleScreen(1, params);
        }
    }

    @Override
    public void scaleOut(float... params) {
        if (mRenderPipe != null) {
            mRenderPipe.scaleScreen(0, params);
        }
    }

    @Override
    public void scaleStop() {
        if (mRenderPipe != null) {
            //-1代表停止缩放
            mRenderPipe.scaleScreen(-1);
        }
    }

    @Override
    public void setSpeed(int speed) {
        if (mPTZ != null) {
            mPTZ.setupSpeed(speed);
        }
    }

    @Override
    public void stop() {
        if (mPTZ != null) {
            mPTZ.stop();
        }
    }

    @Override
    public void loadPresetIfChanged() {
        // Needs a PTZ and a channel different from mLastChannelOfPresetLoaded; the prefix joins
        // the media key and camera channel, so key 123 on channel 2 gives "123_2".
        if (mPTZ != null && mLastChannelOfPresetLoaded != mCurrentChannel) {
            final String prefix = getDeviceMediaKey() + "_" + mCamera.getChannel();
            // Cached presets are shown at once; otherwise they load asynchronously and are shown
            // only when available and the view is still attached.
            if (mPTZ.isPresetLoaded()) {
                getView().showPresetResult(mPTZ.getPresets(), prefix);
            } else {
                mPTZ.loadPresets(new PTZPresetCallback() {
                    @Override
                    public void onPresetAvailable(boolean available) {
                        if (available) {
                            PTZControlContact.IView view = getView();
                            if (view != null) {
                                view.showPresetResult(mPTZ.getPresets(), prefix);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void go(int index) {
        if (mPTZ != null) {
            mPTZ.go(index);
        }
    }

    @Override
    public void addPreset(int index) {
        if (mPTZ != null) {
            mPTZ.addPreset(index);
        }
    }

    @Override
    public PTZPreset addPreset(String nickName) {
        if (mPTZ != null) {
            // Returns null when no channel with a PTZ is selected, so callers must check the
            // result.
            return mPTZ.addPreset(nickName);
        }

        return null;
    }

    @Override
    public void removePreset(int index) {
        if (mPTZ != null) {
            mPTZ.removePreset(index);
        }
    }

    @Override
    public int genNextPresetPosition() {
        // Falls back to position 0 when there is no PTZ.
        return mPTZ != null ? mPTZ.genNextNotExistPosition() : 0;
    }

    @Override
    public void capture4Preset() {
        if (mWrapper.isOneNetDevice()) {
            // 云见设备 暂不提供截图
            return;
        }

        initPlayer();
        if (mPlayer != null) {
            int position = genNextPresetPosition();
            // The image name uses the position genNextPresetPosition returns now, so key 123,
            // channel 2 and position 5 give "123_2_5.jpeg" under the FileUtil preset folder.
            String absolutePath = FileUtil.getPresetImage(getDeviceMediaKey() + "_" + mCamera.getChannel() + "_" + position + ".jpeg");
            mCaptureRequest = new CaptureRequest(absolutePath);
            // nextInt(65536) yields 0 to 65535, so the code ranges from 1 to 65536; the callback
            // uses it to tell this capture apart from others on the same player.
            mCaptureRequest.code = new Random().nextInt(65536) + 1;
            mCaptureRequest.type = 0;
            mPlayer.capture(absolutePath, mCaptureRequest.code, mCurrentChannel);
        }
    }

    @Override
    public boolean checkPresetNameExit(String name) {
        // A null or empty name, or no PTZ, gives false; names are compared exactly and
        // case-sensitively.
        if (mPTZ != null && !TextUtils.isEmpty(name)) {
            List<PTZPreset> presetList = mPTZ.getPresets();
            if (presetList != null && !presetList.isEmpty()) {
                for (PTZPreset preset : presetList) {
                    if (name.equals(preset.getName())) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    @Override
    public boolean isPresetEmpty() {
        // Without a PTZ this reports false, meaning the presets are not treated as empty.
        if (mPTZ != null) {
            List<PTZPreset> presets = mPTZ.getPresets();
            return presets == null || presets.isEmpty();
        }

        return false;
    }

    private void initPlayer() {
        // Lookup is lazy and repeats on each call until a type-0 player is found; once found, the
        // capture callback is added a single time.
        if (mPlayer == null) {
            List<Player> attachPlayers = mDevice.getAttachPlayers(getView().getGLSurfaceView().hashCode());
            for (Player eachPlayer : attachPlayers) {
                if (eachPlayer.getType() == 0) {
                    mPlayer = eachPlayer;
                    break;
                }
            }
            //监听截图任务完成
            if (mPlayer != null) {
                mPlayer.addCaptureCallback(new CaptureCallback() {
                    @Override
                    public void onCapture(boolean result, int channel, int code) {
                        // Results whose code does not match the pending request are ignored; a
                        // matching one clears the request even if the view has detached.
                        if (mCaptureRequest != null && mCaptureRequest.is(code)) {
                            if (getView() != null) {
                                getView().showNewPresetCapture(result, mCaptureRequest.getAbsolutePath());
                            }
                            mCaptureRequest = null;
                        }
                    }
                });
            }
        }
    }

    private String getDeviceMediaKey() {
        DeviceWrapper realWrapper = getRealWrapper();
        // When the real wrapper reports isIPDDNSDev, the key is mWrapper's device_id as a string;
        // otherwise it is the real wrapper's eseeid.
        return realWrapper.isIPDDNSDev() ? String.valueOf(mWrapper.getInfo().getDevice_id()) : realWrapper.getInfo().getEseeid();
    }

    private DeviceWrapper getRealWrapper() {

        // For a group, the real wrapper is the extra of the selected camera's parent device, so
        // selectChannel must have set mCamera first.
        return mWrapper.isGroup() ?
                (DeviceWrapper) mCamera.getParentDevice().getExtra() : mWrapper;
    }
}
