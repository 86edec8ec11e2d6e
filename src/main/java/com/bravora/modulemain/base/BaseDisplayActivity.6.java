/*
 * Base activity for live video and recorded playback. It handles screenshots, thumbnails and local
 * recording, plus a date/time bar that drives searches for recordings by day. Capture requests
 * start in screenChannelCapture or from thumbnail saving, and both come back through
 * OnCaptureImage. There, a non-empty currentScreenshotPath marks a user screenshot, and an empty
 * one marks a thumbnail. Moving the time bar stops live video and playback. When the bar settles
 * outside the searched day, or the user picks a date or offset, searchRecordTimes clears the
 * record lists and starts a new event search session on the selected camera.
 */
package com.bravora.modulemain.base;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import com.app.jagles.networkCallback.OnCaptureImageListener;
import com.app.jagles.util.DisplayUtil;
import com.app.jagles.view.OnGLDisplayCreateListener;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.event.SearchRecordTimeListener;
import com.dalvafen.bussiness.device.event.SearchSessionCallback;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.manager.ThumbManager;
import com.dalvafen.http.pojo.device.ThumbInfo;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.pojo.TimeBarInfo;
import com.bravora.commonutils.utils.BitmapUtil;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.weight.DateTimeBarView;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.commonutils.weight.TimeLineSeekBar;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.activity.display.ODMDisplayActivity;
import com.bravora.modulemain.adapter.PopupWindowRecyclerAdapter;
import com.bravora.modulemain.dialog.TimeLineSeekPopupWindow;
import com.bravora.modulemain.dialog.date.ZDatePickerDialog;
import com.bravora.modulemain.pojo.DisplayLogInfo;
import com.bravora.modulesrc.SrcStringManager;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Subclasses inherit the capture, time-bar and seek-bar callbacks, and get shared helpers for
 * recording, audio toggling and date switching.
 */
