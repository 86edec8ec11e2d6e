/*
 * Lists the records a camera's card holds within a time range and downloads the picked ones one at
 * a time into a backup folder. onCreate reads the camera and range from the intent, finds the
 * device through the device list manager, registers a callback, and then either searches at once
 * or connects first, in which case the connected status starts the search. Found records become
 * rows after a tip row; a row whose key matches a file already in the backup folder is marked done
 * and cannot be selected. download fills a queue and startNext asks the device for one backup at a
 * time. Progress rearms a timeout, and the backup-ended status either moves to the next record or
 * stops the run when the file is too small.
 */
package com.bravora.modulemain.activity.backup;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.device.event.EventProperty;
import com.dalvafen.bussiness.device.event.SearchSession;
import com.dalvafen.bussiness.device.event.SearchSessionCallback;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.pojo.CameraInfo;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulemain.R2;
import com.bravora.modulemain.adapter.VideoRecordRecyclerAdapter;
import com.bravora.modulemain.base.BaseActivity;
import com.bravora.modulemain.dialog.DownloadingVideoDialog;
import com.bravora.modulemain.pojo.VideoBackupInfo;
import com.bravora.modulesrc.SrcStringManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Video backup, second step: searches the TF card of the chosen camera for the records of the
 * time range picked on VideoBackupConfigActivity, lists them, and downloads the selected ones one
 * after another into the backup folder that VideoBackupExploreActivity shows. Records already in
 * that folder are marked done and cannot be picked again.
 */
@Route("com.bravora.modulemain.activity.VideoRecordSearchActivity")
public class VideoRecordSearchActivity extends BaseActivity implements VideoRecordRecyclerAdapter.OnItemClickListener {

    private static final String TAG = "VideoRecordSearch";

    /**
     * Extras VideoBackupConfigActivity sends: the camera and the range in seconds.
     */
    private static final String BUNDLE_CAMERA_INFO = "_camera_info";

    /**
     * Sent by the device when a backup task has ended.
     */
    private static final int BACKUP_STATUS = 1014;
    /**
     * Connect status on which handleDeviceStatus starts the search.
     */
    private static final int CONNECT_STATUS_CONNECTED = 6;
    /**
     * With no progress for this long the download counts as failed.
     */
    private static final long DOWNLOAD_TIMEOUT = 30 * 1000L;
    /**
     * Files under this size were created but never filled.
     */
    private static final long MIN_VALID_FILE_SIZE = 1024;

    /**
     * Layout types of mData rows: one tip row heads the list and each found record is a
     * LAYOUT_RECORD row; only record rows can be selected or downloaded.
     */
    private static final int LAYOUT_TIP = 11;
    private static final int LAYOUT_RECORD = 10;
    /**
     * Row state for a record whose backup file already exists; every other record row has state 0,
     * and selectable() leaves these rows out.
     */
    private static final int STATE_DOWNLOADED = 2;

    @BindView(R2.id.recycler_view)
    JARecyclerView mJARecyclerView;
    @BindView(R2.id.common_title_back_fl)
    FrameLayout backFl;
    @BindView(R2.id.common_title_left_fl)
    FrameLayout leftFl;
    @BindView(R2.id.common_title_left_tv)
    TextView leftTv;
    @BindView(R2.id.status_tv)
    TextView statusTv;
    @BindView(R2.id.item_download_iv)
    ImageView downloadIv;
    @BindView(R2.id.item_download_tv)
    TextView downloadTv;
    @BindView(R2.id.common_title_right_fl)
    FrameLayout rightFl;
    @BindView(R2.id.common_title_right_tv)
    TextView rightTv;
    @BindView(R2.id.prompt_ll)
    LinearLayout mPrompt;
    @BindView(R2.id.empty_tv)
    TextView mEmptyTv;
    @BindView(R2.id.bottom_cv)
    CardView mBottomCard;

    private CameraInfo mCameraInfo;
    private int mChannel;
    /**
     * The range comes in as long extras and is narrowed to int here; a missing extra reads as 0.
     */
    private int mSearchStartTime;
    private int mSearchEndTime;
    /**
     * The key backup file names carry: the connect key, or the parent's id for a camera behind a
     * port, as VideoBackupExploreActivity reads it back.
     */
    private String mDeviceKey;

