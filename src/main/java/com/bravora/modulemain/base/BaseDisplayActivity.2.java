/*
 * Drives a live-view and playback screen for one device taken from the device list. onCreate reads
 * the device, channel and caller from the intent, allocates per-channel state arrays, applies the
 * cached or configured display aspect and starts a usage log. The lifecycle methods share that
 * state: onStart and onStop schedule and cancel a delayed runnable, onStop closes the device,
 * stops any recording and hangs up talk, and onDestroy persists the aspect, releases receivers and
 * connections and destroys the GL display. Usage counters in displayLogInfo are saved locally on
 * pause and uploaded on destroy, and logs read back from the device controller at start are
 * uploaded too.
 */
package com.bravora.modulemain.base;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.app.jagles.networkCallback.OnCaptureImageListener;
import com.app.jagles.view.OnGLDisplayCreateListener;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.dalvafen.device.pojo.DeviceDetailInfo;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.message.OSSLogInfo;
import com.dalvafen.http.pojo.message.OSSLogListInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.helper.SettingSharePreferencesManager;
import com.bravora.commonutils.thread.ThreadManager;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.commonutils.utils.StatusBarCompatUtil;
import com.bravora.commonutils.weight.DateTimeBarView;
import com.bravora.commonutils.weight.TimeLineSeekBar;
import com.bravora.modulemain.R;
import com.bravora.modulemain.activity.display.ODMDisplayActivity;
import com.bravora.modulemain.adapter.DisplayInfoRecyclerView;
import com.bravora.modulemain.helper.APIDataHelper;
import com.bravora.modulemain.pojo.DisplayLogInfo;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;

/**
 * Abstract base over ODMDisplayActivity that is also registered as the GL display-creation,
 * image-capture, time-bar and seek-bar listener.
 */
