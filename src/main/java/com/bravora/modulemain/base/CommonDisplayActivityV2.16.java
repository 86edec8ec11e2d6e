/*
 * Loads the cloud recording list for the selected camera channel, turns it into playback segments
 * and plays single clips from a local TS cache or, failing that, from the server. getToken fetches
 * a token, then the day's video list and, if asked, the list of days that have recordings; every
 * callback result is posted to mHandler so it is handled on the main looper. filterRecordList
 * appends valid entries to mFilterRecordInfoList, and setRecordInfo, isRefreshUI, cacheRecordList
 * and getVideoAddr all read that shared list afterwards, so it must be filled first. Thumbnail
 * clicks and refresh choose their path by mRecordType.
 */
package com.bravora.modulemain.base;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.app.jagles.listener.CaptureCloudListener;
import com.app.jagles.listener.OnRecordVideoBackListener;
import com.app.jagles.listener.PlayfileProgress;
import com.app.jagles.networkCallback.OnPlayedFirstFrameListener;
import com.bradelor.moduleperson.pojo.RecordInfo;
import com.bradelor.moduleperson.utils.CloudRecordDataHelper;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.listener.CaptureCallback;
import com.dalvafen.bussiness.listener.RecordCallback;
import com.dalvafen.bussiness.player.listener.FrameResultListener;
import com.dalvafen.bussiness.player.listener.OnPlayCompletionListener;
import com.dalvafen.bussiness.player.listener.OnPlayErrorListener;
import com.dalvafen.bussiness.player.listener.OnRenderedFirstFrameListener;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.cache.LocalCacheManager;
import com.dalvafen.http.cache.impl.StringCache;
import com.dalvafen.http.cache.impl.TSSourceV2;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.cloud.StsChannelInfo;
import com.dalvafen.http.pojo.cloud.StsChannelInfoList;
import com.dalvafen.http.pojo.cloud.StsTokenInfo;
import com.dalvafen.http.pojo.cloud.database.CloudVideoInfo;
import com.dalvafen.http.pojo.device.CameraInfo;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.pojo.Size;
import com.bravora.commonutils.pojo.TimeBarInfo;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.utils.NetworkUtil;
import com.bravora.commonutils.utils.TimeoutManager;
import com.bravora.commonutils.weight.DateTimeBarViewForSecond;
import com.bravora.commonutils.weight.TimeLineSeekBar;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.adapter.RecordThumbnailAdapter;
import com.bravora.modulemain.fragment.PTZPresetFragment;
import com.bravora.modulemain.helper.display.DisplayFunctionViewHelper;
import com.bravora.modulemain.helper.display.DisplayRecordCollection;
import com.bravora.modulemain.listenner.OnMultiItemClickListener;
import com.bravora.modulemain.pojo.RecordItemInfo;
import com.bravora.modulemain.widget.JARemoteSensorV2;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Playback screen that registers itself as the listener for many widget, player and dialog
 * callbacks; the methods here cover cloud record lists, the TF card check, thumbnail clicks,
 * refresh and cloud clip playback.
 */
