/*
 * Captures still frames, PTZ preset snapshots and channel thumbnails for the display activity, and
 * starts or stops local video recording. captureScreen, captureScreen4PTZPreset, captureThumb and
 * recordScreen each build a CaptureRequest holding a target file path, then hand it to doCapture.
 * doCapture stamps the request with a random code and a capture type and sends it to either the
 * player or the render pipe. The result comes back asynchronously through onCapture, which matches
 * the code against the pending screenshot, preset, video-snapshot or thumbnail request. onCapture
 * then updates the UI, cancels the armed timeout and clears the pending field. The pending request
 * fields are shared between these methods, and onCapture reads and clears them inside a
 * synchronized block.
 */
package com.bravora.modulemain.base;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.app.jagles.listener.CaptureCloudListener;
import com.app.jagles.listener.OnRecordVideoBackListener;
import com.app.jagles.listener.PlayfileProgress;
import com.app.jagles.networkCallback.OnPlayedFirstFrameListener;
import com.dalvafen.bussiness.listener.CaptureCallback;
import com.dalvafen.bussiness.listener.RecordCallback;
import com.dalvafen.bussiness.player.DevicePlayer;
import com.dalvafen.bussiness.player.listener.FrameResultListener;
import com.dalvafen.bussiness.player.listener.OnPlayCompletionListener;
import com.dalvafen.bussiness.player.listener.OnPlayErrorListener;
import com.dalvafen.bussiness.player.listener.OnRenderedFirstFrameListener;
import com.dalvafen.bussiness.pojo.CaptureRequest;
import com.dalvafen.http.manager.ThumbManager;
import com.dalvafen.http.pojo.device.CameraInfo;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.utils.BitmapUtil;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.MediaUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.utils.TimeoutManager;
import com.bravora.commonutils.weight.DateTimeBarViewForSecond;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.commonutils.weight.ScreenshotNotifyView;
import com.bravora.commonutils.weight.TimeLineSeekBar;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.adapter.RecordThumbnailAdapter;
import com.bravora.modulemain.fragment.PTZPresetFragment;
import com.bravora.modulemain.helper.APIDataHelper;
import com.bravora.modulemain.helper.LogThreadPoolExecutor;
import com.bravora.modulemain.helper.display.DisplayRecordCollection;
import com.bravora.modulemain.helper.display.ViewHelper;
import com.bravora.modulemain.listenner.OnMultiItemClickListener;
import com.bravora.modulemain.widget.JARemoteSensorV2;
import com.bravora.modulesrc.SrcStringManager;

import java.io.File;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

