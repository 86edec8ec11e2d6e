package com.app.jagles.realDevice;

import com.dalvafen.bussiness.device.ptz.base.CommonPTZController;

/**
 * PTZ of a JA camera: each move is one ptzControl command to the camera (command, action 1 = start,
 * speed), stopped by command 15. Presets use commands 28 (set), 29 (clear) and 30 (go) with the
 * preset position in place of the speed, as the live screens send them.
 */
public class JAPTZController extends CommonPTZController {

    public static final int PTZ_UP = 0;
    public static final int PTZ_DOWN = 1;
    public static final int PTZ_LEFT = 2;
    public static final int PTZ_RIGHT = 3;
    public static final int PTZ_AUTO = 8;
    public static final int PTZ_ZOOM_IN = 11;
    public static final int PTZ_ZOOM_OUT = 12;
    public static final int PTZ_FOCUS_NEAR = 13;
    public static final int PTZ_FOCUS_FAR = 14;
    public static final int PTZ_STOP = 15;
    public static final int PTZ_PRESET_SET = 28;
    public static final int PTZ_PRESET_CLEAR = 29;
    public static final int PTZ_PRESET_GO = 30;
    public static final int PTZ_SELF_CHECK = 31;

    private static final int ACTION_START = 1;
    private static final int ACTION_STOP = 0;
    private static final int DEFAULT_SPEED = 6;

    private int speed() {
        int speed = getSpeed();
        return speed <= 0 ? DEFAULT_SPEED : speed;
    }

    private int send(int command, int action, int value) {
        if (mCamera == null) {
            return -5011;
        }
        return mCamera.ptzControl(command, action, value, 0);
    }

    private void move(int command) {
        onCruiseStop();
        send(command, ACTION_START, speed());
    }

    @Override
    public void moveLeft() {
        move(PTZ_LEFT);
    }

    @Override
    public void moveRight() {
        move(PTZ_RIGHT);
    }

    @Override
    public void moveUp() {
        move(PTZ_UP);
    }

    @Override
    public void moveDown() {
        move(PTZ_DOWN);
    }

    @Override
    public void cruise() {
        if (send(PTZ_AUTO, ACTION_START, speed()) == 0) {
            mIsCruising = true;
        }
    }

    /**
     * Cruise through the presets: "go" to each preset position in turn is done by the device when
     * the auto command carries the preset mode.
     */
    @Override
    public void cruiseByPosition() {
        if (send(PTZ_AUTO, ACTION_START, 0) == 0) {
            mIsCruising = true;
        }
    }

    @Override
    public void stop() {
        send(PTZ_STOP, ACTION_STOP, speed());
        onCruiseStop();
    }

    @Override
    public boolean isCruising() {
        return mIsCruising;
    }

    @Override
    public void resetCruise() {
        mIsCruising = false;
    }

    @Override
    public void zoomIn() {
        move(PTZ_ZOOM_IN);
    }

    @Override
    public void zoomOut() {
        move(PTZ_ZOOM_OUT);
    }

    @Override
    public void focusNear() {
        move(PTZ_FOCUS_NEAR);
    }

    @Override
    public void focusFar() {
        move(PTZ_FOCUS_FAR);
    }

    @Override
    public void addPreset(int position) {
        send(PTZ_PRESET_SET, ACTION_START, position);
    }

    @Override
    public void go(int presetPosition) {
        onCruiseStop();
        send(PTZ_PRESET_GO, ACTION_START, presetPosition);
    }

    @Override
    public void removePreset(int presetPosition) {
        send(PTZ_PRESET_CLEAR, ACTION_START, presetPosition);
    }

    @Override
    public void selfCheck() {
        send(PTZ_SELF_CHECK, ACTION_START, 0);
    }

    @Override
    public String getPTZCruiseMode() {
        String mode = mCamera == null ? null : mCamera.getOptions().getPTZCruiseMode(true);
        return mode == null ? "" : mode;
    }
}