public class CommonDisplayActivityV2 extends BasePlayActivityV2 implements
        DisplayFunctionRecyclerAdapter.FunctionViewStateListener, OnMultiItemClickListener, PTZPresetFragment.ParentInterface,
        DateTimeBarViewForSecond.OnTimeBarMoveListener, TimeLineSeekBar.SeekBarListener, JARemoteSensorV2.RemoteSensorActionListener, TimeoutManager.TimeoutCallback,
        View.OnTouchListener, OnPlayedFirstFrameListener, RadioGroup.OnCheckedChangeListener, RecordThumbnailAdapter.ItemClickListener,
        PlayfileProgress, CaptureCloudListener, OnRecordVideoBackListener, AlertDialog.OnChannelAlertDialogClickListener, OnRenderedFirstFrameListener,
        CaptureCallback, RecordCallback, FrameResultListener, OnPlayErrorListener, OnPlayCompletionListener {

    private static final String TAG;
    /**
     * Task id that clickedRefresh passes to mTimeoutManager.cancelTask before reloading.
     */
    protected int PLAYBACK_DONE;

    protected final DisplayFunctionViewHelper mFunctionViewHelper = new DisplayFunctionViewHelper();

    @BindView(R.layout.select_type_device_activity)
    protected ImageView mDisplayFloatPlayIv;

    @BindView(R2.id.display_function_playback_time_bar_v)
    protected DateTimeBarViewForSecond mDisplayFunctionPlaybackTimeBarV;

    protected RecordThumbnailAdapter mThumbnailAdapter;
    private LinearLayoutManager mThumbnailLayoutManager;
    private Size mScreenSize;

    /**
     * Set to true each time getVideoAddr starts on a clip.
     */
    private boolean isFitstPlay;
    /**
     * Duration of the clip being played, copied from the filtered entry just before a cached file
     * is played; it is in the same unit that setRecordInfo adds to a start time in seconds.
     */
    private int mCurrentDuration;

    /**
     * Formats mSelectUTCTime as yyyyMMdd in the default time zone; the result is the day key for
     * the video list request and for both cache file paths.
     */
    SimpleDateFormat sdfUTCTime = new SimpleDateFormat("yyyyMMdd");
    /**
     * Used only when iscache is set, to read a start time stored as a 14-digit yyyyMMddHHmmss
     * number.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    /**
     * Midnight of the current day in ms; on refresh getToken derives searchEndTime from it.
     */
    long mZeroTodayTime = 0;
    /**
     * Millisecond time of the day being browsed; a refresh resets it to the current time.
     */
    private long mSelectUTCTime;

    /**
     * Segment collection shared by setRecordInfo and isRefreshUI; each adds its segments and then
     * sets endFlagReceived.
     */
    protected final DisplayRecordCollection mRecordCollectionCloud = new DisplayRecordCollection();

    /**
     * Raw server results for the selected day; cleared by a non-refresh getToken and used on
     * refresh to drop entries already known.
     */
    private List<RecordInfo> mRecordInfoList;
    /**
     * Filtered list sorted by start time; getVideoAddr indexes it and cacheRecordList serializes
     * it.
     */
    private List<RecordInfo> mFilterRecordInfoList;

    /**
     * Days that have recordings, keyed by channel; getToken resets it to hold only the current
     * channel.
     */
    protected SparseArray<List<TimeBarInfo>> mDateCloudRecordMap = new SparseArray<>();
    // 上次播放位置
    private int mLastPos;

    /**
     * Runs on the main looper; message 1 carries a speed in arg1 shown as "<n>KB/s", and the cloud
     * callbacks post their work here before touching views or shared lists.
     */
    protected final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    final int speed = msg.arg1;
                        mDisplayFloatNetworkTv.setText(speed + "KB/s");
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Compared with 17 and 4352 in clickedItem and clickedRefresh to choose between the thumbnail
     * path and the time-search path.
     */
    protected int mRecordType = 17;

    /**
     * Pending TS sources; getVideoAddr cancels and clears all of them when it switches to another
     * clip.
     */
    private List<TSSourceV2> mCurrentSource;

    /**
     * Filters the given list into mFilterRecordInfoList and adds one type-2 segment per filtered
     * entry for the selected channel. Any exception is only printed, so the posted end-of-list
     * step still runs.
     */
    private void setRecordInfo(final List<RecordInfo> recordInfoList, boolean iscache) {
        try {
            filterRecordList(recordInfoList, iscache);
            CameraInfo cameraInfo = mBaseDevWrapper.getCameraInfo(mCurrentSelectChannel);
            for (int i = 0; i < mFilterRecordInfoList.size(); i++) {
                RecordInfo item = mFilterRecordInfoList.get(i);
                // Start time goes from ms to seconds and the segment ends duration later: a start
                // of 3,600,000 ms with duration 120 gives the segment 3600 to 3720.
                int startTime = (int) (item.getStarttime() / 1000);
                mRecordCollectionCloud.addRecordSeg(this, startTime, startTime + item.getDuration(), 2,
                        item.getM3u8name(), mMonitorDevice.getConnectKey(), cameraInfo.getChannel(), item.getToken());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The end flag, list display and end-of-receive handling run on the main looper whatever
        // thread called this method.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mRecordCollectionCloud.endFlagReceived = true;
                showRecordList();
                handleEndOfReceiveRecord();
            }
        });
    }

    /**
     * Only a non-empty filtered list resets the last position to -1 and writes the list cache; an
     * empty one changes nothing.
     */
    private void showRecordList() {
        if (mFilterRecordInfoList.size() != 0) {
            mLastPos = -1;
            cacheRecordList();
        }
    }

    /**
     * Requests a token, then the selected day's video list; isNeedGetTime also requests the day
     * catalog, and isRefresh keeps the existing raw list and adds only new entries. Without a
     * network it shows the tip and returns before any request, after the raw list has already been
     * cleared.
     */
    private void getToken(boolean isNeedGetTime, final boolean isRefresh) {
        Log.d(TAG, "need refresh is " + isNeedGetTime);
        if (!isRefresh) {
            mRecordInfoList.clear();
        }
        final CameraInfo cameraInfo = mBaseDevWrapper.getCameraInfo(mCurrentSelectChannel);
        // The channel goes out as a one-element bracketed list, e.g. channel 3 becomes "[3]".
        String channelSet = "[" + cameraInfo.getChannel() + "]";
        if (!NetworkUtil.isNetworkConnected(this)) {
            NoNetWorkShowTip();
            return;
        }
        CloudRecordDataHelper.getStsToken(cameraInfo.getEseeid(), channelSet, new CloudRecordDataHelper.OnDataResultListener<Integer, StsTokenInfo>() {
            @Override
            public void onDataResult(final Integer resultCode, final StsTokenInfo result) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A result code of -1 is treated as a network failure in every callback
                        // here.
                        if (resultCode == -1) {
                            NoNetWorkShowTip();
                            return;
                        }
                        // Missing token or channel data ends the receive step so the loading state
                        // is closed.
                        if (result == null || result.getList() == null || result.getList().get(0) == null
                                || ((StsChannelInfoList) result.getList().get(0)).getChannel() == null) {
                            handleEndOfReceiveRecord();
                            return;
                        }

                        final List<StsChannelInfo> channelInfoList = ((StsChannelInfoList) result.getList().get(0)).getChannel();
                        if (isRefresh) {
                            // A refresh jumps to now and sets searchEndTime to the last second of
                            // the day starting at mZeroTodayTime, e.g. midnight at 0 ms gives
                            // (86,400,000 - 1000) / 1000 = 86399.
                            mSelectUTCTime = System.currentTimeMillis();
                            mRecordCollectionCloud.searchEndTime = (int) ((mZeroTodayTime + 24 * 60 * 60 * 1000 - 1 * 1000) / 1000);
                        }
                        final CameraInfo cameraInfo = mBaseDevWrapper.getCameraInfo(mCurrentSelectChannel);
                        CloudRecordDataHelper.getVideoList(CommonDisplayActivityV2.this, channelInfoList, cameraInfo.getEseeid(), sdfUTCTime.format(mSelectUTCTime),
                                new CloudRecordDataHelper.OnDataResultListener<Integer, List<RecordInfo>>() {
                                    @Override
                                    public void onDataResult(final Integer resultCode, final List<RecordInfo> result) {
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (resultCode == -1) {
                                                    NoNetWorkShowTip();
                                                    return;
                                                }
                                                if (result != null) {
                                                    try {
                                                        List<RecordInfo> recordInfoList = result;
                                                        // First load: the new results join the raw list, the
                                                        // whole raw list is filtered with start time
                                                        // conversion, and segments are built from the
                                                        // filtered list.
                                                        if (!isRefresh) {
                                                            mRecordInfoList.addAll(recordInfoList);
                                                            filterRecordList(mRecordInfoList, true);
                                                            isRefreshUI(mFilterRecordInfoList);
                                                        } else {
                                                            // Refresh: each known m3u8 name removes at most one
                                                            // matching entry from the new results, e.g. known a
                                                            // and b with new a, b, c leaves only c.
                                                            for (int i = 0; i < mRecordInfoList.size(); i++) {
                                                                for (int j = 0; j < recordInfoList.size(); j++) {
                                                                    if (recordInfoList.get(j).getM3u8name().equals(mRecordInfoList.get(i).getM3u8name())) {
                                                                        recordInfoList.remove(j);
                                                                        break;
                                                                    }
                                                                }
                                                            }
                                                            // Nothing new: the loading views are dismissed and
                                                            // the end-of-receive step is skipped.
                                                            if (recordInfoList.size() == 0) {
                                                                removeLoadingView();
                                                                dismissLoadingView();
                                                                return;
                                                            }
                                                            filterRecordList(recordInfoList, true);
                                                            isRefreshUI(recordInfoList);
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                } else {
                                                    // A null list with a success code still ends the
                                                    // receive step.
                                                    handleEndOfReceiveRecord();
                                                }
                                            }
                                        });
                                    }
                                });
                        // 获取录像目录
                        if (isNeedGetTime) {
                            // The current channel gets a fresh empty list before the request so
                            // the callback can append to it.
                            mDateCloudRecordMap.clear();
                            mDateCloudRecordMap.put(mCurrentSelectChannel, new ArrayList<TimeBarInfo>());
                            CloudRecordDataHelper.getVideoCatalog(CommonDisplayActivityV2.this, channelInfoList, mDeviceInfo.getEseeid(),
                                    new CloudRecordDataHelper.OnDataResultListener<Integer, List<String>>() {
                                        @Override
                                        public void onDataResult(final Integer resultCode, final List<String> result) {
                                            mHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (resultCode == -1) {
                                                        NoNetWorkShowTip();
                                                        return;
                                                    }
                                                    // Each catalog string is a yyyyMMdd day read at
                                                    // GMT+08:00; its range runs from that midnight to
                                                    // 86,399,999 ms later, the last millisecond of the
                                                    // same day.
                                                    SimpleDateFormat sdfSrc = new SimpleDateFormat("yyyyMMdd");
                                                    sdfSrc.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
                                                    if (result != null && result.size() > 0) {
                                                        try {
                                                            List<TimeBarInfo> timeBarInfoList = new ArrayList<>();
                                                            for (int i = 0; i < result.size(); i++) {
                                                                String timeStr = result.get(i);
                                                                Date date = sdfSrc.parse(timeStr);
                                                                TimeBarInfo timeBarInfo = new TimeBarInfo();
                                                                timeBarInfo.setStartTime(date.getTime());
                                                                timeBarInfo.setEndTime(date.getTime() + 24 * 60 * 60 * 1000 - 1);
                                                                timeBarInfoList.add(timeBarInfo);
                                                            }
                                                            // Days are appended only after all strings parse, so
                                                            // one bad string drops the whole batch.
                                                            mDateCloudRecordMap.get(mCurrentSelectChannel).addAll(timeBarInfoList);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                    });
                        }
                    }
                });
            }
        });
    }

    /**
     * Adds a segment per entry using the channel and connect key of the MonitorCamera, then
     * performs the same end steps as setRecordInfo, but directly on the current thread.
     */
    private void isRefreshUI(List<RecordInfo> recordInfoList) {
        MonitorCamera monitorCamera = mMonitorDevice.getCamera(mCurrentSelectChannel);
        for (int i = 0; i < recordInfoList.size(); i++) {
            RecordInfo item = recordInfoList.get(i);
            int startTime = (int) (item.getStarttime() / 1000);
            mRecordCollectionCloud.addRecordSeg(this, startTime, startTime + item.getDuration(), 2, item.getM3u8name(),
                    monitorCamera.getConnectKey(), monitorCamera.getChannel(), item.getToken());
        }

        mRecordCollectionCloud.endFlagReceived = true;
        showRecordList();
        handleEndOfReceiveRecord();
    }

    /**
     * Writes the filtered list as JSON to a cache file keyed by connect key, channel and selected
     * day, only when the earliest record starts before local midnight today. The cache lifetime is
     * the token prefix minus elapsed days: a start 30 hours before midnight gives 108,000,000 ms,
     * 1 + 1 = 2 days, and prefix 7 gives 5 * 86,400,000.
     */
    private void cacheRecordList() {
        try {
            MonitorCamera cameraInfo = mMonitorDevice.getCamera(mCurrentSelectChannel);

            Calendar mNowTime = Calendar.getInstance();
            mNowTime.set(Calendar.HOUR_OF_DAY, 0);
            mNowTime.set(Calendar.MINUTE, 0);
            mNowTime.set(Calendar.SECOND, 0);
            long initTime = mNowTime.getTimeInMillis();
            // Index 0 is the earliest entry because filterRecordList sorts the list ascending.
            long startTime = mFilterRecordInfoList.get(0).getStarttime();
            if (startTime < initTime) {
                long time = initTime - startTime;
                long duration = time / 1000 / 60 / 60 / 24 + 1;
                int prefix = (int) (mFilterRecordInfoList.get(0).getToken().getPrefix() - duration);
                Log.d(TAG, "Time: " + time + " time " + duration + " duration: " + prefix);
                String jsonString = JAGson.getInstance().toJson(mFilterRecordInfoList);
                File cacheFile = LocalCacheManager.getCacheFile("", 10, cameraInfo.getConnectKey(),
                        cameraInfo.getChannel() + "", sdfUTCTime.format(mSelectUTCTime), "cloud_video_list");
                StringCache RecordCache = new StringCache();
                LocalCacheManager cacheManager = new LocalCacheManager.Builder().setMaxDuration(prefix * 24 * 3600 * 1000).setCache(RecordCache).build();
                cacheManager.put(new StringCache.StringSource(cacheFile, jsonString), cacheFile.getAbsolutePath(), 10);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps entries whose duration is above 0 and at most 3600 and whose start time differs from
     * the next entry's; the last entry is checked on duration only. For start times 100, 100, 200
     * the first is dropped and the other two are kept. Accepted items are appended to the shared
     * list, not a fresh one. Null or empty input returns before sorting.
     */
    private void filterRecordList(List<RecordInfo> recordInfoList, boolean iscache) throws ParseException {
        if (recordInfoList == null || recordInfoList.size() <= 0) {
            return;
        }
        for (int i = 0; i < recordInfoList.size() - 1; i++) {
            if (recordInfoList.get(i).getStarttime() != recordInfoList.get(i + 1).getStarttime()) {
                if (recordInfoList.get(i).getDuration() > 0 && recordInfoList.get(i).getDuration() <= 3600) {
                    RecordInfo item = recordInfoList.get(i);
                    if (iscache) {
                        // Rewrites the caller's object in place: the digits are parsed as local
                        // time, the default zone's raw offset (no daylight saving) is added, and
                        // the result is cut to whole seconds.
                        item.setStarttime((dateFormat.parse(item.getStarttime() + "").getTime() + TimeZone.getDefault().getRawOffset()) / 1000 * 1000);
                    }
                    mFilterRecordInfoList.add(item);
                }
            }
        }
        if (recordInfoList.get(recordInfoList.size() - 1).getDuration() > 0 && recordInfoList.get(recordInfoList.size() - 1).getDuration() <= 3600) {
            RecordInfo item = recordInfoList.get(recordInfoList.size() - 1);
            if (iscache) {
                item.setStarttime((dateFormat.parse(item.getStarttime() + "").getTime() + TimeZone.getDefault().getRawOffset()) / 1000 * 1000);
            }
            mFilterRecordInfoList.add(item);
        }
        try {
            // Sorts the whole shared list by start time, ascending.
            Collections.sort(mFilterRecordInfoList, (RecordInfo o1, RecordInfo o2) -> {
                if (o1.getStarttime() > o2.getStarttime()) {
                    return 1;
                } else if (o1.getStarttime() == o2.getStarttime()) {
                    return 0;
                } else {
                    return -1;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断TF卡是否存在或者能用
     */
    protected boolean hasOrNoTFCart() {
        // Defaults to true; device types 2 and 3 skip the check, and options that are not yet
        // loaded or a null pointer also leave it true. Only the status "no_tfcard" or "abnormal"
        // returns false.
        boolean hasOrNoTF = true;
        int deviceType = getDeviceType();
        if (deviceType != 2 && deviceType != 3) {
            try {
                Options option = mMonitorDevice.getOptions(0);
                if (option.isGot()) {
                    String tfCardStatus = option.getTFCardStatus();
                    hasOrNoTF = !("no_tfcard".equals(tfCardStatus) || "abnormal".equals(tfCardStatus));
                }
            } catch (java.lang.NullPointerException e) {
                Log.i(TAG, e.toString());
            }
        }
        return hasOrNoTF;
    }

    /**
     * For type 17 the chosen thumbnail is selected and scrolled to an offset of half the screen
     * width in portrait, or half the height minus the item margin otherwise. The time bar and date
     * text are then moved to its start and its clip is played. Other types stop playback and
     * restart it at the item's start time.
     */
    @Override
    public void clickedItem(final RecordItemInfo itemInfo) {
        if (itemInfo != null && mThumbnailAdapter != null && mThumbnailLayoutManager != null) {
            if (mRecordType == 17) {
                int offset = mThumbnailAdapter.isPortScreen() ? mScreenSize.getWidth() / 2
                        : mScreenSize.getHeight() / 2 - mThumbnailAdapter.getItemMargin();
                mThumbnailAdapter.setSelectedItemIndex(itemInfo.getIndex());
                mThumbnailLayoutManager.scrollToPositionWithOffset(itemInfo.getIndex(), offset);
                mDisplayFunctionPlaybackTimeBarV.setCurrentTime(itemInfo.getStartTime());
                updateDatetimeUi(itemInfo.getStartTime());
                // Thumbnail indices are one ahead of the filtered list, so thumbnail 1 plays
                // filtered entry 0; false means stop the current clip and play this one.
                getVideoAddr(itemInfo.getIndex() - 1, false);
            } else {
                stopCurrentPlayBack();
                // The restart runs 300 ms after the stop, on the main looper, with the start time
                // turned from ms to seconds.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startPlayback((int) (itemInfo.getStartTime() / 1000));
                    }
                }, 300);
            }
        }
    }

    /**
     * Cancels the pending PLAYBACK_DONE timeout, disables function views 81 and 84 on the main
     * looper and stops both live and playback video. It reloads only while mIsOnPlayback is set:
     * type 17 reloads the record list, type 4352 searches record times from now.
     */
    @Override
    public void clickedRefresh() {
        mTimeoutManager.cancelTask(PLAYBACK_DONE);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(81), false);
                mFunctionViewHelper.setEnableStatus(mFunctionViewHelper.getFunctionView(84), false);
            }
        });
        stopPlayVideo();
        stopCurrentPlayBack();
        if (mIsOnPlayback && mRecordType == 17) {
            getRecordList(true, true);
        } else if (mIsOnPlayback && mRecordType == 4352) {
            searchRecordTimes(System.currentTimeMillis());
        }
    }

    /**
     * With iscache false it switches clips: it stops the video, shows loading, cancels all pending
     * TS sources and then plays the entry. With iscache true it only checks the cache and lets the
     * server path complete it. mLastPos takes the index even when the index is out of range.
     */
    private void getVideoAddr(final int index, boolean iscache) {
        isFitstPlay = true;
        mLastPos = index;
        if (!iscache)//跳转到下个视频播放
        {
            stopPlayVideo();
            mDisplayFloatPlayIv.setVisibility(View.GONE);
            mRenderPipe.showLoading(0);
            for (int i = 0; i < mCurrentSource.size(); i++) {
                mCurrentSource.get(i).cancel();
            }
            mCurrentSource.clear();
        }

        // Out-of-range indices return silently after the stop steps above.
        if (mFilterRecordInfoList.size() <= index || index < 0) {
            return;
        }
        String m3u8name = mFilterRecordInfoList.get(index).getM3u8name();
        mDisplayFloatPlayIv.setVisibility(View.GONE);

        MonitorCamera cameraInfo = mMonitorDevice.getCamera(mCurrentSelectChannel);
        /**缓存云端视频**/

        File cacheTsFile = LocalCacheManager.getCacheFile("ts", 12, cameraInfo.getConnectKey(),
                cameraInfo.getChannel() + m3u8name, sdfUTCTime.format(mSelectUTCTime), "cloud_video_ts");
        Log.d("getVideoAddr", "m3u8:" + m3u8name);
        // A result type of 1 means a cache record exists for this TS path; any other result
        // fetches from the server.
        OpenAPIManager.getInstance().getDeviceController().readCloudVideoInfo(cacheTsFile.getAbsolutePath(), new JAResultListener<Integer, BaseInfo>() {
            @Override
            public void onResultBack(Integer errType, BaseInfo errInfo, IOException exception) {
                if (errType == 1) {
                    Log.d("CLOUDCACHE", "read cache success!");
                    CloudVideoInfo cloudVideoInfo = null;
                    try {
                        cloudVideoInfo = JAGson.getInstance().fromJson(errInfo.toString(), CloudVideoInfo.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!cacheTsFile.exists()) {
                        Log.d("CLOUDCACHE", "cache file not exist, clean database and get video from server");
                        // The server fetch is requested before the record for the missing file is
                        // deleted.
                        getVideoAddrFromServer(index, iscache);//缓存文件不存在，删除数据库，请求服务器拉视频
                        OpenAPIManager.getInstance().getDeviceController().deleteCloudVideoInfo(cacheTsFile.getAbsolutePath());
                        return;
                    }
                    // A record whose cache state is not DONE makes the server path continue the
                    // download.
                    if (cloudVideoInfo.getCacheStat() != CloudVideoInfo.CacheState.DONE.getState()) {
                        // 视频没缓存完
                        Log.d("CLOUDCACHE", "cache video not complete, cache continue");
                        getVideoAddrFromServer(index, iscache);
                        return;
                    }
                    // A fully cached clip is played only on a clip switch; the cache-only call has
                    // nothing left to do.
                    if (!iscache) {
                        try {
                            mCurrentDuration = mFilterRecordInfoList.get(index).getDuration();//当前录像的时长
                            playVideo(cacheTsFile.getAbsolutePath());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Log.d("CLOUDCACHE", "read cache fail! start cache video.");
                    getVideoAddrFromServer(index, iscache);
                }
            }
        });
    }
}
