/*
 * Drives the device playback and live-view screen: date and record-day selection, aspect and
 * definition pickers, the time-line popup, connection and network feedback, and resetting the
 * function panels. Record days come from the device options as JSON. Each entry's per-month hex
 * bitmask is decoded into one whole-day TimeBarInfo per set bit, keyed by channel in
 * mDateRecordMap. The date picker reads that map, or mDateCloudRecordMap when mRecordType is 17.
 * Confirming a date clears the thumbnails, stops live and playback, then reloads records. Shared
 * state across methods is the current channel, mRecordType, mIsOnPlayback and the timeout task ids
 * in mTimeoutManager.
 */
package com.bravora.modulemain.base;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.app.jagles.listener.CaptureCloudListener;
import com.app.jagles.listener.OnRecordVideoBackListener;
import com.app.jagles.listener.PlayfileProgress;
import com.app.jagles.networkCallback.OnPlayedFirstFrameListener;
import com.google.gson.reflect.TypeToken;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.listener.CaptureCallback;
import com.dalvafen.bussiness.listener.RecordCallback;
import com.dalvafen.bussiness.player.listener.FrameResultListener;
import com.dalvafen.bussiness.player.listener.OnPlayCompletionListener;
import com.dalvafen.bussiness.player.listener.OnPlayErrorListener;
import com.dalvafen.bussiness.player.listener.OnRenderedFirstFrameListener;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.pojo.RemoteInfo;
import com.bravora.commonutils.pojo.Size;
import com.bravora.commonutils.pojo.TimeBarInfo;
import com.bravora.commonutils.utils.DisplayUtil;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.commonutils.utils.TimeoutManager;
import com.bravora.commonutils.weight.DateTimeBarViewForSecond;
import com.bravora.commonutils.weight.TimeLineSeekBar;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.adapter.RecordThumbnailAdapter;
import com.bravora.modulemain.dialog.MultiItemDialog;
import com.bravora.modulemain.dialog.MultiItemWrapperWindow;
import com.bravora.modulemain.dialog.TimeLineSeekPopupWindow;
import com.bravora.modulemain.dialog.date.ZDatePickerDialog;
import com.bravora.modulemain.fragment.PTZPresetFragment;
import com.bravora.modulemain.helper.display.DisplayFunctionViewHelper;
import com.bravora.modulemain.helper.display.ViewHelper;
import com.bravora.modulemain.listenner.OnMultiItemClickListener;
import com.bravora.modulemain.pojo.FunctionViewInfo;
import com.bravora.modulemain.pojo.MultiItemData;
import com.bravora.modulemain.widget.JARemoteSensorV2;
import com.bravora.modulesrc.SrcStringManager;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Receives callbacks from the function adapter, dialogs, time bars, the remote sensor, the timeout
 * manager and the player. Acts on the camera helper of mCurrentSelectChannel in most paths, so
 * that channel must have a helper before these UI actions run.
 */