public class CommonDisplayActivityV2 extends BasePlayActivityV2 implements DisplayFunctionRecyclerAdapter.FunctionViewStateListener,
        OnMultiItemClickListener, PTZPresetFragment.ParentInterface, DateTimeBarViewForSecond.OnTimeBarMoveListener, TimeLineSeekBar.SeekBarListener,
        JARemoteSensorV2.RemoteSensorActionListener, TimeoutManager.TimeoutCallback, View.OnTouchListener, OnPlayedFirstFrameListener,
        RadioGroup.OnCheckedChangeListener, RecordThumbnailAdapter.ItemClickListener, PlayfileProgress, CaptureCloudListener, OnRecordVideoBackListener,
        AlertDialog.OnChannelAlertDialogClickListener, OnRenderedFirstFrameListener, CaptureCallback, RecordCallback, FrameResultListener,
        OnPlayErrorListener, OnPlayCompletionListener {

    private static final String TAG;

    @BindView(R2.id.fl_jadisplay_screenshot_notify)
    ScreenshotNotifyView mScreenshotNotifyView;

    /**
     * Hides and reshows the screenshot notify panel around each update that onCapture posts to the
     * main thread.
     */
    protected ViewHelper mScreenshotPanelHelper;

    /**
     * With no core threads, an unbounded maximum and a SynchronousQueue, each task goes straight
     * to an idle thread or to a newly created one. Idle threads end after 60 seconds. onCapture
     * uses it to decode and rescale captured images off the callback thread.
     */
    protected ExecutorService mCachedThreadPool = new LogThreadPoolExecutor(0, Integer.MAX_VALUE,
            60L, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>());

    /**
     * recordScreen consults this collection when mRecordType is not 17.
     */
    protected final DisplayRecordCollection mRecordCollection = new DisplayRecordCollection();

    /**
     * recordScreen consults this collection instead when mRecordType is 17.
     */
    protected final DisplayRecordCollection mRecordCollectionCloud = new DisplayRecordCollection();

    /**
     * mCaptureRequest is the pending user screenshot and mCaptureForVideo the pending snapshot
     * taken when a recording stops. Each is set to null once its result has been shown, so later
     * callbacks fall through to the other branches of onCapture.
     */
    protected CaptureRequest mCaptureRequest, mCaptureForVideo = null;
    /**
     * Keyed by request code, it holds only requests issued with needThumbNail. onCapture removes
     * an entry when a successful result for that code arrives.
     */
    protected Map<Integer, CaptureRequest> mCaptureRequests;

    private PTZPresetFragment mPTZPresetFragment;

    /**
     * Recording start time per channel, created on first use. At stop it rebuilds the same file
     * name that was used at start.
     */
    private SparseArray<Long> mStartRecordTimes;

    private boolean mHasCaptureThumb;

    /**
     * Bound to the main looper, so every runnable posted here touches views safely. A message with
     * what 1 shows arg1 as a KB/s rate.
     */
    protected final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                mDisplayFloatNetworkTv.setText(msg.arg1 + "KB/s");
            }
        }
    };

    /**
     * Timeout task keys passed to mTimeoutManager: armed after a capture is issued and cancelled
     * when the matching onCapture result arrives.
     */
    protected int TIMEOUT_CAPTURE;

    protected int TIMEOUT_CAPTURE_PRESET;

    private CaptureRequest mCapturePresetRequest;

    /**
     * Chooses which record collection recordScreen checks when deciding the playback flag for a
     * stop snapshot.
     */
    protected int mRecordType = 17;

    /**
     * Performs every recording start and stop, and every capture whose type is not 1.
     */
    protected DevicePlayer mCurrentPlayer;

    protected final void captureScreen() {

        PermissionUtil.requestSDCardWrite(this);
        // The check runs right after the request; if permission is still missing, the method
        // returns quietly and nothing is captured.
        if (!PermissionUtil.isHasSDCardWritePermission(this)) {
            Log.d(TAG, "captureScreen: no permission");
            return;
        }

        // On low memory a failure toast is shown and no loading view or timeout is started.
        if (!com.app.jagles.util.DisplayUtil.enoughMemory(52428800)) {
            Log.d(TAG, "captureScreen: no memory");
            showToast(getSourceString(SrcStringManager.SRC_play_screenshot_fail));
            return;
        }

        recordLogScreenShotTimes();
        showLoadingView();

        // 生成截屏文件名称和路径
        String filePath = FileUtil.getDownloadImage(getDeviceMediaKey() + "_" +
                System.currentTimeMillis() + ".jpeg");

        // onCapture matches its result against this field by request code.
        mCaptureRequest = new CaptureRequest(filePath);

        doCapture(mCameraHelpers.get(mCurrentSelectChannel), false, mCaptureRequest);

        // Armed only after the capture is issued; the screenshot branch of onCapture cancels it.
        mTimeoutManager.doTask(TIMEOUT_CAPTURE);
    }

    /**
     * Branches are tried in a fixed order: user screenshot, then preset snapshot, then the pending
     * video snapshot, and finally the thumbnail map.
     */
    @Override
    public void onCapture(final boolean isSuccess, int channel, final int requestCode) {
        Log.d(TAG, "OnCaptureImage() called with: success = [" + isSuccess + "], index = [" + channel + "], requestCode = [" + requestCode + "]");

        // doCapture always draws codes from 1 to 65536, so a code of 0 never belongs to a request
        // issued here.
        if (requestCode == 0) {
            return;
        }

        // Locks on the activity so two callbacks cannot both match and clear the same pending
        // request field.
        synchronized (this) {

            if (mCaptureRequest != null && mCaptureRequest.is(requestCode)) {

                if (isSuccess) {
                    showToast(getSourceString(SrcStringManager.SRC_play_screenshot_success));

                } else {
                    showToast(getSourceString(SrcStringManager.SRC_play_screenshot_fail));
                }

                dismissLoadingView();

                mTimeoutManager.cancelTask(TIMEOUT_CAPTURE);

                final String filePath = mCaptureRequest.getAbsolutePath();

                // Rescaling applies when a video snapshot is pending or the ODM capture config
                // supports image resolution; otherwise the file is scanned as captured.
                if (mCaptureForVideo != null || (JAODMManager.mJAODMManager.getJaodmConfigInfo().getCapture() != null
                        && JAODMManager.mJAODMManager.getJaodmConfigInfo().getCapture().isSupportImageSolution())) {

                    mCachedThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap bitmap = BitmapUtil.loadBitmap(mCaptureRequest.getAbsolutePath());

                            // Only a decoded, non-empty bitmap continues. Otherwise nothing is
                            // shown and mCaptureRequest stays set.
                            if (bitmap != null && bitmap.getByteCount() > 0) {
                                // Scales to the ODM configured width and height and writes the
                                // result back over the same path.
                                Bitmap bitmap1 = BitmapUtil.zoomImg(bitmap, JAODMManager.mJAODMManager.getJaodmConfigInfo().getCapture().getImageWidth(),
                                        JAODMManager.mJAODMManager.getJaodmConfigInfo().getCapture().getImageHeight());
                                FileUtil.savePicCache(bitmap1, mCaptureRequest.getAbsolutePath());

                                // Registers the file with the media scanner so galleries can list
                                // it; the completion callback does nothing.
                                MediaScannerConnection.scanFile(CommonDisplayActivityV2.this, new String[] { mCaptureRequest.getAbsolutePath() }, new String[] { "image/jpeg" },
                                        new MediaScannerConnection.OnScanCompletedListener() {
                                            @Override
                                            public void onScanCompleted(String s, Uri uri) {
                                            }
                                        });

                                // Moves to the main thread: the panel is hidden, the notify view
                                // gets the path and display size, and then the panel is shown
                                // again.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mScreenshotPanelHelper.goneOnUIAndPost(new Runnable() {
                                            @Override
                                            public void run() {
                                                togglePlayViewVisibility(false);

                                                mScreenshotNotifyView.setClickable(true);
                                                mScreenshotNotifyView.setPath(mCaptureRequest.getAbsolutePath(),
                                                        mGLVideoDisplay.getMeasuredWidth(),
                                                        mGLVideoDisplay.getMeasuredHeight(), true);

                                                mCaptureRequest = null;

                                                mScreenshotPanelHelper.showOnUI();
                                            }
                                        });
                                    }
                                });
                                bitmap.recycle();
                                bitmap1.recycle();
                            }
                        }
                    });

                } else {

                    // Without rescaling, the captured file is scanned and shown directly, and the
                    // toast has already reported isSuccess.
                    MediaScannerConnection.scanFile(this, new String[]{filePath},
                            new String[]{"image/jpeg"},
                            new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String s, Uri uri) {
                                }
                            });

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mScreenshotPanelHelper.goneOnUIAndPost(new Runnable() {
                                @Override
                                public void run() {
                                    togglePlayViewVisibility(false);

                                    mScreenshotNotifyView.setClickable(true);
                                    mScreenshotNotifyView.setPath(filePath,
                                            mGLVideoDisplay.getMeasuredWidth(),
                                            mGLVideoDisplay.getMeasuredHeight(), true);

                                    mCaptureRequest = null;

                                    mScreenshotPanelHelper.showOnUI();
                                }
                            });
                        }
                    });
                }

            } else if (mCapturePresetRequest != null && mCapturePresetRequest.is(requestCode)) {
                // Success is judged by whether the preset file exists on disk, not by isSuccess.
                final String absolutePath = mCapturePresetRequest.getAbsolutePath();

                if (new File(absolutePath).exists()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The add dialog is opened on the UI thread, because this callback may
                            // arrive on another thread.
                            mPTZPresetFragment.showPTZPresetAddDialog(absolutePath);
                        }
                    });

                } else {
                    showToast(SrcStringManager.SRC_preset_current_location_fail);
                }

                dismissLoadingView();

                // Cleared before the timeout is cancelled, so a late duplicate callback with this
                // code is no longer matched here.
                mCapturePresetRequest = null;

                mTimeoutManager.cancelTask(TIMEOUT_CAPTURE_PRESET);

            } else if (mCaptureForVideo != null) {
                // Chosen whenever a video snapshot is pending, whatever the code or isSuccess. The
                // final flag passed to setPath is false, unlike the screenshot path.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mScreenshotPanelHelper.goneOnUIAndPost(new Runnable() {
                            @Override
                            public void run() {
                                togglePlayViewVisibility(false);

                                mScreenshotNotifyView.setClickable(true);
                                mScreenshotNotifyView.setPath(mCaptureForVideo.getAbsolutePath(),
                                        mGLVideoDisplay.getMeasuredWidth(),
                                        mGLVideoDisplay.getMeasuredHeight(), false);

                                mCaptureForVideo = null;
                                mScreenshotPanelHelper.showOnUI();
                            }
                        });
                    }
                });

            } else {
                // A failed thumbnail result returns before removal, so its entry stays in
                // mCaptureRequests.
                if (!isSuccess) {
                    return;
                }

                // Codes not found in the map are ignored, which covers requests issued without
                // needThumbNail.
                CaptureRequest request = mCaptureRequests.remove(requestCode);
                if (request == null) {
                    return;
                }
                Log.d(TAG, "OnCaptureImage: ok");

                CameraHelper helper;
                // Falls back to the selected channel's helper when the reported channel is out of
                // range. It also does so for a gateway DeviceWrapper while isGatewayODM2NVR is
                // false.
                if (channel < 0 || channel >= mBaseDevWrapper.getChannelCount() ||
                        (mBaseDevWrapper instanceof DeviceWrapper && mBaseDevWrapper.isGateway() && !APIDataHelper.isGatewayODM2NVR)) {
                    helper = mCameraHelpers.get(mCurrentSelectChannel);

                } else {
                    helper = mCameraHelpers.get(channel);
                }

                // Stream 0 compresses with 80 and any other stream with 20; a thumbnail from
                // stream 1 is therefore stored at ratio 20.
                int compressRatio = (helper.getStream() == 0 ? 80 : 20);
                com.app.jagles.util.DisplayUtil.compressImage(request.getAbsolutePath(), compressRatio);

                // The thumbnail is keyed by device id when mDeviceInfo has a non-empty port;
                // otherwise it uses the monitor device's connect key.
                if (mDeviceInfo != null && !TextUtils.isEmpty(mDeviceInfo.getPort())) {
                    ThumbManager.getInstance().putThumb(String.valueOf(mDeviceInfo.getDevice_id()),
                            helper.getChannel(), request.getAbsolutePath());

                } else {
                    ThumbManager.getInstance().putThumb(mMonitorDevice.getConnectKey(),
                            helper.getChannel(), request.getAbsolutePath());
                }

                mHasCaptureThumb = true;
            }
        }
    }

    /**
     * 指定截取PTZ预置点图片
     *
     * @param index index
     */
    protected final void captureScreen4PTZPreset(int index) {
        PermissionUtil.requestSDCardWrite(this);
        if (!PermissionUtil.isHasSDCardWritePermission(this)) {
            Log.d(TAG, "captureScreen: no permission");
            return;
        }

        // Unlike captureScreen, low memory here returns without a toast.
        if (!com.app.jagles.util.DisplayUtil.enoughMemory(52428800)) {
            Log.d(TAG, "captureScreen: no memory");
            return;
        }
        showLoadingView();
        CameraInfo info = mBaseDevWrapper.getCameraInfo(mCurrentSelectChannel);
        // The name combines media key, channel and preset index, so capturing the same preset
        // again reuses the same path.
        String filePath = FileUtil.getPresetImage(getDeviceMediaKey() + "_" +
                info.getChannel() + "_" + index + ".jpeg");
        mCapturePresetRequest = new CaptureRequest(filePath);

        doCapture(mCameraHelpers.get(mCurrentSelectChannel), false, mCapturePresetRequest);

        mTimeoutManager.doTask(TIMEOUT_CAPTURE_PRESET);
    }

    /**
     * 截取缩略图
     *
     * @param helper 要截图缩略图的播放对象
     */
    protected void captureThumb(CameraHelper helper) {
        // Each helper is captured at most once.
        boolean hasSaved = helper.isThumbSaved();
        if (hasSaved) {
            return;
        }

        boolean hasWritePermission = PermissionUtil.isHasSDCardWritePermission(this);
        if (!hasWritePermission) {
            return;
        }

        // Marked saved before the memory check, so a skip for low memory is not retried for this
        // helper.
        helper.setThumbSaved(true);

        boolean enoughMemory = com.app.jagles.util.DisplayUtil.enoughMemory(52428800);
        if (!enoughMemory) {
            return;
        }

        // Builds cacheThumbDir + millis + "_" + channel + "_" + media key + ".jpeg".
        StringBuilder sb = new StringBuilder();
        sb.append(FileUtil.getCacheThumbDir());
        sb.append(System.currentTimeMillis());
        sb.append("_");
        sb.append(helper.getChannel());
        sb.append("_");
        sb.append(getDeviceMediaKey());
        sb.append(".jpeg");

        CaptureRequest request = new CaptureRequest(sb.toString());
        // needThumbNail is true, so the request enters mCaptureRequests and is handled by the
        // thumbnail branch of onCapture.
        doCapture(helper, true, request, true);
    }

    /**
     * Never registers the request in mCaptureRequests, so its result is handled only if it matches
     * a pending screenshot, preset or video request.
     */
    protected void doCapture(CameraHelper current, boolean isPlayback, @NonNull CaptureRequest request) {
        doCapture(current, true, request, false);
    }

    protected void doCapture(CameraHelper current, boolean isPlayback, @NonNull CaptureRequest request, boolean needThumbNail) {
        Random random = new Random();
        // nextInt(65536) gives 0 to 65535, so codes run from 1 to 65536 and never collide with the
        // ignored code 0.
        int requestCode = random.nextInt(65536) + 1;

        int type = getCaptureType(isPlayback);

        Log.d(TAG, "doCapture: requestCode = " + requestCode + ", captureType = " + type);

        request.code = requestCode;
        request.type = type;

        if (needThumbNail) {
            mCaptureRequests.put(requestCode, request);
        }

        // Type 1 captures through mRenderPipe; every other type goes through the current player.
        if (type != 1) {
            mCurrentPlayer.capture(request.getAbsolutePath(), requestCode,
                    current.getChannel());

        } else {
            mRenderPipe.capture(request.getAbsolutePath(), requestCode, current.getChannel());
        }
    }

    protected final boolean recordScreen(CameraHelper current, boolean isRecordStop) {
        // Stopping through this overload always takes a stop snapshot.
        return recordScreen(current, isRecordStop, true);
    }

    /**
     * 截取动态画面
     * 0 开始录制
     * 1 结束录制
     *
     * @param current 当前播放对象
     * @param isRecordStop 操作类型
     */
    protected final boolean recordScreen(CameraHelper current, boolean isRecordStop, boolean enableSnapshot) {

        PermissionUtil.requestSDCardWrite(this);
        boolean hasWritePermission = PermissionUtil.isHasSDCardWritePermission(this);
        if (!hasWritePermission) {
            return false;
        }

        // isRecordStop true means stop. A stop while not recording, or a start while already
        // recording, returns false before any file or player call.
        boolean isRequestRecord = !current.isRecording() && isRecordStop;
        boolean isRequestStop = current.isRecording() && !isRecordStop;
        if (isRequestRecord || isRequestStop) {
            return false;
        }
        String filePath = null;
        long startTime = 0;

        Log.d(TAG, "recordScreen: ");
        // Only a start builds a path, as mediaKey_startTime.mp4; a stop passes a null path.
        if (!isRecordStop) {
            startTime = System.currentTimeMillis();
            // 生成录像文件名称
            StringBuilder sb = new StringBuilder();
            sb.append(getDeviceMediaKey());
            sb.append("_");
            sb.append(startTime);
            sb.append(".mp4");
            // 获取视频文件路径
            filePath = FileUtil.getDownloadVideo(sb.toString());

            // 非 SDK 录制时保存开始录制时间
            if (getRecordType() != 1) {
                if (mStartRecordTimes == null) {
                    mStartRecordTimes = new SparseArray<>();
                }
                mStartRecordTimes.put(current.getChannel(), startTime);
            }

            // 记录录屏操作次数
            recordLogRecordTimes();
        }

        // Starts or stops through the player and updates the helper's recording flag to match.
        doRecordOperation(current, isRecordStop, filePath);

        // The stop snapshot is stored in mCaptureForVideo, which the video branch of onCapture
        // picks up.
        if (isRecordStop && enableSnapshot) {
            String filePath2 = FileUtil.getCacheThumbDir() + System.currentTimeMillis() + ".jpeg";
            mCaptureForVideo = new CaptureRequest(filePath2);
            // True when not on playback. On playback it is true only if the relevant collection is
            // non-empty, the cloud one when mRecordType is 17.
            boolean isPlayback = !mIsOnPlayback || (mRecordType == 17 ? !mRecordCollectionCloud.isRecordEmpty() : !mRecordCollection.isRecordEmpty());
            // When mIsStop is set no capture is issued, but mCaptureForVideo is still left
            // pending.
            if (!mIsStop) {
                doCapture(current, isPlayback, mCaptureForVideo, true);
            }

            if (getRecordType() != 1) {
                // startTime is 0 on a stop, so the stored per-channel start time is used to
                // rebuild the name given at start.
                long time = startTime;
                if (mStartRecordTimes != null) {
                    time = mStartRecordTimes.get(current.getChannel());
                }

                StringBuilder sb = new StringBuilder();
                sb.append(getDeviceMediaKey());
                sb.append("_");
                sb.append(time);
                sb.append(".mp4");
                showRecordTime(FileUtil.getDownloadVideo(sb.toString()));
            }
        }
        return true;
    }

    /**
     * 显示录屏时间
     *
     * @param recordPath
     */
    private void showRecordTime(String recordPath) {
        // Reads the duration on the calling thread; only the toast is posted to the main thread.
        long videoTrackDuration = MediaUtil.getVideoTrackDuration(recordPath);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Skips the toast when the activity is finishing.
                if (isFinishing()) {
                    return;
                }
                int seconds = (int) (videoTrackDuration / 1000);
                int second = DateUtil.parseSecond(seconds);
                int minute = DateUtil.parseMinute(seconds);
                int hour = DateUtil.parseHour(seconds);
                String timeStr = getSourceString(SrcStringManager.SRC_preview_record_completed);
                if (hour > 0) {
                    timeStr += String.format(getSourceString(SrcStringManager.cloud_renewal_fee_hour), hour);
                }
                // Minutes appear whenever hours do, so 1 hour, 0 minutes and 5 seconds still shows
                // a 0-minute part; seconds are always appended.
                if (minute > 0 || hour > 0) {
                    timeStr += String.format(getSourceString(SrcStringManager.SRC_min), minute);
                }
                timeStr += (second + getSourceString(SrcStringManager.SRC_deviceSetting_videoBackup_startTimeSS));
                JAToast.show(CommonDisplayActivityV2.this, timeStr);
            }
        });
    }

    /**
     * 执行录制操作
     *
     * @param current
     * @param isRecordStop
     * @param filePath
     */
    private void doRecordOperation(CameraHelper current, boolean isRecordStop, String filePath) {
        // A null filePath arrives only on stop, where it is not used.
        if (!isRecordStop) {
            mCurrentPlayer.startRecording(filePath, 0);
            current.setRecording(true);
        } else {
            mCurrentPlayer.stopRecording(0, true);
            current.setRecording(false);
        }
    }

    /**
     * Supplies the prefix for every screenshot, preset, thumbnail and video file name. It uses
     * eseeid when the port is null and the device id otherwise, and falls back to the group id
     * when there is no mDeviceInfo.
     */
    protected String getDeviceMediaKey() {
        if (mDeviceInfo != null) {
            return mDeviceInfo.getPort() == null ? mDeviceInfo.getEseeid() : String.valueOf(mDeviceInfo.getDevice_id());

        } else {
            return String.valueOf(mDeviceGroupInfo.getGroup_id());
        }
    }

}
