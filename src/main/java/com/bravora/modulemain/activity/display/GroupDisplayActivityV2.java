/*
 * Runs the live-view and playback screen for a multi-channel device or device group on top of
 * CommonDisplayActivityV2. Connection callbacks store each channel's latest state code in
 * mChannelState. That cache then sets which real-time functions are enabled
 * (setRealTimeFunctionStatus) and whether the page-wide error or replay overlay shows
 * (shouldShowErrorLayout). Every channel switch goes through defaultChannelChanged, which also
 * rebuilds the battery overlay from that channel's remote Options. Previews and live streams cover
 * at most the first four channels. Timezone and daylight-saving offsets from remote data are
 * copied into every CameraHelper so playback frame times line up with the time bar.
 */
package com.bravora.modulemain.activity.display;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.google.gson.reflect.TypeToken;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.http.manager.ThumbManager;
import com.dalvafen.http.pojo.device.CameraInfo;
import com.dalvafen.modulelist.pojo.wrapper.BaseDevWrapper;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.pojo.RemoteInfo;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.base.BasePlayActivityV2;
import com.bravora.modulemain.base.CommonDisplayActivityV2;
import com.bravora.modulemain.dialog.FactoryMenuPopupWindow;
import com.bravora.modulemain.dialog.MultiItemDialog;
import com.bravora.modulemain.dialog.MultiItemWrapperWindow;
import com.bravora.modulemain.helper.APIDataHelper;
import com.bravora.modulemain.helper.display.DisplayConstants;
import com.bravora.modulemain.helper.display.ViewHelper;
import com.bravora.modulemain.pojo.FunctionViewInfo;
import com.bravora.modulemain.pojo.MultiItemData;
import com.bravora.modulemain.utils.DeviceSharePermissionManager;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Registered with the router under its own fully qualified class name, so callers launch it by
 * building a route with that exact string.
 */
@Route("com.bravora.modulemain.activity.display.GroupDisplayActivityV2")
public class GroupDisplayActivityV2 extends CommonDisplayActivityV2 {

    private static final String TAG = "com.bravora.modulemain.activity.display.GroupDisplayActivityV2";

    private MultiItemDialog mChannelDialog;
    //低电量信息显示
    private final static int[] ICON_BATTERY_STATES = {
            R.mipmap.icon_battery_zero, R.mipmap.icon_battery_10,
            R.mipmap.icon_battery_20, R.mipmap.icon_battery_30,
            R.mipmap.icon_battery_40, R.mipmap.icon_battery_50,
            R.mipmap.icon_battery_60, R.mipmap.icon_battery_70,
            R.mipmap.icon_battery_80, R.mipmap.icon_battery_90,
            R.mipmap.icon_battery_full};
    /**
     * Index 0 is used for any battery status string that is not recognised, and index 1 while the
     * status is "ok" and the channel is charging.
     */
    private final static int[] ICON_BATTERY_LINE = {
            R.mipmap.icon_battery_no,
            R.mipmap.icon_battery_charging};

    /**
     * Container for the battery overlay; initBase wraps it in mBatteryPanel, and all show, hide
     * and gone calls go through that helper.
     */
    @BindView(R2.id.vs_display_float_controls)
    LinearLayout mBatteryFl;
    //电池电量信息
    @BindView(R2.id.iv_display_float_battery)
    ImageView mBatteryIv;
    /**
     * Shows the battery percentage, or empty text when the reported value is outside 0 to 100 or
     * the status is unrecognised.
     */
    @BindView(R2.id.tv_display_float_battery_details)
    TextView mBatteryTv;
    /**
     * Top-right settings button; showMoreMenu decides its visibility, and clicks reach
     * onClickMoreMenu.
     */
    @BindView(R2.id.fl_display_top_right_more)
    FrameLayout mSettingsFl;

