/*
 * Shared base for device live-view screens. It reads settings the device reports (timezone, UTC
 * time, OSD date format, per-channel record days) into fields used by subclasses and the time bar.
 * It also sends PTZ commands through the device camera and manages dialogs for failed channel
 * streams and denied audio permission. handleRemote is the entry point for device parameters: it
 * syncs time once, picks the OSD formatter and, only while mDateRecordMap is empty, decodes hex
 * day bitmasks into whole-day TimeBarInfo ranges keyed by channel. The motion and timing record
 * lists feed getAlertMessageSearchMaxStartTime, which picks a playback start second. Subclasses
 * supply layout, view binding, data setup and the empty hooks.
 */
package com.bravora.modulemain.base;
import android.content.res.Configuration;
import android.media.audiofx.AcousticEchoCanceler;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import com.app.jagles.networkCallback.OnCaptureImageListener;
import com.app.jagles.view.OnGLDisplayCreateListener;
import com.google.gson.reflect.TypeToken;
import com.dalvafen.bussiness.device.option.Options;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.commonutils.dialog.UpdateLoadingDialog;
import com.bravora.commonutils.pojo.RemoteInfo;
import com.bravora.commonutils.pojo.TimeBarInfo;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.weight.DateTimeBarView;
import com.bravora.commonutils.weight.TimeLineSeekBar;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.activity.display.ODMDisplayActivity;
import com.bravora.modulemain.adapter.PopupWindowRecyclerAdapter;
import com.bravora.modulemain.pojo.DisplayLogInfo;
import com.bravora.modulesrc.SrcStringManager;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 设备预览界面基类
 */
public abstract class BaseDisplayActivity extends ODMDisplayActivity implements OnGLDisplayCreateListener, OnCaptureImageListener, DateTimeBarView.OnTimeBarMoveListener, TimeLineSeekBar.SeekBarListener {
    /**
     * Formatter for OSD timestamps, chosen by setTimeBarFormat from the device's format code and
     * always set to GMT.
     */
    protected SimpleDateFormat mDateFormatOSD;
    /**
     * Device UTC time as text; while it is empty, handleRemote still tries the one-time timezone
     * and time sync.
     */
    protected String utcTime;
    /**
     * Device timezone as hours times 100, e.g. 550 for UTC+5:30, after handleRemote converts it
     * from the device's HHMM value.
     */
    protected int timeZone;
    /**
     * 定时录像
     */
    protected List<TimeBarInfo> mTimingRecordList;
    /**
     * 移动录像
     */
    protected List<TimeBarInfo> mMoveRecordList;
    /**
     * <通道号, 有录像的日期>
     */
    protected SparseArray<List<TimeBarInfo>> mDateRecordMap;
    /**
     * When true, handleRemote skips its live/playback feature check.
     */
    protected boolean isStop;
    /**
     * Built once by showRecordDialog and reused on later audio permission denials.
     */
    private AlertDialog mRecordDialog;
    //设备某个通道打开视频失败时的提示框
    private UpdateLoadingDialog mConnectorFullDialog;

    /**
     * Last flag passed to switchCtrlAction: -1 for none, 10 zoom, 11 focus, 12 aperture.
     */
    protected int landPtzStatus;

    /**
     * Used to post dialog work; it must be set before showConnectFullDialog runs.
     */
    protected Handler mHandler;

    @BindView(R2.id.display_land_ptz_zoom_iv)
    public ImageView mDisplayLandPtzZoomIv;
    @BindView(R2.id.display_land_ptz_zoom_action_ll)
    public LinearLayout mDisplayLandZoomActionLl;

    @BindView(R2.id.display_land_ptz_focus_iv)
    public ImageView mDisplayLandPtzFocusIv;
    @BindView(R2.id.display_land_focus_action_ll)
    public LinearLayout mDisplayLandFocusActionLl;

    @BindView(R2.id.display_land_ptz_aperture_iv)
    public ImageView mDisplayLandPtzApertureIv;
    @BindView(R2.id.display_land_aperture_action_ll)
    public LinearLayout mDisplayLandApertureActionLl;

    /**
     * Distinct zero-based channel indexes whose stream failed, kept in ascending order for the
     * dialog text.
     */
    private List<Integer> mOpenStreamFail;   //单路打开视频失败的集合

    protected DisplayLogInfo displayLogInfo;