public abstract class BaseDisplayActivity extends ODMDisplayActivity
        implements OnGLDisplayCreateListener,
        OnCaptureImageListener, DateTimeBarView.OnTimeBarMoveListener, TimeLineSeekBar.SeekBarListener {

    /**
     * Colour put back on the record text when recording ends, see restoreRecordUIState.
     */
    public static final int BOTTOM_MENU_UNSELECTED_COLOR = R.color.src_text_c4;

    //录制图标：[0]为未录制图标，[1]为正在录制图标
    protected static final int[] ICON_RECORD = {R.mipmap.icon_preview_video, R.mipmap.icon_preview_video_pre};

    //分屏的模式
    private static final int[] SPLIT_MODE = {1, 4, 6, 8, 9, 13, 16};

    /**
     * Carries mFPSRunnable and messages with what == 2, which onDestroy clears.
     */
    protected Handler mHandler;

    /**
     * Posted one second after onStart and removed before re-posting and again in onStop, so these
     * calls leave at most one pending copy.
     */
    private final Runnable mFPSRunnable;

    protected DeviceDetailInfo deviceDetailInfo;

    protected DisplayLogInfo displayLogInfo;

    //构建装载bottom的list数据
    protected DisplayInfoRecyclerView.ItemInfo mRecordItemInfo;

    /**
     * Only set from isTouchNVR when APIDataHelper.isNVRODM2Gateway is on; while true, initBaseData
     * skips pushing the timezone to the camera.
     */
    protected boolean mIsNVR;

    /**
     * Per-channel arrays, all sized to the channel count in initBaseData, so one index addresses
     * the same channel in each; a true state marks a recording channel, which handleStopRecord
     * checks.
     */
    protected String[] saveChannelScreenPath;
    protected boolean[] saveChannelScreenState;

    protected boolean[] mSaveThumbs;
    private String[] mSaveThumbFileNames;

    protected boolean[] channelPlayState;

    /**
     * Per-channel stream choice; every entry starts at 1.
     */
    protected int[] saveChannelStream;

    /**
     * The first four entries start true, but only if the device has at least four channels.
     */
    protected boolean[] saveLastChannelVis;

    /**
     * Incremented once in onCreate and once per onResume, so it reads 2 after the first resume and
     * goes above 2 only when the activity comes back to the foreground.
     */
    protected int actRecycleCount;

    /**
     * Device timezone from its detail JSON with the minute part rescaled to hundredths; stays 0
     * when the detail is empty or lacks time info.
     */
    protected int timeZone;

    /**
     * Aspect index saved on destroy; a negative value makes onDestroy save the current aspect
     * instead.
     */
    protected int selectAspectMode;

    protected int displayMode;

    /**
     * While true, onResume does not reopen the device and handleDestroy stops playback.
     */
    protected boolean isOpenPlayback;

    protected boolean isInvokeConnect;

    protected DisplayInfoRecyclerView mInfoRecyclerAdapter;

    /**
     * When true, onResume reopens the device once the activity comes back, unless playback is
     * open.
     */
    protected boolean quickOpen;

    /**
     * true from onStop until the next onResume.
     */
    protected boolean isStop;

    /**
     * While false, onPause saves the usage log locally.
     */
    private boolean isGoingToFinish;

    @BindView(R.layout.person_dialong_fragment_list_v2)
    public TextView mRecordingTv;

    @BindView(R.layout.person_dialog_time_picker)
    public ImageView mRecordingIv;

    /**
     * When set, onDestroy sends the thumbnail broadcast.
     */
    private boolean isHasHandleThumb;

    private ExecutorService mCachedThreadPool;

    private DeviceDataReceiver mDeviceDataReceiver;

    private SystemBroadcastReceiver mSystemBroadcastReceiver;

    private OptionSessionCallback mOptionSessionCallback;

    private DeviceEventCallback mDeviceEventCallback;

    private SettingSharePreferencesManager mSharePreferencesManager;

    protected boolean isEnableHWDecoder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        StatusBarCompatUtil.setStatusBarColor(this, getResources().getColor(R.color.src_c12));
        // The layout is set before ButterKnife.bind so the bound view fields resolve, and binding
        // happens before initBaseData and the later setup steps.
        View layoutView = initLayout();
        setContentView(layoutView);
        ButterKnife.bind(this);
        initBaseData();
        bindView();
        initNecessaryData();
        addListener();
        // In right-to-left locales the back and day arrows are flipped, the left and right PTZ
        // icons swapped, and mDirection set to 1.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL){
            findViewById(R.id.common_title_back_fl).setRotation(180);
            findViewById(R.id.previous_day_iv).setRotation(180);
            findViewById(R.id.next_day_iv).setRotation(180);
            ((ImageView)findViewById(R.id.display_ptz_left_iv)).setImageResource(R.mipmap.icon_preview_right);
            ((ImageView)findViewById(R.id.display_ptz_right_iv)).setImageResource(R.mipmap.icon_preview_left);
            mDirection = 1;
        }
        // First of the two increments that bring actRecycleCount to 2 after the first onResume.
        actRecycleCount++;
        initData();

        // Starting in landscape, for example after a rotation recreates the activity, switches the
        // layout to landscape at once.
        int configuration = getResources().getConfiguration().orientation;
        if (configuration == Configuration.ORIENTATION_LANDSCAPE) {
            changeLand();
        }
    }

    /**
     * Resets the record menu item to the idle icon with no background, refreshing only its row and
     * only if the item is in the adapter data; the text and icon outside the list are reset in
     * every case.
     */
    protected void restoreRecordUIState() {
        if (mInfoRecyclerAdapter != null) {
            List<DisplayInfoRecyclerView.ItemInfo> list = mInfoRecyclerAdapter.getData();
            if (list != null) {
                int index = list.indexOf(mRecordItemInfo);
                if (index != -1) {
                    mRecordItemInfo.setThumbID(ICON_RECORD[0]);
                    mRecordItemInfo.setBackgroundColor(0);
                    mInfoRecyclerAdapter.notifyItemChanged(index);
                }
            }
        }
        mRecordingTv.setTextColor(getResources().getColor(BOTTOM_MENU_UNSELECTED_COLOR));
        mRecordingIv.setImageResource(R.mipmap.icon_preview_video);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Removing first keeps a repeated onStart from stacking a second pending runnable.
        mHandler.removeCallbacks(mFPSRunnable);
        mHandler.postDelayed(mFPSRunnable, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isStop = false;
        actRecycleCount++;
        // Example: first launch gives 1 in onCreate and 2 here, so nothing opens; after onStop and
        // a later onResume the count is 3 and the device reopens if quick open is set and playback
        // is closed.
        if (actRecycleCount > 2 && !isOpenPlayback && quickOpen) {
            openDevice();
        }
        Log.i("BaseDisplayActivity", "onResume: ----->" + actRecycleCount);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The split mode is converted to a pane count before logging, e.g. split mode 1 is logged
        // as 4.
        displayLogInfo.mScreenSplit = getScreenSplitNum(mGLVideoDisplay.GetSplitMode());
        // On pause the log is only stored locally, with no screen check and no upload.
        if (!isGoingToFinish) {
            recordLogAndUpload(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mHandler.removeCallbacks(mFPSRunnable);
        isStop = true;
        // Connections close on every stop; onResume reopens them only under the conditions checked
        // there.
        closeDevice();

        //录制停止
        Log.d("BaseDisplayActivity", "handle stop record # onStop");
        handleStopRecord();

        // Any failure along the device, camera or talk-session chain is caught and printed so
        // onStop still completes.
        try {
            if (mDeviceWrapper.getDevice().getCamera(currentChannel).getTalkSession(getApplicationContext()).isCalling()) {
                hangupTalk();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stops recording once if any channel is recording, then resets the record UI; with no
     * channels or no recording nothing happens.
     */
    private void handleStopRecord() {
        if (saveChannelScreenState != null) {
            // The path array has the same length as the state array, both allocated with the
            // channel count.
            int length = saveChannelScreenPath.length;
            if (length > 0) {
                boolean hasRecord = false;
                for (int i=0; i<length; i++) {
                    if (saveChannelScreenState[i]) {
                        hasRecord = true;
                        break;
                    }
                }
                Log.d("BaseDisplayActivity", "length-->" + length + ", hasRecord-->" + hasRecord);
                if (hasRecord) {
                    stopRecord();
                    restoreRecordUIState();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        StatusBarCompatUtil.removeStatusBarView(this);
        // getDisplayAspectMode returns the mode as element 0 and the aspect ratio as element 1,
        // hence the int and float casts.
        if (selectAspectMode >= 0) {
            Object[] result = getDisplayAspectMode(selectAspectMode);
            deviceDisplayCacheBean.setDisplayAspectMode((int) result[0]);
            deviceDisplayCacheBean.setDisplayAspect((float) result[1]);
        } else {
            Object[] result = getDisplayAspectMode();
            deviceDisplayCacheBean.setDisplayAspectMode((int) result[0]);
            deviceDisplayCacheBean.setDisplayAspect((float) result[1]);
        }

        // Gateway devices cache display settings per channel, other devices keep one entry.
        if (mDeviceWrapper.isGateway()) {
            HabitCache.saveDeviceDisplayCache(deviceDisplayCacheBean, currentChannel);
        } else {
            HabitCache.saveDeviceDisplayCache(deviceDisplayCacheBean);
        }
        mHandler.removeMessages(2);

        if (mDeviceDataReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mDeviceDataReceiver);
        }

        if (mSystemBroadcastReceiver != null) {
            unregisterReceiver(mSystemBroadcastReceiver);
        }

        if (mDeviceEventCallback != null) {
            mDeviceWrapper.getDevice().unregisterEventCallback(mDeviceEventCallback);
            mDeviceEventCallback = null;
        }

        mOptionSessionCallback = null;

        mCachedThreadPool.shutdown();

        // Playback and connections are closed and the GL display manager destroyed before the
        // final log upload.
        handleDestroy();

        // Final upload; recordLogAndUpload skips it when the screen is off.
        recordLogAndUpload(false);

        if (isHasHandleThumb) {
            sendThumbBroadcast();
        }

        super.onDestroy();
        System.gc();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.i("BaseDisplayActivity", "onWindowFocusChanged: ----->" + hasFocus + "----actRecycleCount: " + actRecycleCount);
    }

    /**
     * Clamps mode into the table range, then maps it to a pane count: -1 gives 1, 2 gives 6, 10
     * gives 16.
     */
    private int getScreenSplitNum(int mode) {
        mode = (mode <= 0) ? 0 : mode;
        mode = (mode >= SPLIT_MODE.length - 1) ? SPLIT_MODE.length - 1 : mode;
        return SPLIT_MODE[mode];
    }

    /**
     * Truncates originTime to local midnight, then adds the raw zone offset, turning local
     * midnight into 00:00 UTC of the same calendar date.
     */
    protected long getZeroTimeWithOffset(long originTime) {
        //当天零点的时间戳加上本地时区偏移
        Calendar calendar = Calendar.getInstance();
        Log.d("BaseDisplayActivity", "time-->" + originTime);
        calendar.setTimeInMillis(originTime);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Example: in UTC+8 local midnight is 16:00 UTC of the previous day, and adding 28,800,000
        // ms gives 00:00 UTC of the local date; getRawOffset excludes daylight saving, so it is
        // not added.
        long pbTime = calendar.getTimeInMillis() + TimeZone.getDefault().getRawOffset();
        Log.d("BaseDisplayActivity", "playbackTime-->" + pbTime);
        return pbTime;
    }

    /**
     * Reads the log entries kept by the device controller and uploads each entry's module and
     * content; initLogData starts it and the result arrives through the listener.
     */
    private void syncLogUpload() {
        OpenAPIManager.getInstance().getDeviceController().readLog(OSSLogListInfo.class, new JAResultListener<Integer, OSSLogListInfo>() {
            @Override
            public void onResultBack(Integer startCode, OSSLogListInfo parseInfo, IOException error) {
                // getCount is only read when startCode is 1, so a failed read never touches the
                // entries.
                if (startCode == 1 && parseInfo.getCount() > 0) {
                    List<OSSLogInfo> list = parseInfo.getList();
                    for (OSSLogInfo info : list) {
                        ApplicationHelper.getLogEventListener().uploadData(info.getModule(), info.getContent());
                    }
                }
            }
        });
    }

    /**
     * Same work as the final upload in onDestroy, but run on ThreadManager's pool.
     */
    private void handleUploadLog() {
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                recordLogAndUpload(false);
            }
        });
    }

    /**
     * Builds one LivePlayback event from displayLogInfo; isSave true stores it under this
     * activity's hashCode, false uploads pending data and then removes the stored entry for that
     * hashCode.
     */
    private void recordLogAndUpload(boolean isSave) {
        //上传时屏幕未点亮则不记录
        if (!isSave) {
            // Only uploads are skipped while the screen is off; saves always go through.
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            if (powerManager != null && !powerManager.isScreenOn()) {
                return;
            }
        }

        HashMap<String, Object> tempPropertyMap = new HashMap<>();
        tempPropertyMap.put("DeviceID", displayLogInfo.mDeviceId);

        // Optional fields are added only when set: -1 means unset for install mode, OOB and sound
        // state, and counters are left out at zero.
        if (displayLogInfo.mInstallMode != -1) {
            tempPropertyMap.put("InstallMode", getInstallMode(displayLogInfo.mInstallMode));
        }

        if (displayLogInfo.mOOB != -1) {
            tempPropertyMap.put("OOB", getInstallMode(displayLogInfo.mOOB));
        }

        if (displayLogInfo.mScreenShotNums > 0) {
            tempPropertyMap.put("ScreenShotNum", displayLogInfo.mScreenShotNums);
        }

        if (displayLogInfo.mRecordNums > 0) {
            tempPropertyMap.put("RecordNum", displayLogInfo.mRecordNums);
        }

        tempPropertyMap.put("ScreenSplit", displayLogInfo.mScreenSplit);

        if (displayLogInfo.mLightCtrlNums > 0) {
            tempPropertyMap.put("LightCtrlNum", displayLogInfo.mLightCtrlNums);
        }

        if (displayLogInfo.mPTZCtrlNums > 0) {
            tempPropertyMap.put("PTZCtrlNum", displayLogInfo.mPTZCtrlNums);
        }

        if (displayLogInfo.mTalkNums > 0) {
            tempPropertyMap.put("TalkbackNum", displayLogInfo.mTalkNums);
        }

        // Durations are floored at 0, so a negative or unset time is logged as 0.
        long playbackDur = (displayLogInfo.mTotalPlaybackTime > 0) ? displayLogInfo.mTotalPlaybackTime : 0;
        tempPropertyMap.put("PlaybackDur", playbackDur);

        long firstFramDur = displayLogInfo.getFirstFrameSpendTime();
        firstFramDur = firstFramDur <= 0 ? 0 : firstFramDur;
        tempPropertyMap.put("FirstFrameDur", firstFramDur);

        long connectDur = displayLogInfo.getConnectSpendTime();
        connectDur = connectDur <= 0 ? 0 : connectDur;
        tempPropertyMap.put("ConnectDur", connectDur);

        // Live time is closed at the current moment on each call and folded in through addLiveTime
        // before mTotalLiveTime is read.
        displayLogInfo.mLiveEndTime = System.currentTimeMillis();
        displayLogInfo.addLiveTime();
        tempPropertyMap.put("LiveDur", displayLogInfo.mTotalLiveTime);
        tempPropertyMap.put("NetType", getNetType());
        if (displayLogInfo.mSoundOnState != -1) {
            tempPropertyMap.put("SoundOn", displayLogInfo.mSoundOnState);
        }

        // Traffic is measured from the baseline taken in initLogData; above 1024 it is logged
        // divided by 1024 with integer division, e.g. 5000 gives 4, and 1024 or less is left out.
        long dataTraffic = NetworkUtil.getDataTrafficValue(this) - displayLogInfo.mDataTrafficInit;   //获取本次上传日志需要记录的手机数据流量值
        if (dataTraffic > 1024) {
            tempPropertyMap.put("DataTraffic", dataTraffic / 1024);
        }

        //存入实时预览日志
        ApplicationHelper.getLogEventListener().addData("LivePlayback", tempPropertyMap);

        // In both cases the event has already been added with addData.
        if (!isSave) {
            ApplicationHelper.getLogEventListener().uploadData();
            OpenAPIManager.getInstance().getDeviceController().removeLog(hashCode(), null, null);   //日志上传后移除该条日志信息
        } else {
            ApplicationHelper.getLogEventListener().saveData(hashCode());   //保存日志信息
        }
    }

    /**
     * Maps the stored network type to log codes: 1 becomes 2, 2 to 4 become 1, anything else 0.
     */
    private int getNetType() {
        int result = 0;
        switch (displayLogInfo.mNetType) {
            case 1:
                result = 2;
                break;
            case 2:
            case 3:
            case 4:
                result = 1;
                break;
            default:
                break;
        }
        return result;
    }

    private void handleDestroy() {
        if (isOpenPlayback) {
            stopPlayback(true);
        }
        // A pre-connected device is only disconnected when the screen was opened with type 7 or
        // invoked the connect itself; otherwise it stays connected.
        if (mDeviceWrapper.isPreConnect()) { //预连接的设备关闭音视频连接
            if (mFromType == 7 || isInvokeConnect) {
                disconnectDevice();
            }
        } else if (!mDeviceWrapper.isGateway() && mDeviceWrapper.isNVR()) {//NVR断开前4个通道之外的连接
            // Example: an eight-channel NVR has channels 4 to 7 disconnected while 0 to 3 stay
            // connected.
            for (int i = 4; i<mDeviceWrapper.getChannelCount(); i++) {
                mDeviceWrapper.getDevice().getCamera(i).disconnect();
            }
        }
        // The GL display manager is destroyed only after playback and connections are handled.
        mGLVideoDisplay.DestroyManager();
    }

    private void initBaseData() {
        Bundle bundle = getIntent().getExtras();
        // The device is looked up by "uid_key"; the caller type defaults to 4 and the channel to 0
        // when absent.
        String uid = bundle.getString("uid_key");
        // The manager is created on demand so findDevice works even if nothing initialised it
        // before this screen.
        if(DeviceListManager.getDefault() == null){
            DeviceListManager.initialize(this);
        }
        mDeviceWrapper = DeviceListManager.getDefault().findDevice(uid);
        mFromType = bundle.getInt("from", 4);
        currentChannel = bundle.getInt("channel", 0);
        if (APIDataHelper.isNVRODM2Gateway) {
            mIsNVR = mDeviceWrapper.isTouchNVR();
        }
        connectKey = mDeviceWrapper.getDevice().getConnectKey();
        if (!TextUtils.isEmpty(mDeviceWrapper.getInfo().getDetail())) {
            try {
                deviceDetailInfo = JAGson.getInstance().fromJson(mDeviceWrapper.getInfo().getDetail(), DeviceDetailInfo.class);
                timeZone = deviceDetailInfo.getTimeInfo().getTimeZone();
                //将时区中的分钟部分换算为百分制
                int min = timeZone % 100;
                min = (int) (min * 1.0f / 60 * 100);
                timeZone = timeZone - timeZone % 100 + min;
                if (!mIsNVR) {
                    try {
                        // The timezone goes to the current channel's camera through a one-shot set
                        // session; failures are printed and ignored.
                        mDeviceWrapper.getDevice().getCamera(currentChannel).getOptions().newSetSession().setTimezone(timeZone).closeAfterFinish().commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (NullPointerException e) {
                //缺少时间信息时忽略
            }
        }

        // Calls handleRemote whenever an option session reports errorType 0.
        mOptionSessionCallback = new OptionSessionCallback() {
            @Override
            public void onSessionListener(MonitorDevice device, int errorType, int code, int optionType) {
                if (errorType == 0) {
                    handleRemote();
                }
            }
        };

        mSharePreferencesManager = new SettingSharePreferencesManager(this, "setting");
        isEnableHWDecoder = mSharePreferencesManager.isEnableHWDecoder();
        displayMode = mSharePreferencesManager.getDisplayMode();
        // -1 means no stored display mode, so the device keeps its own play mode.
        if (displayMode != -1) {
            mDeviceWrapper.getDevice().setPlayMode(displayMode);
        }
        Log.i("BaseDisplayActivity", "initBaseData: ------>" + isEnableHWDecoder + "\t" + displayMode);

        // All per-channel arrays share this length, which handleStopRecord relies on.
        int channelCount = mDeviceWrapper.getChannelCount();
        channelPlayState = new boolean[channelCount];
        mSaveThumbs = new boolean[channelCount];
        mSaveThumbFileNames = new String[channelCount];
        saveChannelScreenPath = new String[channelCount];
        saveChannelScreenState = new boolean[channelCount];
        saveChannelStream = new int[channelCount];
        saveLastChannelVis = new boolean[channelCount];
        if (saveLastChannelVis.length >= 4) {
            for (int i=0; i<4; i++) {
                saveLastChannelVis[i] = true;
            }
        }
        for (int i=0; i<saveChannelStream.length; i++) {
            saveChannelStream[i] = 1;
        }

        String deviceName = mDeviceWrapper.getInfo().getNickname();
        if (mDeviceWrapper.isStandaloneDev() || mDeviceWrapper.isPanoramaDev()) {
        } else {
            // Gateways title the screen with the current channel's camera name and reset
            // currentIndex; standalone and panorama devices keep the nickname.
            if (mDeviceWrapper.isGateway()) {
                currentIndex = 0;
                deviceName = mDeviceWrapper.getCameraInfo(currentChannel).getName();
            }
        }
        handleDeviceCacheDisplay();

        String data = getDefaultDisplayAspect();

        // A cached mode equal to the configured one is applied; otherwise a supported cached mode
        // wins, mode 3 applying the stored float aspect directly, and an unsupported cached mode
        // is replaced by the configured one in the cache too; with no configured aspect the view
        // uses 1.0.
        if (data != null) {
            int configureAspectMode = convertAspectStringToAspectMode(data);
            int displayAspectMode = deviceDisplayCacheBean.getDisplayAspectMode();
            if (configureAspectMode == displayAspectMode) {
                setDisplayAspectMode(configureAspectMode);
            } else {
                if (isSupportAspectMode(displayAspectMode)) {
                    if (displayAspectMode == 3) {
                        mGLVideoDisplay.setViewAspect(deviceDisplayCacheBean.getDisplayAspect());
                    } else {
                        setDisplayAspectMode(displayAspectMode);
                    }
                } else {
                    deviceDisplayCacheBean.setDisplayAspectMode(configureAspectMode);
                    setDisplayAspectMode(configureAspectMode);
                }
            }

        } else {
            mGLVideoDisplay.setViewAspect(1.0f);
        }

        setBaseTitle(deviceName);

        initLogData();
    }

    /**
     * Resets the shared log data and records the baselines this screen's log is measured against:
     * start time, network type and traffic counter, then uploads logs read back from the
     * controller.
     */
    private void initLogData() {
        ApplicationHelper.getLogEventListener().resetLogData();
        displayLogInfo.mDeviceId = mDeviceWrapper.getInfo().getEseeid();
        displayLogInfo.mLiveStartTime = System.currentTimeMillis();
        displayLogInfo.mNetType = NetworkUtil.getNetWorkType(this);
        displayLogInfo.mDataTrafficInit = NetworkUtil.getDataTrafficValue(this);
        syncLogUpload();
    }

}
