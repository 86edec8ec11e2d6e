/*
 * Customizes the single-channel live view for a simulated open-platform camera by overriding hooks
 * of SingleDisplayActivityV2. getScene reads feature bits from the device type and returns 0 for
 * an ordinary camera or 180/360 for a panoramic one. The first switchDeviceType call uses that
 * scene to choose the display mode, wall mode and aspect mode, saves them to the cache and then
 * calls itself once more. Both switchDeviceType variants remove function views 9, 10 and 6 and
 * bind view 0 only when the scene is 0, and the list hooks remove single entries from the function
 * lists.
 */
package com.bravora.modulemain.activity.display;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.chenenyu.router.annotation.Route;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.bravora.modulemain.base.BasePlayActivityV2;
import com.bravora.modulemain.pojo.FunctionViewInfo;

import java.util.List;

/**
 * 开放平台模拟的ipc单通道预览
 */

@Route("com.bravora.modulemain.activity.display.DemoDisplayActivity")
public class DemoDisplayActivity extends SingleDisplayActivityV2{

    /**
     * Set on the first switchDeviceType call so that the panorama setup and the nested call at its
     * end run only once per instance.
     */
    private boolean mInitSetPanorama = false;


    @Override
    protected void switchDeviceType(BasePlayActivityV2.DeviceType deviceType) {
        super.switchDeviceType(deviceType);
        mMinorFunctionPanel.gone();
        mFunctionViewHelper.unbindView(9, mUsualFunctionRealTimePortList);
        mFunctionViewHelper.unbindView(10, mMainFunctionRealTimeLandList);
        mFunctionViewHelper.unbindView(6, mUsualFunctionRealTimePortList);
        // On the very first call this still sees the scene from before getScene runs; the nested
        // call below repeats this binding with the computed scene.
        if(mCurrentScene == 0){
            mFunctionViewHelper.bindView(0
                    , mUsualFunctionRealTimePortList, mUsualFunctionAdapter);
        }
        if(!mInitSetPanorama){
            // The flag is set before the nested switchDeviceType call; otherwise that call would
            // enter this block again and never stop.
            mInitSetPanorama = true;
            mCurrentScene = getScene(mDeviceInfo);
            if(mCurrentScene > 0){ //判断是不是全景，如果是全景需设置对应窗口模式
                if(mCurrentCache.getDisplayMode() == -1){//还未有模式记录，更新
                    mDisplayMode = 1;
                }
                if(mCurrentCache.getSetupMode() == -1){
                    mCurrentWall = WallMode.down;
                }
                // Panoramic scenes always use aspect mode 1, whether or not a cached mode was
                // found.
                setDisplayAspectMode(1);
            }else{
                mDisplayMode = 0;
            }
            // The chosen modes are saved before the device type is initialized again and the view
            // is switched again.
            updateCache();
            initDeviceType(true);
            switchDeviceType(mDeviceType);
        }
    }

    @Override
    protected void switchDeviceType(BasePlayActivityV2.DeviceType deviceType,boolean isFullMode) {
        super.switchDeviceType(deviceType,isFullMode);
        mFunctionViewHelper.unbindView(9, mUsualFunctionRealTimePortList);
        mFunctionViewHelper.unbindView(10, mMainFunctionRealTimeLandList);
        mFunctionViewHelper.unbindView(6, mUsualFunctionRealTimePortList);
        if(mCurrentScene == 0){
            mFunctionViewHelper.bindView(0
                    , mUsualFunctionRealTimePortList, mUsualFunctionAdapter);
        }
    }

    @Override
    protected int getScene(DeviceInfo deviceInfo) {
        // Bits 2, 4 and 5 of the device type flag panorama, fisheye and PTZ. For type 0x24, bits 2
        // and 5 are set and fisheye is 0, so the result is 360. For type 0x10, the result is 180
        // because fisheye wins.
        int panorama = (deviceInfo.getDevicetype() >> 2) & 0x1;
        int fisheyeScene = (deviceInfo.getDevicetype() >> 4) & 0x1;
        int ptzScene = (deviceInfo.getDevicetype() >> 5) & 0x1;
        if(panorama == 0 && fisheyeScene == 0 && ptzScene == 0){
            return 0;
        }else if(fisheyeScene == 1){//鱼眼优先
            return 180;
        }else{
            if(panorama == 1 || ptzScene == 1){
                return 360;
            }else{
                return 180;
            }
        }
    }

    @Override
    protected void sendThumbBroadcast(Intent sendIntent) {
        super.sendThumbBroadcast(sendIntent);
    }

    @Override
    protected void showMoreMenu(boolean isSetting) {

    }

    @Override
    protected void getUsualFunctionRealTimeList(@NonNull List<FunctionViewInfo> list) {
        // Unlike the landscape hook, the parent's version is not called first; this only removes
        // entry 63 from the list passed in.
        list.remove(mFunctionViewHelper.getFunctionView(63));
    }

    @Override
    protected void getUsualFunctionPlaybackList(@NonNull List<FunctionViewInfo> list) {
        list.remove(mFunctionViewHelper.getFunctionView(66));
    }

    @Override
    protected void getMainFunctionRealTimeLandList(@NonNull List<FunctionViewInfo> list) {
        super.getMainFunctionRealTimeLandList(list);
        list.remove(mFunctionViewHelper.getFunctionView(19));
    }

    @Override
    protected void change2PortUI() {
        super.change2PortUI();

        // The minor panel is hidden again after the parent has rebuilt the portrait layout.
        mMinorFunctionPanel.gone();
    }

    @Override
    protected void change2PlaybackUI() {
        super.change2PlaybackUI();
        // The playback panel is hidden after the parent has set up the playback UI.
        mPlaybackPanel.gone();
    }
}
