package com.dalvafen.bussiness.device.ptz.base;

import com.dalvafen.bussiness.bus.DataBus;
import com.dalvafen.bussiness.device.ptz.PTZPreset;

/**
 * A preset of a CommonPTZController. The controller fills the fields when it loads or adds a
 * preset; go and delete act through the controller.
 */
public class BasePTZPreset implements PTZPreset {

    private final CommonPTZController mController;

    int mPosition;
    int mValue;
    String mName;

    BasePTZPreset(CommonPTZController controller) {
        mController = controller;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public int getPosition() {
        return mPosition;
    }

    @Override
    public int value() {
        return mValue;
    }

    @Override
    public void go() {
        mController.go(mValue);
    }

    /**
     * Removes the preset from the camera and from the controller's list, then asks the app to
     * forget its stored name and picture (DEL_PRESET_CACHE, keyed like the add request).
     */
    @Override
    public void delete() {
        mController.removePreset(mValue);
        if (mController.mPresets != null) {
            mController.mPresets.remove(mPosition);
        }
        String key = mController.mCamera.getConnectKey() + "_" + mController.mCamera.getChannel();
        DataBus.request(DataBus.RequestTag.DEL_PRESET_CACHE, key, mPosition);
    }
}