    /**
     * Empty hook for subclasses to react to a per-channel connect result.
     */
    protected void handleChildConnect(int index, int errorCode) {

    }

    /**
     * Records the failed channel and refreshes one shared dialog listing all failures so far, so
     * repeated failures update the text instead of opening new dialogs.
     */
    private void showConnectFullDialog(int index) {
        if (mOpenStreamFail == null) {
            mOpenStreamFail = new ArrayList<>();
        }
        // Duplicates are skipped so a channel that fails twice appears once.
        if (!mOpenStreamFail.contains(index)) {
            mOpenStreamFail.add(index);
        }
        Collections.sort(mOpenStreamFail, new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                return o1.compareTo(o2);
            }
        });
        // The dialog is created, shown and updated inside a posted Runnable, so its UI work runs
        // on the handler's thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mConnectorFullDialog == null) {
                    mConnectorFullDialog = new UpdateLoadingDialog(BaseDisplayActivity.this);
                }
                if (!mConnectorFullDialog.isShowing()) {
                    // Skips showing while the activity is finishing; the text is still set on the
                    // dialog below.
                    if (isFinishing()) {
                        return;
                    }
                    mConnectorFullDialog.show();
                    mConnectorFullDialog.setCanceledOnTouchOutside(true);
                    mConnectorFullDialog.updateIv.setVisibility(View.GONE);
                }
                String pathway = "";
                for (int i = 0; i < mOpenStreamFail.size(); i++) {
                    // Integer plus 1 is evaluated before string concatenation, so indexes are
                    // shown one-based: failures at 2 and 0 read "1,3".
                    pathway += mOpenStreamFail.get(i) + 1 + (i == mOpenStreamFail.size() - 1 ? "" : ",");
                }
                mConnectorFullDialog.contentTv.setText(getSourceString(SrcStringManager.SRC_channel) + pathway + getSourceString(SrcStringManager.SRC_device_view_tip));
            }
        });

    }

    protected void onBasePopupItemClick(View anchor, int anchor_id, PopupWindowRecyclerAdapter.ItemInfo item, int position) {

    }

    /**
     * 处理设备下发的参数
     *
     */
    protected void handleRemote() {
        // Any null along this chain, or inside the try, ends in the NullPointerException handler;
        // onHandleRemote still runs afterwards.
        Options mOptions = mDeviceWrapper.getDevice().getOptions(currentChannel);
        try {
            if (!isStop) {
                if (mOptions.isLiveFeatureEnabled(false) || mOptions.isPlaybackFeatureEnabled(false)) {
                }
            }
            // sendUtcCount limits the timezone and time sync to one attempt per activity, even if
            // utcTime stays empty.
            if (TextUtils.isEmpty(utcTime) && sendUtcCount < 1) {
                sendUtcCount++;
                timeZone = mOptions.getTimezone(false);
                int min_time = timeZone % 100;
                // Converts HHMM to hours times 100: 530 gives min_time 30, then 500 + 30/60*100 =
                // 550; -330 gives -300 + -50 = -350.
                timeZone = (timeZone - min_time) + (int) (((min_time * 1.0f) / 60) * 100);
                mDeviceWrapper.getDevice().getCamera(currentChannel).setTimezone(timeZone);
                Log.i("BaseDisplayActivity", "handleRemote: ----->" + timeZone);
                utcTime = mOptions.getUTCTime(false) + "";
                // Sends the phone's clock, not the utcTime just read.
                sendUTCTime();
            }
            String data = mOptions.getOSDFormat(false);
            if (!TextUtils.isEmpty(data)) {
                setTimeBarFormat(data);
            }

            // Record days are decoded only while the map is empty, so the first non-empty result
            // sticks for the activity's life.
            if (mDateRecordMap.size() <= 0) {
                String dateInfo = mOptions.getRecordDateInfo();
                if (!TextUtils.isEmpty(dateInfo)) {
                    List<RemoteInfo.RecordScheduleDateInfoClass> list = JAGson.getInstance().fromJson(dateInfo, new TypeToken<List<RemoteInfo.RecordScheduleDateInfoClass>>() {
                    }.getType());
                    handleRecordInfo(list);
                }
                Log.d("BaseDisplayActivity", "mDateRecordMap.size()-->" + mDateRecordMap.size());
            }
        } catch (NullPointerException e) {
            Log.i("BaseDisplayActivity", "handleRemote: ------>获取时区失败" + utcTime);

        }
        onHandleRemote();
    }

    /**
     * 处理有录像的日期
     *
     * @param list
     */
    private void handleRecordInfo(List<RemoteInfo.RecordScheduleDateInfoClass> list) {
        // Null or empty lists leave mDateRecordMap untouched.
        if (list == null || list.isEmpty()) {
            return;
        }
        for (RemoteInfo.RecordScheduleDateInfoClass recordInfo : list) {
            handleRecordDays(recordInfo, recordInfo.getRecordDay());
        }
    }

    /**
     * 处理日期
     *
     * @param recordInfo 录像时间串数据
     * @param dateArray  日期
     */
    private void handleRecordDays(RemoteInfo.RecordScheduleDateInfoClass recordInfo, String[] dateArray) {
        // Turns each "yyyy-MM-<hex>" entry into one-day TimeBarInfo ranges; bit i of the hex mask
        // marks day i+1 of that month. All entries for a channel go into one list, stored only if
        // at least one day is set, replacing any earlier list for that key.
        if (dateArray == null || dateArray.length <= 0) {
            return;
        }
        int key = recordInfo.getChnNum(); //通道号
        List<TimeBarInfo> timingList = null;
        for (String recordDate : dateArray) {
            long mAllRecordType = decodeDate(recordDate); //解码日期的数据
            if (mAllRecordType > 0) {
                // Keeps everything before the last hyphen and appends "-01", giving the first day
                // of the month as the base for the day offsets.
                String month = recordDate.substring(0, recordDate.lastIndexOf("-")) + "-01";
                long monthStartTime = getStartTime(month);
                //获取最大位数
                int bitMaxNum = getMaxBitNum(mAllRecordType);
                // With mask 0x5 (binary 101), bits 0 and 2 are set, so days 1 and 3 each become a
                // range from GMT midnight to one millisecond before the next midnight.
                for (int i = 0; i < bitMaxNum; i++) {
                    byte mRecord = (byte) ((mAllRecordType >> i) & 0x1);
                    if (mRecord == 1) {
                        if (timingList == null) {
                            timingList = new ArrayList<>();
                        }
                        long dayStartTime = i * 86400 * 1000L + monthStartTime;
                        TimeBarInfo item = new TimeBarInfo();
                        item.setStartTime(dayStartTime);
                        item.setEndTime(dayStartTime + 86400 * 1000L - 1);
                        timingList.add(item);
                    }
                }
            }
        }
        if (timingList != null && !timingList.isEmpty()) {
            mDateRecordMap.put(key, timingList);
        }
    }

    /**
     * Counts the bits up to and including the highest set bit, capped at 32: 5 (101) shifts to 2,
     * 1, 0 and returns 3. A value of 0 still returns 1.
     */
    private int getMaxBitNum(long l) {
        int i = 0;
        do {
            l = l >> 1;
            i++;
        } while (l != 0 && i < 32);
        return i;
    }

    /**
     * Maps one hex digit to its value; any non-hex character counts as 0.
     */
    private int hexChar2Decimal(char symbol) {
        int formatNum = Character.digit(symbol, 16);
        if (formatNum < 0 || formatNum > 16) {
            formatNum = 0;
        }
        return formatNum;
    }

    /**
     * Reads the text after the last hyphen as hex, with an optional 0x prefix. Only the first 8
     * digits are used, each weighted by its place: "0x1F" gives 1*16 + 15 = 31. Input without a
     * hyphen yields 0, which callers treat as no record days.
     */
    private long decodeDate(String mDate) {
        if (mDate == null || !mDate.contains("-")) {
            return 0;
        }
        mDate = mDate.substring(mDate.lastIndexOf("-") + 1);
        if (mDate.startsWith("0x") || mDate.startsWith("0X")) {
            mDate = mDate.substring(2);
        }

        long decimalDate = 0;
        char[] charArray = mDate.toCharArray();
        int length = charArray.length;
        // Caps the digits at 8; the loop weights them from the last one, so the kept prefix forms
        // the number.
        length = Math.min(length, 8);
        for (int i = length - 1; i >= 0; i--) {
            int j = hexChar2Decimal(charArray[i]);
            if (j > 0) {
                decimalDate += j * pow(16, length - i - 1);
            }
        }
        return decimalDate;
    }

    /**
     * Parses "yyyy-MM-dd" as GMT midnight and returns epoch milliseconds, or 0 if parsing fails.
     */
    private long getStartTime(String startDate) {
        Calendar calendar = null;
        Date startTime = null;
        SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        mFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            startTime = mFormat.parse(startDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (startTime != null) {
            calendar = Calendar.getInstance();
            calendar.setTime(startTime);
        }
        long time = 0;
        if (calendar != null) {
            time = calendar.getTimeInMillis();
        }
        return time;
    }

    /**
     * Integer power by repeated multiplication; exponent 0 returns 1.
     */
    private int pow(int base, int exponent) {
        int result = 1;
        for (int i = 0; i < exponent; i++) {
            result *= base;
        }
        return result;
    }

    /**
     * 设置时间转换格式
     *
     * @param strTime 时间格式
     */
    protected void setTimeBarFormat(String strTime) {
        // Only the three device codes are mapped; any other code leaves mDateFormatOSD as it was
        // before the timezone is set.
        switch (strTime) {
            case "YYYYMMDD":
                mDateFormatOSD = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                break;
            case "MMDDYYYY":
                mDateFormatOSD = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
                break;
            case "DDMMYYYY":
                mDateFormatOSD = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                break;
        }
        mDateFormatOSD.setTimeZone(TimeZone.getTimeZone("GMT"));

    }

    /**
     * Sends the phone's current epoch seconds through a one-off settings session on the options of
     * currentIndex. The session uses the device password and closes when done.
     */
    protected void sendUTCTime() {
        mDeviceWrapper.getDevice().getOptions(currentIndex).newSetSession()
                .synchronisedTime((int) (System.currentTimeMillis() / 1000))
                .usePassword()
                .closeAfterFinish()
                .commit();
    }

    /**
     * Counts time-sync attempts from handleRemote; it is never reset here.
     */
    private int sendUtcCount;

    protected void OnTalkTouchListener(View v, MotionEvent event) {

    }

    protected void handleScreenStateChanged() {

    }

    protected void handleTitleRight2(View v) {

    }

    /**
     * Starts PTZ motion for cmd. A device-reported speed of 0 falls back to 6. With no options,
     * only NVRs get a command, and a NullPointerException falls back to speed 6.
     */
    protected void startPtzCtrl(int cmd) {
        try {
            Options mOptions = mDeviceWrapper.getDevice().getOptions(currentChannel);
            if (mOptions != null) {
                if (mOptions.getPTZSpeed() == 0) {
                    mDeviceWrapper.getDevice().getCamera(currentIndex).ptzControl(cmd, 0x01, 6, 0);
                } else {
                    mDeviceWrapper.getDevice().getCamera(currentIndex).ptzControl(cmd, 0x01, mOptions.getPTZSpeed(), 0);
                }

            } else {
                if (mDeviceWrapper.isNVR()) {
                    mDeviceWrapper.getDevice().getCamera(currentIndex).ptzControl(cmd, 0x01, 6, 0);
                }
            }
        } catch (NullPointerException e) {
            mDeviceWrapper.getDevice().getCamera(currentIndex).ptzControl(cmd, 0x01, 6, 0);
        }
    }

    /**
     * Sends command 0x0F, the stop code that handleClickPtr routes for cmd 15, using the same
     * speed rules as startPtzCtrl.
     */
    protected void stopPtzCtrl() {
        try {
            Options mOptions = mDeviceWrapper.getDevice().getOptions(currentChannel);
            if (mOptions != null) {
                if (mOptions.getPTZSpeed() == 0) {
                    mDeviceWrapper.getDevice().getCamera(currentIndex).ptzControl(0x0F, 0x01, 6, 0);
                } else {
                    mDeviceWrapper.getDevice().getCamera(currentIndex).ptzControl(0x0F, 0x01, mOptions.getPTZSpeed(), 0);
                }

            } else {
                if (mDeviceWrapper.isNVR()) {
                    mDeviceWrapper.getDevice().getCamera(currentIndex).ptzControl(0x0F, 0x01, 6, 0);
                }
            }
        } catch (NullPointerException e) {
            mDeviceWrapper.getDevice().getCamera(currentIndex).ptzControl(0x0F, 0x01, 6, 0);
        }
    }

    /**
     * Resets all three landscape PTZ buttons to their idle icons and hides every action row, then
     * highlights at most one. Flags other than 10, 11 or 12 leave all rows hidden.
     */
    protected void switchCtrlAction(int flag) {
        landPtzStatus = flag;
        mDisplayLandPtzZoomIv.setImageResource(R.mipmap.icon_video_zoom_no);
        mDisplayLandPtzFocusIv.setImageResource(R.mipmap.icon_video_focal_no);
        mDisplayLandPtzApertureIv.setImageResource(R.mipmap.icon_scaling_hp);

        mDisplayLandZoomActionLl.setVisibility(View.INVISIBLE);
        mDisplayLandFocusActionLl.setVisibility(View.INVISIBLE);
        mDisplayLandApertureActionLl.setVisibility(View.INVISIBLE);

        switch (flag) {
            case -1:
                break;
            case 10:
                mDisplayLandZoomActionLl.setVisibility(View.VISIBLE);
                mDisplayLandPtzZoomIv.setImageResource(R.mipmap.icon_video_zoom_pre);
                break;
            case 11:
                mDisplayLandFocusActionLl.setVisibility(View.VISIBLE);
                mDisplayLandPtzFocusIv.setImageResource(R.mipmap.icon_video_focal_pre);
                break;
            case 12:
                mDisplayLandApertureActionLl.setVisibility(View.VISIBLE);
                mDisplayLandPtzApertureIv.setImageResource(R.mipmap.icon_scaling_hp_pre);
                break;
        }
    }

    /**
     * The dialog is built and shown once; later calls only re-show it. Its confirm button opens
     * the system permission page.
     */
    private void showRecordDialog() {
        if (mRecordDialog == null) {
            mRecordDialog = new AlertDialog(this);
            mRecordDialog.show();
            mRecordDialog.titleTv.setVisibility(View.VISIBLE);
            mRecordDialog.titleTv.setText(getSourceString(SrcStringManager.SRC_preview_APP_record_permiddion));
            mRecordDialog.contentTv.setText(getSourceString(SrcStringManager.SRC_preview_allow_audio_permission));
            mRecordDialog.contentTv.setTextColor(getResources().getColor(com.dalvafen.device.R.color.common_utils_black_40_transparent));
            mRecordDialog.contentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.src_font_13));
            mRecordDialog.confirmBtn.setText(getSourceString(SrcStringManager.SRC_confirm));
            mRecordDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mRecordDialog.cancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
            mRecordDialog.cancelBtn.setTextColor(getResources().getColor(com.dalvafen.device.R.color.common_utils_black_20_transparent));
            mRecordDialog.setOnAlertDialogClickListener(new AlertDialog.OnAlertDialogClickListener() {
                @Override
                public void onAlertDialogClick(View view) {
                    if (view.getId() == CommonDialog.POSITIVE_ID) {
                        PermissionUtil.gotoPermissionPage(BaseDisplayActivity.this);
                    }
                }
            });
        }
        if (!mRecordDialog.isShowing()) {
            mRecordDialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, which can occur when the request is interrupted, is ignored.
        if (grantResults == null || grantResults.length <= 0) {
            return;
        }
        // For request 104, a granted result (0) resumes audio only when echo cancelling is
        // available and the display was already playing audio; a denied result (-1) shows the
        // permission dialog.
        if (requestCode == 104) {
            if (grantResults[0] >= 0) {
                if (AcousticEchoCanceler.isAvailable()) {
                    if (mGLVideoDisplay.isPlayAudio_) {
                        mGLVideoDisplay.PlayAudio();
                    }
                }
            } else {
                showRecordDialog();
            }
        }
    }

    @Override
    protected void handleClickPtr(int cmd, int args) {
        super.handleClickPtr(cmd, args);
        // Commands 0-3 and 8 start motion and 15 stops it; other commands only reach the parent
        // handler.
        switch (cmd) {
            case 0:
                startPtzCtrl(0);
                break;
            case 1:
                startPtzCtrl(1);
                break;
            case 2:
                startPtzCtrl(2);
                break;
            case 3:
                startPtzCtrl(3);
                break;
            case 15:
                //停止
                stopPtzCtrl();
                break;
            case 8:
                startPtzCtrl(8);
                break;
        }
        // Only start commands are counted in the PTZ usage log, never stops; displayLogInfo must
        // be set before a PTZ click.
        if (cmd == 0 || cmd == 2 || cmd == 1 || cmd == 3 || cmd == 8) {
            displayLogInfo.mPTZCtrlNums++;
        }
    }

    /**
     * Subclasses supply data setup, the root layout and view binding.
     */
    protected abstract void initData();

    protected abstract View initLayout();

    protected abstract void bindView();

    private void sendThumbBroadcast() {
    }

    /**
     * Empty hook for subclasses to show cached display content.
     */
    protected void initDeviceCacheDisplay(boolean isSD) {

    }

    /**
     * Checks only the screen orientation, returning true only in landscape.
     */
    public boolean isLandscapeOrFullDisplay() {
        Configuration mConfiguration = getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        return ori == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 当前时间加本地时区偏移
     *
     * @return 毫秒；mFromType 不为 7 时返回 -1
     */
    private long getAlertMessagePlayTime() {
        // Only mFromType 7 yields a time; the raw offset excludes daylight saving, so the result
        // is local standard time as epoch milliseconds.
        if (mFromType == 7) {
            long rawOffset = TimeZone.getDefault().getRawOffset();
            return System.currentTimeMillis() + rawOffset;
        }
        return -1;
    }

    /**
     * Returns the playback start in seconds for the alert time, or -1. Each list is sorted by
     * start and scanned for the first segment starting at or after the alert time. If the segment
     * before it ends after the alert time, the alert time itself is used; otherwise the later
     * segment's start is used. Both lists must be non-null.
     */
    public int getAlertMessageSearchMaxStartTime() {
        long compareTime = getAlertMessagePlayTime();
        if (compareTime == -1) {
            return -1;
        }
        int startTime = -1;
        boolean hasFound = false;

        if (mMoveRecordList.size() > 0) {
            if (mMoveRecordList.size() > 1) {
                Collections.sort(mMoveRecordList, new Comparator<TimeBarInfo>() {
                    @Override
                    public int compare(TimeBarInfo o1, TimeBarInfo o2) {
                        return (int) (o1.getStartTime() - o2.getStartTime());
                    }
                });
            }
            for (int i = 0; i < mMoveRecordList.size(); i++) {
                TimeBarInfo item = mMoveRecordList.get(i);
                // Motion segments at 100-200 s and 300-400 s with alert time 150 s: index 1 starts
                // at 300, the previous ends at 200 > 150, so the result is 150. With alert time
                // 250 s the result is 300.
                if (item.getStartTime() >= compareTime) {
                    if (i > 0) {
                        if (mMoveRecordList.get(i - 1).getEndTime() > compareTime) {
                            startTime = (int) (compareTime / 1000);
                            //只有落在上一段移动录像内才不再查找定时录像
                            hasFound = true;
                        } else {
                            startTime = (int) (item.getStartTime() / 1000);
                        }
                    } else {
                        startTime = (int) (item.getStartTime() / 1000);
                    }
                    break;
                }
            }
        }
        // Unless the alert time fell inside a motion segment, the timing list is searched too, and
        // its match overwrites any motion result.
        if (!hasFound && mTimingRecordList.size() > 0) {
            if (mTimingRecordList.size() > 1) {
                Collections.sort(mTimingRecordList, new Comparator<TimeBarInfo>() {
                    @Override
                    public int compare(TimeBarInfo o1, TimeBarInfo o2) {
                        return (int) (o1.getStartTime() - o2.getStartTime());
                    }
                });
            }
            for (int i = 0; i < mTimingRecordList.size(); i++) {
                TimeBarInfo item = mTimingRecordList.get(i);
                if (item.getStartTime() >= compareTime) {
                    if (i > 0) {
                        if (mTimingRecordList.get(i - 1).getEndTime() > compareTime) {
                            startTime = (int) (compareTime / 1000);
                        } else {
                            startTime = (int) (item.getStartTime() / 1000);
                        }
                    } else {
                        startTime = (int) (item.getStartTime() / 1000);
                    }
                    break;
                }
            }
        }
        return startTime;
    }

    /**
     * Passes modes 0-2 through unchanged; 3 and every other value map to 3.
     */
    private int getInstallMode(int mode) {
        int res;
        switch (mode) {
            case 0:
                res = 0;
                break;
            case 1:
                res = 1;
                break;
            case 2:
                res = 2;
                break;
            case 3:
            default:
                res = 3;
                break;
        }
        return res;
    }
}
