/*
 * Declares the contract for pan-tilt-zoom control on a live view. The constants name the Bundle
 * keys for the PTZ panel state, presets and channel open states, and cap preset numbers. IView
 * reports speed, preset lists, new preset captures and gives out its GL surface. Presenter exposes
 * focus, zoom, movement, speed, scaling and preset management.
 */
package com.bravora.modulemain.mvpdisplay.contact;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dalvafen.bussiness.device.ptz.PTZPreset;
import com.bravora.commonutils.mvpbase.IBasePresenter;
import com.bravora.commonutils.mvpbase.IBaseView;
import com.bravora.commonutils.weight.GLSurfaceViewOrg;

import java.util.List;

public class PTZControlContact {

    /**
     * Bundle keys that carry the PTZ panel's open state and preset details between screens.
     */
    public static final String BUNDLE_PTZ_OPEN = "ptz_open";
    public static final String BUNDLE_PTZ_PRESET_OPEN = "ptz_preset_open";
    public static final String BUNDLE_PTZ_SPEED_OPEN = "ptz_speed_open";
    public static final String BUNDLE_PTZ_PRESET_NUMBER = "ptz_preset_number";
    public static final String BUNDLE_PTZ_PRESET_MODE = "ptz_preset_mode";
    public static final String BUNDLE_PTZ_PRESET_CHANGE = "ptz_preset_change";
    public static final String BUNDLE_CHANNEL_OPEN_STATE_LIST = "channel_open_state_list";

    /**
     * 0xFF is 255, the highest preset number allowed.
     */
    public static final int MAX_PTZ_PRESET_NUMBER = 0xFF;

    public interface IView extends IBaseView {
        void updateSpeedDialog(int speed);
        /**
         * The base URL is passed with the preset list, so the view gets both in one call.
         */
        void showPresetResult(List<PTZPreset> presets, String baseUrl);

        void showNewPresetCapture(boolean isSuccess, String key);

        /**
         * Lets a presenter that holds only IView reach the GL surface the view renders into.
         */
        GLSurfaceViewOrg getGLSurfaceView();
    }

    public interface Presenter extends IBasePresenter<IView> {
        void setArguments(@Nullable Bundle arguments);

        /**
         * The support checks come before the matching actions, so callers can hide focus or zoom
         * controls a device lacks.
         */
        boolean isSupportFocus();

        void focusNear();

        void focusFar();

        boolean isSupportZoom();

        void zoomIn();

        void zoomOut();

        void setSpeed(int speed);

        void moveUp();

        void moveDown();

        void moveLeft();

        void moveRight();

        void stop();

        void setEnabled(boolean enabled);

        void loadPresetIfChanged();

        boolean isPresetEmpty();

        void removePreset(int presetNumber);

        /**
         * Overloaded: this form adds by number and returns nothing, while the String form adds by
         * name and returns the created PTZPreset.
         */
        void addPreset(int presetNumber);

        PTZPreset addPreset(String presetName);

        void go(int presetNumber);

        /**
         * Returns an int position, which gives a number that addPreset(int) can take.
         */
        int genNextPresetPosition();

        void configSpeed();

        void capture4Preset();

        void selectChannel(int channelIndex);

        /**
         * Returns a boolean for the given name, so a caller can check it before addPreset(String).
         */
        boolean checkPresetNameExit(String name);

        /**
         * Varargs float, so callers may pass any number of values, including none.
         */
        void scaleIn(float... vector);

        void scaleOut(float... vector);

        void scaleStop();
    }

}