public class CommonDisplayActivityV2 extends BasePlayActivityV2 implements DisplayFunctionRecyclerAdapter.FunctionViewStateListener,
        OnMultiItemClickListener, PTZPresetFragment.ParentInterface, DateTimeBarViewForSecond.OnTimeBarMoveListener,
        TimeLineSeekBar.SeekBarListener, JARemoteSensorV2.RemoteSensorActionListener, TimeoutManager.TimeoutCallback,
        View.OnTouchListener, OnPlayedFirstFrameListener, RadioGroup.OnCheckedChangeListener, RecordThumbnailAdapter.ItemClickListener,
        PlayfileProgress, CaptureCloudListener, OnRecordVideoBackListener,
        AlertDialog.OnChannelAlertDialogClickListener, OnRenderedFirstFrameListener, CaptureCallback,
        RecordCallback, FrameResultListener, OnPlayErrorListener, OnPlayCompletionListener {

    /**
     * Created lazily on the first showDatePickerDialog call and reused afterwards, so its click
     * listener is attached only once.
     */
    private ZDatePickerDialog mDatePickerDialog;
    protected final DisplayFunctionViewHelper mFunctionViewHelper = new DisplayFunctionViewHelper();


    /**
     * After a date is confirmed while mRecordType is 17, holds local midnight (hour, minute and
     * second zeroed) of the chosen day.
     */
    Calendar currentCalendar = Calendar.getInstance();


    /**
     * Picks the record source: 17 selects mDateCloudRecordMap and sets the selected-day fields on
     * confirm, 4352 searches record times on confirm, and any other value reloads the record list.
     */
    protected int mRecordType = 17;

    protected @BindView(R2.id.display_function_media_fl)
    FrameLayout mDisplayFunctionMediaFl;
    protected @BindView(R2.id.display_float_play_iv)
    ImageView mDisplayFloatPlayIv;

    // ----- 全屏浮动UI控件
    protected @BindView(R2.id.display_float_cruise_iv)
    ImageView mDisplayFloatCruiseIv;
    protected @BindView(R2.id.display_float_network_iv)
    ImageView mDisplayFloatNetworkIv;
    protected @BindView(R2.id.display_float_full_screen_iv)
    ImageView mDisplayFloatFullScreenIv;
    protected @BindView(R2.id.display_function_playback_time_bar_v)
    DateTimeBarViewForSecond mDisplayFunctionPlaybackTimeBarV;

    @BindView(R2.id.display_float_bad_network_tv)
    TextView mDisplayFloatBadNetworkTv;
    @BindView(R2.id.display_function_ptz_control_land_sensor_v)
    JARemoteSensorV2 mDisplayFunctionPTZControlLandSensorV;

    protected ViewHelper mMainFunctionPanel;
    // 视图区 视图辅助控制器
    protected ViewHelper mUsualFunctionPanel;   // 视图区 常用功能栏
    protected ViewHelper mMinorFunctionPanel;   // 视图区 次要功能栏
    protected ViewHelper mPTZPanel;             // 视图区 云台控制器控制
    protected RecordThumbnailAdapter mThumbnailAdapter;
    private MultiItemDialog mAspectDialog;
    private MultiItemWrapperWindow mDefinitionWindow;
    private TimeLineSeekPopupWindow mTimeLineWindow;
    /**
     * Channel number to whole-day record ranges. handleRecordDays only ever writes here, replacing
     * a channel's whole list on each call.
     */
    protected SparseArray<List<TimeBarInfo>> mDateRecordMap = new SparseArray<>();
    /**
     * Same shape as mDateRecordMap, but only read when mRecordType is 17.
     */
    protected SparseArray<List<TimeBarInfo>> mDateCloudRecordMap = new SparseArray<>();

    /**
     * Marks channels whose first frame has already been checked for a square size, so the
     * keep-aspect decision is made once per channel.
     */
    private SparseIntArray mKeepAspectArray;
    /**
     * Task id handed to mTimeoutManager. The time-line popup cancels it while shown and runs it on
     * dismiss in landscape or full display.
     */
    protected int TIMEOUT_LANDSCAPE_UI_HIDE;
    /**
     * Task id handed to mTimeoutManager and cancelled when a connection reports state 2.
     */
    protected int PLAYBACK_DONE;

    protected List<FunctionViewInfo> mMainFunctionRealTimeLandList;
    protected DisplayFunctionRecyclerAdapter mLandFunctionAdapter;
    protected boolean mIsLandPTZShow = false;

    private ViewHelper mPTZPresetPanel;
    protected int mFromType;

    /**
     * Raw millisecond value from the picker, stored only when mRecordType is 17. Unlike
     * currentCalendar, it is not truncated to midnight.
     */
    private long mSelectUTCTime;


    /**
     * 显示日历表(时间选择器)
     */
    private void showDatePickerDialog() {
        // The dialog and its listener are built once; every later call only refreshes the record
        // list and time before showing it again.
        if (mDatePickerDialog == null) {
            mDatePickerDialog = new ZDatePickerDialog(this);
            mDatePickerDialog.setOnDialogClickListener(new ZDatePickerDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(View v, long time) {
                    // Any button other than confirm only dismisses the dialog, leaving the
                    // playback state untouched.
                    if (v.getId() == R.id.dialog_confirm_btn) {

                        if (mRecordType == 17) {

                            mSelectUTCTime=time;
                            currentCalendar.setTimeInMillis(time);
                            currentCalendar.set(Calendar.HOUR_OF_DAY,0);
                            currentCalendar.set(Calendar.MINUTE,0);
                            currentCalendar.set(Calendar.SECOND,0);

                        }
                        // Thumbnails from the previous day are dropped before the new day's
                        // records load, so old entries do not mix with new ones.
                        if (mThumbnailAdapter!=null){
                            mThumbnailAdapter.setData(null);
                        }
                        // The time bar is moved to the chosen time and its record marks reset to 0
                        // before both streams stop. The reload below then starts from an empty
                        // bar.
                        updateTimeBarTimeUI(time, false);
                        updateTimeBarRecordTimeUI(0);
                        stopPlayVideo();
                        stopPlayback(false);
                        if(mRecordType == 4352){
                            searchRecordTimes(time);
                        }else {
                            getRecordList(true, true);
                        }
                    }
                    mDatePickerDialog.dismiss();
                }
            });
        }

        // Passes the record-day list for the current channel only. A channel with no entry gives
        // null, which SparseArray.get returns for a missing key.
        mDatePickerDialog.setDateRecordList(mRecordType == 17 ?
                mDateCloudRecordMap.get(mCurrentSelectChannel) :
                mDateRecordMap.get(mCurrentSelectChannel));
        // Opens the picker on the time the playback bar currently shows, not on the last confirmed
        // date.
        mDatePickerDialog.setTime(mDisplayFunctionPlaybackTimeBarV.getCurrentTime());
        mDatePickerDialog.show(getSupportFragmentManager(), "ZDatePickerDialog");
    }

    private final void showAspectDialog() {
        // A null list means the device type offers no aspect options, so nothing is shown.
        List<String> odmDisplayAspectOptions = getODMDisplayAspectOptions(getDeviceType());
        if (odmDisplayAspectOptions == null) {// 不支持 画面拉伸配置
            return;
        }

        // A cached mode of 0 is treated as 3 when preselecting, so the dialog never opens with no
        // row selected.
        int displayAspectMode = mCurrentCache.getDisplayAspectMode();
        if (displayAspectMode == 0) {
            displayAspectMode = 3;
        }
        // Items are built only on the first call, from that call's option list. Later calls reuse
        // the same rows and just move the selection.
        if (mAspectDialog == null) {
            List<MultiItemData> data = new ArrayList<>();
            for (String option : odmDisplayAspectOptions) {
                int mode = convertAspectStringToAspectMode(option);
                MultiItemData itemData = new MultiItemData();
                itemData.setValue(mode);
                // The "auto" option shows the localized original-size title; every other option
                // shows its raw string as the title.
                if (option.equals("auto")) {// 原始尺寸
                    itemData.setTitle(getSourceString(SrcStringManager.SRC_person_preview_original));
                } else {
                    itemData.setTitle(option);
                }
                data.add(itemData);
            }
            mAspectDialog = new MultiItemDialog(this, 88);
            mAspectDialog.setMultiItemClickListener(this);
            mAspectDialog.show();
            mAspectDialog.mTitleTv.setText(SrcStringManager.SRC_person_preview_video_size);
            mAspectDialog.setData(data);
        }
        // Selection is matched by the stored mode value, not by list position, so option order
        // does not matter.
        mAspectDialog.setPositionViaValue(displayAspectMode);
        if (!mAspectDialog.isShowing()) {
            mAspectDialog.show();
        }
    }

    private void showDefinitionWindow(View anchor) {

        // Built once with two rows: value 1 titled SD and value 0 titled HD. The values are
        // compared against the helper's stream below.
        if (mDefinitionWindow == null) {
            List<MultiItemData> data = new ArrayList<>();
            MultiItemData item = new MultiItemData();
            item.setValue(1);
            item.setTitle(getSourceString(SrcStringManager.SRC_SD));
            data.add(item);

            MultiItemData item2 = new MultiItemData();
            item2.setValue(0);
            item2.setTitle(getSourceString(SrcStringManager.SRC_HD));
            data.add(item2);

            mDefinitionWindow = new MultiItemWrapperWindow(this, 112);
            mDefinitionWindow.setMultiItemClickListener(this);
            mDefinitionWindow.setTextType();
            mDefinitionWindow.showSelectLine(true);
            mDefinitionWindow.setSelectedTextColor(getResources().getColor(R.color.src_c1));
            mDefinitionWindow.setUnselectedTextColor(getResources().getColor(R.color.src_white));
            mDefinitionWindow.setSelectedBackgroundColor(getResources().getColor(R.color.src_trans));
            mDefinitionWindow.setWidth((int) DisplayUtil.dip2px(this, 40));
            mDefinitionWindow.addHeight((int) DisplayUtil.dip2px(this, 11));
            mDefinitionWindow.setData(data);

            // The background bitmap's own nine-patch chunk is reused, so the popup frame stretches
            // around its content the way the resource defines.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources()
                    , com.bravora.modulesrc.R.mipmap.icon_window_select);
            byte[] chunk = bitmap.getNinePatchChunk();
            NinePatchDrawable drawable = new NinePatchDrawable(getResources(), bitmap, chunk, new Rect(), null);
            mDefinitionWindow.setBackground(drawable);
        }

        // Highlights the row whose value equals the current channel's stream, e.g. stream 0
        // selects the HD row.
        CameraHelper helper = mCameraHelpers.get(mCurrentSelectChannel);
        mDefinitionWindow.setPositionViaValue(helper.getStream());
        // Anchored with a negative y offset of half the anchor's height, e.g. a 40 px anchor moves
        // the popup up 20 px.
        mDefinitionWindow.show(anchor, 0, -(anchor.getHeight() / 2));
    }

    private void showTimeLineSeekWindow(View anchor, int offset) {
        if (mTimeLineWindow == null) {
            mTimeLineWindow = new TimeLineSeekPopupWindow(this);
            mTimeLineWindow.setSeekBarListener(this);
            // The popup is not focusable, so touches outside it are not taken by the popup itself.
            mTimeLineWindow.setFocusable(false);
            mTimeLineWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // 全屏下手动隐藏时间条，隐藏界面
                    if (isLandscapeOrFullDisplay()) {
                        mTimeoutManager.doTask(TIMEOUT_LANDSCAPE_UI_HIDE);
                    }
                }
            });
        }
        // Showing cancels the landscape auto-hide task and the dismiss listener above runs it
        // again. While the seek popup is open the UI stays visible, and it hides after the popup
        // closes.
        mTimeLineWindow.show(anchor, offset);
        // 全屏下暂停自动隐藏逻辑
        if (isLandscapeOrFullDisplay()) {
            mTimeoutManager.cancelTask(TIMEOUT_LANDSCAPE_UI_HIDE);
        }
    }

    @Override
    protected void onNetworkChanged() {
        super.onNetworkChanged();
        // Any exception while updating these views is printed and ignored, so a network change
        // never crashes the screen.
        try {
            // 无网络
            if (!NetworkUtil.isNetworkConnected(this)) {
                // The no-network banner is shown for 3000 ms and then hidden. It is hidden even if
                // the network is still down by then.
                mDisplayFloatBadNetworkTv.setVisibility(View.VISIBLE);
                mDisplayFloatBadNetworkTv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDisplayFloatBadNetworkTv.setVisibility(View.GONE);
                    }
                }, 3000);
            }
            // A mobile connection gets the mobile icon; every other case, including no network,
            // gets the Wi-Fi icon.
            if(NetworkUtil.isMobile(this)){
                mDisplayFloatNetworkIv.setImageResource(R.mipmap.icon_network_state);
            }else {
                mDisplayFloatNetworkIv.setImageResource(R.mipmap.wifi_icon);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean onConnectDeviceChanged(MonitorDevice device, int state, int channel) {
        // A null device returns false before any helper is touched; every other path returns true.
        if (device == null) {
            return false;
        }
        CameraHelper cameraHelper = mCameraHelpers.get(channel);
        // Assumes mCameraHelpers already has a helper for this channel; the state is stored before
        // the UI reacts to it.
        cameraHelper.setConnectState(state);

        // 非回放时允许自动横竖屏旋转
        if (!mIsOnPlayback) {
            // During playback the current orientation lock is left alone; otherwise rotation
            // follows the system again.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        switch (state) {
            // State 0 hides the floating play button and shows that channel's loading view.
            case 0: {
                if (mDisplayFloatPlayIv.getVisibility() == View.VISIBLE) {
                    mDisplayFloatPlayIv.setVisibility(View.GONE);
                }
                mRenderPipe.showLoading(channel);
                break;
            }
            // State 2 removes the loading view and cancels the pending PLAYBACK_DONE task.
            case 2: {
                mRenderPipe.dismissLoading(channel);
                mTimeoutManager.cancelTask(PLAYBACK_DONE);

                break;
            }
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onPowerChanged() {
        handleExit(false, true);
    }

    /**
     * Returns a user message for a connection state, or null for codes not listed. Every listed
     * code except -40 also removes the loading view.
     */
    protected String parseConnectState(int state) {

        String errInfo = null;
        switch (state) {
            case 2:
            case 8:


                errInfo = getSourceString(SrcStringManager.SRC_preview_no_video_playback_fail);
                removeLoadingView();
                break;
            case 10:
                errInfo = getSourceString(SrcStringManager.SRC_play_error_tips_2);

                removeLoadingView();
                break;
            case 11:

                errInfo = getSourceString(SrcStringManager.SRC_preview_no_video_playback_fail);
                removeLoadingView();
                break;
            case 16:

                errInfo = getSourceString(SrcStringManager.SRC_preview_no_video_fail);
                removeLoadingView();
                break;
            case -40:

                errInfo = getSourceString(SrcStringManager.SRC_preview_fail_to_play_channel_full);
                break;
        }

        // Only in live view with a DeviceWrapper: when both live and playback are disabled, the
        // message is replaced with the service-off text.
        if (!TextUtils.isEmpty(errInfo) && !mIsOnPlayback && mBaseDevWrapper instanceof DeviceWrapper) {
            DeviceWrapper deviceWrapper = (DeviceWrapper) mBaseDevWrapper;
            // 判断视频服务是否关闭
            boolean isOpen = deviceWrapper.getDisplay().isLiveEnabled();
            boolean isPlaybackOpen = deviceWrapper.getDisplay().isPlaybackEnabled();
            if (!isOpen && !isPlaybackOpen) {
                // 实时视频和云录看都被关闭，才提示视频服务被关闭
                errInfo = getSourceString(SrcStringManager.SRC_preview_no_video_service_off);
            }
        }

        // 无网络时提示加载错误提示语
        if (!NetworkUtil.isNetworkConnected(this)) {
            errInfo = getSourceString(SrcStringManager.SRC_preview_no_video_playback_fail);
        }

        return errInfo;
    }

    /**
     * Returns an empty string rather than null when either service is enabled or the wrapper is
     * not a DeviceWrapper, so callers can use TextUtils.isEmpty.
     */
    protected String handleVideoServiceClose() {
        String errInfo = "";
        if (mBaseDevWrapper instanceof DeviceWrapper) {
            DeviceWrapper deviceWrapper = (DeviceWrapper) mBaseDevWrapper;
            // 判断视频服务是否关闭
            boolean isOpen = deviceWrapper.getDisplay().isLiveEnabled();
            boolean isPlaybackOpen = deviceWrapper.getDisplay().isPlaybackEnabled();
            if (!isOpen && !isPlaybackOpen) {
                // 实时视频和云录看都被关闭，才提示视频服务被关闭
                errInfo = getSourceString(SrcStringManager.SRC_preview_no_video_service_off);
            }
        }
        return errInfo;
    }


    /**
     * A null intent is ignored. The broadcast goes through LocalBroadcastManager, so only
     * receivers registered in this app process get it.
     */
    protected void sendThumbBroadcast(Intent intent) {
        if (intent != null) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    /**
     * Fills the record-day map from channel 0's device options, with exceptions printed and
     * swallowed.
     */
    protected final void handleRecordDate() {
        try {
            // Channel 0's options are the source for every channel, since the JSON carries one
            // entry per channel.
            Options options = mMonitorDevice.getOptions(0);

            // 若配置默认通道有录像日期数据 跳过 不然会被覆盖
            if (mBaseDevWrapper instanceof DeviceWrapper && mBaseDevWrapper.isNVR()) {
                if (!options.isGot()) {
                    return;
                }
            } else {
                SparseArray<List<TimeBarInfo>> recordDateMap = mRecordType == 17
                        ? mDateCloudRecordMap : mDateRecordMap;
                if (recordDateMap.size() > 0 || !mMonitorDevice.getOptions(mCurrentSelectChannel).isGot()) {
                    return;
                }
            }
            // Even outside the NVR branch, channel 0's options must be loaded before they can be
            // parsed.
            if (!options.isGot()) {
                return;
            }

            String recordDate = options.getRecordDateInfo();
            if (!TextUtils.isEmpty(recordDate)) {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // RecordScheduleDateInfoClass objects rather than plain maps.
                Type type = new TypeToken<List<RemoteInfo.RecordScheduleDateInfoClass>>() {
                }.getType();
                List<RemoteInfo.RecordScheduleDateInfoClass> dateInfoList = JAGson.getInstance().fromJson(recordDate, type);
                if (dateInfoList == null || dateInfoList.isEmpty()) {
                    return;
                }
                // Each entry carries its own channel number, so one pass can fill several
                // channels.
                for (RemoteInfo.RecordScheduleDateInfoClass recordScheduleClass : dateInfoList) {
                    handleRecordDays(recordScheduleClass, recordScheduleClass.getRecordDay());
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param chnScheduleTime 通道录像时间
     * @param recordDays      按月返回的日期
     */
    private void handleRecordDays(RemoteInfo.RecordScheduleDateInfoClass chnScheduleTime, String[] recordDays) {
        // Builds one list across all of the entry's months and stores it only if at least one day
        // bit is set; an empty result leaves any existing list for the channel in place.
        if (recordDays == null || recordDays.length <= 0) {
            return;
        }

        int chnNum = chnScheduleTime.getChnNum();
        List<TimeBarInfo> dayList = null;
        for (String monthDay : recordDays) {
            // A value of 0 (no "-", no hex digits, or all-zero digits) means no record days in
            // that month and is skipped.
            final long day = decodeDate(monthDay);
            if (day <= 0) {
                continue;
            }

            // Replaces everything after the last "-" with "01", turning the month-with-mask string
            // into the first day of that month for getStartTime.
            String monthStr = monthDay.substring(0, monthDay.lastIndexOf("-")) + "-01";
            long monthStartTime = getStartTime(monthStr);
            // 按位解析该月有录像的日期，每一位对应一天
            int bitNum = getMaxBitNum(day);
            for (int i = 0; i < bitNum; i++) {
                // Bit i set means day i+1 of the month has records. For a mask of 0x5, bits 0 and
                // 2 give the 1st and 3rd of the month.
                byte isRecordDay = (byte) ((day >> i) & 1);
                if (isRecordDay == 1) {
                    if (dayList == null) {
                        dayList = new ArrayList<>();
                    }
                    // Offsets from the month start in GMT whole days, e.g. i = 2 adds 172800000
                    // ms. The long literal keeps the multiplication from overflowing int.
                    long recordUTCDay = monthStartTime + 24 * 60 * 60 * 1000L * i;
                    TimeBarInfo recordTime = new TimeBarInfo();
                    recordTime.setStartTime(recordUTCDay);
                    // The end is the last millisecond of the same day, so consecutive days never
                    // overlap.
                    recordTime.setEndTime(recordUTCDay + 24 * 60 * 60 * 1000L - 1);

                    dayList.add(recordTime);
                }
            }
        }

        if (dayList != null && !dayList.isEmpty()) {
            mDateRecordMap.put(chnNum, dayList);
        }
    }

    /**
     * Characters that are not hex digits give -1 from Character.digit and are turned into 0, so
     * they add nothing to the mask.
     */
    private int hexChar2Decimal(char c) {
        int decimal = Character.digit(c, 16);
        if (decimal < 0 || decimal > 16) {
            decimal = 0;
        }
        return decimal;
    }

    /**
     * Reads the text after the last "-" as hex, with an optional 0x or 0X prefix. A string without
     * "-" or null gives 0.
     */
    private long decodeDate(String monthDay) {
        if (monthDay != null && monthDay.contains("-")) {
            String day = monthDay.substring(monthDay.lastIndexOf("-") + 1);
            if (day.startsWith("0x") || day.startsWith("0X")) {
                day = day.substring(2);
            }

            // 转成十进制
            long dayResult = 0;
            // 转成字符
            char[] dayArray = day.toCharArray();
            // 最多取8位十六进制字符
            int maxBits = dayArray.length;
            // Only the leftmost eight characters are read, and the weights are counted from the
            // last of those. A longer value is therefore read as its first eight digits.
            if (maxBits > 8) {
                maxBits = 8;
            }

            // Each digit is weighted by pow(16, its position from the right). For "1F", F gets
            // weight 1 and 1 gets weight 16, giving 31.
            for (int i = maxBits - 1; i >= 0; i--) {
                int decimal = hexChar2Decimal(dayArray[i]);
                if (decimal > 0) {
                    dayResult += decimal * pow(16, maxBits - 1 - i);
                }
            }
            return dayResult;
        } else {
            return 0;
        }
    }

    /**
     * Parses the date as GMT midnight and returns 0 when it cannot be parsed. A 0 start would
     * place record days from the epoch.
     */
    private long getStartTime(String dayTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = null;
        try {
            date = format.parse(dayTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null) {
            return 0;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.getTimeInMillis();

    }

    @Override
    public void OnPlayedFirstFrame(int playHandle, int channel) {
        // Runs once per channel, and only for a square frame of nonzero width such as 720 x 720.
        // Later frames on that channel are not checked again.
        Size videoSize = mRenderPipe.getFrameSize(channel);
        int width = videoSize.getWidth();
        int height = videoSize.getHeight();
        if (width != 0 && width == height && mKeepAspectArray.get(channel, -1) == -1) {
            mKeepAspectArray.append(channel, 1);
            // Keep-aspect is turned on only when the cached aspect mode is exactly 3 and the
            // view's aspect equals 4/3 as a float.
            if (mCurrentCache.getDisplayAspectMode() == 3
                    && mGLVideoDisplay.getViewAspect() == (4f / 3f)) {
                mRenderPipe.enableKeepAspect(true, channel);
            }
        }
    }

    /**
     * Returns the screen to an idle layout for the current channel, stopping recording and PTZ
     * before disabling controls.
     */
    protected void resetFunctionUI() {
        CameraHelper helper = mCameraHelpers.get(mCurrentSelectChannel);
        // The panel only updates when recordScreen reports true for the current helper.
        if (recordScreen(helper, true, false)) {
            updateRecordUI();
        }

        // The call is hung up only in live view when mFromType is 11.
        if (!mIsOnPlayback && mFromType == 11) {
            hangupCall(true, false);
        }

        // Landscape PTZ closes its preset panel and sensor, then restores the landscape function
        // list. Portrait PTZ instead shows the three panels again, lays out the main panel with 1,
        // then closes the PTZ UI.
        if (mIsLandPTZShow) {
            if (mPTZPresetPanel.isVisible()) {
                mPTZPresetPanel.hideOnUI();
            }
            mIsLandPTZShow = false;
            mDisplayFunctionPTZControlLandSensorV.setVisibility(View.GONE);
            mFunctionViewHelper.updateAdapterData(mLandFunctionAdapter, mMainFunctionRealTimeLandList);
        } else {
            if (mPTZPanel.isVisible()) {
                mMinorFunctionPanel.showOnUI();
                mUsualFunctionPanel.showOnUI();
                mMainFunctionPanel.showOnUI();
                mMainFunctionPanel.autoLayout(1);
                closePTZUI();
            }
        }


        // Cruise and full-screen buttons are disabled and dimmed to 0.3 alpha until something
        // enables them again.
        mDisplayFloatCruiseIv.setEnabled(false);
        mDisplayFloatCruiseIv.setAlpha(0.3f);

        mDisplayFloatFullScreenIv.setEnabled(false);
        mDisplayFloatFullScreenIv.setAlpha(0.3f);

        // Only when the helper reports setting enabled: all function views are disabled, and in
        // playback function 66 alone is re-enabled.
        if (mFunctionViewHelper.isSetEnable()) {
            mFunctionViewHelper.setEnableStatus(false);

            if (mIsOnPlayback) {
                mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(66));
            }
        }
        // In playback the floating play button and the media container are both hidden.
        if (mIsOnPlayback) {
            mDisplayFloatPlayIv.setVisibility(View.GONE);
            mDisplayFunctionMediaFl.setVisibility(View.GONE);
        }
    }
}