    private MonitorDevice mDevice;
    private SearchSession mSearchSession;
    /**
     * Set when the session is committed and never cleared, so later connected events do not search
     * again; it also decides whether a connect failure shows the playback-fail prompt.
     */
    private boolean mSearchStarted;

    /**
     * Rows handed to the adapter: the tip row, then one row per record in the order the camera
     * returned them, rebuilt on each search result.
     */
    private final List<VideoBackupInfo> mData = new ArrayList<>();
    private VideoRecordRecyclerAdapter mAdapter;

    /**
     * Records still to download, in list order; the head one is the one downloading.
     */
    private final List<VideoBackupInfo> mDownloadQueue = new ArrayList<>();
    /**
     * Queue size when the run began; together with the current queue size it gives the 1-based
     * number shown in the dialog.
     */
    private int mDownloadTotal;
    /**
     * Null while idle; non-null blocks a second download run and is the gate checked by the
     * progress, status, failure and speed paths.
     */
    private VideoBackupInfo mDownloading;
    private String mDownloadingPath;
    /**
     * Set by cancelDownload and reset only when a new run starts; while set, progress and
     * backup-ended events are dropped.
     */
    private boolean mIsCanceled;
    private DownloadingVideoDialog mDownloadingDialog;

    /**
     * Byte count and elapsed-realtime time of the previous getSpeed sample, reset when each record
     * starts.
     */
    private long mLastSpeedBytes;
    private long mLastSpeedTime;

