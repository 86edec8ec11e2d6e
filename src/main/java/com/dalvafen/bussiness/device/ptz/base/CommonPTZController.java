/*
 * Implements the shared PTZ behaviour for one bound camera: speed is read from and written to the
 * camera's options, and presets are kept in a position-keyed cache loaded and saved through
 * DataBus. bindCamera must run first, since most methods dereference mCamera. Presets follow a
 * fixed order: loadPresets, then genNextNotExistPosition to reserve a free position, then
 * addPreset to use it. Cruise state lives in mIsCruising, and the state callback is told when
 * cruising ends.
 */
package com.dalvafen.bussiness.device.ptz.base;

import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.dalvafen.bussiness.bus.BusCallback;
import com.dalvafen.bussiness.bus.DataBus;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.ptz.PTZ;
import com.dalvafen.bussiness.device.ptz.PTZPreset;
import com.dalvafen.bussiness.device.ptz.PTZPresetCallback;
import com.dalvafen.bussiness.device.ptz.PTZStateCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description：云台功能通用协议实现
 */
public abstract class CommonPTZController implements PTZ {

    /**
     * Exclusive upper bound of the free-position search, so positions 0 to 254 are tried.
     */
    protected static final int MAX_PTZ_PRESET_NUMBER = 255;

    protected MonitorCamera mCamera;
    private PTZStateCallback mStateCallback;
    protected boolean mIsCruising;
    private boolean mIsPresetLoaded;
    /**
     * -1 means no speed cached yet; getSpeed or setupSpeed fills it.
     */
    private int mSpeed = -1;

    protected SparseArray<PTZPreset> mPresets;
    /**
     * Position reserved by genNextNotExistPosition; addPreset uses it and resets it to -1.
     */
    private int mNewPresetPosition = -1;

    @Override
    public void bindCamera(MonitorCamera camera) {
        mCamera = camera;
    }

    @Override
    public void setStateCallback(PTZStateCallback callback) {
        mStateCallback = callback;
    }

    protected final void onCruiseStop() {
        // The flag is cleared before notifying, so repeated calls fire the callback only once per
        // cruise.
        if (mIsCruising) {
            mIsCruising = false;
            if (mStateCallback != null) {
                mStateCallback.onCruiseStop(mCamera.getChannel());
            }
        }
    }

    @Override
    public boolean isSupportSpeedControl() {
        return mCamera.getOptions().getPTZSpeed() != null;
    }

    @Override
    public void setupSpeed(int speed) {
        // Caching before the commit lets getSpeed return the new value without asking the device.
        mSpeed = speed;
        mCamera.getOptions()
                .newSetSession()
                .usePassword()
                .closeAfterFinish()
                .ptzCtrlSpeed(speed)
                .enableCombine(true)
                .commit();
    }

    @Override
    public int getSpeed() {
        if (mSpeed == -1) {
            Integer speed = mCamera.getOptions().getPTZSpeed();
            // With no device speed the default is returned but mSpeed stays -1, so the next call
            // queries again.
            if (speed == null) {
                // default speed, not cached so the device is asked again next time
                return 6;
            }
            mSpeed = speed;
        }
        return mSpeed;
    }

    @Override
    public boolean isPresetLoaded() {
        return mIsPresetLoaded;
    }

    @Override
    public PTZPreset getPreset(int position) {
        return mPresets != null ? mPresets.get(position) : null;
    }

    @Override
    public List<PTZPreset> getPresets() {
        // SparseArray iterates in ascending key order, so presets at 5 and 2 come back as [2, 5].
        // Returns null before any preset exists.
        if (mPresets != null) {
            List<PTZPreset> presets = new ArrayList<>();
            for (int i = 0; i < mPresets.size(); i++) {
                presets.add(mPresets.valueAt(i));
            }
            return presets;
        }
        return null;
    }

    private void parseData2Preset(String data) throws JSONException {
        JSONArray jsonArray = new JSONArray(data);
        // An empty array leaves mPresets null, which loadPresets reports as no presets.
        if (jsonArray.length() == 0) {
            return;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            BasePTZPreset preset = new BasePTZPreset(this);
            preset.mPosition = object.getInt("presetPosition");
            preset.mValue = object.getInt("presetValue");
            preset.mName = object.getString("presetName");
            if (mPresets == null) {
                mPresets = new SparseArray<>();
            }
            // A repeated position replaces the earlier entry.
            mPresets.put(preset.mPosition, preset);
        }
    }

    @Override
    public void loadPresets(final PTZPresetCallback callback) {
        if (mIsPresetLoaded) {
            // Once loaded, the cached result is reported without another DataBus request.
            callback.onPresetAvailable(mPresets != null);
            return;
        }
        String parentUID = mCamera.getParentDevice().getProperty().getUID();
        String key = parentUID + "_" + mCamera.getChannel();
        DataBus.requestForResult(DataBus.RequestTag.READ_PRESET_CACHE, new BusCallback() {
            @Override
            public void onDataAvailable(int type, String parent, IOException e) {
                // Loading counts as done even when parsing throws; entries parsed before a bad
                // element stay in mPresets.
                mIsPresetLoaded = true;
                try {
                    parseData2Preset(parent);
                } catch (JSONException ignore) {
                }
                callback.onPresetAvailable(mPresets != null);
            }
        }, key);
    }

    @Override
    public PTZPreset addPreset(@NonNull String name) {
        if (!mIsPresetLoaded) {
            throw new IllegalStateException("Preset not load!");
        }
        // Requires a fresh genNextNotExistPosition call for each preset added.
        if (mNewPresetPosition == -1) {
            throw new IllegalStateException("A new preset position has not been generated!");
        }
        BasePTZPreset preset = new BasePTZPreset(this);
        preset.mPosition = mNewPresetPosition;
        preset.mValue = mNewPresetPosition;
        preset.mName = name;

        if (mPresets == null) {
            mPresets = new SparseArray<>();
        }
        mPresets.put(mNewPresetPosition, preset);

        String key = mCamera.getConnectKey() + "_" + mCamera.getChannel();
        // The saved value equals the position, matching the value set on the preset above.
        DataBus.request(DataBus.RequestTag.SAVE_PRESET_CACHE, key, mNewPresetPosition, mNewPresetPosition, name);

        addPreset(mNewPresetPosition);

        // Clearing the reservation stops a second addPreset from reusing the same position.
        mNewPresetPosition = -1;
        return preset;
    }

    @Override
    public int genNextNotExistPosition() {
        if (!mIsPresetLoaded) {
            throw new IllegalStateException("Preset not load!");
        }
        if (mPresets != null) {
            // Takes the lowest unused position: with presets at 0, 1 and 3 it returns 2. If all
            // 255 positions are taken, mNewPresetPosition keeps its previous value.
            for (int i = 0; i < MAX_PTZ_PRESET_NUMBER; i++) {
                if (mPresets.indexOfKey(i) >= 0) {
                    continue;
                }
                mNewPresetPosition = i;
                break;
            }
        } else {
            // With no presets loaded at all, position 0 is free.
            mNewPresetPosition = 0;
        }
        return mNewPresetPosition;
    }

    @Override
    public String getPTZCruiseMode() {
        // No cruise mode by default, and setPTZCruiseMode below ignores its argument.
        return "";
    }

    @Override
    public void setPTZCruiseMode(String mode) {
    }
}