public abstract class BaseDisplayActivity extends ODMDisplayActivity
        implements OnGLDisplayCreateListener, OnCaptureImageListener, DateTimeBarView.OnTimeBarMoveListener, TimeLineSeekBar.SeekBarListener {

    /**
     * Receives the OOB result reported through onOOBFrameResultCall.
     */
    protected DisplayLogInfo displayLogInfo;

    /**
     * mDateFormatOSD renders the time-bar position as text. mDateFormatRecord sets the day
     * boundary that searchRecordTimes computes.
     */
    protected SimpleDateFormat mDateFormatOSD, mDateFormatRecord;

    /**
     * isScreenshot is true from screenChannelCapture until the next OnCaptureImage.
     * isPlayFrameComing, when true, makes onTimeBarMove stop playback once and then clears it.
     */
    protected boolean isPlayFrameComing, isScreenshot;

    /**
     * 当前码流类型
     */
    protected int currentStream;

    /**
     * Output path of the local recording for each channel index. It is written when recording
     * starts.
     */
    protected String saveChannelScreenPath[];
    /**
     * Per-index recording flag that recordChannelVideo toggles. Both arrays must be long enough
     * for every index passed in.
     */
    protected boolean saveChannelScreenState[];

    /**
     * When non-null, thumbnail compression is skipped. Its path and time are then sent through
     * updateThumb for panoramic devices, after which the field is cleared.
     */
    private ThumbInfo mSaveThumb;

    /**
     * Thumbnail file per index; OnCaptureImage indexes it with the reported width value.
     */
    private String mSaveThumbFileNames[];

    protected ZDatePickerDialog mZDatePickerDialog;

    /**
     * offsetTimeZone treats timeZone as hundredths of an hour and daylightOfTime as minutes.
     */
    protected int timeZone, daylightOfTime;

    /**
     * Bounds of the last searched day, in seconds, as computed by searchRecordTimes.
     */
    protected int mSearchStartTime, mSearchEndTime;

    /**
     * Reset to 0 at the start of each search.
     */
    protected int mRecordTimeByDay;
    /**
     * Both are reset to 0 by every searchRecordTimes call.
     */
    private int lastSearchRecordStartTime, lastSearchRecordEndTime;

    /**
     * Cleared by clearRecordList so that each new search starts without an end flag.
     */
    private boolean mHasEndFlagOfSearchReceived;

    /**
     * One list per record type. All four are emptied together by clearRecordList before a search.
     */
    protected List<TimeBarInfo> mTimingRecordList;
    protected List<TimeBarInfo> mMoveRecordList;
    protected List<TimeBarInfo> mAlertRecordList;
    protected List<TimeBarInfo> mManualRecordList;
    /**
     * Per-channel record lists. showDateSwitch passes the entry for currentChannel to the date
     * picker.
     */
    protected SparseArray<List<TimeBarInfo>> mDateRecordMap;

    /**
     * 当前时间轴移动到的时间（单位毫秒）
     */
    protected long currentMoveTime;

    /**
     * Attached to every search session, next to the per-call error callback.
     */
    private SearchRecordTimeListener mSearchRecordTimeListener;

    /**
     * Must be set before setRecordTimeByDay is called, because that method posts to it.
     */
    protected Handler mHandler;

    /**
     * 截图回调处理的锁
     */
    private final Object mHandleLock;
    /**
     * Set to true once a thumbnail capture result has been stored.
     */
    private boolean isHasHandleThumb;

    @BindView(R2.id.modulemain_display_play_state_iv)
    public ImageView mDisplayPlayStateIv;

    @BindView(R2.id.modulemain_display_time_tv)
    public TextView mDisplayCurrentTimeTv;

    @BindView(R2.id.modulemain_display_times_by_day_tv)
    public TextView mDisplayRecordTimeTv;

    @BindView(R2.id.modulemain_display_date_time_bar)
    public DateTimeBarView mDateTimeBarTime;

    /**
     * Created lazily by showTimeLineSeekWindow, with this activity as its listener.
     */
    protected TimeLineSeekPopupWindow mTimeLineSeekWindow;

    /**
     * The time bar's progress, copied after each scale change from either control.
     */
    protected int mTimeBarScaleProgress;

    /**
     * Set to true after every committed search session.
     */
    private boolean mNeedCleanBlock;

    /**
     * Set to true only when a search comes from the time bar settling. searchRecordTimes resets it
     * to false.
     */
    protected boolean mTimeBarMove;

    /**
     * Runs the resize and rewrite of a screenshot file off the callback thread.
     */
    private ExecutorService mCachedThreadPool;

    /**
     * The width argument serves as the channel or view index: a negative value ends handling
     * early, and a valid one indexes mSaveThumbFileNames. All handling under the lock is
     * serialized on mHandleLock.
     */
    @Override
    public void OnCaptureImage(int result, int width, int height) {
        Log.i("BaseDisplayActivity", "OnCaptureImage: -----" + Thread.currentThread().getName());
        // Gateways report their own index, so the current channel replaces it.
        if (mDeviceWrapper.isGateway()) {
            width = currentChannel;
        }
        // Any capture result ends the screenshot-in-progress state, including a failed or
        // negative-index one.
        isScreenshot = false;
        if (width < 0) {
            if (result == 1) {
                Log.i("BaseDisplayActivity", "OnCaptureImage: ---->当前截屏的路径：" + currentScreenshotPath);
            }
            return;
        }
        // Both branches read and clear shared capture state, so concurrent callbacks are handled
        // one at a time.
        synchronized (mHandleLock) {
            // A non-empty path means the user started a screenshot; an empty path means the
            // capture was a thumbnail.
            if (!TextUtils.isEmpty(currentScreenshotPath)) {
                Log.i("BaseDisplayActivity", "OnCaptureImage: ---->当前截屏的路径：" + currentScreenshotPath + "\t" + result);
                if (result == 1) {
                    // The subclass hook decides whether the success toast is shown.
                    if (onCaptureImageSuccess(width)) {
                        showToast(getSourceString(SrcStringManager.SRC_play_screenshot_success));
                    }
                    // Without the configured image resizing, the file is only handed to the media
                    // scanner. The path is then cleared and the method returns.
                    if (!JAODMManager.mJAODMManager.getJaodmConfigInfo().getCapture().isSupportImageSolution()) {
                        MediaScannerConnection.scanFile(this, new String[]{currentScreenshotPath}, new String[]{"image/jpeg"}, new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                Log.i("BaseDisplayActivity", "onScanCompleted: ------->" + path);
                            }
                        });
                        currentScreenshotPath = "";
                        return;
                    }
                    // Resizing runs on the pool. currentScreenshotPath is read and cleared there,
                    // after the lock has already been released.
                    mCachedThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap bitmap = BitmapUtil.loadBitmap(currentScreenshotPath);
                            // If the file cannot be decoded, nothing is rewritten and the path
                            // stays set.
                            if (bitmap != null && bitmap.getByteCount() > 0) {
                                // Scales to the ODM-configured capture size, overwrites the
                                // original file, then recycles both bitmaps.
                                Bitmap zoomBitmap = BitmapUtil.zoomImg(bitmap, JAODMManager.mJAODMManager.getJaodmConfigInfo().getCapture().getImageWidth(), JAODMManager.mJAODMManager.getJaodmConfigInfo().getCapture().getImageHeight());
                                FileUtil.savePicCache(zoomBitmap, currentScreenshotPath);
                                bitmap.recycle();
                                zoomBitmap.recycle();
                                currentScreenshotPath = "";
                            }
                        }
                    });
                } else {
                    // On failure, the subclass hook decides whether to show the failure toast, and
                    // the path is cleared.
                    if (onCaptureImageFail())
                        showToast(getSourceString(SrcStringManager.SRC_play_screenshot_fail));
                    currentScreenshotPath = "";
                }
                dismissLoadingDialog();
            } else if (result == 1) {
                if (mSaveThumb == null) {
                    // Quality is 80 when currentStream is 0 and 20 otherwise, so a thumbnail from
                    // a stream other than 0 compresses harder.
                    int quality = 20;
                    if (0 == currentStream) {
                        quality = 80;
                    }
                    // Compresses the thumbnail file for this index in place before it is
                    // registered.
                    DisplayUtil.compressImage(mSaveThumbFileNames[width], quality);
                }
                // Standalone and panoramic devices either upload through updateThumb with the
                // renderer's frame size, or fall through to the local thumb cache.
                if (mDeviceWrapper.isStandaloneDev() || mDeviceWrapper.isPanoramaDev()) {
                    if ((mSaveThumb != null && deviceDisplayCacheBean.isPanorama()) || mDeviceWrapper.isPanoramaDev()) {
                        OpenAPIManager.getInstance().getDeviceController().updateThumb(connectKey, currentChannel, mSaveThumb.getPath(), mSaveThumb.getTime(), true, mGLVideoDisplay.mRender.getFrameWidth(width), mGLVideoDisplay.mRender.getFrameHeight(width), null, null);
                        mSaveThumb = null;
                    } else {
                        // When mFromType is 11, the thumb is keyed by currentChannel instead of
                        // the reported index.
                        ThumbManager.getInstance().putThumb(connectKey, mFromType == 11 ? currentChannel : width, mSaveThumbFileNames[width]);
                    }
                } else {
                    Log.i("BaseDisplayActivity", "OnCaptureImage: ---------->当前截图的路径：" + mSaveThumbFileNames[width]);
                    ThumbManager.getInstance().putThumb(connectKey, width, mSaveThumbFileNames[width]);
                }
                isHasHandleThumb = true;
            }
        }
    }

    /**
     * Records the bar position in milliseconds and shows it through mDateFormatOSD. The first move
     * while the play icon is hidden closes the device.
     */
    @Override
    public void onTimeBarMove(long moveTime) {
        currentMoveTime = moveTime;
        mDisplayCurrentTimeTv.setText(mDateFormatOSD.format(new Date(moveTime)));
        if (mDisplayPlayStateIv.getVisibility() != View.VISIBLE) {
            mDisplayPlayStateIv.setVisibility(View.VISIBLE);
            closeDevice();
        }
        // Stops playback only once per stream of frames, because the flag is cleared here.
        if (isPlayFrameComing) {
            isPlayFrameComing = false;
            stopPlayback(false);
        }
        mGLVideoDisplay.HideVideoLoading(currentIndex);
    }

    /**
     * Example: with mSearchStartTime 1,000,000 s the window is 1,000,000,000 to 1,086,400,000 ms.
     * A stop at 1,050,000,000 ms triggers no search, while one at 1,090,000,000 ms searches that
     * day.
     */
    @Override
    public void onTimeBarMoveStop() {
        // 当search的时间在move时间的24小时内不处理；
        long lastSearchTime = mSearchStartTime * 1000L;
        Log.d("BaseDisplayActivity", "onTimeBarMoveStop # lastSearchTime-->" + lastSearchTime + ", currentMoveTime-->" + currentMoveTime);
        // A non-positive move time also skips the search.
        if (currentMoveTime <= 0 || (currentMoveTime <= (lastSearchTime + 24 * 60 * 60 * 1000L) && currentMoveTime >= lastSearchTime)) {
            //小于24小时，不需要重新search
        } else {
            Log.d("BaseDisplayActivity", "onTimeBarMoveStop # start search-->");
            showLoadingDialog();
            searchRecordTimes(currentMoveTime);
            mTimeBarMove = true;
        }
    }

    /**
     * The popup's scale runs opposite to the bar: bar progress 30 becomes popup progress 70.
     */
    @Override
    public void onTimeBarScale(int progress, boolean isTouch) {
        if (null != mTimeLineSeekWindow) {
            if (isTouch) {
                mTimeLineSeekWindow.setProgress(100 - progress);
                mTimeBarScaleProgress = mDateTimeBarTime.getProgress();
            }
        }
    }

    /**
     * Inverse mapping of onTimeBarScale: popup progress 70 sets the bar to 30. The stored value is
     * then read back from the bar.
     */
    @Override
    public void onTimeLineSeekProgress(int progress) {
        if (null != mDateTimeBarTime) {
            mDateTimeBarTime.setProgress(100 - progress);
            mTimeBarScaleProgress = mDateTimeBarTime.getProgress();
        }
    }

    /**
     * Also resets the end-of-search flag so that results from the next search start fresh.
     */
    protected void clearRecordList() {
        mTimingRecordList.clear();
        mMoveRecordList.clear();
        mAlertRecordList.clear();
        mManualRecordList.clear();
        mHasEndFlagOfSearchReceived = false;
    }

    /**
     * Posts to mHandler so that callers on any thread can update the count label.
     */
    protected void setRecordTimeByDay(int count) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.d("BaseDisplayActivity", "setRecordTimeByDay: ------->" + count);
                mDisplayRecordTimeTv.setText("( " + String.format(getSourceString(SrcStringManager.SRC_device_playback_Total_video), count) + " )");
            }
        });
    }
    /**
     * Each time argument is cut down to the start of its period by formatting and re-parsing it
     * with mDateFormatRecord. A session then runs over that day. With several arguments,
     * mSearchStartTime and mSearchEndTime keep only the last one.
     */
    protected void searchRecordTimes(long... searchTime) {
        mTimeBarMove = false;
        clearRecordList();
        mRecordTimeByDay = 0;
        // Clears the previous search state before any new session starts.
        lastSearchRecordStartTime = lastSearchRecordEndTime = 0;
        for (int index = 0; index < searchTime.length; index++) {
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd");
                Log.i("BaseDisplayActivity", "searchRecordTimes: ------->" + mDateFormatRecord.format(new Date(searchTime[index])) + "\t" + dateFormat.format(new Date(searchTime[index])));
                // Round-tripping through the format drops every field the pattern does not keep.
                Date date = mDateFormatRecord.parse(mDateFormatRecord.format(new Date(searchTime[index])));
                long st = (date.getTime());
                Log.i("BaseDisplayActivity", "searchRecordTimes: ----->" + st + "\t" + dateFormat.format(date));
                // The window spans one day minus 1 ms. For example, st = 1,700,000,000,000 gives
                // startTime 1,700,000,000 and endTime 1,700,086,399.
                long et = (st + (24 * 3600 * 1000L - 1));
                int startTime = (int) (st / 1000L);
                int endTime = (int) (et / 1000L);
                mSearchStartTime = startTime;
                mSearchEndTime = endTime;

                Log.i("BaseDisplayActivity", "mSearchStartTime: ----->" + mSearchStartTime + "\t mSearchEndTime-->" + mSearchEndTime);

                // Handles only errors: it shows a failure toast and dismisses the loading dialog
                // that callers opened.
                SearchSessionCallback callback = new SearchSessionCallback() {
                    @Override
                    public void onSearchResult(MonitorCamera monitorCamera, int err) {
                        if (err != 0) {
                            // 搜索时间页出错，隐藏loading窗
                            showToast(getSourceString(SrcStringManager.SRC_cloud_fail_to_get));
                            dismissLoadingDialog();
                        }
                    }
                };
                Log.i("BaseDisplayActivity", "searchRecordTimes: ----->开始时间：" + startTime + "  结束时间：" + endTime + " 当前通道：" + currentChannel + " 当前下标：" + currentIndex);
                // Gateways select the camera by currentChannel, and all other devices by
                // currentIndex.
                if (mDeviceWrapper.isGateway()) {
                    mDeviceWrapper.getDevice().getCamera(currentChannel).getEvents().newSession().
                            from(startTime).
                            to(endTime).
                            addListener(mSearchRecordTimeListener).
                            addListener(callback).
                            commit();
                } else {
                    mDeviceWrapper.getDevice().getCamera(currentIndex).getEvents().newSession().
                            from(startTime).
                            to(endTime).
                            addListener(mSearchRecordTimeListener).
                            addListener(callback).
                            commit();
                }
                // If parsing fails, the exception is printed and that time is skipped without a
                // session.
                mNeedCleanBlock = true;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Example: timeZone 800 with daylightOfTime 60 gives 28,800,000 + 3,600,000 = 32,400,000 ms.
     */
    protected long offsetTimeZone() {
        return timeZone * 60L * 60 * 1000L / 100L + daylightOfTime * 60 * 1000L;
    }

    /**
     * The same zone conversion as offsetTimeZone, without the daylight minutes.
     */
    protected long offsetTimeWithNoDaylightSavingTime() {
        return timeZone * 60L * 60 * 1000L / 100L;
    }

    /**
     * Converts minutes to whole hours, scaled by 100. Integer division drops the remainder, so 90
     * gives 100.
     */
    protected int offsetDSTTime(int daylightSavingTime) {
        int hour = daylightSavingTime / 60;
        Log.i("BaseDisplayActivity", "run: ------->" + timeZone + "\t" + daylightOfTime + "\t" + hour);
        return hour * 100;
    }

    /**
     * Stores the frame result for logging; index and pts are ignored here.
     */
    protected void onOOBFrameResultCall(int result, int index, long pts) {
        displayLogInfo.mOOB = result;
    }

    /**
     * 屏幕截图功能
     */
    protected void screenChannelCapture() {
        updateScreenShotTimes();
        // Requests write permission but returns while it is not held, so the capture must be
        // started again once it is granted.
        PermissionUtil.requestSDCardWrite(this);
        if (!PermissionUtil.isHasSDCardWritePermission(this))
            return;
        showLoadingDialog();
        String picPre = connectKey;
        isScreenshot = true;
        // IP/DDNS devices name the file after the device id instead of connectKey.
        if (mDeviceWrapper.isIPDDNSDev())
            picPre = "" + mDeviceWrapper.getInfo().getDevice_id();
        // Produces a name such as key_1700000000000.jpeg. Setting this path is what makes
        // OnCaptureImage treat the result as a user screenshot.
        currentScreenshotPath = FileUtil.getDownloadImage(picPre + "_" + System.currentTimeMillis() + ".jpeg");
        Log.i("BaseDisplayActivity", "screenChannelCapture: ------>当前路径：" + currentScreenshotPath + "-----" + mGLVideoDisplay.getVideoIndex());
        // Standalone and panoramic devices start no camera capture in this method.
        if (mDeviceWrapper.isStandaloneDev() || mDeviceWrapper.isPanoramaDev()) {
            deviceDisplayCacheBean.isPanorama();
        } else {
            // Gateway and NVR devices both capture from the camera at the displayed video index.
            if (mDeviceWrapper.isGateway()) {
                mDeviceWrapper.getDevice().getCamera(mGLVideoDisplay.getVideoIndex()).startCaptureImage(currentScreenshotPath, 1, 0);
            } else if (mDeviceWrapper.isNVR()) {
                Log.i("BaseDisplayActivity", "screenChannelCapture: ----->" + mGLVideoDisplay.getVideoIndex());
                mDeviceWrapper.getDevice().getCamera(mGLVideoDisplay.getVideoIndex()).startCaptureImage(currentScreenshotPath, 1, 0);
            }
        }
    }

    /**
     * 视频录制功能
     */
    protected void recordChannelVideo() {
        recordChannelVideo(mGLVideoDisplay.getVideoIndex());
    }

    /**
     * Toggles recording for one index: a set flag stops it, and a clear flag starts a new .mp4
     * file.
     */
    public void recordChannelVideo(int index) {
        PermissionUtil.requestSDCardWrite(this);
        if (!PermissionUtil.isHasSDCardWritePermission(this))
            return;
        // Stops recording and hides the record indicator first.
        if (saveChannelScreenState[index]) {
            Log.d("BaseDisplayActivity", "handle stop record # index-->" + index);
            mGLVideoDisplay.mRender.showRecordState(false, index);
            // Standalone and panoramic devices record through the GL renderer. Gateways and NVRs
            // record through the camera at this index. Other devices only toggle the indicator and
            // flag.
            if (mDeviceWrapper.isStandaloneDev() || mDeviceWrapper.isPanoramaDev()) {
                mGLVideoDisplay.mRender.stopRecord(true);
            } else {
                if (mDeviceWrapper.isGateway())
                    mDeviceWrapper.getDevice().getCamera(index).stopRecord();
                else if (mDeviceWrapper.isNVR()) {
                    mDeviceWrapper.getDevice().getCamera(index).stopRecord();
                }
            }
            saveChannelScreenState[index] = false;
        } else {
            // The file name prefix follows the same rule as screenshots.
            String filePre = connectKey;
            if (mDeviceWrapper.isIPDDNSDev())
                filePre = "" + mDeviceWrapper.getInfo().getDevice_id();
            saveChannelScreenPath[index] = FileUtil.getDownloadVideo(filePre + "_" + System.currentTimeMillis() + ".mp4");
            if (mDeviceWrapper.isStandaloneDev() || mDeviceWrapper.isPanoramaDev()) {
                mGLVideoDisplay.mRender.startRecord(saveChannelScreenPath[index], 0);
            } else {
                if (mDeviceWrapper.isGateway()) {
                    Log.i("BaseDisplayActivity", "recordChannelVideo: ------>" + saveChannelScreenPath[index] + "\t" + index);
                    mDeviceWrapper.getDevice().getCamera(index).startRecord(saveChannelScreenPath[index]);
                } else if (mDeviceWrapper.isNVR()) {
                    Log.i("BaseDisplayActivity", "recordChannelVideo: ------>" + saveChannelScreenPath[index] + "\t" + index);
                    mDeviceWrapper.getDevice().getCamera(index).startRecord(saveChannelScreenPath[index]);
                }
            }
            // The indicator and flag change whether or not a record call was made.
            mGLVideoDisplay.mRender.showRecordState(true, index);
            saveChannelScreenState[index] = true;
        }
    }

    /**
     * Toggles audio. Before starting, the device is told which index to play audio from.
     */
    protected void soundSwitch() {
        if (mGLVideoDisplay.isPlayAudio_)
            mGLVideoDisplay.StopAudio();
        else {
            mDeviceWrapper.getDevice().setPlayAudioIndex(currentIndex);
            mGLVideoDisplay.PlayAudio();
        }
    }

    /**
     * 上一次Search Time
     */
    private int mLastSearchYear, mLastSearchMonth, mLastSearchDayOfMonth;

    /**
     * Initializes the remembered search date to today on first use. It then opens the picker at
     * the bar's current time.
     */
    protected void showDateSwitch() {
        if (mLastSearchYear == 0) {
            Calendar calendar = Calendar.getInstance();
            mLastSearchYear = calendar.get(Calendar.YEAR);
            mLastSearchMonth = calendar.get(Calendar.MONTH);
            mLastSearchDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        }

        long moveTime = mDateTimeBarTime.getCurrentTime();
        mZDatePickerDialog = new ZDatePickerDialog(this);
        // The picker receives the record list for currentChannel, which is null if none is stored.
        mZDatePickerDialog.setDateRecordList(mDateRecordMap.get(currentChannel));
        mZDatePickerDialog.setTime(moveTime);

        mZDatePickerDialog.setOnDialogClickListener(new ZDatePickerDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(View view, long date) {
                // Only the confirm button re-searches. Any click dismisses the dialog.
                if (view.getId() == R.id.dialog_confirm_btn) {
                    // 设置 重搜 时间轴界面
                    Log.d("BaseDisplayActivity", "onDialogClick: ------>" + date + "\t");
                    updateDisplayTime(date);

                    // 重搜记录数据前先置为0
                    setRecordTimeByDay(0);
                    // 重新search record time
                    showLoadingDialog();
                    stopPlayback();
                    searchRecordTimes(date);
                }
                mZDatePickerDialog.dismiss();
            }
        });
        mZDatePickerDialog.show(getSupportFragmentManager(), "ZDatePickerDialog");
    }

    /**
     * Reuses a single popup across calls.
     */
    protected void showTimeLineSeekWindow(View view, int timeSeek) {
        if (null == mTimeLineSeekWindow) {
            mTimeLineSeekWindow = new TimeLineSeekPopupWindow(this);
            mTimeLineSeekWindow.setSeekBarListener(this);
        }
        mTimeLineSeekWindow.show(view, timeSeek);
    }

    /**
     * The offset is added in milliseconds to the bar's current time.
     */
    protected void setSearchOffset(int time) {
        long curTime = mDateTimeBarTime.getCurrentTime() + time;

        // The count label is zeroed before the new search reports a result.
        updateDisplayTime(curTime);
        setRecordTimeByDay(0);
        // 重新搜索
        long currentTime = mDateTimeBarTime.getCurrentTime();
        // 重新search record time
        showLoadingDialog();
        stopPlayback();
        // Searches the time read back from the bar after updateDisplayTime, not curTime directly.
        searchRecordTimes(currentTime);
    }

    protected void showToast(String str) {
        JAToast.show(this, str);
    }

    /**
     * Starts the popup with an empty item list.
     */
    protected void initPopupWindowDialog(Context context) {
        initPopWindow(context, new ArrayList<PopupWindowRecyclerAdapter.ItemInfo>());
    }

    /**
     * Uses animStyle for both animation arguments of the five-argument overload.
     */
    protected void showPopupWindowDialog(Context context, View view, int animStyle, List<PopupWindowRecyclerAdapter.ItemInfo> dataList) {
        showPopupWindowDialog(context, view, animStyle, animStyle, dataList);
    }
}