    /**
     * Device events are posted here, so the list, queue and dialog are only changed on the main
     * thread; the download timeout also runs here.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Armed when a record starts and rearmed on every progress event, so it only fires after
     * DOWNLOAD_TIMEOUT without progress; onDownloadFailed ignores it once nothing is downloading.
     */
    private final Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "download timeout");
            onDownloadFailed(SrcStringManager.SRC_deviceSetting_Videobackup_download_fluctuations);
        }
    };

    /**
     * Registered in onCreate and unregistered in onDestroy; it asks only for connect and media
     * events and hands both to the main thread.
     */
    private final DeviceEventCallback mDeviceCallback = new DeviceEventCallback() {

        @Override
        public int onRegisterParamGet() {
            return EVENT_CONNECT | EVENT_MEDIA;
        }

        @Override
        public void onConnectChanged(MonitorDevice device, final int status, int channel) {
            Log.d(TAG, "connect status " + status);
            // The device and channel arguments are not used, so a status is handled whichever
            // channel it reports.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleDeviceStatus(status);
                }
            });
        }

        @Override
        public void onDownloadProgress(String connectKey, final int total, final int progress) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleProgress(total, progress);
                }
            });
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_backup_record_search_activity_layout);
        ButterKnife.bind(this);
        TextView titleTv = findViewById(R.id.common_title_tv);
        titleTv.setText(getSourceString(SrcStringManager.SRC_deviceSetting_videoBackup));

        Bundle bundle = getIntent().getExtras();
        mCameraInfo = bundle == null ? null : (CameraInfo) bundle.getSerializable(BUNDLE_CAMERA_INFO);
        if (mCameraInfo == null) {
            finish();
            return;
        }
        mSearchStartTime = (int) bundle.getLong("search_start_time");
        mSearchEndTime = (int) bundle.getLong("search_end_time");
        mChannel = mCameraInfo.getChannel();
        // With an empty port or no parent the key is the connect key; with a port set and a parent
        // whose id is 42 it is "42".
        mDeviceKey = TextUtils.isEmpty(mCameraInfo.getPort()) || mCameraInfo.getParent() == null
                ? mCameraInfo.getConnectKey() : "" + mCameraInfo.getParent().getDeviceID();

        initView();
        findDevice();
        if (mDevice == null) {
            showPrompt(getSourceString(SrcStringManager.SRC_search_no_relate_content));
            return;
        }
        // Registered before any connect request, so the connected status that follows reaches
        // handleDeviceStatus and starts the search.
        mDevice.registerEventCallback(mDeviceCallback);
        if (mDevice.isConnected(mChannel)) {
            search();
        } else {
            showPrompt(getSourceString(SrcStringManager.SRC_adddevice_searching));
            // A connection already in progress is left to finish; its connected event starts the
            // search.
            if (!mDevice.isConnecting(mChannel)) {
                mDevice.connect(mChannel);
            }
        }
    }

    /**
     * Looks the camera up by eseeid first and falls back to its connect key; mDevice stays null
     * when the manager is missing or both lookups fail.
     */
    private void findDevice() {
        DeviceListManager manager = DeviceListManager.getDefault();
        if (manager == null) {
            return;
        }
        DeviceWrapper wrapper = manager.findDevice(mCameraInfo.getEseeid());
        if (wrapper == null) {
            wrapper = manager.findDevice(mCameraInfo.getConnectKey());
        }
        if (wrapper != null) {
            mDevice = wrapper.getDevice();
        }
    }

    private void initView() {
        // Title buttons and the bottom card start hidden; showSearchResult and updateSelection
        // show them once records exist and are picked.
        leftFl.setVisibility(View.GONE);
        leftTv.setText(getSourceString(SrcStringManager.SRC_cancel));
        rightFl.setVisibility(View.GONE);
        rightTv.setText(getSourceString(SrcStringManager.SRC_selectAll));
        downloadTv.setText(getSourceString(SrcStringManager.SRC_deviceSetting_videoBackup_download));
        mBottomCard.setVisibility(View.GONE);

        mAdapter = new VideoRecordRecyclerAdapter(this);
        mAdapter.setIsGMT(true);
        mAdapter.setOnItemClickListener(this);
        mJARecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mJARecyclerView.setAdapter(mAdapter);
    }

    /**
     * Swaps the list out for the prompt text; showSearchResult swaps it back when records arrive.
     */
    private void showPrompt(String text) {
        mPrompt.setVisibility(View.VISIBLE);
        mEmptyTv.setText(text);
        mJARecyclerView.setVisibility(View.GONE);
    }

    /**
     * Asks the camera for the records of the chosen range; the answer fills the list.
     */
    private void search() {
        // Both onCreate and every connected event may call this, so the guard keeps it to one
        // session per screen.
        if (mSearchStarted || isFinishing()) {
            return;
        }
        MonitorCamera camera = mDevice.getCamera(mChannel);
        if (camera == null) {
            showPrompt(getSourceString(SrcStringManager.SRC_search_no_relate_content));
            return;
        }
        // Set before commit, so a connected event that arrives meanwhile cannot start a second
        // session.
        mSearchStarted = true;
        showPrompt(getSourceString(SrcStringManager.SRC_adddevice_searching));
        final MonitorCamera searchCamera = camera;
        mSearchSession = camera.getEvents().newSession()
                .from(mSearchStartTime)
                .to(mSearchEndTime)
                .addListener(new SearchSessionCallback() {
                    @Override
                    public void onSearchResult(MonitorCamera entity, final int resultCode) {
                        // A result for any camera other than the one searched is ignored.
                        if (entity != searchCamera) {
                            return;
                        }
                        // Cleared on the callback's thread before posting, so a later download or
                        // onDestroy does not cancel a session that has already answered.
                        mSearchSession = null;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // 0 found records, 1 none in the range, anything else failed.
                                showSearchResult(resultCode == 0 ? searchCamera.getEvents().getAllRecords() : null);
                            }
                        });
                    }
                });
        mSearchSession.commit();
    }

    /**
     * Connected starts the search. Backup-ended completes the running record unless the run was
     * canceled. The listed failure statuses fail the running download, or, with no download and no
     * search started yet, show the playback-fail prompt. Any other status is ignored.
     */
    private void handleDeviceStatus(int status) {
        if (status == CONNECT_STATUS_CONNECTED) {
            search();
            return;
        }
        if (status == BACKUP_STATUS) {
            if (mDownloading != null && !mIsCanceled) {
                onItemDownloaded();
            }
            return;
        }
        if (status == 2 || status == 8 || status == 9 || status == 10 || status == 11 || status == 12) {
            if (mDownloading != null) {
                onDownloadFailed(SrcStringManager.SRC_deviceSetting_Videobackup_download_failed);
            } else if (!mSearchStarted) {
                showPrompt(getSourceString(SrcStringManager.SRC_preview_no_video_playback_fail));
            }
        }
    }

    void showSearchResult(List<EventProperty> records) {
        if (isFinishing()) {
            return;
        }
        // Old rows are dropped even when the new result is empty, so the selection count falls to
        // zero.
        mData.clear();
        if (records == null || records.isEmpty()) {
            showPrompt(getSourceString(SrcStringManager.SRC_search_no_relate_content));
            updateSelection();
            return;
        }
        VideoBackupInfo tip = new VideoBackupInfo();
        tip.setLayoutType(LAYOUT_TIP);
        tip.setTitle(getSourceString(SrcStringManager.SRC_deviceSetting_videoBackup_selectVideo));
        mData.add(tip);
        for (EventProperty record : records) {
            VideoBackupInfo info = new VideoBackupInfo();
            info.setLayoutType(LAYOUT_RECORD);
            info.setStartTime(record.getStartTime());
            info.setEndTime(record.getEndTime());
            // isDownloaded lists the backup folder once per record; a matching file of at least
            // MIN_VALID_FILE_SIZE marks the row done.
            info.setState(isDownloaded(info) ? STATE_DOWNLOADED : 0);
            mData.add(info);
        }
        mPrompt.setVisibility(View.GONE);
        mJARecyclerView.setVisibility(View.VISIBLE);
        rightFl.setVisibility(View.VISIBLE);
        // The adapter is given the same row objects, so selection flags set on them are what
        // selected() reads.
        mAdapter.setItemData(mData);
        updateSelection();
    }

    @Override
    public void onItemClick(View view, VideoBackupInfo info, int position) {
        // The row's selection flag is not changed here; only the counts, buttons and bottom card
        // are refreshed.
        updateSelection();
    }

    /**
     * The tip row and done rows never count toward select all or download.
     */
    private List<VideoBackupInfo> selectable() {
        List<VideoBackupInfo> list = new ArrayList<>();
        for (VideoBackupInfo info : mData) {
            if (info.getLayoutType() == LAYOUT_RECORD && info.getState() != STATE_DOWNLOADED) {
                list.add(info);
            }
        }
        return list;
    }

    /**
     * Filters selectable(), so a done row whose flag is still set is never downloaded again.
     */
    List<VideoBackupInfo> selected() {
        List<VideoBackupInfo> list = new ArrayList<>();
        for (VideoBackupInfo info : selectable()) {
            if (info.isSelected()) {
                list.add(info);
            }
        }
        return list;
    }

    /**
     * Title and bottom card follow the selection: cancel and the download card show once a record
     * is picked, and select all turns into unselect all when every record is picked.
     */
    private void updateSelection() {
        // With 3 selectable rows and 3 picked, the right button reads unselect all and the card
        // shows; with none picked, cancel and the card hide and it reads select all.
        int count = selected().size();
        List<VideoBackupInfo> selectable = selectable();
        leftFl.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        rightFl.setVisibility(selectable.isEmpty() ? View.GONE : View.VISIBLE);
        rightTv.setText(getSourceString(count > 0 && count == selectable.size()
                ? SrcStringManager.SRC_selectAll_cancel : SrcStringManager.SRC_selectAll));
        mBottomCard.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        mBottomCard.setEnabled(count > 0);
        downloadIv.setEnabled(count > 0);
        statusTv.setText(getSourceString(SrcStringManager.SRC_deviceSetting_videoBackup_selectVideo) + " (" + count + ")");
    }

    @OnClick(R2.id.common_title_back_fl)
    public void onClickBack() {
        finish();
    }

    /**
     * Clears the selection.
     */
    @OnClick(R2.id.common_title_left_fl)
    public void cancel(View view) {
        // Clears the flag on every row, the tip and done rows included.
        for (VideoBackupInfo info : mData) {
            info.setSelected(false);
        }
        mAdapter.notifyDataSetChanged();
        updateSelection();
    }

    /**
     * Picks every record not yet downloaded, or none when all are picked already.
     */
    @OnClick(R2.id.common_title_right_tv)
    public void selectAll(View view) {
        List<VideoBackupInfo> selectable = selectable();
        // With 5 selectable and 2 picked, select is true and all 5 get picked; with all 5 picked
        // it is false and all are cleared.
        boolean select = selected().size() != selectable.size();
        for (VideoBackupInfo info : selectable) {
            info.setSelected(select);
        }
        mAdapter.notifyDataSetChanged();
        updateSelection();
    }

    /**
     * Downloads the picked records one after another.
     */
    @OnClick(R2.id.bottom_cv)
    public void download(View view) {
        List<VideoBackupInfo> list = selected();
        // Nothing picked, a run already going, or no device: the tap does nothing.
        if (list.isEmpty() || mDownloading != null || mDevice == null) {
            return;
        }
        // A search still running is canceled before the camera is asked for a backup.
        if (mSearchSession != null) {
            mSearchSession.cancel();
            mSearchSession = null;
        }
        mDownloadQueue.clear();
        // The queue holds the same row objects in list order, and mDownloadTotal keeps the
        // starting count for the dialog's numbering.
        mDownloadQueue.addAll(list);
        mDownloadTotal = list.size();
        mIsCanceled = false;
        // The dialog is created once and reused for later runs.
        if (mDownloadingDialog == null) {
            mDownloadingDialog = new DownloadingVideoDialog(this);
        }
        mDownloadingDialog.show();
        startNext();
    }

    private void startNext() {
        // An empty queue ends the run: the dialog is dismissed and the selection view refreshed.
        if (mDownloadQueue.isEmpty()) {
            finishDownloads();
            return;
        }
        // The head stays queued until onItemDownloaded removes it, so the index below still counts
        // it.
        mDownloading = mDownloadQueue.get(0);
        File dir = new File(FileUtil.getBackupDir());
        if (!dir.exists() && !dir.mkdirs()) {
            onDownloadFailed(SrcStringManager.SRC_deviceSetting_Videobackup_download_failed);
            return;
        }
        // The millisecond prefix keeps names apart; isDownloaded matches the key part with
        // contains, so any prefix is accepted.
        String name = System.currentTimeMillis() + "_" + getFileKey(mDownloading);
        mDownloadingPath = new File(dir, name + ".mp4").getAbsolutePath();
        mLastSpeedBytes = 0;
        mLastSpeedTime = SystemClock.elapsedRealtime();
        // With a total of 4 and 3 still queued (the head included), the dialog shows record 2.
        int index = mDownloadTotal - mDownloadQueue.size() + 1;
        mDownloadingDialog.setVideoInfo(index, name);
        mDownloadingDialog.setProgress(0);
        // Armed before startBackup, so a device that never reports progress still fails after the
        // timeout.
        mHandler.removeCallbacks(mTimeoutRunnable);
        mHandler.postDelayed(mTimeoutRunnable, DOWNLOAD_TIMEOUT);
        int result = mDevice.startBackup((int) mDownloading.getStartTime(), (int) mDownloading.getEndTime(),
                mDownloadingPath, 0, mChannel);
        Log.d(TAG, "start backup " + mDownloadingPath + " result " + result);
        // A negative result fails at once: the device task is stopped, the file deleted and the
        // rest of the queue dropped.
        if (result < 0) {
            onDownloadFailed(SrcStringManager.SRC_deviceSetting_Videobackup_download_failed);
        }
    }

    private void handleProgress(int total, int progress) {
        if (mDownloading == null || mIsCanceled) {
            return;
        }
        mHandler.removeCallbacks(mTimeoutRunnable);
        mHandler.postDelayed(mTimeoutRunnable, DOWNLOAD_TIMEOUT);
        // With total > 0 the percent uses long arithmetic, so 512 of 2048 gives 25 and large byte
        // counts cannot overflow; with total 0 the raw progress is taken as the percent, and the
        // result is clamped to 0..100.
        int percent = total > 0 ? (int) (progress * 100L / total) : progress;
        percent = Math.max(0, Math.min(100, percent));
        if (mDownloadingDialog != null) {
            mDownloadingDialog.setProgress(percent);
        }
    }

    private void onItemDownloaded() {
        mHandler.removeCallbacks(mTimeoutRunnable);
        VideoBackupInfo done = mDownloading;
        mDownloading = null;
        // done is the queue head, so removing it by object removes the head.
        mDownloadQueue.remove(done);
        File file = new File(mDownloadingPath);
        // A file below MIN_VALID_FILE_SIZE ends the whole run with a toast; records saved earlier
        // in the run keep their done state.
        if (file.length() >= MIN_VALID_FILE_SIZE) {
            // Unpicked and marked done before the next record starts, so the row drops out of
            // selectable().
            done.setSelected(false);
            done.setState(STATE_DOWNLOADED);
        } else {
            // The device ended the task without writing the record.
            file.delete();
            mDownloadQueue.clear();
            finishDownloads();
            JAToast.show(this, getSourceString(SrcStringManager.SRC_deviceSetting_Videobackup_download_failed));
            return;
        }
        mAdapter.notifyDataSetChanged();
        startNext();
    }

    /**
     * Shared end of a run after success, failure and cancel; it leaves mIsCanceled as it is.
     */
    private void finishDownloads() {
        mDownloading = null;
        if (mDownloadingDialog != null && mDownloadingDialog.isShowing()) {
            mDownloadingDialog.dismiss();
        }
        mAdapter.notifyDataSetChanged();
        updateSelection();
    }

    private void onDownloadFailed(int message) {
        // Ignored once nothing is downloading, so a late timeout or failure status after the run
        // ended has no effect.
        if (mDownloading == null) {
            return;
        }
        stopBackup(true);
        mDownloadQueue.clear();
        finishDownloads();
        JAToast.show(this, getSourceString(message));
    }

    /**
     * The timeout is cleared every time; the device is told to stop only while a record runs, and
     * mDownloading always ends null.
     */
    private void stopBackup(boolean deletePartial) {
        mHandler.removeCallbacks(mTimeoutRunnable);
        if (mDevice != null && mDownloading != null) {
            mDevice.stopBackup(mChannel, 0);
        }
        if (deletePartial && mDownloadingPath != null) {
            File file = new File(mDownloadingPath);
            if (file.exists()) {
                file.delete();
            }
        }
        mDownloading = null;
    }

    /**
     * Stops the running download and drops the rest of the queue; the unfinished file is removed
     * when asked, records already saved stay.
     */
    public void cancelDownload(boolean deletePartial) {
        mIsCanceled = true;
        stopBackup(deletePartial);
        mDownloadQueue.clear();
        finishDownloads();
    }

    /**
     * Bytes a second written into the downloading file since the last call.
     */
    public long getSpeed() {
        if (mDownloading == null || mDownloadingPath == null) {
            return 0;
        }
        long now = SystemClock.elapsedRealtime();
        long bytes = new File(mDownloadingPath).length();
        long elapsed = now - mLastSpeedTime;
        // At 2,000,000 bytes now, 1,500,000 at the last call and 500 ms elapsed, this gives
        // 1,000,000 bytes a second; a shrinking file or zero elapsed time gives 0.
        long speed = elapsed > 0 ? Math.max(0, bytes - mLastSpeedBytes) * 1000 / elapsed : 0;
        // Each call moves the sample point, so the result covers only the time since the previous
        // call.
        mLastSpeedBytes = bytes;
        mLastSpeedTime = now;
        return speed;
    }

    /**
     * The part of a backup file name that names the record: channel, device key and the record's
     * start and end, as written by the other download screens.
     */
    String getFileKey(VideoBackupInfo info) {
        // For channel 1 and key K this gives 1_K_<start>_<end>, each time written as
        // yyyyMMddHHmmss in GMT.
        return mChannel + "_" + mDeviceKey + "_" + formatGMT(info.getStartTime()) + "_" + formatGMT(info.getEndTime());
    }

    private static String formatGMT(long seconds) {
        // A new formatter on each call, since SimpleDateFormat is not thread-safe; GMT keeps the
        // key independent of the phone's time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(seconds * 1000L));
    }

    private boolean isDownloaded(VideoBackupInfo info) {
        File dir = new File(FileUtil.getBackupDir());
        File[] files = dir.listFiles();
        // listFiles gives null when the folder is missing or cannot be read, and then nothing
        // counts as downloaded.
        if (files == null) {
            return false;
        }
        String key = getFileKey(info);
        for (File file : files) {
            // Matched with contains because names carry the time prefix and the .mp4 suffix; files
            // under MIN_VALID_FILE_SIZE do not count.
            if (file.isFile() && file.getName().contains(key) && file.length() >= MIN_VALID_FILE_SIZE) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Pending posts and the timeout are dropped first, so no posted work runs on the destroyed
        // screen.
        mHandler.removeCallbacksAndMessages(null);
        if (mSearchSession != null) {
            mSearchSession.cancel();
            mSearchSession = null;
        }
        // A running download is stopped and its partial file deleted before the callback is
        // removed.
        if (mDownloading != null) {
            cancelDownload(true);
        }
        if (mDownloadingDialog != null && mDownloadingDialog.isShowing()) {
            mDownloadingDialog.dismiss();
        }
        if (mDevice != null) {
            mDevice.unregisterEventCallback(mDeviceCallback);
        }
        super.onDestroy();
    }
}