    /**
     * In this class it is only dismissed, when showMoreMenu runs in landscape or full display.
     */
    protected FactoryMenuPopupWindow mMenuWindow;
    /**
     * Built on the first showSplitWindow call and then reused, so its item list is fixed from that
     * point on.
     */
    private MultiItemWrapperWindow mSplitWindow;
    private boolean firstGetDeviceInfo = true;
    //缓存每个通道的错误码
    private SparseIntArray mChannelState;
    /**
     * Zero-based indices of channels whose stream open reported state -40, kept without duplicates
     * and sorted ascending; created lazily and released in onDestroy.
     */
    private List<Integer> mOpenStreamFail;
    /**
     * Becomes true only when APIDataHelper.isGatewayODM2NVR is set and the serial id starts with
     * one of the two prefixes; any exception leaves it false.
     */
    private boolean mIsGateway;
    //是否支持电池电量显示
    private boolean mIsSupportBattery;
    /**
     * Wraps mBatteryFl; null until initBase runs.
     */
    private ViewHelper mBatteryPanel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initBase must run before defaultChannelChanged(0), because that call reads mBatteryPanel
        // and can post work that reads mChannelState.
        initBase();
        showMoreMenu(true);
        // 第一次进入需要设置选中的通道
        defaultChannelChanged(0);
    }

    public void initBase() {
        try {
            // The try block swallows any exception, such as a null serial id, and mIsGateway then
            // keeps its default false.
            if (APIDataHelper.isGatewayODM2NVR) {
                mIsGateway = mDeviceInfo != null && (mDeviceInfo.getSerial_id().startsWith("JAG") || mDeviceInfo.getSerial_id().startsWith("JAR"));
            }
        } catch (Exception e) {
        }
        // Sized from the number of camera helpers as a capacity hint; keys are channel numbers
        // reported by connection callbacks.
        mChannelState = new SparseIntArray(mCameraHelpers.size());
        // Records for the display log whether the screen was opened for a group.
        mDisplayLogInfo.mFromGroup = mBaseDevWrapper.isGroup();
        mBatteryPanel = new ViewHelper(this, mBatteryFl);

    }

    @Override
    protected void onDestroy() {
        for (int i = 0; i < mMonitorDevice.getChannelCount(); i++) {
            MonitorCamera camera = mMonitorDevice.getCamera(i);
            // The first four channels (0 to 3) of a device whose wrapper is flagged pre-connect
            // stay connected; every other channel is disconnected. The parent device's extra must
            // be a BaseDevWrapper, or the cast throws.
            if (!((BaseDevWrapper) camera.getParentDevice().getExtra()).isPreConnect() || camera.getChannel() >= 4) {
                camera.disconnect();
            }

        }
        super.onDestroy();
        // Released after super.onDestroy. onConnectDeviceChanged returns early once isDestroyed()
        // is true, so it never reaches the nulled mChannelState.
        if (mOpenStreamFail != null) {
            mOpenStreamFail.clear();
            mOpenStreamFail = null;
        }

        if (mChannelState != null) {
            mChannelState.clear();
            mChannelState = null;
        }
    }

    @Override
    protected void getUsualFunctionRealTimeList(@NonNull List<FunctionViewInfo> functionList) {
        // Fills the portrait real-time toolbar in display order. Key 6 is added only for device
        // types that isODMSupportDisplayAspectSetup accepts, and key 63 can be removed again by
        // showMoreMenu on shared devices.
        functionList.add(mFunctionViewHelper.getFunctionView(63));
        functionList.add(mFunctionViewHelper.getFunctionView(15));
        //判断是否显示
        if (isODMSupportDisplayAspectSetup(getDeviceType())) {
            functionList.add(mFunctionViewHelper.getFunctionView(6));
        }
        functionList.add(mFunctionViewHelper.getFunctionView(9));
    }

    @Override
    protected void getUsualFunctionPlaybackList(@NonNull List<FunctionViewInfo> functionList) {
        // When isShowServerSwitch is true the row is 66, 72, 87; otherwise it is 66, 0, 72. Key 72
        // opens the channel dialog, and defaultChannelChanged sets its label.
        functionList.add(mFunctionViewHelper.getFunctionView(66));
        //判断是否需要显示多路切换选项
        if (isShowServerSwitch()) {
            functionList.add(mFunctionViewHelper.getFunctionView(72));
            functionList.add(mFunctionViewHelper.getFunctionView(87));
        } else {
            functionList.add(mFunctionViewHelper.getFunctionView(0));
            functionList.add(mFunctionViewHelper.getFunctionView(72));
        }
    }

    @Override
    protected void getMinorFunctionRealTimeList(@NonNull List<FunctionViewInfo> functionList) {
        // Secondary real-time row for the portrait layout, in fixed order.
        functionList.add(mFunctionViewHelper.getFunctionView(0));
        functionList.add(mFunctionViewHelper.getFunctionView(18));
        functionList.add(mFunctionViewHelper.getFunctionView(21));
    }

    @Override
    protected void getMainFunctionRealTimeLandList(@NonNull List<FunctionViewInfo> functionList) {
        // Landscape real-time row; the order of adds is the on-screen order.
        functionList.add(mFunctionViewHelper.getFunctionView(28));
        functionList.add(mFunctionViewHelper.getFunctionView(10));
        functionList.add(mFunctionViewHelper.getFunctionView(31));
        functionList.add(mFunctionViewHelper.getFunctionView(25));
        functionList.add(mFunctionViewHelper.getFunctionView(19));
        functionList.add(mFunctionViewHelper.getFunctionView(0));
        functionList.add(mFunctionViewHelper.getFunctionView(22));

    }

    @Override
    protected void getMainFunctionPlaybackLandList(@NonNull List<FunctionViewInfo> functionList) {
        // Landscape playback row, in fixed order.
        functionList.add(mFunctionViewHelper.getFunctionView(25));
        functionList.add(mFunctionViewHelper.getFunctionView(31));
        functionList.add(mFunctionViewHelper.getFunctionView(28));
        functionList.add(mFunctionViewHelper.getFunctionView(3));
    }

    @Override
    protected void getTalkFunctionLandList(@NonNull List<FunctionViewInfo> functionList) {
        // Landscape talk row; key 0 appears twice, and each add places another entry.
        functionList.add(mFunctionViewHelper.getFunctionView(28));
        functionList.add(mFunctionViewHelper.getFunctionView(10));
        functionList.add(mFunctionViewHelper.getFunctionView(31));
        functionList.add(mFunctionViewHelper.getFunctionView(0));
        functionList.add(mFunctionViewHelper.getFunctionView(37));
        functionList.add(mFunctionViewHelper.getFunctionView(34));
        functionList.add(mFunctionViewHelper.getFunctionView(0));
        functionList.add(mFunctionViewHelper.getFunctionView(25));
        functionList.add(mFunctionViewHelper.getFunctionView(22));
    }

    @OnClick(R2.id.fl_display_top_right_more)
    void onClickMoreMenu(View v) {
        // While the current channel's talk session is talking, the settings tap is ignored.
        if (mMonitorDevice.getCamera(mCurrentSelectChannel).getTalkSession(getApplicationContext()).isTalking()) {
            return;
        }
        onClickSettings(v);
    }

    @Override
    protected void onCruiseClicked() {
        // Toggles cruise from the current channel's helper flag: if it is cruising, PTZ is
        // stopped; otherwise cruise starts and a toast confirms it.
        if (mCameraHelpers.get(mCurrentSelectChannel).isCruising()) {
            handlePtrClicked(15, 0);
            mMonitorDevice.getCamera(mCurrentSelectChannel).getPTZ().stop();
        } else {
            handlePtrClicked(8, 0);
            mMonitorDevice.getCamera(mCurrentSelectChannel).getPTZ().cruise();
            JAToast.show(this, SrcStringManager.SRC_preview_turn_on_auto_cruise);
        }
    }

    @Override
    public boolean onFunctionViewClicked(View functionView, FunctionViewInfo info, int functionIndex) {
        // Returning true marks the click as consumed. Keys 15 and 72 are handled entirely here;
        // keys 30 and 31 go to super first.
        switch (info.getKey()) {
            case 15:
                showSplitWindow(functionView);
                return true;
            case 72:
                // The channel dialog opens only when handleRecording, given the stop-recording
                // text, returns true; when it returns false the click is still consumed.
                if (!handleRecording(getSourceString(SrcStringManager.SRC_preview_video_stop))) {
                    return true;
                }
                showChannelDialog(false);
                return true;
            case 30:
            case 31:
                boolean b = super.onFunctionViewClicked(functionView, info, functionIndex);
                // After super handles 30 or 31 in live view, both keys are disabled again if the
                // function set as a whole is disabled, so the click cannot leave them enabled.
                if (!mIsOnPlayback && !mFunctionViewHelper.isSetEnable()) {
                    mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(30), false);
                    mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(31), false);
                }

                return b;
            default:
                return super.onFunctionViewClicked(functionView, info, functionIndex);
        }
    }

    @Override
    public boolean onMultiItemClicked(int type, MultiItemData item, int position) {
        // The error panel is hidden before any item is handled, including items passed to super.
        mPlayErrorPanel.gone();
        switch (type) {
            // Type 89 comes from the split window built in showSplitWindow. The item value is an
            // index into DisplayConstants.SPLIT_MODE, and it is stored in mSplitByUser for
            // shouldShowErrorLayout to size pages.
            case 89:
                setSplit(item.getValue(), false);
                mRenderPipe.enableScroll(true);
                openDevice(false);
                mSplitByUser = item.getValue();
                break;
            // Type 114 selects a playback channel; switchPlaybackChannel ignores the current
            // channel.
            case 114:
                switchPlaybackChannel(item.getValue());
                break;
            default:
                return super.onMultiItemClicked(type, item, position);
        }
        return false;
    }

    @Override
    protected int getCaptureType(boolean atRealChannel) {
        // Capture requests that are not at a real channel always use type 1; all others follow the
        // base class.
        if (!atRealChannel) {
            return 1;
        }
        return super.getCaptureType(atRealChannel);
    }

    @Override
    protected void onPTZSpeedSet(int speed) {
        super.onPTZSpeedSet(speed);
        // The current channel's helper caches the speed, which onRemoteDataArrived also refreshes.
        // Standalone devices also get it written to their options through a password-authenticated
        // session that closes after commit.
        mCameraHelpers.get(mCurrentSelectChannel).setPtzSpeed(speed);
        if (mBaseDevWrapper instanceof DeviceWrapper) {
            DeviceWrapper dw = mBaseDevWrapper;
            if (dw.isStandaloneDev()) {
                dw.getDevice().getOptions(mCurrentSelectChannel).newSetSession().ptzCtrlSpeed(speed).closeAfterFinish().usePassword().commit();
            }
        }
    }
    //多路窗口模式点击
    private void showSplitWindow(View v) {
        // Walks SPLIT_MODE from the largest index down. A mode larger than the channel count is
        // skipped when the next smaller mode already covers the channel count, so only the
        // smallest oversized mode is kept. For example, if SPLIT_MODE were {1, 4, 9} with 2
        // channels, 9 is skipped because 4 >= 2, while 4 is kept because 1 < 2.
        if (mSplitWindow == null) {
            List<MultiItemData> data = new ArrayList<>();
            int length = DisplayConstants.SPLIT_MODE.length;
            for (int i = length - 1; i >= 0; i--) {
                if (DisplayConstants.SPLIT_MODE[i] > mBaseDevWrapper.getChannelCount()) {
                    //超过输出通道数度的窗口模式不添加
                    if ((i - 1) >= 0 && DisplayConstants.SPLIT_MODE[i - 1] >= mBaseDevWrapper.getChannelCount()) {
                        continue;
                    }
                }
                MultiItemData item = new MultiItemData();
                item.setValue(i);
                item.setTitle(DisplayConstants.SPLIT_MODE[i] + "");
                data.add(item);
            }
            // The walk adds items from the largest mode down, so reversing gives ascending order.
            // Each item stores its SPLIT_MODE index as the value and the mode number as the title.
            Collections.reverse(data);
            mSplitWindow = new MultiItemWrapperWindow(this, 89);
            mSplitWindow.setWrapTextType();
            mSplitWindow.setMultiItemClickListener(this);
            mSplitWindow.setSelectedTextColor(getResources().getColor(R.color.src_c1));
            mSplitWindow.setUnselectedTextColor(getResources().getColor(R.color.src_white));
            mSplitWindow.setBackground(new ColorDrawable(Color.TRANSPARENT));
            mSplitWindow.setSelectedBackgroundColor(Color.TRANSPARENT);
            mSplitWindow.setViewBackground(R.mipmap.icon_window_select);
            mSplitWindow.setData(data);
            mSplitWindow.setLandMode(true, data.size());
        }
        // The window is cached, so the highlighted entry is taken again from the render pipe's
        // current split index each time it shows.
        mSplitWindow.setPositionViaValue(mRenderPipe.getSplitMode());

        mSplitWindow.show(v, 0, -(int) DisplayUtil.dip2px(this, 10));
    }

    @Override
    protected void loadPreview() {
        // Thumbnails are requested only for channels 0 to 3; for example, a 6-channel device
        // fetches four thumbnails.
        int channelCount = mBaseDevWrapper.getChannelCount();
        // 分屏显示最大为四个
        if (channelCount > 4) {
            channelCount = 4;
        }
        for (int i = 0; i < 4 && i < channelCount; i++) {
            MonitorCamera camera = mMonitorDevice.getCamera(i);
            ThumbManager.getInstance().getThumb(camera.getConnectKey(), camera.getChannel());
        }
    }

    @Override
    protected void setupGLDisplay() {
        super.setupGLDisplay();
        //多路通道，分割线颜色区分
        mRenderPipe.setBorderColor(mBaseDevWrapper.getChannelCount() > 1 ? getODMVideoBorderColor() : 0);

        //监听数据显示方式初始化
        setSplit(mIsOnPlayback ? 0 : 1, true);
        // The second setSplit call sets the final mode: index 1 for live view with more than one
        // channel, index 0 for playback or a single channel. mSplitByUser then takes that value.
        int SplitMode = 0;
        if (!mIsOnPlayback && mBaseDevWrapper.getChannelCount() != 1) {
            SplitMode = 1;
        } else {
            SplitMode = 0;
        }
        setSplit(SplitMode, true);
        //记录选中的模式
        mSplitByUser = mRenderPipe.getSplitMode();
    }

    @Override
    protected int startConnectDevice() {
        // Returns the number of channels already connected. connect() is called only on channels
        // that are neither connected nor connecting, while total counts every unconnected channel
        // and only decides whether the connect-start time is logged. For example, with 4 channels,
        // 1 connected and 1 connecting: connect() is called twice, the method returns 1, and the
        // time is logged.
        int connectedCount = 0;
        int total = 0;
        for (int i = 0; i < mMonitorDevice.getChannelCount(); i++) {
            MonitorCamera camera = mMonitorDevice.getCamera(i);
            if (camera.isConnected()) {
                connectedCount++;
            } else {
                if (!camera.isConnecting()) {
                    camera.connect();
                }
                total++;
            }
        }
        if (total > 0) {
            recordLogConnectStartTime();
        }
        return connectedCount;
    }

    @Override
    protected void startOpenChannel(int connectCount) {
        // From types 5 and 7 go to the playback UI on the UI thread and never open live streams
        // here. Type 7 also jumps to mLastChannel when the current camera is already connected.
        if (mFromType == 5 ||
                mFromType == 7) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    change2PlaybackUI();
                }
            });

            if (mMonitorDevice.getCamera(mCurrentSelectChannel).isConnected() && (mFromType == 7)) {
                switchPlaybackChannelFromAlertMessage();
            }
            return;
        }

        // With no connected channel there is nothing to stream yet; a later connection callback
        // can call this again.
        if (connectCount <= 0) {
            return;
        }

        int total = mBaseDevWrapper.getChannelCount();
        // 分屏显示最大为四个
        Map<Integer, Object> streamProperty = new ArrayMap<>();
        // Marks channels 0 to 3 (fewer on smaller devices) as streaming and commits them to the
        // player in one property update before start. mOpenChannel lets onClickBackup proceed, and
        // the first-frame timer is recorded once per channel.
        for (int i = 0; i < 4 && i < mBaseDevWrapper.getChannelCount(); i++) {
            streamProperty.put(i, true);
            mOpenChannel = true;
            recordLogFirstFrameStartTime();
        }
        if (!streamProperty.isEmpty()) {
            mLivePlayer.getProperty().put("PROP_STREAM_STATE", streamProperty).commit();
        }
        mLivePlayer.start();
    }

    @Override
    protected void change2LangUI() {
        super.change2LangUI();
        showMoreMenu(false);
        if (mChannelDialog != null && mChannelDialog.isShowing()) {
            mChannelDialog.dismiss();
        }
        //横屏时低电量显示不可见
        if (mBatteryPanel != null) {
            mBatteryPanel.gone();
        }

    }

    @Override
    protected void change2PortUI() {
        // showMoreMenu still applies the group, landscape and share-permission rules, so the
        // button may stay hidden.
        super.change2PortUI();
        showMoreMenu(true);
    }

    @Override
    protected void togglePlayView(int state) {
        super.togglePlayView(state);
        // 回放时不需要显示巡航按钮
        if (state == 0) {
            if (!mIsOnPlayback) {
                mCruiseViewHelper.show();
            }
        } else {
            mCruiseViewHelper.hide();
        }

        // Entering landscape or full display closes an open split window.
        if (isLandscapeOrFullDisplay() && mSplitWindow != null && mSplitWindow.isShowing()) {
            mSplitWindow.dismiss();
        }

        //低电量监听显示
        if (mIsSupportBattery) {
            // The battery overlay appears only for a channel that supports it, in state 0, in
            // portrait and in live view.
            if (state == 0 && !isLandscapeOrFullDisplay() && !mIsOnPlayback) {
                mBatteryPanel.show();
            } else {
                mBatteryPanel.gone();
            }
        }

    }

    @Override
    public void onSingleClicked(int rectOrientation, int oldPosition, int currentPosition, int splitPageIndex) {
        //多路通道切换的时候主动挂断，不用管返回的结果
        if (mCurrentSelectChannel != splitPageIndex) {
            try {
                if (mMonitorDevice.getCamera(mCurrentSelectChannel).getTalkSession(getApplicationContext()).isCalling()) {
                    hangupCall(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // defaultChannelChanged runs before super, so super sees the new selection. In split index
        // 1 the battery overlay that defaultChannelChanged may have enabled is switched off again.
        defaultChannelChanged(splitPageIndex);
        //多路通道操作需要隐藏低电量显示view
        if (mRenderPipe.getSplitMode() == 1) {
            mIsSupportBattery = false;
            mBatteryPanel.hide();
        }

        super.onSingleClicked(rectOrientation, oldPosition, currentPosition, splitPageIndex);
    }

    @Override
    public void onDoubleClicked(int rectOrientation, int oldPosition, int currentPosition, int splitPageIndex) {
        // Double clicks are ignored in playback and on single-channel devices, and out-of-range
        // page indices are dropped.
        if (mIsOnPlayback||mBaseDevWrapper.getChannelCount()<=1) {
            return;
        }
        if (splitPageIndex >= 0 && splitPageIndex < mBaseDevWrapper.getChannelCount()) {
            defaultChannelChanged(splitPageIndex);
            super.onDoubleClicked(rectOrientation, oldPosition, currentPosition, splitPageIndex);
            // The split index is read after super, since the double click may have changed it;
            // index 1 hides the single-channel battery overlay.
            int channelSelected = mRenderPipe.getSplitMode();
            if (channelSelected == 1) {
                mIsSupportBattery = false;
                mBatteryPanel.hide();
                handleLowpowerBatteryLayout(splitPageIndex, true);
            }
            if (channelSelected == 0) {
                handleLowpowerBatteryLayout(splitPageIndex, false);

            }
        }
    }

    @Override
    public void onPageChanged(int rectOrientation, int oldPosition, int currentPosition, int splitPageIndex) {
        // Same guards as onDoubleClicked; after super moves the page, openDevice(false) opens the
        // streams for the channels now shown.
        if (mIsOnPlayback||mBaseDevWrapper.getChannelCount()<=1) {
            return;
        }
        if (splitPageIndex >= 0 && splitPageIndex < mBaseDevWrapper.getChannelCount()) {
            super.onPageChanged(rectOrientation, oldPosition, currentPosition, splitPageIndex);
            openDevice(false);

        }
    }

    @Override
    protected boolean getDeviceInfoWithPlayback() {
        // An NVR at or above firmware "02080900" returns true. A lower NVR falls through to the
        // group and options checks instead of returning false. Groups return true until the
        // current helper's timezone is set up; other devices return true once the current
        // channel's options are fetched.
        if (mBaseDevWrapper instanceof DeviceWrapper) {
            DeviceWrapper dw = mBaseDevWrapper;
            if (dw.isNVR()) {
                return dw.isGreaterOrEqualVersion("02080900");
            }
        }

        if (mBaseDevWrapper.isGroup()) {
            return !mCameraHelpers.get(mCurrentSelectChannel).isTimezoneInit();
        }
        return mMonitorDevice.getOptions(mCurrentSelectChannel).isGot();
    }

    private void handleTimezone(String connectKey) {
        // Proceeds only if at least one channel's camera shares the given connect key; the
        // collected list only decides that.
        List<MonitorCamera> cameraList = null;
        for (int i = 0; i < mBaseDevWrapper.getChannelCount(); i++) {
            MonitorCamera camera = mMonitorDevice.getCamera(i);
            if (camera != null && camera.getConnectKey().equals(connectKey)) {
                if (cameraList == null) {
                    cameraList = new ArrayList<>();
                }
                cameraList.add(camera);
            }
        }
        if (cameraList == null) {
            return;
        }
        if (mBaseDevWrapper instanceof DeviceWrapper) {
            DeviceWrapper dw = mBaseDevWrapper;
            // 启用时区
            if (dw.isGreaterOrEqualVersion("3000000")) {
                for (CameraHelper helper : mCameraHelpers) {
                    helper.setTimezoneInit(true);
                }
            } else {
                int timezoneRaw = dw.getDisplay().getTimezoneOffset();
                for (CameraHelper helper : mCameraHelpers) {
                    helper.setTimezone(timezoneRaw);
                    helper.setTimezoneInit(true);
                }
                // 获取一次夏令时
                handleDaylightTime();
            }
        }

    }

    private void handleDaylightTime() {
        if (mBaseDevWrapper instanceof DeviceWrapper) {
            DeviceWrapper dw = mBaseDevWrapper;
            // Every helper gets the same DST offset and is marked timezone-initialised, so
            // getDeviceInfoWithPlayback stops returning true for groups.
            int dst = dw.getDisplay().getDSTOffset();
            for (CameraHelper helper : mCameraHelpers) {
                helper.setDaylightOfTime(dst);
                helper.setTimezoneInit(true);
            }
        }
    }

    @Override
    protected void onPlaybackFrameResult(int frameTime, int frameId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BasePlayActivityV2.CameraHelper cameraHelper = mCameraHelpers.get(mCurrentSelectChannel);
                // offset is divided by 1000 to match frameTime's unit, and the sum is scaled back
                // by 1000 for the time bar. For example, frameTime 1000 with offset 3600000 gives
                // 4600, which is passed as 4600000. The work is posted to the UI thread, so super
                // runs before the time bar updates.
                long offset = offsetTimeWithNoDaylightSavingTime(cameraHelper.getTimezone());
                long realTimeWithoutOffset = (frameTime + offset / 1000L);
                updateTimeBarTimeUI(realTimeWithoutOffset * 1000L, false);
            }
        });

        super.onPlaybackFrameResult(frameTime, frameId);

    }

    @Override
    protected boolean onRemoteDataArrived(String connectKey, int channelIndex) {
        Options options = mMonitorDevice.getOptions(channelIndex);

        // Runs only when the channel's remote options are fetched. A PTZ speed of null or 0 leaves
        // the cached speed as it was. The method delegates to super in either case.
        if (options.isGot()) {
            Integer speed = options.getPTZSpeed();
            if (speed != null && speed > 0) {
                mCameraHelpers.get(channelIndex).setPtzSpeed(speed);
            }

            if (mBaseDevWrapper instanceof DeviceWrapper) {
                if (mBaseDevWrapper.isNVR()) {
                    handleTimezone(connectKey);
                }
            }
            handleRecordDate();
            //多路通道下拿到电池通道个数之后需要重新刷新低电量显示
            handleLowpowerBatteryLayout(0, true);

        }
        return super.onRemoteDataArrived(connectKey, channelIndex);
    }

    @Override
    protected boolean onConnectDeviceChanged(MonitorDevice monitorDevice, int state, int connectedChannel) {
        // A null device or a destroyed activity ends the callback with false before any state is
        // touched.
        if (monitorDevice == null || isDestroyed()) {
            return false;
        }

        if (state == 6) {
            recordLogConnectEndTime();

            if (!mIsStop && mIsOnPlayback) {
                if (mIsFirstSearch) {
                    mIsFirstSearch = false;
                    if (mFromType == 5) {
                        // Search time is now plus the local zone's offset, daylight saving
                        // included.
                        searchRecordTimes(System.currentTimeMillis() + TimeZone.getDefault().getOffset(System.currentTimeMillis()));
                    } else if (mFromType == 7) {
                        searchRecordTimes(System.currentTimeMillis() + TimeZone.getDefault().getOffset(System.currentTimeMillis()));
                    }
                } else {
                    // On later state-6 events in playback, the play button and keys 81 and 84 are
                    // enabled only when the active record source (cloud or other) has entries.
                    if (mRecordType == TYPE_RECORD_CLOUD ? !mRecordCollectionCloud.isRecordEmpty() : !mRecordCollection.isRecordEmpty()) {
                        mDisplayFloatPlayIv.setVisibility(View.VISIBLE);
                        mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(81));
                        mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(84));
                    }
                }
            }
        }

        super.onConnectDeviceChanged(monitorDevice, state, connectedChannel);

        // State 12 is not cached, so it never overwrites a channel's last stored code.
        if (state != 12) {
            mChannelState.put(connectedChannel, state);
        }

        if (!mIsOnPlayback) {
            CameraInfo cameraInfo = mBaseDevWrapper.getCameraInfo(mCurrentSelectChannel);
            // 多路单窗口模式下，只处理当前窗口
            if (mRenderPipe.getSplitMode() == 0 && connectedChannel != cameraInfo.getChannel()) {
                return true;
            }
            int currentState = mChannelState.get(mCurrentSelectChannel, -1);
            setRealTimeFunctionStatus(currentState);
        }

        shouldShowErrorLayout();

        return true;
    }

    private void shouldShowErrorLayout() {
        int count;
        // The page size comes from the user's split index; when none is recorded it defaults to
        // index 0 in playback or 1 in live view. Playback always uses index 0.
        if (mSplitByUser < 0) {
            if (mIsOnPlayback) {
                count = DisplayConstants.SPLIT_MODE[0];
            } else {
                count = DisplayConstants.SPLIT_MODE[1];
            }
        } else {
            count = DisplayConstants.SPLIT_MODE[mSplitByUser];
        }
        if (mIsOnPlayback) {
            count = DisplayConstants.SPLIT_MODE[0];
        }

        // The first channel of the visible page is page times channels per page, e.g. page 1 in a
        // four-way split gives start 4, end 7, clamped to channelCount - 1.
        int start = mRenderPipe.getPage() * count;

        // Playback checks only the start channel. If start is already past the last channel, the
        // loop below does not run and the range counts as all-error.
        int end = mIsOnPlayback ? start : start + count - 1;
        if (end >= mBaseDevWrapper.getChannelCount()) {
            end = mBaseDevWrapper.getChannelCount() - 1;
        }

        boolean isAllChannelError = true;
        // A channel with no cached code (-1), or with a code that parseConnectState maps to empty
        // text, means the page is not all in error.
        for (int i = start; i <= end; i++) {
            int code = mChannelState.get(i, -1);
            if (code == -1 || TextUtils.isEmpty(parseConnectState(code))) {
                isAllChannelError = false;
                break;
            }
        }

        if (isAllChannelError) {
            // On the first all-error pass (retry count 0) the replay row and a reconnect are
            // shown, and every channel in the range gets its retry count incremented. A later
            // all-error pass whose current channel has a positive count shows the error panel with
            // the start channel's message.
            if (mCameraHelpers.get(mCurrentSelectChannel).getRetryCount() > 0) {
                if (!mPlayErrorPanel.isVisible()) {
                    String errorContent = parseConnectState(mChannelState.get(start));
                    if (!TextUtils.isEmpty(errorContent)) {
                        mDisplayFloatPlayErrorTv.setText(errorContent);
                        mDisplayFloatReplayLl.setVisibility(View.GONE);
                        mPlayErrorPanel.show();
                        if (errorContent.equals(getSourceString(SrcStringManager.SRC_play_error_tips_2))) {
                            // The password-error flag is set only when the message equals the
                            // tips_2 text.
                            enableConectPassWordError = true;
                        }
                        resetFunctionUI();
                    }
                }
            } else if (mDisplayFloatReplayLl.getVisibility() == View.GONE) {
                mDisplayFloatReplayLl.setVisibility(View.VISIBLE);
                mDisplayFloatReplayTv.setText(getSourceString(SrcStringManager.SRC_preview_no_video_network_interruption));
                startConnectDevice();
                for (int i = start; i <= end; i++) {
                    mCameraHelpers.get(i).setRetryCount(mCameraHelpers.get(i).getRetryCount() + 1);
                }
            }
        } else {
            if (mPlayErrorPanel.isVisible()) {
                mDisplayFloatReplayLl.setVisibility(View.GONE);
                mPlayErrorPanel.gone();
            }
        }
    }

    @Override
    protected void sendThumbBroadcast(Intent intent) {
        // The passed intent is discarded; a new intent with only the "action_update_thumb" action
        // and no extras is broadcast.
        super.sendThumbBroadcast(new Intent("action_update_thumb"));
    }

    private void showMoreMenu(boolean visible) {

        // Groups never show the button, and landscape or full display always hides it and closes
        // the menu.
        if (mBaseDevWrapper.isGroup()) {
            visible = false;
        }

        if (isLandscapeOrFullDisplay()) {
            if (mMenuWindow != null && mMenuWindow.isShowing()) {
                mMenuWindow.dismiss();
            }
            mSettingsFl.setVisibility(View.GONE);
            return;
        }

        if (!visible) {
            mSettingsFl.setVisibility(View.GONE);
        } else {
            mSettingsFl.setVisibility(View.VISIBLE);
            if (mDeviceInfo != null) {
                // For shared devices, visibility follows the SHARE_SETTING permission. Without
                // SHARE_PLAYBACK, key 63 is unbound from the portrait real-time row. The
                // permission manager is created once and reused.
                if (mDeviceInfo.getShare_status() != 0 && mByShare) {
                    if (mDeviceShareManager == null) {
                        mDeviceShareManager = new DeviceSharePermissionManager();
                    }
                    mDeviceShareManager.setPermission(mDeviceInfo.getShare_status());
                    if (mDeviceShareManager.isAllow(DeviceSharePermissionManager.SHARE_SETTING)) {
                        mSettingsFl.setVisibility(View.VISIBLE);
                    } else {
                        mSettingsFl.setVisibility(View.GONE);
                    }

                    //备份分享权限
                    if (!mDeviceShareManager.isAllow(DeviceSharePermissionManager.SHARE_PLAYBACK)) {
                        mFunctionViewHelper.unbindView(63, mUsualFunctionRealTimePortList);
                    }
                }
            }
        }

    }

    protected void onClickSettings(View v) {
        Bundle launch_params = new Bundle();
        // The same device info object goes under both keys, with a flag saying the launch came
        // from this screen.
        launch_params.putSerializable("gate_way_device", mDeviceInfo);
        launch_params.putSerializable("device_info", mDeviceInfo);
        launch_params.putBoolean("from_video_display", true);

        Router.build("com.bravora.modulemain.activity.setting.GatewaySettingActivityV2").with(launch_params).go(this);
    }


    protected void onClickBackup(View v) {
        boolean shouldDoBackup = false;
        // When the wrapper is a DeviceWrapper with live or playback enabled, backup waits until
        // startOpenChannel has set mOpenChannel and shows a wait toast until then; otherwise it
        // opens at once with an empty bundle.
        if (mBaseDevWrapper instanceof DeviceWrapper) {
            DeviceWrapper dw = mBaseDevWrapper;
            if (dw.getDisplay().isLiveEnabled() || dw.getDisplay().isPlaybackEnabled()) {
                shouldDoBackup = true;
            }
        }

        if (mOpenChannel || !shouldDoBackup) {
            Bundle bundle = new Bundle();
            Router.build("com.bravora.modulemain.activity.VideoBackupExploreActivity").with(bundle).go(this);
        } else {
            showToast(getSourceString(SrcStringManager.SRC_preview_wait_tips));
        }
    }

    @Override
    protected boolean onOpenStreamChange(String connectKey, int state, int channelIndex) {
        // Failures accumulate until onDestroy, so each toast lists every failed channel so far,
        // one-based and comma separated. For example, failures on indices 2 and then 0 produce "1,
        // 3" between the two message strings.
        if (state == -40) {
            if (mOpenStreamFail == null) {
                mOpenStreamFail = new ArrayList<>();
            }
            if (!mOpenStreamFail.contains(channelIndex)) {
                mOpenStreamFail.add(channelIndex);
            }
            Collections.sort(mOpenStreamFail, new Comparator<Integer>() {
                @Override
                public int compare(Integer o1, Integer o2) {
                    return o1.compareTo(o2);
                }
            });
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < mOpenStreamFail.size(); i++) {
                builder.append(mOpenStreamFail.get(i) + 1);
                if (i != mOpenStreamFail.size() - 1) {
                    builder.append(", ");
                }
            }
            String message = getSourceString(SrcStringManager.SRC_channel) + builder.toString() + getSourceString(SrcStringManager.SRC_device_view_tip);
            JAToast.show(this, message);
        }
        return super.onOpenStreamChange(connectKey, state, channelIndex);
    }

    private void switchPlaybackChannelFromAlertMessage() {
        // Does nothing when the current channel is already mLastChannel; otherwise it selects that
        // channel, clears the time bar and local records, and fetches device info if
        // getDeviceInfoWithPlayback asks for it.
        if (mCurrentSelectChannel == mLastChannel) {
            return;
        }
        defaultChannelChanged(mLastChannel);
        mDisplayFunctionPlaybackTimeBarV.clearBlock();
        mRecordCollection.clear();
        if (getDeviceInfoWithPlayback()) {
            getDeviceInfo();
        }
    }

    @Override
    protected boolean defaultChannelChanged(int channelIndex) {
        // The posted check runs after this method and super have returned. It applies the cached
        // state only if that channel is still selected, so rapid switches do not apply stale
        // states.
        if (mCurrentSelectChannel != channelIndex && !mIsOnPlayback) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    int currentState = mChannelState.get(channelIndex, -1);
                    if (mCurrentSelectChannel == channelIndex) {
                        setRealTimeFunctionStatus(currentState);
                    }
                }
            });
        }
        if (!mIsOnPlayback) {
            // The previous channel's battery state is cleared first, and rebuilt only for a
            // channel whose info lists a battery IPC. Any exception, such as a short channel-info
            // list, is swallowed and leaves the overlay hidden.
            try {
                //选择通道之后清除上一次电量状态
                mIsSupportBattery = false;
                mBatteryPanel.hide();
                if (isShowBattery(channelIndex)) {
                    handleBatteryLayout(channelIndex);
                }

            } catch (Exception e) {
            }


        }
        // Key 72's label is "channel" followed by the one-based index, e.g. index 2 gives 3.
        mFunctionViewHelper.setContent(72, false, getSourceString(SrcStringManager.SRC_channel) + (channelIndex + 1));
        return super.defaultChannelChanged(channelIndex);
    }

    @Override
    protected void playVideo(String filename) throws IllegalArgumentException, IllegalStateException, IOException {
        // A new playback clears any error panel left from a live connection.
        mPlayErrorPanel.gone();
        super.playVideo(filename);
    }

    private void switchPlaybackChannel(int channelIndex) {
        // Selecting the current channel again does nothing. Otherwise playback stops and the
        // screen is forced to single split before defaultChannelChanged, and old timeline blocks
        // and records are cleared before the new search.
        if (mCurrentSelectChannel == channelIndex) {
            return;
        }
        if (mThumbnailAdapter != null) {
            mThumbnailAdapter.setData(null);
        }
        resetFunctionUI();
        stopPlayback(false);
        mRenderPipe.selectScreen(channelIndex);
        mRenderPipe.setSplit(0);
        defaultChannelChanged(channelIndex);
        mDisplayFunctionPlaybackTimeBarV.clearBlock();
        mRecordCollection.clear();
        if (getDeviceInfoWithPlayback()) {
            getDeviceInfo();
        }

        // TYPE_RECORD_TF_CARD searches the card's recordings if a card is present, or shows the no-card UI
        // otherwise.
        if (mRecordType == TYPE_RECORD_TF_CARD) {
            if (hasOrNoTFCart()) {
                searchRecordTimes(System.currentTimeMillis() + TimeZone.getDefault().getOffset(System.currentTimeMillis()));
            } else {
                handleTfCardUI(3);
            }
        } else {
            // Sources other than the TF card reload their record list with both flags set.
            getRecordList(true, true);
        }
    }

    private void setRealTimeFunctionStatus(int state) {
        // State 15 enables every function and the cruise button at full opacity, restoring the
        // pressed look if cruising. State 13 leaves everything unchanged. Any other code,
        // including -1 for none cached, disables functions and dims cruise to 0.3, but keys 30 and
        // 31 stay enabled while recording.
        CameraHelper cameraHelper = mCameraHelpers.get(mCurrentSelectChannel);
        // 处理窗口切换时巡航状态
        if (state == 15) {
            if (!mFunctionViewHelper.isSetEnable()) {
                mFunctionViewHelper.setEnableStatus(true);
            }
            if (cameraHelper.isCruising()) {
                mCruiseViewHelper.setPressed(true);
            }
            mDisplayFloatCruiseIv.setEnabled(true);
            mDisplayFloatCruiseIv.setAlpha(1f);
        } else if (state != 13) {
            if (mFunctionViewHelper.isSetEnable()) {
                mFunctionViewHelper.setEnableStatus(false);
            }

            if (cameraHelper.isCruising()) {
                mCruiseViewHelper.setPressed(false);
            }
            mDisplayFloatCruiseIv.setEnabled(false);
            mDisplayFloatCruiseIv.setAlpha(0.3f);
            if (cameraHelper.isRecording()) {
                mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(30));
                mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(31));
            }
        }
    }

    //低电量信息显示控制
    private void handleBatteryLayout(int channelIndex) {
        // Reads only after options are fetched. A percentage outside 0 to 100 keeps its icon but
        // gets empty text. The status string is lowercased before matching; a null status throws
        // there, and the exception is swallowed.
        try {
            Options options = mMonitorDevice.getCamera(channelIndex).getOptions();
            //通道数据拿到之后获取电池各通道状态值
            if (options.isGot()) {
                int battery = -1;
                String powerBig = "";
                //多路通道信息切换需区分不同通道传channel值
                battery = options.getChannelBattery(channelIndex);
                String batteryShow = battery + "%";
                //电量超出范围时不显示数值
                if (battery < 0 || battery > 100) {
                    batteryShow = "";
                }
                powerBig = options.getChannelBatteryStatus(channelIndex);
                boolean charging = options.isChannelOnCharging(channelIndex);
                //通道切换之后低电量状态显示
                handleBatteryLayout(powerBig.toLowerCase(), charging, battery, batteryShow);


            }
        } catch (Exception e) {
        }

    }

    private void handleBatteryLayout(String alarm, boolean isCharging, int battery, String batteryDetail) {
        // Support is set first, and the "none" branch undoes it. While "ok" and not charging, 5 or
        // less uses level 0, and each 10-point band above uses the next icon, except that 36 to 55
        // share index 4. For example, 50 gives index 4, 60 gives 5, and anything over 95 gives 9.
        mIsSupportBattery = true;
        if ("ok".equals(alarm)) {
            if (isCharging) {
                updateBatteryInfo(ICON_BATTERY_LINE[1], batteryDetail);
            } else {
                if (battery <= 5) {
                    updateBatteryInfo(ICON_BATTERY_STATES[0], batteryDetail);
                } else if (battery > 5 && battery <= 15) {
                    updateBatteryInfo(ICON_BATTERY_STATES[1], batteryDetail);
                } else if (battery > 15 && battery <= 25) {
                    updateBatteryInfo(ICON_BATTERY_STATES[2], batteryDetail);
                } else if (battery > 25 && battery <= 35) {
                    updateBatteryInfo(ICON_BATTERY_STATES[3], batteryDetail);
                } else if (battery > 35 && battery <= 55) {
                    updateBatteryInfo(ICON_BATTERY_STATES[4], batteryDetail);
                } else if (battery > 55 && battery <= 65) {
                    updateBatteryInfo(ICON_BATTERY_STATES[5], batteryDetail);
                } else if (battery > 65 && battery <= 75) {
                    updateBatteryInfo(ICON_BATTERY_STATES[6], batteryDetail);
                } else if (battery > 75 && battery <= 85) {
                    updateBatteryInfo(ICON_BATTERY_STATES[7], batteryDetail);
                } else if (battery > 85 && battery <= 95) {
                    updateBatteryInfo(ICON_BATTERY_STATES[8], batteryDetail);
                } else {
                    updateBatteryInfo(ICON_BATTERY_STATES[9], batteryDetail);

                }
            }
        } else if ("low_power".equals(alarm)) {
            updateBatteryInfo(ICON_BATTERY_STATES[0], batteryDetail);
        } else if ("none".equals(alarm)) {
            mIsSupportBattery = false;
            mBatteryPanel.hide();
        } else {
            updateBatteryInfo(ICON_BATTERY_LINE[0], "");
        }

    }

    private void updateBatteryInfo(final int imgRes, final String percentage) {
        // The panel is shown at once only in live portrait. The icon, text and cache flag are
        // applied in a posted runnable, so they land after the current callback finishes.
        if (!mIsOnPlayback && !isLandscapeOrFullDisplay()) {
            mBatteryPanel.show();
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mBatteryIv.setImageResource(imgRes);
                mCurrentCache.setCloseDevice(true);
                mBatteryTv.setText(percentage);
            }
        });

    }

    //判断是否显示电池，通过options中拿到电池通道为ipc的才显示电量

    private boolean isShowBattery(int channelIndex) {
        // Parses the channel-info JSON into a list with Gson and checks the entry at channelIndex.
        // It returns true only if that entry's device type contains "BATTERY_IPC". Unfetched
        // options, empty text or an empty list give false; a list shorter than channelIndex
        // throws.
        boolean isShow = false;
        MonitorCamera monitorCamera = mMonitorDevice.getCamera(channelIndex);
        Options options;
        options = monitorCamera.getOptions();
        //远程数据
        boolean optGot = options.isGot();
        if (optGot) {
            //获取通道信息
            String channelInfo = options.getChannelInfo(false);
            if (!TextUtils.isEmpty(channelInfo)) {
                Type type = new TypeToken<List<RemoteInfo.ChannelInfoClass>>() {
                }.getType();
                List<RemoteInfo.ChannelInfoClass> channelInfoList = JAGson.getInstance().fromJson(channelInfo, type);
                if (channelInfoList != null) {
                    if (!channelInfoList.isEmpty()) {
                        RemoteInfo.ChannelInfoClass cic = channelInfoList.get(channelIndex);
                        if (cic != null) {
                            isShow = !TextUtils.isEmpty(cic.getDeviceType()) && cic.getDeviceType().contains("BATTERY_IPC");
                        }
                    }
                }
            }
        }
        return isShow;
    }


    @Override
    public void onChannelAlertDialogClick(View v, int which) {
        super.onChannelAlertDialogClick(v, which);
        // After super, the confirm button shows the low-power tips container and reveals the tip
        // text for choices 1 to 4; any other choice shows only the container.
        if (v.getId() == R.id.dialog_confirm_btn) {
            mDisplayFloatLowperTipsLl.setVisibility(View.VISIBLE);
            switch (which) {
                case 1:
                    mLowperOnetv.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mLowperTwotv.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    mLowperThreetv.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    mLowperFourtv.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Zoom callbacks are consumed with no action, and the base implementation is not invoked.
     */
    @Override
    public void onScaleZoomBack(float zoom, float x, float y) {

    }
}
