/*
 * Describes one entry in a preset list: either the add entry or a preset item, with its image
 * path, preset position, list position, name and the bound PTZPreset. It has only getters and
 * setters, and toString prints every field.
 */
package com.bravora.modulemain.pojo;

import com.dalvafen.bussiness.device.ptz.PTZPreset;

public class PresetItemInfo {

    public static final int TYPE_ADD_PRESET = 1;

    public static final int TYPE_ITEM_PRESET = 2;

    public static final int INVALID_PRESET_POSITION = -1;

    /**
     * New items are presets unless setItemType switches them to TYPE_ADD_PRESET.
     */
    private int itemType = TYPE_ITEM_PRESET;

    private String mImagePath;

    /**
     * Stays INVALID_PRESET_POSITION (-1) until setPresetPosition is called.
     */
    private int mPresetPosition = INVALID_PRESET_POSITION;

    /**
     * Kept separate from mPresetPosition; the two are set independently.
     */
    private int mPosition;

    private String presetName;

    private PTZPreset mPreset;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getImagePath() {
        return mImagePath;
    }

    public void setImagePath(String imagePath) {
        mImagePath = imagePath;
    }

    public int getPresetPosition() {
        return mPresetPosition;
    }

    public void setPresetPosition(int presetPosition) {
        mPresetPosition = presetPosition;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public String getPresetName() {
        return presetName;
    }

    public void setPresetName(String presetName) {
        this.presetName = presetName;
    }

    /**
     * Stores the given reference as is; getPreset returns that same object, or null before any
     * binding.
     */
    public void bindPreset(PTZPreset preset) {
        this.mPreset = preset;
    }

    public PTZPreset getPreset() {
        return mPreset;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PresetItemInfo{");
        sb.append("itemType=").append(itemType);
        sb.append(", mImagePath='").append(mImagePath).append('\'');
        sb.append(", mPresetPosition=").append(mPresetPosition);
        sb.append(", presetName='").append(presetName).append('\'');
        sb.append(", mPosition=").append(mPosition);
        sb.append(", mPreset=").append(mPreset);
        sb.append('}');
        return sb.toString();
    }
}
