/*
 * Drives a OneNet camera's pan, tilt, zoom and focus by sending HTTP commands through
 * OneNetAPIManager. Each move or lens action sends a start command with a command id and the
 * current speed, and stop sends a stop command with id 0. The master key and OneNet id come from
 * the parent device's third-party property map and the channel from the bound camera, so
 * bindCamera must be called before any command. Cruising is only a local flag, and a direction
 * move that interrupts it reports the cruise stop to the state callback. Preset methods do nothing
 * and return null or false.
 */
package com.dalvafen.onenet.moduleonenet.device;

import com.alibaba.fastjson.JSONObject;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.ptz.PTZ;
import com.dalvafen.bussiness.device.ptz.PTZPreset;
import com.dalvafen.bussiness.device.ptz.PTZPresetCallback;
import com.dalvafen.bussiness.device.ptz.PTZStateCallback;
import com.dalvafen.http.http.response.JAResponseListener;
import com.dalvafen.onenet.moduleonenet.api.OneNetAPIManager;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class OneNetPTZController implements PTZ {

    private static final String TAG = "OneNetPTZController";

    /* 云台控制 */
    public static final int STOP_TYPE_START = 0;
    public static final int STOP_TYPE_STOP = 1;

    public static final int PTZ_ZOOM_IN = 1;//拉近
    public static final int PTZ_ZOOM_OUT = 2;//推远
    public static final int PTZ_FOCUS_NEAR = 3;//调焦近
    public static final int PTZ_FOCUS_FAR = 4;//调焦远
    public static final int PTZ_UP = 11;//上
    public static final int PTZ_DOWN = 12;//下
    public static final int PTZ_LEFT = 13;//左
    public static final int PTZ_RIGHT = 14;//右
    public static final int PTZ_AUTOPAN = 22;//巡航

    private MonitorCamera mCamera;

    private PTZStateCallback mStateCallback;
    private boolean mIsCruising;
    private int mSpeed = -1;

    @Override
    public void bindCamera(MonitorCamera camera) {
        mCamera = camera;
    }

    @Override
    public void setStateCallback(PTZStateCallback callback) {
        mStateCallback = callback;
    }

    /**
     * Notifies only when cruising was on, so several moves in a row report the stop once. A
     * missing callback is allowed.
     */
    protected final void onCruiseStop() {
        if (mIsCruising) {
            mIsCruising = false;
            if (mStateCallback != null) {
                mStateCallback.onCruiseStop(mCamera.getChannel());
            }
        }
    }

    /**
     * onCruiseStop must run before PTZActionControl, which clears the flag itself. In the other
     * order the flag would already be false and the callback would never fire.
     */
    @Override
    public void moveLeft() {
        onCruiseStop();
        PTZActionControl(STOP_TYPE_START, PTZ_LEFT, getSpeed());
    }

    @Override
    public void moveRight() {
        onCruiseStop();
        PTZActionControl(STOP_TYPE_START, PTZ_RIGHT, getSpeed());
    }

    @Override
    public void moveUp() {
        onCruiseStop();
        PTZActionControl(STOP_TYPE_START, PTZ_UP, getSpeed());
    }

    @Override
    public void moveDown() {
        onCruiseStop();
        PTZActionControl(STOP_TYPE_START, PTZ_DOWN, getSpeed());
    }

    /**
     * The flag is set after PTZActionControl because that method clears it. Swapping the two lines
     * would leave the controller reporting that it is not cruising.
     */
    @Override
    public void cruise() {
        PTZActionControl(STOP_TYPE_START, PTZ_AUTOPAN, getSpeed());
        mIsCruising = true;
    }

    @Override
    public void cruiseByPosition() {
        cruise();
    }

    /**
     * Sends stop with command id 0 and clears the flag without notifying the state callback.
     */
    @Override
    public void stop() {
        mIsCruising = false;
        PTZActionControl(STOP_TYPE_STOP, 0, getSpeed());
    }

    @Override
    public boolean isCruising() {
        return mIsCruising;
    }

    @Override
    public void resetCruise() {
        mIsCruising = false;
    }

    /**
     * Unlike the direction moves, lens actions skip onCruiseStop. Any cruise flag is still cleared
     * inside PTZActionControl, but without a callback.
     */
    @Override
    public void zoomIn() {
        PTZActionControl(STOP_TYPE_START, PTZ_ZOOM_IN, getSpeed());
    }

    @Override
    public void zoomOut() {
        PTZActionControl(STOP_TYPE_START, PTZ_ZOOM_OUT, getSpeed());
    }

    @Override
    public void focusNear() {
        PTZActionControl(STOP_TYPE_START, PTZ_FOCUS_NEAR, getSpeed());
    }

    @Override
    public void focusFar() {
        PTZActionControl(STOP_TYPE_START, PTZ_FOCUS_FAR, getSpeed());
    }

    /**
     * Speed control counts as supported only when the camera options report a PTZ speed.
     */
    @Override
    public boolean isSupportSpeedControl() {
        return mCamera.getOptions().getPTZSpeed() != null;
    }

    @Override
    public void loadPresets(final PTZPresetCallback callback) {
        return;
    }

    @Override
    public boolean isPresetLoaded() {
        return false;
    }

    /**
     * Clears the cruise flag on every command, stop included. It reads the keys and channel at
     * call time and returns before the HTTP reply arrives, so callers get no result from it.
     */
    public void PTZActionControl(int stepFlag, int PTZCmdId, int speed) {
        mIsCruising = false;
        Map<String, String> map = mCamera.getParentDevice().getProperty().getThirdProperty();
        final int channel = mCamera.getChannel();
        OneNetAPIManager.getInstance().sendPTZCommand(map.get(OneNetDevProperty.KEY_MASTER_KEY), map.get(OneNetDevProperty.KEY_ONENET_ID),
                channel, stepFlag, PTZCmdId, speed, new JAResponseListener() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, int code, Object data) {
                JSONObject result = JSONObject.parseObject(data.toString());
                if (result.getInteger("errno") == 0) {
                    JSONObject result2 = result.getJSONObject("data");
                    result2.getInteger("cmd_status").intValue();
                }
            }
        });
    }

    @Override
    public void addPreset(int channel) {
        return;
    }

    @Override
    public PTZPreset addPreset(String name) {
        return null;
    }

    @Override
    public void go(int presetId) {
        return;
    }

    @Override
    public List<PTZPreset> getPresets() {
        return null;
    }

    @Override
    public PTZPreset getPreset(int presetId) {
        return null;
    }

    @Override
    public void removePreset(int presetId) {
        return;
    }

    @Override
    public void selfCheck() {
        return;
    }

    @Override
    public String getPTZCruiseMode() {
        return null;
    }

    @Override
    public void setPTZCruiseMode(String cruiseParam) {
        return;
    }

    /**
     * Caches the speed first so getSpeed returns it right away. It then saves the speed to the
     * camera options in a set session that uses the password and closes when finished.
     */
    @Override
    public void setupSpeed(int speed) {
        mSpeed = speed;
        mCamera.getOptions().newSetSession()
                .usePassword()
                .closeAfterFinish()
                .ptzCtrlSpeed(speed)
                .enableCombine(true)
                .commit();
    }

    /**
     * -1 means no speed has been loaded yet. Example: options reporting 3 caches 3 for later
     * calls. Options reporting null return 6 without caching, so the next call reads the options
     * again.
     */
    @Override
    public int getSpeed() {
        if (mSpeed == -1) {
            Integer speed = mCamera.getOptions().getPTZSpeed();
            if (speed == null) {
                return 6;
            }
            mSpeed = speed;
        }
        return mSpeed;
    }

    @Override
    public int genNextNotExistPosition() {
        return 0;
    }
}
