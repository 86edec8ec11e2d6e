/*
 * Stores display settings for one device in a private SharedPreferences file named "DisplayCache"
 * plus the device id, so each device gets its own file. Each setter writes one or two keys and
 * applies them asynchronously. Each getter reads a key back and returns a default when the key is
 * absent. Only the device-option fetch flag is kept in memory instead of in the file.
 */
package com.dalvafen.modulelist.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvafen.modulelist.ModuleList;
import com.dalvafen.modulelist.absInterface.DisplayOption;

public class DisplayCache implements DisplayOption {

    private SharedPreferences mSP;
    /**
     * Held only in memory: it starts false on each new instance, and clearAllOption leaves it
     * unchanged.
     */
    private boolean mGotDeviceOption;

    /**
     * Builds a new instance on every call, but instances for the same device id read and write the
     * same preferences file.
     */
    public static DisplayOption getNewInstance(String deviceId) {
        return new DisplayCache(deviceId);
    }

    private DisplayCache(String deviceId) {
        mSP = ModuleList.getContext().getSharedPreferences("DisplayCache" + deviceId, Context.MODE_PRIVATE);
    }

    @Override
    public boolean isAudioEnabled() {
        return mSP.getBoolean("AudioEnabled", false);
    }

    @Override
    public void setAudioEnabled(boolean isEnable) {
        SharedPreferences.Editor edit = mSP.edit();
        edit.putBoolean("AudioEnabled", isEnable);
        edit.apply();
    }

    @Override
    public boolean isCruiseEnabled() {
        return mSP.getBoolean("CruiseEnabled", false);
    }

    @Override
    public void setCruiseEnabled(boolean isEnable) {
        SharedPreferences.Editor edit = mSP.edit();
        edit.putBoolean("CruiseEnabled", isEnable);
        edit.apply();
    }

    @Override
    public boolean isSupportPTZ() {
        return mSP.getBoolean("SupportPTZ", false);
    }

    @Override
    public void setSupportPTZ(boolean isEnable) {
        SharedPreferences.Editor editor = mSP.edit();
        editor.putBoolean("SupportPTZ", isEnable);
        editor.apply();
    }

    @Override
    public int getScene(int superScene) {
        // The key carries the super-scene as a suffix, so superScene 2 reads "Scene2"; -1 comes
        // back when nothing was stored for that super-scene.
        return mSP.getInt("Scene" + superScene, -1);
    }

    @Override
    public void setScene(int scene, int superScene) {
        SharedPreferences.Editor edit = mSP.edit();
        edit.putInt("Scene" + superScene, scene);
        edit.apply();
    }

    @Override
    public int getDisplayMode(int superScene) {
        return mSP.getInt("DisplayMode" + superScene, -1);
    }

    @Override
    public void setDisplayMode(int mode, int superScene) {
        SharedPreferences.Editor edit = mSP.edit();
        edit.putInt("DisplayMode" + superScene, mode);
        edit.apply();
    }

    @Override
    public int getInstallMode(int superScene) {
        return mSP.getInt("InstallMode" + superScene, -1);
    }

    @Override
    public void setInstallMode(int mode, int superScene) {
        SharedPreferences.Editor edit = mSP.edit();
        edit.putInt("InstallMode" + superScene, mode);
        edit.apply();
    }

    @Override
    public int getAspectMode() {
        return mSP.getInt("AspectMode", 0);
    }

    @Override
    public float getAspectValue() {
        // The ratio is stored as an int scaled by 100, so reading divides by 100; the default 0
        // gives 0.0.
        return mSP.getInt("AspectValue", 0) / 100f;
    }

    @Override
    public void setAspect(int mode, float aspectValue) {
        SharedPreferences.Editor edit = mSP.edit();
        edit.putInt("AspectMode", mode);
        // The cast truncates to two decimals: 1.777 is stored as 177 and reads back as 1.77.
        edit.putInt("AspectValue", (int) (aspectValue * 100f));
        edit.apply();
    }

    @Override
    public void setTimezone(int timezone) {
        SharedPreferences.Editor edit = mSP.edit();
        edit.putInt("Timezone", timezone);
        edit.apply();
    }

    @Override
    public int getTimezone() {
        return mSP.getInt("Timezone", -1);
    }

    @Override
    public void setPlayType(int playType) {
        SharedPreferences.Editor editor = mSP.edit();
        editor.putInt("PlayType", playType);
        editor.apply();
    }

    @Override
    public int getPlayType() {
        return mSP.getInt("PlayType", -1);
    }

    @Override
    public boolean canGetDeviceOption() {
        // True until resetGetDeviceOption(true) is called, then false until it is reset with
        // false.
        return !mGotDeviceOption;
    }

    @Override
    public void resetGetDeviceOption(boolean result) {
        mGotDeviceOption = result;
    }

    @Override
    public void clearAllOption() {
        SharedPreferences.Editor edit = mSP.edit();
        edit.clear();
        // commit writes synchronously, so the file is already empty when this returns, unlike the
        // setters, which use apply.
        edit.commit();
    }

}
